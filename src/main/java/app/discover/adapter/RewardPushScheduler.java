/*
 * Decides when to post three kinds of local notification: a task-center coin reminder, a one-time
 * free-coins prompt and a low-price coin-pack prompt. Each public method first requires GDPR
 * consent from LaunchTracker, then checks its own conditions in order and returns at the first one
 * that fails, logging the reason under its own tag. Once a push is due it records a "should_show"
 * event through NotificationHelper and posts through PushNotifier. The two pushes gated by hour
 * are limited to one per day through keys in BookFollowPush, and the free-coins prompt to one in
 * all through a boolean in KeyValueStore.
 */
package app.discover.adapter;

import android.text.TextUtils;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.app.NPApplication;
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins;

import java.util.Calendar;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 任务相关推送，如任务中心金币奖励提醒、免费金币任务推送、低价 SKU 推送
 */
public final class RewardPushScheduler {
    /**
     * Log tags: TAG for the reward reminder, TAG2 for the free-coins prompt, TAG3 for the
     * low-price prompt.
     */
    private static final String TAG = "N_TASK_CENTER_REWARD_PUSH";
    private static final String TAG2 = "N_CPP_FREE_RCOINS_PUSH";
    private static final String TAG3 = "N_TASK_CENTER_LOW_SKU_PUSH";
    /**
     * Prefixes of the reward-reminder key. A suffix _1, _2 or _3 picks the title and text, and the
     * full key is also sent as the model's creativeId.
     */
    private static final String PUSH_ROID = "new_rcoin_rewards";
    private static final String OLD_PUSH_ROID = "old_rcoin_rewards";
    public static final RewardPushScheduler INSTANCE = new RewardPushScheduler();
    /**
     * Preference key of the once-only free-coins flag, stored in the "USER_ECPM_KV_KEY" store.
     */
    private static final String NOTIFY_CPP_FREE_RCOINS_HAD_PUSH = "NOTIFY_CPP_FREE_RCOINS_HAD_PUSH";

    private RewardPushScheduler() {

    }

    /**
     * 推送任务中心金币奖励提醒
     */
    public final void pushTaskCenterReward() {
        if (!LaunchTracker.isGdprAccepted()) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Only a call made between 19:00 and 19:59 device time passes this check, and a call at
        // any other hour does nothing.
        boolean isPushTime = calendar.get(Calendar.HOUR_OF_DAY) == 19;
        if (!isPushTime) {
            AppLogger.d(TAG, "push time is not condition");
            return;
        }
        if (NPApplication.Companion.isForeground()) {
            AppLogger.d(TAG, "user is in foreground");
            return;
        }

        // Both dates come from DateUtils2 in the same compact format, so string equality means the
        // user already opened the app today.
        if (TextUtils.equals(UserInfoStore.INSTANCE.getEnterAppDate(), DateUtils2.getTodayCompact())) {
            AppLogger.d(TAG, "user today had enter app");
            return;
        }
        String userInstallDateTime = UserInfoStore.INSTANCE.getInstallDate();
        // A missing install date ends the check. An install dated today is also skipped, so a user
        // never gets this reminder on the first day.
        if (userInstallDateTime == null) {
            return;
        }
        if (TextUtils.equals(DateUtils2.getTodayCompact(), userInstallDateTime)) {
            AppLogger.d(TAG, "user today just activate");
            return;
        }
        int userActivateDays = UserInfoStore.INSTANCE.getActiveDays();
        AppLogger.d(TAG, "userActivateDays=" + userActivateDays + ",userInstallDateTime=" + userInstallDateTime + ",todayDate=" + DateUtils2.getTodayCompact());
        String rroid = null;
        // Users with 2 to 29 active days get the new_ series, keyed by days since the app was last
        // in the foreground. All others, including users with 0 or 1 active day, get the old_
        // series. Example: 10 active days and a last foreground 5 days ago gives
        // new_rcoin_rewards_2.
        if (userActivateDays >= 2 && userActivateDays <= 29) {
            int dayDiff = DateUtils2.daysBetween(UserInfoStore.INSTANCE.getEnterForegroundTime(), System.currentTimeMillis());
            if (dayDiff >= 1 && dayDiff <= 3) {
                rroid = PUSH_ROID + "_1";
            } else if (dayDiff >= 4 && dayDiff <= 6) {
                rroid = PUSH_ROID + "_2";
            } else if (dayDiff >= 7 && dayDiff <= 13) {
                rroid = PUSH_ROID + "_3";
            }
        } else {
            int dayDiff = DateUtils2.daysBetween(UserInfoStore.INSTANCE.getEnterForegroundTime(), System.currentTimeMillis());
            if (dayDiff >= 1 && dayDiff <= 7) {
                rroid = OLD_PUSH_ROID + "_1";
            } else if (dayDiff >= 8 && dayDiff <= 14) {
                rroid = OLD_PUSH_ROID + "_2";
            }
        }
        // rroid stays null when the day gap falls outside every range, e.g. 20 days in the new
        // series, and scheduleRewardNotification then shows nothing.
        scheduleRewardNotification(rroid, false);
    }

    /**
     * Returns if a reminder was already posted today, since the daily key is set only after one is
     * posted.
     */
    private void scheduleRewardNotification(String rroid, boolean first) {
        if (BookFollowPush.instance.isPushedToday("NOTIFY_TASK_CENTER_REWARD_PUSH")) {
            AppLogger.d(TAG, "checkTaskCenterRewardPush today had push");
            return;
        }
        // The Disposable is kept in a Ref holder so that the callbacks can reach a subscription
        // assigned only after subscribe returns. The source never completes, so each callback
        // disposes of it after one value.
        Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef<>();
        // Emits whether rroid is non-empty. The work runs on the io scheduler, and with no
        // observeOn the callbacks run there too.
        disposable.element = Observable.<Boolean>create(emitter -> {
            Intrinsics.checkNotNullParameter(emitter, "emitter");
            try {
                if (TextUtils.isEmpty(rroid)) {
                    emitter.onNext(false);
                } else {
                    emitter.onNext(true);
                }
            } catch (Exception ignored) {
                emitter.onNext(false);
            }
        }).subscribeOn(Schedulers.io()).subscribe(it -> {
            if (it) {
                PushNotificationModel rPushModel = null;
                String pushTitle = null;
                String pushContent = null;
                // Title and text are picked by key. For _2, _3 and old _2 the text also depends on
                // isEligibleUser, and a key that matches no branch leaves both null.
                if (TextUtils.equals(PUSH_ROID + "_1", rroid)) {
                    pushTitle = AppContextHolder.INSTANCE.getContext().getResources().getString(R.string.task_center_reward_push_title01);
                    pushContent = AppContextHolder.INSTANCE.getContext().getResources().getString(R.string.task_center_reward_push_content01);
                } else if (TextUtils.equals(PUSH_ROID + "_2", rroid)) {
                    pushTitle = AppContextHolder.INSTANCE.getContext().getResources().getString(R.string.task_center_reward_push_title02);
                    if (AppPrefs.Companion.getInstance().isEligibleUser()) {
                        pushContent = AppContextHolder.INSTANCE.getContext().getResources().getString(R.string.task_center_reward_push_content02_exp);
                    } else {
                        pushContent = AppContextHolder.INSTANCE.getContext().getResources().getString(R.string.task_center_reward_push_content02);
                    }
                } else if (TextUtils.equals(PUSH_ROID + "_3", rroid)) {
                    pushTitle = AppContextHolder.INSTANCE.getContext().getResources().getString(R.string.task_center_reward_push_title03);
                    if (AppPrefs.Companion.getInstance().isEligibleUser()) {
                        pushContent = AppContextHolder.INSTANCE.getContext().getResources().getString(R.string.task_center_reward_push_content03_exp);
                    } else {
                        pushContent = AppContextHolder.INSTANCE.getContext().getResources().getString(R.string.task_center_reward_push_content03);
                    }
                } else if (TextUtils.equals(OLD_PUSH_ROID + "_1", rroid)) {
                    pushTitle = AppContextHolder.INSTANCE.getContext().getResources().getString(R.string.task_center_reward_push_title04);
                    pushContent = AppContextHolder.INSTANCE.getContext().getResources().getString(R.string.task_center_reward_push_content04);
                } else if (TextUtils.equals(OLD_PUSH_ROID + "_2", rroid)) {
                    pushTitle = AppContextHolder.INSTANCE.getContext().getResources().getString(R.string.task_center_reward_push_title05);
                    if (AppPrefs.Companion.getInstance().isEligibleUser()) {
                        pushContent = AppContextHolder.INSTANCE.getContext().getResources().getString(R.string.task_center_reward_push_content05_exp);
                    } else {
                        pushContent = AppContextHolder.INSTANCE.getContext().getResources().getString(R.string.task_center_reward_push_content05);
                    }
                } else if (TextUtils.equals("rcoins_center", rroid)) {
                    pushTitle = AppContextHolder.INSTANCE.getContext().getResources().getString(R.string.task_center_reward_push_title06);
                    pushContent = AppContextHolder.INSTANCE.getContext().getResources().getString(R.string.task_center_reward_push_content06);
                }
                rPushModel = new PushNotificationModel(-1, "", pushTitle, pushContent, rroid, "task_center");
                PushNotifier.INSTANCE.notifyTaskReward(AppContextHolder.INSTANCE.getContext(), rPushModel);
                // Marked after posting, so the daily check at the top blocks any further reminder
                // today.
                BookFollowPush.instance.markFollowUpPushed("NOTIFY_TASK_CENTER_REWARD_PUSH");
                // 后两个参数使用默认值
                NotificationHelper.reportNotifyStatus(NotificationHelper.INSTANCE, "should_show", (rPushModel != null && rPushModel.getCreativeId() != null) ? rPushModel.getCreativeId() : "", null, null, 12, null);
            }
            if (disposable.element != null && !disposable.element.isDisposed()) {
                disposable.element.dispose();
            }
        }, e -> {
            if (disposable.element != null && !disposable.element.isDisposed()) {
                disposable.element.dispose();
            }
        });
    }

    /**
     * 触发免费金币任务推送，以激活用户
     */
    public final void pushCppFreeRcoins() {
        if (!LaunchTracker.isGdprAccepted()) {
            return;
        }
        if (NPApplication.Companion.isForeground()) {
            AppLogger.d(TAG2, "user is in foreground");
            return;
        }
        // Nothing in this class clears the flag, so the prompt posts at most once while the store
        // keeps it.
        if (isCppFreeRcoinsPushed()) {
            AppLogger.d(TAG2, "had pushed");
            return;
        }
        // The prompt waits until PurchaseCouponManager reports that the chapter unlock button has
        // been shown.
        if (!PurchaseCouponManager.Companion.getInstance().isChapterUnlockBtnShown()) {
            AppLogger.d(TAG2, "cpp free rcoins task not ready");
            return;
        }
        // Example: an app backgrounded 4 minutes ago gives 240000 ms, which is below 300000, so
        // the call returns and a later call may pass.
        long enterBackstageTime = System.currentTimeMillis() - UserInfoStore.INSTANCE.getEnterBackstageTime();
        // 退到后台需满 5 分钟
        if (enterBackstageTime < 300000L) {
            AppLogger.d(TAG2, "background 5 min not enough, interval: " + enterBackstageTime);
            return;
        }
        NotificationHelper.reportNotifyStatus(NotificationHelper.INSTANCE, "should_show", "new_rcoin_gift", null, null, 12, null);
        // The flag is set before posting, so a failure while posting does not lead to a retry.
        markCppFreeRcoinsPushed();
        PushNotifier.INSTANCE.notifyCppFreeRcoins(AppContextHolder.INSTANCE.getContext());
        AppLogger.d(TAG2, "trigger cpp free rcoins start push now.");
    }


    public final void pushLowSkuTask() {
        if (!LaunchTracker.isGdprAccepted()) {
            return;
        }
        int activeDays = UserInfoStore.INSTANCE.getActiveDays();
        // Only users with 2 to 7 active days qualify, and only between 12:00 and 12:59.
        boolean isUserActiveDaysMatchCondition = activeDays >= 2 && activeDays <= 7;
        if (!isUserActiveDaysMatchCondition) {
            AppLogger.d(TAG3, "user activate days not match " + activeDays);
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        boolean isPushTime = calendar.get(Calendar.HOUR_OF_DAY) == 12;
        if (!isPushTime) {
            AppLogger.d(TAG3, "push time is not condition");
            return;
        }
        if (BookFollowPush.instance.isPushedToday("NOTIFY_TASK_CENTER_LOW_SKU_PUSH")) {
            AppLogger.d(TAG3, "today had push");
            return;
        }
        // Only a true result goes on. False posts nothing and leaves the daily key unset, so a
        // later call within the hour can try again.
        ReadingSyncManager.Companion.getInstance().fetchRcoinsSkuConfig(it -> {
            if (it) {
                // The daily key is set before looking for a promo pack, so a fetch that finds no
                // pack still uses up today's push.
                BookFollowPush.instance.markFollowUpPushed("NOTIFY_TASK_CENTER_LOW_SKU_PUSH");
                // By the Kotlin default-argument convention, mask 1 makes the first parameter take
                // its declared default, so the false passed here is not used.
                NPPurchaseSkuRCoins minFirstPromoSkuInfoInfo = RCoinManager.getFirstPromoSku$default(RCoinManager.Companion.get(), false, 1, null);
                if (minFirstPromoSkuInfoInfo != null) {
                    NotificationHelper.reportNotifyStatus(NotificationHelper.INSTANCE, "should_show", "new_low_sku", null, null, 12, null);
                    PushNotifier.INSTANCE.notifyPurchaseLowSku(AppContextHolder.INSTANCE.getContext());
                    AppLogger.d(TAG3, "push now");
                }
            }
            // The callback is a Kotlin function returning Unit, so it must return Unit.INSTANCE.
            return Unit.INSTANCE;
        });
    }

    private boolean isCppFreeRcoinsPushed() {
        // Reads false when the key has never been written.
        return KeyValueStore.Companion.get("USER_ECPM_KV_KEY").getBoolean(NOTIFY_CPP_FREE_RCOINS_HAD_PUSH, false);
    }

    private void markCppFreeRcoinsPushed() {
        KeyValueStore.Companion.get("USER_ECPM_KV_KEY").put(NOTIFY_CPP_FREE_RCOINS_HAD_PUSH, true);
    }
}
