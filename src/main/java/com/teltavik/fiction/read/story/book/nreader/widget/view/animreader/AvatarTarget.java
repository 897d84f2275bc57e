/*
 * Glide bitmap target that shows a loaded avatar as a circle. The superclass first puts the plain
 * bitmap into the wrapped image view. setResource then wraps the same bitmap in a circular
 * drawable and sets it on the outer view's photo image.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.view.animreader;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.teltavik.fiction.read.story.book.nreader.R;

import kotlin.jvm.internal.Intrinsics;

public final class AvatarTarget extends BitmapImageViewTarget {

    final NReaderRecommendInfoView this$0;

    AvatarTarget(NReaderRecommendInfoView nReaderRecommendInfoView, View view) {
        // The view must be an AppCompatImageView; any other view throws ClassCastException on this
        // cast.
        super((ImageView)(AppCompatImageView) view);
        this$0 = nReaderRecommendInfoView;
    }

    @Override
    public void setResource(Bitmap bitmap) {
        super.setResource(bitmap);

        RoundedBitmapDrawable roundedBitmapDrawable =
                RoundedBitmapDrawableFactory.create(this$0.getContext().getResources(), bitmap);

        Intrinsics.checkNotNullExpressionValue(roundedBitmapDrawable, "create(\n                …                        )");

        roundedBitmapDrawable.setCircular(true);
        // The photo image is looked up by id on the outer view. If that id is missing, the plain
        // bitmap stays.
        AppCompatImageView imgvUserPhoto = this$0.findViewById(R.id.imgv_recommend_user_photo);
        if (imgvUserPhoto != null) {
            imgvUserPhoto.setImageDrawable(roundedBitmapDrawable);
        }
    }
}
