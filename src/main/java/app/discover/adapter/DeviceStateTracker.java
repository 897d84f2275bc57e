/*
 * Keeps one process-wide snapshot of device and activity state and sends each change to
 * java.util.Observable observers. attach must run first: it reads the starting network, screen and
 * lock values from DeviceInfo, then registers activity lifecycle callbacks, a receiver for four
 * screen, lock and network actions, and a separate time-tick receiver. Each resume, pause or
 * destroy and each matched broadcast copies the current ActivityState, changes one or two fields
 * and passes the copy to publish. The lifecycle callbacks also keep a chain of started-activity
 * records that answer the top-activity queries.
 */
package app.discover.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import java.util.Observable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

/**
 * Observers get the edited ActivityState as the notifyObservers argument, and setChanged is called
 * before every notification so that none is skipped.
 */
public class DeviceStateTracker extends Observable {

    /**
     * Exposes the private constants and the singleton through instance methods, so other code can
     * read them without touching the static fields.
     */
    public static final Companion Companion = new Companion();
    private static final String TAG = DeviceStateTracker.class.getSimpleName();
    // network state values
    private static final int NETWORK_WIFI = 0;
    private static final int NETWORK_MOBILE = 1;
    // screen state values
    private static final int SCREEN_ON = 0;
    private static final int SCREEN_OFF = 1;
    // lock state values
    private static final int LOCKED = 0;
    private static final int UNLOCKED = 1;
    private static final boolean DEBUG = false;
    /**
     * SYNCHRONIZED mode builds the tracker at most once, on the first getInstanceValue call, even
     * when several threads ask for it at the same moment.
     */
    private static final Lazy<DeviceStateTracker> instance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, () -> new DeviceStateTracker());
    /**
     * Stays null until attach, and until then the three top-activity getters at the end return
     * null or 0.
     */
    private LifecycleCallbacks lifecycleCallbacks;
    /**
     * Set at construction so getState never returns null before attach; attach and every publish
     * replace it.
     */
    private ActivityState currentState = new ActivityState();
    private ScreenReceiver screenReceiver;
    private TimeReceiver timeReceiver;

    public static final class Companion {
        private Companion() {
        }

        public boolean isDebugEnabled() {
            return DEBUG;
        }

        public String getTagValue() {
            return TAG;
        }

        public int getNetworkMobileValue() {
            return NETWORK_MOBILE;
        }

        public int getNetworkWifiValue() {
            return NETWORK_WIFI;
        }

        public int getScreenOffValue() {
            return SCREEN_OFF;
        }

        public int getLockedValue() {
            return LOCKED;
        }

        public int getScreenOnValue() {
            return SCREEN_ON;
        }

        public DeviceStateTracker getInstanceValue() {
            return instance.getValue();
        }

        public int getUnlockedValue() {
            return UNLOCKED;
        }
    }

    /**
     * Mutable value holder. Hash fields store Activity.hashCode(), and 0 means there is no such
     * activity, as handleResumed shows when it clears the paused slot. Because this is a
     * non-static inner class, each instance also keeps a reference to its tracker.
     */
    public class ActivityState {
        private Activity resumedActivity;
        private Activity pausedActivity;
        private Activity destroyedActivity;
        /**
         * Only onTimeTick sets this. The copying constructor never sets it, so it is 0 in every
         * state except the one a tick publishes.
         */
        private int tickResumedHash;
        private int networkState;
        private int screenState;
        private int resumedHash;
        /**
         * Holds a string extra read from the resumed activity's launch intent.
         */
        private String activityName;
        private int destroyedHash;
        private int pausedHash;
        private int lockState;

        public ActivityState() {
        }

        /**
         * Used by copy. The three Activity references and tickResumedHash keep their defaults of
         * null and 0.
         */
        public ActivityState(int networkState, int screenState, int resumedHash, String activityName, int destroyedHash, int pausedHash, int lockState) {
            this.networkState = networkState;
            this.screenState = screenState;
            this.resumedHash = resumedHash;
            this.activityName = activityName;
            this.destroyedHash = destroyedHash;
            this.pausedHash = pausedHash;
            this.lockState = lockState;
        }

        public final int getScreenState() {
            return this.screenState;
        }

        public final void setScreenState(int screenState) {
            this.screenState = screenState;
        }

        public final void setPausedActivity(Activity activity) {
            this.pausedActivity = activity;
        }

        public final int getNetworkState() {
            return this.networkState;
        }

        public final void setNetworkState(int networkState) {
            this.networkState = networkState;
        }

        public final void setActivityName(String str) {
            this.activityName = str;
        }

        public final int getResumedHash() {
            return this.resumedHash;
        }

        public final void setResumedHash(int hash) {
            this.resumedHash = hash;
        }

        public final void setLockState(int lockState) {
            this.lockState = lockState;
        }

        public final Activity getResumedActivity() {
            return this.resumedActivity;
        }

        @Override
        public String toString() {
            // The field labels come from StringDecryptor. A null activity prints as an empty name,
            // and the text ends with '}'.
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecryptor.decrypt(""));
            sb.append(this.networkState);
            sb.append(StringDecryptor.decrypt(""));
            sb.append(this.screenState);
            sb.append(StringDecryptor.decrypt(""));
            sb.append(this.resumedHash);
            sb.append(StringDecryptor.decrypt(""));
            Activity activity = this.resumedActivity;
            // One empty fallback serves all three activity names; it is reassigned only after the
            // first two uses, so the paused name cannot leak into them.
            String str = "";
            sb.append(activity == null ? str : activity.getClass().getSimpleName());
            sb.append(StringDecryptor.decrypt(""));
            sb.append(this.destroyedHash);
            sb.append(StringDecryptor.decrypt(""));
            Activity activity2 = this.destroyedActivity;
            sb.append(activity2 == null ? str : activity2.getClass().getSimpleName());
            sb.append(StringDecryptor.decrypt(""));
            sb.append(this.pausedHash);
            sb.append(StringDecryptor.decrypt(""));
            Activity activity3 = this.pausedActivity;
            if (activity3 != null) {
                str = activity3.getClass().getSimpleName();
            }
            sb.append(str);
            sb.append(StringDecryptor.decrypt(""));
            sb.append(this.tickResumedHash);
            sb.append('}');
            return sb.toString();
        }

        public final String getActivityName() {
            return this.activityName;
        }

        // copies the counters and the intent extra; the activity references are not carried over
        public final ActivityState copy() {
            return new ActivityState(this.networkState, this.screenState, this.resumedHash, this.activityName, this.destroyedHash, this.pausedHash, this.lockState);
        }

        public final void setResumedActivity(Activity activity) {
            this.resumedActivity = activity;
        }

        public final int getLockState() {
            return this.lockState;
        }

        public final void setDestroyedHash(int hash) {
            this.destroyedHash = hash;
        }

        public final int getPausedHash() {
            return this.pausedHash;
        }

        public final void setPausedHash(int hash) {
            this.pausedHash = hash;
        }

        public final int getDestroyedHash() {
            return this.destroyedHash;
        }

        public final int getTickResumedHash() {
            return this.tickResumedHash;
        }

        public final void setTickResumedHash(int hash) {
            this.tickResumedHash = hash;
        }

        public final Activity getDestroyedActivity() {
            return this.destroyedActivity;
        }

        public final void setDestroyedActivity(Activity activity) {
            this.destroyedActivity = activity;
        }
    }

    final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        /**
         * Record of the most recently started activity, or null before any start.
         */
        private ActivityRecord currentRecord;

        /**
         * Links starts into a chain. A record built from a previous one inherits its first name
         * and start time and adds one to its depth. Example: A starts (depth 0, first name A),
         * then B starts while A's record is not stale, giving depth 1, first name A and A's start
         * time.
         */
        final class ActivityRecord {
            private final String name;
            private String firstName;
            private long startTime;
            private int depth;

            /**
             * Stays 0 while the activity runs, so isStale is false until onStopped stamps it.
             */
            private long stopTime;

            public ActivityRecord(String name) {
                this.name = name;
                this.firstName = name;
                this.startTime = TimeProvider.getTimeMillis();
            }

            public ActivityRecord(String name, ActivityRecord previous) {
                this.name = name;
                this.firstName = previous.firstName;
                this.startTime = previous.startTime;
                this.depth = previous.depth + 1;
            }

            public final String getFirstName() {
                return this.firstName;
            }

            public final long getStartTime() {
                return this.startTime;
            }

            public final int getDepth() {
                return this.depth;
            }

            /**
             * Records a stop time only when the stopped class name matches this record's own.
             * Stops of earlier activities in the chain are ignored, and a later matching stop
             * overwrites the time.
             */
            public final void onStopped(String str) {
                if (str.equals(this.name)) {
                    this.stopTime = TimeProvider.getTimeMillis();
                }
            }

            // stale once its activity has been stopped for more than five seconds
            public final boolean isStale() {
                return this.stopTime > 0 && TimeProvider.getTimeMillis() - this.stopTime > 5000;
            }
        }

        /**
         * Returns the name of the chain's first activity, not the latest one, or null when there
         * is no record or it has gone stale.
         */
        public final String getTopActivityName() {
            ActivityRecord record = this.currentRecord;
            if ((record == null || record.isStale()) ? false : true) {
                ActivityRecord current = this.currentRecord;
                if (current != null) {
                    return current.getFirstName();
                }
            }
            return null;
        }

        /**
         * Start time of the first activity in the chain, or 0 when there is no live record.
         */
        public final long getTopActivityTime() {
            ActivityRecord record = this.currentRecord;
            if ((record == null || record.isStale()) ? false : true) {
                ActivityRecord current = this.currentRecord;
                if (current != null) {
                    return current.getStartTime();
                }
            }
            return 0;
        }

        /**
         * Depth counts starts after the first, so three chained starts give 2, and a single start
         * or no live record gives 0.
         */
        public final int getStartedCount() {
            ActivityRecord record = this.currentRecord;
            if ((record == null || record.isStale()) ? false : true) {
                ActivityRecord current = this.currentRecord;
                if (current != null) {
                    return current.getDepth();
                }
            }
            return 0;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // DEBUG is a constant false, so this logging is skipped unless that constant changes.
            if (DeviceStateTracker.Companion.isDebugEnabled()) {
                Companion companion = DeviceStateTracker.Companion;
                String tagValue = companion.getTagValue();
                StringBuilder sb = new StringBuilder();
                sb.append(StringDecryptor.decrypt(""));
                sb.append(activity.getClass().getSimpleName());
                sb.append(StringDecryptor.decrypt(""));
                sb.append(activity.hashCode());
                Log.d(tagValue, sb.toString());
            }
            DeviceStateTracker.this.handleDestroyed(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            DeviceStateTracker.this.handlePaused(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (DeviceStateTracker.Companion.isDebugEnabled()) {
                Companion companion = DeviceStateTracker.Companion;
                String tagValue = companion.getTagValue();
                StringBuilder sb = new StringBuilder();
                sb.append(StringDecryptor.decrypt(""));
                sb.append(activity.getClass().getSimpleName());
                sb.append(StringDecryptor.decrypt(""));
                sb.append(activity.hashCode());
                Log.d(tagValue, sb.toString());
            }
            DeviceStateTracker.this.handleResumed(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        /**
         * A new chain begins when there is no record or the last one is stale. Example: the
         * previous activity was stopped 6000 ms ago, so the new record starts at depth 0 with its
         * own name and time.
         */
        @Override
        public void onActivityStarted(Activity activity) {
            ActivityRecord record;
            ActivityRecord previous = this.currentRecord;
            if (previous == null || previous.isStale()) {
                String name = activity.getClass().getName();
                record = new ActivityRecord(name);
            } else {
                String name = activity.getClass().getName();
                record = new ActivityRecord(name, previous);
            }
            this.currentRecord = record;
        }

        /**
         * Only the current record sees the stop, and it checks the class name itself.
         */
        @Override
        public void onActivityStopped(Activity activity) {
            ActivityRecord record = this.currentRecord;
            if (record != null) {
                String name = activity.getClass().getName();
                record.onStopped(name);
            }
        }
    }

    /**
     * Switches on action.hashCode() and then confirms with equals, because different strings can
     * share a hash. Any other action returns without publishing.
     */
    final class ScreenReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Intents without an action are ignored, which keeps the hashCode call from hitting
            // null.
            if (action == null) {
                return;
            }
            switch (action.hashCode()) {
                case -2128145023:
                    if (action.equals(StringDecryptor.decrypt(""))) {
                        if (DeviceStateTracker.Companion.isDebugEnabled()) {
                            Log.d(DeviceStateTracker.TAG, StringDecryptor.decrypt(""));
                        }
                        // Screen state is published first. The lock update is a second, separate
                        // publish, so observers get two notifications for this action when the
                        // keyguard is secure.
                        DeviceStateTracker.this.updateScreenState(DeviceStateTracker.Companion.getScreenOffValue());

                        if (DeviceInfo.instance.isKeyguardSecure(context)) {
                            DeviceStateTracker.this.updateLockState(DeviceStateTracker.Companion.getLockedValue());
                        }
                        return;
                    } else {
                        return;
                    }
                case -1454123155:
                    if (action.equals(StringDecryptor.decrypt(""))) {
                        if (DeviceStateTracker.Companion.isDebugEnabled()) {
                            Log.d(DeviceStateTracker.TAG, StringDecryptor.decrypt(""));
                        }
                        DeviceStateTracker.this.updateScreenState(DeviceStateTracker.Companion.getScreenOnValue());

                        return;
                    } else {
                        return;
                    }
                case -1172645946:
                    if (action.equals(StringDecryptor.decrypt(""))) {
                        if (DeviceStateTracker.Companion.isDebugEnabled()) {
                            StringBuilder sb = new StringBuilder();
                            sb.append(StringDecryptor.decrypt(""));
                            sb.append(StringDecryptor.decrypt(intent.getBooleanExtra(StringDecryptor.decrypt(""), false) ? "" : ""));
                            Log.d(DeviceStateTracker.TAG, sb.toString());
                        }
                        // The boolean extra picks mobile when true and wifi when it is false or
                        // absent, since the default is false.
                        DeviceStateTracker.this.updateNetworkState(intent.getBooleanExtra(StringDecryptor.decrypt(""), false) ? DeviceStateTracker.Companion.getNetworkMobileValue() : DeviceStateTracker.Companion.getNetworkWifiValue());

                        return;
                    } else {
                        return;
                    }
                case 823795052:
                    if (action.equals(StringDecryptor.decrypt(""))) {
                        // This branch is the only place after attach that sets the unlocked value.
                        DeviceStateTracker.this.updateLockState(DeviceStateTracker.Companion.getUnlockedValue());

                        return;
                    } else {
                        return;
                    }
                default:
                    return;
            }
        }
    }

    final class TimeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (DeviceStateTracker.Companion.isDebugEnabled()) {
                Log.d(DeviceStateTracker.TAG, StringDecryptor.decrypt(""));

            }
            DeviceStateTracker.this.onTimeTick();
        }

    }

    /**
     * Marks the tick by copying the resumed hash into tickResumedHash, so observers can tell a
     * tick from other events. publish stores a copy without that field, so the stored state keeps
     * it at 0.
     */
    private final void onTimeTick() {
        ActivityState state = this.currentState.copy();
        state.setTickResumedHash(state.getResumedHash());
        publish(state);
    }

    /**
     * Returns the stored object itself, not a copy. Each publish swaps in a new object, so a
     * reference held from here misses later events.
     */
    public final ActivityState getState() {
        return this.currentState;
    }

    /**
     * Discards any earlier state. Lock starts as LOCKED only when the keyguard is both locked and
     * secure; otherwise it is UNLOCKED.
     */
    public final void attach(Application application) {
        this.currentState = new ActivityState();
        ActivityState state = this.currentState;
        // A true result from isWifiOrNotMobile maps to NETWORK_WIFI and false maps to
        // NETWORK_MOBILE.
        state.setNetworkState(DeviceInfo.isWifiOrNotMobile(application) ? NETWORK_WIFI : NETWORK_MOBILE);
        state.setScreenState(DeviceInfo.instance.isScreenOn2(application) ? SCREEN_ON : SCREEN_OFF);
        state.setLockState((DeviceInfo.instance.isKeyguardLocked(application) && DeviceInfo.instance.isKeyguardSecure(application)) ? LOCKED : UNLOCKED);
        this.lifecycleCallbacks = new LifecycleCallbacks();
        application.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
        ScreenReceiver receiver = new ScreenReceiver();
        screenReceiver = receiver;
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction(StringDecryptor.decrypt(""));
        intentFilter2.addAction(StringDecryptor.decrypt(""));
        intentFilter2.addAction(StringDecryptor.decrypt(""));
        intentFilter2.addAction(StringDecryptor.decrypt(""));
        // One receiver handles all four actions added above and tells them apart in
        // ScreenReceiver.onReceive.
        application.registerReceiver(this.screenReceiver, intentFilter2);
        // If the tick registration throws, the exception is only printed, and the lifecycle and
        // screen registrations already made stay in place.
        try {
            TimeReceiver tickReceiver = new TimeReceiver();
            this.timeReceiver = tickReceiver;
            IntentFilter intentFilter3 = new IntentFilter();
            intentFilter3.addAction(StringDecryptor.decrypt(""));
            application.registerReceiver(this.timeReceiver, intentFilter3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final void handlePaused(Activity activity) {
        ActivityState state = this.currentState.copy();
        state.setPausedHash(activity.hashCode());
        state.setPausedActivity(activity);
        publish(state);
    }

    /**
     * The new state keeps the previous destroyed and paused hashes from the copy, so these slots
     * persist until overwritten or cleared.
     */
    private final void handleResumed(Activity activity) {
        ActivityState state = this.currentState.copy();
        state.setResumedHash(activity.hashCode());
        state.setResumedActivity(activity);
        // the paused activity came back, so it is no longer kept as paused
        if (state.getResumedHash() == state.getPausedHash()) {
            state.setPausedHash(0);
            state.setPausedActivity(null);
        }
        publish(state);
        // The name is written to the stored state after publish. Observers of this resume
        // therefore see the previous name, and the next copy carries the new one forward.
        this.currentState.setActivityName(activity.getIntent().getStringExtra(StringDecryptor.decrypt("")));
    }

    /**
     * The destroyed hash stays in every later copy until another activity is destroyed.
     */
    private final void handleDestroyed(Activity activity) {
        ActivityState state = this.currentState.copy();
        state.setDestroyedHash(activity.hashCode());
        state.setDestroyedActivity(activity);
        publish(state);
    }

    /**
     * Shared pattern for the three update methods: copy the state, change one field, publish.
     */
    private final void updateLockState(int i) {
        ActivityState state = this.currentState.copy();
        state.setLockState(i);
        publish(state);
    }

    private final void updateScreenState(int i) {
        ActivityState state = this.currentState.copy();
        state.setScreenState(i);
        publish(state);
    }

    private final void updateNetworkState(int i) {
        ActivityState state = this.currentState.copy();
        state.setNetworkState(i);
        publish(state);
    }

    // stores a copy as the current state and notifies observers with the given one
    private final void publish(ActivityState state) {
        this.currentState = state.copy();
        setChanged();
        notifyObservers(state);
    }

    /**
     * Returns null before attach. The two getters below return 0 in the same case.
     */
    public final String getTopActivityName() {
        LifecycleCallbacks callbacks = this.lifecycleCallbacks;
        if (callbacks != null) {
            return callbacks.getTopActivityName();
        }
        return null;
    }

    public final long getTopActivityTime() {
        LifecycleCallbacks callbacks = this.lifecycleCallbacks;
        if (callbacks != null) {
            return callbacks.getTopActivityTime();
        }
        return 0;
    }

    public final int getStartedCount() {
        LifecycleCallbacks callbacks = this.lifecycleCallbacks;
        if (callbacks != null) {
            return callbacks.getStartedCount();
        }
        return 0;
    }

}
