/*
 * Records Activity lifecycle callbacks as a growing JSON array and hands the whole array to an
 * AppEventReporter on flush. Each resumed, paused, stopped or destroyed callback goes through
 * addEvent. addEvent builds an ActivityEvent holding the activity's class name, its hashCode and
 * two offsets measured from when the recorder was created, one from the wall clock and one from
 * the elapsed-realtime clock. Events are only ever appended, so every flush sends every event
 * recorded since construction.
 */
package app.discover.adapter;

import android.app.Activity;
import android.os.SystemClock;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ActivityTracker类用于跟踪应用程序中Activity的生命周期事件。
 * 这个类使用JSON格式来记录每个事件的详细信息。
 */
class ActivityEventRecorder {
    
    private static final String TAG = ActivityEventRecorder.class.getSimpleName();

    private AppEventReporter listener;

    /**
     * Starts at -1, so it reads 0 after the first onActivityResumed and 2 after three of them.
     */
    private int resumeCount = -1;
    /**
     * Both base readings are taken at construction. elapsedRealtime ignores wall-clock changes, so
     * the two offsets of one event can differ if the system time is changed.
     */
    private long startTime = System.currentTimeMillis();
    private long startElapsed = SystemClock.elapsedRealtime();

    /**
     * One array is shared by all callbacks and grows with each one.
     */
    private JSONArray events = new JSONArray();

    /**
     * ActivityTracker类的构造函数。
     * @param listener 事件监听器对象。
     */
    ActivityEventRecorder(AppEventReporter listener) {
        this.listener = listener;
    }

    /**
     * 当Activity被恢复时调用的方法。
     * @param a 恢复的Activity对象。
     */
    void onActivityResumed(Activity a) {
        addEvent(StringDecryptor.decrypt(""), a);

        // Incremented after the event is added, so the recorded event does not depend on the
        // counter.
        resumeCount++;
    }

    /**
     * 当Activity被暂停时调用的方法。
     * @param a 暂停的Activity对象。
     */
    void onActivityPaused(Activity a) {
        addEvent(StringDecryptor.decrypt(""), a);
    }

    /**
     * 当Activity被停止时调用的方法。
     * @param a 停止的Activity对象。
     */
    void onActivityStopped(Activity a) {
        addEvent(StringDecryptor.decrypt(""), a);
    }

    /**
     * 当Activity被销毁时调用的方法。
     * @param a 销毁的Activity对象。
     */
    void onActivityDestroyed(Activity a) {
        addEvent(StringDecryptor.decrypt(""), a);
    }

    /**
     * 在有监听器时汇总记录的参数。
     */
    void flush() {
        // Without a listener nothing is sent, and the events stay in memory.
        if (listener != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put(StringDecryptor.decrypt(""), startTime);
            // getStartTime is the same startTime as text, so the params carry the start once as a
            // long and once as a string.
            params.put(StringDecryptor.decrypt(""), getStartTime());
            // The whole array goes out as one JSON text value.
            params.put(StringDecryptor.decrypt(""), events.toString());
            listener.onEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), params);
        }
    }

    /**
     * 获取追踪器的启动时间。
     * @return 启动时间的字符串表示。
     */
    String getStartTime() {
        return String.valueOf(startTime);
    }

    private void addEvent(String eventName, Activity activity) {
        // Each offset is the current reading minus the base. For example, a recorder created at
        // elapsed 10000 that sees a resume at 12500 records 2500.
        ActivityEvent event = new ActivityEvent(
                activity.getClass().getName(),
                activity.hashCode(),
                eventName,
                System.currentTimeMillis() - startTime,
                SystemClock.elapsedRealtime() - startElapsed
        );

        try {
            events.put(event.toJson());
        } catch (JSONException e) {
            // A failed toJson drops only this event, and recording continues.
            e.printStackTrace();
        }
    }

    /**
     * Value holder for one lifecycle event; its fields are set once in the constructor.
     */
    static class ActivityEvent {
        private String className;
        private int activityHash;
        private String eventName;
        private long sinceStart;
        private long sinceElapsed;

        private ActivityEvent(String className, int activityHash, String eventName, long sinceStart, long sinceElapsed) {
            this.className = className;
            this.activityHash = activityHash;
            this.eventName = eventName;
            this.sinceStart = sinceStart;
            this.sinceElapsed = sinceElapsed;
        }

        private JSONObject toJson() throws JSONException {
            JSONObject object = new JSONObject();
            object.put(StringDecryptor.decrypt(""), className);
            object.put(StringDecryptor.decrypt(""), activityHash);
            object.put(StringDecryptor.decrypt(""), eventName);
            object.put(StringDecryptor.decrypt(""), sinceStart);
            object.put(StringDecryptor.decrypt(""), sinceElapsed);
            return object;
        }
    }
}
