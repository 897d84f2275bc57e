/*
 * Lazily created singleton that wires the account layer to analytics. initialize sets up
 * AccountManager with the debug flag and a ReportBuilder, forwards the backend's page start and
 * stop callbacks to the PageTracker, and sets the session timeout. trackEvent and logEvent do
 * nothing until initialize has run.
 */
package app.discover.adapter;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public final class AnalyticsManager {
    public static final Holder holder = new Holder();
    private boolean initialized;
    private static volatile AnalyticsManager instance;

    private AnalyticsManager() {}

    public static final class Holder {
        private Holder() {}
        @NonNull public AnalyticsManager getInstance() {
            // Double-checked creation: the unlocked check skips the lock once the instance exists,
            // and the second check inside the lock stops two threads from each creating one.
            if(AnalyticsManager.getInstance() == null) {
                synchronized(AnalyticsManager.class) {
                    if(AnalyticsManager.getInstance() == null) {
                        AnalyticsManager.setInstance(new AnalyticsManager());
                    }
                }
            }
            return AnalyticsManager.getInstance();
        }
    }

    public static final AnalyticsManager getInstance() {return instance;}
    public static final void setInstance(AnalyticsManager _instance) {instance = _instance;}

    public final void initialize(@NonNull Application app) {
        AccountManager.init(app,AppContextHolder.INSTANCE.isDebug(), new ReportBuilder());
        final PageTracker pageTracker = AccountManager.getInstance().getPageTracker();
        AppContextHolder.INSTANCE.getAnalytics().setListener(new ActivityListener() {
			// pageTracker is captured once, when initialize runs; if it was null then, this
			// listener ignores every page callback.
			@Override public void onPageStarted(@NonNull String pageId, @NonNull WeakReference<Activity> ref) {
				if(pageTracker != null) pageTracker.pageStarted(ref);
			}
			@Override public void onPageStopped(@NonNull String pageId, @NonNull WeakReference<Activity> ref) {
				if(pageTracker != null) pageTracker.pageStopped(ref);
			}
		});
        // 2 * 60 * 1000 = 120000 ms, a two-minute session timeout.
        long sessionTimeout = 2 * 60 * 1000;
        AccountManager.getInstance().setSessionTimeout(sessionTimeout);
        initialized = true;
    }

    /**
     * Events sent before initialize are dropped, not queued.
     */
    public final void trackEvent(@NonNull String key) {
        if(initialized) EventDispatcher.send(key);
    }

    public final void logEvent(@NonNull String key, @NonNull String itemName, boolean logged) {
        if (initialized) EventDispatcher.send(key, itemName, logged);
    }
}
