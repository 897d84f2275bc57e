/*
 * Shows one ongoing media notification for a single audio book, with a custom layout holding the
 * book name, the chapter title and previous, play-toggle and next buttons. refreshState reads
 * chapter and navigation flags from PlaybackState, while setPlaying changes only the play flag.
 * Both then rebuild through showNotification, which rebinds the cached RemoteViews and posts under
 * one fixed id. startForeground promotes a service with the notification cached by the last build,
 * so a show must come first. Button taps become broadcasts to NPAudioBookNotificationReceiver that
 * carry the book id, chapter id and play state, and a tap on the body opens an activity or sends a
 * broadcast depending on PlaybackState.isActivityEntry().
 */
package app.discover.adapter

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.audiobook.widget.NPAudioBookNotificationReceiver
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAudioBook
import com.teltavik.fiction.read.story.book.nreader.R as NReaderR
import feature.taskcenter.AudioNotifyEnterActivity

class AudioBookNotificationBar(private val audioBook: NPAudioBook) {

    private val tag = "AudioBookNotificationBar"

    /**
     * LazyThreadSafetyMode.NONE skips synchronization, so the first access must not race between
     * threads.
     */
    private val context by lazy(LazyThreadSafetyMode.NONE) {
        AppContextHolder.getApplication()
    }
    /**
     * Last notification built by buildNotification. It is null until the first show, and
     * startForeground reuses it instead of building a new one.
     */
    private var notification: Notification? = null

    // 播放状态
    private var isPlaying = false

    // 章节
    private var chapterId: Int? = null

    // 记录上一个章节id
    private var previousChapterId: Int? = null

    // 是否有上一章
    private var hasPrevious = false

    // 是否有下一章
    private var hasNext = false

    /**
     * Cached expanded layout, rebound on every build. cancelNotification clears it so the next
     * show inflates a new one.
     */
    private var remoteViews: RemoteViews? = null

    private var smallRemoteViews: RemoteViews? = null

    private var sourceTag: String? = null

    /**
     * A null argument leaves isPlaying unchanged. The old chapterId is saved before it is
     * overwritten so that showNotification can report a show once per chapter: going from chapter
     * 3 to 3 reports nothing, while going from 3 to 4 reports.
     */
    fun refreshState(playing: Boolean? = null) {
        playing?.apply {
            isPlaying = this
        }
        previousChapterId = chapterId
        chapterId = PlaybackState.getChapterId()
        sourceTag = PlaybackState.getSourceTag()
        hasPrevious = PlaybackState.hasPrevious()
        hasNext = PlaybackState.hasNext()
        showNotification()
    }

    /**
     * The notification is built before the channel is created and posted. Creating a channel whose
     * id already exists is allowed on Android O and later, so this can run on every update.
     */
    private fun showNotification() {
        AppLogger.log(tag, "showNotification")
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val smallNotification = buildNotification()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(createChannel())
        }

        notificationManager.notify(NP_NOTIFICATION_ID_BASE, smallNotification)

        // Compares against the chapter recorded before the last refresh. After cancelNotification,
        // previousChapterId is null, so the next show with a known chapter reports again.
        if (previousChapterId != chapterId) {
            reportNotificationShow()
        }
    }

    /**
     * Resetting previousChapterId makes the next show count as new. Dropping remoteViews forces a
     * fresh layout on the next build.
     */
    fun cancelNotification() {
        AppLogger.log(tag, "cancelNotification")
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(NP_NOTIFICATION_ID_BASE)
        previousChapterId = null
        remoteViews = null
    }

    /**
     * On API 34 and later the service is promoted with the media-playback type, but only when both
     * the cached notification and the service are non-null. From O to 33 the channel is created
     * first. Below O there is no promotion and the notification is only posted. In every case a
     * notify and a "show" action report follow.
     */
    fun startForeground(service: Service?) {
        AppLogger.log(tag, "startForeground")
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (notification != null && service != null) {
                service.startForeground(
                    NP_NOTIFICATION_ID_BASE,
                    notification as Notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
                )
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(createChannel())
            service?.startForeground(NP_NOTIFICATION_ID_BASE, notification)
        }
        notificationManager.notify(NP_NOTIFICATION_ID_BASE, notification)
        // Mask -16 leaves every argument after action at its default.
        ReaderChapterManager.reportRecAction(
            ReaderChapterManager.getInstance(), getPageId(), audioBook.bookId.toString(), "audio_notification", "show",
            false, 0L, 0L, 0L, null, null, null, null, null, null, null, 0, 0, false, 0, null, -16, null
        )
    }

    /**
     * stopForeground(true) also removes the notification. cancelNotification then resets the
     * chapter record and the layout cache.
     */
    fun stopForeground(service: Service?) {
        AppLogger.log(tag, "stopForeground")
        service?.stopForeground(true)
        cancelNotification()
    }

    /**
     * Only the play flag changes, and the chapter and navigation flags keep their last refreshed
     * values.
     */
    fun setPlaying(isPlaying: Boolean) {
        AppLogger.log(tag, "setPlaying isPlaying = $isPlaying")
        this.isPlaying = isPlaying
        showNotification()
    }

    /**
     * The body tap goes to AudioNotifyEnterActivity when PlaybackState.isActivityEntry() is true,
     * and otherwise to the receiver. Both use the same request code and action.
     */
    private fun buildNotification(): Notification {
        val clickPendingIntent: PendingIntent
        if (PlaybackState.isActivityEntry()) {
            AppLogger.log(tag, "update  getActivityClickPendingIntent----")
            clickPendingIntent = getActivityIntent(NP_NOTIFICATION_REQUEST_CODE_OPEN_PLAYER, ACTION_SHOW_PLAYER)
        } else {
            AppLogger.log(tag, "update  getClickPendingIntent----")
            clickPendingIntent = getBroadcastIntent(NP_NOTIFICATION_REQUEST_CODE_OPEN_PLAYER, ACTION_SHOW_PLAYER)
        }
        val builder = NotificationCompat.Builder(context, NP_AUDIO_CHANNEL_ID)
        // The same RemoteViews serves as both the collapsed and the expanded content.
        val remoteViews = getRemoteViews(true)

        notification = builder
            .setGroup(GROUP_KEY)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setTicker("Now Playing")
            .setSmallIcon(R.mipmap.ic_notify_small_logo)
            .setContentIntent(clickPendingIntent)
            .setCustomBigContentView(remoteViews)
            .setCustomContentView(remoteViews)
            .setAutoCancel(true)
            .setOnlyAlertOnce(true)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .build()
        // Assigning flags replaces every flag that build() set, so the result holds exactly
        // ongoing and no-clear.
        notification!!.flags =
            Notification.FLAG_ONGOING_EVENT or Notification.FLAG_NO_CLEAR
        return notification!!
    }

    /**
     * Inflates each layout once and rebinds it on every call, so the text, icons and intents match
     * the current fields.
     */
    private fun getRemoteViews(isBigStyle: Boolean): RemoteViews? {
        return if (isBigStyle) {
            if (remoteViews == null) remoteViews =
                RemoteViews(context.packageName, R.layout.layout_audio_book_notification)
            bindViews(remoteViews)
        } else {
            if (smallRemoteViews == null) smallRemoteViews =
                RemoteViews(context.packageName, R.layout.layout_audio_book_notification_small)
            bindViews(smallRemoteViews)
        }
    }

    private fun bindViews(remoteViews: RemoteViews?): RemoteViews? {
        if (remoteViews == null) return null
        remoteViews.setTextViewText(NReaderR.id.tvBookName, audioBook.bookName ?: "")
        // A null chapterId shows as "Chapter 1", and 7 shows as "Chapter 7".
        val title = "Chapter ${chapterId ?: 1}"
        remoteViews.setTextViewText(R.id.tvChapterTitle, title)
        // When hasPrevious is false, the disabled icon is shown and no click intent is attached in
        // this pass.
        remoteViews.setImageViewResource(
            NReaderR.id.ivPrev, if (hasPrevious) R.drawable.ic_audio_player_back_default
            else R.drawable.ic_audio_player_back_disable
        )
        if (hasPrevious) {
            remoteViews.setOnClickPendingIntent(
                NReaderR.id.ivPrev, getBroadcastIntent(
                    NP_NOTIFICATION_REQUEST_CODE_PRE_CHAPTER,
                    ACTION_PRE_CHAPTER
                )
            )
        }
        // isPlaying true shows ic_audio_player_play, and false shows ic_audio_player_stop.
        remoteViews.setImageViewResource(
            NReaderR.id.ivAction,
            if (isPlaying) R.drawable.ic_audio_player_play else R.drawable.ic_audio_player_stop
        )
        // The toggle is always clickable. The receiver gets the play state that was current at
        // this build through the PLAY_STATE extra.
        remoteViews.setOnClickPendingIntent(
            NReaderR.id.ivAction,
            getBroadcastIntent(NP_NOTIFICATION_REQUEST_CODE_PLAY_TOGGLE, ACTION_PLAY_BOOK_TOGGLE)
        )
        remoteViews.setImageViewResource(
            NReaderR.id.ivNext, if (hasNext) R.drawable.ic_audio_player_forward_default
            else R.drawable.ic_audio_player_forward_disable
        )
        if (hasNext) {
            remoteViews.setOnClickPendingIntent(
                NReaderR.id.ivNext,
                getBroadcastIntent(NP_NOTIFICATION_REQUEST_CODE_NEXT_CHAPTER, ACTION_NEXT_CHAPTER)
            )
        }
        return remoteViews
    }

    /**
     * Default importance with lights, vibration, badge and sound turned off, so updates stay
     * silent.
     */
    private fun createChannel(): NotificationChannel {
        val notificationChannel =
            NotificationChannel(
                NP_AUDIO_CHANNEL_ID,
                NP_AUDIO_CHANNEL_NAME,
                NotificationManager.IMPORTANCE_DEFAULT
            )
        notificationChannel.enableLights(false)
        notificationChannel.enableVibration(false)
        notificationChannel.setShowBadge(false)
        notificationChannel.setSound(null, null)
        return notificationChannel
    }

    /**
     * The intent is explicit and limited to this package. FLAG_UPDATE_CURRENT replaces the extras
     * of a matching pending intent, so the receiver sees the latest chapter and play state, and
     * each button keeps its own request code.
     */
    private fun getBroadcastIntent(id: Int, action: String): PendingIntent {
        val intent = Intent(context, NPAudioBookNotificationReceiver::class.java)
        intent.setPackage(context.packageName)
        intent.action = action
        intent.putExtra(AUDIO_BOOK_ID, audioBook.bookId)
        intent.putExtra(CHAPTER_ID, chapterId)
        intent.putExtra(PLAY_STATE, isPlaying)
        return PendingIntent.getBroadcast(context, id, intent, flags2)
    }

    private fun getActivityIntent(id: Int, action: String): PendingIntent {
        val intent = Intent(context, AudioNotifyEnterActivity::class.java)
        intent.setPackage(context.packageName)
        intent.action = action
        intent.putExtra(AUDIO_BOOK_ID, audioBook.bookId)
        intent.putExtra(CHAPTER_ID, chapterId)
        intent.putExtra(PLAY_STATE, isPlaying)
        return PendingIntent.getActivity(context, id, intent, flags2)
    }

    /**
     * From API 31 a mutability flag is mandatory. FLAG_IMMUTABLE exists from API 23, so older
     * versions use only FLAG_UPDATE_CURRENT.
     */
    private val flags2: Int
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

    /**
     * Fires only when the chapter changed, as decided in showNotification. A null chapter is
     * reported as 0.
     */
    private fun reportNotificationShow() {
        ScreenEventTracker.track(
            "notification_bar",
            mapOf(
                "action" to "show",
                "audio_book_id" to audioBook.bookId,
                "audio_chapter_id" to (chapterId ?: 0)
            )
        )
    }

    /**
     * Page code passed to reportRecAction in startForeground, built from fixed arguments.
     */
    private fun getPageId(): String {
        return ReaderChapterManager.getInstance().buildPageLinkCode(
            "055",
            "0170",
            0,
            1
        )
    }

    companion object {
        /**
         * One id shared by notify, cancel and startForeground, so each post replaces the same
         * notification.
         */
        private const val NP_NOTIFICATION_ID_BASE = 4096
        /**
         * Distinct request codes for the body, previous, toggle and next intents keep their
         * pending intents apart.
         */
        private const val NP_NOTIFICATION_REQUEST_CODE_OPEN_PLAYER = 4001
        private const val NP_NOTIFICATION_REQUEST_CODE_PRE_CHAPTER = 4002
        private const val NP_NOTIFICATION_REQUEST_CODE_PLAY_TOGGLE = 4003
        private const val NP_NOTIFICATION_REQUEST_CODE_NEXT_CHAPTER = 4004
        private const val ACTION_SHOW_PLAYER = "com.teltavik.fiction.read.story.book.receiver.ACTION_AUDIO_ENTER"
        private const val ACTION_PRE_CHAPTER = "com.teltavik.fiction.read.story.book.receiver.ACTION_AUDIO_PREV"
        private const val ACTION_PLAY_BOOK_TOGGLE = "com.teltavik.fiction.read.story.book.receiver.ACTION_AUDIO_ACTION"
        private const val ACTION_NEXT_CHAPTER = "com.teltavik.fiction.read.story.book.receiver.ACTION_AUDIO_NEXT"
        private const val NP_AUDIO_CHANNEL_ID = "audio_channel"
        private const val NP_AUDIO_CHANNEL_NAME = "audio_notification"
        private const val GROUP_KEY = "com.teltavik.fiction.read.story.book.audiobook"
        private const val AUDIO_BOOK_ID = "key_book_id"
        private const val CHAPTER_ID = "key_chapter_id"
        private const val PLAY_STATE = "key_playing"
    }
}
