package app.discover.adapter;

/**
 * The stats reporter's own values between runs (server time offset and its flag, the last send time,
 * pending data, the alarm period, each cache rule's last send), kept in the app's "stats" key-value store.
 */
public final class StatsPrefs {
    private static final String STORE_NAME = "stats";
    private static final String KEY_ALARM_PERIOD = "alarm_period";
    private static final String PREFIX_RULE_TIME = "rule_time_";
    private static final StatsPrefs INSTANCE = new StatsPrefs();

    public static StatsPrefs getInstance() {
        return INSTANCE;
    }

    private StatsPrefs() {
    }

    private KeyValueStore store() {
        return KeyValueStore.get(STORE_NAME);
    }

    long getFlag(String key) {
        return store().getLong(key, 0L);
    }

    /** TimerReceiver clears the server-time flag when the device clock is changed. */
    public void setFlag(String key, long value) {
        store().put(key, value);
    }

    long getSetting(String key) {
        return store().getLong(key, 0L);
    }

    void setCount(String key, long value) {
        store().put(key, value);
    }

    String getText(String key) {
        return store().getString(key, "");
    }

    void setText(String key, String value) {
        store().put(key, value);
    }

    long getDefaultLong() {
        return store().getLong(KEY_ALARM_PERIOD, 0L);
    }

    void setDefaultLong(long value) {
        store().put(KEY_ALARM_PERIOD, value);
    }

    long getTimestamp(String ruleName) {
        return store().getLong(PREFIX_RULE_TIME + ruleName, 0L);
    }

    void setTimestamp(String ruleName, long time) {
        store().put(PREFIX_RULE_TIME + ruleName, time);
    }
}
