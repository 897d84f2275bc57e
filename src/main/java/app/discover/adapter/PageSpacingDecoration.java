/*
 * Gives every RecyclerView item a right inset of DensityUtils.dpToPx(5.0F) and zero on the other
 * three sides, spacing items apart horizontally.
 */
package app.discover.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PageSpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int left = DensityUtils.dpToPx(0.0F);
        int right = DensityUtils.dpToPx(5.0F);
        int top = 0;
        byte bottom = 0;
        outRect.set(left, top, right, bottom);
    }
}
