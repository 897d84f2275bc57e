/*
 * Keeps per-user facts about app usage. A few flags live only in memory, while dates, counters and
 * timestamps are persisted in the "userInfo" KeyValueStore. The install date is written once, and
 * the entry date is refreshed when the day changes. Active days are derived from the stored
 * first-launch time and the current time. Getters fall back to fixed defaults when a key is
 * absent.
 */
package app.discover.adapter;

import android.content.Context;
import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class UserInfoStore {
    public static final UserInfoStore INSTANCE = new UserInfoStore();
    /**
     * These static fields are not persisted, so they start at false or 0 in each new process.
     */
    private static boolean debugEnabled;
    private static boolean promoShown;
    private static boolean vipEnabled;
    private static long launchTime;
    private static final KeyValueStore prefs = KeyValueStore.Companion.get("userInfo");

    private UserInfoStore() {
    }

    public final void setVipEnabled(boolean enabled) {
        vipEnabled = enabled;
    }

    public final boolean isVipEnabled() {
        return vipEnabled;
    }

    public final void setDebugEnabled(boolean isDebugMode) {
        debugEnabled = isDebugMode;
    }

    public final boolean isPromoShown() {
        return promoShown;
    }

    /**
     * Written only on the first call, so the stored value stays the date of that call.
     */
    public final void recordInstallDate() {
        if (!prefs.contains("USER_INSTALL_DATE_KEY")) {
            prefs.put("USER_INSTALL_DATE_KEY", DateUtils2.getTodayCompact());
        }
    }

    /**
     * Keeps the stored value equal to today's compact date. It is written when absent and replaced
     * when it differs, so it holds the day of the latest entry.
     */
    public final void recordEnterAppDate() {
        if (!prefs.contains("USER_ENTER_APP_DATE")) {
            prefs.put("USER_ENTER_APP_DATE", DateUtils2.getTodayCompact());
        } else if (!TextUtils.equals(DateUtils2.getTodayCompact(), getEnterAppDate())) {
            prefs.remove("USER_ENTER_APP_DATE");
            prefs.put("USER_ENTER_APP_DATE", DateUtils2.getTodayCompact());
        }
    }

    public final String getInstallDate() {
        return prefs.getString("USER_INSTALL_DATE_KEY", null);
    }

    public final String getEnterAppDate() {
        return prefs.getString("USER_ENTER_APP_DATE", null);
    }

    /**
     * Returns -1 when no value was ever set, and getActiveDays then takes its own computed count,
     * which is at least 1.
     */
    private final int getActiveDaysNet() {
        return prefs.getInt("USER_ACTIVE_DAYS_NET", -1);
    }

    public final void setActiveDaysNet(int value) {
        prefs.put("USER_ACTIVE_DAYS_NET", value);
    }

    private final int getLifeDaysNet() {
        return prefs.getInt("USER_LIFE_DAYS_NET", -1);
    }

    public final void setLifeDaysNet(int value) {
        prefs.put("USER_LIFE_DAYS_NET", value);
    }

    /**
     * Records the day gap only once. The first call with a gap of at least 1 stores it; for
     * example, a gap of 2 stores 2. Later calls see a non-zero value and skip.
     */
    public final void recordSecondDayEnter() {
        int daysBetween = DateUtils2.daysBetween(getFirstLaunchTime(), System.currentTimeMillis());
        if (daysBetween >= 1 && getEnterAppInSecondDays() == 0) {
            AppLogger.log("checkOnGoingPush", Intrinsics.stringPlus("recordUserEnterAppInSecondDays:", Integer.valueOf(daysBetween)));
            prefs.put("UserEnterAppInSecond", daysBetween);
        }
    }

    /**
     * 0 means the gap has not been recorded yet, which is the condition recordSecondDayEnter
     * checks.
     */
    public final int getEnterAppInSecondDays() {
        return prefs.getInt("UserEnterAppInSecond", 0);
    }

    /**
     * -1 means the popup was never marked as shown.
     */
    public final long getContinueReadingPopShownTime() {
        return prefs.getLong("CONTINUE_READING_POP_SHOWN_TIME", -1);
    }

    public final void markContinueReadingPopShown() {
        prefs.put("CONTINUE_READING_POP_SHOWN_TIME", System.currentTimeMillis());
    }

    public final int getInstallAppVersion() {
        return prefs.getInt("USER_INSTALL_APP_VERSION", 0);
    }

    /**
     * If no version above 0 is stored, records the running app's version code and returns it, so
     * the first call fixes the value for later calls.
     */
    public final int ensureInstallAppVersion() {
        int installAppVersion = getInstallAppVersion();
        if (installAppVersion > 0) {
            return installAppVersion;
        }
        DeviceUtils deviceUtils = DeviceUtils.INSTANCE;
        Context context = AppContextHolder.AppContextHolder.getContext();
        int version = deviceUtils.getVersionCode(context);
        prefs.put("USER_INSTALL_APP_VERSION", version);
        return version;
    }

    public final long getFirstLaunchTime() {
        return prefs.getLong("FIRST_LAUNCH_TIME", 0);
    }

    /**
     * launchTime always takes the latest value, but the stored first-launch time is written only
     * while it is still 0, so later calls do not change it.
     */
    public final void setFirstLaunchTime(long value) {
        launchTime = value;
        if (prefs.getLong("FIRST_LAUNCH_TIME", 0) == 0) {
            prefs.put("FIRST_LAUNCH_TIME", value);
        }
    }

    /**
     * Takes the larger of the stored net value and the local count, which is days since first
     * launch plus one and at least 1. For example, a net value of -1 and a first launch 4 days ago
     * give max(-1, 5) = 5.
     */
    public final int getActiveDays() {
        return RangesKt.coerceAtLeast(getActiveDaysNet(), RangesKt.coerceAtLeast(DateUtils2.daysBetween(getFirstLaunchTime(), System.currentTimeMillis()) + 1, 1));
    }

    /**
     * An unset value of -1 is raised to 0.
     */
    public final int getLifeDays() {
        return RangesKt.coerceAtLeast(getLifeDaysNet(), 0);
    }

    public final void setEnterForegroundTime(long value) {
        prefs.put("ENTER_FOURGROUND_TIME", value);
    }

    /**
     * 0 means no foreground time has been stored yet.
     */
    public final long getEnterForegroundTime() {
        return prefs.getLong("ENTER_FOURGROUND_TIME", 0);
    }

    public final void setEnterBackstageTime(long value) {
        prefs.put("ENTER_BACKSTAGE_TIME", value);
    }

    public final long getEnterBackstageTime() {
        return prefs.getLong("ENTER_BACKSTAGE_TIME", 0);
    }
}
