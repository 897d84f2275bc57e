/*
 * Holds one row of the camp_bundle_free_ad table, keyed by a date string, with a start time, an
 * end time and a use count for an ad-free period. It can also travel between Android components as
 * a Parcelable. The four fields go through the constructor, writeToParcel, the creator's reader,
 * equals, hashCode and toString in one fixed order. A field added to one of these must be added to
 * all of them.
 */
package com.teltavik.fiction.read.story.book.nbooks.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import kotlin.jvm.internal.Intrinsics;

/**
 * 包场以后的免广告机制
 */
@Table("camp_bundle_free_ad")
public final class NCampBundleFreeAd implements Parcelable {

    // 免广告时间，按照天为维度
    @Column("free_ad_date")
    @PrimaryKey(AssignType.BY_MYSELF)
    private String freeAdDate;

    // 免广告开始时间
    @Column("free_ad_start")
    private long freeAdStartTime;

    // 免广告结束时间
    @Column("free_ad_end")
    private long freeAdEndTime;

    // 免广告的使用次数
    @Column("used_count")
    private int freeAdUsedCount;

    /**
     * Stores its arguments unchanged; nothing checks that the start comes before the end or that
     * the count is non-negative. The key is assigned by the app rather than generated by the ORM,
     * so two objects with one date stand for the same row.
     */
    public NCampBundleFreeAd(String freeAdDate, long freeAdStartTime, long freeAdEndTime, int freeAdUsedCount) {
        this.freeAdDate = freeAdDate;
        this.freeAdStartTime = freeAdStartTime;
        this.freeAdEndTime = freeAdEndTime;
        this.freeAdUsedCount = freeAdUsedCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Fails fast with an exception naming "out" if the parcel is null. The writes then follow
        // the order string, long, long, int, which the creator reads back in the same order.
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.freeAdDate);
        out.writeLong(this.freeAdStartTime);
        out.writeLong(this.freeAdEndTime);
        out.writeInt(this.freeAdUsedCount);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NCampBundleFreeAd)) {
            return false;
        } else {
            NCampBundleFreeAd ad = (NCampBundleFreeAd)other;
            // areEqual is null-safe, so two records with no date can still match on their other
            // fields.
            if (!Intrinsics.areEqual(this.freeAdDate, ad.freeAdDate)) {
                return false;
            } else if (this.freeAdStartTime != ad.freeAdStartTime) {
                return false;
            } else if (this.freeAdEndTime != ad.freeAdEndTime) {
                return false;
            } else {
                return this.freeAdUsedCount == ad.freeAdUsedCount;
            }
        }
    }

    @Override
    public int hashCode() {
        String date = this.freeAdDate;
        int result = 0;
        // A null date hashes as 0, which matches equals treating two nulls as equal.
        if (date != null) {
            result = date.hashCode();
        }
        int startHash = Long.hashCode(this.freeAdStartTime);
        int endHash = Long.hashCode(this.freeAdEndTime);
        // This is the usual fold with a multiplier of 31, and Long.hashCode XORs the two 32-bit
        // halves of a long. For example, a null date, start 4294967296 (hash 1), end 0 and count 2
        // give ((0*31+1)*31+0)*31+2 = 963.
        return (((result * 31 + startHash) * 31 + endHash) * 31 + this.freeAdUsedCount);
    }

    @Override
    public String toString() {
        return "NCampBundleFreeAd(freeAdDate=" + this.freeAdDate + ", freeAdStartTime=" + this.freeAdStartTime + ", freeAdEndTime=" + this.freeAdEndTime + ", freeAdUsedCount=" + this.freeAdUsedCount + ")";
    }

    /**
     * Android looks up this public static field by name to rebuild instances from a parcel. It is
     * assigned once, in the static block.
     */
    public static final Parcelable.Creator<NCampBundleFreeAd> CREATOR;

    static {
        final class NCampBundleFreeAdCreator implements Parcelable.Creator {
            @Override
            public Object createFromParcel(Parcel parcel) {
                // Delegates to the typed reader so the raw interface method still returns an
                // NCampBundleFreeAd.
                return readFromParcel(parcel);
            }

            public final NCampBundleFreeAd readFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Java evaluates the arguments left to right, so the reads run date, start, end,
                // count. That order must match writeToParcel exactly or the values land in the
                // wrong fields.
                return new NCampBundleFreeAd(parcel.readString(),
                        parcel.readLong(),
                        parcel.readLong(),
                        parcel.readInt());
            }

            public final NCampBundleFreeAd[] newBeanArray(int size) {
                // Returns an array of nulls of the requested length, as newArray must.
                return new NCampBundleFreeAd[size];
            }

            @Override
            public Object[] newArray(int size) {
                return newBeanArray(size);
            }
        }

        CREATOR = (Parcelable.Creator) (new NCampBundleFreeAdCreator());
    }
}
