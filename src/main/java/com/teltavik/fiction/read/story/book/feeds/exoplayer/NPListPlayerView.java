/*
 * A feed cell that plays video by borrowing a shared ExoPlayer and PlayerView from PlayerManager,
 * found by playerKey. bindMedia must set the keys first. play then moves the shared PlayerView
 * into this frame, prepares the media unless the holder already has it, subscribes to player
 * events and starts playback. State changes toggle the buffering and failure overlays and the
 * playing flag. pause stops playback, mutes the player, unsubscribes and shows the failure overlay
 * again.
 */
package com.teltavik.fiction.read.story.book.feeds.exoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ui.PlayerView;
import com.teltavik.fiction.read.story.book.R;

import java.util.Objects;

import app.discover.adapter.KeyValueStore;
import app.discover.adapter.AppLogger;
import app.discover.adapter.PlayerManager;
import app.discover.adapter.VideoPlayable;
import app.discover.adapter.VideoPlayerHolder;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;

public class NPListPlayerView extends FrameLayout implements Player.EventListener, VideoPlayable {
   /**
    * Set from onPlayerStateChanged and cleared on detach. isPlaying reports it.
    */
   private boolean playing;
   private View bufferView;
   private final View failView;
   /**
    * Also stored as the holder's page name, which lets play tell whether this media is already
    * loaded.
    */
   private String mediaKey;
   private String playerKey;

   @Override
   public boolean isPlaying() {
      return this.playing;
   }

   public void setPlaying(boolean playing) {
      this.playing = playing;
   }

   public final View getBufferView() {
      return this.bufferView;
   }

   public final void setBufferView(View bufferView) {
      this.bufferView = bufferView;
   }

   public final void setSoundOn(boolean soundOn) {
      AppLogger.debug("FEEDS_TAG", "sound status " + soundOn);

      if (soundOn) {
         this.setExoplayerVolume(1.0F);
      } else {
         this.setExoplayerVolume(0.0F);
      }
   }

   private final void setExoplayerVolume(float volume) {
      if (this.playerKey != null) {
         String key = this.playerKey;
         // The volume goes to the holder's shared player, so it affects whichever cell currently
         // shows that player.
         SimpleExoPlayer player = PlayerManager.getPlayerHolder(key).getPlayer();
         if (player != null) {
            player.setVolume(volume);
         }
      }

   }

   /**
    * Call this before play. While playerKey is null, play, pause and sound changes do nothing.
    */
   public final void bindMedia(String playerKey, String mediaKey) {
      this.playerKey = playerKey;
      this.mediaKey = mediaKey;
   }

   @Override
   public ViewGroup getOwner() {
      return (ViewGroup)this;
   }

   @Override
   public void play(boolean restoreSound) {
      AppLogger.debug("FEEDS_TAG", "video onActive");
      if (this.playerKey != null) {
         String itemKey = this.playerKey;
         VideoPlayerHolder playerHolder = PlayerManager.getPlayerHolder(itemKey);
         PlayerView playerView = playerHolder.getPlayerView();
         SimpleExoPlayer exoPlayer = playerHolder.getPlayer();
         if (playerView == null) {
            return;
         }

         playerHolder.attachTo(playerView, true);
         ViewParent parent = playerView.getParent();
         // The PlayerView is shared, so it may still sit in another cell. That cell loses the view
         // and is paused before the view is added here.
         if (parent != this) {
            if (parent != null) {
               ((ViewGroup)parent).removeView((View)playerView);
               ((NPListPlayerView)parent).pause();
            }

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Index 1 puts the player after the first child of this frame, so children at higher
            // indexes draw above it.
            this.addView((View)playerView, 1, params);
         }

         // The source is built before the check below, so it is created even when the holder
         // already holds this media.
         MediaSource mediaSource = PlayerManager.createMediaSource(this.mediaKey);
         // The page name is the mediaKey last prepared on this holder, as recorded by setPageName
         // below.
         if (Objects.equals(playerHolder.getPageName(), this.mediaKey)) {
            // same media is already loaded: treat it as ready
            this.onPlayerStateChanged(true, 3);
         } else if (mediaSource != null) {
            if (exoPlayer != null) {
               exoPlayer.prepare(mediaSource);
            }

            if (exoPlayer != null) {
               exoPlayer.setRepeatMode(1);
            }

            // Recording the key lets the next play of the same media skip prepare.
            playerHolder.setPageName(this.mediaKey);
         }

         if (exoPlayer != null) {
            // pause removes this listener again, so each play is matched by that call.
            exoPlayer.addListener((Player.EventListener)this);
         }

         if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(true);
         }

         // When restoreSound is false, the volume stays as it is, for example muted by an earlier
         // pause.
         if (restoreSound) {
            KeyValueStore store = KeyValueStore.Companion.getDefault();
            // Sound defaults to on when no flag has been saved.
            boolean soundOnFlg= store.getBoolean("SOUND_FLAG", true);
            setSoundOn(soundOnFlg);
         }
      }

   }

   @Override
   protected void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      AppLogger.debug("FEEDS_TAG", "onDetachedFromWindow");
      // A detached view is reset to not playing, with the failure overlay showing until a later
      // ready state hides it.
      this.setPlaying(false);
      bufferView.setVisibility(GONE);
      this.failView.setVisibility(View.VISIBLE);
   }

   @Override
   public void pause() {
      AppLogger.debug("FEEDS_TAG", "video inActive");
      if (this.playerKey != null) {
         String itemKey = this.playerKey;
         VideoPlayerHolder playerHolder = PlayerManager.getPlayerHolder(itemKey);
         SimpleExoPlayer exoPlayer = playerHolder.getPlayer();
         if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
            // Muting here means a later play needs restoreSound true to get sound back.
            this.setSoundOn(false);
            SimpleExoPlayer currentPlayer = playerHolder.getPlayer();
            if (currentPlayer != null) {
               currentPlayer.removeListener((Player.EventListener)this);
            }

            // The failure overlay covers the cell while it is paused. Only a ready state in
            // onPlayerStateChanged hides it again.
            this.failView.setVisibility(View.VISIBLE);
         }
      }

   }

   // state 3 is ready, state 2 is buffering
   @Override
   public void onPlayerStateChanged(boolean playWhenReady, int state) {
      AppLogger.debug("FEEDS_TAG", "onPlayerStateChanged");
      if (this.playerKey != null) {
         // Example: state 3 with playWhenReady true but a duration of 0 makes the inner expression
         // 1, not 0. The overlays then stay as they are and playing becomes false.
         SimpleExoPlayer exoPlayer = PlayerManager.getPlayerHolder(this.playerKey).getPlayer();
         // Both overlays are hidden only for state 3 with playWhenReady, and when there is no
         // player or its duration is nonzero. Other states leave them as they are.
         if(state==3 && (exoPlayer == null || exoPlayer.getDuration() != 0L? 0 : 1) == 0 && playWhenReady) {
            getBufferView().setVisibility(GONE);
            failView.setVisibility(GONE);
         }
         else if(state==2) {
            getBufferView().setVisibility(View.VISIBLE);
         }
         // This uses the same test as above, so playing is true exactly when the overlays were
         // just hidden.
         setPlaying(state == 3 && (exoPlayer == null || exoPlayer.getDuration() != 0L? 0 : 1) == 0 && playWhenReady);
      }

   }

   public NPListPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      // The layout is inflated into this frame before the lookups, which need its buffer_view and
      // view_feeds_video_fail ids.
      LayoutInflater.from(context).inflate(R.layout.layout_player_view, (ViewGroup)this, true);
      View view = this.findViewById(R.id.buffer_view);
      this.bufferView = view;
      view = this.findViewById(R.id.view_feeds_video_fail);
      this.failView = view;
   }

   public NPListPlayerView(Context context) {
      this(context, (AttributeSet)null, 0);
   }

   public NPListPlayerView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

}
