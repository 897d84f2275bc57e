/*
 * Starts a stored ObjectAnimator from onAnimationEnd, which Animator also calls after cancel;
 * NReaderRewardItemView uses this to start the second half of a card flip.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.view.rewards;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

// Starts the next animator once the current one ends.
public final class ChainedAnimatorListener extends AnimatorListenerAdapter {
   /**
    * start() runs on every end event, so reusing this listener would restart the same animator.
    */
   final ObjectAnimator nextAnimator;

   ChainedAnimatorListener(ObjectAnimator animator) {
      this.nextAnimator = animator;
   }

   @Override
   public void onAnimationEnd(Animator animator) {
      this.nextAnimator.start();
   }
}
