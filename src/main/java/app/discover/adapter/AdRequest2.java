package app.discover.adapter;

/**
 * An ad placement as the ad loaders and their log lines name it: the placement's ad type id.
 */
public final class AdRequest2 {
    private final int adType;

    public AdRequest2(int adType) {
        this.adType = adType;
    }

    public final int getAdType() {
        return this.adType;
    }
}
