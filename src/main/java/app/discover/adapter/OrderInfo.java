/*
 * Purchase record extended with the product's price and type, stored as JSON by OrderRecordStore
 * and turned into an upload by OrderSenderImpl. Its fields are filled from a SkuDetail and stamped
 * with a write time on save. It also counts upload attempts, so isValid can retire the record once
 * the configured retry limit is reached.
 */
package app.discover.adapter;

import android.text.TextUtils;

import java.io.IOException;
import java.math.BigDecimal;

public class OrderInfo extends PurchaseInfo {
    public String buildJsonStr() throws IOException {
        return GsonUtils.toJson(this);
    }

    // 以下字段会被存储到磁盘中, 所以不可更改
    private long priceAmountMicros;
    private String priceCurrencyCode;
    private String price;
    private String skuType;
    private String productName;
    private long updateTimeMills; // 上次写入时间
    private int tryTimes = 0; // 发送次数,达到最大次数后视为无效

    /**
     * productName is taken from the SKU's product id, not from a display name.
     */
    public void copyFrom(SkuDetail skuDetail) {
        this.price = skuDetail.getPrice();
        this.priceAmountMicros = skuDetail.getPriceAmountMicros();
        this.priceCurrencyCode = skuDetail.getPriceCurrencyCode();
        this.skuType = skuDetail.getType();
        this.productName = skuDetail.getProductId();
    }

    public String getPrice() {
        return price;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    /**
     * Converts micros to units rounded half-up to two decimals; for example, 1990000 gives "1.99"
     * and 1500000 gives "1.5", since the double form drops trailing zeros.
     */
    public String getPriceValue() {
        BigDecimal bigDecimal1 = new BigDecimal(priceAmountMicros/1e6);
        BigDecimal bigDecimal2 = bigDecimal1.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bigDecimal2.doubleValue() + "";
    }

    public String getProductName() {
        return productName;
    }

    public String getSkuType() {
        return skuType;
    }

    public long getUpdateTimeMills() {
        return updateTimeMills;
    }

    public int getTryTimes() {
        return tryTimes;
    }

    /**
     * True only for the type string "subs"; any other or null type counts as not subscribed.
     */
    public boolean isSubscribed() {
        return TextUtils.equals(this.skuType, "subs");
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceAmountMicros(long priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
    }

    public void setPriceCurrencyCode(String priceCurrencyCode) {
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public void setSkuType(String skuType) {
        this.skuType = skuType;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setTryTimes(int tryTimes) {
        this.tryTimes = tryTimes;
    }

    public void setUpdateTimeMills(long updateTimeMills) {
        this.updateTimeMills = updateTimeMills;
    }

    public void increaseTryTimes() {
        tryTimes++;
    }

    @Override
    public boolean isValid() {
        // With a retry count of 3, the record stays valid after 0, 1 and 2 attempts and becomes
        // invalid once tryTimes reaches 3.
        return super.isValid() && tryTimes < BillingEnvironment.getInstance().getConfig().getRetryCount();
    }
}
