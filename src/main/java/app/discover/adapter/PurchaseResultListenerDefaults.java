/*
 * Holds the static body behind PurchaseResultListener's default NPUserAccount onPurchaseResult.
 * The body throws if purchaseSku is null and otherwise does nothing.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins;
import kotlin.jvm.internal.Intrinsics;

public final class PurchaseResultListenerDefaults {
    public static void $default$onPurchaseResult(RCoinPurchaseCallbacks.PurchaseResultListener $this, boolean success, NPPurchaseSkuRCoins purchaseSku, String orderType, String requestId, NPUserAccount response, String attempt) {
        Intrinsics.checkNotNullParameter(purchaseSku, "purchaseSku");
    }
}
