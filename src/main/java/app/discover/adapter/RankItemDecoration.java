/*
 * Sets horizontal gaps around each item of a list from its adapter position, using the three pixel
 * values given to the constructor; top and bottom offsets are left untouched.
 */
package app.discover.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 左右间隔:第一个item左侧为startSpacing,最后一个右侧为endSpacing,其余右侧为spacing
 */
public final class RankItemDecoration extends RecyclerView.ItemDecoration {

    private final int startSpacing;
    private final int endSpacing;
    private final int spacing;

    public RankItemDecoration(int startSpacing, int endSpacing, int spacing) {
        this.startSpacing = startSpacing;
        this.endSpacing = endSpacing;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A null adapter counts as zero items. With a single item only the first branch runs,
        // giving startSpacing and spacing but never endSpacing. A view with no adapter position
        // (-1) matches the last branch only when the count is 0.
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        AppLogger.log("NPDiscoverDecoration", "count:" + (parent.getAdapter() == null ? null : Integer.valueOf(parent.getAdapter().getItemCount())) + ",position:" + position);
        if (position == 0) {//第一个
            outRect.left = startSpacing;
            outRect.right = spacing;
        } else if (position == count - 1) {//最后一个
            outRect.right = endSpacing;
        } else {
            outRect.right = spacing;
        }
    }
}
