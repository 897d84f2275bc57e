package app.discover.adapter;

/**
 * The display network's interstitial ad sources (source type 4: InterstitialAdItem).
 * Each constant names its network and makes that network's loader for an ad unit (createLoadImpl).
 */
public enum InterstitialAdTypes implements PlatformSource {
    dio(AdNetwork.DIO) {
        @Override
        public AdSource createLoadImpl(int dataId, String taskName, AdSpec spec, TargetInfo target) {
            return new InterstitialAdFactory(dataId, taskName);
        }
    };

    private final AdNetwork platform;

    InterstitialAdTypes(AdNetwork platform) {
        this.platform = platform;
    }

    @Override
    public AdNetwork getPlatform() {
        return this.platform;
    }

    @Override
    public int getSourceType() {
        return 4;
    }
}
