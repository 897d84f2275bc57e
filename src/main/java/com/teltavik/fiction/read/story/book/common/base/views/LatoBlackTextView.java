package com.teltavik.fiction.read.story.book.common.base.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.discover.adapter.FontCache;

/**
 * Text view that always draws in the Lato Black font, whichever constructor is used.
 */
public class LatoBlackTextView extends AppCompatTextView {
    public LatoBlackTextView(Context context) {
        this(context, null);
    }

    public LatoBlackTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public LatoBlackTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set after the superclass constructor, so it replaces any font from XML or a style.
        setTypeface(FontCache.getTypeface(context, "fonts/lato_black.ttf"));
    }
}
