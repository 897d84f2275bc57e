package app.discover.adapter

/**
 * The audio focus and the noisy-output receiver of the audio book player. Starting a chapter
 * takes the focus anew and forgets an earlier user pause; losing the focus or unplugging the
 * headphones pauses the book, regaining the focus resumes it.
 */
object AudioResourceManager : FocusCallback {
    private val focus by lazy(LazyThreadSafetyMode.NONE) { AudioFocusHelper(this) }

    @JvmStatic
    fun reset() {
        focus.setPausedByUser(false)
        focus.requestFocus()
        focus.registerNoisyReceiver()
    }

    /** A pause the user asked for: regaining the focus then does not resume. */
    @JvmStatic
    fun setPausedByUser(paused: Boolean) {
        focus.setPausedByUser(paused)
    }

    @JvmStatic
    fun release() {
        focus.abandonFocus()
        focus.unregisterNoisyReceiver()
    }

    override fun onFocusGain() {
        PlaybackState.play("audio_focus")
    }

    override fun onFocusLoss() {
        PlaybackState.pause("audio_focus")
    }
}
