package app.discover.adapter;

/**
 * The full-screen (splash) ad sources (source type 3: SplashAdItem).
 * Each constant names its network and makes that network's loader for an ad unit (createLoadImpl).
 */
public enum FullscreenAdTypes implements PlatformSource {
    dio(AdNetwork.DIO) {
        @Override
        public AdSource createLoadImpl(int dataId, String taskName, AdSpec spec, TargetInfo target) {
            return new FullscreenAdFactory(dataId, taskName);
        }
    };

    private final AdNetwork platform;

    FullscreenAdTypes(AdNetwork platform) {
        this.platform = platform;
    }

    @Override
    public AdNetwork getPlatform() {
        return this.platform;
    }

    @Override
    public int getSourceType() {
        return 3;
    }
}
