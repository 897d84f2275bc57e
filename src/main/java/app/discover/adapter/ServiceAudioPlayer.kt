/*
 * Drives playback through a bound NPAudioPlayerService and mirrors its state to the caller's
 * PlayerListener and a notification bar. Callers use setBook first to create the notifier, then
 * startChapter, which stores the chapter, position and auto-play flag and calls tryStart. If no
 * service is connected yet, tryStart starts and binds it, and onServiceConnected runs tryStart
 * again to play the stored chapter. The class is also the service's listener, recording the latest
 * position and passing state and progress on. Calls made before connection hit a null service and
 * are dropped, except pause and skipNext, which report a state.
 */
package app.discover.adapter

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import com.teltavik.fiction.read.story.book.audiobook.player.NPAudioPlayerService
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAudioBook
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAudioChapter

class ServiceAudioPlayer(speed: PlayerModels.PlaySpeed, private val listener: PlayerListener) : AudioPlayer, PlayerListener {
    private val TAG = "AudioPlayer"
    /**
     * No synchronization, so first access should come from a single thread.
     */
    private val appContext by lazy(LazyThreadSafetyMode.NONE) { AppContextHolder.getApplication() }
    /**
     * When false, the next playChapter only updates progress and the notification without starting
     * the service, then resets to true so later chapters play.
     */
    private var autoPlay = true
    private var chapter: NPAudioChapter? = null
    private var chapterNumber = 0
    /**
     * Last known position, updated by startChapter, playChapter and service progress, so a rebind
     * resumes from here.
     */
    private var position = 0L
    private var service: NPAudioPlayerService? = null
    private var speed: PlayerModels.PlaySpeed = speed
    private var notifier: AudioBookNotificationBar? = null
    private var book: NPAudioBook? = null
    /**
     * Tracks whether bindService accepted the connection, since only then may unbindService be
     * called.
     */
    private var bound = false

    private val connection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName?) {
            AppLogger.d(TAG, "onServiceDisconnected")
            // Detaches from the lost service so it cannot call back, then reports ERROR with code
            // 1001.
            service?.setListener(null)
            service = null
            listener.onStateChange(PlayerModels.PlayState.ERROR, 1001)
        }

        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            AppLogger.d(TAG, "onServiceConnected")
            this@ServiceAudioPlayer.service = (binder as NPAudioPlayerService.LocalBinder).getService()
            this@ServiceAudioPlayer.service?.setListener(this@ServiceAudioPlayer)
            // Pushes the current speed, because setPlayMode calls made before connection only
            // stored it.
            this@ServiceAudioPlayer.service?.setPlayMode(this@ServiceAudioPlayer.speed)
            notifier?.startForeground(service)
            // Completes the start request that caused the bind.
            tryStart()
        }
    }

    fun setBook(book: NPAudioBook) {
        AppLogger.d(TAG, "setBook book = $book")
        this.book = book
        // A new notifier per book; before setBook it is null and all notification calls are
        // skipped.
        this.notifier = AudioBookNotificationBar(book)
    }

    fun startChapter(chapterNumber: Int, audioChapter: NPAudioChapter, position: Long, isAuto: Boolean) {
        AppLogger.d(TAG, "startChapter bookId = ${book?.bookId}, chapterNumber = $chapterNumber, position = $position, isAuto = $isAuto")
        this.chapterNumber = chapterNumber
        this.position = position
        autoPlay = isAuto
        chapter = audioChapter
        notifier?.refreshState()
        tryStart()
    }

    /**
     * Three cases: no service starts and binds, with playback following on connect; service and
     * chapter plays at the stored position; service but no chapter reports ERROR with code 1003.
     */
    private fun tryStart() {
        AppLogger.d(TAG, "tryStart mAudioResource=$chapter")
        if (service == null) {
            startAndBindService()
        } else chapter?.let {
            playChapter(it, position)
        } ?: listener.onStateChange(PlayerModels.PlayState.ERROR, 1003)
    }

    private fun startAndBindService() {
        try {
            AppLogger.d(TAG, "startAndBindPlayService mPlayService = $service")
            val intent = Intent(appContext, NPAudioPlayerService::class.java)
            // On Android O and later a service started with startForegroundService must enter the
            // foreground soon after, so the notifier is asked to do that here and again on
            // connect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                appContext.startForegroundService(intent)
                notifier?.startForeground(service)
            } else appContext.startService(intent)
            // The OR keeps bound true if an earlier bind was accepted and this one returns false.
            bound = appContext.bindService(intent, connection, Context.BIND_AUTO_CREATE) || bound
        } catch (throwable: Throwable) {
            // Failures are only reported, leaving service null until a later tryStart binds again.
            CrashReporter.instance.report(throwable)
        }
    }

    private fun unbindAndStopService() {
        try {
            AppLogger.d(TAG, "unbindAndStopPlayService mPlayService = $service")
            // unbindService throws for a connection that is not bound, so unbind only when a
            // bind was accepted.
            if (bound) {
                // Cleared before unbinding, so a throw from unbindService cannot leave it set.
                bound = false
                appContext.unbindService(connection)
            }
            notifier?.stopForeground(service)
            appContext.stopService(Intent(appContext, NPAudioPlayerService::class.java))
            service?.setListener(null)
            service = null
        } catch (throwable: Throwable) {
            CrashReporter.instance.report(throwable)
        }
    }

    override fun playChapter(chapter: NPAudioChapter?, position: Long) {
        AppLogger.d(TAG, "start resource = $chapter, position = $position")
        AudioResourceManager.reset()
        val duration = chapter?.duration
        this.position = position
        // A known, non-zero duration is reported at once; for example, position 30000 with
        // duration 600000 shows progress before the service reports any.
        if (duration != null && duration != 0L) listener.onProgress(position, duration)
        if (autoPlay) {
            this.service?.playChapter(chapter, position)
            notifier?.setPlaying(true)
        } else {
            notifier?.setPlaying(false)
            autoPlay = true
        }
    }

    override fun play() {
        AppLogger.d(TAG, "resume")
        this.service?.play()
        notifier?.setPlaying(true)
    }

    override fun pause() {
        AppLogger.d(TAG, "pause")
        // With no service, pause reports ERROR instead of doing nothing, and the notification is
        // still set to not playing.
        if (this.service == null) listener.onStateChange(PlayerModels.PlayState.ERROR)
        else this.service?.pause()
        notifier?.setPlaying(false)
    }

    override fun skipNext() {
        AppLogger.d(TAG, "stop")
        if (this.service == null) this.listener.onStateChange(PlayerModels.PlayState.STOPPED)
        else this.service?.skipNext()
        // Runs whether or not a service was connected, so the next startChapter must start and
        // bind it again.
        unbindAndStopService()
    }

    override fun release() {
        AppLogger.d(TAG, "release")
        service?.release()
    }

    override fun seekTo(position: Long) {
        AppLogger.d(TAG, "seekTo position = $position")
        this.service?.seekTo(position)
    }

    override fun setPlayMode(speed: PlayerModels.PlaySpeed) {
        AppLogger.d(TAG, "setSpeed speed = $speed")
        this.speed = speed
        this.service?.setPlayMode(speed)
    }

    /**
     * False while no service is connected.
     */
    override fun isLoading(): Boolean = service?.isLoading ?: false

    override fun isPlaying() = service?.isPlaying ?: false

    /**
     * Service callbacks reach the outer listener unchanged.
     */
    override fun onStateChange(state: PlayerModels.PlayState, errorCode: Int) {
        AppLogger.d(TAG, "onStateChange state = $state, errorCode = $errorCode")
        this.listener.onStateChange(state, errorCode)
    }

    override fun onProgress(position: Long, duration: Long) {
        this.position = position
        this.listener.onProgress(position, duration)
    }

    fun setNotifierPlaying(playing: Boolean) {
        notifier?.setPlaying(playing)
    }

    fun setNotifierFlag(flag: Boolean) {
        notifier?.refreshState(flag)
    }
}
