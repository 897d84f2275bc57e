/*
 * Loads the slide-out animation from its resource; the info card's lazy holder calls it once, on
 * the first hide, with the card's context.
 */
package com.teltavik.fiction.read.story.book.reader.view.widget;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.teltavik.fiction.read.story.book.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class TopOutAnimLoader extends Lambda<Animation> implements Function0<Animation> {

    final Context context;

    TopOutAnimLoader(Context context) {
        super(0);
        this.context = context;
    }

    @Override
    public final Animation invoke() {
        return AnimationUtils.loadAnimation(this.context, R.anim.anim_read_set_top_out);
    }
}
