/*
 * Draws the given drawable as a horizontal divider under each laid-out RecyclerView child except
 * the last, spanning the width inside the list's left and right padding.
 */
package app.discover.adapter

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView

/**
 * <pre>
 *     desc   : 列表条目之间的分割线
 * </pre>
 */
class DrawableDividerDecoration(
    private val drawable: Drawable?
) : RecyclerView.ItemDecoration() {
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        try {
            val left = parent.paddingLeft
            val right = parent.width - parent.paddingRight
            //最后一条条目手动添加间隙
            val childCount = parent.childCount - 1

            // Only children 0 to childCount-2 get a divider, so 5 visible rows draw 4 lines, and 0
            // or 1 child draws none; each line sits under the child's bottom margin and is as tall
            // as the drawable's intrinsic height.
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)

                val params = child.layoutParams as RecyclerView.LayoutParams

                val top = child.bottom + params.bottomMargin
                val bottom = top + (drawable?.intrinsicHeight ?: 0)

                drawable?.setBounds(left, top, right, bottom)
                drawable?.draw(c)
            }
        } catch (e: Exception) {
        }
    }
}
