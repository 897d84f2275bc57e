/*
 * Abstract configuration for StatsReporter. Subclasses supply the app id, app key, debug flags,
 * trust metadata and the upload and active-state callbacks, and may override the defaults returned
 * here. StatsReporter.init validates these values before storing the config, so any override must
 * stay within the ranges it checks.
 */
package app.discover.adapter;


import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class ReportConfig {
    private final String storageDirName = StringDecryptor.decrypt("");
    private final String assetName = StringDecryptor.decrypt("");
    private final int httpPort = 80;
    private final int httpsPort = 443;
    private final String host = StringDecryptor.decrypt("");
    private final int retentionDays = 30;
    private final int maxRetries = 3;
    private final int maxCacheSize = -1;

    public void onError(String errCode, Throwable errMessage) {}
    protected abstract void setActive(boolean active);
    protected abstract boolean isDebug();
    protected boolean isDebugMode() {
        return false;
    }
    protected abstract TrustMeta getTrustMeta();
    protected String getResourceKey() {
        return null;
    }
    protected String getAssetName() {
        return assetName;
    }
    protected String getHost() {
        return host;
    }
    /**
     * One hour by default; StatsReporter accepts values of at least 1 or exactly -1.
     */
    protected long getSendIntervalMs() {
        return TimeUnit.HOURS.toMillis(1);
    }
    /**
     * Returns the app id itself unless a subclass overrides it.
     */
    protected String getBaseUrl() {
        return getAppId();
    }
    protected int getMaxCacheSize() {
       return maxCacheSize;
    }
    protected int getHttpPort() {
        return httpPort;
    }
    protected int getConnectTimeout() {
        return 15000;
    }
    protected int getReadTimeout() {
        return 15000;
    }
    protected long getAlarmInterval() {
        return TimeUnit.HOURS.toMillis(1);
    }
    /**
     * Zero by default, which makes AlarmSchedulerSelector skip scheduling. Values above 60000 ms
     * select RepeatingAlarmScheduler, and validateConfig rejects negative values.
     */
    protected long getAlarmPeriod() { return 0; }
    protected abstract String getAppId();
    protected abstract String getAppKey();
    protected List<String> getExtraKeys() {
        return new ArrayList<>();
    }
    protected int getHttpsPort() {
        return httpsPort;
    }
    protected int getRetentionDays() {
        return retentionDays;
    }
    protected int getMaxRetries() {
        return maxRetries;
    }
    /**
     * Creates the directory under the app files dir on first use. It throws
     * IllegalArgumentException when ContextHolder has no context, so it must not be called before
     * a context is set.
     */
    protected File getStorageDir() {
        if (!ContextHolder.hasContext()) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
        File f = new File(ContextHolder.getContext().getFilesDir(), storageDirName);
        if (!f.exists()) {
            f.mkdir();
        }
        return f;
    }

    protected abstract void onUploadFinished();

    protected boolean isDataEncrypted() {
        return true;
    }
}
