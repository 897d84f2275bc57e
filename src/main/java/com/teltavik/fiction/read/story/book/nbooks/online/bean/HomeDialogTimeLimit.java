/*
 * Wraps a single nullable Integer, the per-day limit from the day_limit JSON key, for use inside
 * HomeDialogData and for Parcel transport. In the Parcel form, an int flag comes first and the
 * value follows only when the flag is 1.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class HomeDialogTimeLimit implements Parcelable {
    /**
     * 每天唤起次数
     */
    @SerializedName("day_limit")
    private Integer dayLimit;

    public HomeDialogTimeLimit(Integer dayLimit) {
        this.dayLimit = dayLimit;
    }

    /**
     * Bit 1 of mask replaces the argument with 0, not null. The no-argument constructor passes
     * mask 1, so a default instance has dayLimit 0, while the public one-argument constructor can
     * still set null.
     */
    public HomeDialogTimeLimit(Integer fieldValue0, int mask, DefaultConstructorMarker $constructor_marker) {
        this((mask & 1) != 0 ? Integer.valueOf(0) : fieldValue0);
    }

    public final Integer getDayLimit() {
        return this.dayLimit;
    }

    public HomeDialogTimeLimit() {
        this(null, 1, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof HomeDialogTimeLimit)) return false;

        HomeDialogTimeLimit that = (HomeDialogTimeLimit) other;
        if (!Intrinsics.areEqual(dayLimit, that.dayLimit)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        Integer fieldValue0 = dayLimit;
        // The hash is just the Integer's hash, so dayLimit 3 hashes to 3 and null hashes to 0.
        return (fieldValue0 != null ? fieldValue0.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "HomeDialogTimeLimit(dayLimit=" + dayLimit + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Integer limit = dayLimit;
        // Null is written as a single 0; a value such as 3 is written as 1 then 3.
        if (limit == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(limit);
        }

    }

    public static final Parcelable.Creator<HomeDialogTimeLimit> CREATOR = new Parcelable.Creator<HomeDialogTimeLimit>() {
        @Override
        public HomeDialogTimeLimit createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads the flag first and reads the value only when the flag is non-zero, mirroring
            // writeToParcel. HomeDialogData calls this directly after reading its own presence
            // flag.
            return new HomeDialogTimeLimit(parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()));
        }

        @Override
        public HomeDialogTimeLimit[] newArray(int size) {
            return new HomeDialogTimeLimit[size];
        }
    };
}
