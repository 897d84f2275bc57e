/*
 * Reports the vertical position of a NestedScrollView to one OnScrollListener. Touch events record
 * and report the position. Scroll changes report the distance from that recorded position, and
 * report the position again when the distance exceeds 30 pixels. Lifting the finger starts a 500
 * ms poll, which re-posts while the position keeps changing and fires onScrollStopped when the
 * message posted on lift is handled.
 */
package com.teltavik.fiction.read.story.book.main.view.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * 垂直滚动视图
 */
public class VerticalObservedScrollView extends NestedScrollView {

    public VerticalObservedScrollView(Context context) {
        this(context, null, 0);
    }

    public VerticalObservedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalObservedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnScrollListener {
        void onScrolled(int distance);
        default void onScrollDistance(int distance) {}

        default void onScrollStopped() {}
    }

    private OnScrollListener scrollListener;
    /**
     * Position last recorded by a touch event or by the poll. onScrollChanged measures against it
     * but never updates it.
     */
    private int lastScrollY;
    /**
     * The message posted on lift has what 1001, while re-posted polls have what 0, so only the
     * first message triggers onScrollStopped.
     */
    private final Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int scrollY = VerticalObservedScrollView.this.getScrollY();
            // Keep polling while the position still changes
            if (VerticalObservedScrollView.this.lastScrollY != scrollY) {
                VerticalObservedScrollView.this.lastScrollY = scrollY;
                this.sendMessageDelayed(this.obtainMessage(), 500L);
            }

            if (scrollListener != null) {
                scrollListener.onScrolled(scrollY);
            }

            if (msg.what == 1001 && scrollListener != null) {
                scrollListener.onScrollStopped();
            }

        }
    };

    public final void setOnScrollListener(OnScrollListener onScrollListener) {
        scrollListener = onScrollListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (this.scrollListener != null) {
            int scrollY = this.getScrollY();
            this.lastScrollY = scrollY;
            if (this.scrollListener != null) {
                this.scrollListener.onScrolled(scrollY);
            }
        }

        // Example: releasing at scrollY 400 posts 1001. If the view sits at 520 after 500 ms, the
        // poll stores 520, reports it, fires onScrollStopped and checks again 500 ms later.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            this.scrollHandler.sendEmptyMessageDelayed(1001, 500L);
        }

        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int nowScrollY = this.getScrollY();
        // Example: with lastScrollY at 100, moving to 150 reports onScrolled(150) and
        // onScrollDistance(50), while moving to 120 reports only onScrollDistance(20).
        if (Math.abs(this.lastScrollY - nowScrollY) > 30 && this.scrollListener != null) {
            OnScrollListener listener = this.scrollListener;
            if (listener != null) {
                listener.onScrolled(nowScrollY);
            }
        }

        if (this.scrollListener != null) {
            this.scrollListener.onScrollDistance(Math.abs(this.lastScrollY - nowScrollY));
        }

    }

    public final void cancelScrollMessages() {
        // Drops any pending poll, so no further onScrolled or onScrollStopped calls arrive from
        // it.
        this.scrollHandler.removeCallbacksAndMessages(null);
    }
}
