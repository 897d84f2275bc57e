/*
 * Runs one subscription purchase at a time through the shared BillingKit service and reports the
 * outcome to a PurchaseCallback and to PurchaseReporter. launchPurchase stores the SKU id, token
 * and page context, registers billingListener and starts the flow. The listener then handles
 * success, cancel (code 1), already-owned (code 7) and other failures. Already-owned purchases go
 * through queryOwnedItems, whose results come back to onOwnedItemsQueried. launchPurchase must run
 * before these callbacks so that skuId and skuToken are set. release detaches the billing listener
 * and drops the callback, after which outcomes are no longer delivered.
 */
package app.discover.adapter;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.teltavik.fiction.read.story.book.npurchase.R;

import java.util.Iterator;
import java.util.List;
import com.android.billingclient.api.SkuDetails;

public final class PurchaseManager {
    private final String tag = "NP_PURCHASE_TAG";
    /**
     * Page context attached to every start and end event; -1 is used when no page is given.
     */
    private String source;
    private int pageType = -1;
    private int pageIndex = -1;
    /**
     * Set to null by release, so every use reads it into a local and null-checks it.
     */
    private PurchaseCallback callback;
    private PurchaseQueryListener queryListener;
    /**
     * Created lazily by ensureOwnedListener, so repeated owned-items queries reuse one instance.
     */
    private PurchaseQueryListener ownedItemsListener;
    /**
     * Both are set by launchPurchase and read later by the asynchronous callbacks; skuId also
     * serves as the fallback SKU on success.
     */
    private String skuId;
    private String skuToken;
    // The first failed owned-items check is swallowed instead of reported
    private boolean ignoreFirstFailure = true;
    /**
     * Added to BillingKit in launchPurchase and removed in release.
     */
    private PurchaseListener billingListener = new PurchaseListener() {
        @Override
        public void onPurchaseSuccess(String sku, List<SkuQuery> orders) {
            // A success with a null or empty order list is treated as a failure with code 6
            // ("ERROR").
            if (orders == null || orders.isEmpty()) {
                AppLogger.log(PurchaseManager.this.tag, "billing success, sku token: " + PurchaseManager.this.skuToken + ", return no order list");
                PurchaseCallback purchaseCallback = PurchaseManager.this.callback;
                if (purchaseCallback != null) {
                    purchaseCallback.onFailure(sku, new BillingError(0, 1, null));
                }
                PurchaseReporter.reportPurchase(PurchaseReporter.instance, "gp_purchase_end", PurchaseManager.this.source, sku, "subs", PurchaseManager.this.skuToken, null, null, PurchaseManager.this.pageType, PurchaseManager.this.pageIndex, "failed", "billing success, sku: " + sku + ", but return no order list", 0, 0, 0, null, 0, 0, 0, 260192, null);
                return;
            }
            AppLogger.log(PurchaseManager.this.tag, "billing success, sku token: " + PurchaseManager.this.skuToken + ", orders detail : " + new Gson().toJson(orders));
            // Caches the orders before the per-order reports and callbacks below.
            VipSkuManager.cachePurchasedSkus(VipSkuManager.Companion.getInstance(), orders, false, 2, null);
            Iterator<SkuQuery> it = orders.iterator();
            while (it.hasNext()) {
                SkuQuery order = it.next();
                PurchaseReporter.reportPurchase(PurchaseReporter.instance, "gp_purchase_end", PurchaseManager.this.source, sku, "subs", PurchaseManager.this.skuToken, order.getPurchaseToken(), order.getOrderId(), PurchaseManager.this.pageType, PurchaseManager.this.pageIndex, "success", null, 0, 0, 0, null, 0, 0, 0, 261120, null);
                // Falls back from the reported SKU to skuId and then to "", so NPSkuSubsInfo never
                // receives null.
                String subsSku = sku;
                if (subsSku == null) {
                    subsSku = PurchaseManager.this.skuId;
                    if (subsSku == null) {
                        subsSku = "";
                    }
                }
                NPSkuSubsInfo subsInfo = new NPSkuSubsInfo(subsSku);
                subsInfo.setOrderId(order.getOrderId());
                subsInfo.setOrderToken(order.getPurchaseToken());
                subsInfo.setOrderTime(order.getPurchaseTime());
                // The expiry time is parsed from the order's raw JSON.
                subsInfo.setOrderExpireTime(subsInfo.parseExpiryTime(order.getOriginalJson()));
                PurchaseCallback purchaseCallback2 = PurchaseManager.this.callback;
                if (purchaseCallback2 != null) {
                    // Called once per order, so a list of two orders gives two onSuccess calls.
                    purchaseCallback2.onSuccess(subsInfo);
                }
            }
        }

        @Override
        public void onPurchaseFailed(int error, String sku, boolean extra) {
            // Code 1 (USER_CANCELED) skips this block and takes the cancel path further down.
            if (error != 1) {
                // For code 7 (ITEM_ALREADY_OWNED) with a token, owned purchases are queried
                // instead of reporting a failure; without a token it falls through to the generic
                // failure below.
                if (error == 7 && !TextUtils.isEmpty(PurchaseManager.this.skuToken)) {
                    PurchaseManager.this.queryOwnedItems();
                    return;
                }
                PurchaseCallback purchaseCallback = PurchaseManager.this.callback;
                if (purchaseCallback != null) {
                    purchaseCallback.onFailure(sku, new BillingError(error));
                }
                // The reason is the numeric code when the service is connected or ready, otherwise
                // "purchase_service_invalid"; for example, error 3 while connected gives "3".
                PurchaseReporter.reportPurchase(PurchaseReporter.instance, "gp_purchase_end", PurchaseManager.this.source, sku, "subs", PurchaseManager.this.skuToken, null, null, PurchaseManager.this.pageType, PurchaseManager.this.pageIndex, "failed", BillingKit.getService().isConnected() || BillingKit.getService().isReady() ? String.valueOf(error) : "purchase_service_invalid", 0, 0, 0, null, 0, 0, 0, 260192, null);
                AppLogger.log(PurchaseManager.this.tag, "billing failed callback, sku id: " + sku + ", error: " + error + ", msg: " + new BillingError(error).getMessage());
                return;
            }
            PurchaseCallback purchaseCallback2 = PurchaseManager.this.callback;
            if (purchaseCallback2 != null) {
                purchaseCallback2.onCancel(sku);
            }
            PurchaseReporter.reportPurchase(PurchaseReporter.instance, "gp_purchase_end", PurchaseManager.this.source, sku, "subs", PurchaseManager.this.skuToken, null, null, PurchaseManager.this.pageType, PurchaseManager.this.pageIndex, "cancel", BillingKit.getService().isConnected() || BillingKit.getService().isReady() ? String.valueOf(error) : "purchase_service_invalid", 0, 0, 0, null, 0, 0, 0, 260192, null);
            AppLogger.log(PurchaseManager.this.tag, "billing cancelled callback, sku token: " + PurchaseManager.this.skuToken + ", error: " + error);
        }
    };

    /**
     * Does not register the billing listener; that happens in launchPurchase.
     */
    public PurchaseManager(String source, PurchaseCallback callback) {
        this.source = source;
        this.callback = callback;
    }

    /**
     * Affects later reports; launchPurchase overwrites pageType and pageIndex again.
     */
    public final void setSource(String source, int pageType, int pageIndex) {
        this.source = source;
        this.pageType = pageType;
        this.pageIndex = pageIndex;
    }

    public final int getPageType() {
        return this.pageType;
    }

    public final int getPageIndex() {
        return this.pageIndex;
    }

    /**
     * True unless the service is both connected and ready.
     */
    public final boolean isBillingUnavailable() {
        return !BillingKit.getService().isConnected() || !BillingKit.getService().isReady();
    }

    public final void release() {
        BillingKit.getService().removePurchaseListener(this.billingListener);
        this.callback = null;
        this.queryListener = null;
        this.ownedItemsListener = null;
    }

    public final void refreshPurchases() {
        // Asks VipSkuManager to re-query subscription SKU details asynchronously; nothing is
        // returned here.
        VipSkuManager.querySubscribeSkuDetailsAsync(VipSkuManager.Companion.getInstance(), null, 1, null);
    }

    // Bits of mask select defaults: 8 page type, 16 page index, 32 billing origin
    public static void launchPurchase$default(PurchaseManager purchaseManager, Activity activity, SkuDetails productInfo, String skuToken, int pageType, int pageIndex, String billingOrigin, int mask, Object marker) {
        // For example, mask 40 (8 | 32) makes pageType -1, keeps pageIndex, and takes
        // billingOrigin from a string resource.
        int i4 = (mask & 8) != 0 ? -1 : pageType;
        int i5 = (mask & 16) != 0 ? -1 : pageIndex;
        if ((mask & 32) != 0) {
            // The value read here is passed as billingOrigin, not as the token.
            String skuToken2 = AppContextHolder.instance.getContext().getString(R.string.app_google_billing_premium);
            purchaseManager.launchPurchase(activity, productInfo, skuToken, i4, i5, skuToken2);
            return;
        }
        purchaseManager.launchPurchase(activity, productInfo, skuToken, i4, i5, billingOrigin);
    }

    public final void launchPurchase(Activity activity, SkuDetails sku, String skuToken, int pageType, int pageIndex, String billingOrigin) {
        boolean isBillingUnavailable = isBillingUnavailable();
        // onPurchaseStart fires only when billing is unavailable, and the code below still runs
        // either way.
        if (isBillingUnavailable) {
            PurchaseCallback purchaseCallback = this.callback;
            if (purchaseCallback != null) {
                purchaseCallback.onPurchaseStart();
            }
        }
        // An empty SKU id stores, reports and launches nothing.
        if (!TextUtils.isEmpty(sku.getSku())) {
            this.pageType = pageType;
            this.pageIndex = pageIndex;
            this.skuId = sku.getSku();
            this.skuToken = skuToken;
            PurchaseReporter.instance.setSkuToken(skuToken);
            // A new reporter session starts before the start event of this attempt.
            PurchaseReporter.instance.refreshSessionId();
            // The unavailable flag is passed as 1 or 0.
            PurchaseReporter.reportPurchase(PurchaseReporter.instance, "gp_purchase_start", this.source, sku.getSku(), "subs", skuToken, null, null, pageType, pageIndex, null, null, 0, isBillingUnavailable ? 1 : 0, 0, null, 0, 0, 0, 257632, null);
            // Removing before adding keeps a single registration when launchPurchase is called
            // repeatedly.
            BillingKit.getService().removePurchaseListener(this.billingListener);
            BillingKit.getService().addPurchaseListener(this.billingListener);
            // The outcome arrives later through billingListener.
            BillingKit.getService().launchPurchaseFlow(activity, sku, "subs", billingOrigin);
        }
    }

    /**
     * Called from billingListener on code 7 and also publicly; results arrive in
     * onOwnedItemsQueried.
     */
    public final void queryOwnedItems() {
        ensureOwnedListener();
        AppLogger.log(this.tag, "start item owned query purchases order list");
        VipSkuManager.Companion.getInstance().addPurchaseListener(this.ownedItemsListener);
    }

    private final void ensureOwnedListener() {
        if (this.ownedItemsListener == null) {
            PurchaseManager manager = this;
            // The lambda captures this instance and passes it to the static handler.
            this.ownedItemsListener = (result, list) -> onOwnedItemsQueried(manager, result, list);
        }
    }

    /**
     * A result of 0 is success; any other value goes to onOwnedItemsFailed. Success clears
     * ignoreFirstFailure, so a later failure is reported rather than swallowed.
     */
    private static final void onOwnedItemsQueried(PurchaseManager manager, int result, List list) {
        if (result != 0) {
            AppLogger.log(manager.tag, "query item owned billing orders error: " + result);
            manager.onOwnedItemsFailed(result);
            return;
        }
        manager.ignoreFirstFailure = false;
        // A null or empty list leads to onNoOwnedItems instead.
        if (list != null && !list.isEmpty()) {
            AppLogger.log(manager.tag, "found item owned billing orders: " + list.size());
            VipSkuManager.cachePurchasedSkus(VipSkuManager.Companion.getInstance(), list, false, 2, null);
            int i = 0;
            Iterator it = list.iterator();
            while (it.hasNext()) {
                i++;
                SkuQuery order = (SkuQuery) it.next();
                AppLogger.log(manager.tag, "item owned billing order detail : " + order.getOriginalJson());
                // Only the first order is reported and delivered
                if (i == 1 && (!order.isAcknowledged() || VipSkuManager.Companion.getInstance().isSubscriptionSku(order.getSkus().get(0)))) {
                    // The order's own SKU is reported here, not skuId.
                    PurchaseReporter.reportPurchase(PurchaseReporter.instance, "gp_purchase_end", manager.source, order.getSkus().get(0), "subs", manager.skuToken, order.getPurchaseToken(), order.getOrderId(), manager.pageType, manager.pageIndex, "success", null, 0, 0, 1, null, 0, 0, 0, 252928, null);
                    if (manager.callback != null) {
                        NPSkuSubsInfo subsInfo = new NPSkuSubsInfo(order.getSkus().get(0));
                        subsInfo.setOrderId(order.getOrderId());
                        subsInfo.setOrderToken(order.getPurchaseToken());
                        subsInfo.setOrderTime(order.getPurchaseTime());
                        subsInfo.setOrderExpireTime(subsInfo.parseExpiryTime(order.getOriginalJson()));
                        PurchaseCallback purchaseCallback = manager.callback;
                        if (purchaseCallback != null) {
                            purchaseCallback.onSuccess(subsInfo);
                        }
                    }
                }
            }
            return;
        }
        PurchaseCallback purchaseCallback2 = manager.callback;
        if (purchaseCallback2 != null) {
            purchaseCallback2.onNoOwnedItems();
        }
        AppLogger.log(manager.tag, "found no item owned billing orders");
    }

    /**
     * The first failure, with no success before it, is only logged; later failures reach the
     * callback and the reporter. For example, two failures with code 6 swallow the first and send
     * onFailure with "ERROR" for the second.
     */
    private final void onOwnedItemsFailed(int error) {
        AppLogger.log(this.tag, "responseForItemOwnedCheckFailed callback, sku id: " + this.skuId + ", error: " + error + ", msg: " + new BillingError(error).getMessage());
        if (this.ignoreFirstFailure) {
            this.ignoreFirstFailure = false;
            return;
        }
        PurchaseCallback purchaseCallback = this.callback;
        if (purchaseCallback != null) {
            purchaseCallback.onFailure(this.skuId, new BillingError(error));
        }
        // The condition is the same as in billingListener: "purchase_service_invalid" only when
        // the service is neither connected nor ready.
        PurchaseReporter.reportPurchase(PurchaseReporter.instance, "gp_purchase_end", this.source, this.skuId, "subs", this.skuToken, null, null, this.pageType, this.pageIndex, "failed", !BillingKit.getService().isConnected() && !BillingKit.getService().isReady() ? "purchase_service_invalid" : String.valueOf(error), 0, 0, 0, null, 0, 0, 0, 252000, null);
    }

    /**
     * onPurchaseStart comes from launchPurchase when billing is unavailable, onCancel for code 1,
     * onSuccess for each delivered order, and onNoOwnedItems when the owned query is empty.
     */
    public interface PurchaseCallback {
        void onNoOwnedItems();

        void onPurchaseStart();

        void onCancel(String sku);

        void onFailure(String sku, BillingError billingError);

        void onSuccess(NPSkuSubsInfo skuSubsInfo);
    }
}
