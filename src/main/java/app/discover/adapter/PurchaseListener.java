package app.discover.adapter;

import java.util.List;

/**
 * Hears how a purchase flow launched through the billing service ends.
 */
public interface PurchaseListener {
    /** The flow of the product {@code key} failed with a billing response code. */
    void onPurchaseFailed(int code, String key, boolean showingGoogleWindow);

    /** The flow of the product {@code key} ended with these purchases. */
    void onPurchaseSuccess(String key, List<SkuQuery> purchases);
}
