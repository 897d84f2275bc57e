/*
 * Static entry point for event reporting. init validates a ReportConfig, stores it, records a last
 * send time and starts the alarm. After that, recordEvent checks the app and event keys, adds
 * timestamps, time offsets, SIM and network operator codes and a stored data string to the
 * caller's map, and queues it on a lazily created EventCacheManager. The TimeSyncer and
 * EventCacheManager singletons are built from config on first use, so the other entry points need
 * init first.
 */
package app.discover.adapter;

import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class StatsReporter {
    private static final String timestampKey = StringDecryptor.decrypt("");
    private static final String timezoneOffsetKey = StringDecryptor.decrypt("");
    static final String serverTimeOffsetKey = StringDecryptor.decrypt("");
    private static final String simOperatorKey = StringDecryptor.decrypt("");
    private static final String networkOperatorKey = StringDecryptor.decrypt("");
    private static final String dataKey = StringDecryptor.decrypt("");
    private static final String offsetFlagKey = StringDecryptor.decrypt("");
    private static final String lastSendTimeKey = StringDecryptor.decrypt("");
    /**
     * Set only by init after validateConfig passes; while it is null, the lazy getters throw
     * IllegalStateException.
     */
    static ReportConfig config;
    /** The single store instance—loaded lazily once config is set */
    private static volatile TimeSyncer store;
    /** The single uploader instance, created lazily once config is set */
    private static volatile EventCacheManager uploader;
    /**
     * Keys already seen by checkKey for types 1 and 2; a listed key skips the pattern check.
     */
    public static CopyOnWriteArrayList<String> registeredAppKeys = new CopyOnWriteArrayList<>();
    public static CopyOnWriteArrayList<String> registeredEventKeys = new CopyOnWriteArrayList<>();
    /** Current alarm scheduler strategy */
    private static volatile PeriodicScheduler alarmScheduler;
    /**
     * Operator codes from the last TelephonyManager lookup. The lookup time starts at 0, so the
     * first event always queries.
     */
    private static String cachedSimOperator = "";
    private static String cachedNetworkOperator = "";
    private static long lastOperatorLookupTime = 0L;
    static final String offsetFlagKeyName = StringDecryptor.decrypt("");

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two threads from each creating an
     * uploader.
     */
    public static EventCacheManager getUploader() {
        if (uploader == null) {
            synchronized (StatsReporter.class) {
                if (uploader == null) {
                    if (config == null) {
                        throw new IllegalStateException(StringDecryptor.decrypt(""));
                    }
                    uploader = new EventCacheManager(config);
                }
            }
        }
        return uploader;
    }

    /**
     * Throws IllegalArgumentException on the first broken rule. It needs a context, an app id
     * matching the type-3 pattern, both ports in 1..65535, retention days and retries of at least
     * 1, an existing storage dir, a send interval of at least 1 or exactly -1, non-null extra keys
     * and a non-negative alarm period.
     */
    private static void validateConfig(ReportConfig cfg) {
        if (ContextHolder.getContext() == null) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
        checkKey(cfg.getAppId(), 3);  // name check
        if (cfg.getHttpPort() < 1 || cfg.getHttpPort() > 65535) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
        if (cfg.getHttpsPort() < 1 || cfg.getHttpsPort() > 65535) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
        if (cfg.getRetentionDays() < 1) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
        if (cfg.getMaxRetries() < 1) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
        File dir = cfg.getStorageDir();
        if (!dir.exists()) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
        // Without a resource key an asset name is required. The asset must be either a non-empty
        // file in the app files area or openable from the app's assets, which are opened only when
        // that file is missing or empty.
        if (cfg.getResourceKey() == null) {
            if (cfg.getAssetName() == null) {
                throw new IllegalArgumentException(StringDecryptor.decrypt(""));
            }
            File f = ContextHolder.getContext().getFileStreamPath(cfg.getAssetName());
            if (!f.exists() || f.length() == 0L) {
                try {
                    ContextHolder.getContext().getAssets().open(cfg.getAssetName());
                } catch (IOException e) {
                    throw new IllegalArgumentException(StringDecryptor.decrypt(""), e);
                }
            }
        }
        if (cfg.getSendIntervalMs() < 1 && cfg.getSendIntervalMs() != -1) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
        if (cfg.getExtraKeys() == null) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
        long count = cfg.getAlarmPeriod();
        if (count < 0L) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
    }

    /**
     * init writes 1 here, not the real time.
     */
    public static void saveLastSendTime(long now) {
        StatsPrefs.getInstance().setCount(lastSendTimeKey, now);
    }

    // Validates a key against the pattern for its type; app and event keys are checked only once.
    private static void checkKey(String key, int type) {
        String pattern = null;
        // Type 3, used for the app id in validateConfig, keeps no list and is checked on every
        // call.
        switch (type) {
            case 1:
                if (registeredAppKeys.contains(key))
                    return;
                registeredAppKeys.add(key);
                pattern = StringDecryptor.decrypt("");
                break;
            case 2:
                if (registeredEventKeys.contains(key))
                    return;
                registeredEventKeys.add(key);
                pattern = StringDecryptor.decrypt("");
                break;
            case 3:
                pattern = StringDecryptor.decrypt("");
        }
        // matches requires the whole key to fit the pattern; an empty key is rejected even if the
        // pattern would accept it.
        if (!key.matches(pattern) || TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException(StringDecryptor.decrypt("") + key + StringDecryptor.decrypt(""));
        }
    }

    /**
     * Mutates params in place, so callers must pass a modifiable map. If a put fails, the error is
     * printed and the event is still queued with the entries added so far.
     */
    public static void recordEvent(String appKey, String eventKey, Map<String, Object> params) {
        checkKey(appKey, 1);
        checkKey(eventKey, 2);
        getStore().scheduleSync();
        long now = System.currentTimeMillis();
        String simOp = cachedSimOperator;
        String netOp = cachedNetworkOperator;
        // Refreshes the operator codes once at least a minute has passed, and Math.abs also
        // refreshes after the clock moves backwards. With a last lookup at 100000, now 130000
        // keeps the cache and now 160000 queries again. On failure the cached codes and lookup
        // time stay as they were, so the next event retries.
        if (Math.abs(now - lastOperatorLookupTime) >= TimeUnit.MINUTES.toMillis(1)) {
            try {
                TelephonyManager tm = (TelephonyManager) ContextHolder.getContext().getSystemService(StringDecryptor.decrypt(""));
                simOp = tm.getSimOperator();
                netOp = tm.getNetworkOperator();
                cachedSimOperator = simOp;
                cachedNetworkOperator = netOp;
                lastOperatorLookupTime = now;
            } catch (Exception e) {
                if (isDebugEnabled()) Log.e(StringDecryptor.decrypt(""), e.toString());
            }
        }
        long offset = 0L;
        try {
            // When the flag is 1, the stored server offset is added to now: an offset of 5000 at
            // now 1000000 gives 1005000. Otherwise the offset stays 0.
            if (StatsPrefs.getInstance().getFlag(offsetFlagKeyName) == 1L) {
                offset = StatsPrefs.getInstance().getSetting(serverTimeOffsetKey);
                offset += now;
            }
        } catch (Exception e) {
            if (isDebugEnabled()) Log.i(StringDecryptor.decrypt(""), e.toString());
        }
        String dataStr = "";
        try {
            dataStr = StatsPrefs.getInstance().getText(dataKey);
        } catch (Exception e) {
            if (isDebugEnabled()) Log.i(StringDecryptor.decrypt(""), e.toString());
        }
        try {
            params.put(timestampKey, now);
            // A zero offset is sent as -1.
            params.put(serverTimeOffsetKey, (offset == 0L ? -1L : offset));
            // The raw offset ignores daylight saving, for example 3600000 for a zone one hour
            // ahead of UTC.
            params.put(timezoneOffsetKey, TimeZone.getDefault().getRawOffset());
            params.put(simOperatorKey, simOp);
            params.put(networkOperatorKey, netOp);
            params.put(dataKey, dataStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the puts, so a null key from the caller throws only after params has already
        // been changed.
        checkMapKeys(params);
        if (isDebugEnabled()) {
            Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + params.toString());
        }
        StatsReporter.getUploader().enqueueEvent(appKey, eventKey, params);
        // In debug mode processing is requested straight away instead of waiting for the alarm.
        if (config.isDebugMode()) {
            StatsReporter.getUploader().scheduleProcessing(true);
        }
    }

    /**
     * A null or empty list stores an empty string. Otherwise each item gets one leading separator
     * and a closing string is appended once; the result replaces the text that recordEvent
     * attaches to events.
     */
    public static void storeDataList(List<String> dataList) {
        StringBuilder sb = new StringBuilder();
        if (dataList != null && dataList.size() != 0) {
            for (String data : dataList) {
                sb.append(StringDecryptor.decrypt(""));
                sb.append(data);
            }
            sb.append(StringDecryptor.decrypt(""));
        }
        StatsPrefs.getInstance().setText(dataKey, sb.toString());
    }

    private static void checkMapKeys(Map<String, Object> params) {
        for (String key : params.keySet()) {
            if (key == null) {
                throw new IllegalArgumentException(StringDecryptor.decrypt(""));
            }
        }
    }

    /**
     * Validation runs before config is assigned, so a rejected config is never stored. Config must
     * be set before rescheduleAlarm, which reads the alarm period from it.
     */
    public static void init(ReportConfig cfg) {
        if (cfg == null) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
        validateConfig(cfg);
        StatsReporter.config = cfg;
        saveLastSendTime(1L);
        rescheduleAlarm();
    }

    /**
     * Requires init, since refreshAlarm uses alarmScheduler and config; enabled2 goes to
     * scheduleProcessing before stored events are processed.
     */
    public static void setEnabled(boolean enabled2) {
        StatsReporter.refreshAlarm();
        StatsReporter.getUploader().scheduleProcessing(enabled2);
        StatsReporter.getUploader().processStoredEvents();
    }

    public static boolean isInitialized() {
        return StatsReporter.config != null;
    }

    /**
     * Uses the same offset rule as recordEvent, but returns plain system time when the flag is not
     * 1.
     */
    public static long getCurrentTime() {
        long offset = 0L;
        if (StatsPrefs.getInstance().getFlag(offsetFlagKeyName) == 1L) {
            offset = StatsPrefs.getInstance().getSetting(serverTimeOffsetKey);
        }
        return System.currentTimeMillis()
                + offset;
    }

    public static TimeSyncer getStore() {
        if (store == null) {
            synchronized (StatsReporter.class) {
                if (store == null) {
                    if (config == null) {
                        throw new IllegalStateException(StringDecryptor.decrypt(""));
                    }
                    store = new TimeSyncer(config);
                }
            }
        }
        return store;
    }

    /**
     * Cancels the previous scheduler only if it still reports scheduled, then always builds a new
     * selector. It stores the period in StatsPrefs so refreshAlarm can detect a change.
     */
    private static void rescheduleAlarm() {
        if (alarmScheduler != null && StatsReporter.alarmScheduler.isScheduled()) {
            alarmScheduler.cancel2(ContextHolder.getContext());
        }
        alarmScheduler = new AlarmSchedulerSelector(config.getAlarmPeriod());
        alarmScheduler.schedule(ContextHolder.getContext(), config.getAlarmPeriod());
        StatsPrefs.getInstance().setDefaultLong(config.getAlarmPeriod());
    }

    /**
     * Compares the configured period with the one stored at the last scheduling. A different
     * non-zero period, such as stored 3600000 against config 7200000, cancels and replaces the
     * scheduler; a zero period cancels it; an equal period leaves the alarm alone.
     */
    private static void refreshAlarm() {
        if (config.getAlarmPeriod() != 0L
                && StatsPrefs.getInstance().getDefaultLong() != config.getAlarmPeriod()) {
            alarmScheduler.cancel2(ContextHolder.getContext());
            alarmScheduler = new AlarmSchedulerSelector(config.getAlarmPeriod());
            alarmScheduler.schedule(ContextHolder.getContext(), config.getAlarmPeriod());
            StatsPrefs.getInstance().setDefaultLong(config.getAlarmPeriod());
        } else if (config.getAlarmPeriod() == 0L) {
            alarmScheduler.cancel2(ContextHolder.getContext());
            StatsPrefs.getInstance().setDefaultLong(config.getAlarmPeriod());
        }
    }

    /**
     * Throws NullPointerException before init because config is null; recordEvent calls it only
     * after getStore has confirmed config is set.
     */
    public static boolean isDebugEnabled() {
        return StatsReporter.config.isDebug();
    }
}
