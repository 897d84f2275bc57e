/*
 * Times one page's lifetime for a report. The constructor turns an EventRecord into a TrackRecord,
 * and start() stamps the creation time, measures an attached View and polls its hierarchy size.
 * recordSample and recordInteraction then append timestamps. end(), or a five-minute timeout,
 * calls finish, which builds and sends one payload. All times use one formula, elapsed realtime
 * minus state.offset plus state.duration. A static per-url TimeRecord cache lets each session
 * report what the previous session for the same url left behind.
 */
package app.discover.adapter;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class PageSession {

    public static final String logTag = StringDecryptor.decrypt("");
    /**
     * Holds the checksum of the latest started session whose path passes isTrackable; it is
     * static, so every instance shares it.
     */
    public static long lastDuration;

    /**
     * Shared by all sessions and keyed by state.url; the first constructor call creates it, and
     * nothing here ever clears it.
     */
    private static ConcurrentHashMap<String, TimeRecord> sessionCache;
    /**
     * started and ended make start and end one-shot. The timeout also sets ended, so a later end()
     * returns at once.
     */
    private boolean started = false;
    private boolean ended = false;
    //是否已记录首次操作时间
    private boolean reported = false;
    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * creates the session, and that thread must have one.
     */
    private Handler timer;
    private int sessionId;
    /**
     * Null when info was null, in which case the public methods return early; end() also sets it
     * to null after reporting.
     */
    private TrackRecord state;
    private EventRecord info;
    private WeakReference<View> viewRef;
    private SessionState viewTracker;

    //存储View轮询数据
    private int pollCount = 0;
    /**
     * pollLog joins each nonzero hierarchy count with a fixed separator and goes into the report;
     * pollCount counts those entries.
     */
    private String pollLog = "";

    //上一个相同页面的起始时间
    private long prevRealtime = 0;
    //上一个相同页面的创建时间
    private long prevElapsed = 0;
    //上一个相同页面的首次操作时间
    private long prevCount = 0;

    /**
     * Both values come from DurationTracker in start() and are sent unchanged in the report.
     */
    private long scoreA = 0;
    private long scoreB = 0;

    public PageSession(int sessionId, EventRecord info) {
        this.sessionId = sessionId;
        this.info = info;
        this.state = createState(info);
        DebuggableLog.log(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("") + sessionKey());

        //初始化上下文，超时强制终止
        timer = new Handler() {
            public void handleMessage(Message msg) {
                //超过5分钟未结束的记录，强行结束
                if (msg.what == 1001) {
                    DebuggableLog.log(StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt("") + sessionId + StringDecryptor.decrypt("") + ended);
                    // Message 1001 arrives 300000 ms after start. It forces finish(true) only when
                    // end() has not already run, which labels the report as a timeout.
                    if (!ended) {
                        ended = true;
                        finish(true);
                    }
                }
                //延迟检查页面View层级个数
                else if (msg.what == 1002) {
                    // Polls while pollCount is at most 10. If every count is nonzero, that gives
                    // up to 11 entries: one immediately and ten more 500 ms apart, spanning about
                    // five seconds. A collected view or a null parent ends polling without
                    // rescheduling.
                    if (pollCount <= 10 && !ended) {
                        if (viewRef != null) {
                            View view = viewRef.get();
                            if (view == null) {
                                return;
                            }
                            ViewGroup dialogView = null;
                            // A View that is not a ViewGroup is counted through its parent
                            // container.
                            if (view instanceof ViewGroup) {
                                dialogView = (ViewGroup) view;
                            } else {
                                dialogView = (ViewGroup) view.getParent();
                            }
                            if (dialogView == null) {
                                return;
                            }
                            int results = ViewTreeCounter.countViews(dialogView, 1);
                            String temp = pollLog;
                            // Only a nonzero count schedules the next poll and is appended to
                            // pollLog, so a zero result ends polling.
                            if (results != 0) {
                                timer.sendEmptyMessageDelayed(1002, 500);
                                pollLog = temp + results + StringDecryptor.decrypt("");
                                pollCount++;
                            }
                            DebuggableLog.log(StringDecryptor.decrypt(""),
                                    StringDecryptor.decrypt("") + sessionId + StringDecryptor.decrypt("") + sessionKey() + StringDecryptor.decrypt("") + results + StringDecryptor.decrypt("") + pollLog);

                        }
                    } else {
                        // Once the limit is passed or the session has ended, any queued poll is
                        // dropped.
                        timer.removeMessages(1002);
                    }
                }
            }
        };

        // Every session shares this map, so it is created only once.
        if (sessionCache == null) {
            sessionCache = new ConcurrentHashMap<>();
        }
    }

    public void attachView(View view) {
        DebuggableLog.log(logTag, StringDecryptor.decrypt("") + sessionKey());
        // The View is held weakly so the session does not keep the page alive. attachView must
        // come before start() for measuring and polling to happen.
        viewRef = new WeakReference<>(view);
    }

    public void recordSample() {
        if (state == null) {
            return;
        }
        state.samples.add(SystemClock.elapsedRealtime() - state.offset + state.duration);
        DebuggableLog.log(logTag, StringDecryptor.decrypt("") + sessionKey());
    }

    //页面创建事件
    public void start() {
        // Only the first call proceeds, and only when a TrackRecord exists.
        if (started) {
            return;
        }
        if (state == null) {
            return;
        }
        started = true;
        // Clears anything queued on the handler before arming the five-minute timeout.
        timer.removeCallbacksAndMessages(null);
        timer.sendEmptyMessageDelayed(1001, 5 * 60 * 1000);
        // order is the TrackRecord's hashCode, the same number that sessionKey prints in logs.
        state.kind = sessionId;
        state.order = state.hashCode();
        // checksum is the creation time on the common scale. finish measures the first interaction
        // against it, and it keys the launchDurations lookup.
        state.checksum = SystemClock.elapsedRealtime() - state.offset + state.duration;
        if(isTrackable()){
            lastDuration = state.checksum;
        }
        if (viewRef != null) {
            View view = viewRef.get();
            if (view != null) {
                // Starts hierarchy polling at once; the handler then repeats every 500 ms.
                timer.sendEmptyMessage(1002);

                //增加页面是否Gone和宽高为0等收集
                state.visible = ScreenUtil.isViewShown(view);
                viewTracker = SessionState.create(sessionId, state.path, state.url);
                viewTracker.bind(view);
                ViewMetrics arg = ViewMetrics.measure(view);
                // A View with zero width and height has no size yet, so it is measured again once
                // after 300 ms. The delayed run checks state because it may have been cleared by
                // then.
                if (arg.width == 0 && arg.height == 0) {
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ViewMetrics arg = ViewMetrics.measure(view);
                            if (state != null) {
                                state.pageSize = arg.width;
                                state.pageCount = arg.height;
                                state.retryCount = arg.depth;
                                state.maxRetries = arg.area;
                                state.priority = ViewMetrics.countLayers(view);
                            }
                        }
                    }, 300);
                } else {
                    state.pageSize = arg.width;
                    state.pageCount = arg.height;
                    state.retryCount = arg.depth;
                    state.maxRetries = arg.area;
                    state.priority = ViewMetrics.countLayers(view);
                }
            }
        }

        //前后台判断
        boolean isForeground = AppLifecycleMonitor.getInstance().isForeground();
        // closed records whether the app was in the background at start.
        state.closed = !isForeground;

        //获取屏幕锁定/点亮、充电
        if (AppLifecycleMonitor.application != null) {
            // The lock, interactive and charging flags keep their TrackRecord defaults when no
            // application is known.
            state.cached = ScreenUtil.isDeviceLocked(AppLifecycleMonitor.application);
            state.active = ScreenUtil.isScreenInteractive(AppLifecycleMonitor.application);
            state.loaded = ScreenUtil.isPhoneCharging(AppLifecycleMonitor.application);
        }

        //更新时间缓存
        String url = state.url;
        // With no url the cache is skipped, and prevRealtime, prevElapsed and prevCount go into
        // the report as 0.
        if (url != null) {
            TimeRecord time = null;
            // An existing entry supplies the previous session's values before they are
            // overwritten. Its firstSample is not reset, so it keeps the older value until this
            // session's first interaction.
            if (sessionCache.containsKey(url)) {
                time = sessionCache.get(url);
                prevRealtime = time.startTime;
                prevElapsed = time.duration;
                prevCount = time.firstSample;
            } else {
                time = new TimeRecord();
            }
            // The entry stores state.duration as startTime and checksum as duration; the next
            // session for this url reads them back as prevRealtime and prevElapsed.
            time.startTime = state.duration;
            time.duration = state.checksum;
            sessionCache.put(url, time);
            DebuggableLog.log(logTag,
                    StringDecryptor.decrypt("") + (state.duration - prevRealtime));
            DebuggableLog.log(logTag,
                    StringDecryptor.decrypt("") + (state.checksum - prevElapsed));
        }

        scoreA = DurationTracker.getInstance().recordDelta(state.checksum);
        scoreB = DurationTracker.getInstance().recordDeltaFor(state.code, state.checksum);

        DebuggableLog.log(logTag, StringDecryptor.decrypt("") + sessionKey());
        DebuggableLog.log(logTag, StringDecryptor.decrypt("") + state.toString());
    }

    //页面操作监控日志
    public void recordInteraction() {
        if (state == null) {
            return;
        }
        // depth counts the interactions and is reported as is.
        state.depth++;
        //记录操作时间
        state.events.add(SystemClock.elapsedRealtime() - state.offset + state.duration);
        //记录MARK时间
        state.marks.add(SystemClock.elapsedRealtime() - state.offset + state.duration);

        // events only grows by appending, so its first element is the time of the first
        // interaction.
        Long temp = firstValue(state.events);
        // Only the first interaction writes firstSample into the url's cache entry, and only if
        // start() already created that entry; reported is set either way.
        if (!reported) {
            //更新时间缓存
            String url = state.url;
            if (url != null && sessionCache.containsKey(url)) {
                TimeRecord time = sessionCache.get(url);
                time.firstSample = temp;
                sessionCache.put(url, time);
            }
            reported = true;
        }

        DebuggableLog.log(logTag, StringDecryptor.decrypt("") + sessionKey());
        DebuggableLog.log(logTag,
                StringDecryptor.decrypt("") + (temp - prevCount) + StringDecryptor.decrypt("") + state.depth);
        DebuggableLog.log(logTag, StringDecryptor.decrypt("") + state.toString());
    }

    //页面结束事件，销毁上下文
    public void end() {
        DebuggableLog.log(logTag, StringDecryptor.decrypt("") + sessionKey());
        // A session that was never started cannot end, and no timeout was armed for it.
        if (ended) {
            return;
        }
        if (!started) {
            return;
        }
        // Setting ended now stops polling and makes the timeout skip its message. state stays live
        // for one more second, so samples and interactions in that window still reach the report.
        ended = true;

        // After finish(false) reports, info and state are dropped so later calls return early;
        // only this path clears them.
        timer.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish(false);
                info = null;
                state = null;
            }
        }, 1000);


    }

    private TrackRecord createState(EventRecord info) {
        if (info == null) {
            return null;
        }
        return TrackRecord.fromRecord(info);
    }

    /**
     * Sends the report for this session; timeout picks which of two fixed labels is stored in
     * state.label.
     */
    private void finish(boolean timeout) {
        if (state == null) {
            return;
        }
        DebuggableLog.log(logTag, StringDecryptor.decrypt("") + sessionId + StringDecryptor.decrypt("") + timeout);
        DebuggableLog.log(logTag,
                StringDecryptor.decrypt("") + (state.timestamp - state.duration));
        DebuggableLog.log(logTag,
                StringDecryptor.decrypt("") + (state.checksum - state.timestamp));
        // firstValue gives 0 for an empty list, so these logged differences turn negative when
        // nothing was recorded.
        DebuggableLog.log(logTag,
                StringDecryptor.decrypt("") + (firstValue(state.events) - state.checksum));

        Long temp1 = firstValue(state.samples);
        DebuggableLog.log(logTag,
                StringDecryptor.decrypt("") + (temp1 - state.timestamp));

        Long temp2 = firstValue(state.marks);
        DebuggableLog.log(logTag,
                StringDecryptor.decrypt("") + (temp2 - temp1));

        // viewTracker exists only if a live View was attached at start.
        if (viewTracker != null) {
            state.level = viewTracker.getLevel();
            state.startTime = viewTracker.getStartTime();
            state.endTime = viewTracker.getEndTime();
            DebuggableLog.log(logTag, StringDecryptor.decrypt("") + state.priority);
            DebuggableLog.log(logTag, StringDecryptor.decrypt("") + state.level);
            DebuggableLog.log(logTag,
                    StringDecryptor.decrypt("") + state.startTime);
            DebuggableLog.log(logTag,
                    StringDecryptor.decrypt("") + state.endTime);
        }

        // A launch duration stored under this session's checksum replaces the startTime taken from
        // viewTracker. It is removed from the map so it is used only once.
        if(isTrackable() && AppLifecycleMonitor.launchDurations != null
                && AppLifecycleMonitor.launchDurations.containsKey(state.checksum)){
            Long value = AppLifecycleMonitor.launchDurations.remove(state.checksum);
            state.startTime = value;
            DebuggableLog.log(logTag,
                    StringDecryptor.decrypt("") + state.startTime);
        }

        String temp;
        if (!timeout) {
            temp = StringDecryptor.decrypt("");
        } else {
            temp = StringDecryptor.decrypt("");
        }
        state.label = temp;

        report(state);
        DebuggableLog.log(logTag, StringDecryptor.decrypt(""));
    }

    /**
     * Copies the state, this session's previous-url values, pollLog, the scores and the simplified
     * process name into one map, then sends it through AppLifecycleMonitor.
     */
    private void report(TrackRecord state) {
        if (state == null) {
            return;
        }
        HashMap<String, Object> payload = new HashMap<>();
        payload.put(StringDecryptor.decrypt(""), state.order);
        payload.put(StringDecryptor.decrypt(""), state.kind);
        payload.put(StringDecryptor.decrypt(""), state.path);
        payload.put(StringDecryptor.decrypt(""), state.code);
        payload.put(StringDecryptor.decrypt(""), state.url);
        payload.put(StringDecryptor.decrypt(""), state.title);
        payload.put(StringDecryptor.decrypt(""), state.duration);
        payload.put(StringDecryptor.decrypt(""), state.timestamp);
        payload.put(StringDecryptor.decrypt(""), state.checksum);
        payload.put(StringDecryptor.decrypt(""), state.pageSize);
        payload.put(StringDecryptor.decrypt(""), state.pageCount);
        payload.put(StringDecryptor.decrypt(""), state.retryCount);
        payload.put(StringDecryptor.decrypt(""), state.maxRetries);
        payload.put(StringDecryptor.decrypt(""), state.priority);
        payload.put(StringDecryptor.decrypt(""), state.startTime);
        payload.put(StringDecryptor.decrypt(""), state.endTime);
        payload.put(StringDecryptor.decrypt(""), state.level);
        payload.put(StringDecryptor.decrypt(""), prevRealtime);
        payload.put(StringDecryptor.decrypt(""), prevElapsed);
        payload.put(StringDecryptor.decrypt(""), prevCount);
        payload.put(StringDecryptor.decrypt(""), state.depth);
        payload.put(StringDecryptor.decrypt(""), firstValue(state.events));
        payload.put(StringDecryptor.decrypt(""), firstValue(state.samples));
        // Reports the number of samples, with a null list counting as 0.
        payload.put(StringDecryptor.decrypt(""), state.samples == null ? 0 : state.samples.size());
        payload.put(StringDecryptor.decrypt(""), ScreenUtil.listToCompactString(state.samples));
        payload.put(StringDecryptor.decrypt(""), firstValue(state.marks));
        payload.put(StringDecryptor.decrypt(""), state.visible);
        payload.put(StringDecryptor.decrypt(""), state.closed);
        payload.put(StringDecryptor.decrypt(""), state.cached);
        payload.put(StringDecryptor.decrypt(""), state.active);
        payload.put(StringDecryptor.decrypt(""), state.loaded);
        payload.put(StringDecryptor.decrypt(""), pollLog);
        payload.put(StringDecryptor.decrypt(""), ScreenUtil.simplifyName(AppLifecycleMonitor.processName));
        payload.put(StringDecryptor.decrypt(""), scoreA);
        payload.put(StringDecryptor.decrypt(""), scoreB);
        payload.put(StringDecryptor.decrypt(""), state.label);

        DebuggableLog.log(logTag, StringDecryptor.decrypt("") + prevRealtime + StringDecryptor.decrypt("") + prevElapsed + StringDecryptor.decrypt("") + prevCount);
        DebuggableLog.log(logTag, StringDecryptor.decrypt("") + state.toString());
        AppLifecycleMonitor.getInstance().report(StringDecryptor.decrypt(""), payload);

        // Cancels the timeout and any queued poll so no message fires after the report.
        timer.removeCallbacksAndMessages(null);
    }

    /**
     * Returns the first element, or 0 for a null or empty list, so callers can subtract without
     * null checks.
     */
    private Long firstValue(ArrayList<Long> list) {
        return list != null && list.size() > 0 ? list.get(0) : 0;
    }

    /**
     * Used only in log text; it returns null once state has been cleared.
     */
    private String sessionKey() {
        return state != null ? (state.path + StringDecryptor.decrypt("") + state.hashCode() + StringDecryptor.decrypt("")) : null;
    }

    /**
     * Reads state.path directly, so callers must first check state for null, as start and finish
     * do.
     */
    private boolean isTrackable(){
        return state.path != null && state.path.contains(StringDecryptor.decrypt(""));
    }
}
