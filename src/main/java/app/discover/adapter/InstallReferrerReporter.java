/*
 * Turns one install-referrer result into a single "referrer_install_referrer_info" analytics event
 * through the app's analytics logger. It is called only from the listener's setup callback.
 */
package app.discover.adapter;

import java.util.HashMap;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

/**
 * 上报安装来源信息。
 */
public final class InstallReferrerReporter {

    public static final InstallReferrerReporter INSTANCE = new InstallReferrerReporter();

    private InstallReferrerReporter() {
    }

    public final void reportInstallReferrer(long sinceInstall, long timeStamp, long sinceFetch, Long clickTimestamp, Long installBeginTimestamp, String installReferrer, String campaign, String source) {
        Intrinsics.checkNotNullParameter(source, "source");
        Map params = new HashMap();
        params.put("np_time_since_install", Long.valueOf(sinceInstall));
        params.put("np_time_since_fetch", Long.valueOf(sinceFetch));
        params.put("np_time_stamp", Long.valueOf(timeStamp));
        // Nulls are replaced with "" for strings and with 0 for timestamps, so every key is always
        // present in the event. A missing click timestamp therefore shows up as 0 seconds.
        params.put("install_referrer", installReferrer == null ? "" : installReferrer);
        params.put("campaign", campaign == null ? "" : campaign);
        params.put("referrer_click_timestamp_seconds", Long.valueOf(clickTimestamp == null ? 0L : clickTimestamp.longValue()));
        params.put("install_begin_timestamp_seconds", Long.valueOf(installBeginTimestamp != null ? installBeginTimestamp.longValue() : 0L));
        // source is required, because it was checked non-null above, and is copied as given.
        params.put("source", source);
        AppContextHolder.INSTANCE.getAnalytics().logEvent("referrer_install_referrer_info", params);
    }
}
