/*
 * Callback for the purchase SKU configuration, delivered by PurchaseSkuPresenter once a fetch
 * ends; it gets null when the fetch fails.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuResponse;

public interface PurchaseSkuCallbacks {

    public interface SkuCallback extends LoadListener {
        void onSkuLoaded(NPPurchaseSkuResponse response);
    }
}
