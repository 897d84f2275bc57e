/*
 * Records analytics for native ads in the reader: request start and end, fetch result, inventory,
 * impression, click and load duration. `setPosition` stores three position numbers, which the
 * inventory, impression and click events attach when positive. Timestamps link the calls:
 * `reportRequestStart` sets the request and load clocks, `reportAdLoad` reports the time since
 * that start and then clears it, and the inventory and impression reports send the gap since their
 * own previous call. The static `$default` methods take a bit mask and pass null for a trailing
 * optional argument whose bit is set.
 */
package app.discover.adapter;

import java.util.HashMap;
import java.util.Map;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NativeAdTracker {
    /**
     * `Companion` declares only constructors, so `instance` offers no tracker methods.
     */
    public static final Companion instance = new Companion(null);

    /**
     * Position values stay -1 until `setPosition`; each report sends them only when above 0.
     */
    private int bookId = -1;

    private int chapterId = -1;

    private int pageIndex = -1;
    /**
     * -1 means no earlier report, which gives a gap of 0; a gap of 0 is not sent.
     */
    private long lastShowTime = -1;
    private long lastImpressionTime = -1;

    /**
     * 0 until the first request, so the first "last_request_interval" is 0.
     */
    private long lastRequestTime;
    /**
     * Start of the current load; set by `reportRequestStart`, read and reset to 0 by
     * `reportAdLoad`.
     */
    private long lastLoadTime;

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Values shift between names: `chapterId` becomes `bookId`, `pageIndex` becomes `chapterId`
     * and `viewType` becomes `pageIndex`; it must run before the reports that should carry them.
     */
    public final void setPosition(int chapterId, int pageIndex, int viewType) {
        this.bookId = chapterId;
        this.chapterId = pageIndex;
        this.pageIndex = viewType;
    }

    public static  void reportRequestStart$default(NativeAdTracker nativeAdTracker, int adSpace, Map map, int mask, Object marker) {
        // For example, mask 2 calls `reportRequestStart(adSpace, null)` whatever map was passed.
        if ((mask & 2) != 0) {
            map = null;
        }
        nativeAdTracker.reportRequestStart(adSpace, map);
    }

    public final void reportRequestStart(int adSpace, Map<String, ? extends Object> extParams) {
        long currentTimeMillis = System.currentTimeMillis();
        // Gives `reportAdLoad` its start point for this request.
        this.lastLoadTime = currentTimeMillis;
        EventTracker eventTracker = EventTracker.instance;
        Map<String, Object> map = new HashMap<>();
        map.put("ad_space", adSpace);
        map.put("status", "start");
        long lastRequest = this.lastRequestTime;
        map.put("last_request_interval", Long.valueOf(lastRequest > 0 ? currentTimeMillis - lastRequest : 0L));
        // Extra parameters are copied last, so a key such as "status" in `extParams` replaces the
        // built-in value.
        if (extParams != null) {
            for (Map.Entry<String, ? extends Object> entry : extParams.entrySet()) {
                map.put(entry.getKey(), entry.getValue());
            }
        }
        eventTracker.track("np_reader_native_request", map);
        this.lastRequestTime = currentTimeMillis;
    }

    public static  void reportRequestEnd$default(NativeAdTracker nativeAdTracker, int adSpace, boolean result, Map map, int mask, Object marker) {
        // Bit 4 covers the third argument, the map.
        if ((mask & 4) != 0) {
            map = null;
        }
        nativeAdTracker.reportRequestEnd(adSpace, result, map);
    }

    public final void reportRequestEnd(int adSpace, boolean result, Map<String, ? extends Object> extParams) {
        EventTracker eventTracker = EventTracker.instance;
        Map<String, Object> map = new HashMap<>();
        map.put("ad_space", adSpace);
        map.put("status", "end");
        map.put("result", Boolean.valueOf(result));
        if (extParams != null) {
            for (Map.Entry<String, ? extends Object> entry : extParams.entrySet()) {
                map.put(entry.getKey(), entry.getValue());
            }
        }
        eventTracker.track("np_reader_native_request", map);
    }

    /**
     * Unlike the other reports, this one uses no position fields or timestamps.
     */
    public final void reportFetchResult(int adSpace, boolean result) {
        EventTracker eventTracker = EventTracker.instance;
        Map<String, Object> map = new HashMap<>();
        map.put("result", Boolean.valueOf(result));
        map.put("ad_space", adSpace);
        eventTracker.track("np_reader_native_fetch", map);
    }

    public static  void reportAdInventory$default(NativeAdTracker nativeAdTracker, int adSpace, Map map, int mask, Object marker) {
        if ((mask & 2) != 0) {
            map = null;
        }
        nativeAdTracker.reportAdInventory(adSpace, map);
    }

    public final void reportAdInventory(int adSpace, Map<String, ? extends Object> extParams) {
        long currentTimeMillis = System.currentTimeMillis();
        long lastShow = this.lastShowTime;
        // Example: a previous inventory at 5,000 ms and now 8,000 ms give a gap of 3,000; on the
        // first call the gap is 0 and is left out.
        long showGap = lastShow > 0 ? currentTimeMillis - lastShow : 0L;
        Map<String, Object> map = new HashMap<>();
        if (this.bookId > 0) {
            map.put("book_id", this.bookId);
        }
        if (this.chapterId > 0) {
            map.put("np_cur_chapter", this.chapterId);
        }
        if (this.pageIndex > 0) {
            map.put("np_cur_page", this.pageIndex);
        }
        if (showGap > 0) {
            map.put("np_should_show_gap", showGap);
        }
        if (extParams != null) {
            for (Map.Entry<String, ? extends Object> entry : extParams.entrySet()) {
                map.put(entry.getKey(), entry.getValue());
            }
        }
        // The key digest includes `bookId` plus "-inv" and the current time; the timestamp is
        // stored afterwards so the next call measures from here.
        EventTracker.instance.logEventWithParams(adSpace, map, generateKey(this.bookId + "-inv"));
        this.lastShowTime = currentTimeMillis;
    }

    public static  void reportAdImpression$default(NativeAdTracker nativeAdTracker, int adSpace, boolean isNewAd, Map map, int mask, Object marker) {
        if ((mask & 4) != 0) {
            map = null;
        }
        nativeAdTracker.reportAdImpression(adSpace, isNewAd, map);
    }

    public final void reportAdImpression(int adSpace, boolean isNewAd, Map<String, ? extends Object> extParams) {
        long currentTimeMillis = System.currentTimeMillis();
        long lastImpression = this.lastImpressionTime;
        // Measured the same way as the inventory gap, but from the previous impression.
        long shownGap = lastImpression > 0 ? currentTimeMillis - lastImpression : 0L;
        Map<String, Object> map = new HashMap<>();
        if (this.bookId > 0) {
            map.put("book_id", this.bookId);
        }
        if (this.chapterId > 0) {
            map.put("np_cur_chapter", this.chapterId);
        }
        if (this.pageIndex > 0) {
            map.put("np_cur_page", this.pageIndex);
        }
        // Sent on every impression, unlike the position keys.
        map.put("np_new_ad", isNewAd);
        if (shownGap > 0) {
            map.put("np_shown_gap", shownGap);
        }
        if (extParams != null) {
            for (Map.Entry<String, ? extends Object> entry : extParams.entrySet()) {
                map.put(entry.getKey(), entry.getValue());
            }
        }
        // Logged through the immediate path with a "-imp" key; the timestamp is saved after
        // logging.
        EventTracker.instance.logImmediateWithParams(adSpace, map, generateKey(this.bookId + "-imp"));
        this.lastImpressionTime = currentTimeMillis;
        AppLogger.log("NP_NATIVE_AD_TAG", "native ad: " + adSpace + " show success, page:" + this.pageIndex + ", chapter: " + this.chapterId);
    }

    /**
     * Has no `$default` variant; callers pass `extParams` or null themselves.
     */
    public final void reportAdClick(int adSpace, Map<String, ? extends Object> extParams) {
        Map<String, Object> map = new HashMap<>();
        if (this.bookId > 0) {
            map.put("book_id", this.bookId);
        }
        if (this.chapterId > 0) {
            map.put("np_cur_chapter", this.chapterId);
        }
        if (this.pageIndex > 0) {
            map.put("np_cur_page", this.pageIndex);
        }
        if (extParams != null) {
            for (Map.Entry<String, ? extends Object> entry : extParams.entrySet()) {
                map.put(entry.getKey(), entry.getValue());
            }
        }
        // Clicks reuse the "-imp" suffix but go through the delayed logging path.
        EventTracker.instance.logDelayedWithParams(adSpace, map, generateKey(this.bookId + "-imp"));
        AppLogger.log("NP_NATIVE_AD_TAG", "native ad: " + adSpace + " click, page:" + this.pageIndex + ", chapter: " + this.chapterId);
    }

    public static  void reportAdLoad$default(NativeAdTracker nativeAdTracker, boolean isSuccess, String errorMsg, int adSpace, String adUnitId, String adPlat, String adPlacement, int mask, Object marker) {
        // Bits 16 and 32 stand for the fifth and sixth arguments, `adPlat` and `adPlacement`.
        if ((mask & 16) != 0) {
            adPlat = null;
        }
        if ((mask & 32) != 0) {
            adPlacement = null;
        }
        nativeAdTracker.reportAdLoad(isSuccess, errorMsg, adSpace, adUnitId, adPlat, adPlacement);
    }

    public final void reportAdLoad(boolean isSuccess, String errorMsg, int adSpace, String adUnitId, String adPlat, String adPlacement) {
        // Throws when `adUnitId` is null; the reported parameter name is "adUnit".
        Intrinsics.checkNotNullParameter(adUnitId, "adUnit");
        long currentTimeMillis = System.currentTimeMillis();
        long loadStart = this.lastLoadTime;
        // only report when a load start was recorded before now
        if (1 <= loadStart && loadStart < currentTimeMillis) {
            Map<String, Object> map = new HashMap<>();
            map.put("adspace", adSpace);
            map.put("ad_unit_id", adUnitId);
            // Example: a start at 1,000 ms and now 3,750 ms give a duration of 2,750 and a
            // `load_time` of 2, since integer division truncates.
            map.put("duration", currentTimeMillis - this.lastLoadTime);
            map.put("load_time", (currentTimeMillis - this.lastLoadTime) / 1000L);
            map.put("result", isSuccess);
            if (errorMsg != null) {
                map.put("error", errorMsg);
            }
            if (adPlat != null) {
                map.put("ad_plat", adPlat);
            }
            if (adPlacement != null) {
                map.put("ad_placement", adPlacement);
            }
            ScreenEventTracker.instance.report("max_ad_load_time", map);
        }
        // Cleared whether or not anything was reported, so a second call without a new request
        // start reports nothing.
        this.lastLoadTime = 0;
    }

    /**
     * Same key scheme as the banner controller: app id, suffix and current time, digested to hex.
     */
    private final String generateKey(String input) {
        return DeviceUtils.INSTANCE.digestHex(AppContextHolder.getAppId() + input + System.currentTimeMillis());
    }
}
