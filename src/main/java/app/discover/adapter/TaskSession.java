/*
 * Groups activities by task id into one session: each claim adds to depth and appends the class
 * name to a JSONArray, and releaseActivity sends one event when depth falls to zero or below.
 * AppLifecycleMonitor calls claimActivity on create, updateTopActivity on start, clearTopActivity
 * on stop and releaseActivity on destroy. While topActivityName is set, the session also absorbs
 * activities created in tasks it has not seen.
 */
package app.discover.adapter;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;

class TaskSession {

    private static final String tag = TaskSession.class.getSimpleName();
    private String entryName;
    private String sessionKey;
    private String startTimestamp;
    /**
     * Set only by the first claim: true when that activity's class name equals entryName.
     */
    private boolean isMainTask = false;
    private HashSet<Integer> taskIds = new HashSet<Integer>();
    private String topActivityName = null;
    private int depth = 0;
    private JSONArray activityNames = new JSONArray();
    private AppEventReporter reporter;

    TaskSession(String entry, String key, AppEventReporter reporter) {
        this.entryName = entry;
        this.sessionKey = key;
        this.reporter = reporter;
        // Wall-clock milliseconds at creation, kept as text and sent with the session's event.
        this.startTimestamp = String.valueOf(System.currentTimeMillis());
    }

    //任务栈在depth=0时能认领所有activity，之后只认领taskId已记录的activity，或在有顶层activity时认领新的task
    boolean claimActivity(Activity activity) {
        int taskId = activity.getTaskId();
        String className = activity.getClass().getName();
        if (depth == 0) {
            isMainTask = className.equals(entryName);
            taskIds.add(taskId);
            recordActivity(className);
            return true;
        } else if (taskIds.contains(taskId)) {
            recordActivity(className);
            return true;
        } else if (!TextUtils.isEmpty(topActivityName)) {
            taskIds.add(taskId);
            recordActivity(className);
            return true;
        } else {
            return false;
        }
    }

    private void recordActivity(String name) {
        // depth counts claims, so the same class claimed twice adds 2.
        depth++;
        activityNames.put(name);
    }

    //只有taskId记录过了才会起作用
    void updateTopActivity(Activity activity) {
        int taskId = activity.getTaskId();
        if (taskIds.contains(taskId)) {
            topActivityName = activity.getClass().getName();
        }
    }

    void clearTopActivity(Activity activity) {
        int taskId = activity.getTaskId();
        if (taskIds.contains(taskId)) {
            String activityName = activity.getClass().getName();
            // A stop of any other class in the session leaves the recorded top in place.
            if (activityName.equals(topActivityName)) {
                topActivityName = null;
            }
        }
    }

    //这里不再验证是否匹配了，只要归属当前task，就会减小当前depth
    boolean releaseActivity(Activity activity) {
        if (taskIds.contains(activity.getTaskId())) {
            depth--;
        }
        // Sessions are added to the list only after a claim, so depth starts at 1 there and
        // reaches 0 after as many releases from recorded tasks as claims.
        if (depth <= 0) {
            if (reporter != null) {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put(StringDecryptor.decrypt(""), isMainTask);
                params.put(StringDecryptor.decrypt(""), sessionKey);
                params.put(StringDecryptor.decrypt(""), activityNames.toString());
                params.put(StringDecryptor.decrypt(""), startTimestamp);
                reporter.onEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), params);
            }
            return true;
        } else {
            return false;
        }
    }
}
