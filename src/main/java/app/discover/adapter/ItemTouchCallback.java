package app.discover.adapter;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

/**
 * interface for custom item touch helper
 */
public interface ItemTouchCallback {

    /**
     * Events a custom item touch helper forwards for a RecyclerView holder being dragged or
     * swiped.
     */
    void onItemReleased(RecyclerView.ViewHolder holder, int position);

    void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState);

    void onChildDraw(Canvas canvas, RecyclerView.ViewHolder holder, float dX, float dY, boolean isCurrentlyActive);

    void onSwiped(RecyclerView.ViewHolder holder, int direction);

}
