/*
 * Keeps reading-time totals per date in book_read_time. Each row holds the start and end of
 * recording, the last time reading happened and the total, keyed by a date string the caller
 * chooses. Every field has a setter, so a caller can load a row, adjust it and store it again, and
 * can even change the key with setReadDate. A second constructor takes a bit mask and a marker
 * argument, so a call can leave some times out and get 0 for them. All five fields pass through
 * writeToParcel, the creator, equals and hashCode in the same order.
 */
package com.teltavik.fiction.read.story.book.nbooks.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Table("book_read_time")
public final class NReadTime implements Parcelable {
    @Column("read_time_date")
    @PrimaryKey(AssignType.BY_MYSELF)
    // 记录时间日期为主键
    private String readDate;

    @Column("read_time_start")
    // 阅读时间 -- 开始记录时间
    private long readStartTime;

    @Column("read_time_end")
    // 阅读时间 -- 记录结束时间
    private long readEndTime;

    @Column("last_read_time")
    // 最近一次阅读时间
    private long lastReadTime;

    @Column("read_time_total")
    // 阅读总时间
    private long readTotalTime;

    /**
     * Stores every value unchanged. Nothing checks that readEndTime is not before readStartTime or
     * that readTotalTime matches their gap.
     */
    public NReadTime(String readDate,
                     long readStartTime,
                     long readEndTime,
                     long lastReadTime,
                     long readTotalTime) {
        this.readDate = readDate;
        this.readStartTime = readStartTime;
        this.readEndTime = readEndTime;
        this.lastReadTime = lastReadTime;
        this.readTotalTime = readTotalTime;
    }

    // Bits set in defaultsMask reset the matching time arguments to 0
    public NReadTime(String readDate, long readStartTime, long readEndTime, long lastReadTime, long readTotalTime, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit values 2, 4, 8 and 16 select readStartTime, readEndTime, lastReadTime and
        // readTotalTime, and readDate is always taken as passed. For example, mask 12 keeps start
        // and total and zeroes the end and last read time. The last test is written with 0L on the
        // false branch instead, which has the same effect.
        this(readDate,
                (defaultsMask & 2) != 0 ? 0L : readStartTime,
                (defaultsMask & 4) != 0 ? 0L : readEndTime,
                (defaultsMask & 8) != 0 ? 0L : lastReadTime,
                (defaultsMask & 16) == 0 ? readTotalTime : 0L);
    }

    public final String getReadDate() {
        return this.readDate;
    }

    /**
     * readDate is the primary key, so changing it makes the object stand for a different row. It
     * also changes equals and hashCode.
     */
    public final void setReadDate(String readDate) {
        this.readDate = readDate;
    }

    public final long getReadStartTime() {
        return this.readStartTime;
    }

    public final void setReadStartTime(long startTime) {
        this.readStartTime = startTime;
    }

    public final long getReadEndTime() {
        return this.readEndTime;
    }

    public final void setReadEndTime(long endTime) {
        this.readEndTime = endTime;
    }

    public final long getLastReadTime() {
        return this.lastReadTime;
    }

    public final void setLastReadTime(long lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    public final long getReadTotalTime() {
        return this.readTotalTime;
    }

    /**
     * Sets rather than adds, so a caller that accumulates must read getReadTotalTime first and
     * pass in the sum.
     */
    public final void setReadTotalTime(long totalTime) {
        this.readTotalTime = totalTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Fails fast on a null parcel, then writes one string and four longs in field order.
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.readDate);
        out.writeLong(this.readStartTime);
        out.writeLong(this.readEndTime);
        out.writeLong(this.lastReadTime);
        out.writeLong(this.readTotalTime);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NReadTime)) {
            return false;
        } else {
            NReadTime time = (NReadTime)other;
            // The dates are compared null-safely, so two rows with no date are equal when all
            // their times match.
            if (!Intrinsics.areEqual(this.readDate, time.readDate)) {
                return false;
            } else if (this.readStartTime != time.readStartTime) {
                return false;
            } else if (this.readEndTime != time.readEndTime) {
                return false;
            } else if (this.lastReadTime != time.lastReadTime) {
                return false;
            } else {
                return this.readTotalTime == time.readTotalTime;
            }
        }
    }

    @Override
    public int hashCode() {
        String date = this.readDate;
        int result = 0;
        if (date != null) {
            // A null date hashes as 0, which agrees with the null-safe equals.
            result = date.hashCode();
        }

        result *= 31;
        int startHash = Long.hashCode(this.readStartTime);
        int endHash = Long.hashCode(this.readEndTime);
        int lastHash = Long.hashCode(this.lastReadTime);
        // The usual fold with 31, using Long.hashCode to XOR each long's two 32-bit halves. For
        // example, a null date, start 1 and all else 0 give ((1*31+0)*31+0)*31+0 = 29791. Since
        // every setter touches a hashed field, don't mutate an instance while it is a hash map key
        // or sits in a hash set.
        return ((((result + startHash) * 31 + endHash) * 31 + lastHash) * 31 + Long.hashCode(this.readTotalTime));
    }

    @Override
    public String toString() {
        return "NReadTime(readDate=" + this.readDate + ", readStartTime=" + this.readStartTime + ", readEndTime=" + this.readEndTime + ", lastReadTime=" + this.lastReadTime + ", readTotalTime=" + this.readTotalTime + ")";
    }

    /**
     * Public static field that Android finds by name to recreate instances.
     */
    public static final Parcelable.Creator<NReadTime> CREATOR;

    static {
        final class NReadTimeCreator implements Parcelable.Creator {
            @Override
            public Object createFromParcel(Parcel parcel) {
                return readFromParcel(parcel);
            }

            public final NReadTime readFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // The four longs look alike in the parcel, so only the left-to-right read order
                // keeps start, end, last read time and total in their own fields.
                return new NReadTime(parcel.readString(),
                        parcel.readLong(),
                        parcel.readLong(),
                        parcel.readLong(),
                        parcel.readLong());
            }

            public final NReadTime[] newBeanArray(int size) {
                // Returns a null-filled array of the requested length for Parcel.
                return new NReadTime[size];
            }

            @Override
            public Object[] newArray(int size) {
                return newBeanArray(size);
            }
        }
        CREATOR = (Parcelable.Creator) new NReadTimeCreator();
    }
}
