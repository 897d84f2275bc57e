/*
 * Holds one purchase activity as Gson reads it from JSON: a list of NPPurchaseSkuRCoins items, a
 * countdown, an activity type, a maximum discount string, and an end time that callers set
 * afterwards. It implements Parcelable so it can be passed inside Android bundles. writeToParcel
 * and CREATOR must agree field by field on order. The sku list goes first as a presence flag, then
 * a count, then each item's own parcel form. equals and hashCode compare all five fields,
 * including the mutable end time.
 */
package com.teltavik.fiction.read.story.book.npurchase.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NPPurchaseAct implements Parcelable {

    /**
     * May be null. hashCode and the parcel format treat null apart from an empty list, so the two
     * stay distinct after a parcel round trip.
     */
    @SerializedName(value = "skus")
    private ArrayList<NPPurchaseSkuRCoins> skuList;
    @SerializedName(value = "countdown")
    private long countDown;
    @SerializedName(value = "activity_type")
    private String activityType;
    @SerializedName(value = "max_discount")
    private String maxDiscount;
    /**
     * Has no SerializedName, unlike the other fields, and is the only field with a setter. Because
     * equals and hashCode read it, setEndTime changes both results for the same object.
     */
    private long endTime;

    public NPPurchaseAct() {
        this(null, 0L, "", "", 0L);
    }

    /**
     * activityType and maxDiscount must be non-null or Intrinsics throws. hashCode relies on that
     * when it calls their hashCode directly, and CREATOR also builds instances through here.
     */
    public NPPurchaseAct(
            ArrayList<NPPurchaseSkuRCoins> skuList,
            long countDown,
            String activityType,
            String maxDiscount,
            long endTime
    ) {
        Intrinsics.checkNotNullParameter(activityType, "activityType");
        Intrinsics.checkNotNullParameter(maxDiscount, "maxDiscount");
        this.skuList = skuList;
        this.countDown = countDown;
        this.activityType = activityType;
        this.maxDiscount = maxDiscount;
        this.endTime = endTime;
    }

    public final ArrayList<NPPurchaseSkuRCoins> getSkuList() {
        return skuList;
    }

    public final long getCountDown() {
        return countDown;
    }

    public final String getActivityType() {
        return activityType;
    }

    public final String getMaxDiscount() {
        return maxDiscount;
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public final long getEndTime() {
        return endTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NPPurchaseAct)) return false;
        NPPurchaseAct that = (NPPurchaseAct) o;
        if (!Intrinsics.areEqual(skuList, that.skuList)) return false;
        if (countDown != that.countDown) return false;
        if (!Intrinsics.areEqual(activityType, that.activityType)) return false;
        if (!Intrinsics.areEqual(maxDiscount, that.maxDiscount)) return false;
        if (endTime != that.endTime) return false;
        return true;
    }

    @Override
    public int hashCode() {
        ArrayList<NPPurchaseSkuRCoins> skuList = this.skuList;
        // Combines the fields in order with the multiplier 31, and a null list counts as 0. For
        // example, a null list with every other field zero or empty adds 0 for each string and
        // long, so the result is 0.
        return ((((skuList == null ? 0 : skuList.hashCode()) * 31 + Long.hashCode(countDown)) * 31
                + activityType.hashCode()) * 31 + maxDiscount.hashCode()) * 31 + Long.hashCode(endTime);
    }

    @Override
    public String toString() {
        return "NPPurchaseAct(skuList=" + skuList + ", countDown=" + countDown + ", activityType=" + activityType + ", maxDiscount=" + maxDiscount + ", endTime=" + endTime + ')';
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        ArrayList<NPPurchaseSkuRCoins> skuList = this.skuList;
        // For a two-item list the layout is int 1, int 2, both items, then countDown,
        // activityType, maxDiscount and endTime. A null list writes only int 0 before countDown.
        if (skuList == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(skuList.size());
            for (NPPurchaseSkuRCoins npPurchaseSkuRCoin : skuList) {
                npPurchaseSkuRCoin.writeToParcel(out, flags);
            }
        }
        out.writeLong(this.countDown);
        out.writeString(this.activityType);
        out.writeString(this.maxDiscount);
        out.writeLong(this.endTime);
    }

    public static final Creator<NPPurchaseAct> CREATOR = new Creator<NPPurchaseAct>() {

        @Override
        public NPPurchaseAct createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            ArrayList<NPPurchaseSkuRCoins> skuList;
            // Reads back in exactly the order writeToParcel wrote. A leading 0 means the list was
            // null; otherwise the next int is the item count.
            if (parcel.readInt() == 0) {
                skuList = null;
            } else {
                int size = parcel.readInt();
                skuList = new ArrayList<>(size);
                for (int i = 0; i != size; ++i) {
                    skuList.add(NPPurchaseSkuRCoins.CREATOR.createFromParcel(
                            parcel
                    ));
                }
            }
            long countDown = parcel.readLong();
            String activityType = parcel.readString();
            String maxDiscount = parcel.readString();
            long endTime = parcel.readLong();
            return new NPPurchaseAct(skuList, countDown, activityType, maxDiscount, endTime);
        }

        public NPPurchaseAct[] makeArray(int size) {
            return new NPPurchaseAct[size];
        }

        @Override
        public NPPurchaseAct[] newArray(int i) {
            return makeArray(i);
        }
    };
}
