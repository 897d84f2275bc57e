package app.discover.adapter

/**
 * What an audio player reports about the chapter it plays: its state (with an error code when it
 * fails) and its position.
 */
interface PlayerListener {
    fun onStateChange(state: PlayerModels.PlayState, errorCode: Int = 0)

    fun onProgress(position: Long, duration: Long)
}
