/*
 * Owns one ExoPlayer instance and an inflated PlayerView, linked to each other at construction.
 * release stops and frees the player and unlinks the view, and both fields become null, so the
 * holder cannot play again. attachTo hands the player between the holder's own view and another
 * view.
 */
package app.discover.adapter

import android.view.LayoutInflater
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.teltavik.fiction.read.story.book.R
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.SimpleExoPlayer

class VideoPlayerHolder {

    var pageName: String? = null
    var player: SimpleExoPlayer? = null
    var playerView: PlayerView? = null

    init {
        val context = AppContextHolder.getApplication()

        player = SimpleExoPlayer.Builder(context, DefaultRenderersFactory(context))
            .setTrackSelector(DefaultTrackSelector(context)).setLoadControl(DefaultLoadControl()).build()

        playerView = LayoutInflater.from(context).inflate(R.layout.layout_exo_player_view, null, false) as PlayerView

        playerView?.player = player
    }

    fun release() {
        player?.let {
            it.setPlayWhenReady(false)
            it.stop(true)
            it.release()
            player = null
        }

        playerView?.player = null
        playerView = null
    }

    /**
     * With isPause true the player moves from the holder's view to newPlayerView. With false it
     * returns to the holder's view and newPlayerView is cleared. After release, both views get
     * null.
     */
    fun attachTo(newPlayerView: PlayerView, isPause: Boolean) {
        playerView?.player = if (isPause) null else player
        newPlayerView.player = if (isPause) player else null
    }
}
