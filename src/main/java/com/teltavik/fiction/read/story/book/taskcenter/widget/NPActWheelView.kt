/*
 * Drives a five-slot reward wheel. bindRewards fills the slots and their highlights and stores the
 * callback, and a tap on the panel reports 0 through it. The caller then passes the draw result to
 * onDrawResult, which finds the slot and runs a chain of steps: a scale pulse, then a decelerating
 * spin while the panel background flashes, then the selection marker is placed. After that,
 * onSpinFinished shows the reward dialog and reports 1. selectedIndex and pendingReward carry the
 * result from onDrawResult to the end of the spin, and panelLight caches the background state so
 * redundant image swaps are skipped.
 */
package com.teltavik.fiction.read.story.book.taskcenter.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.teltavik.fiction.read.story.book.common.base.utils.ClickUtils
import com.teltavik.fiction.read.story.book.common.base.views.extensions.findActivity
import com.teltavik.fiction.read.story.book.common.base.views.extensions.postDelayedAction
import com.teltavik.fiction.read.story.book.npurchase.model.NPWheelActDrawResult
import com.teltavik.fiction.read.story.book.npurchase.model.NPWheelActRewardItem
import com.teltavik.fiction.read.story.book.nreader.service.ReaderService
import com.teltavik.fiction.read.story.book.taskcenter.dialog.NPStarRewardDialog
import com.teltavik.fiction.read.story.book.databinding.NPActWheelBinding
import com.teltavik.fiction.read.story.book.R

class NPActWheelView(
    context: Context,
    attr: AttributeSet?,
) : ConstraintLayout(context, attr) {
    private val binding = NPActWheelBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * All timings are multiples of this 34 ms step. For example, the scale pulse lasts 15 × 34 =
     * 510 ms and the spin lasts 115 × 34 = 3910 ms.
     */
    private val timeUnit = 34L

    /**
     * The order item1..item5 matches the index of the reward list passed to bindRewards.
     */
    private val mDrawItems: List<NPActWheelItemView> by lazy {
        listOf(
            binding.item1,
            binding.item2,
            binding.item3,
            binding.item4,
            binding.item5
        )
    }

    /**
     * Highlight i belongs to slot i, and it is shown for rewards whose state is 200.
     */
    private val mDrawSelectHighlight: List<AppCompatImageView> by lazy {
        listOf(
            binding.ivHighlight1,
            binding.ivHighlight2,
            binding.ivHighlight3,
            binding.ivHighlight4,
            binding.ivHighlight5
        )
    }

    /**
     * Receives 0 when the panel is tapped and 1 once a spin, with its dialog if any, has finished.
     */
    private var callback: ((Int) -> Unit)? = null

    private var selectedIndex: Int = 0

    private var pendingReward: NPWheelActRewardItem? = null

    private var panelLight = false


    init {
        binding.wheelPanel.setOnClickListener {
            // Taps that ClickUtils.isFastClick flags for the 1000 window are dropped, so rapid
            // taps do not request several draws.
            if (ClickUtils.isFastClick(1000, it)) return@setOnClickListener
            callback?.invoke(0)
        }
    }

    /**
     * Restores the panel and marker to their look before a spin. selectedIndex and callback are
     * left as they are.
     */
    fun reset() {
        setPanelBackground(false)
        binding.wheelPanel.rotation = 0f
        binding.ivSelected.visibility = INVISIBLE
    }

    /**
     * Only the first five rewards reach a view, because getOrNull skips any extra ones. A null
     * list leaves the slots untouched but still updates the count and the callback.
     */
    fun bindRewards(count: Int, list: List<NPWheelActRewardItem>?, callback: (Int) -> Unit) {
        binding.tvDrawCount.text = count.toString()
        list?.forEachIndexed { index, item ->
            if (item.state == 200) {
                mDrawSelectHighlight.getOrNull(index)?.visibility = VISIBLE
            } else {
                mDrawSelectHighlight.getOrNull(index)?.visibility = GONE
            }
            mDrawItems.getOrNull(index)?.bind(item)
        }
        this.callback = callback
    }


    /**
     * The reward is looked up in ReaderService.getWheelAct() rather than in the bound list. If
     * that returns null, nothing animates and the callback is never invoked.
     */
    fun onDrawResult(reward: NPWheelActDrawResult) {
        val list = ReaderService.getWheelAct()?.rewards ?: return
        val index = list.indexOfFirst {
            it.id == reward.id
        }
        // An unknown id gives -1, which becomes slot 0. The wheel still stops on slot 0, but
        // pendingReward is null, so no dialog appears.
        selectedIndex = index.coerceAtLeast(0)
        pendingReward = list.firstOrNull { it.id == reward.id }
        // This writes the drawn amount into the shared reward item, and the dialog later shows
        // that count.
        pendingReward?.count = reward.rewardCount
        playScaleAnimation()
    }

    private fun playScaleAnimation() {
        // The panel dips to 0.9, overshoots to 1.2 and settles at 1. The spin only starts when
        // this set ends.
        val scaleX = ObjectAnimator.ofFloat(binding.wheelPanel, "scaleX", 1f, 0.9f, 1.2f, 1f)
        val scaleY = ObjectAnimator.ofFloat(binding.wheelPanel, "scaleY", 1f, 0.9f, 1.2f, 1f)
        val animatorSet = AnimatorSet()
        animatorSet.duration = 15 * timeUnit
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.playTogether(
            scaleX,
            scaleY
        )
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                startSpinAnimation()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animatorSet.start()
    }


    private fun startSpinAnimation() {
        // The values 1..14 spread over 98 steps after a 340 ms delay give 13 light/dark toggles.
        // It finishes at 3672 ms, before the spin ends at 4352 ms.
        val wheelColorAnimator = ValueAnimator.ofInt(1, 14)
        wheelColorAnimator.startDelay = 10 * timeUnit
        wheelColorAnimator.duration = 98 * timeUnit
        wheelColorAnimator.interpolator = LinearInterpolator()
        wheelColorAnimator.addUpdateListener {
            updatePanelBackground(it)
        }
        wheelColorAnimator.start()
        // Five slots of 72 degrees each; five full turns before stopping at the slot centre
        val targetRotation = 36f + selectedIndex * 72f
        // For example, selectedIndex 2 gives 36 + 144 = 180°, so the panel ends at 1800 + 180 =
        // 1980°.
        val spin = ObjectAnimator.ofFloat(binding.wheelPanel, "rotation", 0f, 5 * 360f + targetRotation)
        spin.startDelay = 13 * timeUnit
        spin.duration = 115 * timeUnit
        spin.interpolator = DecelerateInterpolator()
        spin.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // The marker is placed before the dialog opens so that it is already visible
                // behind it.
                alignHighlight()
                onSpinFinished()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        spin.start()
    }

    private fun updatePanelBackground(it: ValueAnimator) {
        // Odd values show the lit background. The final value, 14, leaves the panel dark.
        val value = it.animatedValue as Int
        setPanelBackground(value % 2 == 1)
    }


    /**
     * The marker turns about its bottom-left corner by index × 72° with no 36° offset, so index 3
     * gives 216°.
     */
    private fun alignHighlight() {
        val targetRotation = 0f + selectedIndex * 72f
        binding.ivSelected.pivotX = 0f
        binding.ivSelected.pivotY = binding.ivSelected.height.toFloat()
        binding.ivSelected.rotation = targetRotation
        binding.ivSelected.visibility = VISIBLE
    }

    private fun onSpinFinished() {
        val item = pendingReward ?: run {
            callback?.invoke(1)
            return
        }
        // Clearing the reward first means a second completion cannot show the same dialog twice.
        pendingReward = null
        val activity = this.findActivity()
        // The dialog needs a host activity. Without one, only the delayed callback fires.
        if (activity != null) {
            NPStarRewardDialog.LAUNCHER.show(activity.supportFragmentManager, item.count)
        }
        // Reports 1 about 408 ms after the spin ends, whether or not the dialog was shown.
        this.postDelayedAction(12 * timeUnit) {
            callback?.invoke(1)
        }
    }

    private fun setPanelBackground(light: Boolean) {
        // The image is only replaced when the state changes, because this runs on every frame of
        // the flashing animator.
        if (panelLight != light) {
            if (light) {
                binding.ivPanelBg.setImageResource(R.drawable.bg_wheel_panel_on)
            } else {
                binding.ivPanelBg.setImageResource(R.drawable.bg_wheel_panel_off)
            }
            panelLight = light
        }
    }
}
