/*
 * Draws a divider between the items of a linearly laid-out RecyclerView and reserves space for it.
 * By default the divider is the theme's listDivider drawable, and setDivider can replace it.
 * getItemOffsets adds the divider's size after each item except the last, and also except the
 * first when includeFirst is set. onDraw paints the drawable just past each child's trailing edge,
 * along the axis given by orientation.
 */
package app.discover.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    // android 绘制 Divider 的属性
    private int[] attrs = new int[]{android.R.attr.listDivider};

    private Drawable divider;

    private int orientation = LinearLayoutManager.VERTICAL;

    // when set, the first item gets no divider offset
    private boolean includeFirst;

    public DividerDecoration(Context context, int orientation, boolean includeFirst) {
        this.includeFirst = includeFirst;
        // Reads the theme's listDivider drawable at index 0 of attrs. The TypedArray is recycled
        // right after the read, as the framework requires.
        TypedArray a = context.obtainStyledAttributes(attrs);
        divider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
    }

    public void setDivider(Drawable divider) {
        this.divider = divider;
    }

    public void setOrientation(int orientation) {
        // Only the two LinearLayoutManager orientation constants are accepted; any other value
        // throws, including when it comes from the constructor.
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("not horizontal and vertical");
        }
        this.orientation = orientation;

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A vertical list stacks its items, so it needs horizontal bars between them
        // (drawHorizontal); a horizontal list needs vertical bars (drawVertical).
        if (this.orientation == LinearLayoutManager.VERTICAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
        super.onDraw(c, parent, state);
    }

    /**
     * 绘制横向 item 分割线
     */
    private void drawVertical(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bar starts past the child's right margin and follows its translationX, so it
            // moves with animating items. Example: right 200, rightMargin 8 and translationX 0.4,
            // which rounds to 0, give left 208; with an intrinsic width of 2, right is 210.
            final int left = child.getRight() + layoutParams.rightMargin + Math.round(ViewCompat.getTranslationX(child));
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    /**
     * 绘制竖向 item 分割线
     */
    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bar starts below the child's bottom margin plus its rounded translationY, is as
            // tall as the drawable's intrinsic height, and spans the parent's padded width.
            final int top = child.getBottom() + layoutParams.bottomMargin + Math.round(ViewCompat.getTranslationY(child));
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // Requires an attached adapter, since requireNonNull throws otherwise. Example with 5
        // items: when includeFirst is false, positions 0 to 3 get the divider size and position 4
        // gets zero; when it is true, only positions 1 to 3 get it.
        if (parent.getChildViewHolder(view).getAdapterPosition() != Objects.requireNonNull(parent.getAdapter()).getItemCount() - 1 && (parent.getChildViewHolder(view).getAdapterPosition() != 0 || !includeFirst)) {
            if (orientation == LinearLayoutManager.VERTICAL) {
                outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            } else {
                outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
            }
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}
