/*
 * Draws a fixed row of five rating stars. Each slot first gets the unfilled star drawable, then a
 * filled star image is painted over the leading slots up to the mark, and a final slot may be
 * filled only in part. The filled image is a starSize square bitmap, rasterised from a drawable
 * and bound to the paint as a clamped BitmapShader. Every filled area is therefore a plain
 * rectangle drawn with that paint, and the shader supplies the star pixels. starSize and
 * starInternalDistance feed both onMeasure and onDraw; setStarSize rebuilds the bitmap and shader,
 * and recycleBitmap drops the bitmap so nothing is drawn.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.teltavik.fiction.read.story.book.nreader.R;

import app.discover.adapter.DensityUtils;

public final class StarBarView extends View {
    /**
     * Filled star image, starSize pixels square. onDraw draws nothing while it is null, as after
     * recycleBitmap or when the drawable could not be loaded.
     */
    private Bitmap starBitmap;
    /**
     * Pixel gap between neighbouring stars. One star plus this gap is the horizontal pitch used by
     * onMeasure and by every translate in onDraw.
     */
    private int starInternalDistance;
    private int starSize;
    private final int starCount;
    /**
     * Rating shown in stars; for example 3.5 fills three stars and half of the fourth.
     */
    private float starMark;
    private Paint paint;
    private Drawable uncheckedStar;

    public StarBarView(Context context) {
        this(context, null);
    }

    public StarBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        starSize = -1;
        starCount = 5;
        starInternalDistance = 2;
        uncheckedStar = ContextCompat.getDrawable(context, R.drawable.ic_star_uncheked);
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.StarBarView,
                defStyleAttr,
                0);
        // star_style picks the filled drawable: true uses ic_star_feeds, and false or absent uses
        // ic_star_lightness.
        boolean starStyle = typedArray.getBoolean(R.styleable.StarBarView_star_style, false);
        typedArray.recycle();
        // Must be set before createStarBitmap below, which sizes the bitmap by starSize; the -1
        // assigned above would otherwise reach Bitmap.createBitmap.
        starSize = DensityUtils.INSTANCE.dp2px(context, 15.0f);
        if (starStyle) {
            starBitmap = createStarBitmap(ContextCompat.getDrawable(context, R.drawable.ic_star_feeds));
        } else {
            starBitmap = createStarBitmap(ContextCompat.getDrawable(context, R.drawable.ic_star_lightness));
        }
        this.paint = new Paint();
        if (this.paint != null) {
            Paint paint = this.paint;
            paint.setAntiAlias(true);
        }
        Paint targetPaint = this.paint;
        if (targetPaint != null) {
            Bitmap bitmap = starBitmap;
            // CLAMP anchors the star at the canvas origin, so a starSize rectangle drawn from the
            // current origin shows exactly one star; anything past the bitmap edge repeats the
            // edge pixels.
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            targetPaint.setShader(shader);
        }
    }

    public final void setStarInternalDis(int internalDis) {
        // Zero and negative gaps become 0. Nothing is remeasured or redrawn here, so the new gap
        // shows at the next measure and draw.
        if (internalDis <= 0) {
            internalDis = 0;
        }
        this.starInternalDistance = internalDis;
    }

    public final void setStarSize(int size) {
        // Non-positive sizes fall back to the 15 dp default, which keeps Bitmap.createBitmap from
        // being asked for an empty bitmap.
        if (size <= 0) {
            size = DensityUtils.INSTANCE.dp2px(getContext(), 15.0f);
        }
        this.starSize = size;
        // Rebuilt from ic_star_lightness whatever star_style chose. A new shader is bound so the
        // paint draws from the new bitmap.
        this.starBitmap = createStarBitmap(ContextCompat.getDrawable(getContext(), R.drawable.ic_star_lightness));
        Paint targetPaint = this.paint;
        if (targetPaint != null) {
            Bitmap bitmap = this.starBitmap;
            BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            targetPaint.setShader(bitmapShader);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the measure specs: width is five stars plus four gaps and height is one star.
        // With starSize 45 and a gap of 2 this gives 45*5 + 2*4 = 233 by 45.
        setMeasuredDimension((this.starSize * this.starCount) + (this.starInternalDistance * (this.starCount - 1)), this.starSize);
    }

    public final void setStarMark(Float f) {
        if (f != null) {
            this.starMark = f.floatValue();
            invalidate();
        }
    }

    /**
     * Stores the mark and calls requestLayout instead of invalidate.
     */
    public final void setStarMarkWithoutInvalidate(Float f) {
        if (f != null) {
            this.starMark = f.floatValue();
            requestLayout();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.uncheckedStar != null && this.starBitmap != null) {
            // Empty stars as the background row
            if (this.starCount > 0) {
                // Draws the unchecked star in each of the starCount slots at index * (gap + size),
                // so its right edge is left + size.
                int index = 0;
                while (true) {
                    int next = index + 1;
                    Drawable drawable = this.uncheckedStar;
                    int left = index * (this.starInternalDistance + this.starSize);
                    int size = this.starSize;
                    drawable.setBounds(left, 0, (this.starInternalDistance + size) * index + size, size);
                    drawable.draw(canvas);
                    if (next >= this.starCount) {
                        break;
                    }
                    index = next;
                }
            }
            // Marks above 1 are drawn star by star with canvas translations. Marks up to 1,
            // including exactly 1, take the else branch and fill a single rectangle.
            if (this.starMark > ((float) 1)) {
                int size = this.starSize;
                canvas.drawRect(0.0f, 0.0f, (float) size, (float) size, this.paint);
                // For 3.46, wholeStars is 3 and the fraction about 0.46. The first star is drawn
                // just above, the loop draws the second and third, and the partial branch fills
                // the fourth.
                int wholeStars = (int) this.starMark;
                double fraction = (double) (this.starMark - (float) wholeStars);
                // A whole mark such as 4.0 skips the partial star. The loop runs only while
                // wholeStars is above 1 and draws stars two through wholeStars.
                if (fraction * 1.0d <= 0.0d) {
                    if (1 < wholeStars) {
                        int star = 1;
                        while (true) {
                            int nextStar = star + 1;
                            // Each translate moves the origin one pitch to the right, so the
                            // shader's clamped bitmap lines up with the next slot.
                            canvas.translate((float) (this.starInternalDistance + this.starSize), 0.0f);
                            int side = this.starSize;
                            canvas.drawRect(0.0f, 0.0f, (float) side, (float) side, this.paint);
                            if (nextStar >= wholeStars) {
                                break;
                            }
                            star = nextStar;
                        }
                    }
                } else {
                    if (1 < wholeStars) {
                        int star = 1;
                        while (true) {
                            int nextStar = star + 1;
                            canvas.translate((float) (this.starInternalDistance + this.starSize), 0.0f);
                            int side = this.starSize;
                            canvas.drawRect(0.0f, 0.0f, (float) side, (float) side, this.paint);
                            if (nextStar >= wholeStars) {
                                break;
                            }
                            star = nextStar;
                        }
                    }
                    // Partial star, rounded to one decimal
                    canvas.translate((float) (this.starInternalDistance + this.starSize), 0.0f);
                    float starWidth = (float) this.starSize;
                    float scale = (float) 10;
                    // Rounds the fraction to tenths: for 3.46, 0.46 * 10 rounds to 5, giving 0.5,
                    // so the left half of the fourth star is filled.
                    float filled = (((float) Math.round(((this.starMark - ((float) wholeStars)) * scale) * ((float) 1))) * 1.0f) / scale;
                    canvas.drawRect(0.0f, 0.0f, filled * starWidth, (float) this.starSize, this.paint);
                }
            } else {
                int size = this.starSize;
                // Width is starMark times one star, so 0.5 fills the left half of the first star
                // and 0 fills nothing.
                canvas.drawRect(0.0f, 0.0f, ((float) size) * this.starMark, (float) size, this.paint);
            }
        }
    }

    private final Bitmap createStarBitmap(Drawable drawable) {
        // A missing drawable yields null, which leaves starBitmap null and makes onDraw skip
        // drawing.
        if (drawable == null) {
            return null;
        }
        // ARGB_8888 keeps the drawable's transparent areas transparent, so only the star shape
        // covers the empty stars.
        Bitmap bitmap = Bitmap.createBitmap(this.starSize, this.starSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, this.starSize, this.starSize);
        drawable.draw(canvas);
        return bitmap;
    }

    public final void recycleBitmap() {
        Bitmap bitmap = this.starBitmap;
        if (bitmap != null) {
            bitmap.recycle();
        }
        // After this, onDraw draws nothing until setStarSize builds a new bitmap.
        this.starBitmap = null;
    }
}
