package app.discover.adapter;

/** Told on the main thread when an ad item's ad has been closed and is done (LoadedAd.onFinish). */
public interface LoadCallback {
    void onLoad();
}
