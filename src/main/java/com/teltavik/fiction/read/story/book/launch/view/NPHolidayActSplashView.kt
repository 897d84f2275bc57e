/*
 * Shows a full-screen holiday-campaign splash, loading its background and title images from
 * HolidayActManager.currentSplash and coloring the skip badge with the campaign's main color.
 * Callers can first ask isSplashCached, then call show with a callback. That callback runs at most
 * once: on a skip tap, or when the countdown reaches 1. A tap on the main area drops the callback,
 * finishes the host activity and opens the home screen at the festival target. All three paths
 * share and clear the countdown job and the stored callback.
 */
package com.teltavik.fiction.read.story.book.launch.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import app.discover.adapter.PageNavigator
import com.teltavik.fiction.read.story.book.common.base.utils.ClickUtils
import com.teltavik.fiction.read.story.book.common.base.views.extensions.KJFlowScope
import com.teltavik.fiction.read.story.book.common.base.views.extensions.ViewExtensions
import com.teltavik.fiction.read.story.book.common.utils.DrawableUtils
import com.teltavik.fiction.read.story.book.nreader.service.HolidayActManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.discover.adapter.ImageLoader
import app.discover.adapter.AppContextHolder as AppContext
import com.teltavik.fiction.read.story.book.databinding.LaunchSplashViewBinding
import java.util.concurrent.CancellationException

class NPHolidayActSplashView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        // Reports whether the splash background is already in the image cache
        fun isSplashCached(callback: (Boolean) -> Unit) {
            val info = HolidayActManager.currentSplash
            // A missing or inactive campaign answers false without asking the loader.
            if (info == null || !info.isActive()) {
                callback(false)
                return
            }

            ImageLoader.with(AppContext.context)
                .load(info.bgUrl)
                .onlyRetrieveFromCache(true)
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(r: Drawable, t: Transition<in Drawable>?) = callback(true)
                    override fun onLoadFailed(e: Drawable?) = callback(false)
                    override fun onLoadCleared(p: Drawable?) = Unit
                })
        }
    }
    /**
     * The running countdown. Skip, main click and each new show cancel it, so only one countdown
     * ever writes the text.
     */
    private var countdownJob: Job? = null
    /**
     * The caller's continuation. It is nulled around its single call, so later triggers find
     * nothing to run.
     */
    private var callback: (() -> Unit)? = null

    private val binding = LaunchSplashViewBinding.inflate(LayoutInflater.from(context), this, true)


    init {
        setupViews()
    }

    private fun setupViews() {
        ViewExtensions.loadImage(binding.ivBg, HolidayActManager.currentSplash?.bgUrl)
        ViewExtensions.loadImage(binding.ivTitle, HolidayActManager.currentSplash?.titleUrl)

        // Color.parseColor throws IllegalArgumentException if mainColor is not a valid color
        // string.
        binding.vSkipBg.background = DrawableUtils.createRoundDrawable(Color.parseColor(HolidayActManager.mainColor), 30)

        // Matches the first value the countdown emits.
        binding.tvCountdown.text = "${3}"

        binding.tvCountdown.setOnClickListener { onSkipClick(it) }
        binding.vClickArea.setOnClickListener { onMainClick(it) }
    }

    private fun onSkipClick(v: View) {
        HolidayActManager.trackClick("splash", "skip")
        // Cancelling first stops onEach from auto-firing after the skip. Copying and clearing the
        // callback before invoking it stops a second call.
        countdownJob?.cancel()
        countdownJob = null
        val cb = callback
        callback = null
        cb?.invoke()
    }

    private fun onMainClick(v: View) {
        // Taps within 1000 ms of the last are ignored, so home is not opened twice.
        if (ClickUtils.isFastClick(1000L, v)) return

        HolidayActManager.trackClick("splash", "click")
        countdownJob?.cancel()
        countdownJob = null
        // Cleared without being called: the caller's usual next step never runs, and this path
        // navigates on its own.
        callback = null

        ViewExtensions.findActivity(this)?.finish()
        PageNavigator.startHomeActivity(
            context, Bundle().apply {
                putString("EXTRA_NAVIGATION_TARGET", "festival_act")
                putString("source", "local_launch_splash")
            }
        )
    }

    fun show(callback: () -> Unit) {
        HolidayActManager.trackShow("splash")
        this.callback = callback
        // The callback is stored and the show tracked even with no activity. Then no countdown
        // starts, and only a skip tap can run the callback.
        val activity = ViewExtensions.findActivity(this) ?: return

        countdownJob?.cancel()
        countdownJob = null

        val scope = KJFlowScope(activity, Lifecycle.Event.ON_DESTROY)
        countdownJob = flow {
            // Emits 3, 2, 1, 0 one second apart, computed on Dispatchers.Default.
            for (i in 3 downTo 0) {
                emit(i)
                delay(1000)
            }
        }.flowOn(Dispatchers.Default)
            .catch { e ->
                if (e !is CancellationException) {
                    // Any error other than cancellation ends the countdown showing 0.
                    binding.tvCountdown.text = "0"
                }
            }.onEach {
                binding.tvCountdown.text = "$it"
                // Fires at 1, not 0. Since 3 is emitted at once, the callback runs about 2 seconds
                // after show. The null check stops a second call at 0 or after a skip.
                if (it <= 1  && this@NPHolidayActSplashView.callback != null) {
                    HolidayActManager.trackClick("splash", "auto")
                    this@NPHolidayActSplashView.callback?.invoke()
                    this@NPHolidayActSplashView.callback = null
                }
            }.flowOn(Dispatchers.Main)
            .launchIn(scope)

    }
}
