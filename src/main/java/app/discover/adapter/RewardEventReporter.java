/*
 * Builds reward, task, check-in and ad-free analytics payloads and hands each one to
 * ScreenEventTracker.INSTANCE.track under a fixed event name, through one shared INSTANCE. Each
 * call fills a fresh HashMap, so calls are independent. The only outside reads are fallback
 * balances from RCoinManager and today's date from DateUtils2. Null strings are mostly sent as
 * empty strings, while some fields are left out below a threshold or when empty. Only the redeem
 * event derives values, splitting its cost between stars and RCoins from the available balances.
 */
package app.discover.adapter;

import android.text.TextUtils;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NRCoinsFreeAdRedeem;

import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

public final class RewardEventReporter {
    public static final RewardEventReporter INSTANCE = new RewardEventReporter();

    private RewardEventReporter() {
    }

    public final void trackRecommendReadingStatus(String rewardSource, int rcoinAmount, String status, int bookId, Integer maxAmount) {
        Intrinsics.checkNotNullParameter(rewardSource, "rewardSource");
        Intrinsics.checkNotNullParameter(status, "status");
        HashMap<String, Object> map = new HashMap<>();
        map.put("source", rewardSource);
        map.put("rcoin_amount", rcoinAmount);
        // source, rcoin_amount, status and book_id are always sent, but max_amount only when it is
        // positive. So null, 0 or -5 leave it out, while 50 adds max_amount 50.
        if ((maxAmount == null ? 0 : maxAmount.intValue()) > 0) {
            map.put("max_amount", maxAmount == null ? 0 : maxAmount.intValue());
        }
        map.put("status", status);
        map.put("book_id", bookId);
        ScreenEventTracker.INSTANCE.track("recommend_reading_status", map);
    }

    /**
     * 阅读奖励埋点
     * @param taskType 任务类型：read_time_once / daily_multi 上报到 task_status，其余上报到 reading_time_reward_status
     * @param status 任务状态
     */
    public final void trackReadingTimeTask(final String taskType, final String action, final String taskName, final int multiple, final String status, final String location) {
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(taskName, "taskName");
        // areEqual is null-safe, so a null taskType takes this first branch and is reported as
        // reading_time_reward_status. Only the exact strings read_time_once and daily_multi go to
        // task_status. Both branches build the same keys, and taskType itself is never sent.
        if (!Intrinsics.areEqual(taskType, "read_time_once") && !Intrinsics.areEqual(taskType, "daily_multi")) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("action", action);
            map.put("task_name", taskName);
            map.put("multiple", multiple);
            // Null status and location become empty strings, so the key set stays fixed.
            map.put("status", status == null ? "" : status);
            map.put("location", location == null ? "" : location);
            ScreenEventTracker.INSTANCE.track("reading_time_reward_status", map);
        } else {
            HashMap<String, Object> map = new HashMap<>();
            map.put("action", action);
            map.put("task_name", taskName);
            map.put("multiple", multiple);
            map.put("status", status == null ? "" : status);
            map.put("location", location == null ? "" : location);
            ScreenEventTracker.INSTANCE.track("task_status", map);
        }
    }

    /**
     * 阅读激励章节奖励
     * @param taskName 任务名称
     * @param multiple 奖励倍率
     * @param status 状态
     * @param location 位置
     */
    public final void trackReadingChapterReward(final String action, final String taskName, final int multiple, final String status, final String location) {
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(taskName, "taskName");
        // Same keys and null handling as trackReadingTimeTask, but always sent as
        // reading_chapter_reward_status.
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", action);
        map.put("task_name", taskName);
        map.put("multiple", multiple);
        map.put("status", status == null ? "" : status);
        map.put("location", location == null ? "" : location);
        ScreenEventTracker.INSTANCE.track("reading_chapter_reward_status", map);
    }

    public static void trackRedeemAdFreePopup$default(RewardEventReporter reporter, String action, String source, String clickRecord, String status, String clickStatus, Integer rcoinsAmount,
            NRCoinsFreeAdRedeem redeem, int mask, Object marker) {
        // Bits 4 to 0x40 of mask null out clickRecord, status, clickStatus, rcoinsAmount and
        // redeem, in that order, while action and source always pass through. Setting bit 0x20
        // removes rcoins_amount and both consumption keys.
        reporter.trackRedeemAdFreePopup(action, source, (mask & 4) != 0 ? null : clickRecord, (mask & 8) != 0 ? null : status, (mask & 0x10) != 0 ? null : clickStatus,
                (mask & 0x20) != 0 ? null : rcoinsAmount, (mask & 0x40) != 0 ? null : redeem);
    }

    /**
     * 兑现去广告埋点
     *
     * @param action action类型
     * @param source 类型来源
     * @param clickRecord 点击内容
     * @param status 状态
     * @param clickStatus 按钮点击状态
     * @param rcoinsAmount 总消耗RCoins
     * @param redeem 兑换信息，为空或缺少余额时使用本地余额
     */
    public final void trackRedeemAdFreePopup(final String action, final String source, final String clickRecord, final String status, final String clickStatus, final Integer rcoinsAmount, final NRCoinsFreeAdRedeem redeem) {
        // action and source must be non-null; the other string fields are added only when
        // non-empty.
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(source, "source");
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", action);
        map.put("source", source);
        if (!TextUtils.isEmpty(clickRecord)) {
            map.put("click_record", clickRecord == null ? "" : clickRecord);
        }
        if (!TextUtils.isEmpty(status)) {
            map.put("status", status == null ? "" : status);
        }
        if (!TextUtils.isEmpty(clickStatus)) {
            map.put("click_status", clickStatus == null ? "" : clickStatus);
        }

        // The split is computed only when a total is given, and a null rcoinsAmount reads no
        // balances. Worked cases with a total of 100: 120 stars give stars_consume 100 and
        // rcoin_consume 0. 30 stars with 80 RCoins give 30 and 70. 30 stars with 50 RCoins cannot
        // cover 100, so both are 0.
        if (rcoinsAmount != null) {
            final int totalRcoins = rcoinsAmount.intValue();
            map.put("rcoins_amount", totalRcoins);
            // Each balance is taken from redeem when it carries a value and otherwise from
            // RCoinManager, so the two sources can be mixed in one event.
            final Integer redeemBalance = redeem == null ? null : redeem.getBalance();
            final int rcoinBalance = redeemBalance == null ?
                    RCoinManager.Companion.get().loadRcoinBalance() : redeemBalance.intValue();
            final Integer redeemStarBalance = redeem == null ? null : redeem.getStarBalance();
            final int starBalance = redeemStarBalance == null ?
                    RCoinManager.Companion.get().getStarBalance() : redeemStarBalance.intValue();

            // 优先使用星星：如果星星足够，优先完全使用星星
            if (starBalance >= totalRcoins) {
                // 星星足够，优先完全使用星星消耗，RCoins为0
                map.put("stars_consume", totalRcoins);
                map.put("rcoin_consume", 0);
            } else if (rcoinBalance + starBalance >= totalRcoins) {
                // 星星+RCoins足够，先花光全部星星，再花RCoins补足
                map.put("stars_consume", starBalance);
                map.put("rcoin_consume", totalRcoins - starBalance);
            } else {
                // 余额不足，都为0
                map.put("stars_consume", 0);
                map.put("rcoin_consume", 0);
            }
        }
        ScreenEventTracker.INSTANCE.track("redeem_ad_free_popup", map);
    }

    public static void trackAdFreeBanner$default(RewardEventReporter reporter, String action, int bookId, int chapterId, String record, int mask, Object marker) {
        // Only bit 8 is read, and it replaces record with an empty string rather than null.
        reporter.trackAdFreeBanner(action, bookId, chapterId, (mask & 8) != 0 ? "" : record);
    }

    public final void trackAdFreeBanner(final String action, final int bookId, final int chapterId, final String record) {
        Intrinsics.checkNotNullParameter(action, "action");
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", action);
        // record is always present, as an empty string when null.
        map.put("record", record == null ? "" : record);
        map.put("book_id", bookId);
        map.put("chapter_id", chapterId);
        ScreenEventTracker.INSTANCE.track("ad_free_banner", map);
    }

    /**
     * 阅读中悬浮球
     *
     * @param action action类型
     * @param clickRecord 点击内容
     */
    public final void trackReaderRewardFloating(final String action, final String clickRecord, final int bookId) {
        Intrinsics.checkNotNullParameter(action, "action");
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", action);
        // click_record is always sent, even when empty, unlike the optional fields of the redeem
        // event.
        map.put("click_record", clickRecord == null ? "" : clickRecord);
        map.put("book_id", bookId);
        ScreenEventTracker.INSTANCE.track("reader_reward_floating", map);
    }

    /**
     * 每日奖励页面
     * @param clickRecord 点击内容
     * @param source 来源
     */
    public final void trackDailyRewardsPage(final String action, final String clickRecord, final String source) {
        Intrinsics.checkNotNullParameter(action, "action");
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", action);
        // Neither string is dropped; null values become empty strings.
        map.put("click_record", clickRecord == null ? "" : clickRecord);
        map.put("source", source == null ? "" : source);
        ScreenEventTracker.INSTANCE.track("daily_rewards_page", map);
    }

    public final void trackCheckInStatus(boolean checkin, final Integer checkDate, final Integer consecutiveDays, final int rcoinAmount) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("is_checkin", checkin);
        // A null checkDate is replaced by DateUtils2.getTodayCompact, so check_date is always
        // present.
        map.put("check_date", checkDate == null ? DateUtils2.getTodayCompact() : checkDate);
        // A missing streak is sent as the string -1, so consecutive_days holds either an Integer
        // or a String.
        map.put("consecutive_days", consecutiveDays == null ? "-1" : consecutiveDays);
        map.put("rcoin_amount", rcoinAmount);
        ScreenEventTracker.INSTANCE.track("check_in_status", map);
    }

    public static void trackWatchAdsTask$default(RewardEventReporter reporter, String action, String location, int rcoinAmount, int mask, Object marker) {
        // Bit 4 replaces rcoinAmount with -1, which trackWatchAdsTask treats as absent because it
        // sends only positive amounts.
        reporter.trackWatchAdsTask(action, location, (mask & 4) != 0 ? -1 : rcoinAmount);
    }

    /**
     * 观看广告任务
     * @param location 位置
     * @param rcoinAmount rcoins，大于0时才上报
     */
    public final void trackWatchAdsTask(final String action, final String location, final int rcoinAmount) {
        // No argument is required, and null action and location become empty strings. An
        // rcoinAmount of 30 is sent, while 0 or -1 leaves the key out.
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", action == null ? "" : action);
        map.put("location", location == null ? "" : location);
        if (rcoinAmount > 0) {
            map.put("rcoin_amount", rcoinAmount);
        }
        ScreenEventTracker.INSTANCE.track("watch_ads_task", map);
    }

    public static void trackRecommendReadingAward$default(RewardEventReporter reporter, String action, String source, boolean status, int bookId, int mask, Object marker) {
        // Bit 2 nulls source, and bit 8 sets bookId to -1, which later omits book_id; action and
        // status are never masked.
        reporter.trackRecommendReadingAward(action, (mask & 2) != 0 ? null : source, status, (mask & 8) != 0 ? -1 : bookId);
    }

    /**
     * 推荐阅读奖励
     * @param source 来源
     * @param status 是否展示奖励
     */
    public final void trackRecommendReadingAward(final String action, final String source, final boolean status, final int bookId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", action == null ? "" : action);
        // The status flag is sent under the key show_reward.
        map.put("show_reward", status);
        // book_id is left out for 0 and for any negative ID, including the -1 used when it was
        // masked.
        if (bookId > 0) {
            map.put("book_id", bookId);
        }
        map.put("source", source == null ? "" : source);
        ScreenEventTracker.INSTANCE.track("recommend_reading_award", map);
    }

    public final void trackTaskStatus(final String action, final String source, final String taskName, final String status, final String location) {
        // Uses the event name task_status, the same as one branch of trackReadingTimeTask, but
        // with source in place of multiple. Every string field is always present, as an empty
        // string when null.
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", action == null ? "" : action);
        map.put("task_name", taskName == null ? "" : taskName);
        map.put("status", status == null ? "" : status);
        map.put("source", source == null ? "" : source);
        map.put("location", location == null ? "" : location);
        ScreenEventTracker.INSTANCE.track("task_status", map);
    }

    /**
     * 二次触达弹窗
     * @param type 入口类型
     */
    public final void trackRcoinPopShow(final String type) {
        HashMap<String, Object> map = new HashMap<>();
        // A null type is sent as an empty string.
        map.put("type", type == null ? "" : type);
        ScreenEventTracker.INSTANCE.track("rcoin_pop_show", map);
    }

    /**
     * 二次触达弹窗点击
     */
    public final void trackRcoinPopClick(final int num, final Integer coin) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("num", num);
        // A null coin is sent as an empty string, so coin holds either an Integer or a String; num
        // is always sent.
        map.put("coin", coin == null ? "" : coin);
        ScreenEventTracker.INSTANCE.track("rcoin_pop_click", map);
    }

    /**
     * 二次触达领到奖励
     */
    public final void trackRcoinPopGetSuccess(final int num, final Integer coin) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("num", num);
        // Same payload as the click event; only the event name differs.
        map.put("coin", coin == null ? "" : coin);
        ScreenEventTracker.INSTANCE.track("rcoin_pop_get_success", map);
    }

    /**
     * @param taskName 任务名称
     * @param status 任务状态
     * @param location 动作触发位置
     * @param premium_type 是否付费
     */
    public final void trackTaskStatusPremium(final String action, final String source, final String taskName, final String status, final String location, final boolean premium_type) {
        // Same keys and null handling as trackTaskStatus, plus the premium_type flag, under a
        // separate event name.
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", action == null ? "" : action);
        map.put("task_name", taskName == null ? "" : taskName);
        map.put("status", status == null ? "" : status);
        map.put("source", source == null ? "" : source);
        map.put("location", location == null ? "" : location);
        map.put("premium_type", premium_type);
        ScreenEventTracker.INSTANCE.track("task_status_premium", map);
    }
}
