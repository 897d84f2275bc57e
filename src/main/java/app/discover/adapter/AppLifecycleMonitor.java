/*
 * Tracks whether the app is in the foreground and reports activity and task events once init has
 * been given an Application and a reporter. init wraps the reporter in FallbackAppInfo, registers
 * a LifecycleCallbacks instance, and registers a ScreenReceiver through NPRegisterReceiverAspect,
 * whose closure ends in doRegisterReceiver. The callbacks keep two started-activity counters: one
 * drives the foreground flag, the other marks a foreground period, during which per-activity stats
 * and an ActivityEventRecorder exist. Activities are also grouped into TaskSession objects on
 * create and released on destroy. The static application and reporter must be set by init before
 * any callback or FallbackAppInfo reads them.
 */
package app.discover.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;

import com.teltavik.fiction.read.story.book.aop.NPRegisterReceiverAspect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AppLifecycleMonitor {
    
    private static final String tag = AppLifecycleMonitor.class.getSimpleName();

    //注册广播ScreenReceiver
    private static JoinPoint.StaticPart joinPoint = null;
    static {
        // The static part is built once per class load, so each init call only has to make a
        // runtime JoinPoint from it.
        initJoinPoints();
    }
    private static void initJoinPoints() {
        Factory factory = new Factory("Metis.java", AppLifecycleMonitor.class);
        // Describes the intercepted call as Application.registerReceiver(BroadcastReceiver,
        // IntentFilter) returning Intent, with parameter names receiver and filter; the aspect
        // sees this description through the JoinPoint made in init.
        joinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "registerReceiver","android.app.Application", "android.content.BroadcastReceiver:android.content.IntentFilter", "receiver:filter", "","android.content.Intent"), 347);
    }
    /**
     * The real registration, reached when the aspect proceeds through RegisterReceiverClosure.run;
     * only application, receiver and iFilter shape the call, and the returned Intent is whatever
     * registerReceiver gives back, a matching sticky broadcast or null.
     */
    static final Intent doRegisterReceiver(AppLifecycleMonitor tracker, Application application, BroadcastReceiver receiver, IntentFilter iFilter, JoinPoint joinPoint) {
        return application.registerReceiver(receiver, iFilter);
    }

    private static AppLifecycleMonitor instance = null;
    /**
     * The first caller creates the instance inside the class lock; the second null check stops a
     * thread that waited on the lock from creating a second one.
     */
    public static AppLifecycleMonitor getInstance() {
        if (instance == null) {
            synchronized (AppLifecycleMonitor.class) {
                if (instance == null) {
                    instance = new AppLifecycleMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * Fills trackedActivities with six class names matched in onActivityResumed and
     * onActivityPaused; foreground starts true before any activity has started, and the receiver
     * is created here so init can register it.
     */
    private AppLifecycleMonitor() {
        trackedActivities.add(StringDecryptor.decrypt(""));
        trackedActivities.add(StringDecryptor.decrypt(""));
        trackedActivities.add(StringDecryptor.decrypt(""));
        trackedActivities.add(StringDecryptor.decrypt(""));
        trackedActivities.add(StringDecryptor.decrypt(""));
        trackedActivities.add(StringDecryptor.decrypt(""));
        foreground = new AtomicBoolean(true);
        receiver = new ScreenReceiver();
    }

    /**
     * These statics are shared with FallbackAppInfo, which reads application to look up package
     * info, and with the callbacks, which read application and reporter.
     */
    public static String   processName   = null;
    public static Application application = null;
    public static AppEventReporter reporter;
    private ScreenReceiver receiver;
    /*
        初始化
     */
    public void init(Application iApplication, String appVersion, AppEventReporter report) {
        String logTag = tag;
        String prefix = StringDecryptor.decrypt("");
        DebuggableLog.log(logTag, prefix + iApplication);
        if (iApplication == null || report == null) {
            throw new RuntimeException(StringDecryptor.decrypt(""));
        }

        this.application = iApplication;
        processName = ScreenUtil.getCurrentProcessName(iApplication);
        // 在外层包装一个补足信息的
        reporter = new FallbackAppInfo(report);
        DebuggableLog.initDebugFlag(iApplication);
        this.registerLifecycle(appVersion);

        EventTimeCache.getInstance();

        // 注册广播接受者，注册调用经由 NPRegisterReceiverAspect 处理
        IntentFilter iFilter = new IntentFilter();
        // The three actions added here are the three cases ScreenReceiver.onReceive tests for.
        iFilter.addAction(StringDecryptor.decrypt(""));
        iFilter.addAction(StringDecryptor.decrypt(""));
        iFilter.addAction(StringDecryptor.decrypt(""));
        // The runtime join point takes this as the caller, the application as the call target, and
        // receiver and iFilter as the call arguments.
        JoinPoint registerJoinPoint = Factory.makeJP(joinPoint, this, this.application, this.receiver, iFilter);
        try {
            // The closure's state array holds the five values doRegisterReceiver takes, in its
            // parameter order; if the aspect proceeds, run unpacks them and performs the actual
            // registration.
            NPRegisterReceiverAspect.aspectOf().handleRegisterReceiver(new RegisterReceiverClosure(new Object[]{this, this.application, this.receiver, iFilter, registerJoinPoint}).linkClosureAndJoinPoint(4112));
        } catch (Throwable t) {
            // Writing throw in front of rethrow tells the compiler this path ends, while rethrow
            // itself throws the aspect's Throwable unchanged.
            throw rethrow(t);
        }
    }

    // 不包装地重新抛出切面抛出的异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    //------------------------------- LifecycleCallbacks 开始 -------------------------------
    private LifecycleCallbacks lifecycleCallbacks;
    /**
     * version is stored for TaskSession, which receives it as its entry name when
     * onActivityCreated makes a new session.
     */
    public void registerLifecycle(String version) {
        String logTag = tag;
        String prefix = StringDecryptor.decrypt("");
        DebuggableLog.log(logTag, prefix + version);
        this.version = version;
        lifecycleCallbacks = new LifecycleCallbacks();
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }
    /**
     * Does nothing until init has set reporter; events go out under a fixed tag, passing through
     * FallbackAppInfo.
     */
    public void report(String event, Map<String, Object> params) {
        if (reporter != null) {
            reporter.onEvent(StringDecryptor.decrypt(""), event, params);
        }
    }

    /**
     * elapsedRealtime of the last broadcast matching the third action, 0 until one arrives;
     * onActivityStopped subtracts it from foregroundStart.
     */
    private static long screenOffTime = 0;
    /**
     * Updates SessionState, not the foreground flag: the first action marks background only when
     * the keyguard is not secure, the second marks foreground, and the third records screenOffTime
     * and marks background.
     */
    class ScreenReceiver extends BroadcastReceiver {
        private String action = null;
        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            if (StringDecryptor.decrypt("").equals(action)) {
                DebuggableLog.log(tag, StringDecryptor.decrypt(""));
                boolean isDeviceLocked = ScreenUtil.isKeyguardSecure(context);
                if (!isDeviceLocked) {
                    SessionState.setForeground(false);
                }
            } else if (StringDecryptor.decrypt("").equals(action)) {
                SessionState.setForeground(true);
            } else if (StringDecryptor.decrypt("").equals(action)) {
                String logTag = tag;
                String message = StringDecryptor.decrypt("");
                DebuggableLog.log(logTag, message);
                screenOffTime = SystemClock.elapsedRealtime();
                SessionState.setForeground(false);
            }
        }
    }

    /**
     * Compared with Class.getName, so entries must be fully qualified class names.
     */
    private List<String> trackedActivities = new ArrayList<String>();
    /**
     * Copied from PageSession.lastDuration when a tracked activity resumes; it is then the key
     * under which launchDurations keeps its value.
     */
    public static long appStartTime = 0l;
    /**
     * Maps appStartTime to the wall-clock milliseconds elapsed since it at a tracked activity's
     * pause; the first value for a key is kept, so later pauses do not overwrite it.
     */
    public static HashMap<Long, Long> launchDurations = new HashMap<Long, Long>();
    /**
     * Keyed by activity hashCode; only the activity that opened the current foreground period gets
     * an entry, which is reported and removed when that activity stops.
     */
    private HashMap<Integer, HashMap<String, Object>> activityStats = new HashMap<Integer, HashMap<String, Object>>();
    class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        /**
         * elapsedRealtime at the moment startedCount went from 0 to 1.
         */
        private long foregroundStart;
        private int startedCount; // 已 start 的 activity 数量
        private AtomicInteger startedActivities = new AtomicInteger(0); //running activity, start之后+1，stop之后-1
        /**
         * The most recently resumed activity; onActivityStopped reads it to find which other
         * activity was on screen.
         */
        private ActivityRecord currentRecord;
        private long resumeTime;
        /**
         * Sum of resumed time across activities during one foreground period; onActivityStopped
         * resets it to 0 when startedCount reaches 0.
         */
        private long resumedDuration;
        private Map<Integer, TimingRecord> activityTimings = new HashMap<Integer, TimingRecord>();

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            String logTag = tag;
            String prefix = StringDecryptor.decrypt("");
            DebuggableLog.log(logTag, prefix + activity);
            // 没有任何任务栈认领该 activity 时，新建一个任务栈
            boolean allClaimed = true;
            // The first session in list order that claims the activity takes it; a fresh session
            // always claims, because its depth is 0.
            for (TaskSession session : taskSessions) {
                if (session.claimActivity(activity)) {
                    allClaimed = false;
                    break;
                }
            }
            if (allClaimed) {
                TaskSession newSession = new TaskSession(version, channel, reporter);
                newSession.claimActivity(activity);
                taskSessions.add(newSession);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
            String logTag = tag;
            String prefix = StringDecryptor.decrypt("");
            String countLabel = StringDecryptor.decrypt("");
            DebuggableLog.log(logTag, prefix + activity + countLabel + startedCount);

            // Any start that leaves the counter positive marks the app foreground.
            if (startedActivities.incrementAndGet() > 0) {
                foreground.set(true);
                DebuggableLog.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + foreground.get());
            }

            // Runs for the activity that opens a foreground period: device state is captured once,
            // a new recorder replaces the previous one, and a stats map and TimingRecord are
            // stored under this activity's hashCode only.
            if (startedCount == 1) {
                DebuggableLog.log(tag, StringDecryptor.decrypt(""));
                // 检测 app 进入前台
                foregroundStart = SystemClock.elapsedRealtime();
                pageTracker = new ActivityEventRecorder(reporter);

                // getCanonicalName returns null for anonymous and local classes, so the stored
                // name can be null.
                String topActivityClassName = activity.getClass().getCanonicalName();
                boolean isDeviceLocked = ScreenUtil.isDeviceLocked(application);
                boolean isDisplayOn = ScreenUtil.isScreenOn(application);
                boolean isPhoneCharging = ScreenUtil.isPhoneCharging(application);
                DebuggableLog.log(tag, StringDecryptor.decrypt("") + isDeviceLocked + StringDecryptor.decrypt("") + isDisplayOn);
                DebuggableLog.log(tag, StringDecryptor.decrypt("") + topActivityClassName + StringDecryptor.decrypt(""));

                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put(StringDecryptor.decrypt(""), topActivityClassName);
                params.put(StringDecryptor.decrypt(""), isDeviceLocked);
                params.put(StringDecryptor.decrypt(""), isDisplayOn);
                params.put(StringDecryptor.decrypt(""), isPhoneCharging);
                activityStats.put(activity.hashCode(), params);
                TimingRecord timingRecord = new TimingRecord();
                activityTimings.put(activity.hashCode(), timingRecord);
            }

            if (pageTracker != null) {
                pageTracker.onActivityResumed(activity);
            }

            // Each session only takes the activity as its top when it has recorded the activity's
            // task id.
            for (TaskSession session : taskSessions) {
                session.updateTopActivity(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            String logTag = tag;
            String prefix = StringDecryptor.decrypt("");
            DebuggableLog.log(logTag, prefix + activity);

            if (trackedActivities.contains(activity.getClass().getName())) {
                // Used for logging only; appStartTime keeps the raw PageSession.lastDuration
                // value.
                long coldStartStartTime = System.currentTimeMillis() - PageSession.lastDuration;
                String coldStartTag = StringDecryptor.decrypt("");
                String coldStartPrefix = StringDecryptor.decrypt("");
                DebuggableLog.log(coldStartTag, coldStartPrefix + coldStartStartTime);
                appStartTime = PageSession.lastDuration;
            }

            resumeTime = SystemClock.elapsedRealtime();
            ActivityRecord activityRecord = new ActivityRecord();
            activityRecord.className = activity.getClass().getName();
            activityRecord.activityHash = activity.hashCode();
            currentRecord = activityRecord;
            // Only the activity that opened the foreground period has a TimingRecord; each resume
            // overwrites startTime, so duration covers the latest resumed stretch.
            if (activityTimings.containsKey(activity.hashCode())) {
                TimingRecord timingRecord = activityTimings.get(activity.hashCode());
                timingRecord.startTime = SystemClock.elapsedRealtime();
            }

            if (pageTracker != null) {
                pageTracker.onActivityPaused(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Adds the time since the last resume, e.g. resumed at 5000 and paused at 8000 adds
            // 3000.
            resumedDuration += SystemClock.elapsedRealtime() - resumeTime;
            String logTag = tag;
            String prefix = StringDecryptor.decrypt("");
            String durationLabel = StringDecryptor.decrypt("");
            DebuggableLog.log(logTag, prefix + activity + durationLabel + resumedDuration);

            if (trackedActivities.contains(activity.getClass().getName())) {
                long coldStartDuration = System.currentTimeMillis() - appStartTime;
                // A pause under an appStartTime already in the map records nothing, so each key is
                // measured once.
                if (!launchDurations.containsKey(appStartTime)) {
                    String coldStartTag = StringDecryptor.decrypt("");
                    String coldStartPrefix = StringDecryptor.decrypt("");
                    DebuggableLog.log(coldStartTag, coldStartPrefix + coldStartDuration);
                    launchDurations.put(appStartTime, coldStartDuration);
                }
            }

            if (pageTracker != null) {
                pageTracker.onActivityStopped(activity);
            }

            if (activityTimings.containsKey(activity.hashCode())) {
                TimingRecord timingRecord = activityTimings.get(activity.hashCode());
                // Overwritten on every pause, so onActivityStopped reports the last
                // resume-to-pause span.
                timingRecord.duration = SystemClock.elapsedRealtime() - timingRecord.startTime;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedCount--;
            String logTag = tag;
            String prefix = StringDecryptor.decrypt("");
            String countLabel = StringDecryptor.decrypt("");
            DebuggableLog.log(logTag, prefix + activity + countLabel + startedCount);

            // The flag goes false only when the counter lands exactly on 0.
            if (startedActivities.decrementAndGet() == 0) {
                foreground.set(false);
                DebuggableLog.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + foreground.get());
            }

            int hashCode = activity.hashCode();
            if (activityStats.containsKey(hashCode)) {
                HashMap<String, Object> params = activityStats.get(hashCode);
                // Positive when the foreground period began after the last screen-off.
                // rationalTime is true when it began before, or within 200 ms after, e.g. screen
                // off at 10000 and foreground at 10150 gives 150, true; foreground at 12000 gives
                // 2000, false. With no screen-off yet, screenOffTime is 0 and the value is
                // foregroundStart itself.
                long screenBackOnDuration = foregroundStart - screenOffTime;
                boolean rationalTime = false;
                if (screenBackOnDuration < 0 || Math.abs(screenBackOnDuration) < 200) {
                    rationalTime = true;
                }
                String activityDown = "";
                // Left empty when the stopping activity was itself the last resumed one.
                if (currentRecord != null && currentRecord.activityHash != hashCode) {
                    activityDown = currentRecord.className;
                }
                // This local shadows the resumeTime field inside this block; it holds the last
                // resume-to-pause span, or 0 without a TimingRecord.
                long resumeTime = 0l;
                if (activityTimings.containsKey(hashCode)) {
                    TimingRecord timingRecord = activityTimings.get(hashCode);
                    resumeTime = timingRecord.duration;
                }
                DebuggableLog.log(tag, StringDecryptor.decrypt("") + activity.getClass().getName() + StringDecryptor.decrypt("") + activityDown + StringDecryptor.decrypt("") + screenBackOnDuration);
                if (params != null) {
                    params.put(StringDecryptor.decrypt(""), resumeTime);
                    params.put(StringDecryptor.decrypt(""), activityDown);
                    params.put(StringDecryptor.decrypt(""), foregroundStart);
                    params.put(StringDecryptor.decrypt(""), screenOffTime);
                    params.put(StringDecryptor.decrypt(""), screenBackOnDuration);
                    params.put(StringDecryptor.decrypt(""), rationalTime);
                    // reporter is non-null here only because init set it; FallbackAppInfo adds app
                    // details to params before forwarding.
                    reporter.onEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), params);
                }
                // Removing the entry makes each stats map report once.
                activityStats.remove(hashCode);
            }

            if (activityTimings.containsKey(hashCode)) {
                activityTimings.remove(hashCode);
            }

            if (pageTracker != null) {
                pageTracker.onActivityDestroyed(activity);
            }

            // Last started activity stopped: all per-period state is dropped, and here resumeTime
            // is the field, not the local above. The recorder is flushed and cleared so the next
            // first start builds a new one.
            if (startedCount == 0) {
                DebuggableLog.log(tag, StringDecryptor.decrypt(""));
                activityStats.clear();
                activityTimings.clear();
                currentRecord = null;
                resumeTime = 0;
                resumedDuration = 0;

                if (pageTracker != null) {
                    pageTracker.flush();
                    pageTracker = null;
                }
            }

            // Clearing the top stops a session from claiming activities created in unknown tasks.
            for (TaskSession session : taskSessions) {
                session.clearTopActivity(activity);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            String logTag = tag;
            String prefix = StringDecryptor.decrypt("");
            DebuggableLog.log(logTag, prefix + activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            String logTag = tag;
            String prefix = StringDecryptor.decrypt("");
            DebuggableLog.log(logTag, prefix + activity);
            // Sessions are collected and removed after the loop, since removing from the list
            // during the for-each would throw ConcurrentModificationException.
            List<TaskSession> markDeleted = new ArrayList<TaskSession>();
            for (TaskSession session : taskSessions) {
                // releaseActivity returns true after it has reported, so each finished session is
                // reported and removed once.
                if (session.releaseActivity(activity)) {
                    markDeleted.add(session);
                }
            }
            taskSessions.removeAll(markDeleted);
        }
    }

    /**
     * Non-null only between the start that opens a foreground period and the stop that ends it.
     */
    private ActivityEventRecorder pageTracker = null;
    private String version;
    private String channel;

    /**
     * True from construction, so isForeground reports true before any activity has started.
     */
    private AtomicBoolean foreground;

    /**
     * List order decides which session claims a new activity in onActivityCreated.
     */
    private ArrayList<TaskSession> taskSessions = new ArrayList<TaskSession>();

    public boolean isForeground() {
        return foreground.get();
    }

    /**
     * startTime is elapsedRealtime at the latest resume; duration is the latest resume-to-pause
     * span, both for one activity.
     */
    static class TimingRecord {
        long startTime;
        long duration;
    }

    static class ActivityRecord {
        int activityHash;
        String className;
    }
}
