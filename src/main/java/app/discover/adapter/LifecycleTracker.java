/*
 * Watches activity lifecycle events across the whole app through one lazily created tracker shared
 * by the process. register() gives a single ActivityCallbacks object to both the Application and
 * ActivityRegistry. When a whitelisted activity resumes, any held ArmadaInfo is put into its
 * intent and any held LoadedAd is stored under the activity's hash code, and then both are
 * cleared. When a whitelisted activity whose intent carries ArmadaInfo stops, an event is reported
 * to AppState.statsListener, the stored LoadedAd is removed and its adInfo() is called, and the
 * activity is finished.
 */
package app.discover.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.gardavio.android.armada.sdk.ArmadaInfo;

import java.util.HashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LifecycleTracker {
    private static final String logTag = StringDecryptor.decrypt("");
    public static final Companion companion = new Companion(null);
    /**
     * SYNCHRONIZED mode means that concurrent first calls to getInstance() still build just one
     * tracker, through LifecycleTrackerFactory.
     */
    private static final Lazy<LifecycleTracker> lazyInstance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, LifecycleTrackerFactory.INSTANCE);
    /**
     * Stays null until register() runs, and is the same object handed to both the Application and
     * ActivityRegistry.
     */
    private ActivityCallbacks callbacks;

    public static final Lazy getLazyInstance() {
        return lazyInstance;
    }

    public final class ActivityCallbacks implements Application.ActivityLifecycleCallbacks, ActivityRegistry.ActivityListener {
        private ArmadaInfo armadaInfo;
        private String activityName;
        private LoadedAd pendingHandle;
        /**
         * Keyed by Activity.hashCode(), so an entry is found again only for the same activity
         * object; entries are added on resume and removed on stop.
         */
        private final HashMap<Integer, LoadedAd> trackersByActivity = new HashMap<>();

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            Intrinsics.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
        }

        @Override
        public void onActivityStarted(Activity activity) {
            Intrinsics.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Intrinsics.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
            // Recorded for every resumed activity, whitelisted or not, and later added to the stop
            // event, so it holds the name of the most recently resumed activity, which is not
            // necessarily the one that is stopping.
            this.activityName = activity.getClass().getCanonicalName();
            ValueWhitelist instanceLazy = ValueWhitelist.companion.getInstance();
            String canonicalName = activity.getClass().getCanonicalName();
            Intrinsics.checkNotNullExpressionValue(canonicalName, StringDecryptor.decrypt(""));
            if (instanceLazy.contains(canonicalName)) {
                // Hand the pending info to the whitelisted activity and remember its handle by activity
                Intent intent = activity.getIntent();
                ArmadaInfo info = this.armadaInfo;
                if (info != null) {
                    intent.putExtra(StringDecryptor.decrypt(""), info);
                }
                LoadedAd handle = this.pendingHandle;
                if (handle != null) {
                    this.trackersByActivity.put(activity.hashCode(), handle);
                }
                // Clearing both means each held value reaches at most one whitelisted activity.
                this.armadaInfo = null;
                this.pendingHandle = null;
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Intrinsics.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
        }

        @Override
        public void onActivityStopped(Activity activity) {
            ArmadaInfo armadaInfo;
            Intrinsics.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
            ValueWhitelist instanceLazy = ValueWhitelist.companion.getInstance();
            String canonicalName = activity.getClass().getCanonicalName();
            String decrypt = StringDecryptor.decrypt("");
            Intrinsics.checkNotNullExpressionValue(canonicalName, decrypt);
            // Only an activity whose intent carries the parcelable extra, as put there on resume,
            // is reported and finished; the assignment inside the condition keeps the extra for
            // building the map below.
            if (instanceLazy.contains(canonicalName) && (armadaInfo = (ArmadaInfo) activity.getIntent().getParcelableExtra(StringDecryptor.decrypt(""))) != null) {
                // The text entries are added only when non-null, while the integer entry is added
                // unconditionally, even when it is null.
                Map hashMap = new HashMap();
                Integer infoNumber = armadaInfo.mvm();
                hashMap.put(StringDecryptor.decrypt(""), infoNumber);
                String infoText = armadaInfo.mvl();
                if (infoText != null) {
                    hashMap.put(StringDecryptor.decrypt(""), infoText);
                }
                String str = this.activityName;
                if (str != null) {
                    hashMap.put(StringDecryptor.decrypt(""), str);
                }
                AdStatsTracker adStatsListener = AppState.statsListener;
                // With no listener set, the event is skipped but the rest of the stop handling
                // still runs.
                if (adStatsListener != null) {
                    adStatsListener.trackEvent(StringDecryptor.decrypt(""), hashMap);
                }
                LoadedAd remove = this.trackersByActivity.remove(Integer.valueOf(activity.hashCode()));
                if (remove != null) {
                    remove.adInfo();
                }
                // A whitelisted activity carrying info is closed once it leaves the screen
                activity.finish();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            Intrinsics.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            Intrinsics.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
            // Runs for every destroyed activity, not only whitelisted ones.
            ActivityCleaner.instance.release(activity);
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        public final LifecycleTracker getInstance() {
            return (LifecycleTracker) LifecycleTracker.getLazyInstance().getValue();
        }
    }

    /**
     * Calling this again replaces the field and registers a further callbacks object with the
     * Application, so the earlier one keeps receiving events there.
     */
    public final void register(Application application) {
        Intrinsics.checkNotNullParameter(application, StringDecryptor.decrypt(""));
        ActivityCallbacks activityCallbacks = new ActivityCallbacks();
        this.callbacks = activityCallbacks;
        application.registerActivityLifecycleCallbacks(activityCallbacks);
        ActivityCallbacks activityCallbacks2 = this.callbacks;
        if (activityCallbacks2 != null) {
            ActivityRegistry.registry.register(activityCallbacks2);
        }
    }
}
