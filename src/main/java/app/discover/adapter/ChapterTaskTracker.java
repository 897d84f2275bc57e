/*
 * Routes in-chapter switch events. When the source is source_split, it builds and sends a
 * change_in_chapter payload itself. Any other source is forwarded to
 * ChapterEventTracker.trackChapterChange, which sends change_chapter. Both paths use the same
 * free-ad check and stars-then-rcoins cost split, reading ReadRewardManager and RCoinManager at
 * call time. A static bit-mask overload fills in defaults before delegating, and trackTaskReceive
 * sends a separate trdg_task event.
 */
package app.discover.adapter;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class ChapterTaskTracker {
    public static final ChapterTaskTracker INSTANCE = new ChapterTaskTracker();

    private ChapterTaskTracker() {
    }

    /**
     * Bit 1 sets from to null. Bits 32 through 32768 reset rcoinsAmount through plus, in parameter
     * order, to 0, false or null. action, bid, cid and isLocked always pass through. For example,
     * msb 257 (1+256) passes from and button as null, so the call takes the forwarding branch with
     * no page. paramsBlack is not read.
     */
    public static void trackInChapterChange(ChapterTaskTracker obj, String from, String action, Integer bid, Integer cid, boolean isLocked, Integer rcoinsAmount, boolean isPaid, String lockType, String button, String recordId, String desc, String adType, boolean isFreeAd, String subChapterId, boolean readInAdvance, Integer plus, int msb, Object paramsBlack) {
        obj.trackInChapterChange((msb & 1) != 0 ? null : from,
                action,
                bid,
                cid,
                isLocked,
                (msb & 32) != 0 ? Integer.valueOf(0) : rcoinsAmount,
                (msb & 64) != 0 ? false : isPaid,
                (msb & 128) != 0 ? null : lockType,
                (msb & 256) != 0 ? null : button,
                (msb & 512) != 0 ? null : recordId,
                (msb & 1024) != 0 ? null : desc,
                (msb & 2048) != 0 ? null : adType,
                (msb & 4096) != 0 ? false : isFreeAd,
                (msb & 8192) != 0 ? null : subChapterId,
                (msb & 16384) != 0 ? false : readInAdvance,
                (msb & 32768) != 0 ? Integer.valueOf(0) : plus);
    }

    public final void trackInChapterChange(String from, String action, Integer bid, Integer cid, boolean isLocked, Integer rcoinsAmount, boolean isPaid, String lockType, String button, String recordId, String desc, String adType, boolean isFreeAd, String subChapterId, boolean readInAdvance, Integer plus) {
        Intrinsics.checkNotNullParameter(action, "action");
        // A null from does not match, so it takes the forwarding branch.
        if (Intrinsics.areEqual(from, "source_split")) {
            ScreenEventTracker analytics = ScreenEventTracker.INSTANCE;
            Map<String, Object> trackData = new HashMap<>();
            // The split payload never carries isLocked, isPaid, lockType or readInAdvance.
            trackData.put("action", action);
            // On this path recordId becomes show_record and desc becomes click_record. The
            // forwarding call below maps them to the same keys.
            if (!TextUtils.isEmpty(recordId)) {
                trackData.put("show_record", recordId == null ? "" : recordId);
            }
            // A null id is sent as 0, and a negative id leaves the key out.
            if ((bid == null ? 0 : bid) >= 0) {
                trackData.put("book_id", bid == null ? 0 : bid);
            }
            if ((cid == null ? 0 : cid) >= 0) {
                trackData.put("chapter_id", cid == null ? 0 : cid);
            }
            if (!TextUtils.isEmpty(desc)) {
                trackData.put("click_record", desc == null ? "" : desc);
            }
            // ad_type is skipped while free-ad is active.
            if (!TextUtils.isEmpty(adType) && !ReadRewardManager.Companion.getInstance().isFreeAdActive()) {
                trackData.put("ad_type", adType == null ? "" : adType);
            }
            if (!TextUtils.isEmpty(button)) {
                trackData.put("page", button == null ? "" : button);
            }
            // section_id is sent only for a positive plus, so null, 0 and negatives leave it out.
            // The forwarding branch drops plus entirely.
            if ((plus == null ? 0 : plus) > 0) {
                trackData.put("section_id", plus == null ? 0 : plus);
            }
            if (ReadRewardManager.Companion.getInstance().isFreeAdActive()) {
                trackData.put("rcoins_amount", 0);
                trackData.put("stars_consume", 0);
                trackData.put("rcoin_consume", 0);
            } else {
                trackData.put("rcoins_amount", rcoinsAmount == null ? 0 : rcoinsAmount);
                int needChapterConsume = rcoinsAmount == null ? 0 : rcoinsAmount;
                int remainChapterUnlock = RCoinManager.Companion.get().loadRcoinBalance();
                int remainStar = RCoinManager.Companion.get().getStarBalance();
                // Same split as in ChapterEventTracker. For example, rcoinsAmount 10 with 12 stars
                // gives stars_consume 10 and rcoin_consume 0.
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
            // free_ad_flag is the caller's flag, while is_free_ad below is the live
            // ReadRewardManager state.
            trackData.put("free_ad_flag", isFreeAd);
            trackData.put("rcoin_balance", RCoinManager.Companion.get().loadRcoinBalance());
            trackData.put("is_free_ad", ReadRewardManager.Companion.getInstance().isFreeAdActive());
            if (!TextUtils.isEmpty(subChapterId)) {
                trackData.put("true_chapter_id", subChapterId == null ? "" : subChapterId);
            }
            analytics.track("change_in_chapter", trackData);
        } else {
            // Non-split sources are recorded as change_chapter: desc goes in as the click record,
            // button as page, recordId as show_record and adType as ad_type. from and plus are not
            // passed on.
            ChapterEventTracker obj = ChapterEventTracker.INSTANCE;
            obj.trackChapterChange(action, bid, cid, isLocked, desc, rcoinsAmount, isPaid,
                    lockType, button, recordId, adType,
                    isFreeAd, subChapterId, readInAdvance);
        }
    }

    /**
     * receive_callback is always the string 1.
     */
    public final void trackTaskReceive(Integer extraReward) {
        ScreenEventTracker analytics = ScreenEventTracker.INSTANCE;
        Map<String, Object> trackData = new HashMap<>();
        trackData.put("receive_callback", "1");
        // receive_extra_reward is added only when extraReward is positive. Null counts as 0 and is
        // omitted.
        if ((extraReward == null ? 0 : extraReward) > 0) {
            trackData.put("receive_extra_reward", extraReward == null ? 0 : extraReward);
        }
        analytics.track("trdg_task", trackData);
    }
}
