/*
 * Groups notification helpers: noti_status analytics events sent through ScreenEventTracker,
 * boolean and date flags in the default KeyValueStore, a check of whether system notifications are
 * enabled, and navigation to the app's notification settings. reportNotifyStatus has a static form
 * that takes a bit mask, used by the push classes, and forwards to the instance method. Both event
 * methods add the current active-day count from UserInfoStore. isPushedToday here reads the
 * default store, so it does not see keys marked by BookFollowPush.
 */
package app.discover.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.MutableLiveData;

import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import java.util.HashMap;

public final class NotificationHelper {
    public static final NotificationHelper instance = new NotificationHelper();
    /**
     * Both fields refer to the same object, so either name can be used.
     */
    public static final NotificationHelper INSTANCE = instance;
    private static final String simpleName = NotificationHelper.class.getSimpleName();
    /**
     * Shared LiveData handed out by getStatusLiveData; nothing in this class sets its value.
     */
    private static final MutableLiveData<Boolean> statusLiveData = new MutableLiveData<>();

    private NotificationHelper() {}

    public final MutableLiveData<Boolean> getStatusLiveData() {
        return statusLiveData;
    }

    /**
     * 上报通知状态事件（noti_status），source 固定为 "normal"。
     * - type 根据 activeType 映射：
     *   1/0 -> "activate_2days"；2-4 -> "miss_2days"；>=5 -> "miss_5days"；其他为空。
     */
    public final void reportActiveNotifyStatus(int activeType, String action) {
        int activeDays = activeType;
        // Examples: 0 or 1 gives "activate_2days", 2 to 4 give "miss_2days", 5 and above give
        // "miss_5days", and a negative value gives an empty type.
        String type = activeDays == 1 || activeDays == 0 ? "activate_2days" : (2 <= activeDays && activeDays <= 4) ? "miss_2days" : activeDays >= 4 ? "miss_5days" : "";
        HashMap<String, Object> noti_status = new HashMap<>();
        noti_status.put("source", "normal");
        noti_status.put("type", type);
        noti_status.put("action", action);
        noti_status.put("active_days", UserInfoStore.INSTANCE.getActiveDays());
        ScreenEventTracker.instance.track("noti_status", noti_status);
    }

    public static void reportNotifyStatus(NotificationHelper notificationHelper, String action, String type, String source, Boolean notifyEnabled, int i, Object obj) {
        // Bit 4 replaces source with "normal" and bit 8 replaces notifyEnabled with null; the
        // trailing object is ignored. Passing 12 applies both.
        notificationHelper.reportNotifyStatus(action, type, (i & 4) != 0 ? "normal" : source, (i & 8) != 0 ? null : notifyEnabled);
    }

    /**
     * 上报通知状态事件（noti_status）。
     * - 通过 source/type/action 描述来源、类型与动作。
     * - 可选 notification_enabled 上报通知权限状态。
     */
    public final void reportNotifyStatus(String action, String type, String source, Boolean isNotificationPermission) {
        HashMap<String, Object> noti_status = new HashMap<>();
        noti_status.put("source", source);
        noti_status.put("type", type);
        noti_status.put("action", action);

        noti_status.put("active_days", UserInfoStore.INSTANCE.getActiveDays());
        // When the value is null, the notification_enabled field is left out entirely rather than
        // sent as false.
        if (isNotificationPermission != null) {
            noti_status.put("notification_enabled", isNotificationPermission.booleanValue());
        }
        ScreenEventTracker.instance.track("noti_status", noti_status);
    }

    /**
     * 持久化是否可接收 ongoing 推送的标志（IS_CAN_RECEIVE_ONGOING_PUSH）。
     */
    public final void setCanReceiveOngoingPush(boolean canReceive) {
        KeyValueStore.Companion.getDefault().put("IS_CAN_RECEIVE_ONGOING_PUSH", canReceive);
    }

    /**
     * 是否可接收 ongoing 推送。
     */
    public final boolean canReceiveOngoingPush() {
        return KeyValueStore.Companion.getDefault().getBoolean("IS_CAN_RECEIVE_ONGOING_PUSH", false);
    }

    /**
     * 判断传入的key是否在今天推送过
     *
     * @param pushKey 推送的key
     */
    public final boolean isPushedToday(String pushKey) {
        String todayInstallTime = DateUtils2.getTodayCompact();
        String saveInstallTime = KeyValueStore.Companion.getDefault().getString(pushKey, "");
        // An empty or absent value means never pushed; otherwise the key counts as pushed only
        // when it holds today's compact date.
        if (TextUtils.isEmpty(saveInstallTime)) {
            return false;
        }
        return TextUtils.equals(todayInstallTime, saveInstallTime);
    }

    /**
     * 持久化是否开放所有 ongoing 章节的标志（ENABLE_OPEN_ALL_ONGOING_CHAPTERS）。
     */
    public final void setOpenAllOngoingChapters(boolean isOpenOngoingChapters) {
        KeyValueStore.Companion.getDefault().put("ENABLE_OPEN_ALL_ONGOING_CHAPTERS", isOpenOngoingChapters);
    }

    public final boolean isOpenAllOngoingChapters() {
        return KeyValueStore.Companion.getDefault().getBoolean("ENABLE_OPEN_ALL_ONGOING_CHAPTERS", false);
    }

    /**
     * 是否打开系统通知。
     */
    public final boolean areNotificationsEnabled(Context context) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        return notificationManagerCompat.areNotificationsEnabled();
    }

    /**
     * 打开当前 App 的通知设置页面。
     * - Android 8.0+ 优先跳转到 APP_NOTIFICATION_SETTINGS。
     * - 低版本或异常时降级到系统 Settings 页面。
     */
    public final void openNotificationSettings(Activity context) {
        int uid = context.getApplicationInfo().uid;
        String packageName = context.getApplicationContext().getPackageName();
        try {
            // From Android 8.0 the app notification settings action is used, with the package name
            // and uid as extras; earlier versions open the general settings screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", packageName);
                intent.putExtra("android.provider.extra.CHANNEL_ID", uid);
                intent.putExtra("app_package", packageName);
                intent.putExtra("app_uid", uid);
                startActivitySafely(context, intent);
            } else {
                startActivitySafely(context, new Intent("android.settings.SETTINGS"));
            }
        } catch (Exception e) {
            // The fallback start is not inside a try, so a failure here propagates to the caller
            // and the error log below is not written.
            startActivitySafely(context, new Intent("android.settings.SETTINGS"));
            AppLogger.error(simpleName, "open Notification page error:" + e);
        }
    }

    public static void startActivitySafely(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored; otherwise SafeDK's detectAdClick receives the intent before
        // the activity starts it.
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.airbnb.lottie");
        activity.startActivity(intent);
    }

}
