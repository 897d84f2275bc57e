/*
 * Holds the book currently being read as a row of reader_ongoing_book_info. The row has a
 * caller-supplied record id, the book id and name, a reading time, a reading date string and the
 * current chapter. The record id and book fields are fixed at construction, while time, date and
 * chapter have setters so progress can be updated in place before storing. writeToParcel and the
 * creator carry six fields as string, int, string, long, string, int, and equals and hashCode use
 * all six.
 */
package com.teltavik.fiction.read.story.book.nbooks.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import kotlin.jvm.internal.Intrinsics;

@Table("reader_ongoing_book_info")
public final class NReaderOnGoingBookInfo implements Parcelable {

    @Column("reader_ongoing_record_id")
    @PrimaryKey(AssignType.BY_MYSELF)
    // 当前阅读主键
    private String recordId;


    @Column("book_id")
    private int bookId;

    @Column("book_name")
    // 书籍名称
    private String bookName;

    @Column("ongoing_time")
    // 阅读时间
    private long onGoingTime;

    @Column("ongoing_date")
    // 阅读日期
    private String onGoingDate;

    // 当前阅读章节
    @Column("ongoing_chapter_id")
    private int currentOnGoingChapter;

    /**
     * Stores the arguments unchanged; nothing checks that onGoingDate agrees with onGoingTime.
     */
    public NReaderOnGoingBookInfo(String recordId,
                       int bookId,
                       String bookName,
                       long onGoingTime,
                       String onGoingDate,
                       int currentOnGoingChapter) {
        this.recordId = recordId;
        this.bookId = bookId;
        this.bookName = bookName;
        this.onGoingTime = onGoingTime;
        this.onGoingDate = onGoingDate;
        this.currentOnGoingChapter = currentOnGoingChapter;
    }

    public final int getBookId() {
        return this.bookId;
    }

    public final String getBookName() {
        return this.bookName;
    }

    /**
     * onGoingTime, onGoingDate and currentOnGoingChapter all feed equals and hashCode. These
     * setters must not be called on an instance held as a hash map key or in a hash set.
     */
    public final void setOnGoingTime(long onGoingTime) {
        this.onGoingTime = onGoingTime;
    }

    public final long getOnGoingTime() {
        return this.onGoingTime;
    }

    public final void setOnGoingDate(String onGoingDate) {
        this.onGoingDate = onGoingDate;
    }

    public final String getOnGoingDate() {
        return this.onGoingDate;
    }

    public final void setCurrentOnGoingChapter(int currentOnGoingChapter) {
        this.currentOnGoingChapter = currentOnGoingChapter;
    }

    public final int getCurrentOnGoingChapter() {
        return this.currentOnGoingChapter;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Fails fast with an exception naming "out" on a null parcel. A null string is written as
        // null and comes back as null from readString.
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.recordId);
        out.writeInt(this.bookId);
        out.writeString(this.bookName);
        out.writeLong(this.onGoingTime);
        out.writeString(this.onGoingDate);
        out.writeInt(this.currentOnGoingChapter);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NReaderOnGoingBookInfo)) {
            return false;
        } else {
            NReaderOnGoingBookInfo info = (NReaderOnGoingBookInfo)other;
            // All three strings are compared null-safely, so a null name or date matches only
            // another null.
            if (!Intrinsics.areEqual(this.recordId, info.recordId)) {
                return false;
            } else if (this.bookId != info.bookId) {
                return false;
            } else if (!Intrinsics.areEqual(this.bookName, info.bookName)) {
                return false;
            } else if (this.onGoingTime != info.onGoingTime) {
                return false;
            } else if (!Intrinsics.areEqual(this.onGoingDate, info.onGoingDate)) {
                return false;
            } else {
                return this.currentOnGoingChapter == info.currentOnGoingChapter;
            }
        }
    }

    @Override
    public int hashCode() {
        String id = this.recordId;
        int result = 0;
        if (id != null) {
            result = id.hashCode();
        }

        // After this step result already carries the trailing multiply, so bookName's hash is
        // added without one. For example, an id hash of 0 and book 3 give (0*31+3)*31 = 93.
        result = (result * 31 + this.bookId) * 31;
        String name = this.bookName;
        int nameHash = 0;
        if (name != null) {
            nameHash = name.hashCode();
        }

        String date = this.onGoingDate;
        // The date term is 0 when the date is null, which keeps hashCode consistent with equals.
        // Continuing the example with a null name, time 0, a null date and chapter 2 gives
        // ((93*31+0)*31+0)*31+2 = 2770565.
        return ((((result + nameHash) * 31 + Long.hashCode(this.onGoingTime)) * 31 + (date != null ? date.hashCode() : 0)) * 31 + this.currentOnGoingChapter);
    }

    @Override
    public String toString() {
        return "NReaderOnGoingBookInfo(recordId=" + this.recordId + ", bookId=" + this.bookId + ", bookName=" + this.bookName + ", onGoingTime=" + this.onGoingTime + ", onGoingDate=" + this.onGoingDate + ", currentOnGoingChapter=" + this.currentOnGoingChapter + ")";
    }

    /**
     * Public static field that Android locates by name to recreate instances.
     */
    public static final Parcelable.Creator<NReaderOnGoingBookInfo> CREATOR;

    static {
        final class NReaderOnGoingBookInfoCreator implements Parcelable.Creator {
            @Override
            public Object createFromParcel(Parcel parcel) {
                return readFromParcel(parcel);
            }

            public final NReaderOnGoingBookInfo readFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // The read order must mirror writeToParcel exactly. Swapping the name and date
                // reads would still succeed, because both are strings, and would silently exchange
                // bookName and onGoingDate.
                return new NReaderOnGoingBookInfo(parcel.readString(),
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readLong(),
                        parcel.readString(),
                        parcel.readInt());
            }

            public final NReaderOnGoingBookInfo[] newBeanArray(int size) {
                // Returns a null-filled array of the requested length.
                return new NReaderOnGoingBookInfo[size];
            }

            @Override
            public Object[] newArray(int size) {
                return newBeanArray(size);
            }
        }

        CREATOR = (Parcelable.Creator) new NReaderOnGoingBookInfoCreator();
    }
}
