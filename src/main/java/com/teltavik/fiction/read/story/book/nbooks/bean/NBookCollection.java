/*
 * Models a book collection, which is a group of books read as one unit. It is stored as a table
 * row through the litesuits ORM, filled from JSON by Gson serialized names, and passed between
 * Android components as a Parcelable. The stored form of the member ids is the comma-separated
 * serialBookIdList. The id array and the RBookInfo list are not stored columns, and they arrive
 * from JSON, a parcel or the constructor. refreshSerialBookIdList rebuilds that string from them,
 * and first fills in lastBookId and the chapter counts. toReadRecord copies the collection into an
 * RBookReadRecord, and writeToParcel must match the creator's read order exactly.
 */
package com.teltavik.fiction.read.story.book.nbooks.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapter;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

@Table("np_book_collection_info")
public final class NBookCollection implements Parcelable {
    public static final Companion Companion = new Companion(null);

    /**
     * 推荐Header
     */
    public static final String ITEM_HEAD = "header";

    /**
     * 书籍合集item
     */
    public static final String ITEM_BOOK_COLLECTION = "book_collection";

    /**
     * Assigned once in the static block at the end of the class, with a creator that reads fields
     * back in the order writeToParcel writes them.
     */
    public static final Parcelable.Creator<NBookCollection> CREATOR;

    /**
     * 拆书合辑id
     */
    @Column("book_collection_id")
    @PrimaryKey(AssignType.BY_MYSELF)
    @SerializedName("book_collection_id")
    private Integer bookListId;

    /***
     * 拆书合辑名称
     */
    @Column("book_collection_name")
    @SerializedName("book_collection_name")
    private String bookListName;

    /***
     * 拆书合辑封面
     */
    @Column("cover_url")
    @SerializedName("cover_url")
    private String bookListCover;

    /***
     * 方形封面
     */
    @Column("square_cover_url")
    @SerializedName("square_cover_url")
    private String bookListSquareCover;

    /***
     * 拆书合辑简介
     */
    @Ignore
    @SerializedName("book_collection_desc")
    private String bookListDesc;

    /***
     * 拆书合辑标签
     */
    @Ignore
    @SerializedName("tags")
    private String[] bookTags;

    /***
     * 拆书阅读量
     */
    @Ignore
    @SerializedName("read_pv")
    private long readPv;

    /***
     * 拆书加入书架数量
     */
    @Ignore
    @SerializedName("adds")
    private long addLibPv;

    /***
     * 拆书开始阅读时间
     */
    @Column("begin_read_time")
    @SerializedName("begin_read_time")
    private long startReadTime;

    /***
     * 拆书加入书架的时间
     */
    @Column("add_record_time")
    @SerializedName("add_record_time")
    private long addRecordTime;

    /***
     * 上次记录时间
     */
    @Column("last_record_time")
    @SerializedName("last_record_time")
    private long lastRecordTime;

    /***
     * 拆书阅读进度（章节数）
     * mSerialBookList 所有书籍currentChapterId总和大于0时以该总和为准
     */
    @Column("read_chapter_count")
    @SerializedName("read_chapter_count")
    private int readChapterCount;

    /***
     * 拆书总章节数
     * 未设置时由 mSerialBookList 所有书籍章节数累加得出
     */
    @Column("total_chapter_count")
    @SerializedName("book_collection_chapter_count")
    private int totalChapterCount;

    /***
     * 拆书是否在书架
     */
    @Column("is_in_library")
    @SerializedName("is_in_library")
    private int isInLibrary;

    /***
     * 累计阅读时长
     */
    @Column("total_read_time")
    @SerializedName("total_read_time")
    private long totalReadTime;

    /***
     * 上次阅读的拆书Id，未设置时由serialBookIds或mSerialBookList获取
     */
    @Column("last_book_id")
    @SerializedName("last_book_id")
    private Integer lastBookId;

    /***
     * 加入书架方式标记
     */
    @Column("add_to_shelf_type")
    private boolean addToShelfType;

    /***
     * 拆书合辑的书籍Id组
     */
    @Ignore
    @SerializedName("book_ids")
    private Integer[] serialBookIds;

    /***
     * 拆书合辑书籍id列表（逗号分隔）
     */
    @Column("serial_book_id_list")
    @SerializedName("serial_book_id_list")
    private String serialBookIdList;

    /***
     * 是否从书架打开
     */
    @Column("is_open_from_lib")
    private boolean isOpenFromLib;

    /***
     * 多本书籍合集
     */
    @Ignore
    @SerializedName("books")
    private ArrayList<RBookInfo> mSerialBookList;

    @SerializedName("rec_tu_id")
    private String recTuId;

    /***
     * 拆书合辑书籍封面列表
     */
    @SerializedName("cover_urls")
    private ArrayList<String> coverUrls;

    /**
     * 是否勾选
     */
    @Ignore
    private boolean isSelected;

    /**
     * 是否已记录
     */
    @Ignore
    private boolean isRecord;

    /**
     * 是否为列表底部数据
     */
    @Ignore
    private boolean isBottom;

    /**
     * 列表item类型
     */
    private String itemType;


    /**
     * The mask 134217727 equals 2^27 - 1, so all 27 bits are set and every parameter takes its
     * default. That gives bookListId 0, lastBookId -1, zero numbers, false flags and null
     * references.
     */
    public NBookCollection() {
        this((Integer) 0, (String) null, (String) null, (String) null, (String) null, (String[]) null, 0L, 0L, 0L, 0L, 0L, 0, 0, 0, 0L, Integer.valueOf(-1), false, (Integer[]) null, (String) null, false, (ArrayList) null, (String) null, (ArrayList) null, false, false, false, (String) null, 134217727, (DefaultConstructorMarker) null);
    }


    /**
     * Stores each argument as given, with no validation and no copying, so arrays and lists stay
     * shared with the caller.
     */
    public NBookCollection(Integer bookListId, String bookListName, String bookListCover, String bookListSquareCover, String bookListDesc, String[] bookTags, long readPv, long addLibPv, long startReadTime, long addRecordTime, long lastRecordTime, int readChapterCount, int totalChapterCount, int isInLibrary, long totalReadTime, Integer lastBookId, boolean addToShelfType, Integer[] serialBookIds, String serialBookIdList, boolean isOpenFromLib, ArrayList<RBookInfo> mSerialBookList, String recTuId, ArrayList<String> coverUrls, boolean isSelected, boolean isRecord, boolean isBottom, String itemType) {
        this.bookListId = bookListId;
        this.bookListName = bookListName;
        this.bookListCover = bookListCover;
        this.bookListSquareCover = bookListSquareCover;
        this.bookListDesc = bookListDesc;
        this.bookTags = bookTags;
        this.readPv = readPv;
        this.addLibPv = addLibPv;
        this.startReadTime = startReadTime;
        this.addRecordTime = addRecordTime;
        this.lastRecordTime = lastRecordTime;
        this.readChapterCount = readChapterCount;
        this.totalChapterCount = totalChapterCount;
        this.isInLibrary = isInLibrary;
        this.totalReadTime = totalReadTime;
        this.lastBookId = lastBookId;
        this.addToShelfType = addToShelfType;
        this.serialBookIds = serialBookIds;
        this.serialBookIdList = serialBookIdList;
        this.isOpenFromLib = isOpenFromLib;
        this.mSerialBookList = mSerialBookList;
        this.recTuId = recTuId;
        this.coverUrls = coverUrls;
        this.isSelected = isSelected;
        this.isRecord = isRecord;
        this.isBottom = isBottom;
        this.itemType = itemType;
    }

    /**
     * defaultsMask 中每一位对应一个参数，置位时该参数使用默认值
     */
    public NBookCollection(Integer bookListId, String bookListName, String bookListCover, String bookListSquareCover, String bookListDesc, String[] bookTags, long readPv, long addLibPv, long startReadTime, long addRecordTime, long lastRecordTime, int readChapterCount, int totalChapterCount, int isInLibrary, long totalReadTime, Integer lastBookId, boolean addToShelfType, Integer[] serialBookIds, String serialBookIdList, boolean isOpenFromLib, ArrayList mSerialBookList, String recTuId, ArrayList coverUrls, boolean isSelected, boolean isRecord, boolean isBottom, String itemType, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit n of the mask matches parameter n counting from zero: 0x1 is bookListId and
        // 0x4000000 (bit 26) is itemType. For example, a mask of 0x8001 replaces bookListId with 0
        // and lastBookId with -1, and keeps every other argument. The marker argument is never
        // read.
        this((defaultsMask & 1) != 0 ? Integer.valueOf(0) : bookListId, (defaultsMask & 2) != 0 ? null : bookListName, (defaultsMask & 4) != 0 ? null : bookListCover,
                (defaultsMask & 8) != 0 ? null : bookListSquareCover, (defaultsMask & 0x10) != 0 ? null : bookListDesc, (defaultsMask & 0x20) != 0 ? null : bookTags,
                (defaultsMask & 0x40) != 0 ? 0L : readPv, (defaultsMask & 0x80) != 0 ? 0L : addLibPv, (defaultsMask & 0x100) != 0 ? 0L : startReadTime,
                (defaultsMask & 0x200) != 0 ? 0L : addRecordTime, (defaultsMask & 0x400) != 0 ? 0L : lastRecordTime, (defaultsMask & 0x800) != 0 ? 0 : readChapterCount,
                (defaultsMask & 0x1000) != 0 ? 0 : totalChapterCount, (defaultsMask & 0x2000) != 0 ? 0 : isInLibrary, (defaultsMask & 0x4000) != 0 ? 0L : totalReadTime,
                (defaultsMask & 0x8000) != 0 ? Integer.valueOf(-1) : lastBookId, (defaultsMask & 0x10000) != 0 ? false : addToShelfType,
                (defaultsMask & 0x20000) != 0 ? null : serialBookIds, (defaultsMask & 0x40000) != 0 ? null : serialBookIdList,
                (defaultsMask & 0x80000) != 0 ? false : isOpenFromLib, (defaultsMask & 0x100000) != 0 ? null : mSerialBookList, (defaultsMask & 0x200000) != 0 ? null : recTuId,
                (defaultsMask & 0x400000) != 0 ? null : coverUrls, (defaultsMask & 0x800000) != 0 ? false : isSelected,
                (defaultsMask & 0x1000000) != 0 ? false : isRecord, (defaultsMask & 0x2000000) != 0 ? false : isBottom,
                (defaultsMask & 0x4000000) != 0 ? null : itemType);
    }

    public final Integer getBookListId() {
        return this.bookListId;
    }

    public final void setBookListId(Integer bookListId) {
        this.bookListId = bookListId;
    }

    public final String getBookListName() {
        return this.bookListName;
    }

    public final void setBookListName(String bookListName) {
        this.bookListName = bookListName;
    }

    public final void setBookListCover(String bookListCover) {
        this.bookListCover = bookListCover;
    }

    public final String getBookListCover() {
        return this.bookListCover;
    }

    public final String getBookListSquareCover() {
        return this.bookListSquareCover;
    }

    public final void setBookListSquareCover(String bookListSquareCover) {
        this.bookListSquareCover = bookListSquareCover;
    }

    public final void setBookListDesc(String bookListDesc) {
        this.bookListDesc = bookListDesc;
    }

    public final String getBookListDesc() {
        return this.bookListDesc;
    }

    public final String[] getBookTags() {
        return this.bookTags;
    }

    public final long getReadPv() {
        return this.readPv;
    }

    public final long getAddLibPv() {
        return this.addLibPv;
    }

    public final void setStartReadTime(long startReadTime) {
        this.startReadTime = startReadTime;
    }

    public final long getStartReadTime() {
        return this.startReadTime;
    }

    public final void setAddRecordTime(long addRecordTime) {
        this.addRecordTime = addRecordTime;
    }

    public final long getAddRecordTime() {
        return this.addRecordTime;
    }

    public final void setLastRecordTime(long lastRecordTime) {
        this.lastRecordTime = lastRecordTime;
    }

    public final long getLastRecordTime() {
        return this.lastRecordTime;
    }

    public final void setReadChapterCount(int readChapterCount) {
        this.readChapterCount = readChapterCount;
    }

    public final int getReadChapterCount() {
        return this.readChapterCount;
    }

    public final int getTotalChapterCount() {
        return this.totalChapterCount;
    }

    public final void setTotalChapterCount(int totalChapterCount) {
        this.totalChapterCount = totalChapterCount;
    }

    /**
     * Kept as an int rather than a boolean. toReadRecord treats only the value 1 as on the shelf.
     */
    public final int getIsInLibrary() {
        return this.isInLibrary;
    }

    public final void setIsInLibrary(int isInLibrary) {
        this.isInLibrary = isInLibrary;
    }

    public final long getTotalReadTime() {
        return this.totalReadTime;
    }

    public final void setTotalReadTime(long totalReadTime) {
        this.totalReadTime = totalReadTime;
    }

    /**
     * Can be null, or -1 from the default constructors. resolveLastBookId replaces any value that
     * is not positive.
     */
    public final Integer getLastBookId() {
        return this.lastBookId;
    }

    public final void setLastBookId(Integer lastBookId) {
        this.lastBookId = lastBookId;
    }

    public final boolean isAddToShelfType() {
        return this.addToShelfType;
    }

    public final void setAddToShelfType(boolean addToShelfType) {
        this.addToShelfType = addToShelfType;
    }

    /**
     * Returns the array itself, so changes to its elements are seen by refreshSerialBookIdList and
     * toReadRecord.
     */
    public final Integer[] getSerialBookIds() {
        return this.serialBookIds;
    }

    public final String getSerialBookIdList() {
        return this.serialBookIdList;
    }

    public final void setSerialBookIdList(String serialBookIdList) {
        this.serialBookIdList = serialBookIdList;
    }

    public final boolean isOpenFromLib() {
        return this.isOpenFromLib;
    }

    public final void setOpenFromLib(boolean isOpenFromLib) {
        this.isOpenFromLib = isOpenFromLib;
    }

    /**
     * Returns the live list, so books added by the caller are picked up by findBookById, the
     * chapter counting and the parcel.
     */
    public final ArrayList<RBookInfo> getMSerialBookList() {
        return this.mSerialBookList;
    }

    public final String getRecTuId() {
        return this.recTuId;
    }

    public final ArrayList<String> getCoverUrls() {
        return this.coverUrls;
    }

    public final void setCoverUrls(ArrayList<String> coverUrls) {
        this.coverUrls = coverUrls;
    }

    public final boolean isRecord() {
        return this.isRecord;
    }

    public final void setRecord(boolean isRecord) {
        this.isRecord = isRecord;
    }

    public final void setBottom(boolean isBottom) {
        this.isBottom = isBottom;
    }

    public final boolean isBottom() {
        return this.isBottom;
    }

    public final String getItemType() {
        return this.itemType;
    }

    /**
     * Scans mSerialBookList in order and returns the first book whose id equals bookId. Books with
     * a null id are skipped, and null comes back when the list is null or nothing matches.
     */
    public final RBookInfo findBookById(int bookId) {
        ArrayList<RBookInfo> serialBookList = this.mSerialBookList;
        if (serialBookList != null) {
            for (RBookInfo info : serialBookList) {
                Integer id = info.getBookId();
                if (id == null || bookId != id.intValue()) {
                    continue;
                }
                return info;
            }
        }
        return null;
    }

    /**
     * 由serialBookIds（为空时由mSerialBookList）重新生成逗号分隔的书籍id列表
     */
    public final String refreshSerialBookIdList() {
        // The two helpers write separate fields, lastBookId and then the chapter counts, and
        // neither changes the sources the other reads. Their order therefore does not matter, and
        // their return values are discarded.
        this.resolveLastBookId();
        this.updateChapterCounts();
        Integer[] ids = this.serialBookIds;
        // The id array takes priority over the book list whenever it has at least one element.
        if (ids != null && ids.length != 0) {
            StringBuilder builder = new StringBuilder();
            for (int index = 0; index < ids.length; index++) {
                int id = ids[index];
                // A comma follows every id except the last, so [5, 8, 13] becomes "5,8,13" with no
                // trailing separator.
                if (index == ids.length - 1) {
                    builder.append(String.valueOf(id));
                } else {
                    builder.append(String.valueOf(id));
                    builder.append(",");
                }
            }
            this.setSerialBookIdList(builder.toString());
        } else {
            // Reached only when the id array is null or empty. If the book list is also null,
            // serialBookIdList keeps its previous value, and an empty list sets it to the empty
            // string.
            ArrayList<RBookInfo> serialBookList = this.mSerialBookList;
            if (serialBookList != null) {
                StringBuilder builder = new StringBuilder();
                int index = 0;
                for (RBookInfo info : serialBookList) {
                    // A book with no id still takes a slot as -1, so ids 4, null, 9 give "4,-1,9".
                    // parseSerialBookIds later drops the -1 because it keeps only positive values.
                    int id = -1;
                    Integer bookId = info.getBookId();
                    if (bookId != null) {
                        id = bookId;
                    }
                    if (index == serialBookList.size() - 1) {
                        builder.append(String.valueOf(id));
                    } else {
                        builder.append(String.valueOf(id));
                        builder.append(",");
                    }
                    index++;
                }
                this.setSerialBookIdList(builder.toString());
            }
        }
        // Returns the field, which can still be null when neither source is present and no value
        // was set before.
        return this.serialBookIdList;
    }

    private final int updateChapterCounts() {
        // Recomputes the total only while it is zero or negative, so a total already set from
        // JSON, the database or the setter is kept.
        if (this.totalChapterCount <= 0) {
            ArrayList<RBookInfo> serialBookList = this.mSerialBookList;
            if (serialBookList != null && !serialBookList.isEmpty()) {
                // Reset before summing so that a negative starting value does not lower the total.
                this.totalChapterCount = 0;
                for (RBookInfo info : serialBookList) {
                    List<RBookChapter> chapters = info.getChapterList();
                    int count;
                    if (chapters == null) {
                        count = 0;
                    } else {
                        count = chapters.size();
                    }
                    int total = this.getTotalChapterCount();
                    // 章节列表为空时使用书籍自带的章节数
                    if (count <= 0) {
                        Integer chapterCount = info.getChapterCount();
                        if (chapterCount == null) {
                            count = 0;
                        } else {
                            count = chapterCount;
                        }
                    }
                    // Each book adds its chapter-list size, or its own chapterCount when the list
                    // is null or empty. A book with 10 listed chapters plus a book with an empty
                    // list and chapterCount 5 adds up to 15.
                    this.setTotalChapterCount(total + count);
                }
            }
        }

        // Progress is the sum of every book's getCurrentChapterId(), so values 3 and 4 give 7.
        // Unlike the total, it is recomputed on every call.
        int readCount = 0;
        ArrayList<RBookInfo> serialBookList = this.mSerialBookList;
        if (serialBookList != null && !serialBookList.isEmpty()) {
            for (RBookInfo info : serialBookList) {
                readCount += info.getCurrentChapterId();
            }
        }

        // A sum of zero or less leaves the stored readChapterCount untouched, so progress loaded
        // from storage survives when the books carry no position.
        if (readCount > 0) {
            this.readChapterCount = readCount;
        }

        return this.totalChapterCount;
    }

    /**
     * Returns the resolved id, or -1 when no source yields one.
     */
    private final int resolveLastBookId() {
        Integer currentLastBookId = this.lastBookId;
        int result = -1;
        Integer fallbackId = -1;
        // A positive lastBookId is kept as it is. Null, zero and negative values are replaced from
        // the id array or the book list below.
        if ((currentLastBookId == null ? -1 : currentLastBookId.intValue()) > 0) {
            Integer lastId = this.lastBookId;
            if (lastId != null) {
                result = lastId;
            }
        } else {
            Integer[] ids = this.serialBookIds;
            if (ids != null && ids.length != 0) {
                // Takes the first element of a non-empty array. If that element is null,
                // lastBookId becomes -1.
                Integer firstId = ArraysKt.firstOrNull(ids);
                if (firstId != null) {
                    fallbackId = firstId;
                }
                this.lastBookId = fallbackId;
                if (fallbackId != null) {
                    result = fallbackId;
                }
            } else {
                // Used only when the id array is null or empty, and the first book's id, possibly
                // null, becomes lastBookId. With no array and a null or empty list, lastBookId is
                // left unchanged and -1 is returned.
                ArrayList<RBookInfo> serialBookList = this.mSerialBookList;
                if (serialBookList != null && !serialBookList.isEmpty()) {
                    Integer bookId = null;
                    RBookInfo info = (RBookInfo) CollectionsKt.firstOrNull((List) serialBookList);
                    if (info != null) {
                        bookId = info.getBookId();
                    }
                    this.lastBookId = bookId;
                    if (bookId != null) {
                        result = bookId;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 解析serialBookIdList，只保留大于0的id
     */
    public final ArrayList<Integer> parseSerialBookIds() {
        String idList = this.serialBookIdList;
        ArrayList<Integer> result = null;
        // A null string yields null, while an empty string yields an empty list.
        if (idList != null) {
            result = new ArrayList<>();
            CharSequence sequence = (CharSequence) idList;
            if (!TextUtils.isEmpty(sequence)) {
                if (StringsKt.contains(sequence, (CharSequence) ",", false)) {
                    // The split with limit 0 keeps every piece, so "3,abc,,0,7" gives 3, abc, an
                    // empty piece, 0 and 7. Unparsable pieces become -1, and only 3 and 7 are
                    // kept.
                    for (String part : StringsKt.split(sequence, new String[]{","}, false, 0)) {
                        int parsed;
                        try {
                            parsed = Integer.parseInt(part);
                        } catch (Exception e) {
                            // A bad piece is logged and dropped instead of ending the whole parse.
                            e.printStackTrace();
                            parsed = -1;
                        }

                        if (parsed > 0) {
                            result.add(Integer.valueOf(parsed));
                        }
                    }
                } else {
                    // Without a comma the whole string is one id. "12" gives [12], while "0" or
                    // "x" give an empty list.
                    int parsed = -1;
                    try {
                        parsed = Integer.parseInt(idList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (parsed > 0) {
                        result.add(Integer.valueOf(parsed));
                    }
                }
            }
        }

        return result;
    }

    /**
     * Reads the fields as they currently stand. The derived lastBookId and chapter counts appear
     * in the record only if refreshSerialBookIdList ran earlier.
     */
    public final RBookReadRecord toReadRecord() {
        Integer id = this.bookListId;
        // A null or non-positive collection id returns null, so callers must handle a missing
        // record.
        if ((id == null ? -1 : id.intValue()) <= 0) {
            return null;
        }
        // The record is constructed from the fixed argument list shown, and then its fields are
        // overwritten one by one below.
        RBookReadRecord record = new RBookReadRecord(null, -1, false, null, null, null, 0L, 0L, 0L, 0L, 0, 0, 0, 0,
                0.0F, 0, false, 0, false, false, 0, false, false, null, 0, 0, null, false, 0, 0, 0, false, false, false,
                false, null, null, null, null, null, false, false, false, null, false, null, 0, null, 0, 0, 0, null,
                null, null, false, false, false, false, 0L, 0, 0, null, null, 0, 0, 0, 0, 0, 0, null, null, null, null,
                0, -4, -1, 1023, null);
        record.setBookName(this.bookListName);
        // The square cover is preferred, and the regular cover is used when it is null or empty.
        record.setBookCoverImgUrl(!TextUtils.isEmpty((CharSequence) this.bookListSquareCover) ? this.bookListSquareCover : this.bookListCover);
        record.setOnShelf(this.isInLibrary == 1);
        Integer collectionId = this.bookListId;
        record.setBookCollectionId(collectionId == null ? -1 : collectionId.intValue());
        Integer lastId = this.lastBookId;
        // lastBookId fills both the collection's last-book field and the record's own book id,
        // with -1 standing for null.
        record.setBookCollectionLastBookId(lastId == null ? -1 : lastId.intValue());
        record.setAddRecordTime(this.addRecordTime);
        record.setLastRecordTime(this.lastRecordTime);
        record.setLastReadChapter(this.readChapterCount);
        record.setChapterCount(this.totalChapterCount);
        record.setOpenFromLib(this.isOpenFromLib);
        Integer bookId = this.lastBookId;
        record.setBookId(bookId != null ? bookId.intValue() : -1);
        record.setCoverUrls(this.coverUrls);
        Integer[] ids = this.serialBookIds;
        // A non-empty id array is used directly. Otherwise the stored string is parsed, which
        // gives null when serialBookIdList is null.
        if (ids != null && ids.length != 0) {
            record.setBookCollectionBookList(ArraysKt.toList(ids));
        } else {
            record.setBookCollectionBookList(this.parseSerialBookIds());
        }
        return record;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // Nullable values use one layout: an int flag, 0 for null and 1 for present, followed by
        // the value only when present. readFromParcel reads the flag at the same position.
        Integer collectionId = this.bookListId;
        if (collectionId == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(collectionId);
        }

        out.writeString(this.bookListName);
        out.writeString(this.bookListCover);
        out.writeString(this.bookListSquareCover);
        out.writeString(this.bookListDesc);
        // writeStringArray records a null array, so createStringArray on the reading side restores
        // null rather than an empty array.
        out.writeStringArray(this.bookTags);
        out.writeLong(this.readPv);
        out.writeLong(this.addLibPv);
        out.writeLong(this.startReadTime);
        out.writeLong(this.addRecordTime);
        out.writeLong(this.lastRecordTime);
        out.writeInt(this.readChapterCount);
        out.writeInt(this.totalChapterCount);
        out.writeInt(this.isInLibrary);
        out.writeLong(this.totalReadTime);
        Integer lastId = this.lastBookId;
        if (lastId == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(lastId);
        }

        out.writeInt(this.addToShelfType ? 1 : 0);
        // The id array is written as a presence flag, then its length, then each element. For
        // example, [5, 8] becomes 1, 2, 5, 8.
        Integer[] ids = this.serialBookIds;
        if (ids == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            int length = ids.length;
            out.writeInt(length);

            for (int index = 0; index != length; index++) {
                out.writeInt(ids[index]);
            }
        }

        out.writeString(this.serialBookIdList);
        out.writeInt(this.isOpenFromLib ? 1 : 0);
        // Each book writes its own fields through RBookInfo.writeToParcel, and the reader rebuilds
        // them with RBookInfo.CREATOR. Both sides therefore follow RBookInfo's own layout.
        ArrayList<RBookInfo> serialBookList = this.mSerialBookList;
        if (serialBookList == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(serialBookList.size());
            for (RBookInfo info : serialBookList) {
                info.writeToParcel(out, flags);
            }
        }

        out.writeString(this.recTuId);
        // writeStringList records null distinctly, so createStringArrayList restores a null
        // coverUrls as null.
        out.writeStringList(this.coverUrls);
        // Booleans are written as 1 or 0, and the reader treats any nonzero int as true.
        out.writeInt(this.isSelected ? 1 : 0);
        out.writeInt(this.isRecord ? 1 : 0);
        out.writeInt(this.isBottom ? 1 : 0);
        out.writeString(this.itemType);
    }



    /**
     * Holds no members. The constructor that takes a marker only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }


    static {
        // Rebuilds a collection by reading values in exactly the order writeToParcel wrote them.
        // Reading any value out of step would shift every later value.
        final class ParcelCreator implements Creator {
            @Override
            public Object createFromParcel(Parcel parcel) {
                return readFromParcel(parcel);
            }

            public final NBookCollection readFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // The flag is read before the value, so a flag of 0 yields null without consuming
                // a value.
                Integer bookListId = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                String bookListName = parcel.readString();
                String bookListCover = parcel.readString();
                String bookListSquareCover = parcel.readString();
                String bookListDesc = parcel.readString();
                String[] bookTags = parcel.createStringArray();
                long readPv = parcel.readLong();
                long addLibPv = parcel.readLong();
                long startReadTime = parcel.readLong();
                long addRecordTime = parcel.readLong();
                long lastRecordTime = parcel.readLong();
                int readChapterCount = parcel.readInt();
                int totalChapterCount = parcel.readInt();
                int isInLibrary = parcel.readInt();
                long totalReadTime = parcel.readLong();
                Integer lastBookId = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                boolean addToShelfType = parcel.readInt() != 0;

                Integer[] serialBookIds;
                // Mirrors the writer's flag, length and element layout, and the array is sized
                // from the stored length.
                if (parcel.readInt() == 0) {
                    serialBookIds = null;
                } else {
                    int size = parcel.readInt();
                    serialBookIds = new Integer[size];
                    for (int index = 0; index != size; index++) {
                        serialBookIds[index] = parcel.readInt();
                    }
                }

                String serialBookIdList = parcel.readString();
                boolean isOpenFromLib = parcel.readInt() != 0;

                ArrayList serialBookList;
                if (parcel.readInt() == 0) {
                    serialBookList = null;
                } else {
                    int size = parcel.readInt();
                    // The list gets the stored size as capacity, and each book is read in the
                    // order it was written.
                    serialBookList = new ArrayList<>(size);
                    for (int index = 0; index != size; index++) {
                        serialBookList.add(RBookInfo.CREATOR.createFromParcel(parcel));
                    }
                }

                String recTuId = parcel.readString();
                ArrayList<String> coverUrls = parcel.createStringArrayList();
                boolean isSelected = parcel.readInt() != 0;
                boolean isRecord = parcel.readInt() != 0;
                boolean isBottom = parcel.readInt() != 0;
                String itemType = parcel.readString();
                // Uses the full constructor, so no defaults are applied, and a null lastBookId
                // stays null rather than becoming -1.
                return new NBookCollection(bookListId, bookListName, bookListCover, bookListSquareCover, bookListDesc, bookTags, readPv, addLibPv, startReadTime, addRecordTime,
                        lastRecordTime, readChapterCount, totalChapterCount, isInLibrary, totalReadTime, lastBookId, addToShelfType, serialBookIds, serialBookIdList, isOpenFromLib, serialBookList, recTuId,
                        coverUrls, isSelected, isRecord, isBottom, itemType);
            }

            @Override
            public Object[] newArray(int size) {
                return newArrayOf(size);
            }

            /**
             * Allocates an array of the requested size with every slot null, as the Parcelable
             * array contract expects.
             */
            public final NBookCollection[] newArrayOf(int size) {
                return new NBookCollection[size];
            }
        }

        // Runs when the class loads, so CREATOR is set before any parcel is read.
        CREATOR = (Creator) (new ParcelCreator());
    }
}
