package app.discover.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The store's billing client (Google Play Billing) as PurchaseManager2 uses it: connects on
 * creation, launches one purchase flow at a time and hands its outcome, keyed by the product id,
 * to the setup listener.
 */
public final class BillingClientWrapper {

    /** Hears the setup, the purchase flows and the purchase queries of the client. */
    public interface ClientSetupListener {
        void onSetupFinished(int responseCode);

        void onPurchaseFlowFailed(int errorCode, String key, boolean showingGoogleWindow);

        void onPurchasesFlowSuccess(String key, List<SkuQuery> purchases);

        void onGlobalQueryPurchasesFinished(int code, List<SkuQuery> purchases);
    }

    private final BillingClient client;
    private final ClientSetupListener listener;
    private PurchaseQueryListener queryListener;
    private boolean connected;
    /** The product of the flow in progress. */
    private String flowKey;

    public BillingClientWrapper(Context context, String appId, ClientSetupListener listener) {
        this.listener = listener;
        PurchasesUpdatedListener updates = this::onPurchasesUpdated;
        this.client = BillingClient.newBuilder(context).setListener(updates).enablePendingPurchases().build();
        this.client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                connected = result.getResponseCode() == BillingClient.BillingResponseCode.OK;
                listener.onSetupFinished(result.getResponseCode());
            }

            @Override
            public void onBillingServiceDisconnected() {
                connected = false;
            }
        });
    }

    private void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        String key = flowKey;
        flowKey = null;
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            listener.onPurchasesFlowSuccess(key, toSkuQueries(purchases));
        } else {
            listener.onPurchaseFlowFailed(result.getResponseCode(), key, false);
        }
    }

    private static List<SkuQuery> toSkuQueries(List<Purchase> purchases) {
        List<SkuQuery> out = new ArrayList<>();
        if (purchases == null) {
            return out;
        }
        for (Purchase purchase : purchases) {
            try {
                out.add(new SkuQuery(purchase.getOriginalJson(), purchase.getSignature()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return out;
    }

    /** Where the answers of queries made without a listener of their own go. */
    public void setQueryListener(PurchaseQueryListener listener) {
        this.queryListener = listener;
    }

    public boolean isReady() {
        return client.isReady();
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Starts the store's purchase screen for the product. The account and profile ids go to the
     * store to tie the purchase to the user.
     */
    public void launchPurchaseFlow(Activity activity, SkuDetails skuDetails, ArrayList<String> oldSkus,
                                   String accountId, String profileId) {
        flowKey = skuDetails.getSku();
        BillingFlowParams.Builder params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails);
        if (!TextUtils.isEmpty(accountId)) {
            params.setObfuscatedAccountId(accountId);
        }
        if (!TextUtils.isEmpty(profileId)) {
            params.setObfuscatedProfileId(profileId);
        }
        BillingResult result = client.launchBillingFlow(activity, params.build());
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            flowKey = null;
            listener.onPurchaseFlowFailed(result.getResponseCode(), skuDetails.getSku(), false);
        }
    }

    public void consume(String purchaseToken, ConsumeResponseListener callback) {
        client.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build(), callback);
    }

    /**
     * Asks the store for the user's in-app purchases; the answer goes to the callback, or without
     * one to the query listener and the setup listener.
     */
    public void queryPurchases(PurchaseQueryListener callback) {
        client.queryPurchasesAsync(BillingClient.SkuType.INAPP, (result, purchases) -> {
            List<SkuQuery> found = toSkuQueries(purchases);
            if (callback != null) {
                callback.onBillingPurchaseQueryFinished(result.getResponseCode(), found);
                return;
            }
            if (queryListener != null) {
                queryListener.onBillingPurchaseQueryFinished(result.getResponseCode(), found);
            }
            listener.onGlobalQueryPurchasesFinished(result.getResponseCode(), found);
        });
    }

    public void querySkuDetails(String skuType, List<String> skuList, SkuDetailsResponseListener callback) {
        client.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setType(skuType).setSkusList(skuList).build(), callback);
    }
}
