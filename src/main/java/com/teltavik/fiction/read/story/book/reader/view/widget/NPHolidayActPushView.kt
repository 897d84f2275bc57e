/*
 * Shows a banner for a holiday reading task that slides in at the top of a given parent, counts
 * down three seconds and then leaves. show loads images, colours and tips from HolidayActManager's
 * current act, adds the view below the status bar, starts the countdown, plays the in-animation
 * and logs a show event. A tap inside the container opens the holiday activity page, and an upward
 * swipe or the end of the countdown also ends the banner. Each of these logs a click event with
 * its own action and calls animateOut. animateOut plays the out-animation, and dismiss then
 * removes the view, runs the dismiss callback and cancels the countdown. The taskType and
 * trackingIds set in show feed every tracking event.
 */
package com.teltavik.fiction.read.story.book.reader.view.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.fiction.read.story.book.common.base.views.extensions.bindText
import com.teltavik.fiction.read.story.book.common.base.views.extensions.loadUrl
import com.teltavik.fiction.read.story.book.npurchase.model.NPHolidayActReadTask
import com.teltavik.fiction.read.story.book.nreader.service.HolidayActManager
import com.teltavik.fiction.read.story.book.taskcenter.NPHolidayActActivity
import app.discover.adapter.AppContextHolder as AppContext
import com.teltavik.fiction.read.story.book.databinding.ViewHolidayActPushBinding
import kotlinx.coroutines.Job
import com.teltavik.fiction.read.story.book.R
import app.discover.adapter.ScreenEventTracker

class NPHolidayActPushView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = ViewHolidayActPushBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Lazy, so the animations load only when first shown or dismissed.
     */
    private val topInAnim = lazy { AnimationUtils.loadAnimation(context, R.anim.top_in) }
    private val topOutAnim = lazy { AnimationUtils.loadAnimation(context, R.anim.top_out) }
    /**
     * Book id and chapter id for tracking; (0, 0) when show gets null.
     */
    private var trackingIds: Pair<Int, Int> = Pair(0, 0)
    private val countdownSeconds = 3
    private var countdownJob: Job? = null
    private var dismissAction: (() -> Unit)? = null
    private var downX = 0f
    private var downY = 0f
    private var taskType: Int = 0 // 0,new.  1,read30.  2,read90.  3,read180

    private val topInAnimation: Animation
        get() = topInAnim.value
    private val topOutAnimation: Animation
        get() = topOutAnim.value

    /**
     * Any taskType outside 1 to 3 maps to "new"; for example 2 gives "read90".
     */
    private val task: String
        get() = when (taskType) {
            1 -> "read30"
            2 -> "read90"
            3 -> "read180"
            else -> "new"
        }


    /**
     * Skipped when the context is not an Activity or the status bar height is not positive.
     * Otherwise the height is added to the container's existing top margin.
     */
    private fun applyStatusBarMargin() {
        val act = context as? Activity ?: return
        val statusBarHeight = ImmersionBar.getStatusBarHeight(act)
        if (statusBarHeight <= 0) return
        val layoutParams = binding.clContainer.layoutParams as? LayoutParams
        layoutParams?.topMargin = (layoutParams?.topMargin ?: 0) + statusBarHeight
    }

    private fun onBannerClicked() {
        trackClick("click")
        // Any positive taskType opens the page with "read", and 0 opens it with "new".
        val from = if (taskType > 0) "read" else "new"
        NPHolidayActActivity.start(context, "inapp", from)
        animateOut()
    }

    /**
     * Uses screen coordinates because onTouchEvent compares them with rawX and rawY.
     */
    private fun getRectOnScreen(view: View): RectF {
        val loc = IntArray(2)
        view.getLocationOnScreen(loc)
        return RectF(
            loc[0].toFloat(),
            loc[1].toFloat(),
            (loc[0] + view.width).toFloat(),
            (loc[1] + view.height).toFloat()
        )
    }

    private fun trackClick(action: String) {
        // The type is 2 once the user has joined the activity, otherwise 1.
        val params = mapOf(
            "task" to task,
            "type" to if (HolidayActManager.isJoined()) 2 else 1,
            "bookid" to trackingIds.first,
            "chapterid" to trackingIds.second,
            "action" to action
        )
        ScreenEventTracker.logEvent("newyear_event_inapp_push_click", params)
    }

    private fun trackShow() {
        val params = mapOf(
            "task" to task,
            "type" to if (HolidayActManager.isJoined()) 2 else 1,
            "bookid" to trackingIds.first,
            "chapterid" to trackingIds.second
        )
        ScreenEventTracker.logEvent("newyear_event_inapp_push_show", params)
    }

    private fun startCountdown(seconds: Int) {
        // Without a LifecycleOwner context no countdown runs, and the banner stays until tapped or
        // swiped.
        val owner = context as? LifecycleOwner ?: return
        // Any earlier countdown is cancelled so that only one job updates the text.
        countdownJob?.cancel()
        countdownJob = HolidayActManager.startCountdown(
            owner,
            seconds,
            { remaining ->
                binding.tvCountdown.text = remaining.toString()
            },
            {
                countdownJob?.cancel()
                countdownJob = null
                trackClick("auto")
                animateOut()
            }
        )
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Consumes every event. A release within touch slop on both axes counts as a tap, which
        // opens the page only inside the container. Example: with a slop of 24, a press at y 300
        // released at y 250 moves 50 upward, so the banner is dismissed as "up". Downward swipes
        // do nothing.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
            }
            MotionEvent.ACTION_UP -> {
                val slop = android.view.ViewConfiguration.get(context).scaledTouchSlop
                val dx = kotlin.math.abs(event.rawX - downX)
                val dy = kotlin.math.abs(event.rawY - downY)
                if (dx <= slop && dy <= slop) {
                    if (getRectOnScreen(binding.clContainer).contains(event.rawX, event.rawY)) {
                        onBannerClicked()
                        return true
                    }
                    return true
                }
                if (event.rawY < downY) {
                    trackClick("up")
                    animateOut()
                    return true
                }
            }
        }
        return true
    }

    fun setDismissAction(action: () -> Unit) {
        dismissAction = action
    }

    fun animateOut() {
        // Returns once the view is detached, so later triggers do not replay the animation.
        if (!isAttachedToWindow) return
        setOnClickListener(null)
        topOutAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                dismiss()
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        startAnimation(topOutAnimation)
    }

    fun dismiss() {
        // Removal happens only while attached, but the callback and the countdown cancel run on
        // every call.
        if (isAttachedToWindow) {
            (parent as? ViewGroup)?.removeView(this)
        }
        dismissAction?.invoke()
        countdownJob?.cancel()
        countdownJob = null
    }

    fun show(parentView: ViewGroup, task: NPHolidayActReadTask, type: Int, ids: Pair<Int, Int>?) {
        // Returns while the banner is attached, so it cannot be added twice.
        if (isAttachedToWindow) return

        val act = HolidayActManager.currentAct()
        val banner = act?.resources()
        binding.ivBg.loadUrl(banner?.backgroundUrl())
        binding.ivIcon.loadUrl( banner?.iconUrl())
        // Falls back to "#333333" when the act or its resources are null.
        val textColor = banner?.textColor() ?: "#333333"
        binding.tvTitle.setTextColor(Color.parseColor(textColor))
        binding.ivArrow.setColorFilter(Color.parseColor(textColor))
        trackingIds = ids ?: Pair(0, 0)
        taskType = type

        // Full width and content height; the status bar margin goes on the inner container, not on
        // this view.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        applyStatusBarMargin()

        parentView.addView(this)

        // Shows 3 at once, before the first tick updates it.
        binding.tvCountdown.text = countdownSeconds.toString()
        binding.tvTitle.text = AppContext.get().getString(R.string.holiday_push_title,task.readMinutes())
        // Joined users and taskType 3 or above get finalTips; everyone else gets tips.
        if (HolidayActManager.isJoined() || taskType>=3) {
            binding.tvTips.bindText( banner?.finalTips())
        }else{
            binding.tvTips.bindText( banner?.tips())
        }
        // The countdown, the in-animation and the show event all start after the view has been
        // added to the parent.
        startCountdown(countdownSeconds)
        startAnimation(topInAnimation)
        trackShow()
    }
}
