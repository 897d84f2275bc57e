/*
 * Caps a ScrollView's height with the maxHeight styleable attribute. When set, measuring replaces
 * the parent's height spec with an AT_MOST spec of that pixel value. The default of -1, used when
 * the attribute is absent, keeps the parent's spec.
 */
package com.dorvitec.business.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.dorvitec.business.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MaxHeightScrollView extends ScrollView {
    private float maxHeight = -1.0F;

    // bits mark which of the arguments take their default values
    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr, int bits, DefaultConstructorMarker constructorMarker) {
        this(context, (bits & 2) != 0 ? (AttributeSet)null : attrs, (bits & 4) != 0 ? 0 : defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MIN_VALUE is the AT_MOST mode bit, and the float is truncated, so 120.7px
        // becomes an upper bound of 120.
        super.onMeasure(widthMeasureSpec, maxHeight == -1.0F ? heightMeasureSpec : MeasureSpec.makeMeasureSpec((int)maxHeight, Integer.MIN_VALUE));
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArr = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView, defStyleAttr, 0);
        // getDimension returns pixels already converted from dp or sp.
        this.maxHeight = typedArr.getDimension(R.styleable.MaxHeightScrollView_maxHeight, -1.0F);
        typedArr.recycle();
    }

    public MaxHeightScrollView(Context context) {
        // 6 sets bits 2 and 4, so attrs becomes null and defStyleAttr becomes 0.
        this(context, null, 0, 6, null);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        // 4 sets only the defStyleAttr bit, so the given attrs are kept and the style becomes 0.
        this(context, attrs, 0, 4, null);
    }
}
