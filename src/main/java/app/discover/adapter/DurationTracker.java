/*
 * Lazily created singleton that, for each key, swaps the stored millisecond timestamp for a new
 * one and returns the previous value, so callers can work out the gap since the last call. The
 * values live in a TimeStore that is built from AppLifecycleMonitor.application on the first
 * getInstance call.
 */
package app.discover.adapter;

public class DurationTracker {
    public static final String logTag = StringDecryptor.decrypt("");

    /**************** 单例 ****************/
    private static volatile DurationTracker instance = null;

    /**
     * Double-checked locking. The volatile field keeps other threads from seeing a half-built
     * instance.
     */
    public static DurationTracker getInstance() {
        if (instance == null) {
            synchronized (DurationTracker.class) {
                if (instance == null) {
                    instance = new DurationTracker();
                }
            }
        }
        return instance;
    }

    private DurationTracker() {
        timeStore = new TimeStore(AppLifecycleMonitor.application);
    }


    /**************** API methods ****************/

    public long recordDelta(long currentTimeMillis) {
        // 获取最近一次记录的时间戳
        long lastTimeMillis = timeStore.get(StringDecryptor.decrypt(""));

        // 保存当前时间
        timeStore.put(StringDecryptor.decrypt(""), currentTimeMillis);

        DebuggableLog.log(logTag, StringDecryptor.decrypt("") + lastTimeMillis + StringDecryptor.decrypt("") + (currentTimeMillis - lastTimeMillis));

        return lastTimeMillis;
    }

    /**
     * Works like recordDelta, but the key is a prefix with the code appended, so each code keeps
     * its own last time. For example, a stored 1000 and now 4000 logs a gap of 3000 and returns
     * 1000.
     */
    public long recordDeltaFor(int code, long now) {
        String keyName = StringDecryptor.decrypt("") + code;
        long lastTimeMillis = timeStore.get(keyName);
        timeStore.put(keyName, now);

        DebuggableLog.log(logTag, StringDecryptor.decrypt("") + keyName + StringDecryptor.decrypt("") + (now - lastTimeMillis));

        return lastTimeMillis;
    }

    /**************** data members ****************/

    private TimeStore timeStore;
}
