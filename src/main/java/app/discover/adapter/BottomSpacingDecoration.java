/*
 * Adds extra space below the last item of a RecyclerView so the list ends with a gap of the
 * configured size. No other item gets an offset from this decoration.
 */
package app.discover.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class BottomSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int bottomOffset;

    public BottomSpacingDecoration(int bottomOffset) {
        this.bottomOffset = bottomOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        int itemCount = state.getItemCount();
        int lastIndex = itemCount - 1;
        // The last index comes from state.getItemCount(). With 10 items only position 9 matches,
        // so only that item's bottom inset is set.
        if (parent.getChildAdapterPosition(view) == lastIndex) {
            outRect.bottom = this.bottomOffset;
        }
    }
}
