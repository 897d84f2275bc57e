/*
 * Describes one purchase order returned in JSON: a product id, an order id, an order token and a
 * consume status. It is Parcelable, writing the three strings and the status int in a fixed order
 * that CREATOR reads back. It defines no equals or hashCode, so instances compare by identity.
 */
package com.teltavik.fiction.read.story.book.npurchase.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NPPurchaseOrder implements Parcelable {

    @SerializedName(value = "product_id")
    private String mSkuId;

    @SerializedName(value = "order_id")
    private String mOrderId;

    @SerializedName(value = "order_token")
    private String mOrderToken;

    @SerializedName(value = "consume_status")
    private int mConsumeStatus;

    public NPPurchaseOrder() {
        // All strings default to null and the status to 0. Parcel.writeString and readString carry
        // null strings, so these values survive a round trip.
        this(null, null, null, 0);
    }

    public NPPurchaseOrder(
            String mSkuId,
            String mOrderId,
            String mOrderToken,
            int mConsumeStatus
    ) {
        this.mSkuId = mSkuId;
        this.mOrderId = mOrderId;
        this.mOrderToken = mOrderToken;
        this.mConsumeStatus = mConsumeStatus;
    }

    public final String getSkuId() {
        return mSkuId;
    }

    public final String getOrderId() {
        return mOrderId;
    }

    public final String getOrderToken() {
        return mOrderToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // This field order fixes the parcel layout. NPPurchaseOrderList writes each order through
        // this method and reads it back with CREATOR.
        out.writeString(this.mSkuId);
        out.writeString(this.mOrderId);
        out.writeString(this.mOrderToken);
        out.writeInt(this.mConsumeStatus);
    }

    public static final Creator<NPPurchaseOrder> CREATOR = new Creator<NPPurchaseOrder>() {

        @Override
        public NPPurchaseOrder createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String mSkuId = parcel.readString();
            String mOrderId = parcel.readString();
            String mOrderToken = parcel.readString();
            // The status int comes last, after all three strings, mirroring writeToParcel.
            int mConsumeStatus = parcel.readInt();
            return new NPPurchaseOrder(mSkuId, mOrderId, mOrderToken, mConsumeStatus);
        }

        public NPPurchaseOrder[] makeArray(int size) {
            return new NPPurchaseOrder[size];
        }

        @Override
        public NPPurchaseOrder[] newArray(int i) {
            return makeArray(i);
        }
    };
}
