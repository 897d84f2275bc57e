package app.discover.adapter;

import androidx.fragment.app.Fragment;

/**
 * The full-screen ad shown on leaving: its config is the one set, else the remote config's "exit" material.
 * The exit page (ExitProgressActivity) stays up for its display duration.
 */
public final class InterstitialMaterial extends AdRequestController {
    public static final Companion companion = new Companion();
    private static final InterstitialMaterial instance = new InterstitialMaterial();

    private long displayDuration = 3000L;

    private InterstitialMaterial() {
    }

    public long getDisplayDuration() {
        return displayDuration;
    }

    public void setDisplayDuration(long displayDuration) {
        this.displayDuration = displayDuration;
    }

    /** The content the exit page shows under the ad: the fragment provider's, none while the app has set none. */
    public Fragment getContentFragment() {
        AdMaterialController controller = AppContextHolder.getConfigHolder();
        FragmentProvider provider = controller instanceof DefaultAdMaterialController
                ? ((DefaultAdMaterialController) controller).fragmentProvider
                : null;
        return provider == null ? null : provider.getFragment();
    }

    @Override
    public RemoteConfig.AdConfig getAdConfig() {
        RemoteConfig.AdConfig config = super.getAdConfig();
        if (config != null) {
            return config;
        }
        RemoteConfig.MaterialConfig material = AppContextHolder.getRemoteConfig().getMaterial();
        return material == null ? null : material.getExit();
    }

    public static final class Companion {
        private Companion() {
        }

        public InterstitialMaterial getInstance() {
            return instance;
        }
    }
}
