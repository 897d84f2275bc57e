package app.discover.adapter

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAudioChapter

/**
 * Plays one audio chapter with ExoPlayer: its audio_url (the mp3_url when there is none) from a
 * position, at a speed. It reports the state changes and, while playing, the position once a
 * second.
 */
class AudioPlayerImpl(context: Context, private var speed: PlayerModels.PlaySpeed, private val listener: PlayerListener?) :
    AudioPlayer {

    private val player: SimpleExoPlayer = SimpleExoPlayer.Builder(context.applicationContext).build()
    private val handler = Handler(Looper.getMainLooper())
    private var loading = false

    private val progressTick = object : Runnable {
        override fun run() {
            reportProgress()
            if (player.isPlaying) handler.postDelayed(this, PROGRESS_INTERVAL_MS)
        }
    }

    init {
        player.setPlaybackParameters(PlaybackParameters(speed.speed))
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                loading = state == Player.STATE_BUFFERING
                when (state) {
                    Player.STATE_READY -> listener?.onStateChange(
                        if (player.playWhenReady) PlayerModels.PlayState.STARTED else PlayerModels.PlayState.PREPARED)
                    Player.STATE_ENDED -> {
                        reportProgress()
                        listener?.onStateChange(PlayerModels.PlayState.COMPLETED)
                    }
                    else -> {
                    }
                }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                handler.removeCallbacks(progressTick)
                if (isPlaying) {
                    listener?.onStateChange(PlayerModels.PlayState.STARTED)
                    handler.post(progressTick)
                } else if (player.playbackState == Player.STATE_READY) {
                    reportProgress()
                    listener?.onStateChange(PlayerModels.PlayState.PAUSED)
                }
            }

            override fun onPlayerError(error: ExoPlaybackException) {
                loading = false
                listener?.onStateChange(PlayerModels.PlayState.ERROR, ERROR_PLAYBACK)
            }
        })
    }

    private fun reportProgress() {
        val duration = player.duration
        if (duration != C.TIME_UNSET) listener?.onProgress(player.currentPosition, duration)
    }

    override fun playChapter(chapter: NPAudioChapter?, position: Long) {
        val url = chapter?.audioUrl?.takeIf { it.isNotEmpty() } ?: chapter?.backupUrl
        if (url.isNullOrEmpty()) {
            listener?.onStateChange(PlayerModels.PlayState.ERROR, ERROR_NO_SOURCE)
            return
        }
        loading = true
        player.setMediaItem(MediaItem.fromUri(url), position.coerceAtLeast(0L))
        player.playWhenReady = true
        player.prepare()
        listener?.onStateChange(PlayerModels.PlayState.INITIALIZED)
    }

    override fun play() {
        player.play()
    }

    override fun pause() {
        player.pause()
    }

    /** Stops the chapter; the player keeps nothing to resume. */
    override fun skipNext() {
        handler.removeCallbacks(progressTick)
        player.stop()
        listener?.onStateChange(PlayerModels.PlayState.STOPPED)
    }

    override fun release() {
        handler.removeCallbacks(progressTick)
        player.release()
    }

    override fun seekTo(position: Long) {
        player.seekTo(position.coerceAtLeast(0L))
        reportProgress()
    }

    override fun setPlayMode(playSpeed: PlayerModels.PlaySpeed) {
        speed = playSpeed
        player.setPlaybackParameters(PlaybackParameters(playSpeed.speed))
    }

    override fun isLoading(): Boolean = loading

    override fun isPlaying(): Boolean = player.isPlaying

    companion object {
        private const val PROGRESS_INTERVAL_MS = 1000L
        /** The chapter has no audio to play. */
        const val ERROR_NO_SOURCE = 1002
        /** The player could not load or decode the chapter's audio. */
        const val ERROR_PLAYBACK = 1004
    }
}
