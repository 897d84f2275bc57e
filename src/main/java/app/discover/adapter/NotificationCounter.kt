package app.discover.adapter

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * The count of the app's unread push notifications (the launcher icon's badge), kept in the default
 * key-value store. Posting a push raises it; opening the app from a push or the launcher clears it.
 */
object NotificationCounter {
    private const val KEY_COUNT = "NOTIFICATION_BADGE_COUNT"

    private val kv get() = KeyValueStore.getDefault()

    @JvmStatic
    fun getCount(): Int = kv.getInt(KEY_COUNT, 0)

    @JvmStatic
    fun setCount(count: Int) {
        kv.put(KEY_COUNT, count)
    }

    @JvmStatic
    fun saveCount(count: Int) = setCount(count)

    fun update(count: Int) = setCount(count)

    /** A count can be shown when the user allows the app's notifications. */
    fun isShowable(context: Context): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()

    @JvmStatic
    fun canShow(context: Context, count: Int): Boolean = count >= 0 && isShowable(context)

    @JvmStatic
    fun isNotificationPending(context: Context): Boolean = getCount() > 0
}
