/*
 * Presenter between a view that implements PurchaseResultListener and the RCoinPurchase it owns.
 * The start methods forward the SKU, order id, token and session to RCoinPurchase, which was built
 * with this controller. That RCoinPurchase later calls back one of the two notifyPurchaseResult
 * overloads and uses this controller's addDisposable, removeDisposable and isDetached. Each
 * listener call is skipped when no matching view is attached.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins;
import kotlin.jvm.internal.Intrinsics;

public final class PurchaseController extends BasePresenter<BaseView> {
    private RCoinPurchase purchase = new RCoinPurchase(this);

    /**
     * Returns the attached view only if it implements PurchaseResultListener, and null otherwise,
     * so every listener call below is guarded by a null check.
     */
    public RCoinPurchaseCallbacks.PurchaseResultListener getListener() {
        BaseView proxy = getProxy(RCoinPurchaseCallbacks.PurchaseResultListener.class);
        return (proxy == null || !(proxy instanceof RCoinPurchaseCallbacks.PurchaseResultListener)) ? null : (RCoinPurchaseCallbacks.PurchaseResultListener) proxy;
    }

    /**
     * This NPUserAccount overload serves the startPurchase path. It calls onSuccess before
     * onPurchaseResult whatever the value of success. The listener's onPurchaseResult for this
     * type has a default body that only null-checks purchaseSku, so a view sees nothing unless it
     * overrides that method.
     */
    public void notifyPurchaseResult(boolean success, NPPurchaseSkuRCoins purchaseSku, String orderId, String token, NPUserAccount response, String sessionId) {
        Intrinsics.checkNotNullParameter(purchaseSku, "purchaseSku");
        RCoinPurchaseCallbacks.PurchaseResultListener listener = getListener();
        if (listener != null) {
            listener.onSuccess();
        }
        listener = getListener();
        if (listener != null) {
            listener.onPurchaseResult(success, purchaseSku, orderId, token, response, sessionId);
        }
    }

    public void startRCoinPurchase(int amount, NPPurchaseSkuRCoins purchaseSku, int position, String orderId, String token, String sessionId) {
        Intrinsics.checkNotNullParameter(purchaseSku, "purchaseSku");
        RCoinPurchaseCallbacks.PurchaseResultListener listener = getListener();
        if (listener != null) {
            listener.onError("");
        }
        RCoinPurchase purchase = this.purchase;
        if (purchase != null) {
            purchase.startRCoinPurchase(amount, purchaseSku, position, orderId, token, sessionId);
        }
    }

    /**
     * This UserBalance overload serves the startRCoinPurchase handlers. It reaches the abstract
     * onPurchaseResult, where orderId and token fill the parameters that the interface names
     * statusType and sessionId.
     */
    public void notifyPurchaseResult(boolean success, NPPurchaseSkuRCoins purchaseSku, String orderId, String token, UserBalance response, String sessionId) {
        Intrinsics.checkNotNullParameter(purchaseSku, "purchaseSku");
        RCoinPurchaseCallbacks.PurchaseResultListener listener = getListener();
        if (listener != null) {
            listener.onSuccess();
        }
        listener = getListener();
        if (listener != null) {
            listener.onPurchaseResult(success, purchaseSku, orderId, token, response, sessionId);
        }
    }

    public void startPurchase(NPPurchaseSkuRCoins purchaseSku, String orderId, String token, String sessionId) {
        Intrinsics.checkNotNullParameter(purchaseSku, "purchaseSku");
        RCoinPurchaseCallbacks.PurchaseResultListener listener = getListener();
        if (listener != null) {
            listener.onError("");
        }
        RCoinPurchase purchase = this.purchase;
        if (purchase != null) {
            purchase.startPurchase(purchaseSku, orderId, token, sessionId);
        }
    }
}
