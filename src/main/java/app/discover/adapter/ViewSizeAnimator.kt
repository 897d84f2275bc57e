/*
 * Animates a view's height or width between 0 and a given size over 150 ms by rewriting its layout
 * params on each frame; expand shows the view first and collapse hides it at the end.
 */
package app.discover.adapter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.widget.LinearLayout

/**
 * 属性动画辅助类（可复用）
 * 支持控件从隐藏到展开/收起的高度、宽度动画
 */
object ViewSizeAnimator {

    /**
     * 展开控件（高度或宽度从 0 -> fullSize）
     */
    fun expand(fullSize: Int, target: View?, isHeight: Boolean) {
        // The view is made visible before the first frame, so the growing size is drawn.
        target?.visibility = View.VISIBLE

        val anim = createSizeAnimator(target, 0, fullSize, isHeight)
        anim.duration = 150
        anim.start()
    }

    /**
     * 收起控件（高度或宽度从 fullSize -> 0）
     */
    fun collapse(fullSize: Int, target: View?, isHeight: Boolean) {
        val anim = createSizeAnimator(target, fullSize, 0, isHeight)
        anim.duration = 150
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The view becomes GONE only after the last frame, so it stays visible while
                // shrinking.
                target?.visibility = View.GONE
            }
        })
        anim.start()
    }

    /**
     * 创建动画器（内部复用）
     */
    private fun createSizeAnimator(
        target: View?,
        start: Int,
        end: Int,
        isHeight: Boolean
    ): ValueAnimator {
        val anim = ValueAnimator.ofInt(start, end)
        anim.addUpdateListener {
            val value = it.animatedValue as Int
            if (target != null) {
                // The target must sit in a LinearLayout, or this cast throws.
                val layoutParams = target.layoutParams as LinearLayout.LayoutParams
                if (isHeight) layoutParams.height = value else layoutParams.width = value
                target.layoutParams = layoutParams
            }
        }
        return anim
    }
}
