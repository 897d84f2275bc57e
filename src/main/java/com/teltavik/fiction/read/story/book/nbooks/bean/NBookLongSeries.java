package com.teltavik.fiction.read.story.book.nbooks.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapter;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import app.discover.adapter.FeatureFlags;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

/**
 * One row per series in np_book_long_series. The book list, current book and record, and merged
 * chapter list live only in memory and in parcels.
 */
@Table("np_book_long_series")
public final class NBookLongSeries implements Parcelable {
    /**
     * BY_MYSELF means the id is assigned by the caller, not by the database, so it must be set
     * before saving.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    @SerializedName(value = "long_series_id")
    @Column("long_series_id")
    private Integer bookLongSeriesId;
    @SerializedName(value = "long_series_name")
    @Column("long_series_name")
    private String bookLongSeriesName;
    @SerializedName(value = "cover_url")
    @Column("cover_url")
    private String bookLongSeriesCover;
    @SerializedName(value = "square_cover_url")
    @Column("square_cover_url")
    private String bookLongSeriesSquareCover;
    @SerializedName(value = "long_series_desc")
    @Column("long_series_desc")
    private String bookLongSeriesDesc;
    @SerializedName(value = "begin_read_time")
    @Column("begin_read_time")
    private long startReadTime;
    @SerializedName(value = "add_record_time")
    @Column("add_record_time")
    private long addRecordTime;
    @SerializedName(value = "last_record_time")
    @Column("last_record_time")
    private long lastRecordTime;
    @SerializedName(value = "read_chapter_count")
    @Column("read_chapter_count")
    private int readChapterCount;
    /**
     * The alias and the column name differ here. The alias is long_series_chapter_count while the
     * table column is total_chapter_count.
     */
    @SerializedName(value = "long_series_chapter_count")
    @Column("total_chapter_count")
    private int totalChapterCount;
    /**
     * Stored as an int rather than a boolean.
     */
    @SerializedName(value = "is_in_library")
    @Column("is_in_library")
    private int isInLibrary;
    @SerializedName(value = "total_read_time")
    @Column("total_read_time")
    private long totalReadTime;
    @SerializedName(value = "last_book_id")
    @Column("last_book_id")
    private Integer lastBookId;
    @SerializedName(value = "first_book_id")
    @Column("first_book_id")
    private Integer firstBookId;
    @SerializedName(value = "end_book_id")
    @Column("end_book_id")
    private Integer endBookId;
    /**
     * Ignored fields have no column in np_book_long_series, so they are lost on a database round
     * trip. They are still written to and read from the parcel.
     */
    @SerializedName(value = "books")
    @Ignore
    private ArrayList<RBookInfo> mSerialBookList;
    @Ignore
    private RBookReadRecord mLongSeriesCurBookRecord;
    @Ignore
    private RBookInfo mLongSeriesCurBook;
    @Ignore
    private ArrayList<RBookChapter> mLongSeriesChapterList;
    @Ignore
    private boolean mJumpChapterUnlockByAd;

    /**
     * Reads fields in the same order writeToParcel writes them.
     */
    public static final Creator<NBookLongSeries> CREATOR = new Creator<NBookLongSeries>() {
        @Override
        public NBookLongSeries[] newArray(int size) {
            return new NBookLongSeries[size];
        }

        @Override
        public NBookLongSeries createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The presence flag is read first and the value only when the flag is non-zero. A null
            // id uses one int in the parcel and a set id uses two.
            Integer bookLongSeriesId = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            String bookLongSeriesName = parcel.readString();
            String bookLongSeriesCover = parcel.readString();
            String bookLongSeriesSquareCover = parcel.readString();
            String bookLongSeriesDesc = parcel.readString();
            long startReadTime = parcel.readLong();
            long addRecordTime = parcel.readLong();
            long lastRecordTime = parcel.readLong();
            int readChapterCount = parcel.readInt();
            int totalChapterCount = parcel.readInt();
            int isInLibrary = parcel.readInt();
            long totalReadTime = parcel.readLong();
            Integer lastBookId = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            Integer firstBookId = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            Integer endBookId = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            ArrayList<RBookInfo> serialBookList;
            // Lists use the same presence flag, then a size, then that many items, each read by
            // the item type's own CREATOR.
            if (parcel.readInt() == 0) {
                serialBookList = null;
            } else {
                int size = parcel.readInt();
                serialBookList = new ArrayList<>(size);
                for (int i = 0; i != size; i++) {
                    serialBookList.add(RBookInfo.CREATOR.createFromParcel(parcel));
                }
            }
            RBookReadRecord curBookRecord = parcel.readInt() == 0 ? null : RBookReadRecord.CREATOR.createFromParcel(parcel);
            RBookInfo curBook = parcel.readInt() == 0 ? null : RBookInfo.CREATOR.createFromParcel(parcel);
            ArrayList<RBookChapter> chapterList;
            if (parcel.readInt() == 0) {
                chapterList = null;
            } else {
                int size = parcel.readInt();
                chapterList = new ArrayList<>(size);
                for (int i = 0; i != size; i++) {
                    chapterList.add(RBookChapter.CREATOR.createFromParcel(parcel));
                }
            }
            // The flag for mJumpChapterUnlockByAd is the last int in the parcel. Java evaluates
            // arguments left to right, so this read runs after the chapter list and must stay the
            // final one. Any non-zero value reads back as true.
            return new NBookLongSeries(bookLongSeriesId, bookLongSeriesName, bookLongSeriesCover, bookLongSeriesSquareCover, bookLongSeriesDesc, startReadTime, addRecordTime, lastRecordTime, readChapterCount, totalChapterCount, isInLibrary, totalReadTime, lastBookId, firstBookId, endBookId, serialBookList, curBookRecord, curBook, chapterList, parcel.readInt() == 0 ? false : true);
        }
    };

    public NBookLongSeries(Integer bookLongSeriesId, String bookLongSeriesName, String bookLongSeriesCover, String bookLongSeriesSquareCover, String bookLongSeriesDesc, long startReadTime, long addRecordTime, long lastRecordTime, int readChapterCount, int totalChapterCount, int isInLibrary, long totalReadTime, Integer lastBookId, Integer firstBookId, Integer endBookId, ArrayList<RBookInfo> mSerialBookList, RBookReadRecord mLongSeriesCurBookRecord, RBookInfo mLongSeriesCurBook, ArrayList<RBookChapter> mLongSeriesChapterList, boolean mJumpChapterUnlockByAd) {
        this.bookLongSeriesId = bookLongSeriesId;
        this.bookLongSeriesName = bookLongSeriesName;
        this.bookLongSeriesCover = bookLongSeriesCover;
        this.bookLongSeriesSquareCover = bookLongSeriesSquareCover;
        this.bookLongSeriesDesc = bookLongSeriesDesc;
        this.startReadTime = startReadTime;
        this.addRecordTime = addRecordTime;
        this.lastRecordTime = lastRecordTime;
        this.readChapterCount = readChapterCount;
        this.totalChapterCount = totalChapterCount;
        this.isInLibrary = isInLibrary;
        this.totalReadTime = totalReadTime;
        this.lastBookId = lastBookId;
        this.firstBookId = firstBookId;
        this.endBookId = endBookId;
        this.mSerialBookList = mSerialBookList;
        this.mLongSeriesCurBookRecord = mLongSeriesCurBookRecord;
        this.mLongSeriesCurBook = mLongSeriesCurBook;
        this.mLongSeriesChapterList = mLongSeriesChapterList;
        this.mJumpChapterUnlockByAd = mJumpChapterUnlockByAd;
    }

    // Each set bit of defaultsMask replaces the matching argument with its default value.
    public NBookLongSeries(Integer bookLongSeriesId, String bookLongSeriesName, String bookLongSeriesCover, String bookLongSeriesSquareCover, String bookLongSeriesDesc, long startReadTime, long addRecordTime, long lastRecordTime, int readChapterCount, int totalChapterCount, int isInLibrary, long totalReadTime, Integer lastBookId, Integer firstBookId, Integer endBookId, ArrayList<RBookInfo> mSerialBookList, RBookReadRecord mLongSeriesCurBookRecord, RBookInfo mLongSeriesCurBook, ArrayList<RBookChapter> mLongSeriesChapterList, boolean mJumpChapterUnlockByAd, int defaultsMask, DefaultConstructorMarker marker) {
        // Defaults are: id 0, the three book ids -1, numbers 0, objects null and the flag false.
        // For example, mask 4096 (bit 12) keeps every argument except lastBookId, which becomes
        // -1.
        this((defaultsMask & 1) != 0 ? Integer.valueOf(0) : bookLongSeriesId, (defaultsMask & 2) != 0 ? null : bookLongSeriesName, (defaultsMask & 4) != 0 ? null : bookLongSeriesCover, (defaultsMask & 8) != 0 ? null : bookLongSeriesSquareCover, (defaultsMask & 16) != 0 ? null : bookLongSeriesDesc, (defaultsMask & 32) != 0 ? 0L : startReadTime, (defaultsMask & 64) != 0 ? 0L : addRecordTime, (defaultsMask & 128) != 0 ? 0L : lastRecordTime, (defaultsMask & 256) != 0 ? 0 : readChapterCount, (defaultsMask & 512) != 0 ? 0 : totalChapterCount, (defaultsMask & 1024) != 0 ? 0 : isInLibrary, (defaultsMask & 2048) != 0 ? 0L : totalReadTime, (defaultsMask & 4096) != 0 ? Integer.valueOf(-1) : lastBookId, (defaultsMask & 8192) != 0 ? Integer.valueOf(-1) : firstBookId, (defaultsMask & 16384) != 0 ? Integer.valueOf(-1) : endBookId, (defaultsMask & 32768) != 0 ? null : mSerialBookList, (defaultsMask & 65536) != 0 ? null : mLongSeriesCurBookRecord, (defaultsMask & 131072) != 0 ? null : mLongSeriesCurBook, (defaultsMask & 262144) != 0 ? null : mLongSeriesChapterList, (defaultsMask & 524288) != 0 ? false : mJumpChapterUnlockByAd);
    }

    public final Integer getBookLongSeriesId() {
        return this.bookLongSeriesId;
    }

    public final void setBookLongSeriesId(Integer bookLongSeriesId) {
        this.bookLongSeriesId = bookLongSeriesId;
    }

    public final String getBookLongSeriesName() {
        return this.bookLongSeriesName;
    }

    public final void setBookLongSeriesName(String bookLongSeriesName) {
        this.bookLongSeriesName = bookLongSeriesName;
    }

    public final void setBookLongSeriesCover(String bookLongSeriesCover) {
        this.bookLongSeriesCover = bookLongSeriesCover;
    }

    public final String getBookLongSeriesCover() {
        return this.bookLongSeriesCover;
    }

    public final String getBookLongSeriesSquareCover() {
        return this.bookLongSeriesSquareCover;
    }

    public final void setBookLongSeriesSquareCover(String bookLongSeriesSquareCover) {
        this.bookLongSeriesSquareCover = bookLongSeriesSquareCover;
    }

    public final void setBookLongSeriesDesc(String bookLongSeriesDesc) {
        this.bookLongSeriesDesc = bookLongSeriesDesc;
    }

    public final String getBookLongSeriesDesc() {
        return this.bookLongSeriesDesc;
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

    public final void setTotalChapterCount(int totalChapterCount) {
        this.totalChapterCount = totalChapterCount;
    }

    public final int getTotalChapterCount() {
        return this.totalChapterCount;
    }

    public final void setIsInLibrary(int isInLibrary) {
        this.isInLibrary = isInLibrary;
    }

    public final int getIsInLibrary() {
        return this.isInLibrary;
    }

    public final void setTotalReadTime(long totalReadTime) {
        this.totalReadTime = totalReadTime;
    }

    public final long getTotalReadTime() {
        return this.totalReadTime;
    }

    public final Integer getLastBookId() {
        return this.lastBookId;
    }

    public final void setLastBookId(Integer lastBookId) {
        this.lastBookId = lastBookId;
    }

    public final Integer getFirstBookId() {
        return this.firstBookId;
    }

    public final void setFirstBookId(Integer firstBookId) {
        this.firstBookId = firstBookId;
    }

    public final Integer getEndBookId() {
        return this.endBookId;
    }

    public final void setEndBookId(Integer endBookId) {
        this.endBookId = endBookId;
    }

    public final ArrayList<RBookInfo> getSerialBookList() {
        return this.mSerialBookList;
    }

    public final void setSerialBookList(ArrayList<RBookInfo> mSerialBookList) {
        this.mSerialBookList = mSerialBookList;
    }

    public final RBookReadRecord getLongSeriesCurBookRecord() {
        return this.mLongSeriesCurBookRecord;
    }

    public final void setLongSeriesCurBookRecord(RBookReadRecord mLongSeriesCurBookRecord) {
        this.mLongSeriesCurBookRecord = mLongSeriesCurBookRecord;
    }

    public final RBookInfo getLongSeriesCurBook() {
        return this.mLongSeriesCurBook;
    }

    public final void setLongSeriesCurBook(RBookInfo mLongSeriesCurBook) {
        this.mLongSeriesCurBook = mLongSeriesCurBook;
    }

    public final ArrayList<RBookChapter> getLongSeriesChapterList() {
        return this.mLongSeriesChapterList;
    }

    public final boolean getJumpChapterUnlockByAd() {
        return this.mJumpChapterUnlockByAd;
    }

    public final void setJumpChapterUnlockByAd(boolean mJumpChapterUnlockByAd) {
        this.mJumpChapterUnlockByAd = mJumpChapterUnlockByAd;
    }

    /**
     * Null when there is no book list.
     */
    public final RBookInfo getFirstSerialBook() {
        ArrayList<RBookInfo> serialBookList = this.mSerialBookList;
        if (serialBookList == null) {
            return null;
        }
        return (RBookInfo) CollectionsKt.firstOrNull((List) serialBookList);
    }

    /**
     * Returns the first book whose id equals bookId. Books with a null id never match, and a null
     * list gives null.
     */
    public final RBookInfo findBookById(int bookId) {
        ArrayList<RBookInfo> serialBookList = this.mSerialBookList;
        Object found = null;
        if (serialBookList != null) {
            Iterator iterator = serialBookList.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                Object next = iterator.next();
                Integer id = ((RBookInfo) next).getBookId();
                if (id != null && bookId == id.intValue()) {
                    found = next;
                    break;
                }
            }
        }
        return (RBookInfo) found;
    }

    /**
     * Returns the position of the first matching book, or -1 when there is no list or no match.
     */
    public final int indexOfBookId(int bookId) {
        ArrayList<RBookInfo> serialBookList = this.mSerialBookList;
        int index = -1;
        if (serialBookList != null) {
            int position = 0;
            for (Object next : serialBookList) {
                int nextPosition = position + 1;
                RBookInfo book = (RBookInfo) next;
                Integer id = book.getBookId();
                if (id != null && bookId == id.intValue()) {
                    return position;
                }
                position = nextPosition;
            }
        }
        return index;
    }

    /**
     * Returns the book right after the first book with this id. It returns null when the id is
     * absent, when that book is last, or when there is no list.
     */
    public final RBookInfo getNextBookById(int bookId) {
        ArrayList<RBookInfo> serialBookList = this.mSerialBookList;
        Object result = null;
        if (serialBookList != null) {
            int targetIndex = -1;
            Iterator iterator = serialBookList.iterator();
            int position = 0;
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                int nextPosition = position + 1;
                Integer id = ((RBookInfo) iterator.next()).getBookId();
                if (id != null && bookId == id.intValue()) {
                    // The match's index plus one. For a match at index 2 in a list of 3 this is 3,
                    // which fails the range check below and yields null.
                    targetIndex = nextPosition;
                    break;
                }
                position = nextPosition;
            }
            if (targetIndex >= 0 && targetIndex < serialBookList.size()) {
                result = serialBookList.get(targetIndex);
            }
        }
        return (RBookInfo) result;
    }

    /**
     * Returns the book right before the first book with this id, or null when the id is absent or
     * that book is first.
     */
    public final RBookInfo getPreviousBookById(int bookId) {
        ArrayList<RBookInfo> serialBookList = this.mSerialBookList;
        Object result = null;
        if (serialBookList != null) {
            int targetIndex = -1;
            Iterator iterator = serialBookList.iterator();
            int position = 0;
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                int nextPosition = position + 1;
                Integer id = ((RBookInfo) iterator.next()).getBookId();
                if (id != null && bookId == id.intValue()) {
                    // A match at index 0 gives -1, which the range check turns into null.
                    targetIndex = position - 1;
                    break;
                }
                position = nextPosition;
            }
            if (targetIndex >= 0 && targetIndex < serialBookList.size()) {
                result = serialBookList.get(targetIndex);
            }
        }
        return (RBookInfo) result;
    }

    /**
     * Returns -1 when there is no list or the last book has a null id, so callers can test for a
     * positive id.
     */
    public final int getLastSerialBookId() {
        Integer bookId;
        ArrayList<RBookInfo> serialBookList = this.mSerialBookList;
        RBookInfo lastBook = serialBookList == null ? null : (RBookInfo) CollectionsKt.lastOrNull((List) serialBookList);
        if (lastBook == null) {
            bookId = null;
        } else {
            bookId = lastBook.getBookId();
        }
        return bookId == null ? -1 : bookId.intValue();
    }

    /**
     * Fills firstBookId and endBookId from the ends of the book list only when they are unset. It
     * then recomputes totalChapterCount and readChapterCount, in that order, through
     * recalcTotalChapterCount.
     */
    public final void refreshBookRange(int curBookId, int curChapterNum) {
        Integer lastId;
        Integer firstId;
        int endId = 0;
        // Null, 0 and the -1 default all count as unset, so a series with no books gets -1 here
        // and is derived again on every call.
        if ((this.firstBookId == null ? 0 : this.firstBookId.intValue()) <= 0) {
            ArrayList<RBookInfo> serialBookList = this.mSerialBookList;
            RBookInfo firstBook = serialBookList == null ? null : (RBookInfo) CollectionsKt.firstOrNull((List) serialBookList);
            if (firstBook == null) {
                firstId = null;
            } else {
                firstId = firstBook.getBookId();
            }
            this.firstBookId = firstId == null ? -1 : firstId;
        }
        if (this.endBookId != null) {
            endId = this.endBookId.intValue();
        }
        if (endId <= 0) {
            ArrayList<RBookInfo> serialBookList = this.mSerialBookList;
            RBookInfo lastBook = serialBookList == null ? null : (RBookInfo) CollectionsKt.lastOrNull((List) serialBookList);
            if (lastBook == null) {
                lastId = null;
            } else {
                lastId = lastBook.getBookId();
            }
            this.endBookId = lastId == null ? -1 : lastId;
        }
        recalcTotalChapterCount(curBookId, curChapterNum);
    }

    /**
     * Runs only while totalChapterCount is zero or below and there are books. A stored positive
     * total is kept even if the books' counts change later. It always ends by updating the read
     * count.
     */
    private final void recalcTotalChapterCount(int curBookId, int curChapterNum) {
        boolean isEmpty;
        if (getTotalChapterCount() <= 0) {
            ArrayList<RBookInfo> serialBookList = this.mSerialBookList;
            if (serialBookList == null || serialBookList.isEmpty()) {
                isEmpty = true;
            } else {
                isEmpty = false;
            }
            if (!isEmpty) {
                setTotalChapterCount(0);
                ArrayList<RBookInfo> books = this.mSerialBookList;
                if (books != null) {
                    Iterator iterator = books.iterator();
                    while (iterator.hasNext()) {
                        RBookInfo book = (RBookInfo) iterator.next();
                        Integer chapterCount = book.getChapterCount();
                        int count = chapterCount == null ? 0 : chapterCount.intValue();
                        // Both branches add the book's own count, with null adding 0. For example,
                        // counts 10, null and 5 give 15. If every count is null the total stays 0,
                        // and the next call sums again.
                        setTotalChapterCount(getTotalChapterCount() + (count > 0 ? book.getChapterCount() == null ? 0 : book.getChapterCount().intValue() : count));
                    }
                }
            }
        }
        updateReadChapterCount(curBookId, curChapterNum);
    }

    /**
     * Counts chapters read across the series: the chapter counts of every book listed before
     * curBookId, plus curChapterNum. For example, with books of 10, 20 and 30 chapters and chapter
     * 5 of the second book current, the result is 15. If curBookId is not in the list, every
     * book's count is summed.
     */
    public final void updateReadChapterCount(int curBookId, int curChapterNum) {
        Integer sum;
        // A chapter number of zero or below, or a missing or empty book list, leaves
        // readChapterCount unchanged.
        if (curChapterNum <= 0) {
            return;
        }
        ArrayList<RBookInfo> serialBookList = this.mSerialBookList;
        boolean isEmpty = false;
        if (serialBookList == null || serialBookList.isEmpty()) {
            isEmpty = true;
        }
        if (isEmpty) {
            return;
        }
        ArrayList<RBookInfo> books = this.mSerialBookList;
        int readCount = 0;
        if (books != null) {
            Iterator iterator = books.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                RBookInfo book = (RBookInfo) iterator.next();
                Integer bookId = book.getBookId();
                if (bookId == null || bookId.intValue() != curBookId) {
                    Integer chapterCount = book.getChapterCount();
                    // A book with a null chapter count adds nothing, so the sum can only
                    // undercount.
                    if (chapterCount == null) {
                        sum = null;
                    } else {
                        sum = Integer.valueOf(readCount + chapterCount.intValue());
                    }
                    readCount = sum == null ? readCount : sum.intValue();
                } else {
                    // With the flag on, curChapterNum is mapped to the chapter's raw number. If
                    // the book has no such chapter, the book contributes 0.
                    if (FeatureFlags.isEnabled()) {
                        RBookChapter chapter = book.findChapter(curChapterNum);
                        if (chapter != null) {
                            curChapterNum = chapter.getRawChapterNum();
                        } else {
                            curChapterNum = 0;
                        }
                    }
                    readCount += curChapterNum;
                    break;
                }
            }
        }
        // A zero result never overwrites an earlier readChapterCount.
        if (readCount > 0) {
            this.readChapterCount = readCount;
        }
    }

    /**
     * Sets lastBookId from the current book (-1 if that book has no id) and then rebuilds
     * totalChapterCount from scratch. It also appends each book's chapters to
     * mLongSeriesChapterList in series order. The list is not cleared first, so a second call adds
     * every chapter again.
     */
    public final void collectChapters() {
        Integer curBookId;
        int lastId;
        if (this.mLongSeriesCurBook != null) {
            RBookInfo curBook = this.mLongSeriesCurBook;
            if (curBook == null) {
                curBookId = null;
            } else {
                curBookId = curBook.getBookId();
            }
            // Set only when a current book exists. Otherwise lastBookId keeps its previous value.
            this.lastBookId = curBookId == null ? -1 : curBookId;
        }
        RBookInfo currentBook = this.mLongSeriesCurBook;
        // 0 when there is no current book.
        int currentChapterId = currentBook == null ? 0 : currentBook.getCurrentChapterId();
        // Created on demand so the appends below always have a target.
        if (this.mLongSeriesChapterList == null) {
            this.mLongSeriesChapterList = new ArrayList<>();
        }
        ArrayList<RBookInfo> serialBookList = this.mSerialBookList;
        if (!(serialBookList == null || serialBookList.isEmpty())) {
            ArrayList<RBookInfo> books = this.mSerialBookList;
            if (books != null) {
                // Unlike recalcTotalChapterCount, this always resets and re-sums, whatever value
                // was stored.
                setTotalChapterCount(0);
                int index = 0;
                int previousIndex = 0;
                for (Object next : books) {
                    int nextIndex = index + 1;
                    RBookInfo book = (RBookInfo) next;
                    Integer chapterCount = book.getChapterCount();
                    int count = chapterCount == null ? 0 : chapterCount.intValue();
                    setTotalChapterCount(this.totalChapterCount + (count > 0 ? book.getChapterCount() == null ? 0 : book.getChapterCount().intValue() : count));
                    if (getLastBookId() == null) {
                        lastId = 0;
                    } else {
                        lastId = getLastBookId().intValue();
                    }
                    boolean notAfterPrevious = false;
                    if (lastId > 0 && currentChapterId > 0) {
                        if (index <= previousIndex) {
                            notAfterPrevious = true;
                        }
                        if (notAfterPrevious && !Intrinsics.areEqual(book.getBookId(), getLastBookId())) {
                            Integer otherChapterCount = book.getChapterCount();
                            if (otherChapterCount != null) {
                                // value is read but not used
                                otherChapterCount.intValue();
                            }
                        }
                    }
                    List<RBookChapter> chapterList = book.getChapterList();
                    if (chapterList != null) {
                        ArrayList<RBookChapter> longSeriesChapterList = getLongSeriesChapterList();
                        if (longSeriesChapterList != null) {
                            longSeriesChapterList.addAll(chapterList);
                        }
                    }
                    previousIndex = index;
                    index = nextIndex;
                }
            }
        }
    }

    /**
     * False for both a null list and an empty one.
     */
    public final boolean hasChapters() {
        ArrayList<RBookChapter> chapterList = this.mLongSeriesChapterList;
        if (chapterList == null || chapterList.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * Returns the live sum of the books' chapter counts, falling back to the stored
     * totalChapterCount when that sum is zero or below, for example when the list is null or empty
     * or every count is null.
     */
    public final int getChapterCount() {
        ArrayList<RBookInfo> serialBookList = this.mSerialBookList;
        int total = 0;
        if (!(serialBookList == null || serialBookList.isEmpty()) && this.mSerialBookList != null) {
            for (RBookInfo book : this.mSerialBookList) {
                Integer chapterCount = book.getChapterCount();
                total += chapterCount == null ? 0 : chapterCount.intValue();
            }
        }
        return total <= 0 ? this.totalChapterCount : total;
    }

    /**
     * 1048575 is 2^20 - 1, so all twenty mask bits are set and every field takes its default.
     * bookLongSeriesId therefore starts as 0 rather than null, and lastBookId, firstBookId and
     * endBookId start as -1.
     */
    public NBookLongSeries() {
        this((Integer) null, (String) null, (String) null, (String) null, (String) null, 0, 0, 0, 0, 0, 0, 0, (Integer) null, (Integer) null, (Integer) null, (ArrayList<RBookInfo>) null, (RBookReadRecord) null, (RBookInfo) null, (ArrayList<RBookChapter>) null, false, 1048575, (DefaultConstructorMarker) null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in exactly the order createFromParcel reads them. Each nullable value is
     * a presence int (0 for null, 1 otherwise) followed by the value, and each list writes its
     * size before its items. Adding or moving a field means changing both sides together, or every
     * later read is shifted.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        if (this.bookLongSeriesId == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.bookLongSeriesId.intValue());
        }
        out.writeString(this.bookLongSeriesName);
        out.writeString(this.bookLongSeriesCover);
        out.writeString(this.bookLongSeriesSquareCover);
        out.writeString(this.bookLongSeriesDesc);
        out.writeLong(this.startReadTime);
        out.writeLong(this.addRecordTime);
        out.writeLong(this.lastRecordTime);
        out.writeInt(this.readChapterCount);
        out.writeInt(this.totalChapterCount);
        out.writeInt(this.isInLibrary);
        out.writeLong(this.totalReadTime);
        if (this.lastBookId == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.lastBookId.intValue());
        }
        if (this.firstBookId == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.firstBookId.intValue());
        }
        if (this.endBookId == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.endBookId.intValue());
        }
        ArrayList<RBookInfo> serialBookList = this.mSerialBookList;
        if (serialBookList == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(serialBookList.size());
            Iterator bookIterator = serialBookList.iterator();
            while (bookIterator.hasNext()) {
                ((RBookInfo) bookIterator.next()).writeToParcel(out, flags);
            }
        }
        RBookReadRecord curBookRecord = this.mLongSeriesCurBookRecord;
        if (curBookRecord == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            curBookRecord.writeToParcel(out, flags);
        }
        RBookInfo curBook = this.mLongSeriesCurBook;
        if (curBook == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            curBook.writeToParcel(out, flags);
        }
        ArrayList<RBookChapter> chapterList = this.mLongSeriesChapterList;
        if (chapterList == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(chapterList.size());
            Iterator chapterIterator = chapterList.iterator();
            while (chapterIterator.hasNext()) {
                ((RBookChapter) chapterIterator.next()).writeToParcel(out, flags);
            }
        }
        out.writeInt(this.mJumpChapterUnlockByAd ? 1 : 0);
    }
}
