/*
 * Wraps one ExoPlayer that plays a single progressive media source in a PlayerView, muted and
 * without controls, and turns its state changes into int codes for a callback. play may run
 * repeatedly: it reuses the player, replaces the listener with one bound to the new callback and
 * prepares the source again. pause and resume record the request in paused so a later play honors
 * it. release detaches the listener, frees the player and unbinds the view, after which play
 * builds a new player.
 */
package app.discover.adapter;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.ui.PlayerView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class VideoPlayer {
    /**
     * True after an error, idle or ended state and false on buffering or ready; release resets it.
     */
    private boolean errored;
    private SimpleExoPlayer player;
    private Player.EventListener listener;
    /**
     * Survives release, so a pause left in place keeps the next play from starting.
     */
    private boolean paused;
    /**
     * Kept so release can unbind the player from the view.
     */
    private PlayerView playerView;
    public static final Companion companion = new Companion(null);

    public VideoPlayer() {
    }

    /**
     * Static setter the anonymous listener uses to update errored.
     */
    public static final void setErrored(VideoPlayer instance, boolean value) {
        instance.errored = value;
    }

    public final void play(Context context, PlayerView playerView, String videoUrl, boolean repeat, final Function1<? super Integer, Unit> callback) {
        // A null URL returns before anything is stored, leaving any earlier view in place.
        if (videoUrl == null) {
            return;
        }
        this.playerView = playerView;
        // With a null context the view is recorded but no player or source is built.
        if (context != null) {
            Uri uri = Uri.parse(videoUrl);
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, context.getPackageName());
            ProgressiveMediaSource source = (new ProgressiveMediaSource.Factory((DataSource.Factory) dataSourceFactory)).createMediaSource(uri);
            if (this.player == null) {
                // Built once from the application context and reused by later play calls until
                // release nulls it.
                this.player = new SimpleExoPlayer.Builder(context.getApplicationContext()).build();
            }

            // Rebuilt on every play call so events go to the latest callback. The previous
            // listener is detached from the player first.
            if (this.listener != null) {
                this.player.removeListener(this.listener);
                this.listener = null;
            }
            if (this.listener == null) {
                this.listener = new Player.EventListener() {

                    @Override
                    public void onPlayerError(ExoPlaybackException error) {
                        AppLogger.log("NLaunchVideoProcessor", "video playByVideoUrl error");
                        setErrored(VideoPlayer.this, true);
                        if (callback != null) {
                            // Errors reach the callback as -1.
                            callback.invoke(-1);
                        }

                    }

                    // playbackState: 1 idle, 2 buffering, 3 ready, 4 ended
                    @Override
                    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                        switch(playbackState) {
                            case 1:
                                // Idle is reported to the callback as -1, the same code as an
                                // error.
                                AppLogger.log("NLaunchVideoProcessor", "video playByVideoUrl error");
                                setErrored(VideoPlayer.this, true);
                                if (callback != null) {
                                    callback.invoke(-1);
                                }
                                break;
                            case 2:
                                // Buffering only updates the flag; the callback hears nothing
                                // until ready.
                                setErrored(VideoPlayer.this, false);
                                AppLogger.log("NLaunchVideoProcessor", "video playByVideoUrl buffering");
                                break;
                            case 3:
                                setErrored(VideoPlayer.this, false);
                                if (callback != null) {
                                    // Ready is the only state that reports 0.
                                    callback.invoke(0);
                                }

                                AppLogger.log("NLaunchVideoProcessor", "video playByVideoUrl playing");
                                break;
                            case 4:
                                // Ended reports 1 and, like an error, sets errored.
                                setErrored(VideoPlayer.this, true);
                                AppLogger.log("NLaunchVideoProcessor", "video playByVideoUrl done");
                                if (callback != null) {
                                    callback.invoke(1);
                                }
                        }

                    }

                    @Override
                    public void onSeekProcessed() {
                        // The remaining overrides only delegate to the interface defaults.
                        Player.EventListener.super.onSeekProcessed();
                    }

                    @Override
                    public void onLoadingChanged(boolean flag) {
                        Player.EventListener.super.onLoadingChanged(flag);
                    }

                    @Override
                    public void onPlaybackSuppressionReasonChanged(int value) {
                        Player.EventListener.super.onPlaybackSuppressionReasonChanged(value);
                    }

                    @Override
                    public void onIsPlayingChanged(boolean flag) {
                        Player.EventListener.super.onIsPlayingChanged(flag);
                    }

                    @Override
                    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray selections) {
                        Player.EventListener.super.onTracksChanged(trackGroups, selections);
                    }

                    @Override
                    public void onPlaybackParametersChanged(PlaybackParameters parameters) {
                        Player.EventListener.super.onPlaybackParametersChanged(parameters);
                    }

                    @Override
                    public void onTimelineChanged(Timeline timeline, int reason) {
                        Player.EventListener.super.onTimelineChanged(timeline, reason);
                    }

                    @Override
                    @Deprecated
                    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                        Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);
                    }

                    @Override
                    public void onRepeatModeChanged(int value) {
                        Player.EventListener.super.onRepeatModeChanged(value);
                    }

                    @Override
                    public void onPositionDiscontinuity(int value) {
                        Player.EventListener.super.onPositionDiscontinuity(value);
                    }

                    @Override
                    public void onShuffleModeEnabledChanged(boolean flag) {
                        Player.EventListener.super.onShuffleModeEnabledChanged(flag);
                    }
                };
            }

            if (playerView != null) {
                // No on-screen playback controls are shown.
                playerView.setUseController(false);
            }

            if (playerView != null) {
                playerView.setPlayer((Player)this.player);
            }

            SimpleExoPlayer current = this.player;
            if (current != null) {
                // Preparing on each play starts loading the new source on the same player.
                current.prepare((MediaSource)source);
            }

            current = this.player;
            if (current != null) {
                // In ExoPlayer's repeat modes, 1 repeats the current item and 0 turns repetition
                // off.
                current.setRepeatMode(repeat ? 1 : 0);
            }

            current = this.player;
            if (current != null) {
                // If pause was called earlier, the source is prepared but does not start until
                // resume.
                current.setPlayWhenReady(!this.paused);
            }

            current = this.player;
            if (current != null) {
                // Volume 0 keeps the video silent.
                current.setVolume(0.0F);
            }

            // This call's listener goes to mvl and then to mvm. release
            // passes it to mvl only, before freeing the player.
            Player.EventListener eventListener = this.listener;
            if (eventListener != null) {
                SimpleExoPlayer target = this.player;
                if (target != null) {
                    // Removing before adding keeps the listener registered at most once.
                    target.removeListener(eventListener);
                }

                target = this.player;
                if (target != null) {
                    target.addListener(eventListener);
                }
            }
        }
    }

    public final void pause() {
        // The flag is set even with no player, so a later play honors it.
        this.paused = true;
        SimpleExoPlayer current = this.player;
        if (current != null) {
            current.setPlayWhenReady(false);
        }

    }

    public final void resume() {
        this.paused = false;
        SimpleExoPlayer current = this.player;
        if (current != null) {
            current.setPlayWhenReady(true);
        }

    }

    public final void release() {
        // The listener is detached before stop so the idle state that stop produces is not
        // reported to the callback as -1.
        Player.EventListener currentListener = this.listener;
        if (currentListener != null) {
            SimpleExoPlayer current = this.player;
            if (current != null) {
                current.removeListener(currentListener);
            }
        }

        SimpleExoPlayer currentPlayer = this.player;
        if (currentPlayer != null) {
            currentPlayer.setPlayWhenReady(false);
            // stop(true) also clears the prepared source and position before the player is
            // released.
            currentPlayer.stop(true);
            currentPlayer.release();
            // Nulling the field makes the next play build a new player.
            this.player = null;
        }

        this.listener = null;
        this.errored = false;
        PlayerView view = this.playerView;
        if (view != null) {
            // Unbinding keeps the view from pointing at the released player.
            view.setPlayer(null);
            this.playerView = null;
        }

    }

    /**
     * Companion holds no members; the marker constructor just delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
