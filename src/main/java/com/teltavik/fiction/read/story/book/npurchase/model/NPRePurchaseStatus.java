/*
 * Holds ten integers from the repurchase status JSON: a status code, upper and lower coin limits,
 * and an ecpm_downgrade value. The remaining fields have JSON names that tie them to status 1, 2
 * or 3. Gson fills the fields by their serialized names, and the class travels as a Parcelable
 * whose layout is the ten ints in field order. The constructor's parameter order, the creator's
 * reads and writeToParcel's writes all follow that same order. A change to one must be mirrored in
 * the other two.
 */
package com.teltavik.fiction.read.story.book.npurchase.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

/**
 * describe : 补充金币状态
 */
public final class NPRePurchaseStatus implements Parcelable {

    /**
     * Every field starts at 0. Gson can use this constructor, so any key missing from the JSON
     * stays 0.
     */
    public NPRePurchaseStatus() {
        this(0, 0, 0, 0, 0, 0,
                0, 0, 0, 0);
    }

    /**
     * Arguments map to fields by position. All ten are int, so swapping two still compiles, which
     * means callers and the creator must keep this exact order.
     */
    public NPRePurchaseStatus(int status, int maxCoinLimit, int minCoinLimit, int maxChapterNumInStatusOne,
                              int remainMaxChapterNumInStatusOne, int status2SkuPageShowTime,
                              int status2RewardAdShowTime, int remainTimesInStatusThree,
                              int extraBonusInStatusThree, int ecpmDowngrade) {
        this.status = status;
        this.maxCoinLimit = maxCoinLimit;
        this.minCoinLimit = minCoinLimit;
        this.maxChapterNumInStatusOne = maxChapterNumInStatusOne;
        this.remainMaxChapterNumInStatusOne = remainMaxChapterNumInStatusOne;
        this.status2SkuPageShowTime = status2SkuPageShowTime;
        this.status2RewardAdShowTime = status2RewardAdShowTime;
        this.remainTimesInStatusThree = remainTimesInStatusThree;
        this.extraBonusInStatusThree = extraBonusInStatusThree;
        this.ecpmDowngrade = ecpmDowngrade;
    }

    /**
     * The JSON "status" code. The fields prefixed for status 1, 2 and 3 are named after particular
     * values of it.
     */
    @SerializedName("status")
    private int status;

    /**
     * Upper coin bound from "rcoins_limit_max". The lower bound from "rcoins_limit_min" is stored
     * next, and they are parcelled in that same order.
     */
    @SerializedName("rcoins_limit_max")
    private int maxCoinLimit;

    @SerializedName("rcoins_limit_min")
    private int minCoinLimit;

    @SerializedName("status_1_max_chapter_num")
    private int maxChapterNumInStatusOne;

    @SerializedName("status_1_remain_max_chapter_num")
    private int remainMaxChapterNumInStatusOne;

    @SerializedName("status_2_sku_page_show_time")
    private int status2SkuPageShowTime;

    @SerializedName("status_2_reward_ad_show_time")
    private int status2RewardAdShowTime;

    @SerializedName("status_3_remain_times")
    private int remainTimesInStatusThree;

    @SerializedName("status_3_extra_bonus")
    private int extraBonusInStatusThree;

    @SerializedName("ecpm_downgrade")
    private int ecpmDowngrade;

    public final int getStatus() {
        return status;
    }

    public final int getMaxCoinLimit() {
        return maxCoinLimit;
    }

    public final int getMinCoinLimit() {
        return minCoinLimit;
    }

    public final int getMaxChapterNumInStatusOne() {
        return maxChapterNumInStatusOne;
    }

    public final int getRemainMaxChapterNumInStatusOne() {
        return remainMaxChapterNumInStatusOne;
    }

    public final int getStatus2SkuPageShowTime() {
        return status2SkuPageShowTime;
    }

    public final int getStatus2RewardAdShowTime() {
        return status2RewardAdShowTime;
    }

    public final int getRemainTimesInStatusThree() {
        return remainTimesInStatusThree;
    }

    public final int getExtraBonusInStatusThree() {
        return extraBonusInStatusThree;
    }

    public final int getEcpmDowngrade() {
        return ecpmDowngrade;
    }

    public static final class NPRePurchaseStatusCreator implements Parcelable.Creator<NPRePurchaseStatus> {

        @Override
        public NPRePurchaseStatus createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the ten reads fill the parameters in
            // order. The first int becomes status and the tenth becomes ecpmDowngrade, matching
            // writeToParcel.
            return new NPRePurchaseStatus(parcel.readInt(), parcel.readInt(), parcel.readInt(),
                    parcel.readInt(), parcel.readInt(), parcel.readInt(),
                    parcel.readInt(), parcel.readInt(), parcel.readInt(),
                    parcel.readInt());
        }

        @Override
        public NPRePurchaseStatus[] newArray(int size) {
            return new NPRePurchaseStatus[size];
        }
    }

    public static final Creator<NPRePurchaseStatus> CREATOR = new NPRePurchaseStatusCreator();

    @Override
    public String toString() {
        String string = "NPRePurchaseStatus(" +
                "status=" + this.status + ", " +
                "maxCoinLimit=" + this.maxCoinLimit + ", " +
                "minCoinLimit=" + this.minCoinLimit + ", " +
                "maxChapterNumInStatusOne=" + this.maxChapterNumInStatusOne + ", " +
                "remainMaxChapterNumInStatusOne=" + this.remainMaxChapterNumInStatusOne + ", " +
                "remainTimesInStatusThree=" + this.remainTimesInStatusThree + ", " +
                "extraBonusInStatusThree=" + this.extraBonusInStatusThree + ')';
        return string;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // The write order matches the constructor's parameter order. For example, a status of 2
        // with coin limits of 500 and 100 goes out as 2, 500, 100, before the chapter counts.
        out.writeInt(status);
        out.writeInt(maxCoinLimit);
        out.writeInt(minCoinLimit);
        out.writeInt(maxChapterNumInStatusOne);
        out.writeInt(remainMaxChapterNumInStatusOne);
        out.writeInt(status2SkuPageShowTime);
        out.writeInt(status2RewardAdShowTime);
        out.writeInt(remainTimesInStatusThree);
        out.writeInt(extraBonusInStatusThree);
        out.writeInt(ecpmDowngrade);
    }
}
