/*
 * Shows a launch splash for a purchase promotion, filling the title image, max-discount text and
 * skip label from PurchaseActManager. start stores a finish callback and runs a countdown that
 * ends with the hosting activity's ON_DESTROY event, rewriting the skip label every second.
 * Tapping skip ends the countdown and runs the callback. Tapping anywhere else finishes the
 * activity and opens home aimed at the purchase page, dropping the callback. Each path reports a
 * launch event through trackRechargeEntrance.
 */
package com.teltavik.fiction.read.story.book.launch.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import app.discover.adapter.AppContextHolder
import app.discover.adapter.ClickThrottle
import app.discover.adapter.LifecycleBinder
import app.discover.adapter.PageNavigator
import app.discover.adapter.PurchaseActManager
import app.discover.adapter.findFragmentActivity
import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView
import com.teltavik.fiction.read.story.book.common.base.views.PoppinsBoldTextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class NPLaunchSplashView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle:
    Int = 0
) :
    FrameLayout(context, attrs, defStyle) {
    companion object {

        /**
         * Reports false when there is no launch info, otherwise defers to that info's own state.
         */
        fun isActive(): Boolean {
            val splash = PurchaseActManager.INSTANCE.getLaunchInfo()
                ?: return false
            return splash.isActive()
        }
    }

    /**
     * Set by start and cleared after use, so the countdown runs it at most once; setting it to
     * null is how the other paths stop a later invocation.
     */
    private var finishCallback: (() -> Unit)? = null

    /**
     * Held so skip, root taps, stop and a repeated start can cancel the running countdown.
     */
    private var countDownJob: Job? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_launch_act_splash, this)
        setupViews()
    }

    private fun setupViews() {
        val skipView: LatoRegularTextView? = findViewById(R.id.tv_skips)
        // The label starts at 3 to match the countdown's first emitted value.
        skipView?.text = AppContextHolder.getAppContext()
            .getString(R.string.purchase_act_skips, 3)
        skipView?.setOnClickListener { view ->
            countDownJob?.cancel()
            countDownJob = null
            finishCallback?.invoke()
            PurchaseActManager.INSTANCE.trackRechargeEntrance("launch", "skip")
        }
        val currentTitle = PurchaseActManager.INSTANCE.getActivityType().titleRes
        val titleView: AppCompatImageView? = findViewById(R.id.iv_title)
        titleView?.setBackgroundResource(currentTitle)
        val discountTv: PoppinsBoldTextView? = findViewById(R.id.tv_max_discount)
        discountTv?.text = PurchaseActManager.INSTANCE.getLaunchInfo()?.getMaxDiscount()
        val rootView: ConstraintLayout? = findViewById(R.id.root)
        rootView?.setOnClickListener { view ->
            if (ClickThrottle.isDuplicateClick(1000L, view)) return@setOnClickListener
            countDownJob?.cancel()
            countDownJob = null
            // Dropped because this path finishes the activity itself and must not also run the
            // caller's finish logic.
            finishCallback = null
            findFragmentActivity()?.finish()
            PageNavigator.startHomeActivity(
                context,
                Bundle().apply {
                    putString(
                        "EXTRA_NAVIGATION_TARGET",
                        "purchase_act"
                    )
                    putString("source", "local_launch_splash")
                })
            PurchaseActManager.INSTANCE.trackRechargeEntrance("launch", "click")
        }
    }


    fun start(finishCallback: () -> Unit) {
        PurchaseActManager.INSTANCE.trackRechargeEntrance("launch", null)
        this@NPLaunchSplashView.finishCallback = finishCallback
        findFragmentActivity()?.let { activity ->
            countDownJob?.cancel()
            countDownJob = null
            // Counts down from 3 to 0, one tick per second; the job ends with the activity.
            countDownJob = flow {
                // Emits 3, 2, 1, 0 with a one-second delay after each, including after 0.
                for (second in 3 downTo 0) {
                    emit(second)
                    delay(1000L)
                }
            }.flowOn(Dispatchers.Default).catch { throwable ->
                if (throwable !is kotlinx.coroutines.CancellationException) {
                    findViewById<LatoRegularTextView?>(R.id.tv_skips)?.text =
                        AppContextHolder.getAppContext()
                            .getString(R.string.purchase_act_skips, 0)
                }
            }.onEach {
                findViewById<LatoRegularTextView?>(R.id.tv_skips)?.text = AppContextHolder.getAppContext()
                    .getString(R.string.purchase_act_skips, it)

                // Trace: ticks 3 and 2 only update the label. At 1, about two seconds after start,
                // the callback runs and is cleared, so tick 0 only updates the label.
                if (it <= 1 && this@NPLaunchSplashView.finishCallback != null) {
                    PurchaseActManager.INSTANCE.trackRechargeEntrance("launch", "auto")
                    this@NPLaunchSplashView.finishCallback?.invoke()
                    this@NPLaunchSplashView.finishCallback = null
                }
            }.flowOn(Dispatchers.Main).launchIn(LifecycleBinder(activity, Lifecycle.Event.ON_DESTROY))
        }
    }

    fun stop() {
        // Clearing the callback before cancelling means no countdown tick can invoke it once stop
        // is called.
        finishCallback = null
        countDownJob?.cancel()
        countDownJob = null
    }
}
