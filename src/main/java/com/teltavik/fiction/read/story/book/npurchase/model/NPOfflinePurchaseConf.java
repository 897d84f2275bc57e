package com.teltavik.fiction.read.story.book.npurchase.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The terms for buying a book for offline reading: its coin price, discount, the chapters given
 * free, and how many ads can unlock it instead.
 */
public final class NPOfflinePurchaseConf implements Parcelable {

    @SerializedName("price")
    private Integer price;

    @SerializedName("discount_price")
    private Integer discountPrice;

    @SerializedName("extra_price")
    private Integer extraPrice;

    @SerializedName("free_chapter_count")
    private Integer freeChapterCount;

    @SerializedName("ad_unlock_count")
    private Integer adUnlockCount;

    @SerializedName("five_chapter_count")
    private Integer fiveChapterCount;

    @SerializedName("ten_chapter_count")
    private Integer tenChapterCount;

    public NPOfflinePurchaseConf() {
    }

    private NPOfflinePurchaseConf(Parcel in) {
        price = (Integer) in.readValue(Integer.class.getClassLoader());
        discountPrice = (Integer) in.readValue(Integer.class.getClassLoader());
        extraPrice = (Integer) in.readValue(Integer.class.getClassLoader());
        freeChapterCount = (Integer) in.readValue(Integer.class.getClassLoader());
        adUnlockCount = (Integer) in.readValue(Integer.class.getClassLoader());
        fiveChapterCount = (Integer) in.readValue(Integer.class.getClassLoader());
        tenChapterCount = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public Integer getPrice() {
        return price;
    }

    public Integer getDiscountPrice() {
        return discountPrice;
    }

    public Integer getExtraPrice() {
        return extraPrice;
    }

    public Integer getFreeChapterCount() {
        return freeChapterCount;
    }

    public Integer getAdUnlockCount() {
        return adUnlockCount;
    }

    public Integer getFiveChapterCount() {
        return fiveChapterCount;
    }

    public Integer getTenChapterCount() {
        return tenChapterCount;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(price);
        out.writeValue(discountPrice);
        out.writeValue(extraPrice);
        out.writeValue(freeChapterCount);
        out.writeValue(adUnlockCount);
        out.writeValue(fiveChapterCount);
        out.writeValue(tenChapterCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NPOfflinePurchaseConf> CREATOR = new Creator<NPOfflinePurchaseConf>() {
        @Override
        public NPOfflinePurchaseConf createFromParcel(Parcel in) {
            return new NPOfflinePurchaseConf(in);
        }

        @Override
        public NPOfflinePurchaseConf[] newArray(int size) {
            return new NPOfflinePurchaseConf[size];
        }
    };
}
