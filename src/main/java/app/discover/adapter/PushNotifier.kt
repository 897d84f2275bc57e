/*
 * Posts the app's push notifications, one public method per kind of push, and each opens
 * NPLaunchActivity with an action string and extras that identify the push. Each public method
 * resolves a title and body, either from string resources or from a PushNotificationModel, and
 * passes them to showNotification. showNotification checks its inputs, registers the channel,
 * builds the notification with custom layouts and posts it under the request code. It returns a
 * pair of (posted without error, notifications enabled). Callers send their reports only when the
 * first value is true. Shared state lives outside this object, in NotificationCounter and
 * KeyValueStore.
 */
package app.discover.adapter

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord

import feature.taskcenter.RecTuManager
import novel.launch.NPLaunchActivity

/**
 * Keeps no fields of its own, so every method can be called from any caller without setup. Each
 * push kind uses its own fixed request code, and no two methods share one.
 */
object PushNotifier {

    /**
     * Shows a serial-book push whose title carries updateChapter and whose body carries bookName;
     * isCamp is both forwarded as an extra and used to pick the report tag.
     */
    fun notifySerialNonAcquired(context: Context?, bookId: Int?, bookName: String?, updateChapter: Int, isCamp: Boolean) {
        if (context == null) {
            return
        }
        // Every method targets the same launch activity, so the action string set next is what
        // tells that activity which push was tapped.
        val intent = Intent(context, NPLaunchActivity::class.java)
        intent.action = "com.teltavik.fiction.read.story.book.serial.non.acquired"
        intent.putExtra("extra_book_id", bookId)
        intent.putExtra("extra_book_name", bookName)
        intent.putExtra("extra_is_camp", isCamp)
        val pushTitle = context.resources.getString(R.string.push_serial_read_title, updateChapter)
        val pushContent = context.resources.getString(R.string.push_serial_read_content, bookName)
        // Request code 30005 is both the PendingIntent request code and the notification id, so a
        // newer push of this kind replaces the one still shown.
        val result = showNotification(context, intent, 30005, pushTitle,
                pushContent, "serial_no_acquired_name", "serial_no_acquired", R.mipmap.ic_launcher,
                null)
        // The first value of the pair is true whenever notify did not throw, even if notifications
        // are disabled; the second value carries the enabled state to the report.
        if (result.first) {
            // isCamp only changes the tag, giving "ongoing" when true and "ongoing_normal" when
            // false.
            NotificationHelper.instance.reportNotifyStatus("show", if (isCamp) "ongoing" else "ongoing_normal", "normal", result.second)
            val pageId = RecTuManager.getInstance().buildRecTuId("008", "0088", 1, 1)
            ReaderChapterManager.getInstance().reportRecAction(pageId, bookId.toString(), "push", "show", false, 0L, 0L, 0L, null, null, if (isCamp) "ongoing" else "ongoing_normal",
                    null, null, null, null, -1, -1, false, -1, null)
        }
    }

    /**
     * Shows a continue-reading reminder for the book in readRecord, using a fixed title and the
     * book name in the body.
     */
    fun notifyOngoingRead(context: Context?, readRecord: RBookReadRecord) {
        if (context == null) {
            return
        }
        val intent = Intent(context, NPLaunchActivity::class.java)
        intent.action = "com.teltavik.fiction.read.story.book.on.going"
        intent.putExtra("extra_book_id", readRecord.bookId)
        intent.putExtra("extra_book_name", readRecord.bookName)
        val pushTitle = context.resources.getString(R.string.push_ongoing_read_title)
        val pushContent = context.resources.getString(R.string.push_ongoing_read_content, readRecord.bookName)
        val result = showNotification(context, intent, 30006, pushTitle,
                pushContent, "on_going_01", "ongoing", R.mipmap.ic_launcher, null)
        if (result.first) {
            // Today's compact date is stored only after a successful post, so the stored value
            // records the last day this push went out, not the last day it was attempted.
            KeyValueStore.getDefault().put("ONGOING_PUSH_TODAY", DateUtils2.getTodayCompact())
            NotificationHelper.instance.reportNotifyStatus("show", "ongoing_all", "normal", result.second)
            val pageId = RecTuManager.getInstance().buildRecTuId("008", "0088", 1, 1)
            ReaderChapterManager.getInstance().reportRecAction(pageId, readRecord.bookId.toString(), "push", "show", false, 0L, 0L, 0L, null, null, "ongoing_all",
                    null, null, null, null, -1, -1, false, -1, null)
        }
    }

    /**
     * Shows a push whose title, body and extras all come from pushModel; creativeId identifies the
     * push in the status report.
     */
    fun notifyNonActivate(context: Context?, pushModel: PushNotificationModel) {
        if (context == null) {
            return
        }
        val intent = Intent(context, NPLaunchActivity::class.java)
        intent.action = "com.teltavik.fiction.read.story.book.non.activate"
        intent.putExtra("extra_book_id", pushModel.bookId)
        intent.putExtra("extra_book_name", pushModel.bookName)
        intent.putExtra("extra_creative_id", pushModel.creativeId)
        intent.putExtra("extra_jump_type", pushModel.clickJumpType)
        val result = showNotification(context, intent, 30010,
                pushModel.pushTitle, pushModel.pushContent, "non_activate_id",
                "non_activate", R.mipmap.ic_launcher, null)
        if (result.first) {
            // A null creativeId is reported as an empty string rather than being dropped.
            NotificationHelper.instance.reportNotifyStatus("show", pushModel.creativeId ?: "", "normal", result.second)
            // The recommendation report is sent only when the click target is "reader";
            // TextUtils.equals returns false when clickJumpType is null, so pushes with no jump
            // type report status only.
            if (TextUtils.equals(pushModel.clickJumpType, "reader")) {
                val pageId = RecTuManager.getInstance().buildRecTuId("008", "0088", 1, 1)
                ReaderChapterManager.getInstance().reportRecAction(pageId, pushModel.bookId.toString(), "push", "show", false, 0L, 0L, 0L, null, null, pushModel.creativeId,
                    null, null, null, null, -1, -1, false, -1, null)
            }
        }
    }

    /**
     * Shows a task-reward push with no book extras, so the launch activity receives only
     * creativeId and the jump type.
     */
    fun notifyTaskReward(context: Context?, pushModel: PushNotificationModel) {
        if (context == null) {
            return
        }
        val intent = Intent(context, NPLaunchActivity::class.java)
        intent.action = "com.teltavik.fiction.read.story.book.task.reward"
        intent.putExtra("extra_creative_id", pushModel.creativeId)
        intent.putExtra("extra_jump_type", pushModel.clickJumpType)
        val result = showNotification(context, intent, 30011,
                pushModel.pushTitle, pushModel.pushContent, "task_center_reward_id",
                "task_center_reward", R.mipmap.ic_launcher, null)
        if (result.first) {
            NotificationHelper.instance.reportNotifyStatus("show", pushModel.creativeId ?: "", "normal", result.second)
        }
    }

    /**
     * Follows the same steps as notifyNonActivate but with its own action, channel and request
     * code 30013, so the two kinds never replace each other.
     */
    fun notifyOngoingRecall(context: Context?, pushModel: PushNotificationModel) {
        if (context == null) {
            return
        }
        val intent = Intent(context, NPLaunchActivity::class.java)
        intent.action = "com.teltavik.fiction.read.story.book.ongoing.recall"
        intent.putExtra("extra_book_id", pushModel.bookId)
        intent.putExtra("extra_book_name", pushModel.bookName)
        intent.putExtra("extra_creative_id", pushModel.creativeId)
        intent.putExtra("extra_jump_type", pushModel.clickJumpType)
        val result = showNotification(context, intent, 30013,
                pushModel.pushTitle, pushModel.pushContent, "ongoing_recall_id",
                "ongoing_recall", R.mipmap.ic_launcher, null)
        if (result.first) {
            NotificationHelper.instance.reportNotifyStatus("show", pushModel.creativeId ?: "", "normal", result.second)
            // The book-level report is gated on the "reader" jump type, the same rule as in
            // notifyNonActivate.
            if (TextUtils.equals(pushModel.clickJumpType, "reader")) {
                val pageId = RecTuManager.getInstance().buildRecTuId("008", "0088", 1, 1)
                ReaderChapterManager.getInstance().reportRecAction(pageId, pushModel.bookId.toString(), "push", "show", false, 0L, 0L, 0L, null, null, pushModel.creativeId,
                    null, null, null, null, -1, -1, false, -1, null)
            }
        }
    }

    /**
     * Follows the same steps as notifyOngoingRecall, using request code 30017 and the "meta_baby"
     * channel.
     */
    fun notifyMetaBaby(context: Context?, pushModel: PushNotificationModel) {
        if (context == null) {
            return
        }
        val intent = Intent(context, NPLaunchActivity::class.java)
        intent.action = "com.teltavik.fiction.read.story.book.meta.baby"
        intent.putExtra("extra_book_id", pushModel.bookId)
        intent.putExtra("extra_book_name", pushModel.bookName)
        intent.putExtra("extra_creative_id", pushModel.creativeId)
        intent.putExtra("extra_jump_type", pushModel.clickJumpType)
        val result = showNotification(context, intent, 30017,
                pushModel.pushTitle, pushModel.pushContent, "meta_baby_id",
                "meta_baby", R.mipmap.ic_launcher, null)
        if (result.first) {
            NotificationHelper.instance.reportNotifyStatus("show", pushModel.creativeId ?: "", "normal", result.second)
            if (TextUtils.equals(pushModel.clickJumpType, "reader")) {
                val pageId = RecTuManager.getInstance().buildRecTuId("008", "0088", 1, 1)
                ReaderChapterManager.getInstance().reportRecAction(pageId, pushModel.bookId.toString(), "push", "show", false, 0L, 0L, 0L, null, null, pushModel.creativeId,
                    null, null, null, null, -1, -1, false, -1, null)
            }
        }
    }

    @JvmOverloads
    fun notifyPurchaseCoupon(context: Context?, off: String = "60%") {
        if (context == null) {
            return
        }
        val intent = Intent(context, NPLaunchActivity::class.java)
        intent.action = "com.teltavik.fiction.read.story.book.purchase.coupon"
        // The strings come from AppContextHolder's application instance, not from the passed
        // context; context is still needed for the null check and for posting.
        val pushTitle = AppContextHolder.app().getString(R.string.purchase_coupon_notify_title)
        // off is inserted through String.format, so with the default the body receives the text
        // "60%" at the format placeholder in the resource.
        val pushContent = String.format(AppContextHolder.app().getString(R.string.purchase_coupon_notify_content), off)
        val result = showNotification(context, intent, 30018,
                pushTitle, pushContent, "purchase_coupon_id",
                "purchase_coupon", R.mipmap.ic_launcher, null)
        if (result.first) {
            NotificationHelper.instance.reportNotifyStatus("show", "new_rcoin_coupon_expire", "normal", result.second)
        }
    }

    /**
     * Shows the coupon recall push, which has fixed texts, no extras and request code 30021.
     */
    fun notifyPurchaseCouponRecall(context: Context?) {
        if (context == null) {
            return
        }
        val intent = Intent(context, NPLaunchActivity::class.java)
        intent.action = "com.teltavik.fiction.read.story.book.purchase.coupon.recall"
        val pushTitle = AppContextHolder.app().getString(R.string.purchase_coupon_recall_notify_title)
        val pushContent = AppContextHolder.app().getString(R.string.purchase_coupon_recall_notify_content)
        val result = showNotification(context, intent, 30021,
                pushTitle, pushContent, "purchase_coupon_recall_id",
                "purchase_coupon_recall", R.mipmap.ic_launcher, null)
        if (result.first) {
            NotificationHelper.instance.reportNotifyStatus("show", "new_purchase_recall", "normal", result.second)
        }
    }

    /**
     * Shows a free-coins push whose body includes an amount.
     */
    fun notifyCppFreeRcoins(context: Context?) {
        if (context == null) {
            return
        }
        val intent = Intent(context, NPLaunchActivity::class.java)
        intent.action = "com.teltavik.fiction.read.story.book.cpp.free.rcoins"
        val pushTitle = AppContextHolder.app().getString(R.string.cpp_free_rcoins_notify_title)
        val pushContent = AppContextHolder.app().getString(R.string.cpp_free_rcoins_notify_content,
                PurchaseCouponManager.getInstance().taskInfo?.amount ?: 100)
        val result = showNotification(context, intent, 30022,
                pushTitle, pushContent, "cpp_free_rcoins_id",
                "cpp_free_rcoins", R.mipmap.ic_launcher, null)
        if (result.first) {
            NotificationHelper.instance.reportNotifyStatus("show", "new_rcoin_gift", "normal", result.second)
        }
    }

    /**
     * Shows the low-SKU purchase push, which has fixed texts and no extras, under request code
     * 30023.
     */
    fun notifyPurchaseLowSku(context: Context?) {
        if (context == null) {
            return
        }
        val intent = Intent(context, NPLaunchActivity::class.java)
        intent.action = "com.teltavik.fiction.read.story.book.purchase.low.sku"
        val pushTitle = AppContextHolder.app().getString(R.string.purchase_low_sku_notify_title)
        val pushContent = AppContextHolder.app().getString(R.string.purchase_low_sku_notify_content)
        val result = showNotification(context, intent, 30023,
                pushTitle, pushContent, "purchase_low_sku_id",
                "purchase_low_sku", R.mipmap.ic_launcher, null)
        if (result.first) {
            NotificationHelper.instance.reportNotifyStatus("show", "new_low_sku", "normal", result.second)
        }
    }

    /**
     * Follows the same steps as notifyOngoingRecall, using request code 30016 and the
     * "ongoing_update" channel.
     */
    fun notifyOngoingUpdate(context: Context?, pushModel: PushNotificationModel) {
        if (context == null) {
            return
        }
        val intent = Intent(context, NPLaunchActivity::class.java)
        intent.action = "com.teltavik.fiction.read.story.book.ongoing.update"
        intent.putExtra("extra_book_id", pushModel.bookId)
        intent.putExtra("extra_book_name", pushModel.bookName)
        intent.putExtra("extra_creative_id", pushModel.creativeId)
        intent.putExtra("extra_jump_type", pushModel.clickJumpType)
        val result = showNotification(context, intent, 30016,
                pushModel.pushTitle, pushModel.pushContent, "ongoing_update_id",
                "ongoing_update", R.mipmap.ic_launcher, null)
        if (result.first) {
            NotificationHelper.instance.reportNotifyStatus("show", pushModel.creativeId ?: "", "normal", result.second)
            if (TextUtils.equals(pushModel.clickJumpType, "reader")) {
                val pageId = RecTuManager.getInstance().buildRecTuId("008", "0088", 1, 1)
                ReaderChapterManager.getInstance().reportRecAction(pageId, pushModel.bookId.toString(), "push", "show", false, 0L, 0L, 0L, null, null, pushModel.creativeId,
                    null, null, null, null, -1, -1, false, -1, null)
            }
        }
    }

    /**
     * Builds and posts one notification and returns (posted, enabled). posted is true only when
     * notify completed without throwing. enabled reflects the app-level notification setting and
     * is false on every early return.
     */
    private fun showNotification(context: Context?, intent: Intent?, requestCode: Int, mTitle: String?, mContent: String?, channelId: String,
                                 channelName: String, iconResId: Int, bigStyleUrl: String?): Pair<Boolean, Boolean> {
        // Rejects the call before any side effect. An empty body passes the check, but an empty
        // title does not. channelId is not checked here.
        if (context == null || intent == null || requestCode == -1 || TextUtils.isEmpty(mTitle)
                || mContent == null || TextUtils.isEmpty(channelName)) {
            return Pair(false, false)
        }
        // The intent is launched from a PendingIntent rather than from an activity, so it is
        // marked to start in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The flags include FLAG_UPDATE_CURRENT. An existing PendingIntent with the same request
        // code therefore gets the new extras instead of keeping the old book or creative id.
        val pendingIntent = PendingIntent.getActivity(context, requestCode, intent, pendingIntentFlags())
        // The expanded and collapsed layouts are two separate RemoteViews inflated from the same
        // layout, so each one must be filled in separately below.
        val bigRemoteViews = RemoteViews(context.packageName, R.layout.layout_notify_opt)
        val normalRemoteViews = RemoteViews(context.packageName, R.layout.layout_notify_opt)
        bigRemoteViews.setTextViewText(R.id.notify_title, mTitle)
        bigRemoteViews.setTextViewText(R.id.notify_content, mContent)
        // When iconResId is -1, the expanded view falls back to the launcher mipmap. The collapsed
        // view falls back to a drawable from the business module instead.
        if (iconResId != -1) {
            bigRemoteViews.setImageViewResource(R.id.notify_left_leading, iconResId)
        } else {
            bigRemoteViews.setImageViewResource(R.id.notify_left_leading, R.mipmap.ic_launcher)
        }
        normalRemoteViews.setTextViewText(R.id.notify_title, mTitle)
        normalRemoteViews.setTextViewText(R.id.notify_content, mContent)
        if (iconResId != -1) {
            normalRemoteViews.setImageViewResource(R.id.notify_left_leading, iconResId)
        } else {
            normalRemoteViews.setImageViewResource(R.id.notify_left_leading, com.dorvitec.business.R.drawable.ic_launcher)
        }
        val manager = NotificationManagerCompat.from(context)
        // Notifications are still posted when disabled; the system then does not display them, and
        // this flag is used only for counting and reporting.
        val enabled = manager.areNotificationsEnabled()
        val mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        //兼容8.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val mChannel = NotificationChannel(channelId, channelName, importance)
            mNotificationManager.createNotificationChannel(mChannel)
        }
        // Counts only pushes the user can actually see: with a stored count of 4, enabled gives 5
        // and disabled leaves 4.
        val notifyCount = if (enabled) NotificationCounter.getCount() + 1 else NotificationCounter.getCount()
        val builder = NotificationCompat.Builder(context, channelId)
                .setContentIntent(pendingIntent)
                .setTicker(mTitle)
                .setSmallIcon(R.mipmap.ic_notify_small_logo)
                .setContentTitle(mTitle)
                .setContentText(mContent)
                .setPriority(Notification.PRIORITY_HIGH)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setAutoCancel(true)
        // The custom views are attached after build, so they replace the layouts that the builder
        // would otherwise generate from the title and text.
        val notification: Notification = builder.build()
        notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            notification.bigContentView = bigRemoteViews
        }
        notification.contentView = normalRemoteViews
        try {
            // The request code doubles as the notification id, which is why each push kind keeps a
            // fixed and distinct code.
            mNotificationManager.notify(requestCode, notification)
            // The new count is saved only when NotificationCounter.canShow accepts it; otherwise
            // the stored count stays as it was, even though the notification has already been
            // posted.
            if (NotificationCounter.canShow(context, notifyCount)) {
                NotificationCounter.saveCount(notifyCount)
            }
            return Pair(true, enabled)
        } catch (e: Exception) {
            // A failed post does not throw to callers; it falls through and returns (false,
            // enabled), which skips every report in the caller.
            e.printStackTrace()
        }
        return Pair(false, enabled)
    }

    /**
     * Android 12 and later require every PendingIntent to state whether it is mutable, so
     * FLAG_IMMUTABLE is added from that version onward; earlier versions get FLAG_UPDATE_CURRENT
     * alone.
     */
    private fun pendingIntentFlags(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
    }
}
