package app.discover.adapter;

/**
 * The rewarded video ad sources (source type 5: RewardAdItem).
 * Each constant names its network and makes that network's loader for an ad unit (createLoadImpl).
 */
public enum AdTypes2 implements PlatformSource {
    ADMOB_REWARDED(Platform2.ADMOB) {
        @Override
        public AdSource createLoadImpl(int dataId, String taskName, AdSpec spec, TargetInfo target) {
            return new RewardedAdSource(dataId, taskName);
        }
    },
    max(Platform2.MAX) {
        @Override
        public AdSource createLoadImpl(int dataId, String taskName, AdSpec spec, TargetInfo target) {
            return new RewardedAdAdapter(dataId, taskName);
        }
    },
    mtg(Platform2.MTG) {
        @Override
        public AdSource createLoadImpl(int dataId, String taskName, AdSpec spec, TargetInfo target) {
            return new RewardVideoLoader(dataId, taskName, target);
        }
    },
    unity(Platform2.UNITY) {
        @Override
        public AdSource createLoadImpl(int dataId, String taskName, AdSpec spec, TargetInfo target) {
            return new UnityRewardedAd(dataId, taskName);
        }
    };

    private final Platform2 platform;

    AdTypes2(Platform2 platform) {
        this.platform = platform;
    }

    @Override
    public Platform2 getPlatform() {
        return this.platform;
    }

    @Override
    public int getSourceType() {
        return 5;
    }
}
