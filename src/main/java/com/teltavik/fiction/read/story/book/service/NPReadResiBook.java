/*
 * Holds the display data for one book entry: ID, name, rank, genre, chapter counts, shelf and
 * serial flags, a background value and an attached RBookInfo. It can also move that data between
 * Android components through a Parcel. The field-wise constructor stores the values, and the mask
 * constructor swaps selected arguments for defaults before delegating to it. writeToParcel and the
 * static CREATOR must agree on one field order, because Parcel data carries no field names. equals
 * and hashCode cover all thirteen fields, so two entries match only when every field matches.
 */
package com.teltavik.fiction.read.story.book.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 书籍实体，实现 Parcelable 以便序列化
 */
public final class NPReadResiBook implements Parcelable {

    /**
     * Assigned in the static block at the end of the class. Android's Parcel looks this public
     * static field up by name to rebuild instances, so it must stay public, static and non-null.
     */
    public static final Parcelable.Creator<NPReadResiBook> CREATOR;

    /**
     * 书籍ID
     */
    private Integer bookId;

    /**
     * 书籍名称
     */
    private String bookName;

    /**
     * 是否为推荐书籍
     */
    private boolean isRecommendBook;

    /**
     * 书籍的Tag（如第1名，第2名等）
     */
    private Integer topRank;

    /**
     * 书籍的类型标签
     */
    private String genreStr;

    /**
     * 书籍的章节标签（如更新到xx章)
     */
    private int lastChapter;

    /**
     * 简介或阅读进度
     */
    private String bookDescOrLastRead;

    /**
     * 是否是已在书架中的书籍
     */
    private boolean isOnShelf;

    /**
     * 是否为连载书籍
     */
    private boolean isSerialUpdate;

    /**
     * 总更新章节数
     */
    private int updateChapters;

    /**
     * 书籍背景图
     */
    private int bookBgResInt;

    /**
     * 对应获取到的RBook的Info数据
     */
    private RBookInfo rBookInfo;

    /**
     * 阅读记录是否正在刷新中的状态
     */
    private boolean isRefreshView;

    /**
     * Stores every argument as given with no checks, so reference fields may hold null and any
     * integer is accepted.
     */
    public NPReadResiBook(Integer bookId, String bookName, boolean isRecommendBook, Integer topRank, String genreStr,
                          int lastChapter, String bookDescOrLastRead, boolean isOnShelf, boolean isSerialUpdate,
                          int updateChapters,
                          int bookBgResInt, RBookInfo rBookInfo, boolean isRefreshView) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.isRecommendBook = isRecommendBook;
        this.topRank = topRank;
        this.genreStr = genreStr;
        this.lastChapter = lastChapter;
        this.bookDescOrLastRead = bookDescOrLastRead;
        this.isOnShelf = isOnShelf;
        this.isSerialUpdate = isSerialUpdate;
        this.updateChapters = updateChapters;
        this.bookBgResInt = bookBgResInt;
        this.rBookInfo = rBookInfo;
        this.isRefreshView = isRefreshView;
    }

    // 参数在 mask 中对应位被置位时使用默认值
    public NPReadResiBook(Integer bookId, String bookName, boolean isRecommendBook, Integer topRank, String genreStr, int lastChapter, String bookDescOrLastRead, boolean isOnShelf, boolean isSerialUpdate, int updateChapters, int bookBgResInt, RBookInfo rBookInfo, boolean isRefreshView, int mask, DefaultConstructorMarker marker) {
        // Bit-to-field mapping: 4 sets isRecommendBook false, 8 topRank -1, 32 lastChapter -1, 128
        // isOnShelf false, 256 isSerialUpdate false, 512 updateChapters 0, 1024 bookBgResInt -1,
        // 2048 rBookInfo null, 4096 isRefreshView false. Bits 1, 2, 16 and 64 are never tested, so
        // bookId, bookName, genreStr and bookDescOrLastRead are always taken as passed, and marker
        // is ignored. Example: mask 40 (8 + 32) gives topRank -1 and lastChapter -1 and keeps
        // every other argument.
        this(bookId, bookName, (mask & 4) != 0 ? false : isRecommendBook, (mask & 8) != 0 ? Integer.valueOf(-1) : topRank, genreStr, (mask & 32) != 0 ? -1 : lastChapter, bookDescOrLastRead, (mask & 128) != 0 ? false : isOnShelf, (mask & 256) != 0 ? false : isSerialUpdate, (mask & 512) != 0 ? 0 : updateChapters, (mask & 1024) != 0 ? -1 : bookBgResInt, (mask & 2048) != 0 ? null : rBookInfo, (mask & 4096) != 0 ? false : isRefreshView);
    }

    public final Integer getBookId() {
        return this.bookId;
    }

    public final void setBookId(Integer bookId) {
        this.bookId = bookId;
    }

    public final String getBookName() {
        return this.bookName;
    }

    public final void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public final void setRecommendBook(boolean isRecommendBook) {
        this.isRecommendBook = isRecommendBook;
    }

    public final boolean isRecommendBook() {
        return this.isRecommendBook;
    }

    public final void setTopRank(Integer topRank) {
        this.topRank = topRank;
    }

    public final Integer getTopRank() {
        return this.topRank;
    }

    public final void setGenreStr(String genreStr) {
        this.genreStr = genreStr;
    }

    public final String getGenreStr() {
        return this.genreStr;
    }

    public final void setLastChapter(int lastChapter) {
        this.lastChapter = lastChapter;
    }

    public final int getLastChapter() {
        return this.lastChapter;
    }

    public final void setBookDescOrLastRead(String bookDescOrLastRead) {
        this.bookDescOrLastRead = bookDescOrLastRead;
    }

    public final String getBookDescOrLastRead() {
        return this.bookDescOrLastRead;
    }

    public final void setOnShelf(boolean isOnShelf) {
        this.isOnShelf = isOnShelf;
    }

    public final boolean isOnShelf() {
        return this.isOnShelf;
    }

    public final void setSerialUpdate(boolean isSerialUpdate) {
        this.isSerialUpdate = isSerialUpdate;
    }

    public final boolean isSerialUpdate() {
        return this.isSerialUpdate;
    }

    public final void setUpdateChapters(int updateChapters) {
        this.updateChapters = updateChapters;
    }

    public final int getUpdateChapters() {
        return this.updateChapters;
    }

    /**
     * bookBgResInt and isRefreshView have getters but no setters, so after construction they
     * change only by building a new instance.
     */
    public final int getBookBgResInt() {
        return this.bookBgResInt;
    }

    public final void setRBookInfo(RBookInfo rBookInfo) {
        this.rBookInfo = rBookInfo;
    }

    public final RBookInfo getRBookInfo() {
        return this.rBookInfo;
    }

    public final boolean isRefreshView() {
        return this.isRefreshView;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the written parcel holds no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NPReadResiBook)) {
            return false;
        } else {
            NPReadResiBook book = (NPReadResiBook)other;
            // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on the
            // first value, so nullable fields compare without a null check. bookId is tested
            // first, and a mismatch there goes straight to the final else. The remaining fields
            // are checked in declaration order, and the first difference returns false.
            if (Intrinsics.areEqual(this.bookId, book.bookId)) {
                if (!Intrinsics.areEqual(this.bookName, book.bookName)) {
                    return false;
                } else if (this.isRecommendBook != book.isRecommendBook) {
                    return false;
                } else if (!Intrinsics.areEqual(this.topRank, book.topRank)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.genreStr, book.genreStr)) {
                    return false;
                } else if (this.lastChapter != book.lastChapter) {
                    return false;
                } else if (!Intrinsics.areEqual(this.bookDescOrLastRead, book.bookDescOrLastRead)) {
                    return false;
                } else if (this.isOnShelf != book.isOnShelf) {
                    return false;
                } else if (this.isSerialUpdate != book.isSerialUpdate) {
                    return false;
                } else if (this.updateChapters != book.updateChapters) {
                    return false;
                } else if (this.bookBgResInt != book.bookBgResInt) {
                    return false;
                } else if (!Intrinsics.areEqual(this.rBookInfo, book.rBookInfo)) {
                    return false;
                } else {
                    // Reaching this line means the first twelve fields matched, so this last field
                    // decides the result.
                    return this.isRefreshView == book.isRefreshView;
                }
            } else {
                return false;
            }
        }
    }

    @Override
    public int hashCode() {
        Integer bookId = this.bookId;
        // Null references contribute 0 and booleans 1 or 0, in line with the null-safe comparisons
        // in equals, so equal objects always hash alike.
        int rBookInfoHash = 0;
        int bookIdHash;
        if (bookId == null) {
            bookIdHash = 0;
        } else {
            bookIdHash = bookId.hashCode();
        }

        int bookNameHash = this.bookName == null ? 0 : this.bookName.hashCode();
        Integer topRank = this.topRank;
        int topRankHash;
        if (topRank == null) {
            topRankHash = 0;
        } else {
            topRankHash = topRank.hashCode();
        }

        int genreStrHash = this.genreStr == null ? 0 : this.genreStr.hashCode();
        int bookDescOrLastReadHash = this.bookDescOrLastRead == null ? 0 : this.bookDescOrLastRead.hashCode();
        RBookInfo rBookInfo = this.rBookInfo;
        if (rBookInfo != null) {
            rBookInfoHash = rBookInfo.hashCode();
        }

        // Folds the thirteen per-field values in declaration order as h = h * 31 + next, and int
        // overflow simply wraps. Every field is mutable, so changing one while the object is in a
        // HashSet or is a HashMap key changes this value, and the entry can no longer be found.
        return (((((((((((bookIdHash * 31 + bookNameHash) * 31 + (this.isRecommendBook ? 1 : 0)) * 31 + topRankHash) * 31 + genreStrHash) * 31 + this.lastChapter) * 31 + bookDescOrLastReadHash) * 31 + (this.isOnShelf ? 1 : 0)) * 31 + (this.isSerialUpdate ? 1 : 0))
                * 31 + this.updateChapters) * 31 + this.bookBgResInt) * 31 + rBookInfoHash) * 31 + (this.isRefreshView ? 1 : 0);
    }

    @Override
    public String toString() {
        Integer bookId = this.bookId;
        String bookName = this.bookName;
        boolean isRecommendBook = this.isRecommendBook;
        Integer topRank = this.topRank;
        String genreStr = this.genreStr;
        int lastChapter = this.lastChapter;
        String bookDescOrLastRead = this.bookDescOrLastRead;
        boolean isOnShelf = this.isOnShelf;
        boolean isSerialUpdate = this.isSerialUpdate;
        int updateChapters = this.updateChapters;
        int bookBgResInt = this.bookBgResInt;
        RBookInfo rBookInfo = this.rBookInfo;
        boolean isRefreshView = this.isRefreshView;
        // Lists each field as name=value in declaration order inside NPReadResiBook(...).
        // StringBuilder.append prints null references as the word null.
        StringBuilder builder = new StringBuilder("NPReadResiBook(bookId=");
        builder.append(bookId);
        builder.append(", bookName=");
        builder.append(bookName);
        builder.append(", isRecommendBook=");
        builder.append(isRecommendBook);
        builder.append(", topRank=");
        builder.append(topRank);
        builder.append(", genreStr=");
        builder.append(genreStr);
        builder.append(", lastChapter=");
        builder.append(lastChapter);
        builder.append(", bookDescOrLastRead=");
        builder.append(bookDescOrLastRead);
        builder.append(", isOnShelf=");
        builder.append(isOnShelf);
        builder.append(", isSerialUpdate=");
        builder.append(isSerialUpdate);
        builder.append(", updateChapters=");
        builder.append(updateChapters);
        builder.append(", bookBgResInt=");
        builder.append(bookBgResInt);
        builder.append(", rBookInfo=");
        builder.append(rBookInfo);
        builder.append(", isRefreshView=");
        builder.append(isRefreshView);
        builder.append(')');
        return builder.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        // A nullable Integer is written as a presence flag, followed by the value only when
        // present. A null bookId writes one int 0, and a bookId of 42 writes 1 and then 42.
        // readFromParcel reads the flag first and reads the value only after a 1, which keeps both
        // sides aligned.
        Integer optionalValue = this.bookId;
        if (optionalValue == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(optionalValue);
        }

        // writeString accepts null and the matching readString returns null, so the String fields
        // need no presence flag.
        parcel.writeString(this.bookName);
        // Booleans go out as 1 or 0, and the reader turns any nonzero int back into true.
        parcel.writeInt(this.isRecommendBook ? 1 : 0);
        optionalValue = this.topRank;
        if (optionalValue == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(optionalValue);
        }

        parcel.writeString(this.genreStr);
        parcel.writeInt(this.lastChapter);
        parcel.writeString(this.bookDescOrLastRead);
        parcel.writeInt(this.isOnShelf ? 1 : 0);
        parcel.writeInt(this.isSerialUpdate ? 1 : 0);
        parcel.writeInt(this.updateChapters);
        parcel.writeInt(this.bookBgResInt);
        // A null rBookInfo is written as a null marker and read back as null by readParcelable.
        parcel.writeParcelable((Parcelable)this.rBookInfo, flag);
        parcel.writeInt(this.isRefreshView ? 1 : 0);
    }

    static {
        // A local class inside the static initializer, so CREATOR is filled once when the class is
        // loaded.
        final class BookCreator implements Parcelable.Creator {
            @Override
            public Object createFromParcel(Parcel parcel) {
                return readFromParcel(parcel);
            }

            public final NPReadResiBook readFromParcel(Parcel parcel) {
                NPReadResiBook book;
                // Java evaluates arguments left to right, so these reads run in exactly the order
                // writeToParcel wrote the fields. Reordering the parameters, or pulling one read
                // into a local variable ahead of the others, would shift every later value. In
                // each nullable ternary the flag read runs before the value read. readParcelable
                // uses this class's loader to find the RBookInfo creator.
                book = new NPReadResiBook(
                        parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()),
                        parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()),
                        parcel.readString(),
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt(),
                        parcel.readInt(),
                        (RBookInfo) parcel.readParcelable(NPReadResiBook.class.getClassLoader()),
                        parcel.readInt() != 0);
                return book;
            }

            public final NPReadResiBook[] newBookArray(int i) {
                // Allocates an array of i null slots for Parcel's typed-array reads.
                return new NPReadResiBook[i];
            }

            @Override
            public Object[] newArray(int i) {
                return newBookArray(i);
            }
        }

        CREATOR = (Parcelable.Creator) new BookCreator();
    }

}
