/*
 * Builds and reports EventRecords for a request. createInfo stamps the start with wall-clock and
 * elapsed times and the previous start time for the same page name. fillInfo then adds the
 * result's count, hashes, code and message and reports the record at once. logMessage feeds
 * EventTimeCache, whose recent counts by type id and page name go into every report.
 */
package app.discover.adapter;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class SessionRecorder {
    //埋点时间缓存，通过页面名称关联
    private static ConcurrentHashMap<String, Long> lastTimes;

    /**
     * Must be paired with fillInfo, which computes finishedAt from the elapsedStart set here.
     */
    public static EventRecord createInfo(String eventName, int groupId, int typeId, String pageName, String fromPage, int itemCount) {
        EventRecord info = new EventRecord();
        info.uuid = generateId();
        info.name = eventName;
        info.categoryId = groupId;
        info.typeId = typeId;
        info.pageName = pageName;
        info.createdAt = System.currentTimeMillis();
        info.previousTime = exchangeTime(pageName, info.createdAt);
        info.elapsedStart = SystemClock.elapsedRealtime();
        info.source = fromPage;
        info.itemCount = itemCount;
        return info;
    }

    public static void fillInfo(EventRecord info, Object result, int returnCode, String returnMsg) {
        if (info == null) {
            return;
        }
        // Example: createdAt 1000000, elapsedStart 5000 and a current elapsed time of 5250 give
        // 1000250.
        info.finishedAt = SystemClock.elapsedRealtime() - info.elapsedStart + info.createdAt;
        info.itemTotal = countOf(result);
        info.hashList = hashesOf(result);
        info.resultCode = returnCode;
        info.resultMessage = returnMsg;
        // The report is sent on every call, so calling fillInfo twice sends two reports.
        reportInfo(info);
    }

    public static void logMessage(int typeId, String msg) {
        EventTimeCache.getInstance().addTimestamp(typeId, msg);
    }

    public static String generateId() {
        // A fixed substring is removed from the random UUID text before upper-casing.
        return UUID.randomUUID().toString().replace(StringDecryptor.decrypt(""), "").toUpperCase();
    }

    /**
     * A List gives its size, an Integer is taken as the count itself, any other non-null object
     * counts as 1, and null counts as 0. For example, a list of three gives 3 and Integer 7 gives
     * 7.
     */
    private static int countOf(Object result) {
        if (result instanceof List) {
            List list = (List) result;
            return list != null ? list.size() : 0;
        } else if (result instanceof Integer) {
            return (Integer) result;
        } else {
            return result != null ? 1 : 0;
        }
    }

    /**
     * Collects each element's hashCode, or the single object's. ArrayList.toString yields a
     * bracketed list separated by commas and spaces, and two fixed substrings and every space are
     * then removed. A null result starts from an empty list.
     */
    private static String hashesOf(Object result) {
        ArrayList list = new ArrayList();
        if (result instanceof List) {
            List temp = (List) result;
            if (temp != null) {
                for (Object object : temp) {
                    list.add(object.hashCode());
                }
            }
        } else if (result != null) {
            list.add(result.hashCode());
        }
        return list.toString()
                .replace(StringDecryptor.decrypt(""), "")
                .replace(StringDecryptor.decrypt(""), "")
                .replace(" ", "");
    }

    /**
     * Returns the timestamp stored for key and replaces it with the new one. The first call for a
     * key returns 0, and an empty key returns 0 without being stored. Calls at 100 and then 250
     * for one page return 0 and 100.
     */
    private static long exchangeTime(String key, long timestamp) {
        if (TextUtils.isEmpty(key)) {
            return 0;
        }
        // lastTimes maps each page name to its latest createdAt and is created on first use.
        if (lastTimes == null) {
            lastTimes = new ConcurrentHashMap<>();
        }
        long lastTime = 0;
        if (lastTimes.containsKey(key)) {
            lastTime = lastTimes.get(key);
        }
        lastTimes.put(key, timestamp);
        return lastTime;
    }

    private static void reportInfo(EventRecord info) {
        HashMap<String, Object> payload = new HashMap<>();
        payload.put(StringDecryptor.decrypt(""), info.name);
        payload.put(StringDecryptor.decrypt(""), ScreenUtil.simplifyName(AppLifecycleMonitor.processName));
        payload.put(StringDecryptor.decrypt(""), info.uuid);
        payload.put(StringDecryptor.decrypt(""), info.hashList);
        payload.put(StringDecryptor.decrypt(""), info.categoryId);
        payload.put(StringDecryptor.decrypt(""), info.source);
        payload.put(StringDecryptor.decrypt(""), info.typeId);
        payload.put(StringDecryptor.decrypt(""), info.pageName);
        payload.put(StringDecryptor.decrypt(""), info.itemCount);
        payload.put(StringDecryptor.decrypt(""), info.createdAt);
        payload.put(StringDecryptor.decrypt(""), info.previousTime);
        payload.put(StringDecryptor.decrypt(""), info.itemTotal);
        payload.put(StringDecryptor.decrypt(""), info.finishedAt);
        payload.put(StringDecryptor.decrypt(""), info.resultCode);
        payload.put(StringDecryptor.decrypt(""), info.resultMessage);
        // Both counts come from EventTimeCache, which logMessage fills.
        payload.put(StringDecryptor.decrypt(""), EventTimeCache.getInstance().countRecentById(info.typeId));
        payload.put(StringDecryptor.decrypt(""), EventTimeCache.getInstance().countRecentByName(info.pageName));
        AppLifecycleMonitor.getInstance().report(StringDecryptor.decrypt(""), payload);
    }
}
