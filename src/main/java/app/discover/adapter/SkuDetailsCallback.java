package app.discover.adapter;

import java.util.List;
import com.android.billingclient.api.SkuDetails;

/**
 * Receives a billing product-details query result: a response code and the matching SkuDetails
 * list.
 */
public interface SkuDetailsCallback {
    void onBillingSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList);
}
