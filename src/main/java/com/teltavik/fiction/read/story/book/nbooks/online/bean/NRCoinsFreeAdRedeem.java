/*
 * Holds one redeem option read from JSON through Gson @SerializedName keys and passes it between
 * Android components as a Parcelable. The option carries a cost, an original price, a recommend
 * value, a title, a sku id, the remaining ad-free seconds, nullable balances, and a campaign and
 * time-zone pair. Instances come from the primary constructor, from the bitmask constructor that
 * fills in defaults, or from RedeemCreator reading a Parcel. writeToParcel and
 * RedeemCreator.readFromParcel must keep the same field order, because a Parcel carries values by
 * position only. equals, hashCode and toString all cover the same twelve fields.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.discover.adapter.DateUtils2;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NRCoinsFreeAdRedeem implements Parcelable {

    @SerializedName("cost")
    private int mCostRCoinsNum;

    @SerializedName("original_price")
    private int originalPrice;

    @SerializedName("recommend")
    private int recommend;

    @SerializedName("title")
    private String mRedeemFreeAdTimeMin;

    @SerializedName("sku_id")
    private String mRedeemSkuId;

    /**
     * Filled from the key ads_free_remain_seconds, so the count is in seconds; it is 0 when the
     * bitmask constructor defaults it.
     */
    @SerializedName("ads_free_remain_seconds")
    private int mRedeemFreeAdLeftTime;

    /**
     * balance and starBalance are Integer rather than int so that a missing value stays null;
     * writeToParcel keeps that null through a presence flag.
     */
    @SerializedName("balance")
    private Integer balance;
    @SerializedName("star_balance")
    private Integer starBalance;
    @SerializedName("star_balance_tip")
    private String starBalanceTip;
    @SerializedName("campaign")
    private String campaign;
    /**
     * The only final field, so it is fixed once the constructor sets it; it defaults to
     * DateUtils2.INSTANCE.getTimeZoneOffset() when bit 1024 of the mask is set.
     */
    @SerializedName("time_zone")
    private final String timeZone;

    private String mSource;

    /**
     * campaign and timeZone are the only parameters checked here. Passing null for either throws
     * before any field is assigned, while every other reference parameter may be null.
     */
    public NRCoinsFreeAdRedeem(int costRCoinsNum, int originalPrice, int recommend, String redeemFreeAdTimeMin, String redeemSkuId, int redeemFreeAdLeftTime, Integer balance, Integer starBalance, String starBalanceTip, String campaign, String timeZone, String source) {
        Intrinsics.checkNotNullParameter(campaign, "campaign");
        Intrinsics.checkNotNullParameter(timeZone, "timeZone");
        this.mCostRCoinsNum = costRCoinsNum;
        this.originalPrice = originalPrice;
        this.recommend = recommend;
        this.mRedeemFreeAdTimeMin = redeemFreeAdTimeMin;
        this.mRedeemSkuId = redeemSkuId;
        this.mRedeemFreeAdLeftTime = redeemFreeAdLeftTime;
        this.balance = balance;
        this.starBalance = starBalance;
        this.starBalanceTip = starBalanceTip;
        this.campaign = campaign;
        this.timeZone = timeZone;
        this.mSource = source;
    }

    // Bits of defaultMask select which arguments are replaced by their default values.
    public NRCoinsFreeAdRedeem(int costRCoinsNum, int originalPrice, int recommend, String redeemFreeAdTimeMin, String redeemSkuId, int redeemFreeAdLeftTime, Integer balance, Integer starBalance, String starBalanceTip, String campaign, String timeZone, String source, int defaultMask, DefaultConstructorMarker marker) {
        // Each of the twelve arguments owns one bit in parameter order, from 1 for costRCoinsNum
        // up to 2048 for source; a set bit swaps in 0, null, an empty campaign or the current
        // time-zone offset. For example, a mask of 1536 (512 plus 1024) replaces only campaign and
        // timeZone and keeps the rest. The defaults are applied before the primary constructor's
        // null checks run, so a defaulted campaign of "" passes them.
        this((defaultMask & 1) != 0 ? 0 : costRCoinsNum, (defaultMask & 2) != 0 ? 0 : originalPrice, (defaultMask & 4) == 0 ? recommend : 0, (defaultMask & 8) != 0 ? null : redeemFreeAdTimeMin, (defaultMask & 16) != 0 ? null : redeemSkuId, (defaultMask & 32) != 0 ? 0 : redeemFreeAdLeftTime, (defaultMask & 64) != 0 ? null : balance, (defaultMask & 128) != 0 ? null : starBalance, (defaultMask & 256) != 0 ? null : starBalanceTip, (defaultMask & 512) != 0 ? "" : campaign, (defaultMask & 1024) != 0 ? DateUtils2.INSTANCE.getTimeZoneOffset() : timeZone, (defaultMask & 2048) == 0 ? source : null);
    }

    public final int getCostRCoinsNum() {
        return this.mCostRCoinsNum;
    }

    public final int getOriginalPrice() {
        return this.originalPrice;
    }

    public final int getRecommend() {
        return this.recommend;
    }

    public final String getRedeemFreeAdTimeMin() {
        return this.mRedeemFreeAdTimeMin;
    }

    public final String getRedeemSkuId() {
        return this.mRedeemSkuId;
    }

    public final int getRedeemFreeAdLeftTime() {
        return this.mRedeemFreeAdLeftTime;
    }

    public final void setBalance(Integer balance) {
        this.balance = balance;
    }

    public final Integer getBalance() {
        return this.balance;
    }

    public final void setStarBalance(Integer starBalance) {
        this.starBalance = starBalance;
    }

    public final Integer getStarBalance() {
        return this.starBalance;
    }

    public final String getStarBalanceTip() {
        return this.starBalanceTip;
    }

    public final void setSource(String source) {
        this.mSource = source;
    }

    public final String getSource() {
        return this.mSource;
    }

    /**
     * The mask 4095 has all twelve bits set (1 + 2 + ... + 2048), so every argument given here is
     * ignored and replaced by its default. The nulls passed for campaign and timeZone never reach
     * the null checks.
     */
    public NRCoinsFreeAdRedeem() {
        this(0, 0, 0, null, null, 0, null, null, null, null, null, null, 4095, null);
    }

    /**
     * Returns 0 because the Parcel holds only ints and strings, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares all twelve fields one by one and returns false at the first difference;
     * Intrinsics.areEqual treats two nulls as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NRCoinsFreeAdRedeem)) {
            return false;
        }
        NRCoinsFreeAdRedeem other = (NRCoinsFreeAdRedeem) obj;
        if (this.mCostRCoinsNum != other.mCostRCoinsNum) {
            return false;
        }
        if (this.originalPrice != other.originalPrice) {
            return false;
        }
        if (this.recommend != other.recommend) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.mRedeemFreeAdTimeMin, (Object) other.mRedeemFreeAdTimeMin)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.mRedeemSkuId, (Object) other.mRedeemSkuId)) {
            return false;
        }
        if (this.mRedeemFreeAdLeftTime != other.mRedeemFreeAdLeftTime) {
            return false;
        }
        if (!Intrinsics.areEqual(this.balance, other.balance)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.starBalance, other.starBalance)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.starBalanceTip, (Object) other.starBalanceTip)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.campaign, (Object) other.campaign)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.timeZone, (Object) other.timeZone)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.mSource, (Object) other.mSource)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds each field into a running value by multiplying by 31 and adding that field's hash,
        // with null counting as 0. For example, cost 1, originalPrice 2 and recommend 3 give ((1 ×
        // 31 + 2) × 31 + 3) × 31 = 31806 before the title is added. It hashes the same fields that
        // equals compares, so equal objects hash equally.
        int result = ((((this.mCostRCoinsNum * 31) + this.originalPrice) * 31) + this.recommend) * 31;
        String timeMin = this.mRedeemFreeAdTimeMin;
        int sourceHash = 0;
        int hashCode = (result + (timeMin == null ? 0 : timeMin.hashCode())) * 31;
        String skuId = this.mRedeemSkuId;
        int withLeftTime = (((hashCode + (skuId == null ? 0 : skuId.hashCode())) * 31) + this.mRedeemFreeAdLeftTime) * 31;
        Integer balanceValue = this.balance;
        int withBalance = (withLeftTime + (balanceValue == null ? 0 : balanceValue.hashCode())) * 31;
        Integer starBalanceValue = this.starBalance;
        int withStarBalance = (withBalance + (starBalanceValue == null ? 0 : starBalanceValue.hashCode())) * 31;
        String tip = this.starBalanceTip;
        // campaign and timeZone are hashed without a null check; this relies on the constructor
        // having rejected null for both.
        int withTimeZone = (((((withStarBalance + (tip == null ? 0 : tip.hashCode())) * 31) + this.campaign.hashCode()) * 31) + this.timeZone.hashCode()) * 31;
        String source = this.mSource;
        if (source != null) {
            sourceHash = source.hashCode();
        }
        return withTimeZone + sourceHash;
    }

    @Override
    public String toString() {
        return "NRCoinsFreeAdRedeem(mCostRCoinsNum=" + this.mCostRCoinsNum + ", originalPrice=" + this.originalPrice + ", recommend=" + this.recommend + ", mRedeemFreeAdTimeMin=" + ((Object) this.mRedeemFreeAdTimeMin) + ", mRedeemSkuId=" + ((Object) this.mRedeemSkuId) + ", mRedeemFreeAdLeftTime=" + this.mRedeemFreeAdLeftTime + ", balance=" + this.balance + ", starBalance=" + this.starBalance + ", starBalanceTip=" + ((Object) this.starBalanceTip) + ", campaign=" + this.campaign + ", timeZone=" + this.timeZone + ", mSource=" + ((Object) this.mSource) + ')';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes the fields in constructor-parameter order, and readFromParcel reads them back in
        // that same order. Adding, removing or reordering a field here needs the same change
        // there.
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeInt(this.mCostRCoinsNum);
        parcel.writeInt(this.originalPrice);
        parcel.writeInt(this.recommend);
        parcel.writeString(this.mRedeemFreeAdTimeMin);
        parcel.writeString(this.mRedeemSkuId);
        parcel.writeInt(this.mRedeemFreeAdLeftTime);
        // A nullable Integer is written as a presence flag, followed by the value only when one is
        // present. A null becomes the single int 0, while 5 becomes 1 and then 5.
        Integer balanceValue = this.balance;
        if (balanceValue == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(balanceValue.intValue());
        }
        Integer starBalanceValue = this.starBalance;
        if (starBalanceValue == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(starBalanceValue.intValue());
        }
        parcel.writeString(this.starBalanceTip);
        parcel.writeString(this.campaign);
        parcel.writeString(this.timeZone);
        parcel.writeString(this.mSource);
    }

    /**
     * Rebuilds instances from a Parcel for Android; createFromParcel and newArray only forward to
     * readFromParcel and createArray.
     */
    public static final class RedeemCreator implements Parcelable.Creator<NRCoinsFreeAdRedeem> {
        @Override
        public NRCoinsFreeAdRedeem createFromParcel(Parcel parcel) {
            return readFromParcel(parcel);
        }

        @Override
        public NRCoinsFreeAdRedeem[] newArray(int size) {
            return createArray(size);
        }

        public final NRCoinsFreeAdRedeem readFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so each read takes the next value in exactly
            // the order writeToParcel used. Each ternary reads the presence flag first and reads a
            // value only when the flag is not 0. A null campaign or timeZone string read from the
            // Parcel would fail the constructor's null checks.
            return new NRCoinsFreeAdRedeem(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        public final NRCoinsFreeAdRedeem[] createArray(int size) {
            return new NRCoinsFreeAdRedeem[size];
        }

    }

    /**
     * Android looks up this static CREATOR field by name when unparceling, so it must keep that
     * name and type.
     */
    public static final Creator<NRCoinsFreeAdRedeem> CREATOR = new RedeemCreator();
}
