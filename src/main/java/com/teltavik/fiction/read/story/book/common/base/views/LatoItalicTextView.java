package com.teltavik.fiction.read.story.book.common.base.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.discover.adapter.FontCache;

/**
 * Text view that always draws in the Lato Italic font, whichever constructor is used.
 */
public class LatoItalicTextView extends AppCompatTextView {
    public LatoItalicTextView(Context context) {
        this(context, null);
    }

    public LatoItalicTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public LatoItalicTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set after the superclass constructor, so it replaces any font from XML or a style.
        setTypeface(FontCache.getTypeface(context, "fonts/lato_italic.ttf"));
    }
}
