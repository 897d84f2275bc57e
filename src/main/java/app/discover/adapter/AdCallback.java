/*
 * Callback contract an ad view uses to report close, display and errors.
 */
package app.discover.adapter;

public interface AdCallback {
    public void onClose();
    public void onShow(String source, PurchaseView vh);
    public void onError(String source);
}
