/*
 * Accepts the callback that receives chapter-list and purchase results.
 */
package app.discover.adapter;

public interface PurchaseListenerRegistry {
    void setPurchaseListener(PurchaseDownloadCallback callback);
}
