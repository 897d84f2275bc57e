/*
 * Persists per-type sampling state through a PrefsHelper file: the last upload time and the keep
 * ratio. Each value is stored under a key built from a prefix plus the type.
 */
package app.discover.adapter;

public class PrefsSamplingStore implements SamplingStore {

    private static final String LAST_SEND_KEY = StringDecryptor.decrypt("");
    private static final String TIMESTAMP_PREFIX = StringDecryptor.decrypt("");
    private static final String RATIO_PREFIX = StringDecryptor.decrypt("");
    private static final String GLOBAL_RATIO_KEY = StringDecryptor.decrypt("");

    private PrefsHelper prefs;

    public PrefsSamplingStore() {
        prefs = new PrefsHelper(StringDecryptor.decrypt(""));
    }

    @Override
    public long getLastTime(String type) {
        // Returns zero for a type never sent, so its first batch is not held back by the
        // dispatcher's hourly limit.
        return prefs.getLong(timestampKey(type), 0);
    }

    @Override
    public void setLastTime(String type, long time) {
        prefs.putLong(timestampKey(type), time);
    }

    @Override
    public float getRatio(String type) {
        // A type without a ratio of its own falls back to the global ratio entry, and that falls
        // back to 1.0, which keeps every event.
        float globalRatio = prefs.getFloat(ratioKey(GLOBAL_RATIO_KEY), 1.0f);
        return prefs.getFloat(ratioKey(type), globalRatio);
    }

    @Override
    public void setRatio(String type, float ratio) {
        prefs.putFloat(ratioKey(type), ratio);
    }

    private String timestampKey(String type) {
        return TIMESTAMP_PREFIX + type;
    }

    private String ratioKey(String type) {
        return RATIO_PREFIX + type;
    }

}
