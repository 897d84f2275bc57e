/*
 * Glide bitmap target that displays a loaded avatar bitmap as a circle in the adapter's image
 * view.
 */
package app.discover.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

public final class HeadAvatarTarget extends BitmapImageViewTarget {
    final AvatarHeadAdapter adapter;
    final AppCompatImageView imageView;

    HeadAvatarTarget(AvatarHeadAdapter adapter, AppCompatImageView imageView) {
        super((ImageView)imageView);
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void setResource(Bitmap bitmap) {
        // The superclass first sets the square bitmap, and the circular drawable then replaces it.
        // The drawable is built with the adapter context's resources, which supply the display
        // density.
        super.setResource(bitmap);
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(this.adapter.getContext().getResources(), bitmap);
        drawable.setCircular(true);
        AppCompatImageView view = this.imageView;
        // A slot whose image view was missing from the layout is skipped.
        if (view != null) {
            view.setImageDrawable((Drawable)drawable);
        }

    }
}
