/*
 * Both events follow one pattern: action is required, optional strings enter the map only when
 * non-empty, and numbers only when they pass a threshold. This lets the $default bridges mark
 * omitted values with "" or -1 and have them dropped. Purchase events also read the current rcoin
 * and star balances from RCoinManager when they are built.
 */
package app.discover.adapter;

import android.text.TextUtils;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Singleton that builds earn-rcoins and rcoin-purchase parameter maps and sends them through
 * ScreenEventTracker.
 */
public final class RcoinEventTracker {
    public static final RcoinEventTracker INSTANCE = new RcoinEventTracker();

    private RcoinEventTracker() {
    }

    /**
     * Omitted strings become "", omitted bookId and chapterId become -1, and an omitted taskType
     * becomes null; each of these is then filtered out of the map.
     */
    public static void trackEarnRcoins$default(RcoinEventTracker tracker, String action, String source, String page, String clickRecord, String taskName, String status, int bookId, int chapterId, String taskType, int mask, Object marker) {
        tracker.trackEarnRcoins(action, (mask & 2) != 0 ? "" : source, (mask & 4) != 0 ? "" : page, (mask & 8) != 0 ? "" : clickRecord, (mask & 16) != 0 ? "" : taskName, (mask & 32) != 0 ? "" : status, (mask & 64) != 0 ? -1 : bookId, (mask & 128) != 0 ? -1 : chapterId, (mask & 256) != 0 ? null : taskType);
    }

    public final void trackEarnRcoins(String action, String source, String page, String clickRecord, String taskName, String status, int bookId, int chapterId, String taskType) {
        Intrinsics.checkNotNullParameter(action, "action");
        ScreenEventTracker analytics2 = ScreenEventTracker.INSTANCE;
        HashMap map = new HashMap();
        map.put("action", action);
        if (!TextUtils.isEmpty(source)) {
            map.put("source", source == null ? "" : source);
        }
        if (!TextUtils.isEmpty(page)) {
            map.put("page", page == null ? "" : page);
        }
        if (!TextUtils.isEmpty(clickRecord)) {
            map.put("click_record", clickRecord == null ? "" : clickRecord);
        }
        if (!TextUtils.isEmpty(taskName)) {
            map.put("task_name", taskName == null ? "" : taskName);
        }
        if (!TextUtils.isEmpty(status)) {
            map.put("status", status == null ? "" : status);
        }
        if (!TextUtils.isEmpty(taskType)) {
            map.put("task_type", taskType == null ? "" : taskType);
        }
        // Ids of 0 or below are skipped, which covers the -1 default.
        if (bookId > 0) {
            map.put("book_id", Integer.valueOf(bookId));
        }
        if (chapterId > 0) {
            map.put("chapter_id", Integer.valueOf(chapterId));
        }
        Unit unit = Unit.INSTANCE;
        analytics2.track("earn_rcoins", map);
    }

    /**
     * Unlike the other arguments, discountStatus is passed on without a mask check; a null value
     * is later replaced with none_discount. Omitted bonusAmount and ecpmDowngrade become -1.
     */
    public static void trackRcoinPurchase$default(RcoinEventTracker tracker, String action, String source, String skuId, String skuType, String result, int bookId, int chapterId, String discountStatus, int bonusAmount, int ecpmDowngrade, int mask, Object marker) {
        tracker.trackRcoinPurchase(action, (mask & 2) != 0 ? "" : source, (mask & 4) != 0 ? "" : skuId, (mask & 8) != 0 ? "" : skuType, (mask & 16) != 0 ? "" : result, (mask & 32) != 0 ? -1 : bookId, (mask & 64) != 0 ? -1 : chapterId, discountStatus, (mask & 256) != 0 ? -1 : bonusAmount, (mask & 512) != 0 ? -1 : ecpmDowngrade);
    }

    public final void trackRcoinPurchase(String action, String source, String skuId, String skuType, String result, int bookId, int chapterId, String discountStatus, int bonusAmount, int ecpmDowngrade) {
        Intrinsics.checkNotNullParameter(action, "action");
        ScreenEventTracker analytics2 = ScreenEventTracker.INSTANCE;
        HashMap map = new HashMap();
        map.put("action", action);
        if (!TextUtils.isEmpty(source)) {
            map.put("source", source == null ? "" : source);
        }
        if (!TextUtils.isEmpty(skuId)) {
            map.put("sku_id", skuId == null ? "" : skuId);
        }
        if (!TextUtils.isEmpty(skuType)) {
            map.put("sku_type", skuType == null ? "" : skuType);
        }
        if (!TextUtils.isEmpty(result)) {
            map.put("result", result == null ? "" : result);
        }
        if (bookId > 0) {
            map.put("book_id", Integer.valueOf(bookId));
        }
        if (chapterId > 0) {
            map.put("chapter_id", Integer.valueOf(chapterId));
        }
        // The test here is >= 0, so a bonus of 0 is reported while the -1 default is not;
        // ecpm_downgrade below needs a positive value.
        if (bonusAmount >= 0) {
            map.put("bonus_amount", Integer.valueOf(bonusAmount));
        }
        if (ecpmDowngrade > 0) {
            map.put("ecpm_downgrade", Integer.valueOf(ecpmDowngrade));
        }
        // Both balances are added to every purchase event and are read at the moment the map is
        // built.
        map.put("balance_rcoin", RCoinManager.Companion.get().loadRcoinBalance());
        map.put("balance_star", RCoinManager.Companion.get().getStarBalance());
        // Example: trackRcoinPurchase("click", "reader", "", "", "", -1, -1, null, 0, -1) sends
        // action, source=reader, bonus_amount=0, both balances and discount_status=none_discount.
        if (discountStatus == null) {
            discountStatus = "none_discount";
        }
        map.put("discount_status", discountStatus);
        Unit unit = Unit.INSTANCE;
        analytics2.track("rcoin_purchase", map);
    }
}
