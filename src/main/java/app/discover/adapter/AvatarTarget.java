/*
 * Glide bitmap target for an inbox row's avatar. When the bitmap arrives, it builds a circular
 * RoundedBitmapDrawable from it, using the adapter context's resources. It then puts that drawable
 * on the holder's header image.
 */
package app.discover.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import kotlin.jvm.internal.Intrinsics;

public final class AvatarTarget extends BitmapImageViewTarget {
    final InboxAdapter adapter;
    final InboxAdapter.InboxViewHolder holder;

    /**
     * Glide gets the header image view. The adapter is kept for its resources and the holder for
     * the header image view.
     */
    AvatarTarget(InboxAdapter inboxAdapter, InboxAdapter.InboxViewHolder holder, AppCompatImageView appCompatImageView) {
        super((ImageView) appCompatImageView);
        this.adapter = inboxAdapter;
        this.holder = holder;
    }

    @Override
    public void setResource(Bitmap resource) {
        // The superclass first sets the plain bitmap. The circular drawable set below then
        // replaces it, but only when the holder has a header image.
        super.setResource(resource);
        RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(this.adapter.getContext().getResources(), resource);
        Intrinsics.checkNotNullExpressionValue(roundedDrawable, "create(\n                \u2026                        )");
        roundedDrawable.setCircular(true);
        AppCompatImageView headerImage = this.holder.getHeaderImage();
        if (headerImage != null) {
            headerImage.setImageDrawable(roundedDrawable);
        }
    }
}
