/*
 * Declares four argument-free callbacks for being shown, hidden, dismissed or cancelled.
 */
package app.discover.adapter;

public interface ReaderStateCallback {
    void onDismiss();
    void onShow();
    void onHide();
    void onCancel();
}
