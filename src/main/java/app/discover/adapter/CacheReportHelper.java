/*
 * Builds analytics events for a cache request and sends them through ScreenEventTracker. Both the
 * begin event and the end event use the event name "cache_request" and differ only by the "status"
 * param. Each call reads the network type and on/off state from ApiTracker at that moment, so the
 * two events can report different network states. The static $default bridges fill omitted
 * trailing arguments from a bit mask and delegate to the instance methods. Those methods turn a
 * null abTest or bid into the same "0" and -1, so both paths yield matching defaults.
 */
package app.discover.adapter;

import java.util.HashMap;

public final class CacheReportHelper {
    /**
     * Shared singleton; the constructor is private, so the static bridges receive this instance as
     * their first argument.
     */
    public static final CacheReportHelper INSTANCE = new CacheReportHelper();

    private CacheReportHelper() {
    }

    // Default-argument bridge: bit 2 defaults abTest to "0", bit 4 defaults bid to -1.
    public static void reportCacheBegin$default(CacheReportHelper cacheReportHelper, String path, String abTest, Integer bid, int mask, Object marker) {
        String abTestValue;
        Integer bidValue;
        if ((mask & 2) != 0) {
            abTestValue = "0";
        } else {
            abTestValue = abTest;
        }
        if ((mask & 4) != 0) {
            bidValue = -1;
        } else {
            bidValue = bid;
        }
        // The bridge only substitutes values; all map building stays in the instance method.
        cacheReportHelper.reportCacheBegin(path, abTestValue, bidValue);
    }

    /**
     * Sends the begin event; a null bid becomes -1 and a null abTest becomes "0", so
     * reportCacheBegin(p, null, null) logs bid=-1 and ab_test="0".
     */
    public final void reportCacheBegin(final String path, final String abTest, final Integer bid) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("path", path);
        params.put("status", "begin");
        params.put("bid", Integer.valueOf(bid == null ? -1 : bid.intValue()));
        params.put("ab_test", abTest == null ? "0" : abTest);
        params.put("network_type", ApiTracker.INSTANCE.getNetworkType());
        params.put("net_status", ApiTracker.INSTANCE.isNetworkOn());
        ScreenEventTracker.instance.track("cache_request", params);
    }

    // Default-argument bridge for the trailing parameters of reportCacheEnd.
    public static void reportCacheEnd$default(CacheReportHelper cacheReportHelper, String path, boolean result, boolean isCacheSuccess, boolean isCacheError, int errorCode, String errorInfo, String abTest, Integer bid, boolean isFromCache, boolean isOkhttpCache, int mask, Object marker) {
        String abTestValue;
        Integer bidValue;
        boolean isFromCacheValue;
        boolean isOkhttpCacheValue;
        // Bits 64, 128, 256 and 512 match parameter positions 6 to 9 (abTest, bid, isFromCache,
        // isOkhttpCache), counting path as 0; no other bits are tested, so the earlier arguments
        // are always taken as passed.
        if ((mask & 64) != 0) {
            abTestValue = "0";
        } else {
            abTestValue = abTest;
        }
        if ((mask & 128) != 0) {
            bidValue = -1;
        } else {
            bidValue = bid;
        }
        if ((mask & 256) != 0) {
            isFromCacheValue = false;
        } else {
            isFromCacheValue = isFromCache;
        }
        if ((mask & 512) != 0) {
            isOkhttpCacheValue = false;
        } else {
            isOkhttpCacheValue = isOkhttpCache;
        }
        cacheReportHelper.reportCacheEnd(path, result, isCacheSuccess, isCacheError, errorCode, errorInfo, abTestValue, bidValue, isFromCacheValue, isOkhttpCacheValue);
    }

    /**
     * Booleans are sent as Integer 1 or 0, for example result=true and isFromCache=false give
     * result=1 and is_from_cache=0; errorInfo is put as given, even when null.
     */
    public final void reportCacheEnd(final String path, final boolean result, final boolean isCacheSuccess, final boolean isCacheError, final int errorCode, final String errorInfo, final String abTest, final Integer bid, final boolean isFromCache, final boolean isOkhttpCache) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("path", path);
        params.put("status", "end");
        params.put("result", Integer.valueOf(result ? 1 : 0));
        params.put("is_cache_success", Integer.valueOf(isCacheSuccess ? 1 : 0));
        params.put("is_cache_error", Integer.valueOf(isCacheError ? 1 : 0));
        params.put("error_code", Integer.valueOf(errorCode));
        params.put("error_info", errorInfo);
        params.put("net_status", ApiTracker.INSTANCE.isNetworkOn());
        params.put("network_type", ApiTracker.INSTANCE.getNetworkType());
        params.put("bid", Integer.valueOf(bid == null ? -1 : bid.intValue()));
        params.put("ab_test", abTest == null ? "0" : abTest);
        params.put("is_from_cache", Integer.valueOf(isFromCache ? 1 : 0));
        params.put("is_okhttp_cache", Integer.valueOf(isOkhttpCache ? 1 : 0));
        ScreenEventTracker.instance.track("cache_request", params);
    }
}
