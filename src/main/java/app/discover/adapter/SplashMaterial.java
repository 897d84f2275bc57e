package app.discover.adapter;

/**
 * The splash screen's full-screen ad: its config is the one the splash sets, else the remote config's
 * "enter" material. The splash hears the end of each load through [setCallback]; until then the
 * material counts as loading.
 */
public final class SplashMaterial extends AdRequestController {
    public static final Companion companion = new Companion();
    private static final SplashMaterial instance = new SplashMaterial();

    private Callback callback;
    private boolean loading;

    private SplashMaterial() {
        setSuccessCallback(new Callback() {
            @Override
            public void onSuccess() {
                loading = false;
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure() {
                loading = false;
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    @Override
    public RemoteConfig.AdConfig getAdConfig() {
        RemoteConfig.AdConfig config = super.getAdConfig();
        if (config != null) {
            return config;
        }
        RemoteConfig.MaterialConfig material = AppContextHolder.getRemoteConfig().getMaterial();
        return material == null ? null : material.getEnter();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Told when the ad task started by [load] has shown its ad. */
    public void setStartListener(OnAdStartListener listener) {
        setSuccessListener(listener == null ? null : listener::onStart);
    }

    /** Told when the ad task started by [load] has ended without showing, or its ad went away. */
    public void setCloseListener(OnAdCloseListener listener) {
        setFailureListener(listener == null ? null : listener::onClose);
    }

    /** Hears how [load] went: whether an ad task was there to start. */
    public void setLoadCallback(Callback callback) {
        setFailureCallback(callback);
    }

    /**
     * Shows the loaded ad: starts its ad task (AdRequestController.requestLoad). With no config no ad
     * loads, and the load callback hears it as it hears a no-fill.
     */
    public void load() {
        if (getAdConfig() == null) {
            AdRequestController.companion.invokeSuccess(getFailureCallback());
            return;
        }
        requestLoad();
    }

    /** Lets go of the ad tasks started for this screen. */
    public void unload() {
        clearTasks();
    }

    @Override
    public void startLoad() {
        loading = true;
        super.startLoad();
    }

    public boolean isLoading() {
        return loading;
    }

    public static final class Companion {
        private Companion() {
        }

        public SplashMaterial getInstance() {
            return instance;
        }
    }
}
