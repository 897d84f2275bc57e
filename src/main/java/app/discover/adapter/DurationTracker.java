package app.discover.adapter;

public class DurationTracker {
    public static final String logTag = StringCipher.decrypt("");

    /**************** 单例 ****************/
    private static volatile DurationTracker instance = null;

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
        timeStore = new TimeStore(ActivityTracker4.application);
    }


    /**************** API methods ****************/

    public long recordDelta(long currentTimeMillis) {
        // 获取最近一次记录的时间戳
        long lastTimeMillis = timeStore.get(StringCipher.decrypt(""));

        // 保存当前时间
        timeStore.put(StringCipher.decrypt(""), currentTimeMillis);

        DebugLog2.log(logTag, StringCipher.decrypt("") + lastTimeMillis + StringCipher.decrypt("") + (currentTimeMillis - lastTimeMillis));

        return lastTimeMillis;
    }

    public long recordDeltaFor(int code, long now) {
        String keyName = StringCipher.decrypt("") + code;
        long lastTimeMillis = timeStore.get(keyName);
        timeStore.put(keyName, now);

        DebugLog2.log(logTag, StringCipher.decrypt("") + keyName + StringCipher.decrypt("") + (now - lastTimeMillis));

        return lastTimeMillis;
    }

    /**************** data members ****************/

    private TimeStore timeStore;
}
