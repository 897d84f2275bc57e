/*
 * Item decoration that spreads a horizontal gap evenly across grid columns and adds a top gap to
 * every row but the first, optionally skipping the leading item.
 */
package app.discover.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class HeaderGridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final int topSpacing;
    private final int spanCount;
    private boolean includeEdge;

    /**
     * Default-argument overload: when bit 8 of the mask is set, includeEdge becomes false whatever
     * z holds.
     */
    public /* synthetic */ HeaderGridSpacingDecoration(int i, int i2, int i3, boolean z, int i4, DefaultConstructorMarker defaultConstructorMarker) {
        this(i, i2, i3, (i4 & 8) != 0 ? false : z);
    }

    public HeaderGridSpacingDecoration(int spanCount, int topSpacing, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.topSpacing = topSpacing;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        int position = parent.getChildAdapterPosition(view);
        // The leading item is not counted when laying out the grid
        int itemIndex = this.includeEdge ? position - 1 : position;
        // Also covers the RecyclerView no-position value -1, leaving outRect untouched.
        if (itemIndex < 0) {
            return;
        }
        // spanCount must be positive, since zero throws ArithmeticException. With spanCount 3 and
        // spacing 30, columns get left/right 0/20, 10/10 and 20/0, so each item gives up 20 in
        // total.
        int column = itemIndex % this.spanCount;
        outRect.left = (this.spacing * column) / this.spanCount;
        outRect.right = this.spacing - (((column + 1) * this.spacing) / this.spanCount);
        // Items in the first row get no top offset; e.g. with spanCount 3, itemIndex 3 is the
        // first to get topSpacing.
        if (itemIndex >= this.spanCount) {
            outRect.top = this.topSpacing;
        }
    }
}
