package com.teltavik.fiction.read.story.book.common.base.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.discover.adapter.FontCache;

/**
 * Text view that always draws in the Lato Regular font, whichever constructor is used.
 */
public class LatoRegularTextView extends AppCompatTextView {
    public LatoRegularTextView(Context context) {
        this(context, null);
    }

    public LatoRegularTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public LatoRegularTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set after the superclass constructor, so it replaces any font from XML or a style.
        setTypeface(FontCache.getTypeface(context, "fonts/lato_regular.ttf"));
    }

    /** Default-argument form: bit 2 of the mask defaults the attribute set, bit 4 the style attribute. */
    public LatoRegularTextView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? android.R.attr.textViewStyle : defStyleAttr);
    }
}
