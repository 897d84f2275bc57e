package app.discover.adapter;

/**
 * The rewarded video ad sources (source type 5: RewardAdItem).
 * Each constant names its network and makes that network's loader for an ad unit (createLoadImpl).
 */
public enum RewardedAdTypes implements PlatformSource {
    ADMOB_REWARDED(AdNetwork.ADMOB) {
        @Override
        public AdSource createLoadImpl(int dataId, String taskName, AdSpec spec, TargetInfo target) {
            return new RewardedAdSource(dataId, taskName);
        }
    },
    max(AdNetwork.MAX) {
        @Override
        public AdSource createLoadImpl(int dataId, String taskName, AdSpec spec, TargetInfo target) {
            return new RewardedAdAdapter(dataId, taskName);
        }
    },
    mtg(AdNetwork.MTG) {
        @Override
        public AdSource createLoadImpl(int dataId, String taskName, AdSpec spec, TargetInfo target) {
            return new RewardVideoLoader(dataId, taskName, target);
        }
    },
    unity(AdNetwork.UNITY) {
        @Override
        public AdSource createLoadImpl(int dataId, String taskName, AdSpec spec, TargetInfo target) {
            return new UnityRewardedAd(dataId, taskName);
        }
    };

    private final AdNetwork platform;

    RewardedAdTypes(AdNetwork platform) {
        this.platform = platform;
    }

    @Override
    public AdNetwork getPlatform() {
        return this.platform;
    }

    @Override
    public int getSourceType() {
        return 5;
    }
}
