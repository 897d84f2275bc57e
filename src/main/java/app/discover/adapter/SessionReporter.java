/*
 * Flattens a SessionStats snapshot into a key-value map and sends it as one event to the listener
 * held in AppState.statsListener. report fills the map through fillStats, adds the stop flag, and
 * on stop also adds the elapsed time since the session start. When no listener is set, the map is
 * built and then dropped.
 */
package app.discover.adapter;

import java.util.HashMap;
import java.util.Map;

public final class SessionReporter {

    public static final SessionReporter INSTANCE = new SessionReporter();

    private SessionReporter() {
    }

    /**
     * Keys go into a HashMap, so a repeated key keeps only its last value. Example for the total:
     * start time 10000 and TimeProvider now at 70000 give 60000.
     */
    public final void report(SessionStats stats, boolean stop) {
        Map<String, Object> params = new HashMap<>();
        fillStats(params, stats);
        params.put(StringDecryptor.decrypt(""), stop);
        if (stop) {
            long totalTime = TimeProvider.getTimeMillis() - stats.getStartTime();
            params.put(StringDecryptor.decrypt(""), Long.valueOf(totalTime));
        }
        // The listener is read once into a local, so the null check and the call use the same
        // reference.
        AdStatsTracker listener = AppState.statsListener;
        if (listener != null) {
            listener.trackEvent(StringDecryptor.decrypt(""), params);
        }
    }

    /**
     * The three nullable strings are added only when present, so the map never maps those keys to
     * null. The report timestamp here comes from System.currentTimeMillis, while report measures
     * the total with TimeProvider.
     */
    private void fillStats(Map<String, Object> params, SessionStats stats) {
        params.put(StringDecryptor.decrypt(""), stats.getNetworkState());
        params.put(StringDecryptor.decrypt(""), stats.getScreenState());
        params.put(StringDecryptor.decrypt(""), stats.getLockState());
        params.put(StringDecryptor.decrypt(""), stats.isForeground());
        params.put(StringDecryptor.decrypt(""), stats.isCharging());
        params.put(StringDecryptor.decrypt(""), stats.isInteractive());
        params.put(StringDecryptor.decrypt(""), stats.getLastShowTime());
        params.put(StringDecryptor.decrypt(""), stats.getShowCount());
        params.put(StringDecryptor.decrypt(""), stats.getLastClickTime());
        params.put(StringDecryptor.decrypt(""), stats.isClicked());
        params.put(StringDecryptor.decrypt(""), stats.getStartTime());
        params.put(StringDecryptor.decrypt(""), System.currentTimeMillis());
        String impHash = stats.getImpHash();
        if (impHash != null) {
            params.put(StringDecryptor.decrypt(""), impHash);
        }
        params.put(StringDecryptor.decrypt(""), stats.getImpCount());
        params.put(StringDecryptor.decrypt(""), stats.getClickCount());
        String screenStateName = stats.getScreenStateName();
        if (screenStateName != null) {
            params.put(StringDecryptor.decrypt(""), screenStateName);
        }
        // Each of the four interval stats objects adds two entries, a duration and a count.
        params.put(StringDecryptor.decrypt(""), stats.getWifiStats().getDuration());
        params.put(StringDecryptor.decrypt(""), stats.getWifiStats().getCount());
        params.put(StringDecryptor.decrypt(""), stats.getMobileStats().getDuration());
        params.put(StringDecryptor.decrypt(""), stats.getMobileStats().getCount());
        params.put(StringDecryptor.decrypt(""), stats.getScreenOnStats().getDuration());
        params.put(StringDecryptor.decrypt(""), stats.getScreenOnStats().getCount());
        params.put(StringDecryptor.decrypt(""), stats.getScreenOffStats().getDuration());
        params.put(StringDecryptor.decrypt(""), stats.getScreenOffStats().getCount());
        String sourceHash = stats.getSourceHash();
        if (sourceHash != null) {
            params.put(StringDecryptor.decrypt(""), sourceHash);
        }
        params.put(StringDecryptor.decrypt(""), stats.getSourceCount());
        params.put(StringDecryptor.decrypt(""), stats.getSourceTime());
    }

}
