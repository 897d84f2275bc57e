/*
 * Extends AdShowCallback with a third callback, onAck, beside its success and failure.
 */
package app.discover.adapter;

public interface AckPurchaseCallback extends AdShowCallback {
    void onAck();
}
