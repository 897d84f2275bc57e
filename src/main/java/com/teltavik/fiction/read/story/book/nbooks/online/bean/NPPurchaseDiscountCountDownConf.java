/*
 * Holds one integer, read from the JSON key purchase_discount_countdown through Gson's
 * SerializedName, and carries it between Android components as a Parcelable. The value goes into
 * and comes out of a Parcel as a single int, and equality, hashing and the string form all depend
 * on that one field alone.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NPPurchaseDiscountCountDownConf implements Parcelable {

    @SerializedName("purchase_discount_countdown")
    private int mPurchaseDiscountTime;

    public NPPurchaseDiscountCountDownConf(int purchaseDiscountTime) {
        mPurchaseDiscountTime = purchaseDiscountTime;
    }

    // Uses the default value for each argument whose bit is set in the mask.
    public NPPurchaseDiscountCountDownConf(int purchaseDiscountTime, int mask, DefaultConstructorMarker marker) {
        // Only bit 1 matters here: a mask of 1 gives a value of 0, while a mask of 0 keeps the
        // passed value.
        this((mask & 1) != 0 ? 0 : purchaseDiscountTime);
    }

    public final int getPurchaseDiscountTime() {
        return mPurchaseDiscountTime;
    }

    public static final Creator<NPPurchaseDiscountCountDownConf> CREATOR = new Creator<>() {

        @Override
        public NPPurchaseDiscountCountDownConf createFromParcel(Parcel parcel) {
            // Reads the single int that writeToParcel writes. Any field added later must be read
            // here in the same order it is written.
            return new NPPurchaseDiscountCountDownConf(parcel.readInt());
        }

        @Override
        public NPPurchaseDiscountCountDownConf[] newArray(int i) {
            return new NPPurchaseDiscountCountDownConf[i];
        }
    };

    public NPPurchaseDiscountCountDownConf() {
        this(0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NPPurchaseDiscountCountDownConf)) {
            return false;
        }
        NPPurchaseDiscountCountDownConf purchaseDiscountConf = (NPPurchaseDiscountCountDownConf) other;
        return mPurchaseDiscountTime == purchaseDiscountConf.mPurchaseDiscountTime;
    }

    @Override
    public int hashCode() {
        // An Integer's hash is the value itself, so a countdown of 300 hashes to 300.
        return Integer.valueOf(mPurchaseDiscountTime).hashCode();
    }

    @Override
    public String toString() {
        return "NPPurchaseDiscountCountDownConf(mPurchaseDiscountTime=" + mPurchaseDiscountTime + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(mPurchaseDiscountTime);
    }
}
