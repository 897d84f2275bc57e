/*
 * Builds payment analytics payloads and passes each to ScreenEventTracker.INSTANCE.track under a
 * fixed event name, through one shared INSTANCE. The banner event requires both of its fields. The
 * page event requires action and source and adds each remaining string only when non-empty.
 */
package app.discover.adapter;

import android.text.TextUtils;

import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

/**
 * 本文用于维护付费模块上报埋点
 */
public final class PremiumEventReporter {
    public static final PremiumEventReporter INSTANCE = new PremiumEventReporter();

    private PremiumEventReporter() {
    }

    /**
     * 付费banner埋点
     * @param location 点击位置
     */
    public final void trackPremiumBanner(final String action, final String location) {
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(location, "location");
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", action);
        map.put("location", location);
        ScreenEventTracker.INSTANCE.track("premium_banner", map);
    }

    /**
     * Bits 4 to 0x40 of mask replace clickRecord, skuRecord, introductionPrice, status and skuId
     * with null, in that order. action and source are always forwarded, so bits 1 and 2 have no
     * effect; for example, mask 0x44 drops clickRecord and skuId.
     */
    public static void trackPremiumPage$default(PremiumEventReporter reporter, String action, String source, String clickRecord, String skuRecord, String introductionPrice,
            String status, String skuId, int mask, Object marker) {
        reporter.trackPremiumPage(action, source, (mask & 4) != 0 ? null : clickRecord, (mask & 8) != 0 ? null : skuRecord, (mask & 0x10) != 0 ? null : introductionPrice,
                (mask & 0x20) != 0 ? null : status, (mask & 0x40) != 0 ? null : skuId);
    }

    /**
     * 付费页面埋点，空字段不上报
     * @param source 来源
     * @param clickRecord 点击事件
     * @param skuRecord 用户点击的SKU详情
     * @param introductionPrice 入门价
     * @param status 支付状态
     * @param skuId 产品ID
     */
    public final void trackPremiumPage(final String action, final String source, final String clickRecord, final String skuRecord, final String introductionPrice, final String status, final String skuId) {
        // Both required strings throw on null before any payload is built.
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(source, "source");
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", action);
        map.put("source", source);
        // Null and empty values are both skipped, so an empty optional field is never reported.
        if (!TextUtils.isEmpty(clickRecord)) {
            map.put("click_record", clickRecord == null ? "" : clickRecord);
        }
        if (!TextUtils.isEmpty(skuRecord)) {
            map.put("sku_record", skuRecord == null ? "" : skuRecord);
        }
        if (!TextUtils.isEmpty(introductionPrice)) {
            map.put("introduction_price", introductionPrice == null ? "" : introductionPrice);
        }
        if (!TextUtils.isEmpty(status)) {
            map.put("status", status == null ? "" : status);
        }
        if (!TextUtils.isEmpty(skuId)) {
            map.put("sku_id", skuId == null ? "" : skuId);
        }
        ScreenEventTracker.INSTANCE.track("premium_page", map);
    }
}
