/*
 * Sets up billing. init is allowed once per process: it checks an optional config, stores it in
 * BillingEnvironment along with the app id, the application context and the callback, and starts
 * PurchaseRecorder when the config is enabled. getService returns the PurchaseManager2 held in
 * ServiceHolder, and calls PurchaseManager2.init first when none is set yet.
 */
package app.discover.adapter;

import android.content.Context;

public class BillingKit {

    private static boolean initialized = false;

    public static class ServiceHolder {

        private static PurchaseManager2 service;

        public static void setService(PurchaseManager2 pService) {
            service = pService;
        }

    }

    /**
     * Returns whatever ServiceHolder holds after PurchaseManager2.init has run, so that init call
     * is where the service is expected to be registered.
     */
    public static PurchaseManager2 getService() {
        if (null == ServiceHolder.service) {
            PurchaseManager2.init();
        }

        return ServiceHolder.service;
    }

    public static void init(Context context, String appId, BillingSettings callback) {
        init(context, appId, null, callback);

    }

    public static void init(Context context, String appId, BillingConfig config, BillingSettings callback) {
        if (initialized) {
            BillingLog.error("you can't initialize billingkit tools more than once");
            throw new IllegalStateException("you can't initialize billingkit tools more than once");
        }


        if (null != config) {
            if (!BillingEnvironment.getInstance().isDebug()) {
                throw new IllegalArgumentException("only debug mode can set init BiConfig");
            }
            if (!config.hasLimit()) {
                throw new IllegalArgumentException("config is illegal");
            }
        }


        // The flag is set only after validation has passed, so a call that throws on a bad config
        // leaves init callable again.
        initialized = true;
        if (null == config) {
            config = new BillingConfig();
        }
        BillingEnvironment.getInstance().setConfig(config);
        BillingEnvironment.getInstance().setAppId(appId);
        BillingEnvironment.getInstance().setContext(context.getApplicationContext());
        BillingEnvironment.getInstance().setCallback(callback);

        if (config.isEnabled()) {
            PurchaseRecorder.getInstance().init(context);
        }
    }
}
