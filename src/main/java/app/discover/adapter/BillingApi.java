/*
 * Declares the billing operations the adapter calls: a product check, a label lookup, and many
 * overloads of log, purchase, report and sync that differ by id, code, message, tag, callback,
 * spec and parameter map. It also declares lookups by id that return embedded products,
 * subscriptions, purchase items and purchase views, plus dismiss, restore and cache clearing. No
 * behaviour is defined here, so each implementation decides what each overload does.
 */
package app.discover.adapter;

import java.util.List;
import java.util.Map;

public interface BillingApi {
    boolean hasProduct(int productId);

    Labeled getLabel(int code);

    void log();

    void log(int id);

    /**
     * The next overload adds only a params map to this four-argument form; purchase, report and
     * sync pair their overloads the same way.
     */
    void log(int id, int code, String message, String tag);

    void log(int id, int code, String message, String tag, Map<String, ? extends Object> params);

    void log(int id, String message);

    boolean log(int id, boolean passAndroidChannel);

    ProductInfo2 purchase(long cacheTime);

    void purchase(int productId);

    void purchase(int productId, int retryCount);

    void purchase(int id, int requestCode, String message, String tag);

    void purchase(int id, int requestCode, String message, String tag, Map<String, ? extends Object> params);

    void purchase(int productId, int retryCount, AdSpec spec);

    void purchase(int id, String productId);

    void purchase(int productId, String offerToken, List<? extends ClickableAdPart> formats, boolean accountIdentifiers);

    void purchase(int id, List<? extends ClickableAdPart> formats, boolean accountIdentifiers);

    void purchase(int id, Toggle toggle);

    void purchase(int step, AdShowCallback callback);

    void purchase(int step, AdShowCallback callback, long requestArg);

    void purchase(int id, AdShowCallback callback, Map<String, ? extends Object> params);

    void purchase(int productId, AdSpec spec);

    void purchase(int id, boolean cacheOffers);

    void purchase(long requestArg, ProductInfo2 productInfo);

    void purchase(String productId);

    void purchase(Map<String, ? extends Object> params);

    void purchase(boolean cacheOffers);

    boolean purchase();

    void report(int id, int code, String message, String tag);

    void report(int id, int code, String message, String tag, Map<String, ? extends Object> params);

    boolean report(int id);

    void sync(int id);

    void sync(int id, int code, String message, String tag);

    void sync(int id, int code, String message, String tag, Map<String, ? extends Object> params);

    void sync(int id, String message);

    /**
     * Every element is an EmbeddedProduct, which extends ProductInfo2, so its params, callbacks,
     * open and close are available too.
     */
    List<EmbeddedProduct> getEmbeddedProducts(int count);

    void clearCache(int count);

    /**
     * SubscriptionInfo, PurchaseItem and PurchaseView all extend ProductInfo2, so the results of
     * these lookups share its members.
     */
    SubscriptionInfo getSubscription(int id);

    boolean isPurchased(int id);

    PurchaseItem getPurchaseItem(int id);

    PurchaseView getPurchaseView(int id);

    void dismiss(int id);

    void restore(int id);
}
