/*
 * Shows a launch background inside a host FrameLayout: a static cover image appears first, then a
 * muted, looping bundled video starts in a PlayerView through VideoPlayer. Playback codes reported
 * back by VideoPlayer drive the cover. On ready it is hidden 300 ms later, and on error it is made
 * visible again. attach must run before anything plays. pause and resume reach the player only
 * while the PlayerView is visible, and release frees the player and drops the context and
 * container so later lookups find no views.
 */
package app.discover.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.teltavik.fiction.read.story.book.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LaunchBgVideoView implements LaunchBgView {
    /**
     * Both context and container are set by attach and cleared by release; every view lookup goes
     * through container, so after release all helpers do nothing.
     */
    private Context context;
    private FrameLayout container;
    /**
     * Created on the first startVideo and kept across release, so a re-attach reuses this wrapper,
     * which then builds a fresh ExoPlayer.
     */
    private VideoPlayer videoPlayer;
    private String videoUrl = "asset:///np_launch_simple_bg.mp4";

    public LaunchBgVideoView() {
    }

    @Override
    public void attach(FrameLayout frameLayout, Context context) {
        this.context = context;
        this.container = frameLayout;
        this.startIfReady();
    }

    /**
     * Both attach arguments must be non-null; otherwise nothing is shown and no player is created.
     */
    private final void startIfReady() {
        if (this.context != null) {
            if (this.container != null) {
                this.showCoverImage();
                this.startVideo();
            }
        }
    }

    private final void showCoverImage() {
        FrameLayout current = this.container;
        // The cover is looked up by id each time instead of being cached, so a container without
        // that view simply skips this step.
        ImageView cover = current != null ? (ImageView)current.findViewById(R.id.launch_bg_video_view_cover) : null;
        if (cover != null) {
            cover.setVisibility(View.VISIBLE);
            Context ctx = this.context;
            if (ctx != null) {
                // Loads the drawable as a bitmap and bypasses Glide's memory cache; the same
                // drawable is the placeholder so an image shows while decoding.
                GlideHelper.glideWith(ctx).asBitmap().load(Integer.valueOf(R.drawable.ic_launch_bg_simple)).skipMemoryCache(true).placeholder(R.drawable.ic_launch_bg_simple).into(cover);
            }
        }

    }

    private final void startVideo() {
        if (this.videoPlayer == null) {
            this.videoPlayer = new VideoPlayer();
        }

        FrameLayout current = this.container;
        PlayerView playerView = current != null ? (PlayerView)current.findViewById(R.id.launch_bg_video_view) : null;
        if (playerView != null) {
            // Making the player view visible here is what later lets pause and resume reach the
            // player.
            playerView.setVisibility(View.VISIBLE);
            VideoPlayer player = this.videoPlayer;
            if (player != null) {
                // state: -1 error, 0 playing, 1 completed
                final class PlaybackStateCallback extends Lambda implements Function1 {
                    PlaybackStateCallback() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object o) {
                        // The generic invoke receives a boxed Integer from VideoPlayer and unboxes
                        // it to pick the case.
                        invoke(((Number) o).intValue());
                        return Unit.INSTANCE;
                    }

                    public final void invoke(int state) {
                        switch(state) {
                            case -1:
                                AppLogger.log("NP_LAUNCH_ACTION", "launch simple bg anim , start error");
                                // On error the cover stays or becomes visible so the screen is not
                                // left blank.
                                LaunchBgVideoView.this.ensureCoverVisible();
                                break;
                            case 0:
                                LaunchBgVideoView.this.fadeOutCover();
                                AppLogger.log("NP_LAUNCH_ACTION", "launch simple bg anim , start ready");
                                break;
                            case 1:
                                AppLogger.log("NP_LAUNCH_ACTION", "launch simple bg anim , start complete");
                        }

                    }
                }
                // repeat is true, so VideoPlayer sets ExoPlayer to repeat the single item and the
                // video loops.
                player.play(this.context, playerView, this.videoUrl, true, (Function1) new PlaybackStateCallback());
            }
        }

    }

    private final void fadeOutCover() {
        FrameLayout current = this.container;
        ImageView visibleCover = current != null ? (ImageView)current.findViewById(R.id.launch_bg_video_view_cover) : null;
        if (visibleCover != null) {
            // If the cover is already gone, no second hide is scheduled.
            if (visibleCover.getVisibility() == View.GONE) {
                return;
            }
        }

        current = this.container;
        ImageView cover = current != null ? (ImageView)current.findViewById(R.id.launch_bg_video_view_cover) : null;
        if (cover != null) {
            final class HideCoverAction extends Lambda implements Function0 {
                HideCoverAction() {
                    super(0);
                }

                @Override
                public Object invoke() {
                    this.hideCover();
                    return Unit.INSTANCE;
                }

                public final void hideCover() {
                    // Container is read when the delayed action runs, not when it was posted, so a
                    // release within the 300 ms window leaves nothing to hide.
                    FrameLayout layout = LaunchBgVideoView.this.container;
                    ImageView coverView = layout != null ? (ImageView)layout.findViewById(R.id.launch_bg_video_view_cover) : null;
                    if (coverView != null) {
                        coverView.setVisibility(View.GONE);
                    }

                }
            }
            // The hide runs 300 ms later through postDelayedOnLifecycle on the cover view.
            ViewExtensionsKt.postDelayedOnLifecycle((View)cover, 300L, (Function0) new HideCoverAction());
        }

    }

    private final void ensureCoverVisible() {
        FrameLayout current = this.container;
        boolean visible = false;
        if (current != null) {
            ImageView cover = (ImageView)current.findViewById(R.id.launch_bg_video_view_cover);
            // Visibility is changed only when the cover is not already visible.
            if (cover != null && cover.getVisibility() == View.VISIBLE) {
                visible = true;
            }
        }

        if (!visible) {
            current = this.container;
            ImageView cover = current != null ? (ImageView)current.findViewById(R.id.launch_bg_video_view_cover) : null;
            if (cover != null) {
                cover.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void pause() {
        FrameLayout current = this.container;
        boolean visible = false;
        if (current != null) {
            PlayerView playerView = (PlayerView)current.findViewById(R.id.launch_bg_video_view);
            // The PlayerView counts as visible only after startVideo showed it, so before attach,
            // after release or when the view is missing, pause is a no-op.
            if (playerView != null && playerView.getVisibility() == View.VISIBLE) {
                visible = true;
            }
        }

        if (visible) {
            VideoPlayer player = this.videoPlayer;
            if (player != null) {
                player.pause();
            }
        }

    }

    @Override
    public void resume() {
        FrameLayout current = this.container;
        boolean visible = false;
        if (current != null) {
            PlayerView playerView = (PlayerView)current.findViewById(R.id.launch_bg_video_view);
            // Same visibility gate as pause.
            if (playerView != null && playerView.getVisibility() == View.VISIBLE) {
                visible = true;
            }
        }

        if (visible) {
            VideoPlayer player = this.videoPlayer;
            if (player != null) {
                player.resume();
            }
        }

    }

    @Override
    public void release() {
        VideoPlayer player = this.videoPlayer;
        if (player != null) {
            // The player is released while context and container are still set, then both
            // references are dropped.
            player.release();
        }

        this.context = null;
        this.container = null;
    }

    /**
     * Static bridges that forward to private members with no checks of their own.
     */
    public static final void access$ensureCoverVisible(LaunchBgVideoView view) {
        view.ensureCoverVisible();
    }

    public static final FrameLayout access$getContainer$p(LaunchBgVideoView view) {
        return view.container;
    }

    public static final void access$fadeOutCover(LaunchBgVideoView view) {
        view.fadeOutCover();
    }
}
