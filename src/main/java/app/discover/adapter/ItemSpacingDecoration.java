package app.discover.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds a right offset to every item, using a separate value for the last item.
 */
public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    /**
     * Applied as the right offset of the final adapter position. Every other position gets
     * itemMargin.
     */
    private final int lastItemMargin;
    private final int itemMargin;

    public ItemSpacingDecoration(int lastItemMargin, int itemMargin) {
        this.lastItemMargin = lastItemMargin;
        this.itemMargin = itemMargin;
    }

    /**
     * Set the right offset of the item.
     *
     *  @param outRect Rect to receive the output.
     *
     *  @param view The child view to decorate.
     *
     *  @param parent RecyclerView this ItemDecoration is decorating.
     *
     *  @param state The current state of RecyclerView.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        boolean isLastItem = false;
        // May be RecyclerView.NO_POSITION (-1) for a view that is being removed.
        int itemPosition = parent.getChildAdapterPosition(view);
        // This debug line is built and logged on every offset query, once per child on each layout
        // pass.
        StringBuilder sb = new StringBuilder();
        sb.append("count:");
        RecyclerView.Adapter adapter = parent.getAdapter();
        sb.append(adapter == null ? null : Integer.valueOf(adapter.getItemCount()));
        sb.append(",position:");
        sb.append(itemPosition);
        AppLogger.log("NPDiscoverDecoration", sb.toString());
        RecyclerView.Adapter adapter2 = parent.getAdapter();
        // With 5 items only position 4 gets lastItemMargin. With no adapter the tail is -1, so a
        // view with no position then counts as the last item.
        int adapterTail = (adapter2 == null ? 0 : adapter2.getItemCount()) - 1;
        if (itemPosition == adapterTail) {
            isLastItem = true;
        }
        if (isLastItem) {
            outRect.right = lastItemMargin;
        } else {
            outRect.right = itemMargin;
        }
    }
}
