/*
 * Drives Google Play purchases and their follow-up consumption for one page, reporting each step
 * to PurchaseReporter and telling an optional PurchaseCallback the outcome. launchPurchase stores
 * the page, sku and discount context in fields, sets purchasing, and registers purchaseListener
 * with the BillingKit service. Purchase results then flow through that listener: paid orders are
 * passed to the callback and consumed, and cancels and failures are reported. Consumption,
 * owned-order queries and history queries each use listeners that are created once and reused.
 * Every report and log reads the same context fields, so a later launch or consume overwrites what
 * earlier callbacks will report.
 */
package app.discover.adapter;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.teltavik.fiction.read.story.book.npurchase.R;
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseOrder;
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseOrderList;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import com.android.billingclient.api.SkuDetails;

public final class BillingManager {
    /**
     * Log tag for purchase and query messages; consume messages are logged under "NP_Purchase"
     * instead.
     */
    private final String tag = "NP_PURCHASE_TAG";
    private String pageName;
    /**
     * Page slot of the item being bought; -1 until updatePageInfo or launchPurchase sets it, and
     * launchPurchase$default can also pass -1.
     */
    private int position;
    private int skuIndex;
    private String orderId;
    /**
     * Token of the current launch; it is set by launchPurchase and copied into every later report
     * as the session's sku token.
     */
    private String skuToken;
    /**
     * Set by launchPurchase and cleared by the first purchase result, so later duplicate results
     * for the same launch are only logged.
     */
    private boolean purchasing;
    private String discountTag;
    private String currentSkuId;
    /**
     * Always stored as a plain int; launchPurchase turns a null quantity into 0.
     */
    private int quantity;
    private int entryType;
    /**
     * Flag from the most recent consumePurchase call; the consume listener reports it as 1 or 0.
     */
    private boolean backgroundCheck;
    /**
     * Set to true by the constructor; the first item-owned query clears it, whether it succeeds or
     * fails. If that first query fails, onItemOwnedCheckFailed does not report it.
     */
    private boolean firstItemOwnedCheck;
    private PurchaseCallback listener;
    private ConsumeCallback consumeListener;
    private PurchaseQueryListener ownedItemListener;

    /**
     * The RCoinPurchaseManager is created only when getOrderStore is first called, and that one
     * instance is kept for this manager's lifetime.
     */
    private final Lazy<RCoinPurchaseManager> orderStoreLazy;
    private PurchaseQueryListener queryListener;

    /**
     * Registered with the BillingKit service by launchPurchase and removed by release; it is the
     * only path by which launch results reach this class.
     */
    private final PurchaseListener purchaseListener = new PurchaseListener() {
        @Override
        public void onPurchaseFailed(int code, String skuId, boolean flag) {
            // Only the first result after a launch is handled in full; later duplicates fall
            // through to the log-only branches at the bottom.
            if (purchasing) {
                purchasing = false;
                // Code 1 is the cancel path: the callback's onCancel is called and the end event
                // is reported with status "cancel".
                if (code == 1) {
                    PurchaseCallback listener = BillingManager.this.listener;
                    if (listener != null) {
                        listener.onCancel(skuId);
                    }
                    // The error field holds the response code as text while the service is
                    // connected or ready, and "purchase_service_invalid" otherwise. For example,
                    // code 1 with a connected service is reported as "1".
                    PurchaseReporter.reportPurchase(
                            PurchaseReporter.instance,
                            "gp_purchase_end",
                            pageName,
                            skuId,
                            null,
                            skuToken,
                            null,
                            null,
                            position,
                            skuIndex,
                            "cancel",
                            BillingKit.getService().isConnected() || BillingKit.getService().isReady() ? String.valueOf(code) : "purchase_service_invalid",
                            0,
                            0,
                            0,
                            discountTag,
                            0, 
                            quantity,
                            entryType,
                            47208,
                            null
                    );
                    AppLogger.log(tag, "billing cancelled callback, sku token: " + skuToken + ", error: " + code);
                } else if (code == 7 && !TextUtils.isEmpty(skuToken)) {
                    queryItemOwnedPurchases();
                } else {
                    // Any other code, or code 7 with no token, is a failure: the callback's
                    // onFailure gets a BillingError built from the raw code.
                    PurchaseCallback listener = BillingManager.this.listener;
                    if (listener != null) {
                        listener.onFailure(skuId, new BillingError(code));
                    }
                    PurchaseReporter.reportPurchase(
                            PurchaseReporter.instance,
                            "gp_purchase_end",
                            pageName,
                            skuId,
                            null,
                            skuToken,
                            null,
                            null,
                            position,
                            skuIndex,
                            "failed",
                            BillingKit.getService().isConnected() || BillingKit.getService().isReady() ? String.valueOf(code) : "purchase_service_invalid",
                            0,
                            0, 
                            0,
                            discountTag,
                            0,
                            quantity,
                            entryType,
                            47208,
                            null
                    );
                    AppLogger.log(tag, "billing failed callback, sku id: " + skuId + ", error: " + code + ", msg: " + new BillingError(code).getMessage());
                }
            } else if (code == 1) {
                AppLogger.log(tag, "billing cancelled re callback, sku token: " + skuToken);
            } else {
                AppLogger.log(tag, "billing failed re callback, sku token: " + skuToken);
            }
        }

        @Override
        public void onPurchaseSuccess(String skuId, List<SkuQuery> orders) {
            // Same guard as in onPurchaseFailed: only the first result per launch is handled,
            // which also clears the flag.
            if (purchasing) {
                purchasing = false;
                // With no order list, the callback is told of success with empty order id and
                // token. The orders are then found and consumed through queryOwnedPurchases.
                if (orders == null || orders.isEmpty()) {
                    AppLogger.log(tag, "billing success, sku token: " + skuToken + ", return no order list");
                    PurchaseCallback listener = BillingManager.this.listener;
                    if (listener != null) {
                        listener.onSuccess(skuId, "", "");
                    }
                    PurchaseReporter.reportPurchase(
                            PurchaseReporter.instance,
                            "gp_purchase_end",
                            pageName,
                            skuId,
                            null,
                            skuToken,
                            null,
                            null,
                            position,
                            skuIndex,
                            "success",
                            null,
                            0, 
                            0,
                            0,
                            discountTag,
                            0, 
                            quantity,
                            entryType,
                            48232,
                            null
                    );
                    BillingManager.this.queryOwnedPurchases();
                } else {
                    AppLogger.log(tag, "billing success, sku token: " + skuToken + ", orders detail : " + new Gson().toJson(orders));
                    // Each returned order is reported, passed to the callback and consumed one
                    // after another. All consumes share the manager's orderId field, which holds
                    // the last order's id once the loop ends.
                    for (SkuQuery order : orders) {
                        PurchaseReporter.reportPurchase(
                                PurchaseReporter.instance,
                                "gp_purchase_end",
                                pageName,
                                skuId,
                                null,
                                skuToken,
                                order.getPurchaseToken(),
                                order.getOrderId(),
                                position,
                                skuIndex,
                                "success",
                                null,
                                0, 
                                0,
                                0,
                                discountTag,
                                0, 
                                quantity,
                                entryType,
                                48136,
                                null
                        );
                        PurchaseCallback listener2 = BillingManager.this.listener;
                        if (listener2 != null) {
                            listener2.onSuccess(skuId, order.getOrderId(), order.getPurchaseToken());
                        }
                        BillingManager bm = BillingManager.this;
                        // A null skuId becomes "" here, because consumePurchase rejects a null
                        // skuId.
                        String actualStr = skuId == null ? "" : skuId;
                        String purchaseToken = order.getPurchaseToken();
                        Intrinsics.checkNotNullExpressionValue(purchaseToken, "skuOrder.purchaseToken");
                        bm.consumePurchase(actualStr, purchaseToken, order.getOrderId(), false);
                    }
                }
                // Runs after both the empty and the non-empty branch, so sku details are
                // re-queried after every handled success.
                BillingManager.this.refreshOrders();
                return;
            }
            // A repeated success is only logged, and only when it carries orders; nothing is
            // consumed or reported again.
            if (orders != null && !orders.isEmpty()) {
                AppLogger.log(tag, "billing success re callback, sku token: " + skuToken + ", orders detail : " + new Gson().toJson(orders));
            }
        }
    };

    public interface PurchaseCallback {
        void onServiceUnavailable();
        void onCancel(String skuId);
        void onSuccess(String skuId, String orderId, String purchaseToken);
        void onFailure(String skuId, BillingError error);
    }

    /**
     * Sets the default context: no position (-1), no sku index (-1) and "none_discount". The
     * callback may be null; every use of it is null-checked.
     */
    public BillingManager(String source, PurchaseCallback callback) {
        pageName = source;
        listener = callback;
        position = -1;
        skuIndex = -1;
        discountTag = "none_discount";
        firstItemOwnedCheck = true;
        orderStoreLazy = LazyKt.lazy(OrderStoreFactory.INSTANCE);
        firstItemOwnedCheck = true;
    }

    /**
     * Replaces the page context used by later reports. This does not affect a purchase already in
     * flight beyond what it reports next.
     */
    public final void updatePageInfo(String source, int position, int skuIndex) {
        Intrinsics.checkNotNullParameter(source, "source");
        pageName = source;
        this.position = position;
        this.skuIndex = skuIndex;
    }

    // True from launchPurchase until the purchase's result callback arrives.
    public final boolean isPurchasing() {
        return purchasing;
    }

    // True when the billing service is not connected or not available.
    public final boolean isBillingAvailable() {
        return !BillingKit.getService().isConnected() || !BillingKit.getService().isReady();
    }

    /**
     * Unhooks purchaseListener from the service and drops the callback, consume and query
     * listeners. Results that arrive afterwards reach nothing here, and ensureConsumeListener or
     * ensureQueryListener will build new listeners if they are needed again.
     */
    public final void release() {
        BillingKit.getService().removePurchaseListener(purchaseListener);
        this.listener = null;
        this.consumeListener = null;
        this.queryListener = null;
    }

    /**
     * Asks VipSkuManager to re-query in-app sku details, passing no callback.
     */
    public final void refreshOrders() {
        VipSkuManager.Companion.getInstance().queryInAppSkuDetailsAsync(null);
    }

    /**
     * Kotlin default-argument bridge: bit 16 of mask sets position to -1, bit 32 sets index to -1,
     * and bit 64 sets origin to the app's premium billing string. For example, mask 48 passes -1
     * for both position and index but keeps the given origin.
     */
    public static /* synthetic */ void launchPurchase$default(BillingManager billingManager, Activity activity, SkuDetails productInfo, String skuType, String skuToken, int position, int index, String origin, String discountTag, Integer quantity, int entryType, int mask, Object marker) {
        billingManager.launchPurchase(
                activity, productInfo, skuType, skuToken,
                (mask & 16) != 0 ? -1 : position, 
                (mask & 32) != 0 ? -1 : index, 
                (mask & 64) != 0 ? AppContextHolder.INSTANCE.getContext().getString(R.string.app_google_billing_premium) : origin,
                discountTag, quantity, entryType
        );
    }

    /**
     * Reports start events, records the purchase context in fields, and hands the flow to the
     * BillingKit service; the result comes back later through purchaseListener.
     */
    public final void launchPurchase(Activity activity, SkuDetails productInfo, String skuType, String skuToken, int position, int index, String origin, String discountTag, Integer quantity, int entryType) {
        Intrinsics.checkNotNullParameter(productInfo, "sku");
        Intrinsics.checkNotNullParameter(skuType, "skuType");
        Intrinsics.checkNotNullParameter(origin, "billingOrigin");
        // Stored as 1 when isBillingAvailable() returns true (service not usable) and 0 otherwise,
        // and sent in that numeric slot of the sku-empty and start reports.
        int isBillingAvailable = isBillingAvailable() ? 1 : 0;
        // The service-error report and onServiceUnavailable do not end the method; the empty-sku
        // check and the launch below still run.
        if (isBillingAvailable != 0) {
            PurchaseReporter.reportPurchase(
                    PurchaseReporter.instance,
                    "gp_purchase_click_service_error",
                    this.pageName,
                    productInfo.getSku(),
                    null,
                    skuToken,
                    null,
                    null,
                    position,
                    index,
                    null,
                    null,
                    0,
                    0,
                    0,
                    this.discountTag,
                    0, 
                    this.quantity,
                    this.entryType,
                    44648,
                    null
            );
            PurchaseCallback listener = this.listener;
            if (listener != null) {
                listener.onServiceUnavailable();
            }
        }
        // An empty sku id is reported and the method returns before any state changes, so
        // purchasing stays false and no flow is launched.
        if (TextUtils.isEmpty(productInfo.getSku())) {
            PurchaseReporter.reportPurchase(
                    PurchaseReporter.instance,
                    "gp_purchase_click_sku_empty",
                    this.pageName,
                    productInfo.getSku(),
                    null,
                    skuToken,
                    null,
                    null,
                    position,
                    index,
                    null,
                    null,
                    0,
                    isBillingAvailable,
                    0,
                    this.discountTag,
                    0, 
                    this.quantity,
                    this.entryType,
                    44648,
                    null
            );
            return;
        }
        // These fields are overwritten for every launch and are read later by the purchase,
        // consume and owned-item listeners when they report.
        this.position = position;
        this.skuIndex = index;
        this.currentSkuId = productInfo.getSku();
        this.discountTag = discountTag;
        this.skuToken = skuToken;
        this.purchasing = true;
        this.quantity = quantity != null ? quantity : 0;
        this.entryType = entryType;
        // The token and a fresh session id are set on the reporter before the start event, so that
        // event and later ones belong to this launch's session.
        PurchaseReporter.instance.setSkuToken(skuToken);
        PurchaseReporter.instance.refreshSessionId();
        PurchaseReporter.reportPurchase(
                PurchaseReporter.instance,
                "gp_purchase_start",
                this.pageName,
                productInfo.getSku(),
                null,
                skuToken,
                null,
                null,
                position,
                index,
                null,
                null,
                0,
                isBillingAvailable,
                0,
                this.discountTag,
                0,
                this.quantity,
                this.entryType,
                44648,
                null
        );
        // Removing before adding lets each launch re-register purchaseListener without holding it
        // twice.
        BillingKit.getService().removePurchaseListener(purchaseListener);
        BillingKit.getService().addPurchaseListener(purchaseListener);
        BillingKit.getService().launchPurchaseFlow(activity, productInfo, skuType, origin);
    }

    /**
     * Unconsumed orders come from the lazily created order store. The wrapper passes the list on
     * to requestCallBack, and a null callback is accepted.
     */
    public final void queryPurchaseOrderList(Function1<? super NPPurchaseOrderList, Unit> requestCallBack) {
        getOrderStore().queryUnconsumedOrders(new OrderListCallback(requestCallBack));
    }

    /**
     * Default-argument bridge: bit 8 of mask forces backgroundCheck to false.
     */
    public static /* synthetic */ void consumePurchase$default(BillingManager billingManager, String skuId, String purchaseToken, String orderId, boolean backgroundCheck, int mask, Object marker) {
        billingManager.consumePurchase(skuId, purchaseToken, orderId, (mask & 8) != 0 ? false : backgroundCheck);
    }

    /**
     * Starts consumption of one purchase token. The result arrives asynchronously in
     * consumeListener, which reads orderId, currentSkuId and backgroundCheck from fields, so it
     * sees whatever the latest call stored.
     */
    public final void consumePurchase(String skuId, String purchaseToken, String orderId, boolean backgroundCheck) {
        Intrinsics.checkNotNullParameter(skuId, "skuId");
        Intrinsics.checkNotNullParameter(purchaseToken, "purchaseToken");
        // Nothing is reported or consumed for an empty token; the fields keep their previous
        // values.
        if (TextUtils.isEmpty(purchaseToken)) {
            return;
        }
        this.orderId = orderId;
        this.backgroundCheck = backgroundCheck;
        ensureConsumeListener();
        PurchaseReporter.reportPurchase(
                PurchaseReporter.instance,
                "gp_consume_start",
                pageName,
                skuId,
                null,
                purchaseToken,
                null,
                orderId,
                position,
                skuIndex,
                null,
                null,
                0,
                0,
                0,
                discountTag,
                backgroundCheck ? 1 : 0,
                quantity,
                entryType,
                15912,
                null
        );
        this.currentSkuId = skuId;
        AppLogger.log("NP_Purchase", "start consume order with gp: " + purchaseToken + ", bg check: " + backgroundCheck);
        // The same consumeListener instance is passed for every consume call.
        BillingKit.getService().consume(purchaseToken, consumeListener);
    }

    /**
     * Creates the consume result handler on first use only and keeps it until release clears it.
     */
    private final void ensureConsumeListener() {
        if (this.consumeListener == null) {
            this.consumeListener = (responseCode, purchaseToken) -> {
                // Code 0 is success: the end event is reported and the order id is synced to the
                // order store, with a null id sent as "".
                if (responseCode == 0) {
                    PurchaseReporter.reportPurchase(
                            PurchaseReporter.instance,
                            "gp_consume_end",
                            this.pageName,
                            this.currentSkuId,
                            null,
                            this.skuToken,
                            purchaseToken,
                            this.orderId,
                            this.position,
                            this.skuIndex,
                            "success",
                            null,
                            0, 
                            0,
                            0,
                            this.discountTag,
                            this.backgroundCheck ? 1 : 0,
                            this.quantity,
                            this.entryType,
                            15368,
                            null
                    );
                    AppLogger.log("NP_Purchase", "consume order success, order: " + this.orderId + ", bg check: " + this.backgroundCheck);
                    RCoinPurchaseManager orderStore = getOrderStore();
                    String str = this.orderId;
                    orderStore.syncConsumedOrder(str == null ? "" : str);
                } else {
                    PurchaseReporter.reportPurchase(
                            PurchaseReporter.instance,
                            "gp_consume_end",
                            this.pageName,
                            this.currentSkuId,
                            null,
                            this.skuToken,
                            purchaseToken,
                            this.orderId,
                            this.position,
                            this.skuIndex,
                            "failed",
                            (BillingKit.getService().isConnected() || BillingKit.getService().isReady()) ? String.valueOf(responseCode) : "purchase_service_invalid",
                            0,
                            0,
                            0,
                            this.discountTag,
                            this.backgroundCheck ? 1 : 0,
                            this.quantity,
                            this.entryType,
                            14344,
                            null
                    );
                    // Code 8 is reported as "failed" but is then handled like success: the order
                    // is synced to the store and the log calls it a success.
                    if (responseCode == 8) {
                        RCoinPurchaseManager orderStore2 = getOrderStore();
                        String str = this.orderId;
                        orderStore2.syncConsumedOrder(str == null ? "" : str);
                        AppLogger.log("NP_Purchase", "consume order success for error code : " + responseCode + ", order: " + this.orderId + ", bg check: " + this.backgroundCheck);
                    } else {
                        AppLogger.log("NP_Purchase", "consume order failed, order: " + this.orderId + ", error: " + responseCode + ", bg check: " + this.backgroundCheck);
                    }
                }
            };
        }
    }

    /**
     * Used after a success that came without orders. It registers queryListener with
     * VipSkuManager, and that listener later receives a response code and the owned orders.
     */
    private final void queryOwnedPurchases() {
        ensureQueryListener();
        AppLogger.log(this.tag, "start query purchases order list");
        VipSkuManager.Companion.getInstance().addPurchaseListener(this.queryListener);
    }

    /**
     * Built once and reused. On code 0 it consumes every returned order. Any other code is only
     * logged.
     */
    private final void ensureQueryListener() {
        if (this.queryListener == null) {
            this.queryListener = (responseCode, billOrderList) -> {
                if (responseCode == 0) {
                    if (billOrderList == null || billOrderList.isEmpty()) {
                        AppLogger.log(this.tag, "found no owned billing orders");
                    } else {
                        AppLogger.log(this.tag, Intrinsics.stringPlus("found owned billing orders: ", Integer.valueOf(billOrderList.size())));
                        for (SkuQuery billOrder : billOrderList) {
                            AppLogger.log(this.tag, Intrinsics.stringPlus("billing order detail : ", billOrder.getOriginalJson()));
                            // Only the first sku of each order is used; an order with no skus
                            // would fail at get(0).
                            Object obj = billOrder.getSkus().get(0);
                            Intrinsics.checkNotNullExpressionValue(obj, "billOrder.skus[0]");
                            String str = (String) obj;
                            String purchaseToken = billOrder.getPurchaseToken();
                            Intrinsics.checkNotNullExpressionValue(purchaseToken, "billOrder.purchaseToken");
                            consumePurchase$default(this, str, purchaseToken, billOrder.getOrderId(), false, 8, null);
                        }
                    }
                } else {
                    AppLogger.log(this.tag, Intrinsics.stringPlus("query billing orders error: ", responseCode));
                }
            };
        }
    }

    /**
     * Does nothing when isBillingAvailable() is true, meaning the service is not connected or not
     * ready. Otherwise it registers ownedItemListener with VipSkuManager.
     */
    public final void queryItemOwnedPurchases() {
        if (isBillingAvailable()) {
            return;
        }
        ensureItemOwnedListener();
        AppLogger.log(this.tag, "start item owned query purchases order list");
        VipSkuManager.Companion.getInstance().addPurchaseListener(this.ownedItemListener);
    }

    /**
     * Built once; it handles the owned orders found after a purchase result with code 7.
     */
    private final void ensureItemOwnedListener() {
        if (this.ownedItemListener == null) {
            this.ownedItemListener = (responseCode, billOrderList) -> {
                if (responseCode == 0) {
                    // Any successful response clears the first-check flag, so a later query error
                    // will reach onItemOwnedCheckFailed's failure path.
                    this.firstItemOwnedCheck = false;
                    if (billOrderList == null || billOrderList.isEmpty()) {
                        AppLogger.log(this.tag, "found no item owned billing orders");
                    } else {
                        AppLogger.log(this.tag, Intrinsics.stringPlus("found item owned billing orders: ", Integer.valueOf(billOrderList.size())));
                        int i = 0;
                        for (SkuQuery billOrder : billOrderList) {
                            AppLogger.log(this.tag, Intrinsics.stringPlus("item owned billing order detail : ", billOrder.getOriginalJson()));
                            // Only the first owned order is reported and delivered; every order is consumed.
                            if (i == 0) {
                                // The first order is reported as a success, with 1 in the slot
                                // that the normal purchase path leaves at 0.
                                PurchaseReporter.reportPurchase(
                                        PurchaseReporter.instance,
                                        "gp_purchase_end",
                                        this.pageName,
                                        billOrder.getSkus().get(0),
                                        null,
                                        this.skuToken,
                                        billOrder.getPurchaseToken(),
                                        billOrder.getOrderId(),
                                        this.position,
                                        this.skuIndex,
                                        "success",
                                        null,
                                        0, 
                                        0,
                                        1,
                                        this.discountTag,
                                        0, 
                                        this.quantity,
                                        this.entryType,
                                        39944,
                                        null
                                );
                                PurchaseCallback listener = this.listener;
                                // With no callback attached, the first order is passed to the
                                // order store's purchaseRCoins instead. Either way it is then
                                // consumed below.
                                if (listener == null) {
                                    RCoinPurchaseManager orderStore = getOrderStore();
                                    Object obj = billOrder.getSkus().get(0);
                                    Intrinsics.checkNotNullExpressionValue(obj, "billOrder.skus[0]");
                                    orderStore.purchaseRCoins(0, (String) obj, 0, billOrder.getPurchaseToken(), billOrder.getOrderId());
                                } else if (listener != null) {
                                    listener.onSuccess(billOrder.getSkus().get(0), billOrder.getOrderId(), billOrder.getPurchaseToken());
                                }
                                Object obj = billOrder.getSkus().get(0);
                                Intrinsics.checkNotNullExpressionValue(obj, "billOrder.skus[0]");
                                String str = (String) obj;
                                String purchaseToken = billOrder.getPurchaseToken();
                                Intrinsics.checkNotNullExpressionValue(purchaseToken, "billOrder.purchaseToken");
                                consumePurchase$default(this, str, purchaseToken, billOrder.getOrderId(), false, 8, null);
                            } else {
                                // Each order after the first is only consumed: no report and no
                                // callback.
                                Object obj = billOrder.getSkus().get(0);
                                Intrinsics.checkNotNullExpressionValue(obj, "billOrder.skus[0]");
                                String str = (String) obj;
                                String purchaseToken = billOrder.getPurchaseToken();
                                Intrinsics.checkNotNullExpressionValue(purchaseToken, "billOrder.purchaseToken");
                                consumePurchase$default(this, str, purchaseToken, billOrder.getOrderId(), false, 8, null);
                            }
                            i++;
                        }
                    }
                } else {
                    AppLogger.log(this.tag, Intrinsics.stringPlus("query item owned billing orders error: ", responseCode));
                    // Query errors go to onItemOwnedCheckFailed, which ignores the first one after
                    // construction.
                    onItemOwnedCheckFailed(responseCode);
                }
            };
        }
    }

    /**
     * Turns a failed owned-item query into a purchase failure for currentSkuId. If
     * firstItemOwnedCheck is still true, it only logs and clears the flag, so the first such
     * failure never reaches the callback or the reporter.
     */
    private final void onItemOwnedCheckFailed(int error) {
        AppLogger.log(tag, "responseForItemOwnedCheckFailed callback, sku id: " + currentSkuId + ", error: " + error + ", msg: " + new BillingError(error).getMessage());
        if (firstItemOwnedCheck) {
            firstItemOwnedCheck = false;
            return;
        }
        PurchaseCallback listener = this.listener;
        if (listener != null) {
            listener.onFailure(currentSkuId, new BillingError(error));
        }
        PurchaseReporter.reportPurchase(
                PurchaseReporter.instance,
                "gp_purchase_end",
                pageName,
                currentSkuId,
                null,
                skuToken,
                null,
                null,
                position,
                skuIndex,
                "failed",
                BillingKit.getService().isConnected() || BillingKit.getService().isReady() ? String.valueOf(error) : "purchase_service_invalid",
                0,
                0,
                0,
                discountTag,
                0, 
                quantity,
                entryType,
                39016,
                null
        );
    }

    /**
     * Collects recent purchases as NPPurchaseOrder values with 0 in the last field and passes
     * them, with the response code, to the optional callback.
     */
    public final void queryHistoryPurchases(Function2<? super Integer, ? super ArrayList<NPPurchaseOrder>, Unit> callback) {
        // When the service is unusable, the callback receives 6 and an empty list right away. The
        // listener below is still registered, so the callback may be invoked again when it fires.
        if (isBillingAvailable()) {
            if (callback != null) {
                callback.invoke(6, new ArrayList<NPPurchaseOrder>());
            }
        }
        VipSkuManager.Companion.getInstance().addPurchaseListener((code, list) -> {
            AppLogger.log(this.tag, Intrinsics.stringPlus("queryHistoryPurchasesAsync finish: ", code));
            ArrayList<NPPurchaseOrder> orders = new ArrayList<>();
            // One timestamp is taken per response, and every record's age is measured against it.
            long currentTimeMillis = System.currentTimeMillis();
            if (list != null) {
                for (SkuQuery record : list) {
                    // Keep only purchases from the last five days.
                    if (currentTimeMillis - record.getPurchaseTime() <= 432000000) {
                        AppLogger.log(this.tag, "queryHistoryPurchasesAsync record: " + String.valueOf(record.getSkus().get(0)) + ", order_id: " + record.getOrderId() + ", json: " + record.getOriginalJson() + ", time: " + record.getPurchaseTime());
                        // Each kept record uses only its first sku.
                        orders.add(new NPPurchaseOrder(
                                record.getSkus().get(0),
                                record.getOrderId(),
                                record.getPurchaseToken(),
                                0
                        ));
                    }
                }
            }
            // The list is delivered even when code is not 0. It may be empty, because a null list
            // yields no orders.
            if (callback != null) {
                callback.invoke(code, orders);
            }
        });
    }

    /**
     * First access creates the store through OrderStoreFactory, and later calls return the same
     * instance.
     */
    private final RCoinPurchaseManager getOrderStore() {
        return (RCoinPurchaseManager) orderStoreLazy.getValue();
    }
}
