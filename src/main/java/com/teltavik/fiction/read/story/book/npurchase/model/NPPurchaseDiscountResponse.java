/*
 * Carries the discount page payload: an optional countdown config, a page description, a list of
 * rule lines, a list of SKUs and a discount amount. Gson fills it from JSON, and it is passed
 * around as a Parcelable. writeToParcel lays the fields out in a fixed order: a presence flag and
 * the countdown, then the description, then each list as a count followed by its elements, then
 * the amount. The creator reads them back in exactly that order. The constructor requires both
 * lists to be non-null, and hashCode and writeToParcel use them directly. The countdown and the
 * description may be null.
 */
package com.teltavik.fiction.read.story.book.npurchase.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

/**
 * describe : 限时打折响应数据
 */
public final class NPPurchaseDiscountResponse implements Parcelable {

    /**
     * May be null. In the parcel, a leading int of 0 or 1 marks whether it is present.
     */
    @SerializedName("purchase_discount_conf")
    private NPPurchaseDiscountCountDownConf purchaseCountDownTime;

    @SerializedName("page_desc")
    private String pageDesc;

    @SerializedName("page_rules")
    private java.util.List<DiscountPageRule> pageRuleList;

    @SerializedName("discount_sku_list")
    private java.util.List<NPPurchaseSkuRCoins> skuList;

    @SerializedName("discount_amount")
    private int discountAmount;

    /**
     * The Kotlin intrinsic checks throw if either list is null. The countdown config and the
     * description are not checked.
     */
    public NPPurchaseDiscountResponse(NPPurchaseDiscountCountDownConf purchaseCountDownTime, String pageDesc, java.util.List<DiscountPageRule> pageRuleList, java.util.List<NPPurchaseSkuRCoins> skuList, int discountAmount) {
        Intrinsics.checkNotNullParameter(pageRuleList, "pageRuleList");
        Intrinsics.checkNotNullParameter(skuList, "skuList");
        this.purchaseCountDownTime = purchaseCountDownTime;
        this.pageDesc = pageDesc;
        this.pageRuleList = pageRuleList;
        this.skuList = skuList;
        this.discountAmount = discountAmount;
    }

    public final NPPurchaseDiscountCountDownConf getPurchaseCountDownTime() {
        return purchaseCountDownTime;
    }

    public final java.util.List<DiscountPageRule> getPageRuleList() {
        return pageRuleList;
    }

    public final java.util.List<NPPurchaseSkuRCoins> getSkuList() {
        return skuList;
    }

    public final int getDiscountAmount() {
        return discountAmount;
    }

    public static final class NPPurchaseDiscountResponseCreator implements Parcelable.Creator<NPPurchaseDiscountResponse> {

        @Override
        public NPPurchaseDiscountResponse createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // A 0 flag means the writer had no countdown, so nothing more is read for it.
            // Otherwise the nested object's single int comes next.
            NPPurchaseDiscountCountDownConf purchaseCountDownTime =
                    (parcel.readInt() == 0) ? null : NPPurchaseDiscountCountDownConf.CREATOR.createFromParcel(parcel);
            String pageDesc = parcel.readString();
            // Each list arrives as its size followed by that many elements. For example, a size of
            // 2 means two DiscountPageRule strings come next. The ArrayList is presized to that
            // count.
            int pageRuleListSize = parcel.readInt();
            java.util.List pageRuleList = (java.util.List) (new ArrayList(pageRuleListSize));
            for (int i = 0; i != pageRuleListSize; ++i) {
                ((java.util.List) pageRuleList).add(DiscountPageRule.CREATOR.createFromParcel(parcel));
            }
            // The SKU list can be read only after every rule element is consumed, because its
            // count sits right after the last rule in the stream.
            int skuListSize = parcel.readInt();
            java.util.List skuList = (java.util.List) (new ArrayList(skuListSize));
            for (int i = 0; i != skuListSize; ++i) {
                ((java.util.List) skuList).add(NPPurchaseSkuRCoins.CREATOR.createFromParcel(parcel));
            }
            // discountAmount is the last int in the parcel, so it is read only after both lists
            // are consumed.
            return new NPPurchaseDiscountResponse(purchaseCountDownTime, pageDesc, (java.util.List) pageRuleList,
                    (java.util.List) skuList, parcel.readInt());
        }

        @Override
        public NPPurchaseDiscountResponse[] newArray(int size) {
            return new NPPurchaseDiscountResponse[size];
        }
    }

    public static final Creator<NPPurchaseDiscountResponse> CREATOR = new NPPurchaseDiscountResponseCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof NPPurchaseDiscountResponse)) return false;

        NPPurchaseDiscountResponse npPurchaseDiscountResponse = (NPPurchaseDiscountResponse) other;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals. Nested objects
        // therefore compare by content, and the lists compare element by element.
        if (!Intrinsics.areEqual(this.purchaseCountDownTime, npPurchaseDiscountResponse.purchaseCountDownTime))
            return false;
        if (!Intrinsics.areEqual((Object) this.pageDesc, (Object) npPurchaseDiscountResponse.pageDesc)) return false;
        if (!Intrinsics.areEqual((Object) this.pageRuleList, (Object) npPurchaseDiscountResponse.pageRuleList))
            return false;
        if (!Intrinsics.areEqual((Object) this.skuList, (Object) npPurchaseDiscountResponse.skuList)) return false;
        if (this.discountAmount != npPurchaseDiscountResponse.discountAmount) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the fields with the usual multiplier of 31. A null countdown or description
        // adds 0, and each list adds List.hashCode, which folds in the hash of every element.
        NPPurchaseDiscountCountDownConf purchaseDiscountCountDownConf = this.purchaseCountDownTime;
        int result = purchaseDiscountCountDownConf == null ? 0 : purchaseDiscountCountDownConf.hashCode();
        String key = this.pageDesc;
        result = result * 31 + (key == null ? 0 : key.hashCode());
        result = result * 31 + this.pageRuleList.hashCode();
        result = result * 31 + this.skuList.hashCode();
        result = result * 31 + Integer.valueOf(this.discountAmount).hashCode();
        return result;
    }

    @Override
    public String toString() {
        String string = "NPPurchaseDiscountResponse(purchaseCountDownTime=" + this.purchaseCountDownTime + ", " +
                "pageDesc=" + this.pageDesc + ", pageRuleList=" + this.pageRuleList + ", skuList=" + this.skuList + ", "
                +
                "discountAmount=" + this.discountAmount + ')';
        return string;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        NPPurchaseDiscountCountDownConf purchaseCnt = this.purchaseCountDownTime;
        // This 0/1 flag tells createFromParcel whether a nested countdown object follows.
        if (purchaseCnt == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            this.purchaseCountDownTime.writeToParcel(out, flags);
        }
        out.writeString(this.pageDesc);
        java.util.List tempList = this.pageRuleList;
        // The size is written before the elements so createFromParcel knows how many to read.
        out.writeInt(tempList.size());
        for (Object rule : tempList) {
            ((DiscountPageRule) rule).writeToParcel(out, flags);
        }
        java.util.List skuTmpList = this.skuList;
        out.writeInt(skuTmpList.size());
        for (Object sku : skuTmpList) {
            ((NPPurchaseSkuRCoins) sku).writeToParcel(out, flags);
        }
        // Written last to match the read order in createFromParcel.
        out.writeInt(this.discountAmount);
    }
}
