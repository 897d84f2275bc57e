/*
 * Holds a store receipt for one subscription transaction. It keeps ids, a transaction token, and
 * the purchase and expiry times, each time stored twice as strings under separate keys, one with
 * the _ms suffix. Gson fills it from the receipt_data object that NPremiumVipSubscribe nests. It
 * is parcelled as eight strings in a fixed order, which SubscribeDetailCreator reads back by
 * position. Only the product id is required, since the constructor throws on null for it and
 * hashCode relies on that. Every field is final, so equals and hashCode stay stable once an
 * instance is built.
 */
package com.teltavik.fiction.read.story.book.naccount.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NPremiumVipSubscribeDetail implements Parcelable { 
    public static final Parcelable.Creator<NPremiumVipSubscribeDetail> CREATOR = new SubscribeDetailCreator();

    /**
     * Rejects a null SKUProductId, while every other argument may be null.
     */
    public NPremiumVipSubscribeDetail(String SKUProductId, String originOrderId, String orderId, String orderToken, String orderTime, String orderTimeStamp, String expiresTime, String expiresTimeStamp) {
        Intrinsics.checkNotNullParameter(SKUProductId, "mSkuProductId");
        this.mSkuProductId = SKUProductId;
        this.mOriginOrderId = originOrderId;
        this.mOrderId = orderId;
        this.mOrderToken = orderToken;
        this.mOrderTime = orderTime;
        this.mOrderTimeStamp = orderTimeStamp;
        this.mExpiresTime = expiresTime;
        this.mExpiresTimeStamp = expiresTimeStamp;
    }

    @SerializedName("product_id")
    private final String mSkuProductId;
    @SerializedName("original_transaction_id")
    private final String mOriginOrderId;
    @SerializedName("transaction_id")
    private final String mOrderId;
    @SerializedName("transaction_token")
    private final String mOrderToken;
    @SerializedName("purchase_date")
    private final String mOrderTime;
    /**
     * Both timestamp fields are Strings, not longs, and nothing here parses them, so a malformed
     * value passes through unchanged.
     */
    @SerializedName("purchase_date_ms")
    private final String mOrderTimeStamp;
    @SerializedName("expires_date")
    private final String mExpiresTime;
    @SerializedName("expires_date_ms")
    private final String mExpiresTimeStamp;

    // Replaces the arguments whose bits are set in mask with their defaults.
    public NPremiumVipSubscribeDetail(String skuProductId, String originOrderId, String orderId, String orderToken, String orderTime, String orderTimeStamp, String expiresTime, String expiresTimeStamp, int mask, DefaultConstructorMarker marker) {
        // As in NPremiumVipSubscribe, bit 1 is not checked, so the product id cannot be defaulted.
        // Bits 2 through 128 each reset one later argument to null; for example, mask 192 (64 +
        // 128) clears only the two expiry values.
        this(skuProductId,
                (mask & 2) != 0 ? null : originOrderId,
                (mask & 4) != 0 ? null : orderId,
                (mask & 8) != 0 ? null : orderToken,
                (mask & 16) != 0 ? null : orderTime,
                (mask & 32) != 0 ? null : orderTimeStamp,
                (mask & 64) != 0 ? null : expiresTime,
                (mask & 128) != 0 ? null : expiresTimeStamp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NPremiumVipSubscribeDetail)) {
            return false;
        } else {
            NPremiumVipSubscribeDetail detail = (NPremiumVipSubscribeDetail)other;
            if (!Intrinsics.areEqual((Object)this.mSkuProductId, (Object)detail.mSkuProductId)) {
                return false;
            } else if (!Intrinsics.areEqual((Object)this.mOriginOrderId, (Object)detail.mOriginOrderId)) {
                return false;
            } else if (!Intrinsics.areEqual((Object)this.mOrderId, (Object)detail.mOrderId)) {
                return false;
            } else if (!Intrinsics.areEqual((Object)this.mOrderToken, (Object)detail.mOrderToken)) {
                return false;
            } else if (!Intrinsics.areEqual((Object)this.mOrderTime, (Object)detail.mOrderTime)) {
                return false;
            } else if (!Intrinsics.areEqual((Object)this.mOrderTimeStamp, (Object)detail.mOrderTimeStamp)) {
                return false;
            } else if (!Intrinsics.areEqual((Object)this.mExpiresTime, (Object)detail.mExpiresTime)) {
                return false;
            } else {
                return Intrinsics.areEqual((Object)this.mExpiresTimeStamp, (Object)detail.mExpiresTimeStamp);
            }
        }
    }

    @Override
    public int hashCode() {
        // Folds the eight fields in declaration order as ((h(sku) * 31 + h(origin)) * 31 +
        // h(orderId)) * 31 and so on, where a null field adds 0. Int overflow wraps silently,
        // which does not matter for a hash.
        int result = this.mSkuProductId.hashCode() * 31;
        String value = this.mOriginOrderId;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.mOrderId;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.mOrderToken;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.mOrderTime;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.mOrderTimeStamp;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.mExpiresTime;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.mExpiresTimeStamp;
        return result + (value != null ? value.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "NPremiumVipSubscribeDetail(mSkuProductId=" + this.mSkuProductId + ", mOriginOrderId=" + this.mOriginOrderId + ", mOrderId=" + this.mOrderId + ", mOrderToken=" + this.mOrderToken + ", mOrderTime=" + this.mOrderTime + ", mOrderTimeStamp=" + this.mOrderTimeStamp + ", mExpiresTime=" + this.mExpiresTime + ", mExpiresTimeStamp=" + this.mExpiresTimeStamp + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // All eight values go out as strings in field order. Parcel keeps no field names, so
        // swapping two lines here without swapping the matching readString calls in
        // SubscribeDetailCreator silently moves values into the wrong fields.
        out.writeString(this.mSkuProductId);
        out.writeString(this.mOriginOrderId);
        out.writeString(this.mOrderId);
        out.writeString(this.mOrderToken);
        out.writeString(this.mOrderTime);
        out.writeString(this.mOrderTimeStamp);
        out.writeString(this.mExpiresTime);
        out.writeString(this.mExpiresTimeStamp);
    }

    private static final class SubscribeDetailCreator implements Parcelable.Creator<NPremiumVipSubscribeDetail> {
        @Override
        public NPremiumVipSubscribeDetail createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The eight readString calls run left to right and map by position onto the
            // constructor parameters. A null in the first slot makes the constructor throw.
            return new NPremiumVipSubscribeDetail(parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString());
        }

        @Override
        public NPremiumVipSubscribeDetail[] newArray(int size) {
            return new NPremiumVipSubscribeDetail[size];
        }
    }

}
