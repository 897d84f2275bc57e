/*
 * A Glide target that receives a picture's drawable for a PicItemHolder and sizes that holder's
 * image view before showing it. The width is the screen width minus 32dp, and the height keeps the
 * drawable's aspect ratio. A fixed ratio is used when the drawable reports no intrinsic width.
 */
package app.discover.adapter;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import kotlin.jvm.internal.Intrinsics;

public final class PicSizeTarget extends SimpleTarget<Drawable> {
    final ComicsPicItemDelegate.PicItemHolder holder;

    PicSizeTarget(ComicsPicItemDelegate.PicItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        fitImageToWidth(resource, transition);
    }

    public void fitImageToWidth(Drawable resource, Transition<? super Drawable> transition) {
        Intrinsics.checkNotNullParameter(resource, "resource");
        int imgW = resource.getIntrinsicWidth();
        int imgH = resource.getIntrinsicHeight();
        int finalWidth = DensityUtils.getScreenWidth()
                - DensityUtils.dp2px(32f);
        // Integer arithmetic truncates. Example: a 1080px screen at density 3 gives 1080 - 96 =
        // 984; a 600x900 image then gets a height of 984*900/600 = 1476. With a width of 0 or
        // less, the fallback gives 984*335/598, which is 551.
        int finalHeight = imgW > 0 ? (finalWidth * imgH) / imgW : (int) (finalWidth * 335f / 598f);

        DensityUtils.getScreenWidth();

        DensityUtils.dp2px(32f);

        ViewGroup.LayoutParams layoutParams = holder.getImageView() != null ? holder.getImageView().getLayoutParams() : null;
        if (layoutParams != null) {
            layoutParams.width = finalWidth;
        }
        if (layoutParams != null) {
            layoutParams.height = finalHeight;
        }
        if (holder.getImageView() != null) {
            holder.getImageView().setLayoutParams(layoutParams);
        }
        if (holder.getImageView() != null) {
            holder.getImageView().setImageDrawable(resource);
        }
    }

    /**
     * A failed load leaves the image view's size and content as they were.
     */
    @Override
    public void onLoadFailed(Drawable drawable) {
    }
}
