/*
 * Holds one row of np_book_chapter_read_time: a record key, a book id, the chapter being read,
 * when reading it started and how much time has built up. It can also be carried across components
 * as a Parcelable. The total is the only field with a setter, and setReadTotalTime overwrites
 * rather than adds, so a caller that accumulates time must compute the sum before storing it. All
 * five fields take part in writeToParcel, the creator, equals and hashCode in the same order.
 */
package com.teltavik.fiction.read.story.book.nbooks.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import kotlin.jvm.internal.Intrinsics;

@Table("np_book_chapter_read_time")
public final class NChapterReadTime implements Parcelable {
    /**
     * The key is assigned by the app rather than generated by the ORM, so the caller must supply a
     * distinct bookCode for each row.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    @Column("book_code")
    // 阅读章节主键
    private String bookCode;
    // 书ID
    @Column("book_bid")
    private int bookBid;
    // 当前章节开始阅读时间
    @Column("read_start_time")
    private long readStartTime;
    // 当前章节已经阅读总时间
    @Column("read_total_time")
    private long readTotalTime;
    // 当前阅读章节
    @Column("chapter_id")
    private int chapterId;

    /**
     * Stores each argument unchanged; nothing ties chapterId to bookBid or keeps readTotalTime
     * non-negative.
     */
    public NChapterReadTime(String bookCode,
              int bookBid,
              long readStartTime,
              long readTotalTime,
              int chapterId) {
        this.bookCode = bookCode;
        this.bookBid = bookBid;
        this.readStartTime = readStartTime;
        this.readTotalTime = readTotalTime;
        this.chapterId = chapterId;
    }

    public final int getBookBid() {
        return this.bookBid;
    }

    public final long getReadStartTime() {
        return this.readStartTime;
    }

    /**
     * readTotalTime is part of equals and hashCode. Calling this on an instance held in a
     * hash-based set, or used as a map key, leaves it in the wrong bucket.
     */
    public final void setReadTotalTime(long readTotalTime) {
        this.readTotalTime = readTotalTime;
    }

    public final long getReadTotalTime() {
        return this.readTotalTime;
    }

    public final int getChapterId() {
        return this.chapterId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes in the order string, int, long, long, int, and the creator reads in the same
        // order. Changing only one side corrupts every field after the change.
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.bookCode);
        out.writeInt(this.bookBid);
        out.writeLong(this.readStartTime);
        out.writeLong(this.readTotalTime);
        out.writeInt(this.chapterId);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NChapterReadTime)) {
            return false;
        } else {
            NChapterReadTime time = (NChapterReadTime)other;
            // The codes are compared null-safely, so two null codes count as equal.
            if (!Intrinsics.areEqual(this.bookCode, time.bookCode)) {
                return false;
            } else if (this.bookBid != time.bookBid) {
                return false;
            } else if (this.readStartTime != time.readStartTime) {
                return false;
            } else if (this.readTotalTime != time.readTotalTime) {
                return false;
            } else {
                return this.chapterId == time.chapterId;
            }
        }
    }

    @Override
    public int hashCode() {
        String code = this.bookCode;
        // The running value is multiplied by 31 after each field, so the last field is added
        // without a multiply. For example, a null code, bid 2, zero times and chapter 3 give
        // ((2*31+0)*31+0)*31+3 = 59585.
        int result = (code != null ? code.hashCode() : 0) * 31;
        result = (result + this.bookBid) * 31;
        // Long.hashCode XORs the high and low 32 bits, so a long time folds into an int using both
        // halves.
        result = (result + Long.hashCode(readStartTime)) * 31;
        result = (result + Long.hashCode(readTotalTime)) * 31;
        return result + this.chapterId;
    }

    @Override
    public String toString() {
        return "NChapterReadTime(bookCode=" + this.bookCode + ", bookBid=" + bookBid + ", readStartTime=" + readStartTime + ", readTotalTime=" + readTotalTime + ", chapterId=" + chapterId + ")";
    }

    /**
     * Public static field that Android's Parcel machinery finds by name. It is filled once, in the
     * static block.
     */
    public static final Parcelable.Creator<NChapterReadTime> CREATOR;

    static {
        final class NChapterReadTimeCreator implements Parcelable.Creator {
            @Override
            public Object createFromParcel(Parcel parcel) {
                return readFromParcel(parcel);
            }

            public final NChapterReadTime readFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Left-to-right argument evaluation keeps these reads aligned with the write
                // order: string, int, long, long, int.
                return new NChapterReadTime(parcel.readString(),
                        parcel.readInt(),
                        parcel.readLong(),
                        parcel.readLong(),
                        parcel.readInt());
            }

            public final NChapterReadTime[] newBeanArray(int size) {
                // Returns a null-filled array of the given length for Parcel to fill.
                return new NChapterReadTime[size];
            }

            @Override
            public Object[] newArray(int size) {
                return newBeanArray(size);
            }
        }
        CREATOR = (Parcelable.Creator) new NChapterReadTimeCreator();
    }
}
