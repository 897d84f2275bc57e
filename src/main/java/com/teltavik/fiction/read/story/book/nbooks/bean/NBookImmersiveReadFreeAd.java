/*
 * Each row of the np_book_immersive_read table is keyed by a boxed book id and holds a reading
 * time, a date string and a boxed claimed flag. Because the key and the flag are boxed, they can
 * be null, and the parcel format writes a presence flag before each of them so that null survives
 * the round trip. The no-argument constructor and the masked constructor both supply 0, 0, an
 * empty string and false as defaults.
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

/**
 * 书籍沉浸式阅读（同一本书）赠送的免广告时长
 */
@Table("np_book_immersive_read")
public final class NBookImmersiveReadFreeAd implements Parcelable {
    @PrimaryKey(AssignType.BY_MYSELF)
    @Column("book_bid")
    private Integer bookBid;
    /**
     * 本次获得的免广告阅读时长
     */
    @Column("read_time")
    private long immersiveReadTime;
    @Column("read_date")
    private String immersiveReadDate;
    /**
     * 判断是否已经领取过免广告时长
     */
    @Column("had_got_free_ad")
    private Boolean hadGotFreeAd;

    public void setImmersiveReadTime(long immersiveReadTime) {
        this.immersiveReadTime = immersiveReadTime;
    }

    public void setImmersiveReadDate(String immersiveReadDate) {
        this.immersiveReadDate = immersiveReadDate;
    }

    public void setHadGotFreeAd(Boolean hadGotFreeAd) {
        this.hadGotFreeAd = hadGotFreeAd;
    }

    public Integer getBookBid() {
        return bookBid;
    }

    public long getImmersiveReadTime() {
        return immersiveReadTime;
    }

    public String getImmersiveReadDate() {
        return immersiveReadDate;
    }

    public Boolean getHadGotFreeAd() {
        return hadGotFreeAd;
    }

    public NBookImmersiveReadFreeAd() {
        // Gives 0 for the id and the time, an empty date and false for the flag, the same values
        // the masked constructor substitutes.
        this(0, 0, "", false);
    }

    public NBookImmersiveReadFreeAd(Integer bookBid, long immersiveReadTime, String immersiveReadDate, Boolean hadGotFreeAd) {
        this.bookBid = bookBid;
        this.immersiveReadTime = immersiveReadTime;
        this.immersiveReadDate = immersiveReadDate;
        this.hadGotFreeAd = hadGotFreeAd;
    }

    /**
     * Default-argument constructor: each set bit of the mask replaces the matching argument with its default.
     */
    public NBookImmersiveReadFreeAd(Integer bookBid, long immersiveReadTime, String immersiveReadDate,
                                    Boolean hadGotFreeAd, int mask, DefaultConstructorMarker marker) {
        // Each of bits 1, 2, 4 and 8 resets one argument in order. A mask of 0x0A keeps the id and
        // the date but sets the time to 0 and the flag to false.
        this((mask & 1) != 0 ? Integer.valueOf(0) : bookBid, (mask & 2) != 0 ? 0L : immersiveReadTime,
                (mask & 4) != 0 ? "" : immersiveReadDate, (mask & 8) != 0 ? Boolean.valueOf(false) : hadGotFreeAd);
    }

    public static final Creator<NBookImmersiveReadFreeAd> CREATOR = new Creator<NBookImmersiveReadFreeAd>() {
        @Override
        public NBookImmersiveReadFreeAd createFromParcel(Parcel in) {
            // Each nullable value is preceded by a flag, and the value itself is read only when
            // the flag is nonzero. Java evaluates the arguments left to right, so the reads follow
            // the write order exactly.
            return new NBookImmersiveReadFreeAd(in.readInt() == 0 ? null : Integer.valueOf(in.readInt()),
                    in.readLong(), in.readString(),
                    in.readInt() == 0 ? null : Boolean.valueOf(in.readInt() != 0));
        }

        @Override
        public NBookImmersiveReadFreeAd[] newArray(int size) {
            return new NBookImmersiveReadFreeAd[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null id writes just the flag 0, while an id of 7 writes 1 and then 7, so the id takes
        // one or two int slots.
        if (bookBid == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(bookBid);
        }
        dest.writeLong(immersiveReadTime);
        dest.writeString(immersiveReadDate);
        // The flag uses the same scheme: null writes 0, true writes 1 and then 1, and false writes
        // 1 and then 0.
        if (hadGotFreeAd == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(hadGotFreeAd ? 1 : 0);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NBookImmersiveReadFreeAd)) return false;
        NBookImmersiveReadFreeAd that = (NBookImmersiveReadFreeAd) o;
        if (!Intrinsics.areEqual(bookBid, that.bookBid)) return false;
        if (immersiveReadTime != that.immersiveReadTime) return false;
        if (!Intrinsics.areEqual(immersiveReadDate, that.immersiveReadDate)) return false;
        if (!Intrinsics.areEqual(hadGotFreeAd, that.hadGotFreeAd)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Boxed values hash through their own hashCode, with null contributing 0 to match areEqual
        // in equals.
        int result = bookBid == null ? 0 : bookBid.hashCode();
        result = 31 * result + Long.hashCode(immersiveReadTime);
        result = 31 * result + (immersiveReadDate == null ? 0 : immersiveReadDate.hashCode());
        result = 31 * result + (hadGotFreeAd == null ? 0 : hadGotFreeAd.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "NBookImmersiveReadFreeAd(bookBid=" + bookBid + ", immersiveReadTime=" + immersiveReadTime + ", immersiveReadDate=" + immersiveReadDate + ", hadGotFreeAd=" + hadGotFreeAd + ")";
    }

}
