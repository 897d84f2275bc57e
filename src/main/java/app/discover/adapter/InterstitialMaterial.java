package app.discover.adapter;

/** The full-screen ad shown on leaving: its config is the one set, else the remote config's "exit" material. */
public final class InterstitialMaterial extends AdRequestController {
    public static final Companion companion = new Companion();
    private static final InterstitialMaterial instance = new InterstitialMaterial();

    private RemoteConfig.AdConfig config;

    private InterstitialMaterial() {
    }

    @Override
    public RemoteConfig.AdConfig getAdConfig() {
        if (config != null) {
            return config;
        }
        RemoteConfig.MaterialConfig material = AppContextHolder.getRemoteConfig().getMaterial();
        return material == null ? null : material.getExit();
    }

    @Override
    public void setAdConfig(RemoteConfig.AdConfig adConfig) {
        this.config = adConfig;
    }

    public static final class Companion {
        private Companion() {
        }

        public InterstitialMaterial getInstance() {
            return instance;
        }
    }
}
