package com.teltavik.fiction.read.story.book.common.base.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.discover.adapter.FontCache;

/**
 * Text view that draws in the Lora Regular font (the reader's default body font); callers may
 * switch the typeface afterwards, as the reader does for the Lato setting.
 */
public class LoraRegularCusTextView extends AppCompatTextView {
    public LoraRegularCusTextView(Context context) {
        this(context, null);
    }

    public LoraRegularCusTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public LoraRegularCusTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set after the superclass constructor, so it replaces any font from XML or a style.
        setTypeface(FontCache.getTypeface(context, "fonts/lora_regular.ttf"));
    }
}
