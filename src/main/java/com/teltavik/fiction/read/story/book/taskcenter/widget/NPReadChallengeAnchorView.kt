/*
 * Shows a challenge counter next to the user's avatar and up to two other avatars. bind stores the
 * start and end values and shows the start value. getCountdownAnimator then returns a fresh
 * integer animator over that range that rewrites the counter, and the caller sets its timing and
 * starts it.
 */
package com.teltavik.fiction.read.story.book.taskcenter.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.teltavik.fiction.read.story.book.nreader.service.AvatarRepository
import com.teltavik.fiction.read.story.book.databinding.NPReadChallengeAnchorBinding

class NPReadChallengeAnchorView(
    context: Context,
    attr: AttributeSet?,
) : ConstraintLayout(context, attr) {
    private val binding = NPReadChallengeAnchorBinding.inflate(LayoutInflater.from(context), this)
    private var currentValue = 0
    private var maxValue = 100

    /**
     * This uses the values from the last bind call, or 0..100 before any bind. Each call builds a
     * new, unstarted animator.
     */
    fun getCountdownAnimator(): Animator {
        val anim = ValueAnimator.ofInt(currentValue, maxValue)
        anim.addUpdateListener {
            binding.tvCount.text = it.animatedValue.toString()
        }
        return anim
    }

    fun bind(currentValue: Int, maxValue: Int) {
        // The user's avatar arrives through a callback, while the other two are fetched directly.
        AvatarRepository.loadUserAvatar {
            binding.avatarMain.setAvatar(it)
        }
        // If fewer than two avatars come back, the views without one keep whatever they showed
        // before.
        val list = AvatarRepository.getAvatars(2)
        list.getOrNull(0)?.let {
            binding.avatarOther1.setAvatar(it)
        }
        list.getOrNull(1)?.let {
            binding.avatarOther2.setAvatar(it)
        }
        this.currentValue = currentValue
        this.maxValue = maxValue
        binding.tvCount.text = currentValue.toString()
    }
}
