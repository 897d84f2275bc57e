/*
 * Turns ad lifecycle events into maps and sends them to the app event logger, ScreenEventTracker,
 * SspReporter and AppLogger. Reward reports cover show begin and end, revenue and extra reward.
 * AppLovin MAX reports cover view, should-show, show, show failure, click, close, load failure,
 * and request start and end; those taking an Integer adspace send nothing when it is null. Each
 * static overload that takes the tracker, a mask and a marker swaps in a default for each argument
 * whose bit is set, then calls the matching instance method. SSP reports tag each call with a
 * fresh id, and buildRevenueParams returns its map instead of sending it.
 */
package app.discover.adapter;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

/**
 * Singleton that sends each ad lifecycle event to the event logger, ScreenEventTracker, or both, and also
 * logs most of them through AppLogger.
 */
public final class AdReportTracker {
    /**
     * Created eagerly when the class loads, and with the private constructor it is the only
     * instance.
     */
    public static final AdReportTracker INSTANCE = new AdReportTracker();

    /**
     * Static, so the value belongs to the class rather than to INSTANCE, and it starts as false.
     */
    private static boolean enabled;

    private AdReportTracker() {}

    public final void setEnabled(boolean v) { enabled = v; }
    public final boolean getEnabled() { return enabled; }

    /* ---------- Reward ---------- */
    // Applies the default arguments selected by mask.
    public static void reportRewardShowBegin(AdReportTracker tracker, String source, String adType, int mask, Object marker) {
        // Bit 2 means the caller left adType out, so it becomes "reward" and marker is ignored;
        // for example, mask 2 with adType "x" sends "reward".
        tracker.reportRewardShowBegin(source, (mask & 2) != 0 ? "reward" : adType);
    }

    public final void reportRewardShowBegin(
        String source,
        String adType
    ) {
        // Sent only to ScreenEventTracker under the same event name as the end report, and told
        // apart by action "begin"; nothing goes to AppLogger.
        ScreenEventTracker.Companion.track("np_reward_ads_show_status",
            new HashMap<String, Object>() {{
                put("action", "begin");
                put("source", source);
                put("ad_type", adType);
            }});
    }

    // Applies the default arguments selected by mask.
    public static void reportRewardShowEnd(AdReportTracker tracker, String source, boolean result, int showTu,
            boolean backUp, String adType, int mask, Object marker) {
        // Only bit 0x10, the fifth argument, is honoured here, so source, result, showTu and
        // backUp always pass through as given.
        tracker.reportRewardShowEnd(source, result, showTu, backUp, (mask & 0x10) != 0 ? "reward" : adType);
    }

    public final void reportRewardShowEnd(
        String source,
        boolean result,
        int showTu,
        boolean backUp,
        String adType
    ) {
        // Pairs with the begin report through action "end"; result, show_tu and back_up are boxed
        // into the map as Boolean and Integer values.
        ScreenEventTracker.Companion.track("np_reward_ads_show_status",
            new HashMap<String, Object>() {{
                put("action", "end");
                put("source", source);
                put("result", result);
                put("show_tu", showTu);
                put("back_up", backUp);
                put("ad_type", adType);
            }});
    }

    // Applies the default arguments selected by mask.
    public static void reportRewardRevenue(AdReportTracker tracker, String action, int tu, String revenue, String source,
            String adType, String adPlat, String placement, String netPlacement, String sessionId, int mask,
            Object marker) {
        // Bits 0x10 through 0x100 cover adType and the four trailing strings; for example, mask
        // 0x30 sends adType "reward" and adPlat null, which leaves ad_plat out of the payload.
        tracker.reportRewardRevenue(action, tu, revenue, source, (mask & 0x10) != 0 ? "reward" : adType,
                (mask & 0x20) != 0 ? null : adPlat, (mask & 0x40) != 0 ? null : placement,
                (mask & 0x80) != 0 ? null : netPlacement, (mask & 0x100) != 0 ? null : sessionId);
    }

    public final void reportRewardRevenue(
        String action,
        int tu,
        String revenue,
        String source,
        String adType,
        String adPlat,
        String placement,
        String netPlacement,
        String sessionId
    ) {
        // The map is an anonymous HashMap subclass whose instance initializer reads the method's
        // parameters; action, source, revenue, tu and ad_type are always put, even when null.
        ScreenEventTracker.Companion.track("np_reward_ads_revenue_status",
            new HashMap<String, Object>() {{
                put("action", action);
                put("source", source);
                put("revenue", revenue);
                put("tu", tu);
                put("ad_type", adType);
                // TextUtils.isEmpty is true for both null and "", so each of the four optional
                // keys appears only when it has non-empty text.
                if (!TextUtils.isEmpty(adPlat)) put("ad_plat", adPlat != null ? adPlat : "");
                if (!TextUtils.isEmpty(placement)) put("placement", placement != null ? placement : "");
                if (!TextUtils.isEmpty(netPlacement)) put("net_placement", netPlacement != null ? netPlacement : "");
                if (!TextUtils.isEmpty(sessionId)) put("session_id", sessionId != null ? sessionId : "");
            }});
    }

    /**
     * There is no masked overload, so every argument is supplied by the caller; extraReward is
     * stored as a boxed Float next to tu.
     */
    public final void reportExtraReward(
        int tu,
        float extraReward,
        String adPlat,
        String adPlacement,
        String source
    ) {
        // Goes only to the event logger, not ScreenEventTracker. Null strings are sent as "", so every key
        // is always present.
        AppContextHolder.INSTANCE.getEventLogger().report("np_reward_ads_extra_reward",
            new HashMap<String, Object>() {{
                put("tu", tu);
                put("extra_reward", extraReward);
                put("ad_plat", adPlat != null ? adPlat : "");
                put("ad_placement", adPlacement != null ? adPlacement : "");
                put("source", source != null ? source : "");
            }});
    }

    /* ---------- Applovin Max ---------- */
    // Applies the default arguments selected by mask.
    public static void reportAdFeaturePv(AdReportTracker tracker, Integer adspace, String placement, String source,
            int mask, Object marker) {
        // Bits 2 and 4 clear placement and source; adspace has no default, because a null adspace
        // makes the instance method send nothing.
        tracker.reportAdFeaturePv(adspace, (mask & 2) != 0 ? null : placement, (mask & 4) != 0 ? null : source);
    }

    public final void reportAdFeaturePv(
        Integer adspace,
        String placement,
        String source
    ) {
        // A null adspace ends the call before any of the three sinks is reached.
        if (adspace == null) return;

        // adspace is handed to the event logger as its first argument rather than as a map entry,
        // and both trailing arguments are null.
        AppContextHolder.INSTANCE.getEventLogger().report(adspace, new HashMap<String, Object>() {{
            put("merization", "applovin_max");
            if (placement != null) put("placement", placement);
            if (source != null) put("source", source);
        }}, null, null);

        // Every MAX lifecycle report below shares this event name, and the action value
        // (feature_pv, should_show, show, show_failed, click, close, load_failed) tells them
        // apart.
        ScreenEventTracker.Companion.track("applovin_max_ad_record",
            new HashMap<String, Object>() {{
                put("action", "feature_pv");
                put("adspace", adspace);
                if (placement != null) put("placement", placement);
                if (source != null) put("source", source);
            }});
        // Logs placement but not source; a null placement is printed as "null" through string
        // concatenation.
        AppLogger.log("N_APPLOVIN_MAX", "recordADFeaturePv, adspace:" + adspace + ", placement: " + placement);
    }

    // Applies the default arguments selected by mask.
    public static void reportAdShouldShow(AdReportTracker tracker, Integer adspace, String adUnit, String placement,
            String source, int mask, Object marker) {
        // adUnit has no default bit, so only placement (bit 4) and source (bit 8) can be replaced
        // by null.
        tracker.reportAdShouldShow(adspace, adUnit, (mask & 4) != 0 ? null : placement,
                (mask & 8) != 0 ? null : source);
    }

    public final void reportAdShouldShow(
        Integer adspace,
        String adUnit,
        String placement,
        String source
    ) {
        if (adspace == null) return;

        // Unlike the feature page view, this call passes adUnit as the third argument.
        AppContextHolder.INSTANCE.getEventLogger().report(adspace, new HashMap<String, Object>() {{
            put("merization", "applovin_max");
            if (placement != null) put("placement", placement);
            if (source != null) put("source", source);
        }}, adUnit, null);

        ScreenEventTracker.Companion.track("applovin_max_ad_record",
            new HashMap<String, Object>() {{
                put("action", "should_show");
                put("adspace", adspace);
                if (placement != null) put("placement", placement);
                if (source != null) put("source", source);
            }});
        AppLogger.log("N_APPLOVIN_MAX", "recordADShouldShow, adspace:" + adspace + ", placement: " + placement);
    }

    // Applies the default arguments selected by mask.
    public static void reportAdShown(AdReportTracker tracker, Integer adspace, String adUnit, String placement,
            String source, String adPlat, int mask, Object marker) {
        // Bits 4, 8 and 0x10 null out placement, source and adPlat, while adspace and adUnit pass
        // straight through.
        tracker.reportAdShown(adspace, adUnit, (mask & 4) != 0 ? null : placement, (mask & 8) != 0 ? null : source,
                (mask & 0x10) != 0 ? null : adPlat);
    }

    public final void reportAdShown(
        Integer adspace,
        String adUnit,
        String placement,
        String source,
        String adPlat
    ) {
        if (adspace == null) return;

        // adUnit reaches the event logger through EventLogger.DefaultImpls.reportDefault but never
        // appears in any ScreenEventTracker payload; click and close follow the same pattern.
        EventLogger.DefaultImpls.reportDefault(AppContextHolder.INSTANCE.getEventLogger(), adspace, new HashMap<String, Object>() {{
            put("merization", "applovin_max");
            if (placement != null) put("placement", placement);
            if (source != null) put("source", source);
            if (adPlat != null) put("ad_plat", adPlat);
        }}, adUnit, null, 8, null);

        // ad_plat goes to the event logger but not into this ScreenEventTracker payload.
        ScreenEventTracker.Companion.track("applovin_max_ad_record",
            new HashMap<String, Object>() {{
                put("action", "show");
                put("adspace", adspace);
                if (placement != null) put("placement", placement);
                if (source != null) put("source", source);
            }});
        AppLogger.log("N_APPLOVIN_MAX", "recordADShown, adspace:" + adspace + ", placement: " + placement);
    }

    // Applies the default arguments selected by mask.
    public static void reportAdShownFailed(AdReportTracker tracker, Integer adspace, String eventId, int errorCode,
            String errorInfo, String placement, String source, String adPlat, int mask, Object marker) {
        // Bits 0x10, 0x20 and 0x40 null out placement, source and adPlat; eventId, errorCode and
        // errorInfo are always forwarded as given.
        tracker.reportAdShownFailed(adspace, eventId, errorCode, errorInfo, (mask & 0x10) != 0 ? null : placement,
                (mask & 0x20) != 0 ? null : source, (mask & 0x40) != 0 ? null : adPlat);
    }

    public final void reportAdShownFailed(
        Integer adspace,
        String eventId,
        int errorCode,
        String errorInfo,
        String placement,
        String source,
        String adPlat
    ) {
        if (adspace == null) return;

        // Unlike the other MAX reports, the event logger receives a named event with adspace as a
        // map entry; event_id and error_info fall back to "" so those keys are always present.
        AppContextHolder.INSTANCE.getEventLogger().report("AD_SHOWN_FAILED", new HashMap<String, Object>() {{
            put("merization", "applovin_max");
            put("adspace", adspace);
            put("event_id", eventId != null ? eventId : "");
            put("error_code", errorCode);
            put("error_info", errorInfo != null ? errorInfo : "");
            if (placement != null) put("placement", placement);
            if (source != null) put("source", source);
            if (adPlat != null) put("ad_plat", adPlat);
        }});

        // event_id and ad_plat stay out of this payload, while error_code and error_info are
        // always included.
        ScreenEventTracker.Companion.track("applovin_max_ad_record",
            new HashMap<String, Object>() {{
                put("action", "show_failed");
                put("adspace", adspace);
                put("error_code", errorCode);
                put("error_info", errorInfo != null ? errorInfo : "");
                if (placement != null) put("placement", placement);
                if (source != null) put("source", source);
            }});
        AppLogger.log("N_APPLOVIN_MAX", "recordADShownFailed, adspace:" + adspace + ", error_code:" + errorCode + ", error_info:" + errorInfo + ", placement: " + placement);
    }

    // Applies the default arguments selected by mask.
    public static void reportAdClick(AdReportTracker tracker, Integer adspace, String adUnit, String placement,
            String source, String adPlat, int mask, Object marker) {
        tracker.reportAdClick(adspace, adUnit, (mask & 4) != 0 ? null : placement, (mask & 8) != 0 ? null : source,
                (mask & 0x10) != 0 ? null : adPlat);
    }

    public final void reportAdClick(
        Integer adspace,
        String adUnit,
        String placement,
        String source,
        String adPlat
    ) {
        if (adspace == null) return;

        // Click goes through logDefault, whereas show uses reportDefault and close uses
        // trackDefault, each with adUnit as the third argument.
        EventLogger.DefaultImpls.logDefault(AppContextHolder.INSTANCE.getEventLogger(), adspace, new HashMap<String, Object>() {{
            put("merization", "applovin_max");
            if (placement != null) put("placement", placement);
            if (source != null) put("source", source);
            if (adPlat != null) put("ad_plat", adPlat);
        }}, adUnit, null, 8, null);

        ScreenEventTracker.Companion.track("applovin_max_ad_record",
            new HashMap<String, Object>() {{
                put("action", "click");
                put("adspace", adspace);
                if (placement != null) put("placement", placement);
                if (source != null) put("source", source);
            }});
        AppLogger.log("N_APPLOVIN_MAX", "recordADClick, adspace:" + adspace + ", placement: " + placement);
    }

    // Applies the default arguments selected by mask.
    public static void reportAdClose(AdReportTracker tracker, Integer adspace, String adUnit, String placement,
            String source, String adPlat, Boolean rewardComplete, int mask, Object marker) {
        // Bit 0x20 nulls rewardComplete, which then leaves ad_reward_complete out of the event
        // logger map.
        tracker.reportAdClose(adspace, adUnit, (mask & 4) != 0 ? null : placement, (mask & 8) != 0 ? null : source,
                (mask & 0x10) != 0 ? null : adPlat, (mask & 0x20) != 0 ? null : rewardComplete);
    }

    public final void reportAdClose(
        Integer adspace,
        String adUnit,
        String placement,
        String source,
        String adPlat,
        Boolean rewardComplete
    ) {
        if (adspace == null) return;

        EventLogger.DefaultImpls.trackDefault(AppContextHolder.INSTANCE.getEventLogger(), adspace, new HashMap<String, Object>() {{
            put("merization", "applovin_max");
            if (placement != null) put("placement", placement);
            if (source != null) put("source", source);
            if (adPlat != null) put("ad_plat", adPlat);
            // The reward flag is sent only when known and never reaches ScreenEventTracker.
            if (rewardComplete != null) put("ad_reward_complete", rewardComplete);
        }}, adUnit, null, 8, null);

        ScreenEventTracker.Companion.track("applovin_max_ad_record",
            new HashMap<String, Object>() {{
                put("action", "close");
                put("adspace", adspace);
                if (placement != null) put("placement", placement);
                if (source != null) put("source", source);
            }});
        AppLogger.log("N_APPLOVIN_MAX", "recordADClose, adspace:" + adspace + ", placement: " + placement);
    }

    /**
     * No masked overload exists for this report, and unlike the other MAX reports it carries no
     * placement or source.
     */
    public final void reportAdLoadFailed(
        Integer adspace,
        String adUnit,
        int errorCode,
        String errorInfo
    ) {
        if (adspace == null) return;

        // Sent through the event logger's log method together with adUnit; a null errorInfo
        // becomes "" in both payloads.
        AppContextHolder.INSTANCE.getEventLogger().log(adspace, new HashMap<String, Object>() {{
            put("merization", "applovin_max");
            put("error_code", errorCode);
            put("error_info", errorInfo != null ? errorInfo : "");
        }}, adUnit);

        ScreenEventTracker.Companion.track("applovin_max_ad_record",
            new HashMap<String, Object>() {{
                put("action", "load_failed");
                put("adspace", adspace);
                put("error_code", errorCode);
                put("error_info", errorInfo != null ? errorInfo : "");
            }});
        AppLogger.log("N_APPLOVIN_MAX", "recordADLoadFailed, adspace:" + adspace + ", error_code:" + errorCode + ", error_info:" + errorInfo);
    }

    /**
     * Goes only to the event logger and AppLogger; adspace is a primitive int here, so no null
     * check is needed.
     */
    public final void reportRequestStart(int adspace) {
        AppContextHolder.INSTANCE.getEventLogger().report("AD_REQUEST_MERIZATION", new HashMap<String, Object>() {{
            put("merization", "applovin_max");
            put("adspace", adspace);
            put("status", "start");
        }});
        AppLogger.log("N_APPLOVIN_MAX", "recordRequestStart, adspace:" + adspace);
    }

    public final void reportRequestEnd(int adspace, boolean result) {
        // Uses the same event name as the start report and is told apart by status "end"; the
        // payload holds only adspace, status and result.
        AppContextHolder.INSTANCE.getEventLogger().report("AD_REQUEST_MERIZATION", new HashMap<String, Object>() {{
            put("adspace", adspace);
            put("status", "end");
            put("result", result);
        }});
        AppLogger.log("N_APPLOVIN_MAX", "recordRequestEnd, adspace:" + adspace + ", result:" + result);
    }

    /* ---------- SSP ---------- */
    public final void reportSspAdRequest(
        int adspace,
        Map<String, ?> sspExtraData,
        String adUnit
    ) {
        // A new id is built on every SSP call, so the request, fill, show and click reports for
        // one ad each carry a different adId.
        String adId = buildAdId(adspace);
        // Null extra data selects the four-argument SspReporter call, while a map, even an empty
        // one, goes to the five-argument form; a null adUnit is sent as "".
        if (sspExtraData == null) {
            SspReporter.INSTANCE
                .reportRequest(20, adspace, adId, adUnit != null ? adUnit : "");
        } else {
            SspReporter.INSTANCE
                .reportRequest(20, adspace, adId, adUnit != null ? adUnit : "", sspExtraData);
        }
        // Prints sspExtraData through its toString, or "null" when it is absent.
        AppLogger.log("N_APPLOVIN_MAX", "recordSSPAdRequest, adspace:" + adspace + ", adUnit:" + adUnit + ", sspExtraData:" + (sspExtraData == null ? null : sspExtraData.toString()));
    }

    public final void reportSspAdFill(
        int adspace,
        Map<String, ?> sspExtraData,
        String adUnit
    ) {
        String adId = buildAdId(adspace);
        if (sspExtraData == null) {
            SspReporter.INSTANCE
                .reportFill(20, adspace, adId, adUnit != null ? adUnit : "");
        } else {
            SspReporter.INSTANCE
                .reportFill(20, adspace, adId, adUnit != null ? adUnit : "", sspExtraData);
        }
        AppLogger.log("N_APPLOVIN_MAX", "recordSSPAdFill, adspace:" + adspace + ", adUnit:" + adUnit + ", sspExtraData:" + (sspExtraData == null ? null : sspExtraData.toString()));
    }

    public final void reportSspAdShow(
        int adspace,
        Map<String, ?> sspExtraData,
        String adUnit
    ) {
        String adId = buildAdId(adspace);
        if (sspExtraData == null) {
            SspReporter.INSTANCE
                .reportShow(20, adspace, adId, adUnit != null ? adUnit : "");
        } else {
            SspReporter.INSTANCE
                .reportShow(20, adspace, adId, adUnit != null ? adUnit : "", sspExtraData);
        }
        AppLogger.log("N_APPLOVIN_MAX", "recordSSPAdShow, adspace:" + adspace + ", adUnit:" + adUnit + ", sspExtraData:" + (sspExtraData == null ? null : sspExtraData.toString()));
    }

    public final void reportSspAdClick(
        int adspace,
        Map<String, ?> sspExtraData,
        String adUnit
    ) {
        String adId = buildAdId(adspace);
        if (sspExtraData == null) {
            SspReporter.INSTANCE
                .reportClick(20, adspace, adId, adUnit != null ? adUnit : "");
        } else {
            SspReporter.INSTANCE
                .reportClick(20, adspace, adId, adUnit != null ? adUnit : "", sspExtraData);
        }
        AppLogger.log("N_APPLOVIN_MAX", "recordSSPAdClick, adspace:" + adspace + ", adUnit:" + adUnit + ", sspExtraData:" + (sspExtraData == null ? null : sspExtraData.toString()));
    }

    /**
     * Joins adspace, the current epoch milliseconds and a random number from 1 to 1000 inclusive;
     * for example, adspace 7, millis T and a draw of 42 give "7_T_42". Two calls in the same
     * millisecond differ only by that draw.
     */
    private String buildAdId(int adspace) {
        return adspace + "_" + System.currentTimeMillis() + "_" + RangesKt.random(new IntRange(1, 1000), Random.Default);
    }

    /**
     * Hashes the concatenation of appId, tag and the current milliseconds through
     * DeviceUtils.digestHex, so the same tag gives a different result in a later millisecond.
     */
    public final String generateTag(String tag) {
        return DeviceUtils.INSTANCE.digestHex(AppContextHolder.INSTANCE.getAppId() + tag + System.currentTimeMillis());
    }

    // Applies the default arguments selected by mask.
    public static Map buildRevenueParams(AdReportTracker tracker, int bookId, int chapterId, double revenue,
            String adPlat, String adPlacement, String sceneName, String waterfallName, int mask, Object marker) {
        // Bit 4 sets revenue to -1.0, which buildRevenueParams treats as absent, and bits 8
        // through 0x40 null out the four strings; bookId and chapterId are never defaulted.
        return tracker.buildRevenueParams(bookId, chapterId, (mask & 4) != 0 ? -1.0 : revenue,
                (mask & 8) != 0 ? null : adPlat, (mask & 0x10) != 0 ? null : adPlacement,
                (mask & 0x20) != 0 ? null : sceneName, (mask & 0x40) != 0 ? null : waterfallName);
    }

    public final Map<String, Object> buildRevenueParams(
        int bookId,
        int chapterId,
        double revenue,
        String adPlat,
        String adPlacement,
        String sceneName,
        String waterfallName
    ) {
        // LinkedHashMap keeps keys in the order they were put, so anyone iterating the result sees
        // them in the order below.
        Map<String, Object> params = new LinkedHashMap<>();
        // -1 marks an unknown id and leaves its key out, while 0 or any other value is kept.
        if (bookId != -1) params.put("book_id", bookId);
        if (chapterId != -1) params.put("chapter_id", chapterId);
        // Any negative revenue leaves out both revenue keys, whereas zero is kept and gives a
        // platformEcpm of 0.
        if (revenue >= 0) {
            params.put("revenue", revenue);
            // Revenue times 1000; for example, 0.0025 gives 2.5.
            params.put("platformEcpm", revenue * 1000);
        }
        if (!TextUtils.isEmpty(adPlat)) params.put("ad_plat", adPlat != null ? adPlat : "");
        if (!TextUtils.isEmpty(adPlacement)) params.put("ad_placement", adPlacement != null ? adPlacement : "");
        if (!TextUtils.isEmpty(sceneName)) params.put("scene_name", sceneName != null ? sceneName : "");
        if (!TextUtils.isEmpty(waterfallName)) params.put("waterfall_name", waterfallName != null ? waterfallName : "");
        // Put last and without condition, so every result has ad_type "max" even when all other
        // arguments are absent.
        params.put("ad_type", "max");
        return params;
    }
}
