/*
 * Blurs a bitmap on a background executor and hands the result to an ImageViewTarget on the main
 * thread. The task reads its first bitmap argument, returns null if that bitmap has already been
 * recycled, and otherwise runs the shared StackBlur with radius 25; deliver passes the result,
 * null included, to the target's setBitmap. StackBlur works on a shrunken copy, running a
 * horizontal pass into per-channel arrays and then a vertical pass written back into the pixels.
 */
package app.discover.adapter;

import android.graphics.Bitmap;
import android.os.AsyncTask;

public final class BlurTask extends AsyncTask<Bitmap, Void, Bitmap> {
    /**
     * One shared instance serves every task; blur keeps all its working arrays in locals, so no
     * state carries between calls.
     */
    public static final StackBlur stackBlur = new StackBlur();
    /**
     * Target length in pixels for the image's longer side before blurring.
     */
    private static final int maxScale = 100;
    private final ImageViewTarget target;

    public BlurTask(ImageViewTarget target) {
        super();
        this.target = target;
    }

    @Override
    public Bitmap doInBackground(Bitmap... bitmaps) {
        return this.blurInBackground(bitmaps);
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        this.deliver(bitmap);
    }

    protected Bitmap blurInBackground(Bitmap... bitmaps) {
        Bitmap bm = bitmaps[0];
        // A bitmap recycled after the task was queued is skipped rather than read.
        return bm.isRecycled() ? null : stackBlur.blur(bm, 25);
    }

    protected void deliver(Bitmap bitmap) {
        this.target.setBitmap(bitmap);
    }

    // Shrinks the bitmap to roughly maxScale pixels on its longer side and applies a stack blur.
    public static final class StackBlur {
        private StackBlur() {
        }

        public final Bitmap blur(Bitmap source, int radius) {
            // A radius below 1 or an empty source yields null, which setBitmap then receives.
            if (radius < 1) {
                return null;
            }
            if (source.getHeight() <= 0 || source.getWidth() <= 0) {
                return null;
            }

            // Integer division picks the shrink factor: 1080x720 gives max(7, 10) = 10 and a
            // 108x72 copy, while a source under 100 pixels on both sides gives 0, raised to 1 so
            // it keeps full size.
            int scale = Math.max(source.getHeight() / maxScale, source.getWidth() / maxScale);
            if (scale <= 0) {
                scale = 1;
            }
            Bitmap bitmap;
            try {
                bitmap = Bitmap.createScaledBitmap(source, source.getWidth() / scale, source.getHeight() / scale, false);
            } catch (Exception e) {
               e.printStackTrace();
               bitmap = null;
            }

            if (bitmap == null) {
                return null;
            }
            // setPixels at the end needs a mutable bitmap; an immutable one is copied as RGB_565,
            // which drops any alpha.
            if (!bitmap.isMutable()) {
                try {
                    bitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
                } catch (Exception e) {
                    e.printStackTrace();
                    bitmap = null;
                }

                if (bitmap == null) {
                    return null;
                }
            }

            // The radius is divided by the same factor as the image; radius 25 at scale 10 gives
            // 2, and anything below 1 is raised to 1.
            int scaledRadius = radius / scale;
            if (scaledRadius < 1) {
                scaledRadius = 1;
            }

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int pixelCount = width * height;
            int[] pixels = new int[pixelCount];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            int maxX = width - 1;
            int maxY = height - 1;
            // The window holds div = 2r+1 pixels weighted as a triangle peaking at r+1 in the
            // middle; those weights sum to (r+1)^2, which is divSum below.
            int div = scaledRadius + scaledRadius + 1;
            int[] reds = new int[pixelCount];
            int[] greens = new int[pixelCount];
            int[] blues = new int[pixelCount];
            // For each column (horizontal pass) or row (vertical pass), where the incoming pixel
            // lies; filled on the first row or column and reused afterwards.
            int[] edges = new int[Math.max(width, height)];
            int halfDiv = div + 1 >> 1;
            int divSum = halfDiv * halfDiv;
            // divTable[s] = s / divSum turns a weighted sum back into a channel value; a sum
            // reaches at most 255 * divSum, so 256 * divSum entries cover it. With r = 2, divSum =
            // 9 and the table has 2304 entries.
            int tableSize = divSum * 256;
            int[] divTable = new int[tableSize];
            for (int i = 0; i < tableSize; i++) {
                divTable[i] = i / divSum;
            }

            // Ring buffer of the div pixels currently in the window, each stored as red, green,
            // blue.
            int[][] stack = new int[div][];
            for (int i = 0; i < div; i++) {
                stack[i] = new int[3];
            }

            int weightBase = scaledRadius + 1;
            int index = 0;
            int rowStart = 0;

            // Horizontal pass.
            for (int y = 0; y < height; y++) {
                // Per-row sums: the weighted total, the outgoing half (centre and left, i <= 0)
                // and the incoming half (i > 0).
                int blueSum = 0;
                int greenSum = 0;
                int redSum = 0;
                int blueOutSum = 0;
                int greenOutSum = 0;
                int redOutSum = 0;
                int blueInSum = 0;
                int greenInSum = 0;
                int redInSum = 0;
                for (int i = -scaledRadius; i <= scaledRadius; i++) {
                    // Offsets left of the row clamp to its first pixel and past its end to the
                    // last, so the border pixel is repeated.
                    int pixel = pixels[index + Math.min(maxX, Math.max(i, 0))];
                    int[] entry = stack[i + scaledRadius];
                    entry[0] = (pixel & 0xff0000) >> 16;
                    entry[1] = (pixel & 0xff00) >> 8;
                    entry[2] = pixel & 0xff;
                    int weight = weightBase - Math.abs(i);
                    redSum += entry[0] * weight;
                    greenSum += entry[1] * weight;
                    blueSum += entry[2] * weight;
                    if (i > 0) {
                        redInSum += entry[0];
                        greenInSum += entry[1];
                        blueInSum += entry[2];
                    } else {
                        redOutSum += entry[0];
                        greenOutSum += entry[1];
                        blueOutSum += entry[2];
                    }
                }

                int stackPointer = scaledRadius;
                for (int x = 0; x < width; x++) {
                    if (redSum < tableSize && greenSum < tableSize && blueSum < tableSize) {
                        // Each output is the triangle-weighted average of the window centred on x.
                        reds[index] = divTable[redSum];
                        greens[index] = divTable[greenSum];
                        blues[index] = divTable[blueSum];
                        // Sliding right by one: subtract the outgoing half, drop the oldest pixel
                        // from it, load the pixel r+1 ahead into that slot and add it to the
                        // incoming half, then advance the centre so the new centre pixel moves
                        // from incoming to outgoing.
                        redSum -= redOutSum;
                        greenSum -= greenOutSum;
                        blueSum -= blueOutSum;
                        int[] entry = stack[(stackPointer - scaledRadius + div) % div];
                        redOutSum -= entry[0];
                        greenOutSum -= entry[1];
                        blueOutSum -= entry[2];
                        if (y == 0) {
                            edges[x] = Math.min(x + scaledRadius + 1, maxX);
                        }

                        // edges[x] depends only on x, which is why it is filled on row 0 and
                        // reused for every later row.
                        int pixel = pixels[rowStart + edges[x]];
                        entry[0] = (pixel & 0xff0000) >> 16;
                        entry[1] = (pixel & 0xff00) >> 8;
                        entry[2] = pixel & 0xff;
                        redInSum += entry[0];
                        greenInSum += entry[1];
                        blueInSum += entry[2];
                        redSum += redInSum;
                        greenSum += greenInSum;
                        blueSum += blueInSum;
                        stackPointer = (stackPointer + 1) % div;
                        entry = stack[stackPointer];
                        redOutSum += entry[0];
                        greenOutSum += entry[1];
                        blueOutSum += entry[2];
                        redInSum -= entry[0];
                        greenInSum -= entry[1];
                        blueInSum -= entry[2];
                        index++;
                    }
                }
                rowStart += width;
            }

            // Vertical pass.
            for (int x = 0; x < width; x++) {
                int i = -scaledRadius;
                // offset starts r rows above the top; Math.max clamps those rows to row 0, and
                // offset stops growing at maxY so rows past the bottom repeat the last row.
                int offset = i * width;
                int blueSum = 0;
                int greenSum = 0;
                int redSum = 0;
                int blueOutSum = 0;
                int greenOutSum = 0;
                int redOutSum = 0;
                int blueInSum = 0;
                int greenInSum = 0;
                int redInSum = 0;
                for (; i <= scaledRadius; i++) {
                    int position = Math.max(0, offset) + x;
                    int[] entry = stack[i + scaledRadius];
                    entry[0] = reds[position];
                    entry[1] = greens[position];
                    entry[2] = blues[position];
                    int weight = weightBase - Math.abs(i);
                    redSum += reds[position] * weight;
                    greenSum += greens[position] * weight;
                    blueSum += blues[position] * weight;
                    if (i > 0) {
                        redInSum += entry[0];
                        greenInSum += entry[1];
                        blueInSum += entry[2];
                    } else {
                        redOutSum += entry[0];
                        greenOutSum += entry[1];
                        blueOutSum += entry[2];
                    }
                    if (i < maxY) {
                        offset += width;
                    }
                }

                int stackPointer = scaledRadius;
                int position = x;
                for (int y = 0; y < height; y++) {
                    // Only the colour bits are replaced; the top byte of each pixel is kept.
                    pixels[position] = pixels[position] & ~0xffffff | divTable[redSum] << 16 | divTable[greenSum] << 8 | divTable[blueSum];
                    redSum -= redOutSum;
                    greenSum -= greenOutSum;
                    blueSum -= blueOutSum;
                    int[] entry = stack[(stackPointer - scaledRadius + div) % div];
                    redOutSum -= entry[0];
                    greenOutSum -= entry[1];
                    blueOutSum -= entry[2];
                    if (x == 0) {
                        // The incoming row lies r+1 below y, clamped to the last row and stored as
                        // a row offset; it depends only on y, so it is filled while x is 0.
                        edges[y] = Math.min(y + weightBase, maxY) * width;
                    }

                    int source2 = edges[y] + x;
                    entry[0] = reds[source2];
                    entry[1] = greens[source2];
                    entry[2] = blues[source2];
                    redInSum += entry[0];
                    greenInSum += entry[1];
                    blueInSum += entry[2];
                    redSum += redInSum;
                    greenSum += greenInSum;
                    blueSum += blueInSum;
                    stackPointer = (stackPointer + 1) % div;
                    entry = stack[stackPointer];
                    redOutSum += entry[0];
                    greenOutSum += entry[1];
                    blueOutSum += entry[2];
                    redInSum -= entry[0];
                    greenInSum -= entry[1];
                    blueInSum -= entry[2];
                    position += width;
                }
            }

            // The result keeps the shrunken size, e.g. 108x72 for a 1080x720 source.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        }
    }
}
