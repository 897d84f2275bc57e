package com.teltavik.fiction.read.story.book.common.base.views.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

/**
 * Scroll view that tells its listener of every scroll (direction, position, and which children of
 * its content are in view) and of its scroll state: 1 when scrolling starts, 0 once it has paused
 * for a moment.
 */
public final class NPObservableScrollView extends NestedScrollView {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_SCROLLING = 1;
    private static final long IDLE_DELAY_MS = 100L;

    private OnScrollListener listener;
    private int scrollState = SCROLL_STATE_IDLE;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable idle = () -> setScrollState(SCROLL_STATE_IDLE);

    public NPObservableScrollView(Context context) {
        this(context, null);
    }

    public NPObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    /** Drops the listener and any pending state change. */
    public final void releaseListener() {
        listener = null;
        handler.removeCallbacks(idle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        setScrollState(SCROLL_STATE_SCROLLING);
        handler.removeCallbacks(idle);
        handler.postDelayed(idle, IDLE_DELAY_MS);
        OnScrollListener current = listener;
        if (current == null) {
            return;
        }
        // The children of the content view that reach into the visible part.
        int first = -1;
        int count = 0;
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) content;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getBottom() > t && child.getTop() < t + getHeight()) {
                    if (first < 0) {
                        first = i;
                    }
                    count++;
                }
            }
        }
        current.onScrolled(this, t > oldt, t, oldt, Math.max(first, 0), count);
    }

    private void setScrollState(int state) {
        if (scrollState == state) {
            return;
        }
        scrollState = state;
        OnScrollListener current = listener;
        if (current != null) {
            current.onScrollStateChanged(this, state);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(idle);
    }

    public interface OnScrollListener {
        void onScrollStateChanged(NPObservableScrollView nsv, int state);

        void onScrolled(NPObservableScrollView nsv, boolean scrollDown, int scrollY, int oldScrollY, int firstVisibleItem, int visibleItemCount);
    }
}
