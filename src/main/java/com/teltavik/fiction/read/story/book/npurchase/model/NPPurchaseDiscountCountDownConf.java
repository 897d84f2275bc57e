/*
 * Wraps one integer read from the JSON key "purchase_discount_countdown" and makes it Parcelable,
 * so it can travel nested inside NPPurchaseDiscountResponse. The parcel holds exactly that int in
 * a single slot, which writeToParcel writes and the creator reads. Equality and the hash depend
 * only on this value.
 */
package com.teltavik.fiction.read.story.book.npurchase.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

/**
 * describe : 打折倒记时
 */
public final class NPPurchaseDiscountCountDownConf implements Parcelable {

    /**
     * Gson can build the object through the no-argument constructor, which sets 0, so an absent
     * key leaves this field at 0.
     */
    @SerializedName("purchase_discount_countdown")
    private int mPurchaseDiscountTime;

    public NPPurchaseDiscountCountDownConf(){
        this(0);
    }

    public NPPurchaseDiscountCountDownConf(int mPurchaseDiscountTime) {
        this.mPurchaseDiscountTime = mPurchaseDiscountTime;
    }

    public final int getPurchaseDiscountTime() {
        return mPurchaseDiscountTime;
    }

    public static final class NPPurchaseDiscountCountDownConfCreator implements Parcelable.Creator<NPPurchaseDiscountCountDownConf> {

        @Override
        public NPPurchaseDiscountCountDownConf createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads the single int that writeToParcel writes. Adding a field means adding a read
            // here and a write there, in the same order.
            return new NPPurchaseDiscountCountDownConf(parcel.readInt());
        }

        @Override
        public NPPurchaseDiscountCountDownConf[] newArray(int size) {
            return new NPPurchaseDiscountCountDownConf[size];
        }
    }

    public static final Creator<NPPurchaseDiscountCountDownConf> CREATOR = new NPPurchaseDiscountCountDownConfCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof NPPurchaseDiscountCountDownConf)) return false;

        return this.mPurchaseDiscountTime == ((NPPurchaseDiscountCountDownConf) other).mPurchaseDiscountTime;
    }

    @Override
    public int hashCode() {
        // The boxed Integer's hash is the int itself, so a value of 300 hashes to 300.
        return Integer.valueOf(this.mPurchaseDiscountTime).hashCode();
    }

    @Override
    public String toString() {
        String string = "NPPurchaseDiscountCountDownConf(mPurchaseDiscountTime=" + this.mPurchaseDiscountTime + ')';
        return string;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(this.mPurchaseDiscountTime);
    }
}
