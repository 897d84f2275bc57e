/*
 * Shows a blurred bitmap in an ImageView held by the base target. postBitmap posts to the main
 * looper and starts a BlurTask on a single-thread executor; the task returns the blurred copy to
 * setBitmap, which shows it or, if the target was canceled or the view collected, recycles it and
 * calls CacheManager's prefetch. cancel clears the view, recycles the shown bitmap, marks the
 * target canceled and calls prefetch unless a blur is still pending.
 */
package app.discover.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

public final class ImageViewTarget extends BitmapTarget {
    /**
     * Set by cancel and never cleared, so a blur finishing afterwards is discarded.
     */
    private boolean canceled;
    private Bitmap bitmap;
    private BlurTask blurTask;

    public ImageViewTarget(NativeAdViewItem adView, ImageView view, String key, AdImageSize options) {
        super(adView, view, key, options);
    }

    public final void setBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            ImageView view = (ImageView) this.getViewRef().get();
            if (this.canceled || view == null) {
                bitmap.recycle();
                CacheManager.instanceHolder.getInstance().prefetch(this);
                return;
            }

            // Kept so cancel can recycle the bitmap currently on screen.
            this.bitmap = bitmap;
            view.setImageBitmap(bitmap);
        } else if (this.canceled) {
            CacheManager.instanceHolder.getInstance().prefetch(this);
        }

    }

    @Override
    public void postBitmap(Bitmap bitmap) {
        // postBitmap is called from load and from deliverResult; posting makes the blur start from
        // the main thread's queue in both cases.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            applyBlur(this, bitmap);
        });
    }

    @Override
    public boolean cancel() {
        ImageView view = (ImageView) this.getViewRef().get();
        if (view != null) {
            view.setImageBitmap((Bitmap) null);
            view.removeOnAttachStateChangeListener(this);
        }

        this.canceled = true;
        // prefetch runs here when a bitmap was shown or no blur was ever started; with a blur
        // pending it is left to setBitmap, which sees canceled and calls it.
        Bitmap current = this.bitmap;
        if (current != null) {
            if (!current.isRecycled()) {
                current.recycle();
            }

            CacheManager.instanceHolder.getInstance().prefetch(this);
        } else if (this.blurTask == null) {
            CacheManager.instanceHolder.getInstance().prefetch(this);
        }

        this.bitmap = null;
        return true;
    }

    private final void startBlur(Bitmap bitmap) {
        ImageView view = (ImageView) this.getViewRef().get();
        // A canceled target or collected view starts no blur, so setBitmap is never reached for
        // it.
        if (!this.canceled && view != null) {
            this.blurTask = new BlurTask(this);
            BlurTask task = this.blurTask;
            task.executeOnExecutor(
                    DeviceInfo.instance.getSingleThreadExecutor(),
                    new Bitmap[]{bitmap}
            );
        }
    }

    private static final void applyBlur(ImageViewTarget target, Bitmap bitmap) {
        target.startBlur(bitmap);
    }
}
