package app.discover.adapter;

/** Told when a full-screen ad has started showing. */
public interface OnAdStartListener {
    void onStart();
}
