/*
 * Reports the start and end of each API request as an "api_request" event through
 * ScreenEventTracker, with status "begin" or "end" telling the two apart. Both events carry the
 * network label, whether a network is available and IpAddressHelper's connection flag, all read at
 * the moment of the call. The end event adds result, timing, error fields and lookup flags.
 * getErrorCode3 and getResponseTime turn a failure Throwable into the int error code and long
 * response time that trackEnd takes.
 */
package app.discover.adapter;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

import retrofit2.HttpException;

public final class ApiTracker {

    /**
     * Single shared instance; the private constructor keeps it the only one.
     */
    public static final ApiTracker INSTANCE = new ApiTracker();

    private ApiTracker() {
    }

    public final void trackBegin(String path) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("path", path);
        properties.put("status", "begin");
        properties.put("network_type", INSTANCE.getNetworkType());
        properties.put("net_status", INSTANCE.isNetworkOn());
        properties.put("use_vpn", IpAddressHelper.INSTANCE.isNetworkConnected());
        ScreenEventTracker.INSTANCE.track("api_request", properties);
    }

    /**
     * 默认参数桥接：掩码第 9 位（0x100）置位时 contentLenth 取 0
     */
    public static /* synthetic */ void trackEnd$default(final ApiTracker apiTracker, String path, String params, boolean result, long duration, int errorCode, String errorInfo, long resTime, boolean pageFinish, long contentLenth, int i, Object obj) {
        // With this bit set, any passed length becomes 0, which trackEnd then leaves out of the
        // event; other mask bits and obj are ignored.
        if ((i & 256) != 0) {
            contentLenth = 0;
        }
        apiTracker.trackEnd(path, params, result, duration, errorCode, errorInfo, resTime, pageFinish, contentLenth);
    }

    /** trackEnd with contentLenth 0, the value its default bridge gives. */
    public final void trackEnd(String path, String params, boolean result, long duration, int errorCode, String errorInfo, long resTime, boolean pageFinish) {
        trackEnd(path, params, result, duration, errorCode, errorInfo, resTime, pageFinish, 0);
    }

    public final void trackEnd(String path, String params, final boolean result, final long duration, final int errorCode, String errorInfo, final long resTime, final boolean pageFinish, final long contentLenth) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("path", path);
        properties.put("status", "end");
        properties.put("params", params);
        // Stored as 1 or 0 rather than a boolean, e.g. result true gives 1.
        properties.put("result", result ? 1 : 0);
        properties.put("duration", duration);
        properties.put("error_code", errorCode);
        properties.put("error_info", errorInfo);
        properties.put("net_status", INSTANCE.isNetworkOn());
        properties.put("network_type", INSTANCE.getNetworkType());
        properties.put("res_time", resTime);
        properties.put("page_finish", pageFinish);
        properties.put("use_vpn", IpAddressHelper.INSTANCE.isNetworkConnected());
        RequestConfig apiConfig = ServerConfigHolder.getApiConfig();
        // A null config counts as false here.
        properties.put("dns_abtest_value", apiConfig == null ? false : apiConfig.isSecure());
        // Exactly "chapter_content" reads isCdnAvailable; any other path, null included, reads
        // isOtherAvailable, since TextUtils.equals treats null as unequal to a non-null string.
        properties.put("dns_lookup_type", TextUtils.equals(path, "chapter_content") ? SpeedIpManager.Companion.getInstance().isCdnAvailable() : SpeedIpManager.Companion.getInstance().isOtherAvailable());
        // Only positive lengths are added, so 0 (the default) or a negative value leaves
        // content_length out of the event.
        if (contentLenth > 0L) {
            properties.put("content_length", contentLenth);
        }
        ScreenEventTracker.INSTANCE.track("api_request", properties);
    }

    /**
     * Maps NetworkTypeResolver type codes to labels. Any code not matched falls through to "unknown".
     */
    public final String getNetworkType() {
        // Each call queries the resolver with the application context; the checks run in order and
        // the first matching code wins.
        final int netType = NetworkTypeResolver.INSTANCE.getNetworkType((Context) AppContextHolder.INSTANCE.getContext());
        if (netType == NetworkTypeResolver.INSTANCE.getNetwork2G()) {
            return "2G";
        }
        if (netType == NetworkTypeResolver.INSTANCE.getNetwork3G()) {
            return "3G";
        }
        if (netType == NetworkTypeResolver.INSTANCE.getNetwork4G()) {
            return "4G";
        }
        if (netType == NetworkTypeResolver.INSTANCE.getNetworkOther()) {
            return "wwan";
        }
        if (netType == NetworkTypeResolver.INSTANCE.getNetworkWifi()) {
            return "wifi";
        }
        if (netType == NetworkTypeResolver.INSTANCE.getNetworkNone()) {
            return "none";
        }
        return "unknown";
    }

    public final boolean isNetworkOn() {
        // Sent as net_status in both the begin and end events.
        return DeviceUtils.INSTANCE.isNetworkAvailable((Context) AppContextHolder.INSTANCE.getContext());
    }

    /**
     * Returns the HTTP status for HttpException and the API error code for ApiResponseException. Anything
     * else, including null, gives -1.
     */
    public final int getErrorCode3(Throwable throwable) {
        if (throwable instanceof HttpException) {
            return ((HttpException) throwable).code();
        } else if (throwable instanceof ApiResponseException) {
            return ((ApiResponseException)throwable).getErrorCode();
        }
        return -1;
    }

    /**
     * Only ApiResponseException carries a response time. HttpException, null and other throwables give
     * -1.
     */
    public final long getResponseTime(Throwable throwable) {
        return ((throwable instanceof HttpException) || !(throwable instanceof ApiResponseException))
                       ? -1
                       : ((ApiResponseException) throwable).getRespTime();
    }
}
