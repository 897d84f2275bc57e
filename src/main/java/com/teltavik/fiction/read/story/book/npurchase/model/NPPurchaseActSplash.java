/*
 * Carries a shorter form of a purchase activity: an end time, an activity type and a maximum
 * discount, read by Gson from single-letter JSON keys. isActive tells whether the end time, taken
 * as seconds, is still in the future. The class is Parcelable, with writeToParcel and CREATOR
 * sending the three fields in the same fixed order. equals and hashCode cover all three fields.
 */
package com.teltavik.fiction.read.story.book.npurchase.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NPPurchaseActSplash implements Parcelable {
    @SerializedName(value = "a")
    private long endTime;
    @SerializedName(value = "b")
    private String activityType;
    @SerializedName(value = "c")
    private String maxDiscount;

    /**
     * The defaults give endTime 0, so isActive returns false for an instance built this way.
     */
    public NPPurchaseActSplash() {
        this(0L, "", "");
    }

    /**
     * Both strings must be non-null, which hashCode depends on. The parcel creator also builds
     * through this constructor.
     */
    public NPPurchaseActSplash(
            long endTime,
            String activityType,
            String maxDiscount
    ) {
        Intrinsics.checkNotNullParameter(activityType, "activityType");
        Intrinsics.checkNotNullParameter(maxDiscount, "maxDiscount");
        this.endTime = endTime;
        this.activityType = activityType;
        this.maxDiscount = maxDiscount;
    }

    public final String getActivityType() {
        return activityType;
    }

    public final String getMaxDiscount() {
        return maxDiscount;
    }

    // endTime is in seconds
    public final boolean isActive() {
        // Scales seconds to milliseconds before comparing with the clock. The comparison is
        // strict, so an end equal to the current millisecond counts as ended.
        return endTime * 1000 > System.currentTimeMillis();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NPPurchaseActSplash)) return false;
        NPPurchaseActSplash that = (NPPurchaseActSplash) o;
        if (endTime != that.endTime) return false;
        if (!Intrinsics.areEqual(activityType, that.activityType)) return false;
        if (!Intrinsics.areEqual(maxDiscount, that.maxDiscount)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return (Long.hashCode(endTime) * 31 + activityType.hashCode()) * 31 + maxDiscount.hashCode();
    }

    @Override
    public String toString() {
        return "NPPurchaseActSplash(endTime=" + endTime + ", activityType=" + activityType + ", maxDiscount=" + maxDiscount + ')';
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // The order is endTime, activityType, maxDiscount, and createFromParcel must read in the
        // same order.
        out.writeLong(this.endTime);
        out.writeString(this.activityType);
        out.writeString(this.maxDiscount);
    }

    public static final Creator<NPPurchaseActSplash> CREATOR = new Creator<NPPurchaseActSplash>() {

        @Override
        public NPPurchaseActSplash createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            long endTime = parcel.readLong();
            String activityType = parcel.readString();
            String maxDiscount = parcel.readString();
            return new NPPurchaseActSplash(endTime, activityType, maxDiscount);
        }

        public NPPurchaseActSplash[] makeArray(int size) {
            return new NPPurchaseActSplash[size];
        }

        @Override
        public NPPurchaseActSplash[] newArray(int i) {
            return makeArray(i);
        }
    };
}
