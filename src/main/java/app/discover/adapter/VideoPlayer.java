package app.discover.adapter;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.ui.PlayerView;

import app.discover.adapter.alr;
import app.discover.adapter.alt;
import app.discover.adapter.amf;
import app.discover.adapter.amh;
import mm.vo.aa.aa.amh$mvm$_CC;
import app.discover.adapter.amo;
import app.discover.adapter.amp;
import app.discover.adapter.atm;
import app.discover.adapter.atp;
import app.discover.adapter.axd;
import app.discover.adapter.axx;
import app.discover.adapter.aye;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Keeps one player across play calls until release. The paused flag outlives play and release, so
 * pause() before play starts playback paused.
 */
public final class VideoPlayer {
    private boolean errored;
    private amo player;
    private amh.mvm listener;
    private boolean paused;
    private PlayerView playerView;
    public static final Companion companion = new Companion(null);

    public VideoPlayer() {
    }

    public static final void setErrored(VideoPlayer instance, boolean value) {
        instance.errored = value;
    }

    /**
     * The callback gets -1 on error or idle, 0 when ready and 1 when ended. A null videoUrl
     * returns before anything changes. A null context returns after playerView is stored.
     */
    public final void play(Context context, PlayerView playerView, String videoUrl, boolean repeat, final Function1<? super Integer, Unit> callback) {
        if (videoUrl == null) {
            return;
        }
        this.playerView = playerView;
        if (context != null) {
            Uri uri = Uri.parse(videoUrl);
            aye dataSourceFactory = new aye(context, context.getPackageName());
            atm source = (new atm.mvm((axx.mvm) dataSourceFactory)).mvm(uri);
            // Created against the application context, so the caller's context is not held. Reused
            // by later play calls until release.
            if (this.player == null) {
                this.player = alt.mvm(context.getApplicationContext());
            }

            // Built only once, so it keeps the callback from the first play call. Later calls with
            // another callback still report to the first one until release.
            if (this.listener == null) {
                this.listener = new amh.mvm() {

                    @Override
                    public void mvm(alr error) {
                        Logger.log("NLaunchVideoProcessor", "video playByVideoUrl error");
                        setErrored(VideoPlayer.this, true);
                        if (callback != null) {
                            callback.invoke(-1);
                        }

                    }

                    // playbackState: 1 idle, 2 buffering, 3 ready, 4 ended
                    @Override
                    public void mvm(boolean playWhenReady, int playbackState) {
                        switch(playbackState) {
                            // Idle is reported the same way as a player error: errored is set and
                            // the callback gets -1.
                            case 1:
                                Logger.log("NLaunchVideoProcessor", "video playByVideoUrl error");
                                setErrored(VideoPlayer.this, true);
                                if (callback != null) {
                                    callback.invoke(-1);
                                }
                                break;
                            case 2:
                                setErrored(VideoPlayer.this, false);
                                Logger.log("NLaunchVideoProcessor", "video playByVideoUrl buffering");
                                break;
                            case 3:
                                setErrored(VideoPlayer.this, false);
                                if (callback != null) {
                                    callback.invoke(0);
                                }

                                Logger.log("NLaunchVideoProcessor", "video playByVideoUrl playing");
                                break;
                            case 4:
                                setErrored(VideoPlayer.this, true);
                                Logger.log("NLaunchVideoProcessor", "video playByVideoUrl done");
                                if (callback != null) {
                                    callback.invoke(1);
                                }
                        }

                    }

                    @Override
                    public void Z_() {
                        amh$mvm$_CC.$default$Z_(this);
                    }

                    @Override
                    public void a_(boolean flag) {
                        amh$mvm$_CC.$default$a_(this, flag);
                    }

                    @Override
                    public void mvl(int value) {
                        amh$mvm$_CC.$default$mvl(this, value);
                    }

                    @Override
                    public void mvl(boolean flag) {
                        amh$mvm$_CC.$default$mvl(this, flag);
                    }

                    @Override
                    public void mvm(TrackGroupArray trackGroups, axd selections) {
                        amh$mvm$_CC.$default$mvm(this, trackGroups, selections);
                    }

                    @Override
                    public void mvm(amf parameters) {
                        amh$mvm$_CC.$default$mvm(this, parameters);
                    }

                    @Override
                    public void mvm(amp timeline, int reason) {
                        amh$mvm$_CC.$default$mvm(this, timeline, reason);
                    }

                    @Override
                    @Deprecated
                    public void mvm(amp timeline, Object manifest, int reason) {
                        amh$mvm$_CC.$default$mvm(this, timeline, manifest, reason);
                    }

                    @Override
                    public void mvn(int value) {
                        amh$mvm$_CC.$default$mvn(this, value);
                    }

                    @Override
                    public void mvo(int value) {
                        amh$mvm$_CC.$default$mvo(this, value);
                    }

                    @Override
                    public void mvo(boolean flag) {
                        amh$mvm$_CC.$default$mvo(this, flag);
                    }
                };
            }

            if (playerView != null) {
                playerView.setUseController(false);
            }

            if (playerView != null) {
                playerView.setPlayer((amh)this.player);
            }

            amo current = this.player;
            if (current != null) {
                current.mvm((atp)source);
            }

            current = this.player;
            if (current != null) {
                current.mvm(repeat ? 1 : 0);
            }

            current = this.player;
            if (current != null) {
                // Playback starts only if pause() has not been called since the last resume().
                current.mvm(!this.paused);
            }

            current = this.player;
            if (current != null) {
                current.mvm(0.0F);
            }

            // The same listener object goes to mvl and then to mvm on every play call. release
            // passes it to mvl only, before freeing the player.
            amh.mvm eventListener = this.listener;
            if (eventListener != null) {
                amo target = this.player;
                if (target != null) {
                    target.mvl(eventListener);
                }

                target = this.player;
                if (target != null) {
                    target.mvm(eventListener);
                }
            }
        }
    }

    /**
     * The flag is set even when no player exists yet, so the next play call starts paused.
     */
    public final void pause() {
        this.paused = true;
        amo current = this.player;
        if (current != null) {
            current.mvm(false);
        }

    }

    public final void resume() {
        this.paused = false;
        amo current = this.player;
        if (current != null) {
            current.mvm(true);
        }

    }

    /**
     * The listener is detached first, then the player is stopped and freed. Player, listener,
     * errored and view are reset so the next play builds a new player and listener. paused is
     * kept.
     */
    public final void release() {
        amh.mvm currentListener = this.listener;
        if (currentListener != null) {
            amo current = this.player;
            if (current != null) {
                current.mvl(currentListener);
            }
        }

        amo currentPlayer = this.player;
        if (currentPlayer != null) {
            currentPlayer.mvm(false);
            currentPlayer.mvo(true);
            currentPlayer.omv();
            this.player = null;
        }

        this.listener = null;
        this.errored = false;
        PlayerView view = this.playerView;
        if (view != null) {
            // Unbinds the view so it no longer refers to the released player.
            view.setPlayer(null);
            this.playerView = null;
        }

    }

    /**
     * Holds no state.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
