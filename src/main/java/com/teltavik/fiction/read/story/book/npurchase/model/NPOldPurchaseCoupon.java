package com.teltavik.fiction.read.story.book.npurchase.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The returning buyer's coupon: whether it can be triggered (1) now, its countdown in seconds,
 * and the discount it gives on a package.
 */
public final class NPOldPurchaseCoupon implements Parcelable {

    @SerializedName("can_trigger")
    private int canTrigger;

    @SerializedName("coupon_countdown")
    private int couponCountdown;

    @SerializedName("sku_price")
    private String skuPrice;

    public NPOldPurchaseCoupon() {
    }

    private NPOldPurchaseCoupon(Parcel in) {
        canTrigger = in.readInt();
        couponCountdown = in.readInt();
        skuPrice = in.readString();
    }

    public int getCanTrigger() {
        return canTrigger;
    }

    public void setCanTrigger(int canTrigger) {
        this.canTrigger = canTrigger;
    }

    public int getCouponCountdown() {
        return couponCountdown;
    }

    public void setCouponCountdown(int couponCountdown) {
        this.couponCountdown = couponCountdown;
    }

    public String getSkuPrice() {
        return skuPrice;
    }

    public void setSkuPrice(String skuPrice) {
        this.skuPrice = skuPrice;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(canTrigger);
        out.writeInt(couponCountdown);
        out.writeString(skuPrice);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NPOldPurchaseCoupon> CREATOR = new Creator<NPOldPurchaseCoupon>() {
        @Override
        public NPOldPurchaseCoupon createFromParcel(Parcel in) {
            return new NPOldPurchaseCoupon(in);
        }

        @Override
        public NPOldPurchaseCoupon[] newArray(int size) {
            return new NPOldPurchaseCoupon[size];
        }
    };
}
