/*
 * Requests and releases system audio focus for the music stream and turns focus changes into calls
 * on the given FocusCallback. Gaining focus resumes playback only when it is paused and the pause
 * did not come from the user, so callers must keep setPausedByUser current. Losing focus, whether
 * permanent or transient, stops playback only while it is started. It also owns a NoisyReceiver
 * for the becoming-noisy broadcast, and a registered flag makes repeated register or unregister
 * calls harmless.
 */
package app.discover.adapter

import android.content.Context
import android.content.IntentFilter
import android.media.AudioManager

class AudioFocusHelper(internal val listener: FocusCallback) {
    private val TAG = "AudioFocusHelper"
    /**
     * Lazy, so the application context is only looked up on first use.
     */
    private val appContext by lazy { AppContextHolder.getApplication() }
    private var pausedByUser = false
    /**
     * Lazy, so one listener instance serves both requestAudioFocus and abandonAudioFocus, which
     * matches the request by listener.
     */
    private val focusListener by lazy {
        AudioManager.OnAudioFocusChangeListener {
            when (it) {
                AudioManager.AUDIOFOCUS_GAIN -> {
                    AppLogger.d(TAG, "AUDIO_FOCUS_GAIN isPaused = ${PlaybackState.isPaused}, isPausedByUser = $pausedByUser")
                    //恢复播放，但是不是自己点击的暂停才会触发
                    if (PlaybackState.isPaused && !pausedByUser) {
                        listener.onFocusGain()
                    }
                }
                // Transient loss with ducking allowed is a separate constant, so it falls to the
                // else branch and is ignored.
                AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                    AppLogger.d(TAG, "AUDIO_FOCUS_LOSS isStarted = ${PlaybackState.isStarted()}")
                    if (PlaybackState.isStarted()) {
                        listener.onFocusLoss()
                    }
                }
                else -> {
                }
            }

        }
    }

    private val noisyReceiver: NoisyReceiver by lazy { NoisyReceiver(this) }
    private var registered = false
    fun setPausedByUser(value: Boolean) {
        pausedByUser = value
    }

    /**
     * Returns the AudioManager result code, such as AUDIOFOCUS_REQUEST_GRANTED, without acting on
     * it.
     */
    fun requestFocus(): Int {
        return (appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager).requestAudioFocus(
            focusListener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        )
    }

    fun abandonFocus(): Int {
        return (appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager).abandonAudioFocus(focusListener)
    }

    fun registerNoisyReceiver() {
        if (!registered) {
            noisyReceiver.register(appContext, IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
            registered = true
        }
    }

    fun unregisterNoisyReceiver() {
        if (registered) {
            noisyReceiver.unregister(appContext)
            registered = false
        }
    }
}
