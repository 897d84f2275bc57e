/*
 * Maps one user's ad settings between three forms: JSON through the Gson field names, a database
 * row through the LiteOrm annotations, and an Android Parcel. In the shown code, the fields are
 * set only through the all-argument constructor and the setters for the identifier and the two
 * timestamps, while Gson and LiteOrm fill them by reflection. Several accessors turn raw stored
 * values into yes/no answers. writeToParcel and createFromParcel must move the fields in the same
 * order with the same null flags, and equals and hashCode both cover all seventeen fields.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.util.ArrayList;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

@Table("np_ads_config")
public final class NPAdsConfig implements Parcelable {

    /**
     * This is the row's primary key. AssignType.BY_MYSELF means the value comes from this field
     * rather than being generated by the database, and setUserIdentifier lets a caller put it in
     * place.
     */
    @Column("user_id")
    @PrimaryKey(AssignType.BY_MYSELF)
    @SerializedName("user_id")
    private String userIdentifier;

    @Column("request_interval")
    @SerializedName("request_interval")
    private int adRequestInterval;  // 广告请求间隔

    @Column("enter_tu_show")
    @SerializedName("enter_tu_show")
    private int adEnterPopShow; // 是否展示入口捅天窗广告

    @Column("exit_tu_show")
    @SerializedName("exit_tu_show")
    private int adExitPopShow;  // 是否退出捅天窗广告

    @Column("resume_tu_show")
    @SerializedName("resume_tu_show")
    private int adResumePopShow;    // 是否恢复捅天窗广告

    @Column("reader_ad_style")
    @SerializedName("reader_ad_style")
    private String chapterLockedAdStyle; // 付费章节广告类型，默认: reward

    @Ignore
    @SerializedName("banner_ad")
    private NPAdsBannerConfig bannerAdConfig;  // banner ad config

    @Column("reader_native_words")
    @SerializedName("reader_native_words")
    private int readerNativeAdWords;

    @Column("user_tolerance_level")
    @SerializedName("user_tolerance_level")
    private int userAdLevel;    // 用户广告承载标签，默认为1

    @Column("user_tolerance")
    @SerializedName("user_tolerance")
    private float userAdScore;  // 用户广告承压分，默认0

    @Column("last_request_time")
    private long lastRequestTime;

    /**
     * Like lastRequestTime, this is keyed in JSON by its field name and changes only through
     * setLastUpdateTime.
     */
    @Column("last_update_time")
    private long lastUpdateTime;

    @Column("ads_free_sku")
    @SerializedName("ads_free_sku")
    private ArrayList<NRCoinsFreeAdRedeem> mAdsFreeSkuList;

    @Column("reward_ad_bidding_count")
    @SerializedName("reward_ad_bidding_count")
    private int rewardAdBiddingCount;

    @Column("ads_free_sku_for_free")
    @SerializedName("ads_free_sku_for_free")
    private NRCoinsFreeAdRedeem adsFreeSkuForFree;

    /**
     * The boxed Integer keeps an absent value as null instead of collapsing it to 0, and the
     * parcel code writes a presence flag before it.
     */
    @Column("ads_free_with_ad_trigger_count")
    @SerializedName("ads_free_with_ad_trigger_count")
    private Integer adsFreeWithAdTriggerCount;

    @SerializedName("ch_divide_reward_show_interval")
    private int mRewardAdDivideInterval;

    /**
     * Both createFromParcel and other callers use this constructor; it assigns every argument
     * without checks, so null configs, a null list and a null count are all accepted.
     */
    public NPAdsConfig(
            String userIdentifier,
            int adRequestInterval,
            int adEnterPopShow,
            int adExitPopShow,
            int adResumePopShow,
            String chapterLockedAdStyle,
            NPAdsBannerConfig bannerAdConfig,
            int readerNativeAdWords,
            int userAdLevel,
            float userAdScore,
            long lastRequestTime,
            long lastUpdateTime,
            ArrayList<NRCoinsFreeAdRedeem> adsFreeSkuList,
            int rewardAdBiddingCount,
            NRCoinsFreeAdRedeem adsFreeSkuForFree,
            Integer adsFreeWithAdTriggerCount,
            int rewardAdDivideInterval) {
        this.userIdentifier = userIdentifier;
        this.adRequestInterval = adRequestInterval;
        this.adEnterPopShow = adEnterPopShow;
        this.adExitPopShow = adExitPopShow;
        this.adResumePopShow = adResumePopShow;
        this.chapterLockedAdStyle = chapterLockedAdStyle;
        this.bannerAdConfig = bannerAdConfig;
        this.readerNativeAdWords = readerNativeAdWords;
        this.userAdLevel = userAdLevel;
        this.userAdScore = userAdScore;
        this.lastRequestTime = lastRequestTime;
        this.lastUpdateTime = lastUpdateTime;
        this.mAdsFreeSkuList = adsFreeSkuList;
        this.rewardAdBiddingCount = rewardAdBiddingCount;
        this.adsFreeSkuForFree = adsFreeSkuForFree;
        this.adsFreeWithAdTriggerCount = adsFreeWithAdTriggerCount;
        this.mRewardAdDivideInterval = rewardAdDivideInterval;
    }

    public final String getUserIdentifier() {
        return userIdentifier;
    }

    public final void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }

    public final int getAdRequestInterval() {
        return adRequestInterval;
    }

    public final int getReaderNativeAdWords() {
        return readerNativeAdWords;
    }

    public final void setLastRequestTime(long lastRequestTime) {
        this.lastRequestTime = lastRequestTime;
    }

    public final long getLastRequestTime() {
        return lastRequestTime;
    }

    public final void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public final ArrayList<NRCoinsFreeAdRedeem> getAdsFreeSkuList() {
        return mAdsFreeSkuList;
    }

    public final NRCoinsFreeAdRedeem getAdsFreeSkuForFree() {
        return adsFreeSkuForFree;
    }

    public final int getRewardAdDivideInterval() {
        return mRewardAdDivideInterval;
    }

    /**
     * Returns false without reading any field.
     */
    public final boolean isAdsFreeSkuHidden() {
        return false;
    }

    // A missing banner config or value counts as 0 (disabled).
    public final boolean isBannerAdEnabled() {
        Integer autoRefresh = bannerAdConfig != null ? bannerAdConfig.getAutoRefresh() : null;
        // Only an autoRefresh of exactly 1 turns the banner on: 1 gives true, while 0 or 2 gives
        // false.
        return (autoRefresh != null ? autoRefresh : 0) == 1;
    }

    /**
     * Returns false without reading any field.
     */
    public final boolean isAdsFreeEnabled() {
        return false;
    }

    public final boolean isChapterLockedAdRewardStyle() {
        // TextUtils.equals accepts null, so a null style gives false rather than throwing. The
        // match is exact and case-sensitive, so "Reward" also gives false.
        return TextUtils.equals(chapterLockedAdStyle, "reward");
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order of these writes is the format that createFromParcel reads back. Adding,
        // removing or moving a field on one side but not the other shifts every later read and
        // corrupts the rebuilt object.
        out.writeString(userIdentifier);
        out.writeInt(adRequestInterval);
        out.writeInt(adEnterPopShow);
        out.writeInt(adExitPopShow);
        out.writeInt(adResumePopShow);
        out.writeString(chapterLockedAdStyle);
        // Each nullable object is preceded by an int flag: 0 alone for null, or 1 followed by the
        // object's own fields.
        if (bannerAdConfig == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            bannerAdConfig.writeToParcel(out, flags);
        }
        out.writeInt(readerNativeAdWords);
        out.writeInt(userAdLevel);
        out.writeFloat(userAdScore);
        out.writeLong(lastRequestTime);
        out.writeLong(lastUpdateTime);
        // A list is written as a flag, then its size, then each element. A two-element list
        // becomes 1, 2 and two redeem records, a null list is just 0, and an empty list is 1, 0.
        if (mAdsFreeSkuList == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(mAdsFreeSkuList.size());
            for (NRCoinsFreeAdRedeem redeem : mAdsFreeSkuList) {
                redeem.writeToParcel(out, flags);
            }
        }
        out.writeInt(rewardAdBiddingCount);
        if (adsFreeSkuForFree == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            adsFreeSkuForFree.writeToParcel(out, flags);
        }
        if (adsFreeWithAdTriggerCount == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            // The Integer is unboxed only here, after the branch has shown it is non-null.
            out.writeInt(adsFreeWithAdTriggerCount);
        }
        out.writeInt(mRewardAdDivideInterval);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<NPAdsConfig> CREATOR = new Parcelable.Creator<NPAdsConfig>() {
        @Override
        public NPAdsConfig createFromParcel(Parcel parcel) {
            String userIdentifier = parcel.readString();
            int adRequestInterval = parcel.readInt();
            int adEnterPopShow = parcel.readInt();
            int adExitPopShow = parcel.readInt();
            int adResumePopShow = parcel.readInt();
            String chapterLockedAdStyle = parcel.readString();
            // The flag decides whether the bytes that follow belong to a nested object; a 0 means
            // nothing else was written for this field.
            NPAdsBannerConfig bannerAdConfig = parcel.readInt() == 0 ? null : NPAdsBannerConfig.CREATOR.createFromParcel(parcel);
            int readerNativeAdWords = parcel.readInt();
            int userAdLevel = parcel.readInt();
            float userAdScore = parcel.readFloat();
            long lastRequestTime = parcel.readLong();
            long lastUpdateTime = parcel.readLong();
            ArrayList<NRCoinsFreeAdRedeem> adsFreeSkuList;
            if (parcel.readInt() == 0) {
                adsFreeSkuList = null;
            } else {
                // The size says how many element records follow. The loop reads exactly that many,
                // so the ints after the list line up with what writeToParcel wrote.
                int size = parcel.readInt();
                adsFreeSkuList = new ArrayList<>(size);
                for (int i = 0; i != size; ++i) {
                    adsFreeSkuList.add(NRCoinsFreeAdRedeem.CREATOR.createFromParcel(parcel));
                }
            }
            int rewardAdBiddingCount = parcel.readInt();
            NRCoinsFreeAdRedeem adsFreeSkuForFree = parcel.readInt() == 0 ? null : NRCoinsFreeAdRedeem.CREATOR.createFromParcel(parcel);
            // The flag is read first, and the value is read only when the flag is nonzero,
            // mirroring the two writes.
            Integer adsFreeWithAdTriggerCount = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            int rewardAdDivideInterval = parcel.readInt();
            return new NPAdsConfig(
                    userIdentifier,
                    adRequestInterval,
                    adEnterPopShow,
                    adExitPopShow,
                    adResumePopShow,
                    chapterLockedAdStyle,
                    bannerAdConfig,
                    readerNativeAdWords,
                    userAdLevel,
                    userAdScore,
                    lastRequestTime,
                    lastUpdateTime,
                    adsFreeSkuList,
                    rewardAdBiddingCount,
                    adsFreeSkuForFree,
                    adsFreeWithAdTriggerCount,
                    rewardAdDivideInterval
            );
        }

        @Override
        public NPAdsConfig[] newArray(int size) {
            // The array slots start as null.
            return new NPAdsConfig[size];
        }
    };

    @Override
    public String toString() {
        // Nested objects and the list print through their own toString, and null fields print as
        // "null".
        return "NPAdsConfig(userIdentifier=" + userIdentifier + ", adRequestInterval=" + adRequestInterval + ", adEnterPopShow=" + adEnterPopShow + ", adExitPopShow=" + adExitPopShow + ", adResumePopShow=" + adResumePopShow + ", chapterLockedAdStyle=" + chapterLockedAdStyle + ", bannerAdConfig=" + bannerAdConfig + ", readerNativeAdWords=" + readerNativeAdWords + ", userAdLevel=" + userAdLevel + ", userAdScore=" + userAdScore + ", lastRequestTime=" + lastRequestTime + ", lastUpdateTime=" + lastUpdateTime + ", mAdsFreeSkuList=" + mAdsFreeSkuList + ", rewardAdBiddingCount=" + rewardAdBiddingCount + ", adsFreeSkuForFree=" + adsFreeSkuForFree + ", adsFreeWithAdTriggerCount=" + adsFreeWithAdTriggerCount + ", mRewardAdDivideInterval=" + mRewardAdDivideInterval + ")";
    }

    @Override
    public int hashCode() {
        // Each field is folded in with the multiplier 31, and a null adds 0. The float contributes
        // its bit pattern, and each long goes through Long.hashCode, which XORs its high and low
        // halves. This keeps the hash in step with the fields equals compares.
        int result = userIdentifier == null ? 0 : userIdentifier.hashCode();
        result = result * 31 + adRequestInterval;
        result = result * 31 + adEnterPopShow;
        result = result * 31 + adExitPopShow;
        result = result * 31 + adResumePopShow;
        result = result * 31 + (chapterLockedAdStyle == null ? 0 : chapterLockedAdStyle.hashCode());
        result = result * 31 + (bannerAdConfig == null ? 0 : bannerAdConfig.hashCode());
        result = result * 31 + readerNativeAdWords;
        result = result * 31 + userAdLevel;
        result = result * 31 + Float.floatToIntBits(userAdScore);
        result = result * 31 + Long.hashCode(lastRequestTime);
        result = result * 31 + Long.hashCode(lastUpdateTime);
        result = result * 31 + (mAdsFreeSkuList == null ? 0 : mAdsFreeSkuList.hashCode());
        result = result * 31 + rewardAdBiddingCount;
        result = result * 31 + (adsFreeSkuForFree == null ? 0 : adsFreeSkuForFree.hashCode());
        result = result * 31 + (adsFreeWithAdTriggerCount == null ? 0 : adsFreeWithAdTriggerCount.hashCode());
        result = result * 31 + mRewardAdDivideInterval;
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The instanceof check also returns false when other is null.
        if (!(other instanceof NPAdsConfig)) {
            return false;
        }
        NPAdsConfig config = (NPAdsConfig) other;
        // userAdScore is compared through Float.equals, which compares bit patterns. So NaN equals
        // NaN, while 0.0f and -0.0f differ, matching the floatToIntBits term in hashCode.
        return Objects.equals(userIdentifier, config.userIdentifier) &&
                adRequestInterval == config.adRequestInterval &&
                adEnterPopShow == config.adEnterPopShow &&
                adExitPopShow == config.adExitPopShow &&
                adResumePopShow == config.adResumePopShow &&
                Objects.equals(chapterLockedAdStyle, config.chapterLockedAdStyle) &&
                Objects.equals(bannerAdConfig, config.bannerAdConfig) &&
                readerNativeAdWords == config.readerNativeAdWords &&
                userAdLevel == config.userAdLevel &&
                Objects.equals(Float.valueOf(userAdScore), Float.valueOf(config.userAdScore)) &&
                lastRequestTime == config.lastRequestTime &&
                lastUpdateTime == config.lastUpdateTime &&
                Objects.equals(mAdsFreeSkuList, config.mAdsFreeSkuList) &&
                rewardAdBiddingCount == config.rewardAdBiddingCount &&
                Objects.equals(adsFreeSkuForFree, config.adsFreeSkuForFree) &&
                Objects.equals(adsFreeWithAdTriggerCount, config.adsFreeWithAdTriggerCount) &&
                mRewardAdDivideInterval == config.mRewardAdDivideInterval;
    }
}
