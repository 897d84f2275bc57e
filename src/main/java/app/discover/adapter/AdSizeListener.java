package app.discover.adapter;

/** Hears how a native ad's view fits its ad unit's size: within it, or over it. */
public interface AdSizeListener {
    void onSuccess(String adUnitId, int width, int height);

    void onOversize(String adUnitId, int width, int height);
}
