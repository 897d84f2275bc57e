/*
 * Measures how long screens and fragments stay visible and reports page counts and durations on
 * the analytics event channel. Lifecycle events arrive from the ScreenChangeTracker as
 * onPageStarted and onPageStopped. A start more than two minutes after the last stop begins a new
 * session. A stop schedules a timeout that, unless a start cancels it, reports the accumulated
 * foreground and activity totals. Fragment visibility calls and trackActivity/trackActivityEvent
 * time single pages; their durations feed running totals persisted in ConfigStore2, so initialize
 * can report what a previous run left. Observers added with setListener hear every start and stop.
 */
package app.discover.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorvitec.business.base.WKBaseFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PageDurationTracker implements ActivityListener, AnalyticsBackend {
    private final static String logTag = StringDecryptor.decrypt("");
    private final static String eventChannel = StringDecryptor.decrypt("");
    private final static String pageKey = StringDecryptor.decrypt("");
    private final static String durationKey = StringDecryptor.decrypt("");
    private final static String startTimeKey = StringDecryptor.decrypt("");
    private final static String endTimeKey = StringDecryptor.decrypt("");
    private final static String activityKey = StringDecryptor.decrypt("");
    private final static String referrerKey = StringDecryptor.decrypt("");
    private final static String sessionIdKey = StringDecryptor.decrypt("");
    private final static String typeKey = StringDecryptor.decrypt("");
    private final static String sessionDurationEvent = StringDecryptor.decrypt("");
    private final static String foregroundDurationEvent = StringDecryptor.decrypt("");
    private final static String backgroundDurationEvent = StringDecryptor.decrypt("");
    private final static String pageCountEvent = StringDecryptor.decrypt("");
    private final static String pageEnterEvent = StringDecryptor.decrypt("");
    private final static String activityEvent = StringDecryptor.decrypt("");
    private final static String activityLaunchEvent = StringDecryptor.decrypt("");
    private final static String activityDurationKey = StringDecryptor.decrypt("");
    private final static String foregroundDurationKey = StringDecryptor.decrypt("");
    private final static String currentPageKey = StringDecryptor.decrypt("");
    /**
     * Running millisecond totals added to by trackActivityEvent. Each change is also saved to
     * ConfigStore2, so the values survive a restart and reportPendingDurations can emit them.
     */
    private long activityTotal;
    private long foregroundTotal;
    /**
     * Prevents registering the lifecycle callbacks twice when initialize is called again.
     */
    private boolean registered;
    /**
     * True when the current screen resolves to the activity type. trackActivity sets it after its
     * first count, so the activity count is not repeated until onPageStarted recomputes it.
     */
    private boolean activityPending;
    /**
     * Main-looper handler that holds the delayed resumeTimeout between a stop and the next start.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Receives this tracker as its listener, so registered lifecycle callbacks come back as
     * onPageStarted/onPageStopped. It also supplies the previous and current screen names.
     */
    private final ScreenChangeTracker activityCallbacks = new ScreenChangeTracker((ActivityListener) this);
    /**
     * Timer restarted by beginSession; its wall-clock time is the session start in full duration
     * reports.
     */
    private PageTimer sessionStart;
    /**
     * Page name mapped to the uptimeMillis at which timing began. A new start for the same page
     * overwrites the old one, and trackActivityEvent consumes the entry.
     */
    private final ArrayMap<String, Long> startTimes = new ArrayMap();
    /**
     * Last known visibility per fragment page. The entry is removed once that page's duration has
     * been reported.
     */
    private final ArrayMap<String, Boolean> fragmentVisible = new ArrayMap();
    /**
     * Whether the host activity of a fragment page was changing configuration at its last
     * trackFragmentScreen call; setSessionId skips timing while it is true.
     */
    private final ArrayMap<String, Boolean> fragmentChanging = new ArrayMap();
    private final ArrayMap<String, PageEventType> eventTypes = new ArrayMap();
    private final ArrayList<ActivityListener> listeners = new ArrayList();
    public final static Installer companion = new Installer(null);
    /**
     * Restarted on each onPageStarted; its elapsed time is the start of the interval reported at
     * the next stop.
     */
    private PageTimer pageStart;
    /**
     * Restarted on each onPageStopped, so its elapsed time is the moment of the last stop,
     * compared against the two-minute window.
     */
    private PageTimer lastResume;
    /**
     * Session id derived in beginSession; it is cleared when the resume timeout fires.
     */
    private String sessionId = StringDecryptor.decrypt("");
    /**
     * Per-page id regenerated by flush whenever a page starts timing; cleared on every stop.
     */
    private String pageSessionId = StringDecryptor.decrypt("");
    /**
     * Kept as one Runnable instance so that removeCallbacks in onPageStarted can cancel the exact
     * callback posted by onPageStopped.
     */
    private final Runnable resumeTimeout = () -> onResumeTimeout(this);
    /**
     * Volatile so the double-checked locking in Installer.install publishes a fully built tracker
     * to other threads.
     */
    private static volatile PageDurationTracker instance;

    private PageDurationTracker() {
    }

    /**
     * Marker-argument constructor used by Installer; the argument is ignored.
     */
    public PageDurationTracker(DefaultConstructorMarker marker) {
        this();
    }

    public static void setInstance(PageDurationTracker tracker) {
        instance = tracker;
    }

   final public static PageDurationTracker getInstance() {
        return instance;
    }

    public final ArrayMap<String, PageEventType> getEventTypes() {
        return this.eventTypes;
    }

    @Override
    public String getSessionId() {
        return this.sessionId;
    }

    @Override
    public String getCurrentScreen() {
        // Returns the per-page id from flush rather than a screen name; it is empty after any
        // stop.
        return this.pageSessionId;
    }

    @Override
    public boolean isEnabled() {
        // True only when the callback tracker reports a null or empty current screen.
        return TextUtils.isEmpty(activityCallbacks.getCurrentScreen());
    }

    /**
     * Runs 120 s after a stop unless a start cancels it. It reports both totals with session
     * timestamps under the current session id; reportDurations then zeroes the counters, and
     * finally the session id is cleared.
     */
    private static final void onResumeTimeout(PageDurationTracker tracker) {
        Intrinsics.checkNotNullParameter(tracker, StringDecryptor.decrypt(""));
        AppContextHolder.holder.log(logTag, StringDecryptor.decrypt(""));
        tracker.reportDurations(true, tracker.foregroundTotal, tracker.activityTotal, tracker.getSessionId());
        tracker.sessionId = StringDecryptor.decrypt("");
    }

    @Override
    public synchronized void initialize(Application application) {
        Intrinsics.checkNotNullParameter(application, StringDecryptor.decrypt(""));
        if (!this.registered) {
            this.registered = true;
            application.registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) this.activityCallbacks);
        }
        this.reportPendingDurations();
    }

    /**
     * Uses uptimeMillis, which stops during deep sleep, so sleep time is not counted. It replaces
     * any earlier start for the same page.
     */
    public void recordStart(String page) {
        Intrinsics.checkNotNullParameter(page, StringDecryptor.decrypt(""));
        this.startTimes.put(page, SystemClock.uptimeMillis());
    }

    @Override
    public void trackActivity(String page, PageEventType typeId) {
        Intrinsics.checkNotNullParameter(page, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(typeId, StringDecryptor.decrypt(""));
        this.startTimes.put(page, SystemClock.uptimeMillis());
        String resolvedType = PageEventType.Companion.resolve(page, PageEventType.activity);
        if (Intrinsics.areEqual(PageEventType.activity.name(), resolvedType) && !this.activityPending) {
            this.activityPending = true;
            this.reportCount(page, this.activityEvent);
        }

    }

    @Override
    public void trackActivityEvent(String page, boolean reportRef, PageEventType typeId, Map<String, ? extends Object> extras) {
        Intrinsics.checkNotNullParameter(page, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(typeId, StringDecryptor.decrypt(""));
        long end = SystemClock.uptimeMillis();
        Long startTime = this.startTimes.get(page);
        // With no recorded start nothing is reported, so an end without a start, or a second end,
        // is ignored.
        if (startTime == null) {
            return;
        }

        long start = startTime;
        // Removing the start ensures each start produces at most one duration event.
        this.startTimes.remove(page);
        // Example: started at uptime 10000 and ended at 13500 gives dur 3500.
        long dur = end - start;
        String resolvedType = PageEventType.Companion.resolve(page, typeId);
        // Stores the session id next to the saved totals, so reportPendingDurations can tag them
        // after a restart.
        ConfigStore2.FACTORY.getInstance().putString(currentPageKey, this.getSessionId());
        // Activity and fluyt types add to the foreground total; only the activity type also adds
        // to activityTotal. An activity page of 3500 ms raises both totals by 3500, while a fluyt
        // page of 2000 ms raises only foregroundTotal.
        if (Intrinsics.areEqual(PageEventType.activity.name(), resolvedType) || Intrinsics.areEqual(PageEventType.fluyt.name(), resolvedType)) {
            this.foregroundTotal += dur;
            this.saveCounter(foregroundDurationKey, this.foregroundTotal);
        }

        if (Intrinsics.areEqual(PageEventType.activity.name(), resolvedType)) {
            this.activityTotal += dur;
            this.saveCounter(activityDurationKey, this.activityTotal);
        }
        Map params = (Map) (new HashMap());
        params.put(pageKey, page);
        params.put(durationKey, dur);
        params.put(startTimeKey, start);
        params.put(endTimeKey, end);
        params.put(sessionIdKey, this.getSessionId());
        params.put(typeKey, resolvedType);
        // When requested, the tracker's previous screen goes under activityKey and its current
        // screen under referrerKey; empty names are omitted.
        if (reportRef) {
            String prevRef = this.activityCallbacks.getPreviousScreen();
            if (prevRef != null && prevRef.length() > 0) {
                params.put(activityKey, prevRef);
            }

            prevRef = this.activityCallbacks.getCurrentScreen();
            if (prevRef != null && prevRef.length() > 0) {
                params.put(referrerKey, prevRef);
            }
        }

        // Extras are added last, so they replace any standard entry with the same key.
        if (extras != null) {
            params.putAll((Map) extras);
        }

        AppContextHolder.holder.getAnalytics().logEvent(this.eventChannel, params);
        if (AppContextHolder.holder.isDebug()) {
            Log.v(this.logTag, StringDecryptor.decrypt("") + page + StringDecryptor.decrypt("") + params);
            Log.v(this.logTag, StringDecryptor.decrypt("") + page + StringDecryptor.decrypt("") + dur);
        }

    }

    @Override
    public void setSessionId(String name) {
        Intrinsics.checkNotNullParameter(name, StringDecryptor.decrypt(""));
        Boolean stored = this.fragmentChanging.get(name);
        boolean changing = stored == null ? false : stored;
        if (!changing) {
            stored = this.fragmentVisible.get(name);
            boolean fvis = stored == null ? true : stored;
            if (fvis) {

                this.fragmentVisible.put(name, true);
                this.flush();
                this.recordStart(name);
            }
        }
    }

    @Override
    public void trackFragmentScreen(Fragment fragment, String page, Map<String, ? extends Object> extras) {
        Intrinsics.checkNotNullParameter(fragment, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(page, StringDecryptor.decrypt(""));
        FragmentActivity activity = fragment.getActivity();
        boolean changing = activity == null ? false : activity.isChangingConfigurations();
        this.fragmentChanging.put(page, changing);
        if (!changing) {
            Boolean isVisible = this.fragmentVisible.get(page);
            if (isVisible != null && isVisible) {
                this.trackActivityEvent(page, false, PageEventType.fragment, extras);
                this.fragmentVisible.remove(page);
            }
        }

    }

    @Override
    public void setFragmentVisible(Fragment fragment, String page, boolean visible) {
        Intrinsics.checkNotNullParameter(fragment, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(page, StringDecryptor.decrypt(""));
        FragmentActivity activity = fragment.getActivity();
        boolean changing = activity == null ? false : activity.isChangingConfigurations();
        Boolean current = this.fragmentVisible.get(page);
        boolean update = current == null || !Intrinsics.areEqual(current, visible);
        // The new state is stored even when no action follows, so later calls compare against it.
        this.fragmentVisible.put(page, visible);
        if (fragment.isAdded() && !changing && update) {
            if (visible) {
                this.flush();
                this.recordStart(page);
            } else {
                // Hidden pages report with the fragment's page params when it is a WKBaseFragment,
                // and with no extras otherwise.
                Map extras = fragment instanceof WKBaseFragment ? ((WKBaseFragment) fragment).getPageParams() : null;
                this.trackActivityEvent(page, false, PageEventType.fragment, extras);
                this.fragmentVisible.remove(page);
            }

        }

    }

    /**
     * Starts a new session: the session timer restarts, both totals are zeroed in memory and in
     * storage, and the session id becomes the hex digest of the device id, a separator and the
     * current wall-clock millis.
     */
    public void beginSession(String entry) {
        this.sessionStart = PageTimer.factory.obtain(this.sessionStart, entry);
        this.resetCounters();
        DeviceUtils utils = DeviceUtils.INSTANCE;
        Context ctx = AppContextHolder.holder.getContext().getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(ctx, StringDecryptor.decrypt(""));
        String deviceId = utils.getDeviceId(ctx);
        long now = System.currentTimeMillis();
        StringBuilder b = new StringBuilder();
        b.append(deviceId).append(StringDecryptor.decrypt("")).append(now);
        String raw = b.toString();
        this.sessionId = DeviceUtils.INSTANCE.digestHex(raw);
        AppContextHolder.holder.log(this.logTag, StringDecryptor.decrypt("") + this.getSessionId());
    }

    @Override
    public void flush() {
        DeviceUtils utils = DeviceUtils.INSTANCE;
        Context ctx = AppContextHolder.holder.getContext().getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(ctx, StringDecryptor.decrypt(""));
        String deviceId = utils.getDeviceId(ctx);
        long now = System.currentTimeMillis();
        StringBuilder builder = new StringBuilder();
        builder.append(deviceId).append(StringDecryptor.decrypt("")).append(now);
        String raw = builder.toString();
        this.pageSessionId = DeviceUtils.INSTANCE.digestHex(raw);
        AppContextHolder.holder.log(this.logTag, StringDecryptor.decrypt("") + this.getCurrentScreen());
    }

    @Override
    public void onPageStarted(String currentScreen, WeakReference<Activity> activityRef) {
        Intrinsics.checkNotNullParameter(currentScreen, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(activityRef, StringDecryptor.decrypt(""));
        AppContextHolder.holder.log(this.logTag, StringDecryptor.decrypt("") + activityRef);
        // Restarts the page timer; the next stop measures its interval from here.
        this.pageStart = PageTimer.factory.obtain(this.pageStart, currentScreen);
        // Cancels a pending resume timeout, so returning in time keeps the session open.
        this.handler.removeCallbacks(this.resumeTimeout);
        // Recomputed on every start, which also re-enables trackActivity's one-time activity
        // count.
        this.activityPending = Intrinsics.areEqual(PageEventType.activity.name(), PageEventType.Companion.resolve(currentScreen, PageEventType.activity));
        // Returning within two minutes of the last stop continues the current session.
        if (this.lastResume != null) {
            long now = SystemClock.elapsedRealtime();
            PageTimer previous = this.lastResume;
            Intrinsics.checkNotNull(previous);
            // Compares elapsed realtime against the last stop. A stop at 500000 followed by a
            // start at 590000 gives 90000 ≤ 120000 and continues the session; a start at 650000
            // gives 150000 and begins a new one.
            if (now - previous.getStartElapsed() <= 120000L) {
                this.reportCount(currentScreen, this.pageCountEvent);
                if (this.activityPending) {
                    this.reportCount(currentScreen, this.activityEvent);
                }

                this.notifyStarted(currentScreen, activityRef);
                return;
            }
        }

        // The new session is created before the counts, so they carry the new session id. It emits
        // the entry count, then the regular page count, each followed by its activity variant when
        // pending.
        this.beginSession(currentScreen);
        this.reportCount(currentScreen, this.pageEnterEvent);
        if (this.activityPending) {
            this.reportCount(currentScreen, this.activityLaunchEvent);
        }

        this.reportCount(currentScreen, this.pageCountEvent);
        if (this.activityPending) {
            this.reportCount(currentScreen, this.activityEvent);
        }

        this.notifyStarted(currentScreen, activityRef);
    }

    @Override
    public void onPageStopped(String currentScreen, WeakReference<Activity> activityRef) {
        Intrinsics.checkNotNullParameter(currentScreen, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(activityRef, StringDecryptor.decrypt(""));
        AppContextHolder.holder.log(this.logTag, StringDecryptor.decrypt("") + activityRef);
        // Marks the stop moment and screen; this drives both the reported interval and the
        // two-minute window.
        this.lastResume = PageTimer.factory.obtain(this.lastResume, currentScreen);
        // Reports the time from the last start to this stop. Nothing is reported if no start has
        // been seen yet.
        this.reportPageDuration(this.pageStart, this.lastResume);
        // If no start arrives within 120 s, the session totals are reported and the session id is
        // cleared.
        this.handler.postDelayed(this.resumeTimeout, 120000L);
        this.pageSessionId = StringDecryptor.decrypt("");
        this.notifyStopped(currentScreen, activityRef);
    }

    @Override
    public void setListener(ActivityListener listener) {
        Intrinsics.checkNotNullParameter(listener, StringDecryptor.decrypt(""));

        synchronized (this.listeners) {
            this.listeners.add(listener);
        }
    }

    private final void notifyStopped(String currentScreen, WeakReference<Activity> activityRef) {
        Object[] snapshot = null;

        // The list is copied under the lock and iterated outside it. Listeners therefore run
        // without the lock held, and a callback that adds a listener cannot disturb the loop.
        synchronized (this.listeners) {
            if (this.listeners.size() > 0) {
                Object container = this.listeners;
                Object[] copy = ((Collection) container).toArray(new Object[0]);
                if (copy == null) {
                    throw new NullPointerException(StringDecryptor.decrypt(""));
                }

                snapshot = copy;
            }
        }

        if (snapshot != null) {
            int length = snapshot.length;

            for (int i = 0; i < length; ++i) {
                Object listener = snapshot[i];
                ((ActivityListener) listener).onPageStopped(currentScreen, activityRef);
            }

        }
    }

    private final void notifyStarted(String currentScreen, WeakReference<Activity> activityRef) {
        Object[] snapshot = null;

        // Same snapshot approach as notifyStopped, for start events.
        synchronized (this.listeners) {
            if (this.listeners.size() > 0) {
                Object container = this.listeners;
                Object[] copy = ((Collection) container).toArray(new Object[0]);
                if (copy == null) {
                    throw new NullPointerException(StringDecryptor.decrypt(""));
                }

                snapshot = copy;
            }
        }

        if (snapshot != null) {
            int length = snapshot.length;

            for (int i = 0; i < length; ++i) {
                Object listener = snapshot[i];
                ((ActivityListener) listener).onPageStarted(currentScreen, activityRef);
            }

        }
    }

    /**
     * Logs a count event. The event name sits under pageKey and the triggering page under
     * referrerKey, with a duration of 0 and the current wall-clock time as the start.
     */
    private final void reportCount(String page, String eventName) {
        Map params = (Map) (new HashMap());
        params.put(pageKey, eventName);
        params.put(typeKey, PageEventType.count.name());
        params.put(sessionIdKey, this.getSessionId());
        params.put(durationKey, 0);
        params.put(referrerKey, page);
        params.put(startTimeKey, System.currentTimeMillis());
        AppContextHolder.holder.getAnalytics().logEvent(this.eventChannel, params);
        if (AppContextHolder.holder.isDebug()) {
            Log.v(this.logTag, StringDecryptor.decrypt("") + eventName + StringDecryptor.decrypt("") + params);

        }

    }

    private final void reportPageDuration(PageTimer start, PageTimer end) {
        if (end != null && start != null) {
            // The duration uses elapsed realtime, while the reported start and end use wall-clock
            // times. A start at elapsed 1000 and a stop at 61000 gives 60000.
            long duration = end.getStartElapsed() - start.getStartElapsed();
            Map params = (Map) (new HashMap());
            params.put(pageKey, this.sessionDurationEvent);
            params.put(typeKey, PageEventType.all_duration.name());
            params.put(sessionIdKey, this.getSessionId());
            params.put(durationKey, duration);
            String pageName = start.getPageName();
            if (pageName != null && pageName.length() > 0) {
                params.put(activityKey, pageName);
            }

            pageName = end.getPageName();
            if (pageName != null && pageName.length() > 0) {
                params.put(referrerKey, pageName);
            }

            params.put(startTimeKey, start.getStartTime());
            params.put(endTimeKey, end.getStartTime());
            AppContextHolder.holder.getAnalytics().logEvent(this.eventChannel, params);
        }

    }

    private final void reportPendingDurations() {
        long a = ConfigStore2.FACTORY.getInstance().getLong(this.activityDurationKey, 0L);
        long f = ConfigStore2.FACTORY.getInstance().getLong(this.foregroundDurationKey, 0L);
        String page = ConfigStore2.FACTORY.getInstance().getString(currentPageKey, StringDecryptor.decrypt(""));
        // A null stored session id is replaced, so the value passed on is never null.
        page = page == null ? StringDecryptor.decrypt("") : page;
        AppContextHolder.holder.log(this.logTag, StringDecryptor.decrypt("") + f + StringDecryptor.decrypt("") + a);
        // Not a full report: only durations and the session id are sent, without timestamps or
        // page names.
        this.reportDurations(false, f, a, page);
    }

    private final void reportDurations(boolean full, long foreground, long activity, String sessionId) {
        // A total of zero sends no event. A full report adds the session start time, the last
        // stop's time and page, and the last started page, for whichever timers exist.
        if (foreground != 0L) {
            Map fg = (Map) (new HashMap());
            fg.put(pageKey, this.foregroundDurationEvent);
            fg.put(typeKey, PageEventType.all_duration.name());
            fg.put(durationKey, foreground);
            fg.put(sessionIdKey, sessionId);
            if (full) {
                PageTimer st = this.sessionStart;
                if (st != null) {
                    fg.put(startTimeKey, st.getStartTime());
                }

                st = this.lastResume;
                if (st != null) {
                    fg.put(endTimeKey, st.getStartTime());
                    String endPage = st.getPageName();
                    fg.put(referrerKey, endPage != null ? endPage : "");
                }

                st = this.pageStart;
                if (st != null) {
                    String startPage = st.getPageName();
                    fg.put(activityKey, startPage != null ? startPage : "");
                }
            }

            AppContextHolder.holder.getAnalytics().logEvent(this.eventChannel, fg);
            if (AppContextHolder.holder.isDebug()) {
                Log.v(this.logTag, StringDecryptor.decrypt("") + fg);
                Log.d(this.logTag, StringDecryptor.decrypt("") + foreground + " " + sessionId);
            }
        }

        // The activity total is logged under backgroundDurationEvent, with the same fields as the
        // foreground event.
        if (activity != 0L) {
            Map act = (Map) (new HashMap());
            act.put(pageKey, this.backgroundDurationEvent);
            act.put(typeKey, PageEventType.all_duration.name());
            act.put(durationKey, activity);
            act.put(sessionIdKey, sessionId);
            if (full) {
                PageTimer timer = this.sessionStart;
                if (timer != null) {
                    act.put(startTimeKey, timer.getStartTime());
                }

                timer = this.lastResume;
                if (timer != null) {
                    act.put(endTimeKey, timer.getStartTime());
                    String endPage = timer.getPageName();
                    act.put(referrerKey, endPage != null ? endPage : "");
                }

                timer = this.pageStart;
                if (timer != null) {
                    String startPage = timer.getPageName();
                    act.put(activityKey, startPage != null ? startPage : "");
                }
            }

            AppContextHolder.holder.getAnalytics().logEvent(this.eventChannel, act);
            if (AppContextHolder.holder.isDebug()) {
                Log.v(this.logTag, StringDecryptor.decrypt("") + act);
                Log.d(this.logTag, StringDecryptor.decrypt("") + activity + " " + sessionId);
            }
        }

        // Runs even when both totals were zero, so stored and in-memory counters end at 0 after
        // every report.
        this.resetCounters();
    }

    private final void saveCounter(String key, long value) {
        ConfigStore2.FACTORY.getInstance().putLong(key, value);
    }

    /**
     * Zeroes the persisted totals as well as the in-memory ones, so a later restart does not
     * report them again.
     */
    private final void resetCounters() {
        this.saveCounter(foregroundDurationKey, 0L);
        this.saveCounter(activityDurationKey, 0L);
        this.activityTotal = 0L;
        this.foregroundTotal = 0L;
    }

    /**
     * Creates the shared tracker on first use and hands it to AppContextHolder as the analytics
     * backend.
     */
    public static final class Installer {
        private Installer() {
        }

        public final void install() {
            AppContextHolder holder = AppContextHolder.INSTANCE;
            PageDurationTracker tracker = getInstance();
            if (tracker == null) {
                // The second null check inside the lock stops two racing threads from each
                // creating a tracker. The backend is set again on every install call.
                synchronized (this) {
                    tracker = getInstance();
                    if (tracker == null) {
                        tracker = new PageDurationTracker((DefaultConstructorMarker) null);
                        PageDurationTracker.setInstance(tracker);
                    }
                }
            }

            holder.setBackend((AnalyticsBackend) tracker);
        }

        public Installer(DefaultConstructorMarker arg0) {
            this();
        }
    }
}
