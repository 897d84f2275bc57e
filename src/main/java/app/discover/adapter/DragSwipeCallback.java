/*
 * Adapts ItemTouchHelper to a DragSwipeHelper listener so list items can be dragged in four
 * directions and swiped toward the end edge. Rows whose view type is in a fixed set count as
 * header or footer and are left out. onSelectedChanged tags the item view when a drag or swipe
 * begins, and clearView reads those tags to send the matching clear callback and reset them, so
 * the two methods must stay paired. Each listener call is skipped when the listener is null.
 */
package app.discover.adapter;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.R;

public class DragSwipeCallback extends ItemTouchHelper.Callback {

    /**
     * Fractions of the item size the view must travel before a move or swipe counts; for example,
     * a 0.7 swipe threshold on a 1000px wide row needs 700px.
     */
    private float moveThreshold = 0.1f;
    private float swipeThreshold = 0.7f;

    private DragSwipeHelper listener;
    private int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
    private int swipeFlags = ItemTouchHelper.END;

    public DragSwipeCallback(DragSwipeHelper listener) {
        this.listener = listener;

    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Long-press drag applies only when the listener allows view drag and has no separate drag
        // handle.
        return listener != null && listener.isViewDragEnabled() && !listener.hasDragHandle();
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // Swipe follows the listener's isDragEnabled; with no listener, swiping is off.
        return listener != null ? listener.isDragEnabled() : false;
    }


    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {


        // Header and footer rows get no tag and no callback here, so clearView has nothing to
        // clear for them.
        if ((actionState == ItemTouchHelper.ACTION_STATE_DRAG) && !isHeaderOrFooter(viewHolder)) {
            if (listener != null) listener.onItemSelected(viewHolder);
            viewHolder.itemView.setTag(R.id.BaseQuickAdapter_dragging_support, true);
        } else if ((actionState == ItemTouchHelper.ACTION_STATE_SWIPE) && !isHeaderOrFooter(viewHolder)) {
            if (listener != null) listener.onSwipeStart(viewHolder);
            viewHolder.itemView.setTag(R.id.BaseQuickAdapter_swiping_support, true);
        }


        super.onSelectedChanged(viewHolder, actionState);


    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (isHeaderOrFooter(viewHolder)) return;
        if (viewHolder.itemView.getTag(R.id.BaseQuickAdapter_dragging_support) != null && (Boolean) viewHolder.itemView.getTag(R.id.BaseQuickAdapter_dragging_support)) {
            if (listener != null) listener.onItemClear(viewHolder);
            viewHolder.itemView.setTag(R.id.BaseQuickAdapter_dragging_support, false);
        }
        if (viewHolder.itemView.getTag(R.id.BaseQuickAdapter_swiping_support) != null && (Boolean) viewHolder.itemView.getTag(R.id.BaseQuickAdapter_swiping_support)) {
            if (listener != null) listener.onSwipeClear(viewHolder);
            viewHolder.itemView.setTag(R.id.BaseQuickAdapter_swiping_support, false);
        }
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (isHeaderOrFooter(viewHolder)) {
            // Zero flags stop the helper from starting any drag or swipe on header and footer
            // rows.
            return makeMovementFlags(0, 0);
        } else {
            return makeMovementFlags(dragFlags, swipeFlags);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Returning true only for equal view types means onMoved fires only within one type, so an
        // item cannot be dropped onto a row of another type.
        return source.getItemViewType() == target.getItemViewType();
    }

    @Override
    public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
        if (listener != null) listener.onItemMove(viewHolder, target);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (!isHeaderOrFooter(viewHolder))
            if (listener != null) listener.onItemSwiped(viewHolder);
    }

    @Override
    public float getMoveThreshold(RecyclerView.ViewHolder viewHolder) {
        return moveThreshold;
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        return swipeThreshold;
    }

    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if ((actionState == ItemTouchHelper.ACTION_STATE_SWIPE) && !isHeaderOrFooter(viewHolder)) {
            View itemView = viewHolder.itemView;
            // Drawing is clipped to the strip the swipe has uncovered, and the origin is moved to
            // that strip's corner, so the listener draws in local coordinates. For example, dX =
            // -120 on a row whose right edge is 1080 clips to x 960..1080 and translates to 960.
            // save and restore keep this clip and shift from affecting later drawing.
            c.save();

            if (dX > 0) c.clipRect(itemView.getLeft(), itemView.getTop(), itemView.getLeft() + dX, itemView.getBottom());
            else
                c.clipRect(itemView.getRight() + dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());

            if (dX > 0) c.translate(itemView.getLeft(), itemView.getTop());
            else
                c.translate(itemView.getRight() + dX, itemView.getTop());

            if (listener != null) listener.onChildDraw(c,viewHolder,dX,dY,isCurrentlyActive);
            c.restore();

        }

    }

    private boolean isHeaderOrFooter(RecyclerView.ViewHolder viewHolder) {
        int type = viewHolder.getItemViewType();
        // A row whose view type equals one of these four constants counts as a header or footer.
        return type == 0x10000111 || type == 0x10000222 || type == 0x10000333 || type ==0x10000555;
    }
}
