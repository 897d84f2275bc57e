package app.discover.adapter;

import android.app.Application;

/**
 * Start-up of the main process: hands the application to the app-wide holders, opens the key-value
 * store and the database, registers the launcher's deep-link route, and starts the consent helper,
 * the connectivity and quit-save receivers, the ad service and the Adjust SDK (Bootstrapper), before
 * any screen runs.
 */
public final class Bootstrap {
    public static final Companion Companion = new Companion();

    private Bootstrap() {
    }

    public static void init(Application app) {
        AppContextHolder.init(app);
        KeyValueStore.Companion.init(app);
        LiteOrmHelper.getInstance().init(app);
        NPDeepLinkHelper.INSTANCE.registerLaunchers();
        AppContextHolder.getAdTrackerFactory().init();
        NetworkStateReceiver.Companion.getInstance().register(app);
        QuitSaveRegistrar.getInstance().register(app);
        AppContextHolder.getAdController().clearAll();
        Bootstrapper.initializer.initialize();
    }

    public static final class Companion {
        private BillingHelper billing;

        private Companion() {
        }

        /** The ad-material availability check the splash asks before it starts its ad. */
        public synchronized BillingHelper getBilling() {
            if (billing == null) {
                billing = new BillingHelper();
            }
            return billing;
        }
    }
}
