package app.discover.adapter;

/** A loaded native (medium rectangle) ad as the ad service hands it over. */
public interface MrecNativeAd {
    void show(ShowCallback callback);

    void destroy();
}
