package app.discover.adapter;

/** Told when a full-screen ad has gone away. */
public interface OnAdCloseListener {
    void onClose();
}
