/*
 * Declares the callbacks a coin-purchase screen receives: a VIP result with its task rewards, a
 * coin result with balance and purchase data, and a cancellation.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins;

public interface RCoinPurchaseContract {

    interface View2 extends BaseView {
        void onVipPurchased(boolean purchaseSuccess, TaskRewards taskRewards);

        void onRCoinPurchased(boolean success, NPPurchaseSkuRCoins spSku, String purchaseToken, UserBalance userBalance, String originalPurchaseJson);

        void onPurchaseCancelled();
    }
}
