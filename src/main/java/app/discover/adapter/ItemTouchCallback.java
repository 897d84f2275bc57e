/*
 * Declares four swipe hooks on a RecyclerView holder: when a swipe starts, while it moves (with
 * offsets and an active flag), when an item is swiped away, and when the swipe is cleared.
 */
package app.discover.adapter;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

/**
 * interface for custom item touch helper
 */
public interface ItemTouchCallback {

    void onSwipeClear(RecyclerView.ViewHolder holder, int position);

    void onSwipeStart(RecyclerView.ViewHolder holder, int position);

    void onSwipeMoving(Canvas canvas, RecyclerView.ViewHolder holder, float dX, float dY, boolean isCurrentlyActive);

    void onItemSwiped(RecyclerView.ViewHolder holder, int position);

}
