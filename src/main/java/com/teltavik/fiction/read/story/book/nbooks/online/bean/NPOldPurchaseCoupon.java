/*
 * Carries a discount countdown and a maximum-discount string, which Gson maps from JSON and which
 * travels as a Parcelable. The countdown is a primitive int, so it is written and read without a
 * presence flag. The string relies on Parcel's own null handling. writeToParcel and CREATOR keep
 * the order int, then string.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NPOldPurchaseCoupon implements Parcelable {
    /**
     * Because this is a primitive that defaults to 0, a countdown of zero cannot be told apart
     * from one that was never set.
     */
    @SerializedName(value = "discount_coupon_countdown")
    private int discountCountdown;
    @SerializedName(value = "max_percent")
    private String maxDiscount;
    public static final Creator<NPOldPurchaseCoupon> CREATOR = new Creator<NPOldPurchaseCoupon>() {
        public NPOldPurchaseCoupon createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new NPOldPurchaseCoupon(parcel.readInt(), parcel.readString());
        }

        public NPOldPurchaseCoupon[] newArray(int size) {
            return new NPOldPurchaseCoupon[size];
        }
    };

    public NPOldPurchaseCoupon(int discountCountdown, String maxDiscount) {
        this.discountCountdown = discountCountdown;
        this.maxDiscount = maxDiscount;
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public NPOldPurchaseCoupon(int discountCountdown, String maxDiscount, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // The defaults are 0 and null; the no-argument constructor passes mask 3 to take both.
        this((mask & 1) != 0 ? 0 : discountCountdown, (mask & 2) != 0 ? null : maxDiscount);
    }

    public final int getDiscountCountdown() {
        return this.discountCountdown;
    }

    public final String getMaxDiscount() {
        return this.maxDiscount;
    }

    public NPOldPurchaseCoupon() {
        this(0, (String) null, 3, (DefaultConstructorMarker) null);
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NPOldPurchaseCoupon)) {
            return false;
        }
        NPOldPurchaseCoupon coupon = (NPOldPurchaseCoupon) other;
        // The int is compared directly; only the string needs the null-safe check.
        if (this.discountCountdown != coupon.discountCountdown) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.maxDiscount, (Object) coupon.maxDiscount)) {
            return false;
        }
        return true;
    }

    /**
     * A countdown of 2 with a null string gives 2*31 + 0 = 62.
     */
    public int hashCode() {
        int result = this.discountCountdown * 31;
        String discount = this.maxDiscount;
        return result + (discount == null ? 0 : discount.hashCode());
    }

    public String toString() {
        return "NPOldPurchaseCoupon(discountCountdown=" + this.discountCountdown + ", maxDiscount=" + this.maxDiscount + ')';
    }

    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(this.discountCountdown);
        out.writeString(this.maxDiscount);
    }
}
