/*
 * Decodes image files into RGB_565 bitmaps subsampled toward the requested bounds, serving as the
 * decode step of AbstractBitmapLoader. A bounds-only decode reads the dimensions,
 * computeSampleScale turns them and the bounds into a factor, and the second decode uses its
 * inverse, rounded up, as inSampleSize.
 */
package app.discover.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public final class FileBitmapLoader extends AbstractBitmapLoader {


    public FileBitmapLoader(Context context) {
        super(context);
    }

    @Override
    public Bitmap decodeBitmap(String path, int maxWidth, int maxHeight) {
        File file = new File(path);
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        float scale = this.computeSampleScale(maxWidth, maxHeight, options.outWidth, options.outHeight);
        // E.g. width 4000 with only maxWidth 1000 gives scale 0.25 and sample size 4;
        // BitmapFactory rounds values that are not powers of two down to one.
        options.inSampleSize = (int) Math.ceil((double) (1.0F / scale));
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);

        return bitmap;
    }


    // Returns a scale factor in (0, 1] that fits the image into the requested bounds.
    private final float computeSampleScale(int maxWidth, int maxHeight, int width, int height) {
        // Without readable dimensions no downsampling is asked for.
        if (width > 0 && height > 0) {
            float scale;
            if (maxWidth > 0 && maxHeight > 0) {
                scale = (float) maxWidth / (float) width;
                float heightScale = (float) maxHeight / (float) height;
                // With both bounds the larger ratio wins, and only when both are below 1:
                // 4000x2000 into 1000x1000 gives 0.25 and 0.5, so 0.5 and sample size 2. If either
                // side already fits, the image is decoded at full size.
                scale = scale < 1.0F && heightScale < 1.0F ? (scale > heightScale ? scale : heightScale) : 1.0F;
            } else if (maxWidth > 0) {
                scale = (float) maxWidth / (float) width;
            } else if (maxHeight > 0) {
                scale = (float) maxHeight / (float) height;
            } else {
                scale = 1.0F;
            }

            if (scale > 1.0F) {
                scale = 1.0F;
            }

            return scale;
        } else {
            return 1.0F;
        }
    }
}
