package com.teltavik.fiction.read.story.book.common.base.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame that draws a rounded card in its shadow colour, blurred at the edges, behind its children.
 */
public class NPShadowLayout extends FrameLayout {
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF shadowRect = new RectF();
    private final float shadowRadius;
    private int shadowColor = Color.parseColor("#eeeeee");

    public NPShadowLayout(Context context) {
        this(context, null);
    }

    public NPShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadowRadius = 6f * getResources().getDisplayMetrics().density;
        int pad = (int) shadowRadius;
        setPadding(pad, pad, pad, pad);
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        applyShadowColor();
    }

    public void setShadowColor(int color) {
        shadowColor = color;
        applyShadowColor();
        invalidate();
    }

    private void applyShadowColor() {
        shadowPaint.setColor(shadowColor);
        shadowPaint.setShadowLayer(shadowRadius, 0f, 0f, shadowColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        shadowRect.set(shadowRadius, shadowRadius, getWidth() - shadowRadius, getHeight() - shadowRadius);
        canvas.drawRoundRect(shadowRect, shadowRadius, shadowRadius, shadowPaint);
        super.onDraw(canvas);
    }
}
