/*
 * Describes one subscription purchase for JSON through the Gson keys. It bundles the product id,
 * order id and token, the device time zone, a campaign string and an optional nested
 * NPremiumVipSubscribeDetail. The product id is the only value the constructor checks for null,
 * and hashCode depends on that check. The detail can be attached later through setOrderDetail, and
 * it is parcelled behind a presence flag so that SubscribeCreator knows whether to read it.
 */
package com.teltavik.fiction.read.story.book.naccount.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.discover.adapter.DateUtils2;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NPremiumVipSubscribe implements Parcelable { 
    public static final Parcelable.Creator<NPremiumVipSubscribe> CREATOR = new SubscribeCreator();

    /**
     * checkNotNullParameter throws when skuProductId is null, so createFromParcel also fails if
     * the parcel holds a null string in the first slot.
     */
    public NPremiumVipSubscribe(String skuProductId, String orderId, NPremiumVipSubscribeDetail orderDetail, String timeZone, String campaign, String orderToken) {
        Intrinsics.checkNotNullParameter(skuProductId, "mSkuProductId");
        this.mSkuProductId = skuProductId;
        this.mOrderId = orderId;
        this.mOrderDetail = orderDetail;
        this.timeZone = timeZone;
        this.campaign = campaign;
        this.mOrderToken = orderToken;
    }

    @SerializedName("product_id")
    private final String mSkuProductId;
    @SerializedName("order_id")
    private final String mOrderId;
    @SerializedName("receipt_data")
    private NPremiumVipSubscribeDetail mOrderDetail;
    @SerializedName("time_zone")
    private String timeZone;
    @SerializedName("campaign")
    private String campaign;
    @SerializedName("transaction_token")
    private final String mOrderToken;

    // Replaces the arguments whose bits are set in mask with their defaults.
    public NPremiumVipSubscribe(String skuProductId, String orderId, NPremiumVipSubscribeDetail orderDetail, String timeZone, String campaign, String orderToken, int mask, DefaultConstructorMarker marker) {
        // Bit 1 is never tested, so the product id always passes through as given. timeZone
        // defaults to whatever DateUtils2.getTimeZoneOffset() returns at construction time, and
        // campaign defaults to an empty string rather than null. For example, mask 24 (8 + 16)
        // keeps orderId, detail and token but replaces timeZone and campaign.
        this(skuProductId,
                (mask & 2) != 0 ? null : orderId,
                (mask & 4) != 0 ? null : orderDetail,
                (mask & 8) != 0 ? DateUtils2.INSTANCE.getTimeZoneOffset() : timeZone,
                (mask & 16) != 0 ? "" : campaign,
                (mask & 32) != 0 ? null : orderToken);
    }

    /**
     * Replacing the detail changes equals and hashCode, so do it before the object is used as a
     * hash key.
     */
    public final void setOrderDetail(NPremiumVipSubscribeDetail orderDetail) {
        this.mOrderDetail = orderDetail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NPremiumVipSubscribe)) {
            return false;
        } else {
            NPremiumVipSubscribe subscribe = (NPremiumVipSubscribe)other;
            if (!Intrinsics.areEqual((Object)this.mSkuProductId, (Object)subscribe.mSkuProductId)) {
                return false;
            } else if (!Intrinsics.areEqual((Object)this.mOrderId, (Object)subscribe.mOrderId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.mOrderDetail, subscribe.mOrderDetail)) {
                return false;
            } else if (!Intrinsics.areEqual((Object)this.timeZone, (Object)subscribe.timeZone)) {
                return false;
            } else if (!Intrinsics.areEqual((Object)this.campaign, (Object)subscribe.campaign)) {
                return false;
            } else {
                return Intrinsics.areEqual((Object)this.mOrderToken, (Object)subscribe.mOrderToken);
            }
        }
    }

    @Override
    public int hashCode() {
        // Calls hashCode on mSkuProductId with no null check, relying on the constructor's check.
        // Each later field is folded in with a multiply-by-31 step, and a null field adds 0.
        int result = this.mSkuProductId.hashCode() * 31;
        String orderId = this.mOrderId;
        result = (result + (orderId != null ? orderId.hashCode() : 0)) * 31;
        Object value = this.mOrderDetail;
        int hash = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.timeZone;
        hash = hash + (value != null ? value.hashCode() : 0);
        hash *= 31;
        value = this.campaign;
        hash = hash + (value != null ? value.hashCode() : 0);
        hash *= 31;
        value = this.mOrderToken;
        return hash + (value != null ? value.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "NPremiumVipSubscribe(mSkuProductId=" + this.mSkuProductId + ", mOrderId=" + this.mOrderId + ", mOrderDetail=" + this.mOrderDetail + ", timeZone=" + this.timeZone + ", campaign=" + this.campaign + ", mOrderToken=" + this.mOrderToken + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.mSkuProductId);
        out.writeString(this.mOrderId);
        NPremiumVipSubscribeDetail orderDetail = this.mOrderDetail;
        // A flag int comes before the nested detail: 0 means null with nothing following, and 1
        // means the detail's own eight strings follow inline.
        if (orderDetail == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            orderDetail.writeToParcel(out, flags);
        }

        out.writeString(this.timeZone);
        out.writeString(this.campaign);
        out.writeString(this.mOrderToken);
    }

    private static final class SubscribeCreator implements Parcelable.Creator<NPremiumVipSubscribe> {
        @Override
        public NPremiumVipSubscribe createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the flag read and the nested detail read
            // fall between the order id and the time zone, matching the order in writeToParcel.
            return new NPremiumVipSubscribe(parcel.readString(), parcel.readString(),
                    parcel.readInt() == 0 ? null : NPremiumVipSubscribeDetail.CREATOR.createFromParcel(parcel),
                    parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public NPremiumVipSubscribe[] newArray(int size) {
            return new NPremiumVipSubscribe[size];
        }
    }

}
