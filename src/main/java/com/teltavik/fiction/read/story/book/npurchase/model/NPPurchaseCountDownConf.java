/*
 * Holds count-down trigger settings that Gson fills from JSON: four timing or word-count integers
 * and a can_trigger value. NPPurchaseCouponCountDown embeds one as its trigger condition. All five
 * fields are plain ints, so equals compares them directly. The parcel form is just the five ints
 * in declaration order, which createFromParcel reads back in the same order.
 */
package com.teltavik.fiction.read.story.book.npurchase.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NPPurchaseCountDownConf implements Parcelable {

    @SerializedName(value = "sku_page_show_time")
    private int mSkuPageShowTime;

    @SerializedName(value = "reward_ad_show_time")
    private int mReaderRewardAdShowTime;

    @SerializedName(value = "read_words")
    private int mTriggerWords;

    /**
     * Field and getter names differ from the JSON keys, and the key given here is what Gson
     * matches.
     */
    @SerializedName(value = "reader_ad_show_time")
    private int mNewReaderRewardAdShowTime;

    @SerializedName(value = "can_trigger")
    private int mCanTrigger;

    public NPPurchaseCountDownConf() {
        // Defaults in argument order are mSkuPageShowTime 3, mReaderRewardAdShowTime 8,
        // mTriggerWords 8000, mNewReaderRewardAdShowTime 3 and mCanTrigger 0. Gson uses a
        // no-argument constructor when one exists, so keys missing from the JSON keep these
        // values.
        this(3, 8, 8000, 3, 0);
    }

    /**
     * Takes values in the order the fields are declared and parceled, with no range checks.
     */
    public NPPurchaseCountDownConf(
            int mSkuPageShowTime,
            int mReaderRewardAdShowTime,
            int mTriggerWords,
            int mNewReaderRewardAdShowTime,
            int mCanTrigger
    ) {
        this.mSkuPageShowTime = mSkuPageShowTime;
        this.mReaderRewardAdShowTime = mReaderRewardAdShowTime;
        this.mTriggerWords = mTriggerWords;
        this.mNewReaderRewardAdShowTime = mNewReaderRewardAdShowTime;
        this.mCanTrigger = mCanTrigger;
    }

    public final int getSkuPageShowTime() {
        return mSkuPageShowTime;
    }

    public final int getReaderRewardAdShowTime() {
        return mReaderRewardAdShowTime;
    }

    public final int getTriggerWords() {
        return mTriggerWords;
    }

    public final int getNewReaderRewardAdShowTime() {
        return mNewReaderRewardAdShowTime;
    }

    public final int getCanTrigger() {
        return mCanTrigger;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NPPurchaseCountDownConf)) return false;
        NPPurchaseCountDownConf that = (NPPurchaseCountDownConf) o;
        if (mSkuPageShowTime != that.mSkuPageShowTime) return false;
        if (mReaderRewardAdShowTime != that.mReaderRewardAdShowTime) return false;
        if (mTriggerWords != that.mTriggerWords) return false;
        if (mNewReaderRewardAdShowTime != that.mNewReaderRewardAdShowTime) return false;
        if (mCanTrigger != that.mCanTrigger) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the fields in order with the multiplier 31. For the defaults it works out as
        // ((((3*31+8)*31+8000)*31+3)*31+0) = 10696984.
        return (((mSkuPageShowTime * 31 + mReaderRewardAdShowTime) * 31 + mTriggerWords) * 31
                + mNewReaderRewardAdShowTime) * 31 + mCanTrigger;
    }

    @Override
    public String toString() {
        return "NPPurchaseCountDownConf(mSkuPageShowTime=" + mSkuPageShowTime + ", mReaderRewardAdShowTime=" + mReaderRewardAdShowTime + ", mTriggerWords=" + mTriggerWords + ", mNewReaderRewardAdShowTime=" + mNewReaderRewardAdShowTime + ", mCanTrigger=" + mCanTrigger + ')';
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // Writes five ints with no presence flags, since none of the fields can be null.
        out.writeInt(this.mSkuPageShowTime);
        out.writeInt(this.mReaderRewardAdShowTime);
        out.writeInt(this.mTriggerWords);
        out.writeInt(this.mNewReaderRewardAdShowTime);
        out.writeInt(this.mCanTrigger);
    }

    public static final Creator<NPPurchaseCountDownConf> CREATOR = new Creator<NPPurchaseCountDownConf>() {

        @Override
        public NPPurchaseCountDownConf createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads must match the write order above. Because every value is an int, swapping two
            // reads would silently swap those settings.
            int mSkuPageShowTime = parcel.readInt();
            int mReaderRewardAdShowTime = parcel.readInt();
            int mTriggerWords = parcel.readInt();
            int mNewReaderRewardAdShowTime = parcel.readInt();
            int mCanTrigger = parcel.readInt();
            return new NPPurchaseCountDownConf(mSkuPageShowTime, mReaderRewardAdShowTime, mTriggerWords, mNewReaderRewardAdShowTime, mCanTrigger);
        }

        public NPPurchaseCountDownConf[] makeArray(int size) {
            return new NPPurchaseCountDownConf[size];
        }

        @Override
        public NPPurchaseCountDownConf[] newArray(int i) {
            return makeArray(i);
        }
    };
}
