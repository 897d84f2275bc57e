package app.discover.adapter;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Learns how far the device clock is from the stats server's. The first event after start, or after
 * TimerReceiver has cleared the flag on a clock change, asks the server once on a background thread (the
 * Date of its answer) and keeps the offset; events and uploads then carry the server's time.
 */
final class TimeSyncer {
    private final ReportConfig config;
    private final AtomicBoolean syncing = new AtomicBoolean();

    TimeSyncer(ReportConfig config) {
        this.config = config;
    }

    void scheduleSync() {
        if (StatsPrefs.getInstance().getFlag(StatsReporter.offsetFlagKeyName) == 1L || !syncing.compareAndSet(false, true)) {
            return;
        }
        new Thread(() -> {
            try {
                sync();
            } finally {
                syncing.set(false);
            }
        }, "stats-time-sync").start();
    }

    private void sync() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL("https://" + config.getBaseUrl() + ":" + config.getHttpsPort() + "/").openConnection();
            connection.setRequestMethod("HEAD");
            connection.setConnectTimeout(config.getConnectTimeout() * 1000);
            connection.setReadTimeout(config.getReadTimeout() * 1000);
            long sent = System.currentTimeMillis();
            connection.getResponseCode();
            long received = System.currentTimeMillis();
            long serverTime = connection.getDate();
            if (serverTime > 0L) {
                StatsPrefs.getInstance().setCount(StatsReporter.serverTimeOffsetKey, serverTime - (sent + received) / 2);
                StatsPrefs.getInstance().setFlag(StatsReporter.offsetFlagKeyName, 1L);
            }
        } catch (IOException e) {
            if (config.isDebug()) {
                e.printStackTrace();
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
