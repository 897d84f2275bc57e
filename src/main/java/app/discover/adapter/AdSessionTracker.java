/*
 * Follows one displayed ad from its first display to hide or timeout and sends one summary event
 * to Analytics.track. AdEventTracker calls recordStart on each display, setLevel on click,
 * recordPause on pause and recordFinish on hide. The first recordStart also schedules a Handler
 * message that reports on its own after five minutes if no hide arrives. Times come from
 * elapsedTime, which projects the elapsed-realtime clock onto the event's stored base. A static
 * map keyed by the event's path keeps the previous session's start and first pause per path, and
 * AdTimingStore returns the previously stored start times.
 */
package app.discover.adapter;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * AdSessionTracker类用于跟踪单个广告的展示会话，
 * 在广告隐藏或超时后汇总时间信息并上报事件。
 */
public class AdSessionTracker {

    public static final String LOG_TAG = StringDecryptor.decrypt("");
    /**
     * 以广告的path为键的时间记录缓存，所有实例共享。
     */
    private static ConcurrentHashMap<String, TimeWindow> sessionCache;
    /**
     * 本次会话的事件数据。
     */
    private NetworkEvent info;
    /**
     * 超时后自动上报的Handler。
     */
    private Handler timeoutHandler;
    /**
     * 是否已安排超时任务。
     */
    private boolean timerScheduled = false;
    /**
     * 是否已上报。
     */
    private boolean reported = false;
    /**
     * 是否已把首个暂停时间写入缓存。
     */
    private boolean resumeRecorded = false;
    /**
     * 缓存中同一path上次记录的开始时间。
     */
    private long cachedStartTime = 0L;
    /**
     * 缓存中同一path上次记录的暂停时间。
     */
    private long cachedEndTime = 0L;
    /**
     * AdTimingStore中上次保存的开始时间。
     */
    private long storedLoadTime = 0L;
    /**
     * AdTimingStore中按scene上次保存的开始时间。
     */
    private long storedDuration = 0L;

    /**
     * 构造函数。
     * @param builder 网络事件对象，包含广告事件的详细信息。
     */
    public AdSessionTracker(NetworkEvent builder) {
        this.info = builder;
        DebugLog.debugLog(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + buildIdentifier());
        // The no-argument Handler binds to the constructing thread's Looper, so trackers must be
        // created on a thread that has one.
        timeoutHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 1001 is the code sent by scheduleTimeout; true marks the report as a timeout.
                if (msg.what == 1001) {
                    DebugLog.debugLog(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + reported);
                    submitReport(true);
                }
            }
        };
        if (sessionCache == null) {
            sessionCache = new ConcurrentHashMap<>();
        }
    }

    /**
     * 记录点击时间和传入的级别。
     * @param level 级别字符串。
     */
    public void setLevel(final String level) {
        if (info == null) {
            return;
        }
        // Each click overwrites the previous click time and level.
        info.endTime = elapsedTime();
        info.threadName = level;
        DebugLog.debugLog(LOG_TAG, StringDecryptor.decrypt("") + buildIdentifier());
    }

    /**
     * 记录广告展示，并安排超时上报。
     */
    public void recordStart() {
        if (info == null) {
            return;
        }
        // Every display time is appended; the first one is the base for totalBytes in
        // submitReport.
        info.timestamps.add(elapsedTime());
        DebugLog.debugLog(LOG_TAG, StringDecryptor.decrypt("") + buildIdentifier());
        String url = info.path;
        // timerScheduled is still false only on the first recordStart, so the path cache is read
        // and written once per tracker.
        if (!timerScheduled && url != null) {
            // 按path从缓存取出上次记录的时间，并写入本次的开始时间
            TimeWindow times;
            if (sessionCache.containsKey(url)) {
                times = sessionCache.get(url);
                // The previous session on this path left its start in endTime and its first pause
                // in lastUpdateTime.
                cachedStartTime = times.endTime;
                cachedEndTime = times.lastUpdateTime;
            } else {
                times = new TimeWindow();
            }
            // This session's bytesSent replaces the stored start for the next tracker on the same
            // path.
            times.endTime = info.bytesSent;
            sessionCache.put(url, times);
            DebugLog.debugLog(LOG_TAG, StringDecryptor.decrypt("") + (info.bytesSent - cachedStartTime));
        }
        // Both swaps run on every display. If the stored value was X, the first display returns X
        // and stores bytesSent, so a repeat display returns this session's own bytesSent.
        storedLoadTime = AdTimingStore.getInstance().swapStoredTime(info.bytesSent);
        storedDuration = AdTimingStore.getInstance().swapKeyedTime(info.scene, info.bytesSent);
        scheduleTimeout();
    }

    private void scheduleTimeout() {
        if (!timerScheduled) {
            // Pending messages are cleared before the 300000 ms (five minute) timeout is queued.
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler.sendEmptyMessageDelayed(1001, 300000L);
            timerScheduled = true;
        }
    }

    public void recordPause() {
        if (info == null) {
            return;
        }
        //更新暂停次数和时间戳。
        info.retryCount++;
        // Pause times accumulate; only the first one is used below and in the report.
        info.durations.add(elapsedTime());
        long duration = firstOrZero(info.durations);
        // Only the first pause of a tracker is written to the path cache.
        if (!resumeRecorded) {
            String url = info.path;
            // The path is in the cache only if recordStart ran with a non-null path.
            if (url != null && sessionCache.containsKey(url)) {
                TimeWindow times = sessionCache.get(url);
                times.lastUpdateTime = duration;
                sessionCache.put(url, times);
            }
            resumeRecorded = true;
        }
        DebugLog.debugLog(LOG_TAG, StringDecryptor.decrypt("") + buildIdentifier());
    }

    public void recordFinish() {
        DebugLog.debugLog(LOG_TAG, StringDecryptor.decrypt("") + buildIdentifier());
        if (info != null) {
            // The hide time goes into startTime before the report is built.
            info.startTime = elapsedTime();
        }
        submitReport(false);
    }

    private void submitReport(boolean time) {
        if (info == null) {
            return;
        }
        // The flag keeps it to one report, whichever of hide or timeout comes first.
        if (this.reported) {
            return;
        }
        this.reported = true;
        DebugLog.debugLog(LOG_TAG, StringDecryptor.decrypt("") + time);
        // Time from the first display to now; for example, a first display at 1000 and a report at
        // 4000 give 3000. With no display, firstOrZero gives 0 and the whole elapsedTime is used.
        info.totalBytes = elapsedTime() - firstOrZero(info.timestamps);
        // Two different StringDecryptor values tell a hide report apart from a timeout report.
        if (!time) {
            info.stackTrace = StringDecryptor.decrypt("");
        } else {
            info.stackTrace = StringDecryptor.decrypt("");
        }
        sendReport(info);
        DebugLog.debugLog(LOG_TAG, StringDecryptor.decrypt(""));
    }

    private void sendReport(NetworkEvent builder) {
        HashMap<String, Object> params = new HashMap<>();
        //1、主要参数区
        params.put(StringDecryptor.decrypt(""), builder.statusCode);
        params.put(StringDecryptor.decrypt(""), builder.type);
        params.put(StringDecryptor.decrypt(""), builder.message);
        params.put(StringDecryptor.decrypt(""), builder.scene);
        params.put(StringDecryptor.decrypt(""), builder.path);
        params.put(StringDecryptor.decrypt(""), builder.method);
        params.put(StringDecryptor.decrypt(""), builder.bytesSent);
        params.put(StringDecryptor.decrypt(""), builder.totalBytes);
        params.put(StringDecryptor.decrypt(""), cachedStartTime);
        params.put(StringDecryptor.decrypt(""), cachedEndTime);

        //2、辅参数区
        params.put(StringDecryptor.decrypt(""), builder.retryCount);
        // The first pause time is sent under two keys, alongside the first display time and the
        // number of displays.
        params.put(StringDecryptor.decrypt(""), firstOrZero(builder.durations));
        params.put(StringDecryptor.decrypt(""), firstOrZero(builder.timestamps));
        params.put(StringDecryptor.decrypt(""), (builder.timestamps == null ? 0 : builder.timestamps.size()));
        params.put(StringDecryptor.decrypt(""), firstOrZero(builder.durations));
        params.put(StringDecryptor.decrypt(""), builder.host);
        params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        params.put(StringDecryptor.decrypt(""), builder.endTime);
        params.put(StringDecryptor.decrypt(""), builder.startTime);
        params.put(StringDecryptor.decrypt(""), builder.threadName);
        params.put(StringDecryptor.decrypt(""), builder.tag);
        params.put(StringDecryptor.decrypt(""), storedLoadTime);
        params.put(StringDecryptor.decrypt(""), storedDuration);
        params.put(StringDecryptor.decrypt(""), builder.stackTrace);
        params.put(StringDecryptor.decrypt(""), SdkVersion.sdkVersion);
        params.put(StringDecryptor.decrypt(""), SdkVersion.sdkBuild);

        //3、打印log并上报
        DebugLog.debugLog(LOG_TAG, StringDecryptor.decrypt("") + params.toString());
        Analytics.track(StringDecryptor.decrypt(""), params);
        // Clears the pending timeout, so a report triggered by a hide stops the timer.
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    private Long firstOrZero(ArrayList<Long> time) {
        //若列表不为空且包含元素，则返回第一个元素；否则返回0。
        return (time != null && time.size() > 0 ? time.get(0) : Long.valueOf(0L));
    }

    /**
     * 构造用于日志的标识符，包含message、type和hash值。
     */
    private String buildIdentifier() {
        // Returns null when there is no event, and the log then shows null.
        return (info != null ? StringDecryptor.decrypt("") + info.message + StringDecryptor.decrypt("") + info.type + StringDecryptor.decrypt("")
                + info.hashCode() + StringDecryptor.decrypt("") : null);
    }

    /**
     * 计算当前时间：以bytesSent为基准，加上自bytesReceived记录的elapsedRealtime以来经过的毫秒数。
     * 如果info为null，则返回0。
     */
    private Long elapsedTime() {
        if (info == null) {
            return 0L;
        }
        // For example, bytesReceived 5000, bytesSent 20000 and elapsedRealtime 8000 give 23000.
        return SystemClock.elapsedRealtime() - info.bytesReceived + info.bytesSent;
    }

}
