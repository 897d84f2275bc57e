/*
 * Holds one purchase record (product, order and token strings plus two optional counts), maps it
 * to and from JSON through the Gson key names, and flattens it into an Android Parcel.
 * writeToParcel and the CREATOR's readFromParcel must keep the same layout: three strings, then
 * for each count a presence flag followed by its value only when the flag is 1. Setters change the
 * order id and both counts after construction, so an instance is mutable.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NPOrderBean implements Parcelable {

    public static final Parcelable.Creator<NPOrderBean> CREATOR = new Parcelable.Creator<NPOrderBean>() {
        public NPOrderBean readFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates these arguments left to right, so reads follow the write order; a
            // count whose flag int is 0 becomes null, otherwise the next int is boxed, e.g. ints
            // 1, 5 give a count of 5.
            return new NPOrderBean(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()));
        }

        public NPOrderBean[] createArray(int size) {
            return new NPOrderBean[size];
        }

        @Override
        public NPOrderBean createFromParcel(Parcel parcel) {
            return readFromParcel(parcel);
        }

        @Override
        public NPOrderBean[] newArray(int size) {
            return createArray(size);
        }
    };

    @SerializedName("product_id")
    private String mSkuId;

    @SerializedName("order_id")
    private String mOrderId;

    @SerializedName("purchase_token")
    private String mOrderToken;

    @SerializedName("add_count")
    private Integer count;

    @SerializedName("add_star")
    private Integer starCount;

    public NPOrderBean(String skuid, String orderId, String orderToken, Integer count, Integer starCount) {
        this.mSkuId=skuid;
        this.mOrderId=orderId;
        this.mOrderToken=orderToken;
        this.count=count;
        this.starCount=starCount;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public NPOrderBean(String skuId, String orderId, String orderToken, Integer count, Integer starCount, int mask, DefaultConstructorMarker marker) {
        // Example: mask 8 keeps the three strings and starCount but sets count to Integer 0;
        // counts default to 0 while strings default to null.
        this((mask & 1) != 0 ? null : skuId, (mask & 2) != 0 ? null : orderId, (mask & 4) != 0 ? null : orderToken, (mask & 8) != 0 ? Integer.valueOf(0) : count, (mask & 16) != 0 ? Integer.valueOf(0) : starCount);
    }


    public final String getOrderId() {
        return this.mOrderId;
    }

    public final void setOrderId(String orderId) {
        this.mOrderId = orderId;
    }

    public final String getOrderToken() {
        return this.mOrderToken;
    }

    public final void setCount(Integer count) {
        this.count = count;
    }

    public final void setStarCount(Integer starCount) {
        this.starCount = starCount;
    }

    public NPOrderBean() {
        // Mask 31 (1+2+4+8+16) defaults all five arguments, giving null strings and counts of 0;
        // Gson uses a no-argument constructor when one exists, so keys missing from the JSON keep
        // these values.
        this(null, null, null, null, null, 31, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.mSkuId);
        parcel.writeString(this.mOrderId);
        parcel.writeString(this.mOrderToken);
        // A null count writes only the flag 0, so the reader must not consume a value int after
        // it.
        if (this.count == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(this.count.intValue());
        }
        if (this.starCount == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(this.starCount.intValue());
        }
    }
}
