/*
 * Decides when feeds content should refresh, through one shared instance. The feeds version and
 * tab flags persist in the default KeyValueStore, while the pull countdown, red-point flag and
 * main-activity flag are static in-memory fields. needUpdateFeeds compares the saved version with
 * a new one, and countdownPullInterval lowers the countdown and raises the red point at zero. Both
 * act only for users that isActivatedUser counts as activated. reportTabClick builds the tab-click
 * status from the stored tab flags.
 */
package app.discover.adapter;

import android.text.TextUtils;

import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginUserInfo;
import kotlin.jvm.internal.Intrinsics;

public final class FeedsUpdateHelper {

    public static final FeedsUpdateHelper INSTANCE = new FeedsUpdateHelper();

    private static final String TAG = FeedsUpdateHelper.class.getSimpleName();

    /** 下次拉取Feeds流的倒计时 */
    private static int nextPullInterval;

    /**
     * Starts true, so before the setter is ever called a finished countdown posts its event.
     */
    private static boolean currentResumeMainActivity = true;

    /** 刷新Feeds红点 */
    private static boolean refreshFeedsRedPoint = false;

    private FeedsUpdateHelper() {
    }

    public final void setCurrentResumeMainActivity(boolean value) {
        currentResumeMainActivity = value;
    }

    public final void setNextPullInterval(int value) {
        nextPullInterval = value;
    }

    /**
     * The red-point flag is raised by countdownPullInterval and is cleared only through this
     * setter.
     */
    public final void setRefreshFeedsRedPoint(boolean value) {
        refreshFeedsRedPoint = value;
    }

    public final boolean getRefreshFeedsRedPoint() {
        return refreshFeedsRedPoint;
    }

    // =========================
    // Feeds version
    // =========================

    public final void setFeedsVersion(String feedsVersion) {
        KeyValueStore.Companion.getDefault()
                .put("feeds_version", feedsVersion);
    }

    /**
     * Returns an empty string when no version has been saved.
     */
    public final String getFeedsVersion() {
        return KeyValueStore.Companion.getDefault()
                .getString("feeds_version", "");
    }

    // =========================
    // Feeds tab flags
    // =========================

    public final void setFeedsTabShow(boolean value) {
        KeyValueStore.Companion.getDefault()
                .put("feeds_tab_show", value);
    }

    public final boolean isFeedsTabShow() {
        return KeyValueStore.Companion.getDefault()
                .getBoolean("feeds_tab_show", false);
    }

    public final void setFeedsTabRedPointShow(boolean value) {
        KeyValueStore.Companion.getDefault()
                .put("feeds_tab_red_point_show", value);
    }

    public final boolean isFeedsTabRedPointShow() {
        return KeyValueStore.Companion.getDefault()
                .getBoolean("feeds_tab_red_point_show", false);
    }

    /**
     * 判断是否需要更新 Feeds 流
     * @param feedsVersion Feeds 流版本
     */
    public final boolean needUpdateFeeds(String feedsVersion) {
        AppLogger.log(
                TAG,
                "localFeedsVersion=" + getFeedsVersion()
                        + ",feedsVersion=" + feedsVersion
                        + ",activateDays = " + isActivatedUser()
        );

        // An empty saved version, or one equal to the new version, means no update. A saved "v1"
        // with a new "v2" and a user with 5 active days gives true.
        if (TextUtils.isEmpty(getFeedsVersion())) return false;
        if (TextUtils.equals(getFeedsVersion(), feedsVersion)) return false;

        return isActivatedUser(); // 至少激活了3天的读者用户才刷 Feeds 流版本管理
    }

    /**
     * 倒数拉取计时，归零时刷新 Feeds 红点
     * @param intervals 本次扣减的间隔
     */
    public final void countdownPullInterval(int intervals) {
        AppLogger.log(
                TAG,
                "nextPullInterval=" + nextPullInterval
                        + ",intervals=" + intervals
                        + ",activateDays = " + isActivatedUser()
                        + ",currentResumeMainActivity=" + currentResumeMainActivity
                        + ",refreshFeedsRedPoint=" + refreshFeedsRedPoint
        );

        boolean activated = isActivatedUser();
        // Users below the activation threshold leave the countdown untouched.
        if (!activated) return;

        nextPullInterval -= intervals;
        AppLogger.log(
                TAG,
                "nextPullInterval=" + nextPullInterval
                        + ",intervals=" + intervals
        );

        // The countdown is clamped at 0, so 30 minus 45 gives -15, stored as 0. From then on every
        // call, even with 0 intervals, raises the flag again and may post again.
        if (nextPullInterval <= 0) {
            nextPullInterval = 0;

            refreshFeedsRedPoint = true;

            // The event is posted only while the main activity is marked resumed. The flag stays
            // set either way, so it can be read later.
            if (currentResumeMainActivity) {
                EventBus.instance.post(AppEvent.REFRESH_FEEDS_RED_POINT);
            }
        }
    }

    /**
     * 上报 Tab 点击
     */
    public final void reportTabClick(String tab) {
        Intrinsics.checkNotNullParameter(tab, "tab");

        // With the red point on, the status is "updated" if the tab was shown and "new" otherwise.
        // With it off, the status is "normal" or "new".
        if (isFeedsTabRedPointShow()) {
            PageEventTracker tracker = PageEventTracker.instance;
            String status = isFeedsTabShow() ? "updated" : "new";
            tracker.trackTabBar("click", tab, status, "");
        } else {
            PageEventTracker tracker = PageEventTracker.instance;
            String status = isFeedsTabShow() ? "normal" : "new";
            tracker.trackTabBar("click", tab, status, "");
        }
    }

    public final boolean isActivatedUser() {
        int activateDays;

        if (LoginManager.Companion.getInstance().isLoggedIn()) {
            NPLoginUserInfo userInfo = LoginManager.Companion.getInstance().getUserInfo();
            // A logged-in user without user info counts as 0 days. Logged-out users use the
            // locally stored active days.
            activateDays = userInfo == null ? 0 : userInfo.getUserDays();
        } else {
            activateDays = UserInfoStore.INSTANCE.getActiveDays();
        }

        AppLogger.log(
                TAG,
                "activateDays=" + activateDays
                        + ",isLogin=" + LoginManager.Companion.getInstance().isLoggedIn()
        );

        // Three or more days counts as activated, so 2 gives false and 3 gives true.
        return activateDays >= 3;
    }
}
