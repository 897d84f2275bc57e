/*
 * Holds the purchase-page data that Gson decodes from a server response: coin SKU lists, discount,
 * reader and special SKU lists, VIP SKUs and their rules, coupon and activity configs, a style
 * version, two purchase flags and a tip string. Instances also travel between Android components
 * as a Parcelable. writeToParcel flattens the fields in declaration order, and
 * ParcelCreator.readFromParcel reads them back in that same order, so the two methods must always
 * change together. Each nullable object or typed list is preceded by a 0/1 presence flag, and each
 * list by its size. getVipSkuIds derives the usable SKU ids from the VIP SKU list.
 */
package com.teltavik.fiction.read.story.book.npurchase.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NPPurchaseSkuResponse implements Parcelable {

    /**
     * Full constructor used by the parcel reader and by the other constructors. It stores each
     * reference as given, so the lists are shared with the caller rather than copied.
     */
    public NPPurchaseSkuResponse(
            ArrayList<NPPurchaseSkuRCoins> skuList,
            Integer hasPurchased,
            ArrayList<NPPurchaseSkuRCoins> discountSkuList,
            NPOfflinePurchaseConf offlinePurchaseConf,
            ArrayList<NPPurchaseSkuRCoins> readerSkuConf,
            ArrayList<NPPurchaseSkuRCoins> specialSkuConf,
            NPExpandCardInfo expandCardInfo,
            List<String> skuIdList,
            ArrayList<NPremiumVipSku> vipSkuList,
            ArrayList<NPremiumVipRule> vipSkuRuleList,
            int skuStyleVersion,
            int hasPurchasedRcoin,
            NPPurchaseCouponCountDown couponConf,
            NPOldPurchaseCoupon oldCouponConf,
            NPPurchaseAct purchaseAct,
            String purchaseSkuTips) {
        this.skuList = skuList;
        this.hasPurchased = hasPurchased;
        this.discountSkuList = discountSkuList;
        this.offlinePurchaseConf = offlinePurchaseConf;
        this.readerSkuConf = readerSkuConf;
        this.specialSkuConf = specialSkuConf;
        this.expandCardInfo = expandCardInfo;
        this.skuIdList = skuIdList;
        this.mVipSkuList = vipSkuList;
        this.mVipSkuRuleList = vipSkuRuleList;
        this.skuStyleVersion = skuStyleVersion;
        this.hasPurchasedRcoin = hasPurchasedRcoin;
        this.couponConf = couponConf;
        this.oldCouponConf = oldCouponConf;
        this.purchaseAct = purchaseAct;
        this.purchaseSkuTips = purchaseSkuTips;
    }

    /**
     * No-arg form with hasPurchased set to 0 (autoboxed) and not null; the two ints are also 0 and
     * every other field is null. When Gson builds the object through this constructor, a key
     * missing from the JSON keeps these defaults.
     */
    public NPPurchaseSkuResponse() {
        this(null, 0, null, null, null, null, null, null, null, null, 0, 0, null, null, null, null);
    }

    @SerializedName(value = "sku_conf")
    private ArrayList<NPPurchaseSkuRCoins> skuList;

    /**
     * Boxed so it can be null. The parcel writes a presence flag before it, so a null survives a
     * round trip and does not turn into 0.
     */
    @SerializedName(value = "has_purchased")
    private Integer hasPurchased;

    @SerializedName(value = "discount_sku_conf")
    private ArrayList<NPPurchaseSkuRCoins> discountSkuList;      // 优惠sku列表

    @SerializedName(value = "offline_purchase_conf")
    private NPOfflinePurchaseConf offlinePurchaseConf;

    @SerializedName(value = "reader_sku_conf")
    private ArrayList<NPPurchaseSkuRCoins> readerSkuConf;               //  阅读器sku

    @SerializedName(value = "special_sku")
    private ArrayList<NPPurchaseSkuRCoins> specialSkuConf;

    @SerializedName(value = "expansion_card_info")
    private NPExpandCardInfo expandCardInfo;

    /**
     * Plain string ids, parcelled with writeStringList and createStringArrayList instead of the
     * flag-and-size scheme used by the typed lists.
     */
    @SerializedName(value = "sku_ids_list")
    private List<String> skuIdList;

    @SerializedName(value = "vip_sku_list")
    private ArrayList<NPremiumVipSku> mVipSkuList;     // vip sku 列表

    @SerializedName(value = "vip_sku_tips")
    private ArrayList<NPremiumVipRule> mVipSkuRuleList;

    /**
     * Primitive int with no presence flag in the parcel, so it is 0 whenever the JSON key is
     * absent.
     */
    @SerializedName(value = "sku_style_version")
    private int skuStyleVersion;

    @SerializedName(value = "has_purchased_rcoin")
    private int hasPurchasedRcoin;

    @SerializedName(value = "ecpm_coupon_info")
    private NPPurchaseCouponCountDown couponConf;

    @SerializedName(value = "discount_coupon_info")
    private NPOldPurchaseCoupon oldCouponConf;

    @SerializedName(value = "iap_activity")
    private NPPurchaseAct purchaseAct;

    @SerializedName(value = "sku_conf_tip")
    private String purchaseSkuTips;

    /**
     * Registered as CREATOR and used by Android to rebuild instances from a Parcel and to allocate
     * typed arrays.
     */
    private static final class ParcelCreator implements Parcelable.Creator<NPPurchaseSkuResponse> {
        @Override
        public NPPurchaseSkuResponse createFromParcel(Parcel parcel) {
            return readFromParcel(parcel);
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them. Any mismatch shifts every
         * later read and yields wrong values or a failure inside a nested CREATOR.
         */
        public final NPPurchaseSkuResponse readFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            ArrayList discountSkuList;
            ArrayList skuList;
            // A 0 flag means the writer had a null list and wrote no size or elements, so nothing
            // more is read for this field.
            int present = parcel.readInt();
            // This counter is not used until the vipSkuRuleList loop further down, which counts
            // with it from 0.
            int i = 0;
            if (present == 0) {
                skuList = null;
            } else {
                int size = parcel.readInt();
                skuList = new ArrayList<>(size);
                // A size of 0 yields an empty list, which is kept distinct from the null produced
                // by a 0 flag. For example, flag 1 and size 2 read two NPPurchaseSkuRCoins records
                // back to back.
                for (int k = 0; k != size; k++) {
                    skuList.add(NPPurchaseSkuRCoins.CREATOR.createFromParcel(parcel));
                }
            }
            // The second readInt runs only when the flag is non-zero, which matches the writer. It
            // emits the value only after a flag of 1.
            Integer hasPurchased = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            if (parcel.readInt() == 0) {
                discountSkuList = null;
            } else {
                int size = parcel.readInt();
                discountSkuList = new ArrayList<>(size);
                for (int k = 0; k != size; k++) {
                    discountSkuList.add(NPPurchaseSkuRCoins.CREATOR.createFromParcel(parcel));
                }
            }
            NPOfflinePurchaseConf offlinePurchaseConf = parcel.readInt() == 0 ? null : NPOfflinePurchaseConf.CREATOR.createFromParcel(parcel);
            ArrayList readerSkuConf = null;
            if (parcel.readInt() != 0) {
                int size = parcel.readInt();
                readerSkuConf = new ArrayList<>(size);
                for (int k = 0; k != size; k++) {
                    readerSkuConf.add(NPPurchaseSkuRCoins.CREATOR.createFromParcel(parcel));
                }
            }
            ArrayList specialSkuConf = null;
            if (parcel.readInt() != 0) {
                int size = parcel.readInt();
                specialSkuConf = new ArrayList<>(size);
                for (int k = 0; k != size; k++) {
                    specialSkuConf.add(NPPurchaseSkuRCoins.CREATOR.createFromParcel(parcel));
                }
            }
            NPExpandCardInfo expandCardInfo = parcel.readInt() == 0 ? null : NPExpandCardInfo.CREATOR.createFromParcel(parcel);
            // Android handles null here inside the list encoding itself, with a -1 length, so no
            // separate presence flag is read.
            List<String> skuIdList = parcel.createStringArrayList();
            ArrayList vipSkuList = null;
            if (parcel.readInt() != 0) {
                int size = parcel.readInt();
                vipSkuList = new ArrayList<>(size);
                for (int k = 0; k != size; k++) {
                    vipSkuList.add(NPremiumVipSku.CREATOR.createFromParcel(parcel));
                }
            }
            ArrayList vipSkuRuleList = null;
            if (parcel.readInt() != 0) {
                int size = parcel.readInt();
                vipSkuRuleList = new ArrayList<>(size);
                // Uses the method-level counter i declared near the top instead of a fresh loop
                // variable. It starts at 0 because nothing earlier changes it.
                while (i != size) {
                    vipSkuRuleList.add(NPremiumVipRule.CREATOR.createFromParcel(parcel));
                    i++;
                }
            }
            // Java evaluates arguments left to right, so the remaining reads happen in the write
            // order: skuStyleVersion, hasPurchasedRcoin, the three flagged configs, then the tip
            // string. Reordering these arguments would read the wrong values.
            return new NPPurchaseSkuResponse(skuList, hasPurchased, discountSkuList, offlinePurchaseConf, readerSkuConf, specialSkuConf, expandCardInfo, skuIdList, vipSkuList, vipSkuRuleList, parcel.readInt(), parcel.readInt(), parcel.readInt() == 0 ? null : NPPurchaseCouponCountDown.CREATOR.createFromParcel(parcel), parcel.readInt() == 0 ? null : NPOldPurchaseCoupon.CREATOR.createFromParcel(parcel), parcel.readInt() == 0 ? null : NPPurchaseAct.CREATOR.createFromParcel(parcel), parcel.readString());
        }

        /**
         * Only allocates an array of the requested length filled with nulls. newArray below
         * delegates to it.
         */
        public final NPPurchaseSkuResponse[] createArray(int i) {
            return new NPPurchaseSkuResponse[i];
        }

        @Override
        public NPPurchaseSkuResponse[] newArray(int i) {
            return createArray(i);
        }
    }

    public final ArrayList<NPPurchaseSkuRCoins> getSkuList() {
        return skuList;
    }

    public final Integer getHasPurchased() {
        return hasPurchased;
    }

    public final ArrayList<NPPurchaseSkuRCoins> getDiscountSkuList() {
        return discountSkuList;
    }

    public final NPOfflinePurchaseConf getOfflinePurchaseConf() {
        return offlinePurchaseConf;
    }

    public final ArrayList<NPPurchaseSkuRCoins> getSpecialSkuConf() {
        return specialSkuConf;
    }

    public final NPExpandCardInfo getExpandCardInfo() {
        return expandCardInfo;
    }

    public final List<String> getSkuIdList() {
        return skuIdList;
    }

    public final ArrayList<NPremiumVipSku> getVipSkuList() {
        return mVipSkuList;
    }

    public final ArrayList<NPremiumVipRule> getVipSkuRuleList() {
        return mVipSkuRuleList;
    }

    public final int getSkuStyleVersion() {
        return skuStyleVersion;
    }

    public final int getHasPurchasedRcoin() {
        return hasPurchasedRcoin;
    }

    public final NPPurchaseCouponCountDown getCouponConf() {
        return couponConf;
    }

    public final NPOldPurchaseCoupon getOldCouponConf() {
        return oldCouponConf;
    }

    public final NPPurchaseAct getPurchaseAct() {
        return purchaseAct;
    }

    public final String getPurchaseSkuTips() {
        return purchaseSkuTips;
    }

    /**
     * Returns null when mVipSkuList is null, and otherwise a new list of the ids that
     * TextUtils.isEmpty accepts, in list order. For example, SKUs with ids "a", "" and null give
     * ["a"]. The fallback to "" keeps null out of the result.
     */
    public final List<String> getVipSkuIds() {
        ArrayList vipSkus = mVipSkuList;
        if (vipSkus == null) {
            return null;
        }
        ArrayList skuIds = new ArrayList();
        ArrayList currentVipSkus = mVipSkuList;
        if (currentVipSkus != null) {
            for (Iterator iterator = currentVipSkus.iterator(); iterator.hasNext(); ) {
                NPremiumVipSku sku = (NPremiumVipSku) iterator.next();
                if (!TextUtils.isEmpty(sku.getSkuId())) {
                    String skuId = sku.getSkuId();
                    if (skuId == null) {
                        skuId = "";
                    }
                    skuIds.add(skuId);
                }
            }
        }
        return skuIds;
    }

    /**
     * Compares all sixteen fields. Intrinsics.areEqual treats two nulls as equal and otherwise
     * uses equals, so the lists compare element by element and the two ints compare with ==.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NPPurchaseSkuResponse)) {
            return false;
        }
        NPPurchaseSkuResponse response = (NPPurchaseSkuResponse) other;
        if (!Intrinsics.areEqual(skuList, response.skuList)) {
            return false;
        }
        if (!Intrinsics.areEqual(hasPurchased, response.hasPurchased)) {
            return false;
        }
        if (!Intrinsics.areEqual(discountSkuList, response.discountSkuList)) {
            return false;
        }
        if (!Intrinsics.areEqual(offlinePurchaseConf, response.offlinePurchaseConf)) {
            return false;
        }
        if (!Intrinsics.areEqual(readerSkuConf, response.readerSkuConf)) {
            return false;
        }
        if (!Intrinsics.areEqual(specialSkuConf, response.specialSkuConf)) {
            return false;
        }
        if (!Intrinsics.areEqual(expandCardInfo, response.expandCardInfo)) {
            return false;
        }
        if (!Intrinsics.areEqual(skuIdList, response.skuIdList)) {
            return false;
        }
        if (!Intrinsics.areEqual(mVipSkuList, response.mVipSkuList)) {
            return false;
        }
        if (!Intrinsics.areEqual(mVipSkuRuleList, response.mVipSkuRuleList)) {
            return false;
        }
        if (skuStyleVersion != response.skuStyleVersion) {
            return false;
        }
        if (hasPurchasedRcoin != response.hasPurchasedRcoin) {
            return false;
        }
        if (!Intrinsics.areEqual(couponConf, response.couponConf)) {
            return false;
        }
        if (!Intrinsics.areEqual(oldCouponConf, response.oldCouponConf)) {
            return false;
        }
        if (!Intrinsics.areEqual(purchaseAct, response.purchaseAct)) {
            return false;
        }
        if (!Intrinsics.areEqual(purchaseSkuTips, response.purchaseSkuTips)) {
            return false;
        }
        return true;
    }

    /**
     * Combines the fields in declaration order with the usual multiply-by-31 scheme, counting a
     * null as 0. The default instance has every reference null, Integer 0 hashing to 0 and both
     * ints 0, so it hashes to 0. The hash agrees with equals because both use the same fields.
     */
    @Override
    public int hashCode() {
        return ((((((((((((((((((((((((((((((skuList == null ? 0 : skuList.hashCode()) * 31) + (hasPurchased == null ? 0 : hasPurchased.hashCode())) * 31) + (discountSkuList == null ? 0 : discountSkuList.hashCode())) * 31) + (offlinePurchaseConf == null ? 0 : offlinePurchaseConf.hashCode())) * 31) + (readerSkuConf == null ? 0 : readerSkuConf.hashCode())) * 31) + (specialSkuConf == null ? 0 : specialSkuConf.hashCode())) * 31) + (expandCardInfo == null ? 0 : expandCardInfo.hashCode())) * 31) + (skuIdList == null ? 0 : skuIdList.hashCode())) * 31) + (mVipSkuList == null ? 0 : mVipSkuList.hashCode())) * 31) + (mVipSkuRuleList == null ? 0 : mVipSkuRuleList.hashCode())) * 31) + skuStyleVersion) * 31) + hasPurchasedRcoin) * 31) + (couponConf == null ? 0 : couponConf.hashCode())) * 31) + (oldCouponConf == null ? 0 : oldCouponConf.hashCode())) * 31) + (purchaseAct == null ? 0 : purchaseAct.hashCode())) * 31) + (purchaseSkuTips == null ? 0 : purchaseSkuTips.hashCode());
    }

    /**
     * Lists every field in declaration order using their own toString output.
     */
    @Override
    public String toString() {
        return "NPPurchaseSkuResponse(skuList=" + skuList + ", hasPurchased=" + hasPurchased + ", discountSkuList=" + discountSkuList + ", offlinePurchaseConf=" + offlinePurchaseConf + ", readerSkuConf=" + readerSkuConf + ", specialSkuConf=" + specialSkuConf + ", expandCardInfo=" + expandCardInfo + ", skuIdList=" + skuIdList + ", mVipSkuList=" + mVipSkuList + ", mVipSkuRuleList=" + mVipSkuRuleList + ", skuStyleVersion=" + skuStyleVersion + ", hasPurchasedRcoin=" + hasPurchasedRcoin + ", couponConf=" + couponConf + ", oldCouponConf=" + oldCouponConf + ", purchaseAct=" + purchaseAct + ", purchaseSkuTips=" + purchaseSkuTips + ")";
    }

    /**
     * Defines the parcel layout that readFromParcel mirrors. The flags parameter is passed down
     * unchanged to every nested writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        // Layout for a typed list: flag 0 for null; otherwise flag 1, the size, then each element
        // written by its own writeToParcel. A list holding a null element would fail at the
        // element's writeToParcel call.
        ArrayList skus = skuList;
        if (skus == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(skus.size());
            for (Iterator iterator = skus.iterator(); iterator.hasNext(); ) {
                ((NPPurchaseSkuRCoins) iterator.next()).writeToParcel(parcel, i);
            }
        }
        // Written as flag 1 followed by the unboxed value, so a null hasPurchased costs one int
        // and a present one costs two.
        Integer purchased = hasPurchased;
        if (purchased == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(purchased);
        }
        ArrayList discountSkus = discountSkuList;
        if (discountSkus == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(discountSkus.size());
            for (Iterator iterator = discountSkus.iterator(); iterator.hasNext(); ) {
                ((NPPurchaseSkuRCoins) iterator.next()).writeToParcel(parcel, i);
            }
        }
        // Nested objects use the same scheme without a size: flag 0 for null, or flag 1 followed
        // by the object's own parcel data.
        NPOfflinePurchaseConf npOfflinePurchaseConf = offlinePurchaseConf;
        if (npOfflinePurchaseConf == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            npOfflinePurchaseConf.writeToParcel(parcel, i);
        }
        ArrayList readerSkus = readerSkuConf;
        if (readerSkus == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(readerSkus.size());
            for (Iterator iterator = readerSkus.iterator(); iterator.hasNext(); ) {
                ((NPPurchaseSkuRCoins) iterator.next()).writeToParcel(parcel, i);
            }
        }
        ArrayList specialSkus = specialSkuConf;
        if (specialSkus == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(specialSkus.size());
            for (Iterator iterator = specialSkus.iterator(); iterator.hasNext(); ) {
                ((NPPurchaseSkuRCoins) iterator.next()).writeToParcel(parcel, i);
            }
        }
        NPExpandCardInfo npExpandCardInfo = expandCardInfo;
        if (npExpandCardInfo == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            npExpandCardInfo.writeToParcel(parcel, i);
        }
        // Written at the same position where readFromParcel calls createStringArrayList.
        parcel.writeStringList(skuIdList);
        ArrayList vipSkus = mVipSkuList;
        if (vipSkus == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(vipSkus.size());
            for (Iterator iterator = vipSkus.iterator(); iterator.hasNext(); ) {
                ((NPremiumVipSku) iterator.next()).writeToParcel(parcel, i);
            }
        }
        ArrayList vipRules = mVipSkuRuleList;
        if (vipRules == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(vipRules.size());
            for (Iterator iterator = vipRules.iterator(); iterator.hasNext(); ) {
                ((NPremiumVipRule) iterator.next()).writeToParcel(parcel, i);
            }
        }
        // Both ints are written raw with no flag, matching the two plain readInt arguments on the
        // reader's side.
        parcel.writeInt(skuStyleVersion);
        parcel.writeInt(hasPurchasedRcoin);
        NPPurchaseCouponCountDown npPurchaseCouponCountDown = couponConf;
        if (npPurchaseCouponCountDown == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            npPurchaseCouponCountDown.writeToParcel(parcel, i);
        }
        NPOldPurchaseCoupon npOldPurchaseCoupon = oldCouponConf;
        if (npOldPurchaseCoupon == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            npOldPurchaseCoupon.writeToParcel(parcel, i);
        }
        NPPurchaseAct npPurchaseAct = purchaseAct;
        if (npPurchaseAct == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            npPurchaseAct.writeToParcel(parcel, i);
        }
        // writeString accepts null, and readString gives it back as null, so the tip needs no
        // flag.
        parcel.writeString(purchaseSkuTips);
    }

    // mask 中每个置位的参数改用默认值
    public NPPurchaseSkuResponse(ArrayList skuList, Integer hasPurchased, ArrayList discountSkuList, NPOfflinePurchaseConf offlinePurchaseConf, ArrayList readerSkuConf, ArrayList specialSkuConf, NPExpandCardInfo expandCardInfo, List skuIdList, ArrayList vipSkuList, ArrayList vipSkuRuleList, int skuStyleVersion, int hasPurchasedRcoin, NPPurchaseCouponCountDown couponConf, NPOldPurchaseCoupon oldCouponConf, NPPurchaseAct purchaseAct, String purchaseSkuTips, int mask, DefaultConstructorMarker marker) {
        // Bit n of mask, counting from bit 0, replaces the n-th argument with its default. For
        // example, mask 3 sets bits 0 and 1, giving a null skuList and hasPurchased 0, while the
        // other fourteen arguments pass through unchanged. The marker argument only tells this
        // signature apart from the full constructor.
        this((mask & 1) != 0 ? null : skuList, (mask & 2) != 0 ? Integer.valueOf(0) : hasPurchased, (mask & 4) != 0 ? null : discountSkuList, (mask & 8) != 0 ? null : offlinePurchaseConf, (mask & 16) != 0 ? null : readerSkuConf, (mask & 32) != 0 ? null : specialSkuConf, (mask & 64) != 0 ? null : expandCardInfo, (mask & 128) != 0 ? null : skuIdList, (mask & 256) != 0 ? null : vipSkuList, (mask & 512) != 0 ? null : vipSkuRuleList, (mask & 1024) != 0 ? 0 : skuStyleVersion, (mask & 2048) != 0 ? 0 : hasPurchasedRcoin, (mask & 4096) != 0 ? null : couponConf, (mask & 8192) != 0 ? null : oldCouponConf, (mask & 16384) != 0 ? null : purchaseAct, (mask & 32768) != 0 ? null : purchaseSkuTips);
    }

    /**
     * Android looks up a public static field named CREATOR to unparcel a Parcelable, so this name
     * must not change.
     */
    public static final Parcelable.Creator<NPPurchaseSkuResponse> CREATOR = new ParcelCreator();

    /**
     * Returns 0 because none of the fields written to the parcel are file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
