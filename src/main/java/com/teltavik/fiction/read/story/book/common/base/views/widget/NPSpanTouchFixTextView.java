package com.teltavik.fiction.read.story.book.common.base.views.widget;

import android.content.Context;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view with clickable spans that takes only the touches landing on a span; any other touch
 * is left to the view's own click handling or its parent, which a link movement method would
 * otherwise swallow.
 */
public class NPSpanTouchFixTextView extends AppCompatTextView {
    public NPSpanTouchFixTextView(Context context) {
        this(context, null);
    }

    public NPSpanTouchFixTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public NPSpanTouchFixTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getText() instanceof Spanned && getLayout() != null && spanAt(event) == null) {
            // Not on a span: behave as a plain text view, clickable only if set so.
            return isClickable() && performPlainTouch(event);
        }
        return super.onTouchEvent(event);
    }

    private boolean performPlainTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    private ClickableSpan spanAt(MotionEvent event) {
        Layout layout = getLayout();
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        int line = layout.getLineForVertical(y);
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = ((Spanned) getText()).getSpans(offset, offset, ClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
