package app.discover.adapter;

/**
 * The full-screen (splash) ad sources (source type 3: SplashAdItem).
 * Each constant names its network and makes that network's loader for an ad unit (createLoadImpl).
 */
public enum FullscreenAdTypes implements PlatformSource {
    dio(Platform2.DIO) {
        @Override
        public AdSource createLoadImpl(int dataId, String taskName, AdSpec spec, TargetInfo target) {
            return new FullscreenAdFactory(dataId, taskName);
        }
    };

    private final Platform2 platform;

    FullscreenAdTypes(Platform2 platform) {
        this.platform = platform;
    }

    @Override
    public Platform2 getPlatform() {
        return this.platform;
    }

    @Override
    public int getSourceType() {
        return 3;
    }
}
