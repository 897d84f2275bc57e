package app.discover.adapter;

/** A loaded native (medium rectangle) ad as the ad service hands it over. */
public interface MrecNativeAd extends EmbeddedProduct {
    void show(ShowCallback callback);

    /** Told when the ad has come on screen where a view shows it. */
    void setShowCallback(ShowCallback callback);

    /** Told when the user skips the ad. */
    void setSkipCallback(SkipCallback callback);

    void destroy();
}
