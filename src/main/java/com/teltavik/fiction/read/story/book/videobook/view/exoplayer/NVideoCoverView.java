package com.teltavik.fiction.read.story.book.videobook.view.exoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.ui.PlayerView;

import app.discover.adapter.ExoPlayerHolder;
import app.discover.adapter.ExposureItem;
import app.discover.adapter.GlideHelper;
import app.discover.adapter.VideoCacheManager;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * A book's video in the video flow: the cover image until the item is selected, then the book's
 * HLS video on the page's shared player (VideoCacheManager.getPageCache(page)). The exposure
 * tracker selects the item in view and deselects the one leaving; a tap pauses. It reports the
 * player's state as (playing, position ms, duration ms), and its back states as 2 paused,
 * 3 playing, 4 ended; the pause action gets true when a tap paused it (the play overlay shows).
 */
public final class NVideoCoverView extends FrameLayout implements ExposureItem {
    private static final int PAUSED = 2;
    private static final int PLAYING = 3;
    private static final int ENDED = 4;
    private static final long PROGRESS_INTERVAL_MS = 500L;

    private final ImageView coverImage;
    private final Handler progressHandler = new Handler(Looper.getMainLooper());
    private final Runnable progressTick = this::reportProgress;
    private Integer bookId;
    private String pageName;
    private String videoUrl;
    private boolean soundEnabled;
    private boolean repeatEnabled = true;
    private boolean selected;
    private ExoPlayerHolder holder;
    private Function3<Boolean, Long, Long, ?> statusListener;
    private Function1<Integer, ?> backStateListener;
    private Function1<Boolean, ?> pauseAction;

    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            reportProgress();
            SimpleExoPlayer player = currentPlayer();
            if (isPlaying) {
                reportBackState(PLAYING);
            } else if (player != null && player.getPlaybackState() != Player.STATE_ENDED) {
                reportBackState(PAUSED);
            }
        }

        @Override
        public void onPlaybackStateChanged(int state) {
            if (state == Player.STATE_ENDED) {
                reportProgress();
                reportBackState(ENDED);
            }
        }
    };

    public NVideoCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        coverImage = new ImageView(context);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> pauseByTap());
    }

    public final Integer getBookId() {
        return bookId;
    }

    /** The book, the page whose player plays it, its video and its cover (shown until it plays). */
    public final void setMediaInfo(Integer bookId, String pageName, String videoUrl, String coverUrl) {
        this.bookId = bookId;
        this.pageName = pageName;
        this.videoUrl = videoUrl;
        coverImage.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(coverUrl)) {
            GlideHelper.glideWith(getContext()).load(coverUrl).into(coverImage);
        }
    }

    public final void setSoundEnabled(boolean enabled) {
        soundEnabled = enabled;
        SimpleExoPlayer player = currentPlayer();
        if (player != null) {
            player.setVolume(enabled ? 1f : 0f);
        }
    }

    public final void setRepeatEnabled(boolean enabled) {
        repeatEnabled = enabled;
        SimpleExoPlayer player = currentPlayer();
        if (player != null) {
            player.setRepeatMode(enabled ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        }
    }

    public final void setPlayerStatusChangeListener(Function3<Boolean, Long, Long, ?> listener) {
        statusListener = listener;
    }

    public final void setPlayerBackStateListener(Function1<Integer, ?> listener) {
        backStateListener = listener;
    }

    public final void setPlayerPauseAction(Function1<Boolean, ?> action) {
        pauseAction = action;
    }

    /** Plays on after a pause (the play overlay's tap). */
    public final void resume() {
        SimpleExoPlayer player = currentPlayer();
        if (player != null) {
            player.setPlayWhenReady(true);
        }
        if (pauseAction != null) {
            pauseAction.invoke(false);
        }
    }

    @Override
    public void setSelected(boolean select) {
        super.setSelected(select);
        if (select == selected) {
            return;
        }
        selected = select;
        if (select) {
            play();
        } else {
            stop();
        }
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void deselect() {
        setSelected(false);
    }

    @Override
    public ViewGroup getOwner() {
        return this;
    }

    private void play() {
        if (TextUtils.isEmpty(videoUrl) || TextUtils.isEmpty(pageName)) {
            return;
        }
        VideoCacheManager cache = VideoCacheManager.Companion.getInstance();
        cache.ensureInitialized();
        MediaSource source = cache.createHlsSource(videoUrl);
        if (source == null) {
            return;
        }
        holder = cache.getPageCache(pageName);
        SimpleExoPlayer player = holder.getPlayer();
        PlayerView playerView = holder.getPlayerView();
        if (player == null || playerView == null) {
            return;
        }
        if (playerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) playerView.getParent()).removeView(playerView);
        }
        addView(playerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        player.addListener(playerListener);
        player.setVolume(soundEnabled ? 1f : 0f);
        player.setRepeatMode(repeatEnabled ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        player.setMediaSource(source);
        player.prepare();
        player.setPlayWhenReady(true);
        coverImage.setVisibility(GONE);
    }

    private void stop() {
        progressHandler.removeCallbacks(progressTick);
        SimpleExoPlayer player = currentPlayer();
        if (player != null) {
            player.removeListener(playerListener);
            player.setPlayWhenReady(false);
        }
        ExoPlayerHolder current = holder;
        if (current != null && current.getPlayerView() != null && current.getPlayerView().getParent() == this) {
            removeView(current.getPlayerView());
        }
        holder = null;
        coverImage.setVisibility(VISIBLE);
    }

    private void pauseByTap() {
        SimpleExoPlayer player = currentPlayer();
        if (player != null && player.getPlayWhenReady()) {
            player.setPlayWhenReady(false);
            if (pauseAction != null) {
                pauseAction.invoke(true);
            }
        }
    }

    private void reportProgress() {
        progressHandler.removeCallbacks(progressTick);
        SimpleExoPlayer player = currentPlayer();
        if (player == null) {
            return;
        }
        if (statusListener != null) {
            statusListener.invoke(player.isPlaying(), player.getCurrentPosition(), Math.max(player.getDuration(), 0L));
        }
        if (player.isPlaying()) {
            progressHandler.postDelayed(progressTick, PROGRESS_INTERVAL_MS);
        }
    }

    private void reportBackState(int state) {
        if (backStateListener != null) {
            backStateListener.invoke(state);
        }
    }

    private SimpleExoPlayer currentPlayer() {
        ExoPlayerHolder current = holder;
        return current == null ? null : current.getPlayer();
    }
}
