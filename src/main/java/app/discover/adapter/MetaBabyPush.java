/*
 * Posts a single Meta Baby notification to users that LaunchTracker marks with hasNotiMeta. The
 * gates are GDPR acceptance, hour 10, a never-pushed flag, a day other than the install day, and
 * an active-day count of exactly 2. The one-time state is a boolean in the N_READER_META_BABY_PUSH
 * store, read by hasMetaBabyPushed and set by markMetaBabyPushed. Unlike the date strings used for
 * daily pushes, it does not reset by day.
 */
package app.discover.adapter;

import android.text.TextUtils;

import com.teltavik.fiction.read.story.book.R;

import java.util.Calendar;

public final class MetaBabyPush {
    public static final MetaBabyPush instance = new MetaBabyPush();

    private MetaBabyPush() {}

    /**
     * 仅对 meta 来源的用户推送一次 Meta Baby 主题通知。
     * 判定条件：
     * - 当前小时为 10；
     * - 未推送过；
     * - 今天不是安装当天；
     * - 激活天数为 2。
     */
    public final void pushMetaBaby() {
        if (!LaunchTracker.isGdprAccepted()) {
            return;
        }
        if (!LaunchTracker.INSTANCE.hasNotiMeta()) {
            AppLogger.log("N_READER_META_BABY_PUSH", "only in meta push");
            return;
        }
        boolean hour1 = false;
        Calendar t1 = Calendar.getInstance();
        t1.setTimeInMillis(System.currentTimeMillis());
        int hour = t1.get(Calendar.HOUR_OF_DAY);
        // Only local times from 10:00 to 10:59 pass.
        if (hour == 10) {
            hour1 = true;
        }
        if (!hour1) {
            AppLogger.log("N_READER_META_BABY_PUSH", "push time is not condition");
            return;
        }

        // The persisted flag is checked before reading install data.
        if (hasMetaBabyPushed()) {
            AppLogger.log("N_READER_META_BABY_PUSH", "meta baby had push");
            return;
        }

        String userInstallDateTime = UserInfoStore.INSTANCE.getInstallDate();
        if (userInstallDateTime == null) {
            return;
        }
        String todayDate = DateUtils2.getTodayCompact();
        if (TextUtils.equals(todayDate, userInstallDateTime)) {
            AppLogger.log("N_READER_META_BABY_PUSH", "user today just activate");
            return;
        }

        int userActivateDays = UserInfoStore.INSTANCE.getActiveDays();
        AppLogger.log("N_READER_META_BABY_PUSH", "userActivateDays=" + userActivateDays + ",userInstallDateTime=" + userInstallDateTime + ",todayDate=" + todayDate);

        if (userActivateDays == 2) {
            try {
                String title = (AppContextHolder.INSTANCE.getApp().getResources().getString(R.string.meta_baby_push_title));
                String content = (AppContextHolder.INSTANCE.getApp().getResources().getString(R.string.meta_baby_push_content));
                String creativeId = "meta_baby";
                // The model carries the fixed id 104474, an empty book name, the creative id
                // meta_baby and the target reader.
                PushNotificationModel pushNotificationModel = new PushNotificationModel(104474, "", title, content, creativeId, "reader");
                AppLogger.log("N_READER_META_BABY_PUSH", "startMetaBabyPush start push");
                PushNotifier.INSTANCE.notifyMetaBaby(AppContextHolder.INSTANCE.getApp(), pushNotificationModel);
                // The flag is set only after notifyMetaBaby returns, and the empty catch swallows
                // any failure. An exception there leaves the flag unset, so a later call that
                // meets the gates tries again.
                markMetaBabyPushed();

                // As in BookFollowPush, mask 12 makes the source "normal" and omits
                // notification_enabled.
                NotificationHelper.reportNotifyStatus(
                        NotificationHelper.instance,
                        "should_show",
                        pushNotificationModel.getCreativeId() == null ? "" : pushNotificationModel.getCreativeId(),
                        null,
                        null,
                        12,
                        null
                );

            } catch (Exception e) {
            }
        }
    }

    /**
     * 是否已推送过 Meta Baby 主题通知。
     */
    private final boolean hasMetaBabyPushed() {
        return KeyValueStore.Companion.get("N_READER_META_BABY_PUSH").getBoolean("KEY_N_READER_META_BABY_PUSH", false);
    }

    /**
     * 标记已推送过 Meta Baby 主题通知。
     */
    private final void markMetaBabyPushed() {
        KeyValueStore.Companion.get("N_READER_META_BABY_PUSH").put("KEY_N_READER_META_BABY_PUSH", true);
    }
}
