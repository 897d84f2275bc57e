/*
 * A lazily created singleton over a PrefsStore that keeps start times across runs. swapStoredTime
 * replaces one global value and swapKeyedTime one value per normalized key; each returns the value
 * that was there before. PrefsStore reads missing keys as 0, so the first swap for any key returns
 * 0.
 */
package app.discover.adapter;

/**
 * AdTimingStore类负责保存上次记录的时间，以及按键区分的时间。
 * 它采用单例模式。
 */
public class AdTimingStore {

    /**
     * 用于日志记录的标签。
     */
    public static final String TAG = StringDecryptor.decrypt("");

    /**
     * Built from Analytics.application when the singleton is first created. If that is still null,
     * reads return 0 and writes are dropped for the life of the instance.
     */
    private PrefsStore prefs = new PrefsStore(Analytics.application);

    private volatile static AdTimingStore instance;

    /**
     * 获取AdTimingStore的单例实例。
     */
    public static AdTimingStore getInstance() {
        if (instance == null) {
            synchronized (AdTimingStore.class) {
                // The second check inside the lock stops two threads from creating separate
                // instances.
                if (instance == null) {
                    instance = new AdTimingStore();
                }
            }
        }
        return instance;
    }

    private AdTimingStore() {}

    /**
     * 保存新的时间，并返回上次保存的时间。
     * @param value 当前时间（毫秒）。
     * @return 上次保存的时间（毫秒）。
     */
    public long swapStoredTime(long value) {
        // For example, with 1000 stored and value 4000, it stores 4000, returns 1000 and logs a
        // difference of 3000.
        long lastSave = prefs.getLong(StringDecryptor.decrypt(""));
        prefs.putLong(StringDecryptor.decrypt(""), value);
        DebugLog.debugLog(TAG, StringDecryptor.decrypt("") + lastSave + StringDecryptor.decrypt("") + (value - lastSave));
        return lastSave;
    }

    /**
     * 根据键值存储时间，并返回上次存储的时间。
     * @param key 键值，用于唯一标识时间的存储位置。
     * @param value 当前存储的时间（毫秒）。
     * @return 上次存储的时间（毫秒）。
     */
    public long swapKeyedTime(String key, long value) {
        // A null key becomes the prefix followed by the text null through concatenation.
        key = StringDecryptor.decrypt("") + normalizeKey(key);
        long lastSave = prefs.getLong(key);
        prefs.putLong(key, value);
        DebugLog.debugLog(TAG, StringDecryptor.decrypt("") + key + StringDecryptor.decrypt("") + (value - lastSave));
        return lastSave;
    }

    /**
     * 规范化键值：转为大写后按包含的片段映射为固定值。
     * @param key 原始键值。
     * @return 规范化后的键值。
     */
    private String normalizeKey(String key) {
        if (key != null) {
            // The input is upper-cased before matching, so the checks see its upper-case form.
            key = key.toUpperCase();
            // The first matching fragment wins, so the order matters when a key contains several
            // fragments; a key with no match stays upper-cased.
            if (key.contains(StringDecryptor.decrypt(""))) {
                key = StringDecryptor.decrypt("");
            } else if (key.contains(StringDecryptor.decrypt(""))) {
                key = StringDecryptor.decrypt("");
            } else if (key.contains(StringDecryptor.decrypt(""))) {
                key = StringDecryptor.decrypt("");
            } else if (key.contains(StringDecryptor.decrypt(""))) {
                key = StringDecryptor.decrypt("");
            } else if (key.contains(StringDecryptor.decrypt(""))) {
                key = StringDecryptor.decrypt("");
            } else if (key.contains(StringDecryptor.decrypt(""))) {
                key = StringDecryptor.decrypt("");
            } else if (key.contains(StringDecryptor.decrypt(""))) {
                key = StringDecryptor.decrypt("");
            } else if (key.contains(StringDecryptor.decrypt(""))) {
                key = StringDecryptor.decrypt("");
            } else if (key.contains(StringDecryptor.decrypt(""))) {
                key = StringDecryptor.decrypt("");
            } else if(key.contains(StringDecryptor.decrypt(""))) {
                key = StringDecryptor.decrypt("");
            }
        }
        // A null input is returned unchanged.
        return key;
    }
}
