package app.discover.adapter;

/**
 * The banner ad sources (source type 2: BannerAdItem).
 * Each constant names its network and makes that network's loader for an ad unit (createLoadImpl).
 */
public enum BannerAdTypes implements PlatformSource {
    max_banner(Platform2.MAX) {
        @Override
        public AdSource createLoadImpl(int dataId, String taskName, AdSpec spec, TargetInfo target) {
            return new BannerAd(dataId, taskName, spec);
        }
    },
    mtg(Platform2.MTG) {
        @Override
        public AdSource createLoadImpl(int dataId, String taskName, AdSpec spec, TargetInfo target) {
            return new MBridgeBannerSource(dataId, taskName, target == null ? null : target.getUnitId(),
                    target == null ? null : target.getBidToken(), spec);
        }
    },
    dio_if(Platform2.DIO) {
        @Override
        public AdSource createLoadImpl(int dataId, String taskName, AdSpec spec, TargetInfo target) {
            return new InfeedAdFactory(dataId, taskName);
        }
    },
    dio_is(Platform2.DIO) {
        @Override
        public AdSource createLoadImpl(int dataId, String taskName, AdSpec spec, TargetInfo target) {
            return new InterscrollerAdFactory(dataId, taskName);
        }
    },
    smaato_banner(Platform2.SMAATO) {
        @Override
        public AdSource createLoadImpl(int dataId, String taskName, AdSpec spec, TargetInfo target) {
            return new SmaatoBannerAd(dataId, taskName, spec);
        }
    },
    unity(Platform2.UNITY) {
        @Override
        public AdSource createLoadImpl(int dataId, String taskName, AdSpec spec, TargetInfo target) {
            return new UnityBannerAd(dataId, taskName, spec);
        }
    };

    private final Platform2 platform;

    BannerAdTypes(Platform2 platform) {
        this.platform = platform;
    }

    @Override
    public Platform2 getPlatform() {
        return this.platform;
    }

    @Override
    public int getSourceType() {
        return 2;
    }
}
