/*
 * Owns one ExoPlayer instance and the PlayerView that displays it, both built from the application
 * context at construction. swapPlayerView moves the player between the held view and another view.
 * release stops and frees the player and detaches it from the view, after which both fields are
 * null and later swaps attach nothing.
 */
package app.discover.adapter

import android.view.LayoutInflater
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.teltavik.fiction.read.story.book.R

class ExoPlayerHolder {

    var player: SimpleExoPlayer? = null

    var pageTag: String? = null

    var playerView: PlayerView? = null

    init {
        val context =  AppContextHolder.getInstance().app()
        player = SimpleExoPlayer.Builder(context, DefaultRenderersFactory(context))
            .setTrackSelector(DefaultTrackSelector(context)).setLoadControl(DefaultLoadControl()).build()
        playerView =
            LayoutInflater.from(context).inflate(R.layout.layout_exo_player_view, null, false) as PlayerView
        playerView?.player = player
    }

    fun release() {
        player?.let {
            it.playWhenReady = false
            it.stop(true)
            it.release()
            player = null
        }
        playerView?.let {
            it.player = null
            playerView = null
        }
    }

    /**
     * With isBack true, the player moves to newPlayerView and the held view is cleared. With
     * false, the player returns to the held view and newPlayerView is cleared. The held playerView
     * reference itself never changes here.
     */
    fun swapPlayerView(newPlayerView: PlayerView, isBack: Boolean) {
        playerView?.player = if (isBack) null else player
        newPlayerView.player = if (isBack) player else null
    }
}
