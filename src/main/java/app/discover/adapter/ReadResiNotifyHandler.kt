/*
 * Builds and posts one ongoing, low-importance notification for a book, picking one of three
 * layouts: a recommended book, a serial with new chapters, or an unfinished last read.
 * showReadNotify creates the channel and builds a broadcast intent to NPNotifyReceiver carrying
 * the book id, a type code, a link code and a source tag. It then builds the compact and expanded
 * RemoteViews and stores the built Notification in a field. notifyAndPost posts that field on a
 * single-thread executor and then hands the callback to the Handler of the constructing thread.
 * Every post uses the same id, so each new call replaces the previous notification.
 */
package app.discover.adapter

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.gson.Gson
import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo
import com.teltavik.fiction.read.story.book.service.NPNotifyReceiver
import com.teltavik.fiction.read.story.book.service.NPReadResiBook
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ReadResiNotifyHandler(mContext: Context) {

    private val context: Context = mContext
    /**
     * Handler() binds to the Looper of the constructing thread, so the handler must be created on
     * a thread that has one. Callbacks passed to showReadNotify run on that thread.
     */
    private val handler = Handler()
    private val notificationManager: NotificationManager?
    private var notification: Notification? = null
    /**
     * A single thread runs posts one at a time in submission order.
     */
    private var executor: ExecutorService? = null
    /**
     * Read once at construction and not checked again for the life of this instance.
     */
    private var notificationsEnabled: Boolean = true

    /**
     * Returns null until the first build in showReadNotify succeeds.
     */
    fun getNotification(): Notification? {
        return this.notification
    }

    init {
        this.notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        this.executor = Executors.newSingleThreadExecutor()
        val instance: NotificationManagerCompat = NotificationManagerCompat.from(context)
        this.notificationsEnabled = instance.areNotificationsEnabled()
        ReadingSyncManager.getInstance().trackNotiBarOpened(this.notificationsEnabled)
    }

    fun showReadNotify(bookDetail: NPReadResiBook?, callback: ReadNotifyPostedCallback?) {
        if (bookDetail == null) return
        // Channels exist only on API 26 and above. Calling this on every show keeps an existing
        // channel with the same id instead of creating a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "readict_status_01",
                "readict_status",
                NotificationManager.IMPORTANCE_LOW
            )
            notificationManager?.createNotificationChannel(channel)
        }

        // The channel id must match the one created above, or the notification is not shown on API
        // 26 and above.
        val builder = NotificationCompat.Builder(context, "readict_status_01")
        val intent = Intent(context, NPNotifyReceiver::class.java)
        intent.setAction("com.teltavik.fiction.read.story.book.service.notification");
        intent.putExtra("READ_ACTION_DATA_BOOK_ID", bookDetail.bookId)
        // The type code and the link code come from the same classification that picks the
        // layouts. For example, a serial update gets "0029" in both extras.
        val bookType = getBookType(bookDetail)
        val recTu = buildRecTu(bookType)
        intent.putExtra("READ_ACTION_DATA_BOOK_TYPE", bookType);
        intent.putExtra("READ_ACTION_DATA_BOOK_REC_TU", recTu)
        intent.setClassName(context, NPNotifyReceiver::class.java.name);
        // The check order matches getBookType and createContentView: recommended wins over serial
        // update, so a book that is both gets "end" and the recommended layout.
        if (bookDetail.isRecommendBook()) {
            intent.putExtra("READ_SOURCE", "end")
        } else if (bookDetail.isSerialUpdate()) {
            intent.putExtra("READ_SOURCE", "ongoing")
        } else {
            intent.putExtra("READ_SOURCE", "not_finished")
        }
        // Intent.FLAG_INCLUDE_STOPPED_PACKAGES
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This names the same receiver as setClassName. On API 26 and above the broadcast must
            // be explicit to reach a receiver declared in the manifest.
            intent.setComponent(ComponentName(context, NPNotifyReceiver::class.java))
        }
        val flag2: Int = getPendingIntentFlag2()
        // Request code 10010 equals the notification id. With FLAG_UPDATE_CURRENT, repeated calls
        // reuse one PendingIntent and replace its extras with the newest book's.
        val appResiPendingIntent =
            PendingIntent.getBroadcast(context, 10010, intent, flag2)
        // The notification is ongoing and not auto-cancelled, so tapping it sends the broadcast
        // but leaves it in place.
        builder.setContentIntent(appResiPendingIntent)
            .setAutoCancel(false)
            .setOngoing(true)
            .setSmallIcon(R.mipmap.ic_notify_small_logo)

        // Both views are built before build(). Any exception while building them returns early:
        // nothing is posted and the callback never runs.
        try {
            val bigViews: RemoteViews = createBigContentView(bookDetail)
            val contentView: RemoteViews = createContentView(bookDetail)
            this.notification = builder.build()
            // The OR keeps the flags that build() already set and adds the ongoing bit.
            notification?.let { it.flags = Notification.FLAG_ONGOING_EVENT or it.flags }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Assigning the views directly on the Notification replaces the default expanded
                // and compact views produced by the builder.
                notification?.bigContentView = bigViews
            }
            notification?.contentView = contentView
        } catch (ex: Exception) {
            ex.printStackTrace()
            return
        }
        if (this.executor == null) {
            this.executor = Executors.newSingleThreadExecutor()
        }
        val executor = this.executor
        // The handler is passed in because notifyAndPost is in the companion object and reads this
        // instance's fields through it.
        executor?.execute { notifyAndPost(this, callback) }
    }

    /**
     * The same branch order as showReadNotify keeps the layout in step with the type code and the
     * source tag sent in the intent.
     */
    private fun createContentView(bookDetail: NPReadResiBook): RemoteViews {
        if (bookDetail.isRecommendBook()) {
            return createRecBookView(bookDetail)
        } else if (bookDetail.isSerialUpdate()) {
            return createUpdateBookView(bookDetail)
        }
        return createLastBookView(bookDetail)
    }

    private fun createBigContentView(bookDetail: NPReadResiBook): RemoteViews {
        if (bookDetail.isRecommendBook()) {
            return createBigRecBookView(bookDetail)
        } else if (bookDetail.isSerialUpdate()) {
            return createBigUpdateBookView(bookDetail)
        }
        return createBigLastBookView(bookDetail)
    }

    private fun createLastBookView(data: NPReadResiBook): RemoteViews {
        val views: RemoteViews
        // LOLLIPOP is API 21, so only API 22 and above get the normal layout. API 21 and below get
        // the small one.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            views = RemoteViews(
                AppContextHolder.app().packageName,
                R.layout.view_read_resi_notify_nomal_last_book
            )
        } else {
            views = RemoteViews(
                AppContextHolder.app().packageName,
                R.layout.view_read_resi_notify_small_last_book
            )
        }
        // The title is the book_chapter_num format filled with the book name and the last chapter
        // number as text.
        views.setTextViewText(
            R.id.tv_notify_title, context.getString(
                R.string.book_chapter_num, data.getBookName(),
                data.lastChapter.toString()
            )
        )
        views.setTextViewText(R.id.tv_notify_rank_rec_desc, data.bookDescOrLastRead)
        return views
    }

    private fun createRecBookView(data: NPReadResiBook): RemoteViews {
        val views: RemoteViews
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            views = RemoteViews(
                AppContextHolder.app().packageName,
                R.layout.view_read_resi_notify_nomal_rec_book
            )
        } else {
            views = RemoteViews(
                AppContextHolder.app().packageName,
                R.layout.view_read_resi_notify_small_rec_book
            )
        }
        // A null or empty genre becomes "", so the rank line is just the formatted rank text.
        val genreStr = if (TextUtils.isEmpty(data.genreStr)) "" else data.genreStr
        views.setTextViewText(
            R.id.tv_notify_rank,
            AppContextHolder.app()
                .getString(R.string.discover_book_top_sort_num, (data.topRank ?: 1).toString()) + genreStr
        )
        views.setTextViewText(R.id.tv_notify_rank_title, data.getBookName())
        views.setTextViewText(R.id.tv_notify_rank_rec_desc, data.bookDescOrLastRead)
        return views
    }

    private fun createUpdateBookView(data: NPReadResiBook): RemoteViews {
        val views: RemoteViews
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            views = RemoteViews(
                AppContextHolder.app().packageName,
                R.layout.view_read_resi_notify_nomal_update_book
            )
        } else {
            views = RemoteViews(
                AppContextHolder.app().packageName,
                R.layout.view_read_resi_notify_small_update_book
            )
        }
        // The chapter count is passed to the format as an Int, not as a string.
        val updateChapters: Int = data.getUpdateChapters()
        val rankStr = AppContextHolder.app().getString(R.string.push_serial_read_title, updateChapters)
        views.setTextViewText(R.id.tv_notify_title, data.getBookName())
        views.setTextViewText(R.id.tv_notify_rank, rankStr)
        views.setTextViewText(R.id.tv_notify_rank_rec_desc, data.bookDescOrLastRead)
        return views
    }

    private fun createBigLastBookView(data: NPReadResiBook): RemoteViews {
        val views = RemoteViews(
            AppContextHolder.app().packageName,
            R.layout.view_read_resi_notify_big_last_book
        )
        // -1 means no background resource, so the image from the layout is kept.
        if (data.bookBgResInt != -1) {
            views.setImageViewResource(R.id.imgv_notify_bg, data.bookBgResInt)
        }
        views.setTextViewText(
            R.id.tv_notify_title, context.getString(
                R.string.book_chapter_num, data.getBookName(),
                data.lastChapter.toString()
            )
        )
        views.setTextViewText(R.id.tv_notify_rank_rec_desc, data.bookDescOrLastRead)
        // The button label and the code below both depend on isOnShelf. A book already on the
        // shelf gets the done label and no click action.
        val addBtnText = if (!data.isOnShelf) {
            AppContextHolder.app().getString(R.string.notify_add_to_lib)
        } else {
            AppContextHolder.app().getString(R.string.notify_add_to_lib_done)
        }
        views.setTextViewText(R.id.tv_notify_btn_left, addBtnText)
        if (!data.isOnShelf) {
            val intent = Intent(context, NPNotifyReceiver::class.java)
            intent.setAction("com.teltavik.fiction.read.story.book.service.notification.add.lib");
            intent.putExtra("READ_ACTION_DATA_BOOK_ID", data.bookId)
            // "0031" is the same code getBookType gives a book that is neither recommended nor a
            // serial update.
            val bookType = "0031"
            intent.putExtra("READ_ACTION_DATA_BOOK_TYPE", bookType);
            intent.putExtra("READ_ACTION_DATA_BOOK_REC_TU", buildRecTu(bookType))
            // The book info is serialized to JSON so the receiver can rebuild it from a String
            // extra.
            intent.putExtra("READ_ACTION_DATA_BOOK_INFO", Gson().toJson(data.rBookInfo, RBookInfo::class.java))
            intent.putExtra("READ_SOURCE", "not_finished")
            val flag = getPendingIntentFlag2()
            val addLibPendingIntent =
                PendingIntent.getBroadcast(context, 0, intent, flag)
            views.setOnClickPendingIntent(R.id.tv_notify_btn_left, addLibPendingIntent)
        } else {
            // On the shelf, the button is greyed out and given no click intent, so tapping it does
            // nothing.
            views.setTextColor(R.id.tv_notify_btn_left, Color.parseColor("#666666"))
            // setInt calls setBackgroundResource by name on the remote view, because RemoteViews
            // has no direct background setter.
            views.setInt(
                R.id.tv_notify_btn_left,
                "setBackgroundResource",
                R.drawable.shape_book_notify_left_grey_bg
            )
        }
        return views
    }

    private fun createBigRecBookView(data: NPReadResiBook): RemoteViews {
        val views = RemoteViews(
            AppContextHolder.app().packageName,
            R.layout.view_read_resi_notify_big_rec_book
        )
        if (data.bookBgResInt != -1) {
            views.setImageViewResource(R.id.imgv_notify_bg, data.bookBgResInt)
        }
        val genreStr = if (TextUtils.isEmpty(data.genreStr)) "" else data.genreStr
        views.setTextViewText(
            R.id.tv_notify_rank,
            AppContextHolder.app()
                .getString(R.string.discover_book_top_sort_num, (data.topRank ?: 1).toString()) + genreStr
        )
        views.setTextViewText(R.id.tv_notify_rank_title, data.getBookName())
        views.setTextViewText(R.id.tv_notify_rank_rec_desc, data.bookDescOrLastRead)

        val addBtnText = if (!data.isOnShelf) {
            AppContextHolder.app().getString(R.string.notify_add_to_lib)
        } else {
            AppContextHolder.app().getString(R.string.notify_add_to_lib_done)
        }
        views.setTextViewText(R.id.tv_notify_btn_left, addBtnText)
        if (!data.isOnShelf) {
            val intent = Intent(context, NPNotifyReceiver::class.java)
            intent.setAction("com.teltavik.fiction.read.story.book.service.notification.add.lib");
            intent.putExtra("READ_ACTION_DATA_BOOK_ID", data.bookId)
            // "0030" matches the code getBookType gives recommended books. The source tag "end"
            // likewise matches the content intent.
            val bookType = "0030"
            intent.putExtra("READ_ACTION_DATA_BOOK_TYPE", bookType);
            intent.putExtra("READ_ACTION_DATA_BOOK_REC_TU", buildRecTu(bookType))
            intent.putExtra("READ_SOURCE", "end")
            intent.putExtra("READ_ACTION_DATA_BOOK_INFO", Gson().toJson(data.rBookInfo, RBookInfo::class.java))
            val flag = getPendingIntentFlag2()
            val addLibPendingIntent = PendingIntent.getBroadcast(context, 0, intent, flag)
            views.setOnClickPendingIntent(R.id.tv_notify_btn_left, addLibPendingIntent)
        } else {
            views.setTextColor(R.id.tv_notify_btn_left, Color.parseColor("#666666"))
            views.setInt(
                R.id.tv_notify_btn_left,
                "setBackgroundResource",
                R.drawable.shape_book_notify_left_grey_bg
            )
        }
        return views
    }

    private fun createBigUpdateBookView(data: NPReadResiBook): RemoteViews {
        val views = RemoteViews(
            AppContextHolder.app().packageName,
            R.layout.view_read_resi_notify_big_update_book
        )
        if (data.bookBgResInt != -1) {
            views.setImageViewResource(R.id.imgv_notify_bg, data.bookBgResInt)
        }
        val updateChapters: Int = data.getUpdateChapters()
        val rankStr = AppContextHolder.app().getString(R.string.push_serial_read_title, updateChapters)
        // Unlike the compact update view, the expanded title includes the last chapter number next
        // to the book name.
        views.setTextViewText(
            R.id.tv_notify_title, context.getString(
                R.string.book_chapter_num, data.getBookName(),
                data.lastChapter.toString()
            )
        )
        views.setTextViewText(R.id.tv_notify_rank, rankStr)
        views.setTextViewText(R.id.tv_notify_rank_rec_desc, data.bookDescOrLastRead)
        return views
    }

    /**
     * Recommended gives "0030", serial update gives "0029", and anything else keeps the default
     * "0031".
     */
    private fun getBookType(data: NPReadResiBook): String {
        var bookType = "0031"
        if (data.isRecommendBook()) {
            bookType = "0030"
        } else if (data.isSerialUpdate()) {
            bookType = "0029"
        }
        return bookType
    }

    private fun buildRecTu(bookType: String): String {
        val manager = ReaderChapterManager.getInstance()
        // Only bookType varies between calls. The other three arguments are fixed for every link
        // code built here.
        return manager.buildPageLinkCode("008", bookType, 3, 1)
    }

    private fun getPendingIntentFlag2(): Int {
        val flag: Int
        // From API 31 a PendingIntent must state its mutability. Immutable is chosen, combined
        // with FLAG_UPDATE_CURRENT so extras are refreshed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            flag = PendingIntent.FLAG_UPDATE_CURRENT
        }
        return flag
    }

    companion object {
        /**
         * Reusing one id gives the app a single notification slot, so each notify replaces the
         * previous one.
         */
        private const val READ_RESI_NOTIFY_ID = 10010

        /**
         * Runs on the executor thread. The log line is written before notify, and an exception
         * from notify or post is printed and skips the callback.
         */
        private fun notifyAndPost(target: ReadResiNotifyHandler, callback: ReadNotifyPostedCallback?) {
            try {
                AppLogger.log("NPReadResiNotifyHandler update read notify success")
                target.notificationManager?.notify(READ_RESI_NOTIFY_ID, target.notification)
                // Posting through the handler moves the callback from the executor thread back to
                // the thread that created the handler.
                target.handler.post { runCallback(callback) }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        /**
         * A null callback does nothing.
         */
        private fun runCallback(callback: ReadNotifyPostedCallback?) {
            callback?.execute()
        }
    }

}
