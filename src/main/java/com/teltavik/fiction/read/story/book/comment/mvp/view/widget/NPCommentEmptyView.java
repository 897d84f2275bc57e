/*
 * Shows the shared empty-state layout inside a ConstraintLayout and lets callers replace its tip
 * text through showTips.
 */
package com.teltavik.fiction.read.story.book.comment.mvp.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;

public final class NPCommentEmptyView extends ConstraintLayout {
    public NPCommentEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NPCommentEmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View.inflate(context, R.layout.fragment_common_empty_view, this);
    }

    /**
     * Sets the text only when the inflated layout contains tv_net_error_tips; otherwise the call
     * does nothing.
     */
    public final void showTips(String text) {
        LatoRegularTextView tvNetErrorTips = (LatoRegularTextView) findViewById(R.id.tv_net_error_tips);
        if (tvNetErrorTips != null) {
            tvNetErrorTips.setText(text);
        }
    }
}
