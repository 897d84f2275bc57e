package app.discover.adapter;

/**
 * The interstitial ad sources (source type 4: InterstitialAdItem).
 * Each constant names its network and makes that network's loader for an ad unit (createLoadImpl).
 */
public enum InterstitialAdSources implements PlatformSource {
    ADMOB_INTERSTITIAL(AdNetwork.ADMOB) {
        @Override
        public AdSource createLoadImpl(int dataId, String taskName, AdSpec spec, TargetInfo target) {
            return new InterstitialAdSource(dataId, taskName);
        }
    },
    am_appopen(AdNetwork.ADMOB) {
        @Override
        public AdSource createLoadImpl(int dataId, String taskName, AdSpec spec, TargetInfo target) {
            return new AppOpenAdapter(dataId, taskName);
        }
    },
    mtg(AdNetwork.MTG) {
        @Override
        public AdSource createLoadImpl(int dataId, String taskName, AdSpec spec, TargetInfo target) {
            return new InterstitialVideoAdapter(dataId, taskName, target);
        }
    },
    smaato(AdNetwork.SMAATO) {
        @Override
        public AdSource createLoadImpl(int dataId, String taskName, AdSpec spec, TargetInfo target) {
            return new SmaatoInterstitialAd(dataId, taskName);
        }
    },
    unity(AdNetwork.UNITY) {
        @Override
        public AdSource createLoadImpl(int dataId, String taskName, AdSpec spec, TargetInfo target) {
            return new UnityInterstitialAd(dataId, taskName);
        }
    };

    private final AdNetwork platform;

    InterstitialAdSources(AdNetwork platform) {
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
