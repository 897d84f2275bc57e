/*
 * Tracks a same-day free reading period in the NOTIFY_LOCAL_PUSH store using a stored date string
 * and an ongoing boolean. These work together with a start time in seconds from PromoHelper and a
 * maximum duration from FreeAdManager. setOngoingFlag turns the period on, and
 * isImmersiveFreeActive, hasRemainingFreeTime and getRemainingFreeMillis read it. isOngoingToday
 * and hasRemainingFreeTime also clear the flag when the date no longer matches today or the
 * remaining time is out of range, so these reads can change persisted state.
 */
package app.discover.adapter;

import android.text.TextUtils;

/**
 * 沉浸式阅读限免状态管理。
 *
 * 持久化 Key（NOTIFY_LOCAL_PUSH）
 * - 获得限免的日期：immersive_free_ad_date
 * - 是否处于限免中：immersive_free_ad_ongoing
 */
public final class ImmersiveFreeAd {
    public static final ImmersiveFreeAd instance = new ImmersiveFreeAd();

    private ImmersiveFreeAd() {}

    private final String getAdDate() {
        String adDate = KeyValueStore.Companion.get("NOTIFY_LOCAL_PUSH").getString("immersive_free_ad_date", "");
        // Returns an empty string when the store yields null, so later comparisons never see null.
        return adDate != null ? adDate : "";
    }

    /**
     * 当天限免仍有效且已到开始时间时返回 true。
     */
    public final boolean isImmersiveFreeActive() {
        long t1;
        int lastStartTime;
        int validFreeAdChapterDate;
        t1 = ImmersiveFreeAd.instance.getMillisUntilDayEnd();
        lastStartTime = PromoHelper.getFreeAdStartTime();
        validFreeAdChapterDate = (int) ImmersiveFreeAd.instance.getMillisAfterStart(lastStartTime) / 1000;
        // Multiplying the start time in seconds by 1000L widens it to long before the comparison.
        // The result is true only when the flag is ongoing for today, the day end is still ahead,
        // the start time falls before the day end, and now has reached the start time.
        return (t1 > 0 && validFreeAdChapterDate > 0 && System.currentTimeMillis() >= lastStartTime * 1000L);
    }

    /**
     * 是否仍有剩余限免时长（限免中）。
     * remainingMs = 最大限免时长 - (当前时间 - 开始时间)
     */
    public final boolean hasRemainingFreeTime() {
        int lastStartTime = PromoHelper.getFreeAdStartTime();
        long remainingMs = FreeAdManager.Companion.getMaxDuration() - (System.currentTimeMillis() - lastStartTime * 1000L);
        boolean onGoingFlag = KeyValueStore.Companion.get("NOTIFY_LOCAL_PUSH").getBoolean("immersive_free_ad_ongoing", false);
        // Example: a start time in the future makes elapsed time negative, so remaining exceeds
        // the maximum and counts as out of range, like a period that has run out. The flag read
        // above is still used in the result, but the range check alone then makes it false.
        if (remainingMs > FreeAdManager.Companion.getMaxDuration() || remainingMs <= 0) {
            // 清理异常标志
            clearOngoingFlag();
        }

        AppLogger.log("IMMERSIVE_READ", "the  immersive read of 120M onGoingFlag=" + onGoingFlag + ",result=" + remainingMs + ",lastStartTime=" + lastStartTime + ",currentTime=" + System.currentTimeMillis() + ",freeTime= " + FreeAdManager.Companion.getMaxDuration());
        return onGoingFlag && remainingMs <= FreeAdManager.Companion.getMaxDuration() && remainingMs > 0;
    }

    /**
     * 获取剩余限免毫秒。
     */
    public final long getRemainingFreeMillis() {
        boolean onGoing = KeyValueStore.Companion.get("NOTIFY_LOCAL_PUSH").getBoolean("immersive_free_ad_ongoing", false);
        // Unlike hasRemainingFreeTime, this returns 0 for out-of-range values without clearing the
        // flag.
        if (!onGoing) return 0L;
        int lastStartTime = PromoHelper.getFreeAdStartTime();
        long remaining = FreeAdManager.Companion.getMaxDuration() - (System.currentTimeMillis() - lastStartTime * 1000L);
        if (remaining > FreeAdManager.Companion.getMaxDuration() || remaining <= 0) return 0L;
        return remaining;
    }

    /**
     * 当前时间到当天结束的剩余时间（毫秒），未限免时返回 0。
     */
    private final long getMillisUntilDayEnd() {
        if (!isOngoingToday()) {
            return 0L;
        }
        long millisUntilDayEnd = DateUtils2.endOfDay(System.currentTimeMillis()) - System.currentTimeMillis();
        // Clamped to 0, so a time past the computed day end never yields a negative value.
        return millisUntilDayEnd > 0L ? millisUntilDayEnd : 0L;
    }

    /**
     * 从开始时间（秒）到当天结束的时间长度（毫秒），未限免时返回 0。
     */
    private final long getMillisAfterStart(int lastStartTime) {
        if (!isOngoingToday()) {
            return 0L;
        }
        long millisUntilDayEnd = DateUtils2.endOfDay(System.currentTimeMillis()) - lastStartTime * 1000L;
        return millisUntilDayEnd > 0L ? millisUntilDayEnd : 0L;
    }

    private final boolean isOngoingToday() {
        String adDate = getAdDate();
        boolean onGoingFlag = KeyValueStore.Companion.get("NOTIFY_LOCAL_PUSH").getBoolean("immersive_free_ad_ongoing", false);
        // 跨日后清除限免标志
        if (!TextUtils.equals(adDate, DateUtils2.getTodayCompact())) {
            clearOngoingFlag();
        }
        return onGoingFlag && TextUtils.equals(adDate, DateUtils2.getTodayCompact());
    }

    /**
     * 清除限免标志位。
     */
    private final void clearOngoingFlag() {
        KeyValueStore.Companion.get("NOTIFY_LOCAL_PUSH").put("immersive_free_ad_ongoing", false);
    }

    public final void setOngoingFlag() {
        // Sets only the ongoing flag; the date and start time are not written here.
        KeyValueStore.Companion.get("NOTIFY_LOCAL_PUSH").put("immersive_free_ad_ongoing", true);
    }
}
