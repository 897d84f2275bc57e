package app.discover.adapter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Draws a cover darkened, for a book whose reading time has run out.
 */
public final class CoverDimTransformation extends BitmapTransformation {
    private static final String ID = "app.discover.adapter.CoverDimTransformation";
    private static final int DIM_COLOR = Color.argb(128, 0, 0, 0);

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), config);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(toTransform, 0f, 0f, null);
        canvas.drawColor(DIM_COLOR);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CoverDimTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
    }
}
