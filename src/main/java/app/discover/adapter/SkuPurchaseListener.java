/*
 * Declares callbacks for a purchase result carrying the SKU with purchase info, result and error
 * code strings, for cancellation, and for choosing a SKU.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins;

/**
 * @Description 支付结果回调
 */
public interface SkuPurchaseListener {

    void onPurchaseResult(NPPurchaseSkuRCoins sku,
                          String purchaseInfo,
                          String result,
                          String errorCode);


    void onPurchaseCancelled();

    void onSkuSelected(NPPurchaseSkuRCoins sku);
}
