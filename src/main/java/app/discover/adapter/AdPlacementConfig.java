package app.discover.adapter;

/**
 * An ad placement as the ad loaders and their log lines name it: the placement's ad type id, whether its stats are
 * sent in buffered form, and the referrer its requests carry (both from the ad config, which the SDK's agent reads:
 * that agent is not in the project, so every placement keeps the defaults).
 */
public final class AdPlacementConfig {
    private final int adType;
    private final boolean enabled = false;
    private final String referrer = "";

    public AdPlacementConfig(int adType) {
        this.adType = adType;
    }

    public final int getAdType() {
        return this.adType;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final String getReferrer() {
        return this.referrer;
    }
}
