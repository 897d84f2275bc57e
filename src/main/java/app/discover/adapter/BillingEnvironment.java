/*
 * Process-wide holder for the state that BillingKit.init stores: the app id, the application
 * context, the config and the callback settings. Other code reaches it through a lazily created
 * singleton, and each getter returns null until the matching setter has run.
 */
package app.discover.adapter;

import android.content.Context;

public class BillingEnvironment {
    private boolean debug;
    private static BillingEnvironment instance;
    private String appId;
    private Context context;
    private BillingConfig config;
    private BillingSettings callback;

    /**
     * Double-checked locking: only a caller that still finds the field null while holding the
     * class lock creates the instance.
     */
    public static BillingEnvironment getInstance() {
        if (null == instance) {
            synchronized (BillingEnvironment.class) {
                if (null == instance) {
                    instance = new BillingEnvironment();
                }
            }
        }
        return instance;
    }

    public boolean isDebug() {
        return debug;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public BillingSettings getCallback() {
        return callback;
    }

    public void setAppId(String id) {
        appId = id;
    }

    public void setContext(Context pContext) {
        context = pContext;
    }

    public BillingConfig getConfig() {
        return config;
    }

    public void setConfig(BillingConfig pConfig) {
        config = pConfig;
    }

    public void setCallback(BillingSettings pCallback) {
        callback = pCallback;
    }
}
