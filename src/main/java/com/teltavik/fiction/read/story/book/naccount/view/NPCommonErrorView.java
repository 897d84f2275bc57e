/*
 * Shows a network-error panel: it inflates layout_network_error, colours the end of the tip text,
 * and makes the whole view a throttled retry button. Clicks call the listener given to
 * setRetryListener, if one is set.
 */
package com.teltavik.fiction.read.story.book.naccount.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.naccount.R;

import app.discover.adapter.ClickThrottle;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class NPCommonErrorView extends ConstraintLayout {

    private Function0<Unit> retryListener;

    /**
     * When bit 4 of mask is set, defStyleAttr is replaced by 0. The two-argument constructor
     * passes mask 4, so it always uses style 0.
     */
    public NPCommonErrorView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public NPCommonErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public NPCommonErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        inflate(context, R.layout.layout_network_error, this);
        LatoRegularTextView latoRegularTextView = findViewById(R.id.tvTip);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(context.getString(R.string.np_network_error_tip));
        // Highlight the last 9 characters of the tip
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#5680FA")), builder.length() - 9, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        latoRegularTextView.setText(new SpannedString(builder));
        setOnClickListener(it-> {
            // Rapid repeat clicks are dropped before the listener is reached.
            if (ClickThrottle.isDuplicateClick$default(ClickThrottle.INSTANCE, 0, it, 1, null)) return;
            // Until setRetryListener is called, a click does nothing.
            Function0<Unit> listener = retryListener;
            if (listener != null) {
                listener.invoke();
            }
        });
    }

    public final void setRetryListener(Function0<Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        retryListener = listener;
    }
}
