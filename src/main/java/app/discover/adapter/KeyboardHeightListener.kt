/*
 * Resizes the activity's content view as the soft keyboard opens and closes by watching global
 * layout passes. The constructor finds the first child of the content frame and registers itself
 * on that child's view tree. The first layout pass records the child's height as the collapsed
 * height. Each later pass compares the window's visible height with the root view's height to
 * choose a new layout height. Call removeListener to unregister.
 */
package app.discover.adapter

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout

class KeyboardHeightListener(mActivity: Activity) : ViewTreeObserver.OnGlobalLayoutListener {

    private var contentParams: FrameLayout.LayoutParams? = null
    private var lastVisibleHeight: Int = 0
    /**
     * Replaced by the content view's height on the first layout pass.
     */
    private var collapsedHeight: Int = DensityUtils.instance.screenHeight()
    private var contentView: View? = null
    private var firstLayout = true
    /**
     * Used only if the system status bar dimension cannot be read in the constructor.
     */
    private var statusBarHeight = DensityUtils.instance.dpToPx(52f)

    init {
        try {
            val resourceId = mActivity.resources.getIdentifier(
                "status_bar_height",
                "dimen",
                "android"
            )
            statusBarHeight = mActivity.resources.getDimensionPixelSize(resourceId)
            val content = mActivity.findViewById<FrameLayout>(android.R.id.content)
            contentView = content?.getChildAt(0)
            contentView?.viewTreeObserver?.addOnGlobalLayoutListener(this)
            contentParams = contentView?.layoutParams as FrameLayout.LayoutParams
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun adjustLayout() {
        val visible = computeVisibleHeight()
        // The requestLayout below fires onGlobalLayout again. Because the visible height is
        // unchanged on that pass, this check makes it a no-op.
        if (visible != lastVisibleHeight) {
            val root = contentView?.rootView
            val rootHeight = root?.height ?: DensityUtils.instance.screenHeight()
            val keyHeight = rootHeight - visible
            // Example: a root height of 2000 and a visible height of 1200 give a keyboard of 800,
            // which is above 500. The content height then becomes 1200 plus the status bar height.
            // A visible height of 1900 gives 100, which restores the collapsed height.
            if (keyHeight > rootHeight / 4) {
                val dif = (rootHeight - keyHeight).let {
                    it + statusBarHeight
                }
                contentParams?.height = dif
            } else { // 恢复默认
                contentParams?.height = collapsedHeight
            }
            contentView?.requestLayout()
            lastVisibleHeight = visible
        }
    }

    private fun computeVisibleHeight(): Int {
        val rect = Rect()
        contentView?.getWindowVisibleDisplayFrame(rect)
        // Height of the window area left visible, which shrinks while the keyboard covers part of
        // the screen.
        return rect.bottom - rect.top
    }

    fun removeListener() {
        contentView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        if (firstLayout) {
            collapsedHeight = contentView?.height ?: DensityUtils.instance.screenHeight()
            firstLayout = false
        }
        adjustLayout()
    }
}
