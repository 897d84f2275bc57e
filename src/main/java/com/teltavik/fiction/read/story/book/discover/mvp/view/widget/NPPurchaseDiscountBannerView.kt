/*
 * Shows a purchase-discount banner with a countdown and opens the reward coupon screen when
 * tapped. setLocation stores the placement key and calls updateView, which picks a compact or full
 * layout and starts a once-per-second countdown tied to the host activity's destroy event. If the
 * countdown ends without being cancelled, it clears the discount, dispatches the end event and
 * hides the banner. The attach, detach and visibility callbacks keep mVisible current, and a
 * "show" event is reported on each attach. trackEvent sends click and show events only after a
 * location has been set.
 */
package com.teltavik.fiction.read.story.book.discover.mvp.view.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Lifecycle
import app.discover.adapter.AppEvent
import app.discover.adapter.AppEventBus
import app.discover.adapter.CountTimeFormatter
import app.discover.adapter.DiscountManager
import app.discover.adapter.DensityUtils
import app.discover.adapter.EventTracker
import app.discover.adapter.LifecycleEventScope
import app.discover.adapter.AppLogger
import app.discover.adapter.findActivity
import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.common.base.views.NPRCornerImgView
import com.teltavik.fiction.read.story.book.common.base.views.widget.DDinBoldTextView
import com.teltavik.fiction.read.story.book.nbooks.record.NPRecordFrameLayoutView
import com.teltavik.fiction.read.story.book.reader.view.NpRewardCouponActivity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.Dispatchers

class NPPurchaseDiscountBannerView : NPRecordFrameLayoutView {
    companion object {
        private const val TAG = "PURCHASE_DISCOUNT_BANNER"
    }
    /**
     * Holds the running countdown so that a later setLocation or release can cancel it before
     * another one starts.
     */
    private var countDownJob: Job? = null
    private val mCountTime by lazy { CountTimeFormatter() }
    private var location:String = ""
    private var firstShow = false
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_purchase_discount_banner, this)
        setupClick()
        firstShow = true
    }

    private fun setupClick() {
        setOnClickListener { onBannerClick(it) }
    }

    private fun onBannerClick(view: View) {
        trackEvent("click")
        NpRewardCouponActivity.launch(context)
    }

    /**
     * Calling this again cancels the earlier countdown and restarts it from the new seconds value.
     */
    fun setLocation(location: String, seconds: Int) {
        this.location = location
        updateView(seconds)
    }

    private fun updateView(seconds: Int) {
        visibility = VISIBLE
        // The "reader_rcoin_popup" location gets a 36dp banner with the small title and inline
        // countdown text. Every other location gets a 50dp banner with the big title, the
        // countdown box and the arrow.
        if (location == "reader_rcoin_popup") {
            findViewById<NPRCornerImgView>(R.id.bg_bannner)?.layoutParams?.height = DensityUtils.dp2px(context, 36)
            findViewById<AppCompatImageView>(R.id.iv_title_big)?.visibility = GONE
            findViewById<AppCompatImageView>(R.id.iv_title_small)?.visibility = VISIBLE
            findViewById<LinearLayout?>(R.id.ll_count_down)?.visibility = GONE
            findViewById<DDinBoldTextView?>(R.id.tv_countdown)?.visibility = VISIBLE
            findViewById<AppCompatImageView>(R.id.iv_arrow)?.visibility = GONE
        } else {
            findViewById<NPRCornerImgView>(R.id.bg_bannner)?.layoutParams?.height = DensityUtils.dp2px(context, 50)
            findViewById<AppCompatImageView>(R.id.iv_title_big)?.visibility = VISIBLE
            findViewById<AppCompatImageView>(R.id.iv_title_small)?.visibility = GONE
            findViewById<LinearLayout?>(R.id.ll_count_down)?.visibility = VISIBLE
            findViewById<DDinBoldTextView?>(R.id.tv_countdown)?.visibility = GONE
            findViewById<AppCompatImageView>(R.id.iv_arrow)?.visibility = VISIBLE
        }
        // The layout is still switched when no activity is found, but no countdown starts and the
        // banner never hides itself.
        findActivity()?.let { act ->
            cancelCountDown()
            // Emits the remaining seconds once per second, down to 0
            countDownJob = flow {
                var count = seconds
                // For seconds = 3 this emits 3, 2, 1, 0, and each emit is followed by a 1s delay,
                // so completion comes about 4s after the start. A negative value emits nothing and
                // completes at once, ending the discount immediately.
                while (count >= 0) {
                    emit(count)
                    count--
                    delay(1000)
                }
            }.flowOn(Dispatchers.IO)
                .onCompletion { e ->
                    if (e !is CancellationException) {
                        // This clean-up runs only on normal completion or a non-cancellation
                        // error. Cancelling through cancelCountDown, release or the activity's
                        // ON_DESTROY skips it.
                        DiscountManager.getInstance().setDiscount(null)
                        AppEventBus.dispatch(AppEvent.PURCHASE_DISCOUNT_END)
                        visibility = GONE
                    }
                }
                .onEach { remainingTime ->
                    val countdownText = mCountTime.formatSeconds(remainingTime)
                    // Both countdown text views are updated whichever one is visible, so a layout
                    // switch shows the current value without waiting for the next tick.
                    findViewById<DDinBoldTextView?>(R.id.tv_countdown)?.text =
                        countdownText
                    findViewById<DDinBoldTextView?>(R.id.tv_countdown_corner)?.text =
                        countdownText
                }
                .flowOn(Dispatchers.Main)
                .launchIn(LifecycleEventScope(act, Lifecycle.Event.ON_DESTROY))
        }
    }

    private fun cancelCountDown() {
        countDownJob?.let {
            // Only a job that is still running is cancelled, and a finished job is left alone.
            if (it.isActive && !it.isCompleted) {
                it.cancel()
            }
        }
    }

    override fun onRecordViewAttachedToWindow() {
        AppLogger.d(TAG, "onRecordViewAttachedToWindow $location")

        // mVisible is set just before the check, so the "show" event is tracked on every attach.
        mVisible = true
        if (mVisible) {
            firstShow = false
            trackEvent("show")
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        mVisible = visibility == VISIBLE
        AppLogger.d(TAG, "onVisibilityChanged," + mVisible + " " + location)

    }

    override fun onRecordViewDetachedFromWindow() {
        AppLogger.d(TAG, "onRecordViewDetachedFromWindow $location")
        this.mVisible = false
    }

    private fun trackEvent(action: String) {
        // An empty location means setLocation has not been called, so no click or show event is
        // sent.
        if (TextUtils.isEmpty(location)) {
            return
        }
        val params = HashMap<String, Any>()
        params["action"] = action
        params["location"] = location
        EventTracker.track("read_rcoin_discount_banner", params)
    }

    /**
     * This stops the countdown without clearing the discount, because the cancellation skips the
     * onCompletion clean-up.
     */
    fun release() {
        cancelCountDown()
    }
}
