package app.discover.adapter

import android.content.Context
import android.os.Bundle

/**
 * Opens what a local push or deep link points at when the app is not running: it starts home
 * ([PageNavigator.startHomeActivity]) with the navigation extras that home dispatches on
 * (EXTRA_NAVIGATION_TARGET with the book, source, rec id and creative id), the same extras the
 * running app routes through the launcher.
 */
object LocalPushNotifier {
    @JvmField
    val instance: LocalPushNotifier = this

    /** The reader for [bookId], at chapter [bookCid] when one is given. */
    @JvmOverloads
    fun showNotification(
        context: Context?,
        bookId: Int?,
        bookName: String?,
        recTuId: String?,
        source: String?,
        creativeId: String?,
        fromLink: Boolean = false,
        group: String? = null,
        activityEventName: String? = null,
        bookCid: Int = 0,
        status: String? = null
    ) {
        openBook(context, "books_reader", bookId, source, recTuId, creativeId, bookCid)
    }

    /** The detail page of [bookId]. */
    @JvmOverloads
    fun showBookNotification(
        context: Context?,
        bookId: Int?,
        bookName: String?,
        source: String?,
        recTuId: String?,
        fromLink: Boolean = false
    ) {
        openBook(context, "books_detail", bookId, source, recTuId, null, 0)
    }

    /** The task center; with a creative id, its reward page for that push. */
    @JvmOverloads
    fun showLocalPush(context: Context?, creativeId: String? = null) {
        val extras = Bundle()
        if (creativeId == null) {
            extras.putString("EXTRA_NAVIGATION_TARGET", "task_center")
        } else {
            extras.putString("EXTRA_NAVIGATION_TARGET", "task_center_reward_page")
            extras.putString("creative_id", creativeId)
        }
        extras.putString("source", "local_push")
        PageNavigator.startHomeActivity(context, extras)
    }

    private fun openBook(context: Context?, target: String, bookId: Int?, source: String?, recTuId: String?,
                         creativeId: String?, bookCid: Int) {
        if (bookId == null || bookId <= 0) {
            return
        }
        val extras = Bundle()
        extras.putString("EXTRA_NAVIGATION_TARGET", target)
        extras.putString("bid", bookId.toString())
        extras.putString("source", source)
        extras.putString("rec_tu_id", recTuId)
        extras.putString("creative_id", creativeId)
        if (bookCid > 0) {
            extras.putInt("book_cid", bookCid)
        }
        PageNavigator.startHomeActivity(context, extras)
    }
}
