package app.discover.adapter;

import java.util.List;

/**
 * Receives a billing product-details query result: a response code and the matching ProductInfo
 * list.
 */
public interface SkuDetailsCallback {
    void onBillingSkuDetailsResponse(int responseCode, List<ProductInfo> skuDetailsList);
}
