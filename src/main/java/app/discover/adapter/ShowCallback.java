package app.discover.adapter;

/** Told whether an ad that was asked to show came on screen. */
public interface ShowCallback {
    void onShown();

    default void onError(String errorMsg) {
    }
}
