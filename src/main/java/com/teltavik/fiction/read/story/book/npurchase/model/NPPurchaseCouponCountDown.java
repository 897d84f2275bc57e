/*
 * Pairs an integer coupon countdown with an optional NPPurchaseCountDownConf trigger condition,
 * both read by Gson from JSON. The nested condition may be null, so hashCode, equals and the
 * parcel form each handle that case. The parcel writes the countdown int, then a presence flag,
 * then the condition's own five ints when it is present.
 */
package com.teltavik.fiction.read.story.book.npurchase.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NPPurchaseCouponCountDown implements Parcelable {

    @SerializedName(value = "ecpm_coupon_countdown")
    private int mEcpmCouponCountdown;

    @SerializedName(value = "trigger_condition")
    private NPPurchaseCountDownConf mTriggerCondition;

    public NPPurchaseCouponCountDown() {
        // Defaults to a zero countdown and no trigger condition, so callers reading
        // getTriggerCondition must allow for null.
        this(0, null);
    }

    public NPPurchaseCouponCountDown(
            int mEcpmCouponCountdown,
            NPPurchaseCountDownConf mTriggerCondition
    ) {
        this.mEcpmCouponCountdown = mEcpmCouponCountdown;
        this.mTriggerCondition = mTriggerCondition;
    }

    public final int getEcpmCouponCountdown() {
        return mEcpmCouponCountdown;
    }

    public final NPPurchaseCountDownConf getTriggerCondition() {
        return mTriggerCondition;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NPPurchaseCouponCountDown)) return false;
        NPPurchaseCouponCountDown that = (NPPurchaseCouponCountDown) o;
        if (mEcpmCouponCountdown != that.mEcpmCouponCountdown) return false;
        // Intrinsics.areEqual treats two nulls as equal and otherwise uses
        // NPPurchaseCountDownConf.equals.
        if (!Intrinsics.areEqual(mTriggerCondition, that.mTriggerCondition)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // For example, countdown 5 with a null condition gives 5*31 + 0 = 155, and the default
        // instance hashes to 0.
        int result = mEcpmCouponCountdown * 31;
        NPPurchaseCountDownConf mTriggerCondition = this.mTriggerCondition;
        return result + (mTriggerCondition == null ? 0 : mTriggerCondition.hashCode());
    }

    @Override
    public String toString() {
        return "NPPurchaseCouponCountDown(mEcpmCouponCountdown=" + mEcpmCouponCountdown + ", mTriggerCondition=" + mTriggerCondition + ')';
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(this.mEcpmCouponCountdown);
        // With a condition present the layout is the countdown, int 1, then five ints from the
        // nested writeToParcel. With no condition it is the countdown and int 0.
        NPPurchaseCountDownConf npPurchaseCountDownConf = this.mTriggerCondition;
        if (npPurchaseCountDownConf == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            npPurchaseCountDownConf.writeToParcel(out, flags);
        }
    }

    public static final Creator<NPPurchaseCouponCountDown> CREATOR = new Creator<NPPurchaseCouponCountDown>() {

        @Override
        public NPPurchaseCouponCountDown createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            int mEcpmCouponCountdown = parcel.readInt();
            NPPurchaseCountDownConf mTriggerCondition;
            // This flag must be read after the countdown int, matching the write order. A 0
            // restores null, and any other value leads to reading a nested condition.
            if (parcel.readInt() == 0) {
                mTriggerCondition = null;
            } else {
                mTriggerCondition = NPPurchaseCountDownConf.CREATOR.createFromParcel(
                        parcel
                );
            }
            return new NPPurchaseCouponCountDown(mEcpmCouponCountdown, mTriggerCondition);
        }

        public NPPurchaseCouponCountDown[] makeArray(int size) {
            return new NPPurchaseCouponCountDown[size];
        }

        @Override
        public NPPurchaseCouponCountDown[] newArray(int i) {
            return makeArray(i);
        }
    };
}
