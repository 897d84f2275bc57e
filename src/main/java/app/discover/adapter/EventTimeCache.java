/*
 * Keeps lists of event timestamps under an int key and under a string key, and counts how many
 * fall inside a recent window: 30 minutes for int keys and 15 seconds for string keys.
 * addTimestamp stamps both maps with the same current time. The count methods first prune entries
 * outside the window and then return the list size. Only the int map is restored from ObjectStore
 * at construction and written back on a background thread after each int count; the string map
 * exists only in memory.
 */
package app.discover.adapter;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 事件时间缓存
 */
public class EventTimeCache {
    public static final String logTag = StringDecryptor.decrypt("");
    private static final String cacheTag = StringDecryptor.decrypt("");

    /**
     * Restored from ObjectStore when possible. Entries are added in addTimestampById and removed
     * only by pruneExpired.
     */
    private ConcurrentHashMap<Integer, CopyOnWriteArrayList<Long>> intTimestamps; // 以int为key, 时间戳列表作为值

    /**
     * 30 * 60 * 1000 = 1,800,000 ms. Any int-key timestamp further than this from the current time
     * is pruned.
     */
    private int expireMillis = 30 * 60 * 1000; // 30分钟

    /**************** 单例 ****************/
    private static volatile EventTimeCache instance = null;

    public static EventTimeCache getInstance() {
        if (instance == null) {
            synchronized (EventTimeCache.class) {
                if (instance == null) {
                    instance = new EventTimeCache();
                }
            }
        }
        return instance;
    }

    private ConcurrentHashMap<String, CopyOnWriteArrayList<Long>> stringTimestamps;
    /**
     * 15 * 1000 = 15,000 ms, which is the pruning window for the string-key map.
     */
    private int stringExpireMillis = 15 * 1000; // 15秒

    private ExecutorService executor;

    public EventTimeCache() {
        DebuggableLog.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        executor = Executors.newCachedThreadPool();

        // 恢复缓存timestaps内容
        Object object = ObjectStore.load(StringDecryptor.decrypt(""));

        // A stored object that is not a ConcurrentHashMap fails the cast and falls back to an
        // empty map. The element types are erased, so they are not checked here.
        if (object != null) {
            try {
                intTimestamps = (ConcurrentHashMap<Integer, CopyOnWriteArrayList<Long>>) object;
                DebuggableLog.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + intTimestamps.toString());
            } catch (Exception e) {
                intTimestamps = new ConcurrentHashMap<>();
            }
        } else {
            intTimestamps = new ConcurrentHashMap<>();
        }

        stringTimestamps = new ConcurrentHashMap<>();
    }

    /**************** 添加时间戳 ****************/
    public void addTimestamp(int keyInt, String keyString) {
        // A single timestamp feeds both maps, so the int entry and the string entry for one event
        // hold the same value.
        Long timestamp = System.currentTimeMillis();



        addTimestampById(timestamp, keyInt);
        addTimestampByName(timestamp, keyString);
    }


    /**
     * Appends to the key's list, or creates a one-element list for a new key. Nothing is pruned or
     * persisted here; that waits for countRecentById.
     */
    private void addTimestampById(Long timestamp, int keyInt) {
        // 记录查询到的缓存
        CopyOnWriteArrayList<Long> cacheListByInt = null;
        // 如果缓存中存在数据, 则添加进数组中
        if (intTimestamps.containsKey(keyInt)) {
            cacheListByInt = intTimestamps.get(keyInt);

            if (cacheListByInt != null) {
                cacheListByInt.add(timestamp);
            }
        } else {
            cacheListByInt = new CopyOnWriteArrayList<>();
            cacheListByInt.add(timestamp);
            intTimestamps.put(keyInt, cacheListByInt);
        }

        DebuggableLog.log(logTag, StringDecryptor.decrypt("") + keyInt + StringDecryptor.decrypt("") + (cacheListByInt == null ? null : cacheListByInt.toString()));
    }

    private void addTimestampByName(Long timestamp, String keyString) {
        // Null or empty names are skipped, so such events are recorded only in the int map.
        if (TextUtils.isEmpty(keyString))
            return;

        // 记录查询到的缓存
        CopyOnWriteArrayList<Long> cacheListByString = null;

        if (stringTimestamps.containsKey(keyString)) {
            cacheListByString = stringTimestamps.get(keyString);

            if (cacheListByString != null) {
                cacheListByString.add(timestamp);
            }
        } else {
            cacheListByString = new CopyOnWriteArrayList<>();
            cacheListByString.add(timestamp);
            stringTimestamps.put(keyString, cacheListByString);
        }

        DebuggableLog.log(logTag, StringDecryptor.decrypt("") + keyString + StringDecryptor.decrypt("") + (cacheListByString == null ? null : cacheListByString.toString()));
    }

    /**************** 检查时间戳是否过期 ****************/
    public int countRecentById(int key) {
        // A key that was never seen counts as 1, not 0. A known key whose entries have all expired
        // returns 0, because pruneExpired then reports the size after removal.
        int cacheSize = 1;  // 默认是1

        if (intTimestamps.containsKey(key)) {
            CopyOnWriteArrayList<Long> timestamps = intTimestamps.get(key);
            cacheSize = pruneExpired(timestamps, expireMillis);
            DebuggableLog.log(logTag, StringDecryptor.decrypt("") + cacheSize);

            // Saving happens only here, not on add. Timestamps added since the last count are
            // written at the next int count for any key.
            persistAsync();
        }

        return cacheSize;
    }

    /**
     * Same as countRecentById, but with the 15-second window. A null key returns 1, and nothing is
     * saved because this map is memory-only.
     */
    public int countRecentByName(String key) {
        int cacheSize = 1;  // 默认是1

        if (key == null)
            return cacheSize;

        if (stringTimestamps.containsKey(key)) {
            CopyOnWriteArrayList<Long> timestamps = stringTimestamps.get(key);
            cacheSize = pruneExpired(timestamps, stringExpireMillis);
            DebuggableLog.log(logTag, StringDecryptor.decrypt("") + cacheSize);
        }

        return cacheSize;
    }

    /**
     * Each call queues a separate save of the whole int map on the cached pool. Saves are not
     * merged, so several may run at the same time.
     */
    private void persistAsync() {
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // 保存缓存timestamps内容
                    ObjectStore.save(StringDecryptor.decrypt(""), intTimestamps);
                }
            });
        }
    }

    // 删除过期记录，并返回缓存的大小
    private int pruneExpired(CopyOnWriteArrayList<Long> timestamps, int expiredTime) {
        // Returns 1 for a null or empty list; otherwise it returns the size after pruning, which
        // can be 0.
        int cacheSize = 1;

        if (timestamps != null && timestamps.size() > 0) {
            ArrayList<Long> ignores = new ArrayList<>();

            // 过期的时间戳
            try {
                // Iterates a snapshot of the copy-on-write list, so entries added during the loop
                // are not examined and are kept.
                for (Long timestamp : timestamps) {
                    long currentMillis = System.currentTimeMillis();
                    long disparity = currentMillis - timestamp;

                    // Both directions count, so a timestamp more than the window in the future is
                    // also pruned. With a window of 15000 and now at 100000, a stamp of 80000 (gap
                    // 20000) is removed and 90000 (gap 10000) is kept.
                    if (Math.abs(disparity) > expiredTime) {
                        ignores.add(timestamp);
                    }
                }
            } catch (Exception ignored) {
            }

            DebuggableLog.log(logTag, StringDecryptor.decrypt("") + ignores.size() + StringDecryptor.decrypt("") + ignores.toString());

            // 删除过期的缓存
            timestamps.removeAll(ignores);
            cacheSize = timestamps.size();
        }

        return cacheSize;
    }
}
