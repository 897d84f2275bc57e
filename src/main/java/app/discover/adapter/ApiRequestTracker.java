/*
 * Builds analytics events named api_request around each HTTP call and hands them to
 * ScreenEventTracker.track. A caller sends reportBegin before the request and reportEnd after it,
 * or reportEnd$default when the content length is unknown. Both attach the current network type
 * and connectivity, read through the app context at the moment of reporting. getErrorCode2 and
 * getRespTime2 turn a caught throwable into the error_code and res_time values that reportEnd
 * takes, falling back to -1.
 */
package app.discover.adapter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

import retrofit2.HttpException;

/**
 * API 请求追踪器
 * 统一管理 HTTP 请求的埋点逻辑
 */
public final class ApiRequestTracker {
    /**
     * Single shared instance; the private constructor keeps it the only one, and the report
     * methods read network state through it.
     */
    public static final ApiRequestTracker INSTANCE = new ApiRequestTracker();

    private ApiRequestTracker() {
    }

    /**
     * 上报请求开始事件
     *
     * @param path 请求路径
     */
    public final void reportBegin(String path) {
        // Begin events carry only path, status, network and VPN fields; duration, result and error
        // data are sent only by reportEnd.
        ScreenEventTracker analytics = ScreenEventTracker.INSTANCE;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("path", path);
        params.put("status", "begin");
        params.put("network_type", INSTANCE.getNetworkType());
        params.put("net_status", INSTANCE.isNetworkConnected());
        // use_vpn is filled from IpAddressHelper.isNetworkConnected(), not from the DeviceUtils
        // check that feeds net_status.
        params.put("use_vpn", IpAddressHelper.INSTANCE.isNetworkConnected());
        Unit unit = Unit.INSTANCE;
        Map eventParams = params;
        analytics.track("api_request", eventParams);
    }

    /**
     * 上报请求结束事件（成功或失败）
     */
    public static void reportEnd$default(ApiRequestTracker tracker, String path, String params, boolean success, long duration, int errorCode, String errorInfo, long requestTime, boolean isEncrypted, long contentLength, int mask, Object marker) {
        // Bit 256 of mask marks the ninth argument, contentLength, as omitted: it becomes 0, so
        // reportEnd leaves the content_length key out. No other mask bit is examined, so all other
        // arguments are passed on as given.
        if ((mask & 256) != 0) {
            contentLength = 0L;
        }

        tracker.reportEnd(path, params, success, duration, errorCode, errorInfo, requestTime, isEncrypted, contentLength);
    }

    public final void reportEnd(String path, String params, boolean success, long duration, int errorCode, String errorInfo, long requestTime, boolean isEncrypted, long contentLength) {
        ScreenEventTracker analytics = ScreenEventTracker.INSTANCE;
        HashMap<String, Object> params2 = new HashMap<>();
        params2.put("path", path);
        params2.put("status", "end");
        params2.put("params", params);
        // result is sent as the integer 1 or 0, not as a boolean.
        if (success) {
            params2.put("result", (Object) 1);
        } else {
            params2.put("result", (Object) 0);
        }

        params2.put("duration", (Object) duration);
        params2.put("error_code", (Object) errorCode);
        params2.put("error_info", errorInfo);
        boolean netStatus = INSTANCE.isNetworkConnected();
        params2.put("net_status", netStatus);
        params2.put("network_type", INSTANCE.getNetworkType());
        params2.put("res_time", (Object) requestTime);
        // The isEncrypted flag is reported under the key page_finish.
        params2.put("page_finish", isEncrypted);
        params2.put("use_vpn", (Object) IpAddressHelper.INSTANCE.isNetworkConnected());
        // Zero or negative lengths are treated as unknown and the key is left out entirely, e.g.
        // the 0 set by reportEnd$default.
        if (contentLength > 0) {
            params2.put("content_length", contentLength);
        }

        RequestConfig requestConfig = ServerConfigHolder.getApiConfig();
        // When no API config is available, dns_abtest_value falls back to false instead of
        // throwing.
        params2.put("dns_abtest_value", (Object) (requestConfig != null ? requestConfig.isSecure() : false));
        params2.put("dns_lookup_type", (Object) SpeedIpManager.Companion.getInstance().isOtherAvailable());

        Unit unit = Unit.INSTANCE;
        analytics.track("api_request", (Map) params2);
    }

    /**
     * Compares the resolver's numeric type against each resolver constant in turn; the first match
     * wins, and a value matching none stays unknown.
     */
    private final String getNetworkType() {
        String networkName = "unknown";
        int networkType = NetworkTypeResolver.INSTANCE.getNetworkType((Context) AppContextHolder.INSTANCE.getContext());
        if (networkType == NetworkTypeResolver.INSTANCE.getNetwork2G()) {
            networkName = "2G";
        } else if (networkType == NetworkTypeResolver.INSTANCE.getNetwork3G()) {
            networkName = "3G";
        } else if (networkType == NetworkTypeResolver.INSTANCE.getNetwork4G()) {
            networkName = "4G";
        } else if (networkType == NetworkTypeResolver.INSTANCE.getNetworkOther()) {
            networkName = "wwan";
        } else if (networkType == NetworkTypeResolver.INSTANCE.getNetworkWifi()) {
            networkName = "wifi";
        } else if (networkType == NetworkTypeResolver.INSTANCE.getNetworkNone()) {
            networkName = "none";
        }

        return networkName;
    }

    /**
     * True when DeviceUtils reports a usable network for the application context; it is read fresh
     * on every report.
     */
    private final boolean isNetworkConnected() {
        return DeviceUtils.INSTANCE.isNetworkAvailable((Context) AppContextHolder.INSTANCE.getContext());
    }

    public final int getErrorCode2(Throwable error) {
        // For HttpException this is the HTTP status; for ApiResponseException, its own code; for anything
        // else, including null, -1.
        return error instanceof HttpException ? ((HttpException) error).code() : (error instanceof ApiResponseException ? ((ApiResponseException) error).getErrorCode() : -1);
    }

    public final long getRespTime2(Throwable error) {
        long respTime;
        // Only ApiResponseException carries a response time. Every other throwable, including
        // HttpException, yields -1.
        if (error instanceof HttpException) {
            respTime = -1L;
            return respTime;
        } else {
            if (error instanceof ApiResponseException) {
                respTime = ((ApiResponseException) error).getRespTime();
            } else {
                respTime = -1L;
            }

            return respTime;
        }
    }
}
