/*
 * Declares the view callback for rcoin purchase results, with two onPurchaseResult overloads that
 * differ in their account type.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins;

public interface RCoinPurchaseCallbacks {

    interface PurchaseResultListener extends app.discover.adapter.BaseView {
        /**
         * Delegates to PurchaseResultListenerDefaults, which only null-checks purchaseSku, so a
         * view may leave this overload alone.
         */
        default void onPurchaseResult(boolean success, NPPurchaseSkuRCoins purchaseSku, String orderId, String token, NPUserAccount account, String sessionId) {
            PurchaseResultListenerDefaults.$default$onPurchaseResult(this, success, purchaseSku, orderId, token, account, sessionId);
        }

        /**
         * Implementers must supply this overload, which receives the UserBalance result.
         */
        void onPurchaseResult(boolean success, NPPurchaseSkuRCoins purchaseSku, String statusType, String sessionId, UserBalance userBalance, String randomString);

    }

}
