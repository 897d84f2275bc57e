/*
 * Draws a five-star rating bar whose filled part follows a fractional mark. The constructor sizes
 * each star at 15dp, rasterizes the filled drawable into a bitmap of that size and sets it as a
 * clamped BitmapShader on the paint, so a rectangle drawn from the origin with that paint shows
 * the filled star. onDraw lays out empty stars, then paints filled rectangles, translating the
 * canvas one slot at a time so the shader moves with them. setStarMark triggers a redraw, and
 * recycleBitmap stops all drawing.
 */
package com.teltavik.fiction.read.story.book.reader.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.teltavik.fiction.read.story.book.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import app.discover.adapter.DensityUtils;

public final class StarBarView extends View {
    private Bitmap filledStarBitmap;
    private final int starCount = 5;
    private Drawable emptyStarDrawable;
    private Paint paint;
    private int starSize = -1;
    private int starInternalDis;
    private float starMark;

    /**
     * Negative gaps are clamped to 0; the gap is read by both onMeasure and onDraw.
     */
    public final void setStarInternalDis(int i) {
        this.starInternalDis = i <= 0 ? 0 : i;
    }

    public StarBarView(Context context) {
        this(context, null, 0, 6, null);
    }

    public StarBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    public StarBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.emptyStarDrawable = ContextCompat.getDrawable(context, R.drawable.u2);
        // This must run before createBitmapFromDrawable, which sizes the bitmap from starSize;
        // with the initial -1, Bitmap.createBitmap would reject the size.
        this.starSize = DensityUtils.Companion.dpToPx(context, 15.0F);
        this.filledStarBitmap = this.createBitmapFromDrawable(ContextCompat.getDrawable(context, R.drawable.u3));
        this.paint = new Paint();
        Paint starPaint = this.paint;
        if (starPaint != null) {
            starPaint.setAntiAlias(true);
        }

        starPaint = this.paint;
        if (starPaint != null) {
            starPaint.setShader((Shader)(new BitmapShader(this.filledStarBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)));
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measure specs are ignored: width is five stars plus four gaps, e.g. starSize 45px
        // and gap 6px give 225 + 24 = 249px, and height is one star.
        this.setMeasuredDimension(this.starSize * this.starCount + this.starInternalDis * (this.starCount - 1), this.starSize);
    }

    /**
     * A null mark is ignored and keeps the previous value.
     */
    public final void setStarMark(Float mark) {
        if (mark != null) {
            this.starMark = mark;
            this.invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.emptyStarDrawable != null && this.filledStarBitmap != null && canvas != null) {
            int n = this.starCount;

            // Empty stars as the background row
            for (int i = 0; i < n; ++i) {
                Drawable emptyStar = this.emptyStarDrawable;
                emptyStar.setBounds((this.starInternalDis + this.starSize) * i, 0, (this.starInternalDis + this.starSize) * i + this.starSize, this.starSize);
                emptyStar = this.emptyStarDrawable;
                emptyStar.draw(canvas);
            }

            // Marks up to 1 take the else branch, which draws one rectangle starSize * starMark
            // wide, e.g. 0.4 fills 40% of the first star and 1.0 fills it fully.
            if (this.starMark > (float)1) {
                float right = (float)this.starSize;
                float bottom = (float)this.starSize;
                Paint starPaint = this.paint;

                canvas.drawRect(0.0F, 0.0F, right, bottom, starPaint);
                // Trace for 3.46: fullStars is 3, so the rect above plus two loop passes fill
                // three stars, and the partial rect below is starSize * round(4.6) / 10, half a
                // star wide.
                int fullStars = (int)this.starMark;
                float fullStarsValue = (float)fullStars;
                double fraction = (double)(this.starMark - fullStarsValue);
                Double.isNaN(fraction);
                double scaledFraction = (double)1.0F * fraction;
                // Whole marks such as 3.0 stop after the full stars and draw no partial slot.
                if ((float)scaledFraction <= (float)0) {
                    int i = 1;

                    for(int count = fullStars; i < count; ++i) {
                        canvas.translate((float)(this.starInternalDis + this.starSize), 0.0F);
                        right = (float)this.starSize;
                        bottom = (float)this.starSize;
                        starPaint = this.paint;

                        canvas.drawRect(0.0F, 0.0F, right, bottom, starPaint);
                    }

                    return;
                }

                int i = 1;

                for(int count = fullStars; i < count; ++i) {
                    canvas.translate((float)(this.starInternalDis + this.starSize), 0.0F);
                    right = (float)this.starSize;
                    bottom = (float)this.starSize;
                    starPaint = this.paint;

                    canvas.drawRect(0.0F, 0.0F, right, bottom, starPaint);
                }

                // Partial star, rounded to one decimal place
                canvas.translate((float)(this.starInternalDis + this.starSize), 0.0F);
                // Translating the canvas rather than offsetting the rect keeps the shader's bitmap
                // aligned with this slot, so the shortened width shows the left part of the star.
                right = (float)this.starSize * ((float)Math.round((this.starMark - fullStarsValue) * (float)10) * 1.0F / (float)10);
                bottom = (float)this.starSize;
                starPaint = this.paint;

                canvas.drawRect(0.0F, 0.0F, right, bottom, starPaint);
            } else {
                float right = (float)this.starSize * this.starMark;
                float bottom = (float)this.starSize;
                Paint starPaint = this.paint;

                canvas.drawRect(0.0F, 0.0F, right, bottom, starPaint);
            }
        }

    }

    private Bitmap createBitmapFromDrawable(Drawable drawable) {
        Bitmap bitmap;
        if (drawable == null) {
            bitmap = null;
        } else {
            // ARGB_8888 keeps the alpha around the star shape; a null drawable yields a null
            // bitmap, which onDraw treats as nothing to draw.
            bitmap = Bitmap.createBitmap(this.starSize, this.starSize, Bitmap.Config.ARGB_8888);
            Bitmap target = bitmap;
            Canvas canvas = new Canvas(target);
            drawable.setBounds(0, 0, this.starSize, this.starSize);
            drawable.draw(canvas);
        }

        return bitmap;
    }

    public final void recycleBitmap() {
        Bitmap bitmap = this.filledStarBitmap;
        if (bitmap != null) {
            bitmap.recycle();
        }

        // Nulling the field makes onDraw's guard skip all drawing from then on, empty stars
        // included.
        this.filledStarBitmap = (Bitmap)null;
    }

    public StarBarView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // This is the Kotlin default-argument constructor: mask bit 2 replaces attrs with null and
        // bit 4 replaces defStyleAttr with 0, so the one-argument constructor passes 6 and the
        // two-argument one passes 4.
        this(context, (mask & 2) != 0 ? (AttributeSet)null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }
}
