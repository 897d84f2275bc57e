package app.discover.adapter;

/**
 * The banner ad sources (source type 2: BannerAdItem).
 * Each constant names its network and makes that network's loader for an ad unit (createLoadImpl).
 */
public enum BannerAdTypes implements PlatformSource {
    max_banner(AdNetwork.MAX) {
        @Override
        public AdSource createLoadImpl(int dataId, String taskName, AdSpec spec, TargetInfo target) {
            return new BannerAd(dataId, taskName, spec);
        }
    },
    mtg(AdNetwork.MTG) {
        @Override
        public AdSource createLoadImpl(int dataId, String taskName, AdSpec spec, TargetInfo target) {
            return new MBridgeBannerSource(dataId, taskName, target == null ? null : target.getUnitId(),
                    target == null ? null : target.getBidToken(), spec);
        }
    },
    dio_if(AdNetwork.DIO) {
        @Override
        public AdSource createLoadImpl(int dataId, String taskName, AdSpec spec, TargetInfo target) {
            return new InfeedAdFactory(dataId, taskName);
        }
    },
    dio_is(AdNetwork.DIO) {
        @Override
        public AdSource createLoadImpl(int dataId, String taskName, AdSpec spec, TargetInfo target) {
            return new InterscrollerAdFactory(dataId, taskName);
        }
    },
    smaato_banner(AdNetwork.SMAATO) {
        @Override
        public AdSource createLoadImpl(int dataId, String taskName, AdSpec spec, TargetInfo target) {
            return new SmaatoBannerAd(dataId, taskName, spec);
        }
    },
    unity(AdNetwork.UNITY) {
        @Override
        public AdSource createLoadImpl(int dataId, String taskName, AdSpec spec, TargetInfo target) {
            return new UnityBannerAd(dataId, taskName, spec);
        }
    };

    private final AdNetwork platform;

    BannerAdTypes(AdNetwork platform) {
        this.platform = platform;
    }

    @Override
    public AdNetwork getPlatform() {
        return this.platform;
    }

    @Override
    public int getSourceType() {
        return 2;
    }
}
