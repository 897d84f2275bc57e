/*
 * Lays out child views left to right in rows, wrapping to a new row when the next child would not
 * fit the width, and counts margins when a child's layout params carry them. onMeasure measures
 * every child with the parent's specs and adds up row widths and heights to report the widest row
 * and the total height. onLayout walks the children in the same order against the final width and
 * height, placing each one in its row, and stops once a row would start at or past the bottom
 * padding.
 */
package com.teltavik.fiction.read.story.book.common.base.views.flowview

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

class NPFlowItemLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) :
    ViewGroup(context, attrs, defStyleAttr) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val sizeWidth = MeasureSpec.getSize(widthMeasureSpec)
        val sizeHeight = MeasureSpec.getSize(heightMeasureSpec)

        measureChildren(widthMeasureSpec, heightMeasureSpec)

        // Horizontal padding is counted once per row, and vertical padding once overall.
        var width = paddingLeft + paddingRight
        var height = paddingTop + paddingBottom

        val childCount = childCount
        if (childCount > 0) {
            var i = 0
            var maxWidth = width
            var maxHeight = 0
            while (i < childCount) {
                val child = getChildAt(i)

                val childWidth: Int
                val childHeight: Int
                if (child.layoutParams is MarginLayoutParams) {
                    val layoutParams =child.layoutParams as MarginLayoutParams
                    childWidth = child.measuredWidth + layoutParams.leftMargin + layoutParams.rightMargin
                    childHeight = child.measuredHeight + layoutParams.topMargin + layoutParams.bottomMargin

                } else {
                    childWidth = child.measuredWidth
                    childHeight = child.measuredHeight
                }

                // Wrap to the next line when the row exceeds the available width
                width += childWidth
                // A child that overflows starts a new row holding only that child, and the
                // finished row's tallest height is added. With width 300, no padding, and children
                // 120, 120 and 120 wide and 40, 50 and 30 tall, the third child wraps; the first
                // row adds 50 and the last adds 30, giving 240 by 80.
                if (width > sizeWidth) {
                    width = paddingLeft + paddingRight + childWidth
                    height += maxHeight
                    maxHeight = childHeight
                    if (width > maxWidth) {
                        maxWidth = width
                    }
                } else {
                    if (width > maxWidth) {
                        maxWidth = width
                    }
                }

                if (maxHeight < childHeight) {
                    maxHeight = childHeight
                }

                // The last row's height is added only here, because a row's height is otherwise
                // added only when the next row begins.
                if (i == getChildCount() - 1) {
                    height += maxHeight
                }

                if (++i >= childCount) {
                    break
                }
            }
            width = maxWidth
        }
        // A positive specified height below the content height caps the result; otherwise,
        // including a specified size of 0, the content height is used.
        setMeasuredDimension(width, if (sizeHeight in 1 until height) sizeHeight else height)

    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val childCount = childCount

        var childTotalWidth = paddingLeft
        // The limits come from the size set after measuring, not from the l, t, r, b arguments.
        val childTotalWidthLimit = width - paddingRight
        var currentTop = paddingTop
        val currentBottomLimit = height - paddingBottom

        if (childCount > 0) {
            var layoutParams: MarginLayoutParams? = null
            var maxHeight = 0
            var i = 0
            while (i < childCount) {
                val child = getChildAt(i)
                val childWidth: Int
                val childHeight: Int
                if (child.layoutParams is MarginLayoutParams) {
                    layoutParams = child.layoutParams as MarginLayoutParams?
                    childWidth = (child.measuredWidth + layoutParams!!.leftMargin + layoutParams.rightMargin)
                    childHeight = (child.measuredHeight + layoutParams.topMargin + layoutParams.bottomMargin)
                } else {
                    layoutParams = null
                    childWidth = child.measuredWidth
                    childHeight = child.measuredHeight
                }
                if (childTotalWidth + childWidth > childTotalWidthLimit) {
                    childTotalWidth = paddingLeft
                    currentTop += maxHeight
                    maxHeight = childHeight
                } else {
                    if (maxHeight < childHeight) {
                        maxHeight = childHeight
                    }
                }
                // Children from this one onward are not laid out in this pass.
                if (currentTop >= currentBottomLimit) {
                    return
                }
                if (layoutParams == null) {
                    child.layout(childTotalWidth, currentTop, (childTotalWidth + childWidth), currentTop + childHeight)
                } else {
                    // The margins are taken off each side so the child sits inside its margin box.
                    child.layout(
                        childTotalWidth + layoutParams.leftMargin,
                        currentTop + layoutParams.topMargin,
                        childTotalWidth + childWidth - layoutParams.rightMargin,
                        currentTop + childHeight - layoutParams.bottomMargin
                    )
                }

                childTotalWidth += childWidth
                i++
            }
        }
    }
}
