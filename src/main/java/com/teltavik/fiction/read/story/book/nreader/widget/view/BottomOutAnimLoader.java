/*
 * Zero-argument function that loads the bottom-out animation resource with the context it holds;
 * NPAdPopView wraps it in a lazy holder so loading waits until the animation is first needed.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.view;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.teltavik.fiction.read.story.book.nreader.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BottomOutAnimLoader extends Lambda<Animation> implements Function0<Animation> {
   final Context context;

   @Override
   public final Animation invoke() {
      return AnimationUtils.loadAnimation(this.context, R.anim.anim_read_set_bottom_out);
   }

   /**
    * Arity 0 is passed to the base class to match Function0.
    */
   BottomOutAnimLoader(Context context) {
      super(0);
      this.context = context;
   }
}
