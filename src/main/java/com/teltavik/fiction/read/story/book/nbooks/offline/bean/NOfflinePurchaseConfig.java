/*
 * Holds offline purchase settings read by Gson from JSON: two chapter levels, an ad count, a
 * discount, a number of tip days and a list of tip strings. The values are set only through the
 * constructors and read through getters. As a Parcelable, it writes the five ints and then the
 * list in a fixed order that the private Parcel constructor reads back.
 */
package com.teltavik.fiction.read.story.book.nbooks.offline.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class NOfflinePurchaseConfig implements Parcelable {

    @SerializedName("offline_chapters_level_one")
    private int levelOne;

    @SerializedName("offline_chapters_level_two")
    private int levelTwo;

    @SerializedName("offline_discount_ad_count")
    private int offlineDiscountAdCount;

    @SerializedName("offline_purchase_discount")
    private int offlinePurchaseDiscount;

    @SerializedName("offline_purchase_tip_day")
    private int offlinePurchaseTipDays;

    /**
     * Can be null, for instance after the no-argument constructor or when the JSON has no
     * offline_purchase_tips key.
     */
    @SerializedName("offline_purchase_tips")
    private List<String> tips;


    public static final Parcelable.Creator<NOfflinePurchaseConfig> CREATOR = new Parcelable.Creator<NOfflinePurchaseConfig>() {
        @Override
        public NOfflinePurchaseConfig createFromParcel(Parcel in) {
            return new NOfflinePurchaseConfig(in);
        }

        @Override
        public NOfflinePurchaseConfig[] newArray(int size) {
            return new NOfflinePurchaseConfig[size];
        }
    };

    public NOfflinePurchaseConfig(int levelOne, int levelTwo, int offlineDiscountAdCount, int offlinePurchaseDiscount, int offlinePurchaseTipDays, List<String> tips) {
        this.levelOne = levelOne;
        this.levelTwo = levelTwo;
        this.offlineDiscountAdCount = offlineDiscountAdCount;
        this.offlinePurchaseDiscount = offlinePurchaseDiscount;
        this.offlinePurchaseTipDays = offlinePurchaseTipDays;
        this.tips = tips;
    }

    /**
     * Must read in writeToParcel's order. createStringArrayList rebuilds the list written by
     * writeStringList and returns null when a null list was written.
     */
    private NOfflinePurchaseConfig(Parcel source) {
        this.levelOne = source.readInt();
        this.levelTwo = source.readInt();
        this.offlineDiscountAdCount = source.readInt();
        this.offlinePurchaseDiscount = source.readInt();
        this.offlinePurchaseTipDays = source.readInt();
        this.tips = source.createStringArrayList();
    }

    /**
     * Sets every number to 0 except the tip days, which start at 15, and leaves tips null. When
     * Gson builds the object through this constructor, keys missing from the JSON keep these
     * defaults.
     */
    public NOfflinePurchaseConfig() {
        this(0, 0, 0, 0, 15, null);
    }

    public int getLevelOne() {
        return levelOne;
    }

    public int getLevelTwo() {
        return levelTwo;
    }

    public int getOfflineDiscountAdCount() {
        return offlineDiscountAdCount;
    }

    public int getOfflinePurchaseDiscount() {
        return offlinePurchaseDiscount;
    }

    public int getOfflinePurchaseTipDays() {
        return offlinePurchaseTipDays;
    }

    public List<String> getTips() {
        return tips;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Five ints go first, in the same order the Parcel constructor reads them, followed by the
        // tip list.
        out.writeInt(this.levelOne);
        out.writeInt(this.levelTwo);
        out.writeInt(this.offlineDiscountAdCount);
        out.writeInt(this.offlinePurchaseDiscount);
        out.writeInt(this.offlinePurchaseTipDays);
        out.writeStringList(this.tips);
    }
}
