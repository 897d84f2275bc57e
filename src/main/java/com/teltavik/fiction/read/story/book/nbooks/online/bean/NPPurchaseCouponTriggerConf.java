/*
 * Holds the numeric conditions for triggering a purchase coupon: a SKU page show count, two ad
 * show counts, a read-word count and a can_trigger flag value. Gson fills the fields from the
 * annotated JSON keys, setters let callers change them afterwards, and the object is passed around
 * as a Parcelable. Defaults exist only through the mask constructor, which the no-argument
 * constructor uses. writeToParcel and readFromParcel move the five ints in declaration order,
 * which is also the constructor's parameter order.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NPPurchaseCouponTriggerConf implements Parcelable {
    public static final Parcelable.Creator<NPPurchaseCouponTriggerConf> CREATOR = new Creator();
    @SerializedName("sku_page_show_time")
    private int mSkuPageShowTime;
    /**
     * The JSON key reward_ad_show_time fills mReaderRewardAdShowTime, while reader_ad_show_time
     * fills mNewReaderRewardAdShowTime further down. Keep this mapping when editing the keys.
     */
    @SerializedName("reward_ad_show_time")
    private int mReaderRewardAdShowTime;
    @SerializedName("read_words")
    private int mTriggerWords;
    @SerializedName("reader_ad_show_time")
    private int mNewReaderRewardAdShowTime;
    @SerializedName("can_trigger")
    private int mCanTrigger;

    /**
     * Parameter order is the order used by readFromParcel. Swapping two parameters would silently
     * swap those values after a parcel round trip.
     */
    public NPPurchaseCouponTriggerConf(int skuPageShowTime, int readerAdShowTime, int triggerWords, int newReaderAdShowTime, int canTrigger) {
        mSkuPageShowTime = skuPageShowTime;
        mReaderRewardAdShowTime = readerAdShowTime;
        mTriggerWords = triggerWords;
        mNewReaderRewardAdShowTime = newReaderAdShowTime;
        mCanTrigger = canTrigger;
    }

    // Arguments whose bit is set in mask fall back to their defaults.
    public NPPurchaseCouponTriggerConf(int skuPageShowTime, int readerAdShowTime, int triggerWords, int newReaderAdShowTime, int canTrigger, int mask, DefaultConstructorMarker marker) {
        // Bit 1 maps to skuPageShowTime (default 3), 2 to readerAdShowTime (default 8), 4 to
        // triggerWords (default 8000), 8 to newReaderAdShowTime (default 3) and 16 to canTrigger
        // (default 0). For example, mask 5 yields 3 and 8000 for the first and third values and
        // passes the rest through unchanged.
        this((mask & 1) != 0 ? 3 : skuPageShowTime, (mask & 2) != 0 ? 8 : readerAdShowTime, (mask & 4) != 0 ? 8000 : triggerWords, (mask & 8) != 0 ? 3 : newReaderAdShowTime, (mask & 16) != 0 ? 0 : canTrigger);
    }

    public final int getSkuPageShowTime() {
        return mSkuPageShowTime;
    }

    public final void setSkuPageShowTime(int skuPageShowTime) {
        mSkuPageShowTime = skuPageShowTime;
    }

    public final int getReaderRewardAdShowTime() {
        return mReaderRewardAdShowTime;
    }

    public final void setReaderRewardAdShowTime(int readerRewardAdShowTime) {
        mReaderRewardAdShowTime = readerRewardAdShowTime;
    }

    public final int getTriggerWords() {
        return mTriggerWords;
    }

    public final void setTriggerWords(int triggerWords) {
        mTriggerWords = triggerWords;
    }

    public final int getNewReaderRewardAdShowTime() {
        return mNewReaderRewardAdShowTime;
    }

    public final void setNewReaderRewardAdShowTime(int newReaderRewardAdShowTime) {
        mNewReaderRewardAdShowTime = newReaderRewardAdShowTime;
    }

    public final int getCanTrigger() {
        return mCanTrigger;
    }

    public final void setCanTrigger(int canTrigger) {
        mCanTrigger = canTrigger;
    }

    public NPPurchaseCouponTriggerConf() {
        // Mask 31 sets all five bits, so the object gets 3, 8, 8000, 3 and 0, not the zeros passed
        // as arguments.
        this(0, 0, 0, 0, 0, 31, (DefaultConstructorMarker) null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        // All five ints must match. The setters can change the result of equals and hashCode after
        // the object has been placed in a hash-based collection.
        if (this == other) {
            return true;
        } else if (!(other instanceof NPPurchaseCouponTriggerConf)) {
            return false;
        } else {
            NPPurchaseCouponTriggerConf conf = (NPPurchaseCouponTriggerConf) other;
            if (this.mSkuPageShowTime != conf.mSkuPageShowTime) {
                return false;
            } else if (this.mReaderRewardAdShowTime != conf.mReaderRewardAdShowTime) {
                return false;
            } else if (this.mTriggerWords != conf.mTriggerWords) {
                return false;
            } else if (this.mNewReaderRewardAdShowTime != conf.mNewReaderRewardAdShowTime) {
                return false;
            } else {
                return this.mCanTrigger == conf.mCanTrigger;
            }
        }
    }

    @Override
    public int hashCode() {
        // Combines the fields with multiplier 31 in declaration order. Int overflow simply wraps,
        // which is harmless for a hash.
        int result = this.mSkuPageShowTime;
        result = result * 31 + this.mReaderRewardAdShowTime;
        result = result * 31 + this.mTriggerWords;
        result = result * 31 + this.mNewReaderRewardAdShowTime;
        return result * 31 + this.mCanTrigger;
    }

    @Override
    public String toString() {
        return "NPPurchaseCouponTriggerConf(mSkuPageShowTime=" + this.mSkuPageShowTime + ", mReaderRewardAdShowTime=" + this.mReaderRewardAdShowTime + ", mTriggerWords=" + this.mTriggerWords + ", mNewReaderRewardAdShowTime=" + this.mNewReaderRewardAdShowTime + ", mCanTrigger=" + this.mCanTrigger + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // Five ints in declaration order. readFromParcel reads them back in the same sequence.
        out.writeInt(this.mSkuPageShowTime);
        out.writeInt(this.mReaderRewardAdShowTime);
        out.writeInt(this.mTriggerWords);
        out.writeInt(this.mNewReaderRewardAdShowTime);
        out.writeInt(this.mCanTrigger);
    }

    private static final class Creator implements Parcelable.Creator {
        @Override
        public NPPurchaseCouponTriggerConf createFromParcel(Parcel parcel) {
            return this.readFromParcel(parcel);
        }

        @Override
        public NPPurchaseCouponTriggerConf[] newArray(int size) {
            return this.createArray(size);
        }

        public final NPPurchaseCouponTriggerConf readFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The five reads are evaluated left to right, so each value lands in the constructor
            // parameter at the same position it was written from.
            return new NPPurchaseCouponTriggerConf(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt());
        }

        public final NPPurchaseCouponTriggerConf[] createArray(int size) {
            return new NPPurchaseCouponTriggerConf[size];
        }
    }
}
