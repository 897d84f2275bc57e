package app.discover.adapter

/**
 * Told when the app gets the audio focus back and when it loses it (or the output turns noisy).
 */
interface FocusCallback {
    fun onFocusGain()

    fun onFocusLoss()
}
