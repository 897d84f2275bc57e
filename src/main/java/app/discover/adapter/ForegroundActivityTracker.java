package app.discover.adapter;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * The ad code's view of the app's screens: the activity in front and the one before it, which the networks that
 * need an activity (banners, rewarded and app-open ads) load and show over. It starts watching the first time
 * it is asked.
 */
public final class ForegroundActivityTracker implements Application.ActivityLifecycleCallbacks {
    public static final ForegroundActivityTracker INSTANCE = new ForegroundActivityTracker();

    private WeakReference<Activity> currentRef;
    private WeakReference<Activity> previousRef;
    private boolean registered;

    private ForegroundActivityTracker() {
    }

    private synchronized void ensureRegistered() {
        if (!this.registered) {
            this.registered = true;
            AppContextHolder.getApp().registerActivityLifecycleCallbacks(this);
        }
    }

    public final Activity getCurrentActivity() {
        WeakReference<Activity> ref = getActivityReference();
        return ref == null ? null : ref.get();
    }

    public final WeakReference<Activity> getActivityReference() {
        ensureRegistered();
        return this.currentRef;
    }

    public final WeakReference<Activity> getPreviousActivityRef() {
        ensureRegistered();
        return this.previousRef;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Activity current = this.currentRef == null ? null : this.currentRef.get();
        if (current != activity) {
            this.previousRef = this.currentRef;
            this.currentRef = new WeakReference<>(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (this.currentRef != null && this.currentRef.get() == activity) {
            this.currentRef = this.previousRef;
            this.previousRef = null;
        } else if (this.previousRef != null && this.previousRef.get() == activity) {
            this.previousRef = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
