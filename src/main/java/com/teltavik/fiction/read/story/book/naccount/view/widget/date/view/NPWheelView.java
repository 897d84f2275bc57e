package com.teltavik.fiction.read.story.book.naccount.view.widget.date.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.discover.adapter.FlingListener;
import app.discover.adapter.InertiaScrollTask;
import app.discover.adapter.SmoothScrollTask;
import app.discover.adapter.WheelHandler;

/**
 * One column of the date picker: a scroll position over a run of items. A fling runs
 * SmoothScrollTask and, once it slows down, WheelHandler switches to the FLING action, which settles
 * the wheel on the nearest item with InertiaScrollTask; that task reports the selected item at
 * its end. The tasks run on a timer thread and post their steps to the wheel's handler.
 */
public final class NPWheelView extends View {

    public enum DividerType { FILL }

    public enum ActionType { FLING }

    private final WheelHandler wheelHandler = new WheelHandler(this);
    private final GestureDetector gestureDetector;
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> future;
    private float mTotalScrollY;
    private final float mItemHeight;
    private int mInitPosition;
    private int itemsCount;
    private boolean loop = true;
    private int selectedItem;
    private float lastTouchY;

    public NPWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new FlingListener(this));
        // An item is a line of 18sp text at the picker's 1.6 line spacing (PickerViewConfig).
        mItemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f,
                context.getResources().getDisplayMetrics()) * 1.6f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean flung = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                lastTouchY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                mTotalScrollY += lastTouchY - event.getRawY();
                lastTouchY = event.getRawY();
                invalidate();
                break;
            default:
                if (!flung) {
                    setAction(ActionType.FLING);
                }
                break;
        }
        return true;
    }

    /** Scrolls on with the gesture's vertical speed (px/s) until SmoothScrollTask has slowed it down. */
    public final void fling(float velocityY) {
        cancelFuture();
        future = executor.scheduleWithFixedDelay(new SmoothScrollTask(this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
    }

    /** Settles the wheel on the nearest item: the part of an item scrolled past is finished or undone. */
    public final void setAction(ActionType action) {
        cancelFuture();
        if (mItemHeight <= 0f) {
            return;
        }
        int offset = (int) ((mTotalScrollY % mItemHeight + mItemHeight) % mItemHeight);
        offset = offset > mItemHeight / 2f ? (int) (mItemHeight - offset) : -offset;
        future = executor.scheduleWithFixedDelay(new InertiaScrollTask(this, offset), 0, 10, TimeUnit.MILLISECONDS);
    }

    public final void cancelFuture() {
        ScheduledFuture<?> running = future;
        if (running != null && !running.isCancelled()) {
            running.cancel(true);
            future = null;
        }
    }

    /** Takes the item the scroll position rests on as selected (wrapping round on a looping wheel). */
    public final void onItemSelected() {
        int position = mInitPosition + Math.round(mTotalScrollY / mItemHeight);
        if (loop && itemsCount > 0) {
            position = ((position % itemsCount) + itemsCount) % itemsCount;
        }
        selectedItem = position;
    }

    /** The wheel's own handler: the scroll tasks post their redraw, action and selection codes here. */
    @Override
    public WheelHandler getHandler() {
        return wheelHandler;
    }

    public final float getMTotalScrollY() {
        return mTotalScrollY;
    }

    public final void setMTotalScrollY(float totalScrollY) {
        mTotalScrollY = totalScrollY;
    }

    public final float getMItemHeight() {
        return mItemHeight;
    }

    public final int getMInitPosition() {
        return mInitPosition;
    }

    public final int getItemsCount() {
        return itemsCount;
    }

    public final boolean isLoop() {
        return loop;
    }
}
