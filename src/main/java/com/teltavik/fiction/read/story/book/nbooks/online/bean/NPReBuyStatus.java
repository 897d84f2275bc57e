/*
 * Holds the state of a buy-again offer as ten integers: a status code, two limits named with
 * rcoins, and counters and limits whose names begin with a status number. Gson maps each field
 * from its JSON key. NPReBuyEntranceInfo embeds this object under base_info and parcels it inline
 * after a presence flag. Most fields have setters, so the object can change after parsing, and
 * that changes what equals and hashCode return for it and for any entrance info that holds it. The
 * Parcel layout is the ten ints in declaration order.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NPReBuyStatus implements Parcelable {

    /**
     * Changing it through setStatus also changes equality and hashing of any NPReBuyEntranceInfo
     * holding this object, because that class delegates to this one.
     */
    @SerializedName("status")
    private int status;

    /**
     * The code keeps no ordering between this and rcoinsLimitMin. Both hold whatever the JSON or
     * the setters supply, and 0 otherwise.
     */
    @SerializedName("rcoins_limit_max")
    private int rcoinsLimitMax;

    @SerializedName("rcoins_limit_min")
    private int rcoinsLimitMin;

    @SerializedName("status_1_max_chapter_num")
    private int status1MaxChapterNum;

    @SerializedName("status_1_remain_max_chapter_num")
    private int status1RemainMaxChapterNum;

    @SerializedName("status_2_sku_page_show_time")
    private int status2SkuPageShowTime;

    @SerializedName("status_2_reward_ad_show_time")
    private int status2RewardAdShowTime;

    @SerializedName("status_3_remain_times")
    private int status3RemainTimes;

    @SerializedName("status_3_extra_bonus")
    private int status3ExtraBonus;

    /**
     * Handled like the other fields as a plain int, parceled last.
     */
    @SerializedName("ecpm_downgrade")
    private int ecpmDowngrade;

    public NPReBuyStatus(int status, int rcoinsLimitMax, int rcoinsLimitMin, int status1MaxChapterNum, int status1RemainMaxChapterNum,
                         int status2SkuPageShowTime, int status2RewardAdShowTime, int status3RemainTimes, int status3ExtraBonus, int ecpmDowngrade) {
        this.status = status;
        this.rcoinsLimitMax = rcoinsLimitMax;
        this.rcoinsLimitMin = rcoinsLimitMin;
        this.status1MaxChapterNum = status1MaxChapterNum;
        this.status1RemainMaxChapterNum = status1RemainMaxChapterNum;
        this.status2SkuPageShowTime = status2SkuPageShowTime;
        this.status2RewardAdShowTime = status2RewardAdShowTime;
        this.status3RemainTimes = status3RemainTimes;
        this.status3ExtraBonus = status3ExtraBonus;
        this.ecpmDowngrade = ecpmDowngrade;
    }

    // Uses the default value for each argument whose bit is set in the mask.
    public NPReBuyStatus(int status, int rcoinsLimitMax, int rcoinsLimitMin, int status1MaxChapterNum, int status1RemainMaxChapterNum,
                         int status2SkuPageShowTime, int status2RewardAdShowTime, int status3RemainTimes, int status3ExtraBonus, int ecpmDowngrade,
                         int mask, DefaultConstructorMarker marker) {
        // Bits 1 through 0x200 each cover one of the ten arguments in order. The last test is
        // written as == 0 with its branches swapped, which has the same effect. For example, a
        // mask of 0x201 zeroes status and ecpmDowngrade and keeps the other eight values.
        this((mask & 1) != 0 ? 0 : status, (mask & 2) != 0 ? 0 : rcoinsLimitMax, (mask & 4) != 0 ? 0 : rcoinsLimitMin,
                (mask & 8) != 0 ? 0 : status1MaxChapterNum, (mask & 0x10) != 0 ? 0 : status1RemainMaxChapterNum,
                (mask & 0x20) != 0 ? 0 : status2SkuPageShowTime, (mask & 0x40) != 0 ? 0 : status2RewardAdShowTime,
                (mask & 0x80) != 0 ? 0 : status3RemainTimes, (mask & 0x100) != 0 ? 0 : status3ExtraBonus,
                (mask & 0x200) == 0 ? ecpmDowngrade : 0);
    }

    public final int getStatus() {
        return status;
    }

    /**
     * Updates in place, so the new value is what the next writeToParcel writes, including when
     * this object is nested inside NPReBuyEntranceInfo.
     */
    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setRcoinsLimitMax(int i) {
        rcoinsLimitMax = i;
    }

    public final void setRcoinsLimitMin(int i) {
        rcoinsLimitMin = i;
    }

    public final void setStatus1MaxChapterNum(int i) {
        status1MaxChapterNum = i;
    }

    public final int getStatus1RemainMaxChapterNum() {
        return status1RemainMaxChapterNum;
    }

    public final void setStatus1RemainMaxChapterNum(int i) {
        status1RemainMaxChapterNum = i;
    }

    public final int getStatus2SkuPageShowTime() {
        return status2SkuPageShowTime;
    }

    public final void setStatus2SkuPageShowTime(int i) {
        status2SkuPageShowTime = i;
    }

    public final int getStatus2RewardAdShowTime() {
        return status2RewardAdShowTime;
    }

    public final void setStatus2RewardAdShowTime(int i) {
        status2RewardAdShowTime = i;
    }

    public final int getStatus3RemainTimes() {
        return status3RemainTimes;
    }

    public final void setStatus3RemainTimes(int i) {
        status3RemainTimes = i;
    }

    public final int getStatus3ExtraBonus() {
        return status3ExtraBonus;
    }

    public final void setStatus3ExtraBonus(int i) {
        status3ExtraBonus = i;
    }

    public final void setEcpmDowngrade(int i) {
        ecpmDowngrade = i;
    }

    public final int getEcpmDowngrade() {
        return ecpmDowngrade;
    }

    public static final Creator<NPReBuyStatus> CREATOR = new Creator<>() {

        @Override
        public NPReBuyStatus createFromParcel(Parcel parcel) {
            // The ten reads run left to right and must stay in step with writeToParcel. All fields
            // are ints, so swapping two in either place would move values into the wrong fields
            // without any error.
            return new NPReBuyStatus(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(),
                    parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt());
        }

        @Override
        public NPReBuyStatus[] newArray(int i) {
            return new NPReBuyStatus[i];
        }
    };

    /**
     * Gives an all-zero status. Gson uses a no-argument constructor when one exists, so keys
     * absent from the JSON stay 0.
     */
    public NPReBuyStatus() {
        this(0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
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
        if (!(other instanceof NPReBuyStatus)) {
            return false;
        }
        // Compares the int fields in declaration order and stops at the first difference; all ten
        // must match.
        NPReBuyStatus buyStatus = (NPReBuyStatus) other;
        if (status != buyStatus.status) {
            return false;
        }
        if (rcoinsLimitMax != buyStatus.rcoinsLimitMax) {
            return false;
        }
        if (rcoinsLimitMin != buyStatus.rcoinsLimitMin) {
            return false;
        }
        if (status1MaxChapterNum != buyStatus.status1MaxChapterNum) {
            return false;
        }
        if (status1RemainMaxChapterNum != buyStatus.status1RemainMaxChapterNum) {
            return false;
        }
        if (status2SkuPageShowTime != buyStatus.status2SkuPageShowTime) {
            return false;
        }
        if (status2RewardAdShowTime != buyStatus.status2RewardAdShowTime) {
            return false;
        }
        if (status3RemainTimes != buyStatus.status3RemainTimes) {
            return false;
        }
        if (status3ExtraBonus != buyStatus.status3ExtraBonus) {
            return false;
        }
        return ecpmDowngrade == buyStatus.ecpmDowngrade;
    }

    @Override
    public int hashCode() {
        // Starts from status itself and folds in each later field with the 31 multiplier, wrapping
        // on int overflow. Two objects that differ only by 1 in ecpmDowngrade differ by 1 in hash.
        int res = status;
        res = 31 * res + Integer.valueOf(rcoinsLimitMax).hashCode();
        res = 31 * res + Integer.valueOf(rcoinsLimitMin).hashCode();
        res = 31 * res + Integer.valueOf(status1MaxChapterNum).hashCode();
        res = 31 * res + Integer.valueOf(status1RemainMaxChapterNum).hashCode();
        res = 31 * res + Integer.valueOf(status2SkuPageShowTime).hashCode();
        res = 31 * res + Integer.valueOf(status2RewardAdShowTime).hashCode();
        res = 31 * res + Integer.valueOf(status3RemainTimes).hashCode();
        res = 31 * res + Integer.valueOf(status3ExtraBonus).hashCode();
        return 31 * res + Integer.valueOf(ecpmDowngrade).hashCode();
    }

    @Override
    public String toString() {
        return "NPReBuyStatus(status=" + status + ", rcoinsLimitMax=" + rcoinsLimitMax + ", rcoinsLimitMin=" + rcoinsLimitMin + ", status1MaxChapterNum=" + status1MaxChapterNum + ", status1RemainMaxChapterNum=" + status1RemainMaxChapterNum + ", status2SkuPageShowTime=" + status2SkuPageShowTime + ", status2RewardAdShowTime=" + status2RewardAdShowTime + ", status3RemainTimes=" + status3RemainTimes + ", status3ExtraBonus=" + status3ExtraBonus + ", ecpmDowngrade=" + ecpmDowngrade + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order must match createFromParcel exactly, since the stream carries no field tags or
        // count.
        parcel.writeInt(status);
        parcel.writeInt(rcoinsLimitMax);
        parcel.writeInt(rcoinsLimitMin);
        parcel.writeInt(status1MaxChapterNum);
        parcel.writeInt(status1RemainMaxChapterNum);
        parcel.writeInt(status2SkuPageShowTime);
        parcel.writeInt(status2RewardAdShowTime);
        parcel.writeInt(status3RemainTimes);
        parcel.writeInt(status3ExtraBonus);
        parcel.writeInt(ecpmDowngrade);
    }
}
