/*
 * Thin helpers around Glide. Several static methods return Glide.with for a context or a view. A
 * generic loadImage starts a load of a drawable resource id or a string source into an image view,
 * with a placeholder and a chosen disk cache strategy. loadImage$default fills in omitted
 * arguments before it delegates to loadImage.
 */
package app.discover.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teltavik.fiction.read.story.book.nreader.R;

public final class ImageLoader {
    /** Glide requests that follow the lifecycle of [context]. */
    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    /**
     * The View overloads scope requests to the view rather than to a context; apart from that, the
     * five factory methods differ only in name.
     */
    public static RequestManager with(View view) {
        return Glide.with(view);
    }

    public static RequestManager withContext(Context context) {
        return Glide.with(context);
    }

    public static RequestManager withView(View view) {
        return Glide.with(view);
    }

    public static RequestManager glideWith(Context context) {
        return Glide.with(context);
    }

    /**
     * Null data returns without touching the view, so any image already shown stays. Data that is
     * neither an Integer nor a String is ignored in the same way.
     */
    public static final <T> void loadImage(AppCompatImageView $this$loadImage, T data, int placeholder, boolean useDiskCache) {
        if (data == null) {
            return;
        }
        if (data instanceof Integer) {
            // Integer data is loaded as a resource id. DATA caches the fetched source on disk, and
            // NONE skips the disk cache.
            GlideHelper.glideWith($this$loadImage.getContext()).load((Integer) data)
                .placeholder(placeholder)
                .diskCacheStrategy(useDiskCache ? DiskCacheStrategy.DATA : DiskCacheStrategy.NONE)
                .into((ImageView)$this$loadImage);
        } else if (data instanceof String) {
            GlideHelper.glideWith($this$loadImage.getContext()).load((String) data)
                .placeholder(placeholder)
                .diskCacheStrategy(useDiskCache ? DiskCacheStrategy.DATA : DiskCacheStrategy.NONE)
                .into((ImageView)$this$loadImage);
        }
    }

    // Fills in the default placeholder and disk cache flag for every argument whose bit is set in the mask
    public static void loadImage$default(AppCompatImageView view, Object data, int placeholder, boolean useDiskCache, int mask, Object marker) {
        // Bit 2 stands for the placeholder argument and bit 4 for the cache flag. For example,
        // mask 6 with placeholder 0 and false loads with book_sample_one and with disk caching on.
        if ((mask & 2) != 0) {
            placeholder = R.drawable.book_sample_one;
        }

        if ((mask & 4) != 0) {
            useDiskCache = true;
        }

        loadImage(view, data, placeholder, useDiskCache);
    }
}
