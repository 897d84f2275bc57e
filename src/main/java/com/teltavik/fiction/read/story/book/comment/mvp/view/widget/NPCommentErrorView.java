/*
 * Shows the shared network-error layout and forwards throttled taps on its try-again button to a
 * retry callback set by the caller. The button listener is attached once in the constructor and
 * reads retryListener at click time, so the callback can be set or replaced at any later point.
 */
package com.teltavik.fiction.read.story.book.comment.mvp.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;

import app.discover.adapter.ClickThrottle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NPCommentErrorView extends ConstraintLayout {
    /**
     * Null until setRetryListener is called; taps before then do nothing.
     */
    private Function0<Unit> retryListener;

    public NPCommentErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NPCommentErrorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View.inflate(context, R.layout.fragment_common_network_view, this);
        bindRetryButton();
    }

    private final void bindRetryButton() {
        LatoRegularTextView tvTryAgain = (LatoRegularTextView) findViewById(R.id.tv_try_again);
        if (tvTryAgain != null) {
            final NPCommentErrorView npCommentErrorView = this;
            tvTryAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    NPCommentErrorView.handleTryAgainClick(npCommentErrorView, view);
                }
            });
        }
    }

    private static final void handleTryAgainClick(NPCommentErrorView npCommentErrorView, View view) {
        Function0<Unit> listener;
        // A tap runs the callback only when the throttle interval has elapsed and a listener is
        // set; if the try-again view is missing from the layout, this handler is never attached.
        if (ClickThrottle.isThrottleElapsed$default(ClickThrottle.INSTANCE, 0L, 1, null) && (listener = npCommentErrorView.retryListener) != null) {
            listener.invoke();
        }
    }

    /**
     * Passing null turns retries off.
     */
    public final void setRetryListener(Function0<Unit> listener) {
        this.retryListener = listener;
    }
}
