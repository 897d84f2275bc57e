/*
 * Turns chapter catalog views, chapter switches and rcoin upgrades into analytics maps and sends
 * each through ScreenEventTracker.INSTANCE.track. Catalog events use the name catelog_chapter and
 * switches use change_chapter. The switch payload reads the free-ad state from ReadRewardManager
 * and balances from RCoinManager when it is built, so the recorded values depend on those
 * singletons at that moment. The static trackChapterChange overload applies a bit mask of defaults
 * and then delegates to the instance method.
 */
package app.discover.adapter;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class ChapterEventTracker {
    public static final ChapterEventTracker INSTANCE = new ChapterEventTracker();

    private ChapterEventTracker() {
    }

    /**
     * Catalog show event: action is fixed to show and no chapter or lock fields are sent.
     */
    public final void trackCatalogShow(int bookId, String currentPage) {
        Intrinsics.checkNotNullParameter(currentPage, "currentPage");
        Map<String, Object> trackData = new HashMap<>();
        trackData.put("action", "show");
        trackData.put("book_id", bookId);
        trackData.put("current_page", currentPage);
        ScreenEventTracker.INSTANCE.track("catelog_chapter", trackData);
    }

    public final void trackCatalogChapter(String action, int bookId, int chapterId, boolean isLock, String currentPage) {
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(currentPage, "currentPage");
        Map<String, Object> trackData = new HashMap<>();
        trackData.put("action", action);
        trackData.put("book_id", bookId);
        trackData.put("chapter_id", chapterId);
        trackData.put("current_page", currentPage);
        trackData.put("is_lock", isLock);
        // is_free_ad is read from ReadRewardManager when the event fires, not taken from a
        // parameter.
        trackData.put("is_free_ad", ReadRewardManager.getInstance().isFreeAdActive());
        ScreenEventTracker.INSTANCE.track("catelog_chapter", trackData);
    }

    /**
     * Each set bit from 16 to 8192 swaps one argument, from recordId through readInAdvance in
     * order, for its default (empty string, 0, false or null). act, bid, cid and isLocked always
     * pass through unchanged. For example, msb 48 (16+32) sends recordId as "" and starConsume as
     * 0. paramsBlack is not read. The showRecord and action arguments here arrive in the instance
     * method as name and desc.
     */
    public static void trackChapterChange(ChapterEventTracker obj, String act, Integer bid, Integer cid, boolean isLocked, String recordId, Integer starConsume, boolean isPaid, String lockType, String page, String showRecord, String action, boolean isFreeAd, String subChapterId, boolean readInAdvance, int msb, Object paramsBlack) {
        obj.trackChapterChange(act,
                bid,
                cid,
                isLocked,
                (msb & 16) != 0 ? "" : recordId,
                (msb & 32) != 0 ? Integer.valueOf(0) : starConsume,
                (msb & 64) != 0 ? false : isPaid,
                (msb & 128) != 0 ? null : lockType,
                (msb & 256) != 0 ? null : page,
                (msb & 512) != 0 ? null : showRecord,
                (msb & 1024) != 0 ? null : action,
                (msb & 2048) != 0 ? false : isFreeAd,
                (msb & 4096) != 0 ? null : subChapterId,
                (msb & 8192) != 0 ? false : readInAdvance);
    }

    /**
     * Builds the change_chapter payload. recordId is recorded as click_record, name as show_record
     * and desc as ad_type.
     */
    public final void trackChapterChange(String act, Integer bid, Integer cid, boolean isLocked, String recordId, Integer starConsume, boolean isPaid, String lockType, String page, String name, String desc, boolean isFreeAd, String providerChapterId, boolean readInAdvance) {
        Intrinsics.checkNotNullParameter(act, "action");
        Map<String, Object> trackData = new HashMap<>();
        trackData.put("action", act);
        // A null bid counts as 0 and is sent as 0, while a negative id leaves book_id out.
        // chapter_id below follows the same rule.
        if ((bid == null ? 0 : bid) >= 0) {
            trackData.put("book_id", bid == null ? 0 : bid);
        }
        if ((cid == null ? 0 : cid) >= 0) {
            trackData.put("chapter_id", cid == null ? 0 : cid);
        }
        trackData.put("is_lock", isLocked);
        // While free-ad is active, all three consume fields are 0 whatever starConsume says.
        if (ReadRewardManager.getInstance().isFreeAdActive()) {
            trackData.put("rcoins_amount", 0);
            trackData.put("stars_consume", 0);
            trackData.put("rcoin_consume", 0);
        } else {
            trackData.put("rcoins_amount", starConsume == null ? 0 : starConsume);
            int needChapterConsume = starConsume == null ? 0 : starConsume;
            int remainChapterUnlock = RCoinManager.Companion.get().loadRcoinBalance();
            int remainStar = RCoinManager.Companion.get().getStarBalance();
            // Splits the cost with stars first and rcoins second. For example, cost 10 with 4
            // stars and 20 rcoins: 4 < 10 but 4+20 >= 10, so stars_consume is 4 and rcoin_consume
            // is 6. With only 3 rcoins, 4+3 < 10 and both fields are 0.
            if (remainStar >= needChapterConsume) {
                trackData.put("stars_consume", needChapterConsume);
                trackData.put("rcoin_consume", 0);
            } else if (remainChapterUnlock + remainStar >= needChapterConsume) {
                trackData.put("stars_consume", remainStar);
                trackData.put("rcoin_consume", needChapterConsume - remainStar);
            } else {
                trackData.put("stars_consume", 0);
                trackData.put("rcoin_consume", 0);
            }
        }
        // From here on, optional string fields are added only when non-empty, so a null or empty
        // value leaves its key out of the map.
        if (!TextUtils.isEmpty(recordId)) {
            trackData.put("click_record", recordId == null ? "" : recordId);
        }

        trackData.put("is_paid", isPaid);
        if (!TextUtils.isEmpty(lockType)) {
            trackData.put("lock_type", lockType == null ? "ad" : lockType);
        }
        if (!TextUtils.isEmpty(page)) {
            trackData.put("page", page == null ? "" : page);
        }
        if (!TextUtils.isEmpty(name)) {
            trackData.put("show_record", name == null ? "" : name);
        }
        // ad_type is dropped while free-ad is active, even when desc is set.
        if (!TextUtils.isEmpty(desc) && !ReadRewardManager.getInstance().isFreeAdActive()) {
            trackData.put("ad_type", desc == null ? "" : desc);
        }

        // The balance is read again here. free_ad_flag is the caller's value while is_free_ad is
        // the live ReadRewardManager state, so the two can differ.
        trackData.put("rcoin_balance", RCoinManager.Companion.get().loadRcoinBalance());
        trackData.put("free_ad_flag", isFreeAd);
        trackData.put("is_free_ad", ReadRewardManager.getInstance().isFreeAdActive());
        if (!TextUtils.isEmpty(providerChapterId)) {
            trackData.put("true_chapter_id", providerChapterId == null ? "" : providerChapterId);
        }
        trackData.put("is_read_inadvance", readInAdvance);
        ScreenEventTracker.INSTANCE.track("change_chapter", trackData);
    }

    /**
     * Records an rcoin upgrade outcome as rcoin_upgrade_amount, carrying only status and amount.
     */
    public final void trackRcoinUpgrade(boolean status, int amount) {
        Map<String, Object> trackData = new HashMap<>();
        trackData.put("status", status);
        trackData.put("amount", amount);
        ScreenEventTracker.INSTANCE.track("rcoin_upgrade_amount", trackData);
    }
}
