/*
 * Carries two nullable Integer settings that Gson reads from enable_user_days and day_limit, and
 * passes them through a Parcel. The no-argument constructor routes through the mask constructor,
 * so a default instance holds 3 and 0. The two-argument constructor keeps whatever it is given,
 * nulls included. In a Parcel each field is a presence flag followed by its value, and
 * createFromParcel reads that same pairing back in the same order.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ExitVideoConf implements Parcelable {
    @SerializedName("enable_user_days")
    private Integer enableUserDays;
    @SerializedName("day_limit")
    private Integer dayLimit;

    public ExitVideoConf(Integer enableUserDays, Integer dayLimit) {
        this.enableUserDays = enableUserDays;
        this.dayLimit = dayLimit;
    }

    /**
     * Bit 1 of i swaps enableUserDays for 3 and bit 2 swaps dayLimit for 0. With i = 3 both
     * defaults apply, giving (3, 0); with i = 2 only dayLimit is replaced.
     */
    public ExitVideoConf(Integer enableUserDays, Integer dayLimit, int i, DefaultConstructorMarker marker) {
        this((i & 1) != 0 ? Integer.valueOf(3) : enableUserDays, (i & 2) != 0 ? Integer.valueOf(0) : dayLimit);
    }

    public ExitVideoConf() {
        this((Integer) null, (Integer) null, 3, (DefaultConstructorMarker) null);
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExitVideoConf)) {
            return false;
        }
        ExitVideoConf exitVideoConf = (ExitVideoConf) obj;
        if (!Intrinsics.areEqual(enableUserDays, exitVideoConf.enableUserDays)) {
            return false;
        }
        if (!Intrinsics.areEqual(dayLimit, exitVideoConf.dayLimit)) {
            return false;
        }
        return true;
    }

    /**
     * An Integer hashes to its own value, so (3, 0) hashes to 3 * 31 + 0 = 93, and a null field
     * counts as 0.
     */
    public int hashCode() {
        Integer enableUserDays = this.enableUserDays;
        int i = 0;
        int hashCode = (enableUserDays == null ? 0 : enableUserDays.hashCode()) * 31;
        Integer dayLimit = this.dayLimit;
        if (dayLimit != null) {
            i = dayLimit.hashCode();
        }
        return hashCode + i;
    }

    public String toString() {
        return "ExitVideoConf(enableUserDays=" + enableUserDays + ", dayLimit=" + dayLimit + ')';
    }

    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        // Writes a lone 0 for null, or 1 followed by the value, so (3, null) becomes the ints 1,
        // 3, 0.
        if (enableUserDays == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(enableUserDays.intValue());
        }
        if (dayLimit == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(dayLimit.intValue());
        }
    }

    public static final Creator<ExitVideoConf> CREATOR = new Creator<ExitVideoConf>() {
        @Override
        public ExitVideoConf createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Each flag decides whether the next int is consumed. Left-to-right evaluation reads
            // enableUserDays' flag and value before dayLimit's pair.
            return new ExitVideoConf(parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()),
                    parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt()) : null);
        }

        @Override
        public ExitVideoConf[] newArray(int size) {
            return new ExitVideoConf[size];
        }
    };
}
