/*
 * Sets insets for list items. Every item gets the configured top and right offsets. Only items
 * whose adapter position is below spanCount also get the left offset.
 */
package app.discover.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class ListItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int leftOffset;
    private final int topOffset;
    private final int rightOffset;

    public ListItemSpacingDecoration(int spanCount, int leftOffset, int topOffset, int rightOffset) {
        this.spanCount = spanCount;
        this.leftOffset = leftOffset;
        this.topOffset = topOffset;
        this.rightOffset = rightOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        int position = parent.getChildAdapterPosition(view);
        // Example with spanCount 2 and leftOffset 16: positions 0 and 1 get a left inset of 16,
        // and every later position gets 0. The right and top offsets are applied to every position
        // regardless.
        if (position < this.spanCount) {
            outRect.left = this.leftOffset;
        } else {
            outRect.left = 0;
        }
        outRect.right = this.rightOffset;
        outRect.top = this.topOffset;
    }
}
