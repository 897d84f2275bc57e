/*
 * Makes a copy of a bitmap with one uniform alpha level. The pixels are read into an int array,
 * the alpha byte of each pixel is overwritten, and a new ARGB_8888 bitmap is built from the array.
 */
package app.discover.adapter;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapUtils {
    public static final BitmapUtils INSTANCE = new BitmapUtils();

    private BitmapUtils() {
    }

    public final Bitmap applyAlpha(Bitmap sourceImg, int percent) {
        Intrinsics.checkNotNullParameter(sourceImg, "sourceImg");
        int[] argb = new int[(sourceImg.getWidth() * sourceImg.getHeight())];
        sourceImg.getPixels(argb, 0, sourceImg.getWidth(), 0, 0, sourceImg.getWidth(), sourceImg.getHeight());
        // The percent maps linearly onto 0–255 with integer division, e.g. 50 gives 12750 / 100 =
        // 127 and 100 gives 255.
        int alpha = (percent * 255) / 100;
        int length = argb.length;
        if (length > 0) {
            int index = 0;
            while (true) {
                int nextIndex = index + 1;
                // Replace the alpha byte and keep the RGB channels
                argb[index] = (alpha << 24) | (16777215 & argb[index]);
                if (nextIndex >= length) {
                    break;
                }
                index = nextIndex;
            }
        }
        // The source bitmap is left as it was, and the caller gets a separate new bitmap.
        Bitmap createBitmap = Bitmap.createBitmap(argb, sourceImg.getWidth(), sourceImg.getHeight(), Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(createBitmap, "createBitmap(\n          …onfig.ARGB_8888\n        )");
        return createBitmap;
    }
}
