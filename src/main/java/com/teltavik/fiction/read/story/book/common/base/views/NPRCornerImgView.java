package com.teltavik.fiction.read.story.book.common.base.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import com.teltavik.fiction.read.story.book.R;

/**
 * Image view drawn with rounded corners (np_corner_radius, 4dp when the layout gives none).
 */
public class NPRCornerImgView extends AppCompatImageView {
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final float radius;

    public NPRCornerImgView(Context context) {
        this(context, null);
    }

    public NPRCornerImgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NPRCornerImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float fallback = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f,
                context.getResources().getDisplayMetrics());
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NPRCornerImgView, defStyleAttr, 0);
        radius = a.getDimension(R.styleable.NPRCornerImgView_np_corner_radius, fallback);
        a.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(0, 0, w, h);
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
