/*
 * Runs a single app-wide controller, created in the static initializer, that watches every
 * activity through a lifecycle helper registered on the application. While enabled, a resumed
 * activity of the target type that is not excluded by canonical name or by the config holder's
 * skip list, and for which an ad is valid, has its hash recorded before the pre-page activity is
 * started. Pausing releases held tasks and, for a target activity, starts a load. Stopping the
 * recorded activity requests a load. The ad config is either set explicitly or read from the
 * remote material config on each call.
 */
package com.dorvitec.business.func.material.resume;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.LifecycleObserver;

import feature.taskcenter.ResumePrePageActivity;

import java.util.ArrayList;
import java.util.List;

import app.discover.adapter.AdController;
import app.discover.adapter.AdRequestController;
import app.discover.adapter.AppContextHolder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.discover.adapter.StringDecryptor;
import app.discover.adapter.DeviceUtils;
import app.discover.adapter.LifecycleHelper;
import app.discover.adapter.RemoteConfig;
import app.discover.adapter.TickCallback;
import app.discover.adapter.TimedActivity;

public final class ResumeMaterial extends AdRequestController implements LifecycleObserver, LifecycleHelper.Callback {
    /**
     * Receives the application's activity lifecycle events and forwards them to this object, which
     * the constructor sets as its callback.
     */
    private final LifecycleHelper lifecycleHelper;
    /**
     * hashCode of the activity the pre-page was launched over; 0 means none is recorded.
     */
    private int activityHash;
    private TickCallback dataSource;
    /**
     * Matched with isAssignableFrom, so subclasses of the target class also count; defaults to
     * TimedActivity.
     */
    private Class<?> targetClass;
    private boolean enabled;
    /**
     * Defaults to 3000 ms; only the getter reads it here.
     */
    private long delayMillis;
    /**
     * Canonical class names checked with contains; adding the same class twice stores a duplicate,
     * which is harmless.
     */
    private final ArrayList<String> excludedActivities;
    /**
     * Stays null until setAdConfig; getAdConfig then falls back to the remote config.
     */
    private RemoteConfig.AdConfig config;

    private ResumeMaterial() {
        lifecycleHelper = new LifecycleHelper();
        targetClass = TimedActivity.class;
        delayMillis = 3000L;
        excludedActivities = new ArrayList<>();
        // The callback is set before registration so the first lifecycle event already reaches
        // this object.
        lifecycleHelper.setCallback(this);
        AppContextHolder.INSTANCE.getApplication().registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) lifecycleHelper);
    }

    public final long getDelayMillis() {
        return delayMillis;
    }

    public final TickCallback getDataSource() {
        return dataSource;
    }

    @Override
    public void setAdConfig(RemoteConfig.AdConfig config) {
        this.config = config;
    }

    @Override
    public RemoteConfig.AdConfig getAdConfig() {
        // The fallback is not cached, so every call re-reads the remote config and throws when
        // either the material section or its resume entry is null.
        if(config == null) {
            RemoteConfig.MaterialConfig material = AppContextHolder.INSTANCE.getRemoteConfig().getMaterial();
            RemoteConfig.AdConfig adConfig = material == null ? null : material.getResume();
            if(adConfig == null) throw new RuntimeException(StringDecryptor.decrypt(""));
            return adConfig;
        }
        return config;
    }

    @Override
    public String getPlacement() {
        // Uses one of the three keys from resolveText only when the settings list the config's
        // davinci id as a product, and otherwise uses the parent's placement.
        return canShow() ? resolveText() : super.getPlacement();
    }

    private boolean canShow() {
        return AppContextHolder.INSTANCE.getAdController().getSettings().hasProduct(getAdConfig().getDavinciId());
    }

    private String resolveText() {
        // Later checks override earlier ones. Example: with no network and init status NONE, the
        // secondary key is replaced by the tertiary key.
        String key = AdController.KEYS.getPrimaryKey();
        if(!DeviceUtils.INSTANCE.isNetworkAvailable(AppContextHolder.INSTANCE.getApplication().getApplicationContext())) key = AdController.KEYS.getSecondaryKey();
        if(AppContextHolder.INSTANCE.getInitStatus() == null || AppContextHolder.INSTANCE.getInitStatus() == AppContextHolder.InitStatus.NONE) key = AdController.KEYS.getTertiaryKey();
        return key;
    }

    public final void setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
    }

    public static final ResumeMaterial getInstance() {
        return ResumeMaterial.sharedInstance;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if(!enabled) return;
        // A non-target activity is only logged, with the target's simple name appended.
        if(!targetClass.isAssignableFrom(activity.getClass())) {
            AppContextHolder.INSTANCE.log(getTaskName(), StringDecryptor.decrypt("") + targetClass.getSimpleName());
        } else if (excludedActivities.contains(activity.getClass().getCanonicalName()) || AppContextHolder.INSTANCE.getConfigHolder().isInSkipList(activity)) {
            AppContextHolder.INSTANCE.log(getTaskName(), StringDecryptor.decrypt("") + activity.getClass().getSimpleName() + StringDecryptor.decrypt(""));
        } else if(shouldShowPrePage()) {
            // The hash lets onActivityStopped recognise this same activity instance once the
            // pre-page covers it.
            activityHash = activity.hashCode();
            ResumePrePageActivity.companion.start(AppContextHolder.INSTANCE.getApplication().getApplicationContext());
        } else {
            AppContextHolder.INSTANCE.log(getTaskName(), StringDecryptor.decrypt(""));
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if(!enabled) return;
        cancelCountdown();
        if(targetClass.isAssignableFrom(activity.getClass())) onTargetPaused();
        activityHash = 0;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Unlike resume and pause, this runs whether or not enabled is set; it acts only for the
        // recorded hash and resets it so the work happens at most once.
        if(activityHash == activity.hashCode()) {
            onTargetStopped();
            cancelCountdown();
            activityHash = 0;
        }
    }

    // The pre-page leads into a resume ad only while one stands ready.
    private boolean shouldShowPrePage() {
        return isValid();
    }

    // A screen left the front: the ad tasks held for the resume are let go.
    private void cancelCountdown() {
        clearTasks();
    }

    // The target screen leaves the front: the next resume ad is loaded meanwhile.
    private void onTargetPaused() {
        startLoad();
    }

    // The pre-page covers the target screen: the ready ad is shown over it.
    private void onTargetStopped() {
        requestLoad();
    }

    public final void addExcludedActivity(Class<? extends Activity> activityClass) {
        excludedActivities.add(activityClass.getCanonicalName());
    }

    public final void addExcludedActivities(List<? extends Class<? extends Activity>> activityClasses) {
        // A null or empty list returns without changing the exclusions.
        if(activityClasses == null || activityClasses.size() == 0) return;
        for(Class<? extends Activity> activityClass : activityClasses) {
            addExcludedActivity(activityClass);
        }
    }

    public static final ResumeMaterial sharedInstance;
    public static final Companion companion = new Companion((DefaultConstructorMarker)null);
    /**
     * Written only inside the synchronized block of the static initializer; sharedInstance is the
     * value read afterwards.
     */
    private static volatile ResumeMaterial instance;

    public static final class Companion {
        public final ResumeMaterial getInstance() {
            return ResumeMaterial.getInstance();
        }

        private Companion() {

        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    static {
        // companion is declared above this block, so it is already non-null when used as the lock;
        // class initialization runs this block once per class load.
        ResumeMaterial current = ResumeMaterial.instance;
        if (current == null) {
            synchronized(companion) {
                current = ResumeMaterial.instance;
                if (current == null) {
                    current = new ResumeMaterial();
                    ResumeMaterial.instance = current;
                }
            }
        }

        sharedInstance = current;
    }
}
