/*
 * Handles taps on the sound icon of the end-of-book recommendation view. The tap takes the same
 * join point and ClickAspect closure route as the other listeners. The click body sets the shared
 * player's mute state to the inverse of the owner's muted flag, updates the icon, and finally
 * inverts the flag itself. Unlike the other listeners, it works without a callback.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.view;

import android.view.View;
import android.widget.ImageView;

import app.discover.adapter.ClickAspect;
import com.teltavik.fiction.read.story.book.R;
import app.discover.adapter.VideoPlayerHelper;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class SoundToggleClickListener  implements View.OnClickListener {
   /**
    * Built once by the static initializer to describe the execution of onClick, and shared by
    * every click.
    */
   private static JoinPoint.StaticPart clickJoinPoint = null;
   final NReadEndVideoRecommendView owner;

   static {
      createJoinPoints();
   }

   SoundToggleClickListener(NReadEndVideoRecommendView owner) {
      this.owner = owner;
   }

   private static void createJoinPoints() {
      Factory factory = new Factory("NReadEndVideoRecommendView.kt", SoundToggleClickListener.class);
      clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick",
              "com.teltavik.fiction.read.story.book.nreader.widget.view.NReadEndVideoRecommendView$initListener$1",
              "android.view.View", "it", "", "void"), 64);
   }

   // Click body, invoked through the aspect's around-closure
   public static final void handleClick(SoundToggleClickListener $this, View it, JoinPoint joinPoint) {

      // The player gets the opposite of the current flag. For example, a muted value of true sends
      // false.
      VideoPlayerHelper.Companion.getInstance().setMuted(NReadEndVideoRecommendView.isMuted($this.owner) ^ true);
      if (NReadEndVideoRecommendView.isMuted($this.owner)) {
         ImageView soundStatus = (ImageView)$this.owner.findCachedView(R.id.img_sound_status);
         if (soundStatus != null) {
            soundStatus.setImageResource(R.drawable.ic_video_soundoff);
         }
      } else {
         ImageView soundStatus = (ImageView)$this.owner.findCachedView(R.id.img_sound_status);
         if (soundStatus != null) {
            soundStatus.setImageResource(R.drawable.ic_video_soundon);
         }
      }

      NReadEndVideoRecommendView view = $this.owner;
      // The owner's flag is inverted only after the player and icon calls, so both of those read
      // the value from before this tap.
      NReadEndVideoRecommendView.setMuted(view, NReadEndVideoRecommendView.isMuted(view) ^ true);
   }

   @Override
   public final void onClick(View view) {
      // A fresh join point for each click, pairing the shared static part with this listener and
      // the tapped view.
      JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
      ClickAspect.getInstance().onClick((new SoundToggleClosure(new Object[]{this, view, joinPoint})).linkClosureAndJoinPoint(69648));
   }


}
