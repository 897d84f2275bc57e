/*
 * Provides a floating FrameLayout that the user drags around its parent and that snaps to the
 * nearer side edge on release. It takes every touch for itself and tracks the press in raw screen
 * coordinates. It moves by changing its own left and top margins, and only the vertical position
 * is clamped while dragging. A release without a drag becomes a click on the deepest clickable
 * child under the finger, found by screen hit testing. The snap is a margin animation that is
 * cancelled on the next press and on detach.
 */
package com.teltavik.fiction.read.story.book.audiobook.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import app.discover.adapter.DensityUtils as DimenUtil
import kotlin.math.abs

open class BaseFloatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private val tag = "BaseFloatView"
    private val animationDuration = 250L
    private var animator: ValueAnimator? = null

    private val topLimit = DimenUtil.dpToPx(84f)
    private val bottomMargin = DimenUtil.dpToPx(52.5f)

    private val leftEdgeMargin = DimenUtil.dpToPx(10f)
    private val rightEdgeMargin = DimenUtil.dpToPx(10f)


    /**
     * Set to the snap target on each animateTo call that moves the view; nothing in this class
     * reads them.
     */
    var initX: Int = -1
    var initY: Int = -1
    private var touchSlop: Int
    private var dragging: Boolean = false
    private var downX: Float = 0.toFloat()
    private var downY: Float = 0.toFloat()
    private var lastX: Float = 0.toFloat()
    private var lastY: Float = 0.toFloat()

    /**
     * These private fields shadow View's width and height inside this class. They are set from the
     * first positive size and not updated after that.
     */
    private var width = -1
    private var height = -1

    /**
     * Returns preX unchanged, so horizontal drags are unbounded and edge placement comes only from
     * the snap on release.
     */
    private fun clampX(preX: Int, dx: Int): Int {
        return preX
    }

    // Keeps the view between the top limit and the bottom margin of the parent
    private fun clampY(preY: Int, dy: Int): Int {
        // With density 2 (top limit 168 px, bottom margin 105 px), a parent height of 1000 and a
        // view height of 100, y is held in 168..795.
        val parentHeight = (parent as? View)?.height ?: return preY
        return preY.coerceAtLeast(topLimit)
            .coerceAtMost(parentHeight - bottomMargin - height)
    }

    init {
        isClickable = true
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * Intercepting every event keeps children from receiving touches, which is why clicks are
     * replayed through performClickAt.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?) = true
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return true
        when (event.action) {
            MotionEvent.ACTION_DOWN -> onActionDown(event)
            MotionEvent.ACTION_MOVE -> onActionMove(event)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> onActionUp(event)
        }
        return true
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (height <= 0 && h > 0) height = h
        if (width <= 0 && w > 0) width = w
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the snap animator so it no longer changes the margins of a detached view.
        cancelAnimation()
    }

    private fun onActionDown(event: MotionEvent) {
        // A new press stops any running snap so the drag and the animation do not both move the
        // margins.
        cancelAnimation()
        recordDown(event)
        dragging = false
    }

    private fun recordDown(event: MotionEvent) {
        downX = event.rawX
        downY = event.rawY
        lastX = downX
        lastY = downY
    }

    private fun onActionMove(event: MotionEvent) {
        val currentX = event.rawX
        val currentY = event.rawY
        val dx = currentX - lastX
        val dy = currentY - lastY
        val totalDx = currentX - downX
        val totalDy = currentY - downY
        // Once dragging has started, every move is applied however small; before that, the total
        // distance from the press must pass the slop.
        if (dragging || isBeyondTouchSlop(totalDx.toInt(), totalDy.toInt())) {
            applyDragOffset(
                preX = left + dx.toInt(),
                preY = top + dy.toInt(),
                dx = dx.toInt(),
                dy = dy.toInt()
            )
            dragging = true
        }
        // lastX and lastY update on every move, even below the slop, so the first drag step uses
        // only the motion since the previous event.
        updateLastPosition(event)
    }

    /**
     * Compares squared values: with touchSlop 8, a total move of (5, 6) gives 61, which is not
     * above 64, so this is not yet a drag.
     */
    private fun isBeyondTouchSlop(dx: Int, dy: Int): Boolean {
        return dx * dx + dy * dy > touchSlop * touchSlop
    }

    private fun updateLastPosition(event: MotionEvent) {
        lastX = event.rawX
        lastY = event.rawY
    }

    private fun onActionUp(event: MotionEvent) {
        if (dragging) {
            val parent = parent
            if (parent is View) animateTo(getSnapX(parent), getCurrentTop())
        } else if (event.action == MotionEvent.ACTION_UP) {
            performClickAt(this, event.rawX, event.rawY)
        }
        dragging = false
        resetTouchState()
    }

    private fun getCurrentTop(): Int {
        return top
    }

    private fun getSnapX(parent: View): Int {
        val parentWidth = parent.width
        val centerX = left + width / 2
        // With parent width 1080, view width 200 and left 500, the center 600 is not below 540, so
        // the target is 1080 - 200 - rightEdgeMargin.
        return if (centerX < parentWidth / 2) leftEdgeMargin else parentWidth - width - rightEdgeMargin
    }

    private fun resetTouchState() {
        downX = 0f
        downY = 0f
        lastX = 0f
        lastY = 0f
    }

    private fun performClickAt(view: View, x: Float, y: Float): Boolean {
        // Children are tried first, so the deepest clickable view under the point wins over its
        // ancestors.
        if (view is ViewGroup) {
            for (i in 0..view.childCount) {
                if (performClickAt(view.getChildAt(i), x, y)) {
                    return true
                }
            }
        }
        if (hitTest(view, x, y) && view.isClickable) {
            view.performClick()
            return true
        }
        return false
    }

    private fun hitTest(v: View?, x: Float, y: Float): Boolean {
        if (v == null) {
            return false
        }

        // Screen coordinates match the event's rawX and rawY. The extent comes from the measured
        // size, with edges inclusive.
        val location = IntArray(2)
        v.getLocationOnScreen(location)

        val viewX = location[0]
        val viewY = location[1]
        val right = viewX + v.measuredWidth
        val bottom = viewY + v.measuredHeight
        val inView = x >= viewX && x <= right && y >= viewY && y <= bottom
        return inView
    }

    private fun applyDragOffset(preX: Int, preY: Int, dx: Int, dy: Int) {
        val currentX = left
        val currentY = top
        if (dx != 0) {
            val nextX = clampX(preX, dx)
            offsetLeftMargin(this, nextX - currentX)
        }
        if (dy != 0) {
            val nextY = clampY(preY, dy)
            offsetTopMargin(this, nextY - currentY)
        }
    }

    private fun animateTo(nextX: Int, nextY: Int) {
        val currentX = left
        val currentY = top
        val dx = nextX - currentX
        val dy = nextY - currentY
        if (dx == 0 && dy == 0) return
        initX = nextX
        initY = nextY
        // Duration scales with distance over half the parent width: with a parent of 1080 and dx
        // 270, 250 * 270 / 540 = 125 ms, capped at 250.
        val durationByParentWidth =
            animationDuration * abs(dx) / (((parent as? View)?.width ?: 0) / 2)
        // Only X is animated, since onActionUp passes the current top as nextY.
        ValueAnimator.ofInt(currentX, nextX)
            .setDuration(
                durationByParentWidth
                    .coerceAtMost(animationDuration)
                    .coerceAtLeast(0)
            )
            .apply { addUpdateListener(::onAnimatorUpdate) }
            .also { animator = it }
            .start()
    }

    private fun onAnimatorUpdate(valueAnimator: ValueAnimator) {
        offsetLeftMargin(
            this,
            valueAnimator.animatedValue as Int - left
        )
    }

    private fun offsetTopMargin(view: View, offset: Int) {
        // Movement only works when the parent supplies MarginLayoutParams; otherwise the offset is
        // dropped.
        val lp = (view.layoutParams as? MarginLayoutParams) ?: return
        lp.topMargin += offset
        // Reassigning layoutParams requests a new layout so the margin change takes effect.
        view.layoutParams = lp
    }

    private fun offsetLeftMargin(view: View, offset: Int) {
        val lp = (view.layoutParams as? MarginLayoutParams) ?: return
        lp.leftMargin += offset
        view.layoutParams = lp
    }

    private fun cancelAnimation() {
        animator?.cancel()
    }
}
