/*
 * Holds three color strings (start, middle, end) that are mapped from JSON keys. Equality, hashing
 * and toString are value-based over all three, and the Parcelable pair copies them in a fixed
 * start, middle, end order. The no-arg constructor leaves every color null.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RBookCategoryBg implements Parcelable {

    @SerializedName("start_color")
    private String mStartColor;
    @SerializedName("middle_color")
    private String mMiddleColor;
    @SerializedName("end_color")
    private String mEndColor;

    public RBookCategoryBg(String startColor, String middleColor, String endColor) {
        this.mStartColor = startColor;
        this.mMiddleColor = middleColor;
        this.mEndColor = endColor;
    }

    // Each bit set in mask replaces the matching argument with its default value
    public RBookCategoryBg(String startColor, String middleColor, String endColor, int mask, DefaultConstructorMarker marker) {
        // Bit 1 nulls the start color, bit 2 the middle and bit 4 the end. Mask 7, used by the
        // no-arg constructor, nulls all three.
        this((mask & 1) != 0 ? null : startColor, (mask & 2) != 0 ? null : middleColor, (mask & 4) != 0 ? null : endColor);
    }

    public final String getStartColor() {
        return this.mStartColor;
    }

    public final String getMiddleColor() {
        return this.mMiddleColor;
    }

    public final String getEndColor() {
        return this.mEndColor;
    }

    public RBookCategoryBg() {
        this(null, null, null, 7, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RBookCategoryBg)) {
            return false;
        }
        RBookCategoryBg rBookCategoryBg = (RBookCategoryBg) obj;
        // Intrinsics.areEqual compares null-safely, so two instances with all colors null are
        // equal.
        if (!Intrinsics.areEqual(this.mStartColor, rBookCategoryBg.mStartColor)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mMiddleColor, rBookCategoryBg.mMiddleColor)) {
            return false;
        }
        return Intrinsics.areEqual(this.mEndColor, rBookCategoryBg.mEndColor);
    }

    @Override
    public int hashCode() {
        String startColor = this.mStartColor;
        // Multiplier-31 combination with 0 for null. If start and middle are null, the result is
        // (0*31 + 0)*31 plus the end color's hash, which is just that hash; if all three are null,
        // it is 0.
        int hashCode = (startColor == null ? 0 : startColor.hashCode()) * 31;
        String middleColor = this.mMiddleColor;
        int middleHash = (hashCode + (middleColor == null ? 0 : middleColor.hashCode())) * 31;
        String endColor = this.mEndColor;
        return middleHash + (endColor != null ? endColor.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "RBookCategoryBg(mStartColor=" + this.mStartColor + ", mMiddleColor=" + this.mMiddleColor + ", mEndColor=" + this.mEndColor + ')';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        // writeString records nulls itself, so no presence flags are needed. The order start,
        // middle, end must match the three reads in createItem.
        parcel.writeString(this.mStartColor);
        parcel.writeString(this.mMiddleColor);
        parcel.writeString(this.mEndColor);
    }

    public static final Parcelable.Creator<RBookCategoryBg> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return createItem(parcel);
        }

        public final RBookCategoryBg createItem(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Arguments are evaluated left to right, so the three readString calls line up with
            // the start, middle and end values written by writeToParcel.
            return new RBookCategoryBg(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            );
        }

        public final RBookCategoryBg[] createArray(int size) {
            return new RBookCategoryBg[size];
        }

        @Override
        public Object[] newArray(int size) {
            // Parcelable.Creator contract: gives callers a typed, all-null array of the requested
            // size.
            return createArray(size);
        }
    };
}
