/*
 * Shows one reward slot of the wheel, with its amount text from the reward count and a dimmed look
 * for one reward state.
 */
package com.teltavik.fiction.read.story.book.taskcenter.widget

import app.discover.adapter.AppContextHolder as AppContext
import com.teltavik.fiction.read.story.book.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.teltavik.fiction.read.story.book.npurchase.model.NPWheelActRewardItem
import com.teltavik.fiction.read.story.book.databinding.NPActWheelItemBinding

class NPActWheelItemView(
    context: Context,
    attr: AttributeSet?,
) : ConstraintLayout(context, attr) {
    private val binding = NPActWheelItemBinding.inflate(LayoutInflater.from(context), this, true)

    fun bind(item: NPWheelActRewardItem) {
        binding.tvAmount.text = AppContext.getContext().getString(R.string.wheel_reward_amount, item.count)
        // State 200 dims the whole cell to 40% opacity, and every other state sets it back to full
        // opacity, so a rebound cell never keeps an old dim.
        if (item.state == 200) {
            binding.root.alpha = 0.4f
        } else {
            binding.root.alpha = 1.0f
        }
    }
}
