/*
 * Facade over BillingClientWrapper that reduces Play Billing results to integer response codes for
 * callbacks and passes purchase-flow outcomes on to listeners. The static init() creates the
 * singleton and registers it with BillingKit.ServiceHolder. The instance init(InitListener) then
 * builds the wrapper, and every other method dereferences billingClient, so it must run first.
 * Purchase success and failure go first to the global purchaseListeners list, then to any
 * listeners stored under the purchase key. Global purchase-query results go to
 * purchaseQueryListener.
 */
package app.discover.adapter;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.android.billingclient.api.ConsumeResponseListener;

public class PurchaseManager2 {
    private static final String TAG = "BiPurchaseManager";
    private static PurchaseManager2 instance;
    private BillingClientWrapper billingClient;
    private Map<String, List<PurchaseListener>> listenersByKey;
    private List<PurchaseListener> purchaseListeners;
    private PurchaseQueryListener purchaseQueryListener;

    private PurchaseManager2() {
    }

    /**
     * Creates the singleton under a class lock if it is absent, then registers it with BillingKit
     * on every call, including repeat calls.
     */
    public static void init() {
        if (instance == null) {
            synchronized (PurchaseManager2.class) {
                if (instance == null) {
                    instance = new PurchaseManager2();
                }
            }
        }

        BillingKit.ServiceHolder.setService(instance);
    }

    /**
     * Sets the listener on the wrapper itself, unlike setPurchaseQueryListener, which only sets
     * the field read by onGlobalQueryPurchasesFinished.
     */
    public void setClientQueryListener(PurchaseQueryListener listener) {
        billingClient.setQueryListener(listener);
    }

    public void launchPurchaseFlow(Activity activity, SkuDetails skuDetails, String oldSku, String source) {
        launchPurchaseFlowWithList(activity, skuDetails, null, oldSku, source);
    }

    /**
     * Wraps the single SKU in a one-element list and reuses the list query path, so the callback
     * still receives a list.
     */
    public void querySkuDetailsById(String skuType, String sku, SkuDetailsCallback listener) {
        List<String> skuList = new ArrayList<>();
        skuList.add(sku);

        querySkuDetailsList(skuType, skuList, listener);
    }

    /**
     * Reduces the BillingResult to its response code before passing it and the token to the
     * callback.
     */
    public void consume(String purchaseToken, ConsumeCallback callback) {
        billingClient.consume(purchaseToken, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                int responseCode = billingResult.getResponseCode();
                callback.onBillingConsumeResponse(responseCode, purchaseToken);
            }
        });
    }

    public void queryPurchases(PurchaseQueryListener callback) {
        billingClient.queryPurchases(callback);
    }

    /**
     * A second call only logs a warning and returns, so the listener given then is never notified.
     */
    public void init(final InitListener listener) {
        if (billingClient != null) {
            BillingLog.warn("BiPurchaseManager has initialized");
            return;
        }

        // The key map is created before the wrapper so that the callbacks below can read it.
        listenersByKey = new HashMap<>();
        billingClient = new BillingClientWrapper(BillingEnvironment.getInstance().getContext(),
                BillingEnvironment.getInstance().getAppId(), new BillingClientWrapper.ClientSetupListener() {

            @Override
            public void onSetupFinished(int responseCode) {
                BillingLog.info(TAG, "onBillingClientSetupFinished: " + responseCode);

                if (listener != null) {
                    listener.onInitFinished(responseCode);
                }

            }

            @Override
            public void onPurchaseFlowFailed(int errorCode, String key, boolean showingGoogleWindow) {
                BillingLog.info(TAG, "onPurchaseFlowFailed: " + key + ", resp: " + errorCode + " isShowingGoogleWindow: " + showingGoogleWindow);

                if (purchaseListeners != null) {
                    for (PurchaseListener listener : purchaseListeners) {
                        listener.onPurchaseFailed(errorCode, key, showingGoogleWindow);
                    }
                }

                List<PurchaseListener> listeners = listenersByKey.get(key);
                if (listeners != null) {
                    for (PurchaseListener listener : listeners) {
                        listener.onPurchaseFailed(errorCode, key, showingGoogleWindow);
                    }
                }

            }

            @Override
            public void onPurchasesFlowSuccess(String key, List<SkuQuery> purchases) {
                BillingLog.info(TAG, "onPurchasesFlowSuccess: " + key);

                if (purchaseListeners != null) {
                    for (PurchaseListener listener : purchaseListeners) {
                        listener.onPurchaseSuccess(key, purchases);
                    }
                }

                List<PurchaseListener> listeners = listenersByKey.get(key);
                if (listeners != null) {
                    for (PurchaseListener listener : listeners) {
                        listener.onPurchaseSuccess(key, purchases);
                    }
                }

            }

            @Override
            public void onGlobalQueryPurchasesFinished(int code, List<SkuQuery> purchases) {
                // Only non-zero codes are logged, but the listener, if set, receives every result.
                if (code != 0)
                    BillingLog.info(TAG, "onGlobalQueryPurchasesFinished: " + code);

                if (purchaseQueryListener != null) {
                    purchaseQueryListener.onBillingPurchaseQueryFinished(code, purchases);
                }
            }

        });

    }

    public boolean isReady() {
        return billingClient.isReady();
    }

    public void setPurchaseQueryListener(PurchaseQueryListener purchaseQueryListener) {
        this.purchaseQueryListener = purchaseQueryListener;
    }

    public boolean isConnected() {
        return billingClient.isConnected();
    }

    public void launchPurchaseFlowWithList(Activity activity, SkuDetails skuDetails, ArrayList<String> oldSku, String strCustomerId, String strPublickey) {
        billingClient.launchPurchaseFlow(activity, skuDetails, oldSku, strCustomerId, strPublickey);
    }

    public void querySkuDetailsList(String skuType, List<String> skuList, final SkuDetailsCallback listener) {
        // The callback gets the bare response code plus the list exactly as the billing library
        // delivered it.
        billingClient.querySkuDetails(skuType, skuList, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                int responseCode = billingResult.getResponseCode();
                listener.onBillingSkuDetailsResponse(responseCode, skuDetailsList);
            }
        });

    }

    /**
     * Does nothing if no listener was ever added; each call removes at most one occurrence of the
     * listener.
     */
    public void removePurchaseListener(PurchaseListener listener) {
        if (this.purchaseListeners != null) {
            this.purchaseListeners.remove(listener);
        }
    }

    /**
     * The list is created lazily, and adding the same listener twice means it is notified twice
     * per event.
     */
    public void addPurchaseListener(PurchaseListener listener) {
        if (this.purchaseListeners == null) {
            this.purchaseListeners = new ArrayList<>();
        }
        this.purchaseListeners.add(listener);
    }

}
