/*
 * Carries one statistic entry: a count, a feeling label and a percentage, bound to JSON keys by
 * the annotations. The defaults are 0, null and 0. equals and hashCode cover all three fields.
 * Parceling writes count, feeling, percentage in that order, and CREATOR reads them back in the
 * same order.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NPStatistics implements Parcelable {

    /**
     * Has no getter here, but it is still part of equals, hashCode, toString and parceling.
     */
    @SerializedName("count")
    private int count;

    @SerializedName("feeling")
    private String feeling;

    @SerializedName("percentage")
    private int percentage;

    public NPStatistics() {
        // Mask 7 sets all three bits, so count and percentage become 0 and feeling becomes null.
        this(0, null, 0, 7, null);
    }

    public NPStatistics(int count, String feeling, int percentage) {
        this.count = count;
        this.feeling = feeling;
        this.percentage = percentage;
    }

    // Each set bit in the mask replaces the matching argument with its default value.
    public NPStatistics(int i, String str, int i2, int i3, DefaultConstructorMarker defaultConstructorMarker) {
        this((i3 & 1) != 0 ? 0 : i, (i3 & 2) != 0 ? null : str, (i3 & 4) != 0 ? 0 : i2);
    }

    public final String getFeeling() {
        return this.feeling;
    }

    public final int getPercentage() {
        return this.percentage;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NPStatistics)) {
            return false;
        }
        NPStatistics nPStatistics = (NPStatistics) other;
        if (this.count != nPStatistics.count) {
            return false;
        }
        if (!Intrinsics.areEqual(this.feeling, nPStatistics.feeling)) {
            return false;
        }
        if (this.percentage != nPStatistics.percentage) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: count 2, feeling null and percentage 50 give (2*31 + 0)*31 + 50 = 1972.
        int i = this.count * 31;
        String str = this.feeling;
        return ((i + (str == null ? 0 : str.hashCode())) * 31) + this.percentage;
    }

    @Override
    public String toString() {
        return "NPStatistics(count=" + this.count + ", feeling=" + this.feeling + ", percentage=" + this.percentage + ')';
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // The primitive ints need no presence flag; only the string can be null, and writeString
        // carries that null through.
        out.writeInt(this.count);
        out.writeString(this.feeling);
        out.writeInt(this.percentage);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public static final Creator<NPStatistics> CREATOR = new Creator<NPStatistics>() {
        @Override
        public NPStatistics createFromParcel(Parcel parcel) {
            return fromParcel(parcel);
        }

        public final NPStatistics fromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Arguments are evaluated left to right, so the reads follow the write order int,
            // string, int.
            return new NPStatistics(parcel.readInt(), parcel.readString(), parcel.readInt());
        }

        public final NPStatistics[] createArray(int size) {
            return new NPStatistics[size];
        }

        @Override
        public NPStatistics[] newArray(int size) {
            return createArray(size);
        }
    };
}
