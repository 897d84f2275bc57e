/*
 * Shows one reading-challenge level, switching between a completed label and remaining/target text
 * and between two colour schemes. bindLevel decides which views and colours appear and whether the
 * pulse view is visible. startPulse runs a one-second fade-and-grow on the pulse view, and the
 * listener posts a restart one second after each end. This gives a loop that lasts until stopPulse
 * removes the pending restart and cancels the set. animatorSet is the state they share: the
 * runnable restarts whatever it holds, and stopPulse clears it.
 */
package com.teltavik.fiction.read.story.book.taskcenter.widget

import app.discover.adapter.AppContextHolder as AppContext
import com.teltavik.fiction.read.story.book.R
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import com.teltavik.fiction.read.story.book.common.utils.DrawableUtils
import com.teltavik.fiction.read.story.book.databinding.NPReadChallengeLevelBinding

class NPReadChallengeLevelView(
    context: Context,
    attr: AttributeSet?,
) : FrameLayout(context, attr) {
    private val binding = NPReadChallengeLevelBinding.inflate(LayoutInflater.from(context), this)
    /**
     * This holds the set started last, so pulseRunnable can replay it and stopPulse can cancel it.
     */
    private var animatorSet: AnimatorSet? = null
    fun bindLevel(progress: Int, remaining: Int, target: Int) {
        // The remaining and target texts are only rewritten while the level is not complete.
        val completed = remaining <= 0
        if (completed) {
            binding.tvCompleted.visibility = VISIBLE
            binding.layoutProgress.visibility = GONE
        } else {
            binding.tvCompleted.visibility = GONE
            binding.tvRemaining.text = AppContext.getContext().getString(R.string.read_challenge_remaining, remaining)
            binding.tvTarget.text = AppContext.getContext().getString(R.string.read_challenge_target, target)
            binding.layoutProgress.visibility = VISIBLE
        }
        // This is separate from completion. For example, progress 0 with remaining 5 shows the
        // progress texts in the white-on-pink scheme with the pulse visible.
        val triggered = progress <= 0
        if (triggered) {
            binding.tvCompleted.setTextColor(Color.WHITE)
            binding.tvRemaining.setTextColor(Color.parseColor("#FF3789"))
            binding.tvRemaining.background = DrawableUtils.createRoundDrawable(Color.WHITE, 11)
            binding.tvTarget.setTextColor(Color.WHITE)
        } else {
            val pinkColor = Color.parseColor("#FF00D9")
            binding.tvCompleted.setTextColor(pinkColor)
            binding.tvRemaining.setTextColor(Color.WHITE)
            binding.tvRemaining.background = DrawableUtils.createRoundDrawable(pinkColor, 11)
            binding.tvTarget.setTextColor(pinkColor)
        }
        // Only this triggered case makes the pulse view visible, and startPulse depends on that.
        if (triggered) {
            binding.viewPulse.visibility = VISIBLE
            binding.layoutLevel.setBackgroundResource(R.drawable.bg_challenge_level_highlight)
        } else {
            binding.viewPulse.visibility = GONE
            binding.layoutLevel.setBackgroundResource(R.drawable.bg_challenge_level_normal)
        }
    }

    fun startPulse() {
        // startPulse does nothing unless bindLevel left the pulse view visible.
        if (binding.viewPulse.visibility != VISIBLE) {
            return
        }
        // The pulse view fades from 0.2 to transparent while growing. With four scale values over
        // a linear 1000 ms, it reaches full size at about 667 ms and holds there for the rest.
        val alpha = ObjectAnimator.ofFloat(
            binding.viewPulse, "alpha", 0.2f, 0.0f
        )
        val scaleX = ObjectAnimator.ofFloat(
            binding.viewPulse, "scaleX", 0.778f, 0.889f, 1f, 1f
        )
        val scaleY = ObjectAnimator.ofFloat(
            binding.viewPulse, "scaleY", 0.778f, 0.889f, 1f, 1f
        )
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(
            alpha,
            scaleX,
            scaleY
        )
        animatorSet.duration = 1000
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.addListener(animationListener)
        animatorSet.start()
        this@NPReadChallengeLevelView.animatorSet = animatorSet
    }

    fun stopPulse() {
        // The pending restart is removed first so that a restart already queued cannot bring back
        // a stopped pulse.
        binding.viewPulse?.removeCallbacks(pulseRunnable)
        // Cancelling an Animator also calls onAnimationEnd, which queues pulseRunnable again.
        // Setting the field to null on the next line turns that queued run into a no-op.
        animatorSet?.cancel()
        animatorSet = null
    }

    /**
     * The field is read when the runnable runs, not when it is posted, so a null set left by
     * stopPulse stops the loop.
     */
    private val pulseRunnable = Runnable {
        animatorSet?.start()
    }
    private val animationListener = object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {
            // The one-second pause after each one-second run gives a two-second pulse cycle.
            binding.viewPulse?.postDelayed(pulseRunnable, 1000)
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }
}
