package app.discover.adapter;

/**
 * The interstitial ad sources (source type 4: InterstitialAdItem).
 * Each constant names its network and makes that network's loader for an ad unit (createLoadImpl).
 */
public enum AdTypes3 implements PlatformSource {
    ADMOB_INTERSTITIAL(Platform2.ADMOB) {
        @Override
        public AdSource createLoadImpl(int dataId, String taskName, AdSpec spec, TargetInfo target) {
            return new InterstitialAdSource(dataId, taskName);
        }
    },
    am_appopen(Platform2.ADMOB) {
        @Override
        public AdSource createLoadImpl(int dataId, String taskName, AdSpec spec, TargetInfo target) {
            return new AppOpenAdapter(dataId, taskName);
        }
    },
    mtg(Platform2.MTG) {
        @Override
        public AdSource createLoadImpl(int dataId, String taskName, AdSpec spec, TargetInfo target) {
            return new InterstitialVideoAdapter(dataId, taskName, target);
        }
    },
    smaato(Platform2.SMAATO) {
        @Override
        public AdSource createLoadImpl(int dataId, String taskName, AdSpec spec, TargetInfo target) {
            return new SmaatoInterstitialAd(dataId, taskName);
        }
    },
    unity(Platform2.UNITY) {
        @Override
        public AdSource createLoadImpl(int dataId, String taskName, AdSpec spec, TargetInfo target) {
            return new UnityInterstitialAd(dataId, taskName);
        }
    };

    private final Platform2 platform;

    AdTypes3(Platform2 platform) {
        this.platform = platform;
    }

    @Override
    public Platform2 getPlatform() {
        return this.platform;
    }

    @Override
    public int getSourceType() {
        return 4;
    }
}
