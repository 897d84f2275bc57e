/*
 * Ends the guide on the UI thread by asking the host activity's GuideFlow to finish;
 * NPBaseGuideFragment posts it after the last step.
 */
package com.teltavik.fiction.read.story.book.guide.view;

import androidx.fragment.app.FragmentActivity;

final class FinishActivityRunnable implements Runnable {
   final FragmentActivity activity;

   @Override
   public final void run() {
      GuideFlow.Companion companion = GuideFlow.companion;
      FragmentActivity host = this.activity;
      companion.of(host).finish();
   }

   FinishActivityRunnable(FragmentActivity activity) {
      this.activity = activity;
   }

}
