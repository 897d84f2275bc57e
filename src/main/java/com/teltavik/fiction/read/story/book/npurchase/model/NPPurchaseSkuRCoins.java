package com.teltavik.fiction.read.story.book.npurchase.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import app.discover.adapter.PurchaseReporter;
import app.discover.adapter.VipSkuManager;

/**
 * One coin package on sale (an in-app product of the store) as the server lists it, and, once
 * bought, the purchase of it: order, purchase token and the coin flow the server booked for it.
 * Bought packages are kept in "np_purchase_sku_rcoins" until their coins are redeemed.
 */
@Table("np_purchase_sku_rcoins")
public class NPPurchaseSkuRCoins implements Parcelable {

    @SerializedName("sku_id")
    private String skuId;

    @SerializedName("sku_name")
    private String skuName;

    @SerializedName("sku_code")
    private String skuCode;

    /** "inapp" or "subs". */
    @SerializedName("sku_type")
    private String skuType;

    @SerializedName("sku_tag")
    private String skuTag;

    @SerializedName("sku_category")
    private String skuCategory;

    /** The product id in the store. */
    @SerializedName("product_id")
    private String productId;

    @SerializedName("product_name")
    private String productName;

    @SerializedName("price")
    private String price;

    @SerializedName("price_text")
    private String priceText;

    @SerializedName("origin_price")
    private String originPrice;

    @SerializedName("discount_price")
    private String discountPrice;

    @SerializedName("currency")
    private String currency;

    /** A percentage ("30") or a label. */
    @SerializedName("discount")
    private String discount;

    @SerializedName("discount_tag")
    private String discountTag;

    @Column("rCoinsCount")
    @SerializedName("coin_count")
    private Integer coinCount;

    @SerializedName("bonus_coins")
    private Integer bonusCoins;

    @SerializedName("gift_rcoins")
    private Integer giftRcoins;

    @SerializedName("star_count")
    private Integer starCount;

    @SerializedName("quantity")
    private Integer quantity;

    @SerializedName("entry_type")
    private int entryType;

    @SerializedName("position")
    private Integer position;

    @SerializedName("store_code")
    private String storeCode;

    @SerializedName("pay_type")
    private String payType;

    @SerializedName("coin_tag")
    private String coinTag;

    @SerializedName("reward_amount")
    private int rewardAmount;

    @SerializedName("best")
    private Integer best;

    @SerializedName("new_coupon_type")
    private Integer newCouponType;

    @SerializedName("toast_text")
    private String toastText;

    // The purchase of this package.

    @PrimaryKey(AssignType.BY_MYSELF)
    @Column("sku_purchase_flow_id")
    private Long flowId;

    @Column("orderId")
    private String orderId;

    @Column("purchase_token")
    private String purchaseToken;

    private boolean success;

    private long updateTime;

    @Column("purchase_time")
    private long purchaseTime;

    private boolean purchased;

    private boolean redeemed;

    @Column("redeem_rcoins_status")
    private boolean redeemRCoinsStatus;

    private Long redeemedRCoinsCount;

    private String sessionId;

    private String source;

    private String fvn;

    private String chapterVn;

    @Ignore
    private Integer balance;

    @Ignore
    private String balanceType;

    @Ignore
    private int defaultValue;

    public NPPurchaseSkuRCoins() {
    }

    protected NPPurchaseSkuRCoins(Parcel in) {
        skuId = in.readString();
        skuName = in.readString();
        skuCode = in.readString();
        skuType = in.readString();
        skuTag = in.readString();
        skuCategory = in.readString();
        productId = in.readString();
        productName = in.readString();
        price = in.readString();
        priceText = in.readString();
        originPrice = in.readString();
        discountPrice = in.readString();
        currency = in.readString();
        discount = in.readString();
        discountTag = in.readString();
        coinCount = (Integer) in.readValue(Integer.class.getClassLoader());
        bonusCoins = (Integer) in.readValue(Integer.class.getClassLoader());
        giftRcoins = (Integer) in.readValue(Integer.class.getClassLoader());
        starCount = (Integer) in.readValue(Integer.class.getClassLoader());
        quantity = (Integer) in.readValue(Integer.class.getClassLoader());
        entryType = in.readInt();
        position = (Integer) in.readValue(Integer.class.getClassLoader());
        storeCode = in.readString();
        payType = in.readString();
        coinTag = in.readString();
        rewardAmount = in.readInt();
        best = (Integer) in.readValue(Integer.class.getClassLoader());
        newCouponType = (Integer) in.readValue(Integer.class.getClassLoader());
        toastText = in.readString();
        flowId = (Long) in.readValue(Long.class.getClassLoader());
        orderId = in.readString();
        purchaseToken = in.readString();
        success = in.readInt() != 0;
        updateTime = in.readLong();
        purchaseTime = in.readLong();
        purchased = in.readInt() != 0;
        redeemed = in.readInt() != 0;
        redeemRCoinsStatus = in.readInt() != 0;
        redeemedRCoinsCount = (Long) in.readValue(Long.class.getClassLoader());
        sessionId = in.readString();
        source = in.readString();
        fvn = in.readString();
        chapterVn = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(skuId);
        out.writeString(skuName);
        out.writeString(skuCode);
        out.writeString(skuType);
        out.writeString(skuTag);
        out.writeString(skuCategory);
        out.writeString(productId);
        out.writeString(productName);
        out.writeString(price);
        out.writeString(priceText);
        out.writeString(originPrice);
        out.writeString(discountPrice);
        out.writeString(currency);
        out.writeString(discount);
        out.writeString(discountTag);
        out.writeValue(coinCount);
        out.writeValue(bonusCoins);
        out.writeValue(giftRcoins);
        out.writeValue(starCount);
        out.writeValue(quantity);
        out.writeInt(entryType);
        out.writeValue(position);
        out.writeString(storeCode);
        out.writeString(payType);
        out.writeString(coinTag);
        out.writeInt(rewardAmount);
        out.writeValue(best);
        out.writeValue(newCouponType);
        out.writeString(toastText);
        out.writeValue(flowId);
        out.writeString(orderId);
        out.writeString(purchaseToken);
        out.writeInt(success ? 1 : 0);
        out.writeLong(updateTime);
        out.writeLong(purchaseTime);
        out.writeInt(purchased ? 1 : 0);
        out.writeInt(redeemed ? 1 : 0);
        out.writeInt(redeemRCoinsStatus ? 1 : 0);
        out.writeValue(redeemedRCoinsCount);
        out.writeString(sessionId);
        out.writeString(source);
        out.writeString(fvn);
        out.writeString(chapterVn);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NPPurchaseSkuRCoins> CREATOR = new Creator<NPPurchaseSkuRCoins>() {
        @Override
        public NPPurchaseSkuRCoins createFromParcel(Parcel in) {
            return new NPPurchaseSkuRCoins(in);
        }

        @Override
        public NPPurchaseSkuRCoins[] newArray(int size) {
            return new NPPurchaseSkuRCoins[size];
        }
    };

    /** Forgets a purchase made of this package before, so it can be bought again. */
    public void initState() {
        flowId = null;
        orderId = null;
        purchaseToken = null;
        success = false;
        purchased = false;
        purchaseTime = 0;
        updateTime = 0;
    }

    /** Shows the price the store asks for this package where the store has priced it. */
    public void refreshPrice() {
        priceText = VipSkuManager.Companion.getInstance().getSkuPrice(skuId, dollars(price), dollars(originPrice)).getPrice();
    }

    private static float dollars(String text) {
        try {
            return text == null ? 0f : Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /** Reports that this package was shown, under its source. */
    public void reportShown() {
        PurchaseReporter.reportPurchase(PurchaseReporter.instance, "show", source, skuId, skuType, null, null, null,
                0, 0, null, null, 0, 0, 0, discountTag, 0, 0, 0, 134112, null);
    }

    /** The coins this package brings: its coins and its bonus. */
    public Integer getRcoinsAmount() {
        if (coinCount == null && bonusCoins == null) {
            return null;
        }
        return (coinCount == null ? 0 : coinCount) + (bonusCoins == null ? 0 : bonusCoins);
    }

    public String getSkuId() {
        return skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public String getSkuType() {
        return skuType;
    }

    public String getSkuTag() {
        return skuTag;
    }

    public void setSkuTag(String skuTag) {
        this.skuTag = skuTag;
    }

    public String getSkuCategory() {
        return skuCategory;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceText() {
        return priceText;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDiscountTag() {
        return discountTag;
    }

    public Integer getCoinCount() {
        return coinCount;
    }

    public void setCoinCount(Integer coinCount) {
        this.coinCount = coinCount;
    }

    public Integer getBonusCoins() {
        return bonusCoins;
    }

    public Integer getGiftRcoins() {
        return giftRcoins;
    }

    public Integer getStarCount() {
        return starCount;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public int getEntryType() {
        return entryType;
    }

    public Integer getPosition() {
        return position;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public String getPayType() {
        return payType;
    }

    public String getCoinTag() {
        return coinTag;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public Integer getBest() {
        return best;
    }

    public Integer getNewCouponType() {
        return newCouponType;
    }

    public String getToastText() {
        return toastText;
    }

    public Long getFlowId() {
        return flowId;
    }

    public void setFlowId(Long flowId) {
        this.flowId = flowId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    public boolean isRedeemed() {
        return redeemed;
    }

    /** A redeemed package has all its coins redeemed, which takes it off the store's waiting list. */
    public void setRedeemed(boolean redeemed) {
        this.redeemed = redeemed;
        if (redeemed) {
            redeemedRCoinsCount = coinCount == null ? 0L : coinCount.longValue();
        }
    }

    public boolean isRedeemRCoinsStatus() {
        return redeemRCoinsStatus;
    }

    public void setRedeemRCoinsStatus(boolean redeemRCoinsStatus) {
        this.redeemRCoinsStatus = redeemRCoinsStatus;
    }

    public Long getRedeemedRCoinsCount() {
        return redeemedRCoinsCount;
    }

    public void setRedeemedRCoinsCount(Long redeemedRCoinsCount) {
        this.redeemedRCoinsCount = redeemedRCoinsCount;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setFvn(String fvn) {
        this.fvn = fvn;
    }

    public void setChapterVn(String chapterVn) {
        this.chapterVn = chapterVn;
    }

    public Integer getBalance() {
        return balance;
    }

    public void setBalance(Integer balance) {
        this.balance = balance;
    }

    public String getBalanceType() {
        return balanceType;
    }

    public void setBalanceType(String balanceType) {
        this.balanceType = balanceType;
    }

    public int getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(int defaultValue) {
        this.defaultValue = defaultValue;
    }
}
