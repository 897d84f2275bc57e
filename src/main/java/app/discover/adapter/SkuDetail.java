/*
 * Gson-mapped copy of a billing SkuDetails entry. It holds the price and type data that OrderInfo
 * copies, plus a local timestamp used to judge whether the cached copy is stale.
 */
package app.discover.adapter;

import com.google.gson.annotations.SerializedName;
import com.android.billingclient.api.SkuDetails;

public class SkuDetail {
    @SerializedName("productId")
    private String productId;

    @SerializedName("subscriptionPeriod")
    private String subscriptionPeriod;

    @SerializedName("type")
    private String type;

    @SerializedName("price")
    private String price;

    @SerializedName("price_amount_micros")
    private long priceAmountMicros;

    @SerializedName("price_currency_code")
    private String priceCurrencyCode;

    private long lastUpdateTime;

    public SkuDetail() {
    }

    public String getType() {
        return type;
    }

    public String getProductId() {
        return productId;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * lastUpdateTime is not touched, so a copy made through the constructor stays stale until
     * setLastUpdateTime is called.
     */
    public void copyFrom(SkuDetails productInfo) {
        productId = productInfo.getSku();
        type = productInfo.getType();
        price = productInfo.getPrice();
        priceAmountMicros = productInfo.getPriceAmountMicros();
        priceCurrencyCode = productInfo.getPriceCurrencyCode();
        subscriptionPeriod = productInfo.getSubscriptionPeriod();
    }

    public SkuDetail(SkuDetails productInfo) {
        copyFrom(productInfo);
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPrice() {
        return price;
    }

    // 未设置、时间异常或超过 10 分钟视为过期
    public boolean isStale() {
        long cur = System.currentTimeMillis();
        // For example, if the copy was updated at 1000 ms, it is fresh at 601000 ms and stale at
        // 601001 ms or later; it is also stale if the current time is before 1000 ms.
        return lastUpdateTime == 0L
                || lastUpdateTime > cur
                || cur - lastUpdateTime > 600000L;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

}
