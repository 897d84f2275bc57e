/*
 * Glide target that draws a loaded drawable as the background of a ConstraintLayout rather than
 * into an image view. A successful load sets the resource as the background, and a clear restores
 * the drawable Glide passes in. A failed load uses a fixed rounded white shape.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.view.animreader;

import android.graphics.drawable.Drawable;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.teltavik.fiction.read.story.book.nreader.R;

import kotlin.jvm.internal.Intrinsics;

public final class BackgroundCoverTarget extends CustomViewTarget {

    final ConstraintLayout val$layout;

    BackgroundCoverTarget(ConstraintLayout constraintLayout) {
        super(constraintLayout);
        val$layout = constraintLayout;
    }

    @Override
    public void onLoadFailed(Drawable drawable) {
        // The drawable Glide offers on failure is ignored, so this fixed shape is always used.
        val$layout.setBackgroundResource(R.drawable.shape_solid_cycle_round_white_r8);
    }

    @Override
    public void onResourceCleared(Drawable drawable) {
        val$layout.setBackgroundDrawable(drawable);
    }

    @Override
    public void onResourceReady(Object obj, Transition transition) {
        // The cast relies on the request producing a Drawable. The transition is passed on but
        // plays no part in setting the background.
        Drawable drawable = (Drawable) obj;
        bindResource(drawable, transition);

    }

    public void bindResource(Drawable resource, Transition<? super Drawable> transition) {
        Intrinsics.checkNotNullParameter(resource, "resource");
        val$layout.setBackgroundDrawable(resource);
    }

}
