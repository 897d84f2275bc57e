/*
 * Shows a wheel-activity splash with a skip countdown from 3 to 0, then hands control back through
 * a one-shot callback. startCountdown stores the callback and runs a coroutine flow tied to the
 * host activity's destroy event. Each tick updates the skip label, and the callback fires when the
 * count reaches 1. Skip and purchase clicks cancel the flow and clear the callback. Skip invokes
 * the callback; purchase drops it, finishes the activity and opens the home screen with a purchase
 * target.
 */
package com.teltavik.fiction.read.story.book.launch.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import app.discover.adapter.PageNavigator
import com.teltavik.fiction.read.story.book.common.base.utils.ClickUtils
import com.teltavik.fiction.read.story.book.common.base.views.extensions.KJFlowScope
import com.teltavik.fiction.read.story.book.common.base.views.extensions.findFragmentActivity
import com.teltavik.fiction.read.story.book.nreader.service.WheelActService
import app.discover.adapter.AppContextHolder as AppContext
import com.teltavik.fiction.read.story.book.databinding.NpWheelActSplashViewBinding
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import com.teltavik.fiction.read.story.book.R

class NPWheelActSplashView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = NpWheelActSplashViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * One-shot continuation, set to null before or right after it runs so skip and the countdown
     * can't both invoke it.
     */
    private var callback: (() -> Unit)? = null
    /**
     * Running countdown; cancelled by either button and before a new countdown starts.
     */
    private var job: Job? = null

    companion object {
        fun isSplashReady(): Boolean {
            // False when there is no splash config or it is inactive.
            return WheelActService.getWheelActSplash()?.isActive == true
        }
    }

    init {
        initViews()
    }

    private fun initViews() {
        // Shows 3 before the countdown starts, matching the flow's first value.
        binding.tvSkip.text = AppContext.get().getString(R.string.launch_skip_countdown, 3)
        binding.tvSkip.setOnClickListener(::onSkipClicked)
        binding.vBackground.setBackgroundResource(
            if (WheelActService.useAltBackground()) {
                R.drawable.bg_wheel_act_splash_alt
            } else {
                R.drawable.bg_wheel_act_splash
            }
        )
        binding.btnGo.setOnClickListener(::onPurchaseClicked)
    }

    private fun onSkipClicked(view: View) {
        job?.cancel()
        job = null
        // Copied and cleared before invoking, so a later countdown tick sees null.
        val pending = callback
        callback = null
        pending?.invoke()
        WheelActService.trackEvent("launch", "skip")
    }

    private fun onPurchaseClicked(view: View) {
        // Ignores a second tap within 1000 ms, so the home screen is not opened twice.
        if (ClickUtils.isFastClick(1000L, view)) {
            return
        }
        job?.cancel()
        job = null
        // Dropped without invoking, because opening home replaces the normal continuation.
        callback = null
        val ovaFragmentActivity = findFragmentActivity()
        ovaFragmentActivity?.finish()
        val bundle = Bundle()
        bundle.putString("EXTRA_NAVIGATION_TARGET", "purchase_act")
        bundle.putString("source", "local_launch_splash")
        PageNavigator.startHomeActivity(context, bundle)
        WheelActService.trackEvent("launch", "click")
    }

    fun startCountdown(callback: () -> Unit) {
        WheelActService.trackShow("launch")
        this.callback = callback
        val ovaFragmentActivity = findFragmentActivity()
        // Without a fragment activity no countdown runs, and the callback stays stored until skip
        // is tapped.
        if (ovaFragmentActivity != null) {
            job?.cancel()
            job = null
            // Tied to ON_DESTROY, so the flow is cancelled when the activity is destroyed.
            val scope = KJFlowScope(ovaFragmentActivity, Lifecycle.Event.ON_DESTROY)
            // Emits 3, 2, 1, 0 with one second between values
            job = flow {
                for (second in 3 downTo 0) {
                    emit(second)
                    delay(1000L)
                }
            }
                .flowOn(Dispatchers.Default)
                .onCompletion { throwable ->
                    if (throwable is CancellationException) {
                        // Cancelled runs from skip, purchase or destroy leave the label unchanged;
                        // only a finished countdown shows 0.
                        return@onCompletion
                    }
                    binding.tvSkip.text = AppContext.get().getString(R.string.launch_skip_countdown, 0)
                }
                .onEach { second ->
                    binding.tvSkip.text = AppContext.get().getString(R.string.launch_skip_countdown, second)
                    // Values 3, 2 and 1 arrive at 0, 1 and 2 seconds, so the callback runs about 2
                    // seconds in; the null check stops it firing again at 0.
                    if (second <= 1 && this@NPWheelActSplashView.callback != null) {
                        WheelActService.trackEvent("launch", "auto")
                        this@NPWheelActSplashView.callback?.invoke()
                        this@NPWheelActSplashView.callback = null
                    }
                }
                .flowOn(Dispatchers.Main)
                .launchIn(scope)
        }
    }
}
