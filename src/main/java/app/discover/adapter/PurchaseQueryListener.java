package app.discover.adapter;

import java.util.List;

/**
 * Receives the purchases the store holds for the user, with the billing response code.
 */
public interface PurchaseQueryListener {
    void onBillingPurchaseQueryFinished(int responseCode, List<SkuQuery> purchases);
}
