package app.discover.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * An image view waiting for a bitmap from the ad image cache (CacheManager). It lets go of its bitmap when the view
 * leaves the window. Its owner (the ad) and key are the caller's; the cache keys its targets by itself.
 */
public abstract class BitmapTarget implements View.OnAttachStateChangeListener {
    private final WeakReference<ImageView> viewRef;
    private final AdImageSize options;

    public BitmapTarget(EmbeddedProduct owner, ImageView view, String key, AdImageSize options) {
        this.viewRef = new WeakReference<>(view);
        this.options = options;
        view.addOnAttachStateChangeListener(this);
    }

    public final WeakReference<ImageView> getViewRef() {
        return this.viewRef;
    }

    public final AdImageSize getOptions() {
        return this.options;
    }

    public abstract void postBitmap(Bitmap bitmap);

    public abstract boolean cancel();

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        this.cancel();
    }
}
