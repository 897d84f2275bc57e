/*
 * ViewPager whose swiping is switched by canScroll, and whose setCurrentItem(int) changes page
 * without animation.
 */
package com.teltavik.fiction.read.story.book.main.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 可禁止滑动的 ViewPager
 */
public final class NoScrolledViewPager extends ViewPager {

    /**
     * False by default, so a new pager ignores swipes until setCanScroll(true) is called.
     */
    private boolean canScroll;

    public NoScrolledViewPager(Context context) {
        this(context, null, 2, null);
    }

    public NoScrolledViewPager(Context context, AttributeSet attrs, int defStyle, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 of defStyle replaces attrs with null; the one-argument constructor passes 2.
        this(context, (defStyle & 2) != 0 ? null : attrs);
    }

    public NoScrolledViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final boolean getCanScroll() {
        return this.canScroll;
    }

    public final void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When canScroll is false, super is skipped, so the pager never intercepts touches and its
        // children still receive them.
        return canScroll && super.onInterceptTouchEvent(ev);

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When canScroll is false, drags are not consumed and the page does not move.
        return canScroll && super.onTouchEvent(ev);
    }

    /**
     * 切换页面时不使用平滑滚动。
     */
    @Override
    public void setCurrentItem(int item) {
        // Only this overload is changed; setCurrentItem(item, true) still animates.
        super.setCurrentItem(item, false);
    }
}
