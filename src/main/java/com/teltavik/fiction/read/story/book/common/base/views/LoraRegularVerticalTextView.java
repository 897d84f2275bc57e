package com.teltavik.fiction.read.story.book.common.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import java.util.List;

/**
 * The reader's page text: a Lora text view that shows one page's lines, as the chapter paginator
 * cut them, at the reader's content size and line spacing.
 */
public class LoraRegularVerticalTextView extends LoraRegularCusTextView {
    public LoraRegularVerticalTextView(Context context) {
        super(context);
    }

    public LoraRegularVerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoraRegularVerticalTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows [lines] one after another (each line keeps its own line breaks) in a box of
     * pageHeight x textWidth px, at contentSize sp, with lineSpacing px added to each line and
     * the line height multiplied by lineHeightFactor. A null list shows nothing.
     */
    public void setContent(List<String> lines, int pageHeight, int lineSpacing, int contentSize,
                           int textWidth, float lineHeightFactor) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, contentSize);
        setLineSpacing(lineSpacing, lineHeightFactor);
        if (pageHeight > 0) {
            setMaxHeight(pageHeight);
        }
        if (textWidth > 0) {
            setMaxWidth(textWidth);
        }
        StringBuilder text = new StringBuilder();
        if (lines != null) {
            for (String line : lines) {
                if (line != null) {
                    text.append(line);
                }
            }
        }
        setText(text);
    }
}
