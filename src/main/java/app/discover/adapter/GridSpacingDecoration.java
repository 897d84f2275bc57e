/*
 * Splits a horizontal spacing across grid columns so that neighbouring columns end up spacing
 * apart. Every row after the first also gets a top offset.
 */
package app.discover.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int topOffset;
    private final int spacing;

    public GridSpacingDecoration(int spanCount, int topOffset, int spacing) {
        this.spanCount = spanCount;
        this.topOffset = topOffset;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        int position = parent.getChildAdapterPosition(view);
        // The column comes from the adapter position, so spanCount must be non-zero. Example with
        // spacing 30 and spanCount 3: column 0 gets left 0 and right 20, column 1 gets left 10 and
        // right 10, and column 2 gets left 20 and right 0. Each gap between adjacent columns is
        // therefore 30.
        int column = position % this.spanCount;
        outRect.left = (this.spacing * column) / this.spanCount;
        outRect.right = this.spacing - (((column + 1) * this.spacing) / this.spanCount);
        // Positions below spanCount form the first row, so they get no top offset.
        if (position >= this.spanCount) {
            outRect.top = this.topOffset;
        }
    }
}
