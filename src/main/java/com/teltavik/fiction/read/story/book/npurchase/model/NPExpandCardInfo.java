package com.teltavik.fiction.read.story.book.npurchase.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The expand card of the coin store: extra coin packages, and how often the card may be used.
 */
public final class NPExpandCardInfo implements Parcelable {

    @SerializedName("sku_list")
    private ArrayList<NPPurchaseSkuRCoins> skuList;

    @SerializedName("limit")
    private int limit;

    /** How many expand cards the user holds. */
    @SerializedName("num")
    private int num;

    public NPExpandCardInfo() {
    }

    private NPExpandCardInfo(Parcel in) {
        skuList = in.createTypedArrayList(NPPurchaseSkuRCoins.CREATOR);
        limit = in.readInt();
        num = in.readInt();
    }

    public ArrayList<NPPurchaseSkuRCoins> getSkuList() {
        return skuList;
    }

    public int getLimit() {
        return limit;
    }

    public int getNum() {
        return num;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedList(skuList);
        out.writeInt(limit);
        out.writeInt(num);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NPExpandCardInfo> CREATOR = new Creator<NPExpandCardInfo>() {
        @Override
        public NPExpandCardInfo createFromParcel(Parcel in) {
            return new NPExpandCardInfo(in);
        }

        @Override
        public NPExpandCardInfo[] newArray(int size) {
            return new NPExpandCardInfo[size];
        }
    };
}
