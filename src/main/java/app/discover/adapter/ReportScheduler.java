/*
 * Fills in the inherited ReportConfig hooks. The app key and debug flag come from
 * AppContextHolder, the ports from ApiEndpoint, the app id from RegionResolver, and trust data and
 * the resource key from their providers. A finished upload activates the Activator for the
 * application context, and failures that carry a throwable go to CrashReporter. The alarm period
 * drops to five seconds while a stored timestamp is within the last hour.
 */
package app.discover.adapter;

import android.content.Context;


import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

public final class ReportScheduler extends ReportConfig {
    public static final Companion Companion = new Companion(null);
    private static final int RETRY_COUNT = 3;
    private static final int BATCH_SIZE = 1;
    private static final long THROTTLE_WINDOW_MS = 3600000;
    private static final long THROTTLED_PERIOD_MS = 5000;

    @Override
    protected String getAppKey() {
        return AppContextHolder.INSTANCE.getAppId();
    }

    @Override
    protected boolean isDebug() {
        return AppContextHolder.INSTANCE.isDebug();
    }

    @Override
    protected void onUploadFinished() {
        Context applicationContext = AppContextHolder.INSTANCE.getContext().getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, StringDecryptor.decrypt(""));
        Activator activator = Activator.Provider.get(applicationContext);
        activator.activate();
    }

    @Override
    protected int getHttpPort() {
        return ApiEndpoint.INSTANCE.getPort(false);
    }

    @Override
    protected int getHttpsPort() {
        return ApiEndpoint.INSTANCE.getPort(true);
    }

    @Override
    protected void setActive(boolean active) {
    }

    @Override
    protected String getAppId() {
        return RegionResolver.getRegionCode();
    }

    @Override
    public void onError(String msg, Throwable thr) {
        if (thr != null) {
            CrashReporter.getInstance().report(thr);
        }
    }

    @Override
    protected long getAlarmPeriod() {
        // While throttled this returns THROTTLED_PERIOD_MS (5000 ms); otherwise the parent's
        // period is kept.
        return isThrottled() ? THROTTLED_PERIOD_MS : super.getAlarmPeriod();
    }

    // True when the stored timestamp lies less than an hour in the past.
    private final boolean isThrottled() {
        long now = System.currentTimeMillis();
        // A missing entry reads as 0, so elapsed equals the current epoch time, far above the
        // one-hour window, and the result is false.
        long lastTime = ConfigStore2.FACTORY.getInstance().getLong(StringDecryptor.decrypt(""), 0);
        long elapsed = now - lastTime;
        // Logging happens only when the debug flag is set and does not change the result.
        if (AppContextHolder.INSTANCE.isDebug()) {
            AppContextHolder appContextHolder = AppContextHolder.INSTANCE;
            String decrypt = StringDecryptor.decrypt("");
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            String format = String.format(Locale.US, StringDecryptor.decrypt(""), Arrays.copyOf(new Object[]{Long.valueOf(now), Long.valueOf(lastTime), Long.valueOf(elapsed)}, 3));
            Intrinsics.checkNotNullExpressionValue(format, StringDecryptor.decrypt(""));
            appContextHolder.log(decrypt, format);
        }
        // Example: now 10,000,000 and stored 8,000,000 give elapsed 2,000,000, which is within
        // 3,600,000, so the result is true. A stored time in the future gives a negative elapsed
        // and false.
        return elapsed > 0 && elapsed <= THROTTLE_WINDOW_MS;
    }

    @Override
    protected TrustMeta getTrustMeta() {
        return TrustMetaProvider.INSTANCE.getTrustMeta();
    }

    @Override
    protected String getResourceKey() {
        String lookup = StringTable.INSTANCE.lookup(StringDecryptor.decrypt(""));
        String resourceToken = lookup;
        // A missing table entry becomes an empty string, so callers never receive null.
        return resourceToken == null ? "" : resourceToken;
    }

    @Override
    protected long getSendIntervalMs() {
        // 600000 ms is ten minutes.
        return 600000L;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
