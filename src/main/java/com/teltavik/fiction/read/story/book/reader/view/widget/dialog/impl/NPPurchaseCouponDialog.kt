/*
 * A non-cancelable, full-width centered dialog that shows a purchase coupon with a live
 * hour/minute/second countdown and reports whether the user claimed it. Callers build it through
 * newInstance, which stores the coupon id, page source and result callback that later steps read.
 * When the view is created, the countdown reads the remaining seconds from PurchaseCouponManager
 * and feeds a once-per-second flow into NCountTime, whose formatted parts fill three text views.
 * Close and claim clicks, and a failure inside the countdown flow, each invoke the callback, and
 * the clicks also record a tracking event before dismissing.
 */
package com.teltavik.fiction.read.story.book.reader.view.widget.dialog.impl

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.NPFixDialogFragment
import androidx.lifecycle.Lifecycle
import app.discover.adapter.TrackReporter
import app.discover.adapter.EventBus
import app.discover.adapter.AppEvent
import app.discover.adapter.LifecycleBinder
import app.discover.adapter.NCountTime
import app.discover.adapter.PurchaseCouponManager
import app.discover.adapter.ImageLoader
import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView
import com.teltavik.fiction.read.story.book.common.base.views.widget.DDinBoldTextView
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class NPPurchaseCouponDialog : NPFixDialogFragment<Any>() {


    /**
     * Set only by newInstance; a null value is reported to tracking as an empty string.
     */
    private var couponId: String? = null

    /**
     * Receives true for claim or a countdown failure and false for close; nulled in onDestroy so
     * it cannot fire afterwards.
     */
    private var resultCallback: ((Boolean) -> Unit)? = null

    private var pageSource: String? = null

    private var countdownJob: Job? = null

    private val couponModel:NCountTime by lazy { NCountTime() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.custom_dialog2)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_purchase_coupon, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        dialog?.run {
            window?.run{
                setBackgroundDrawableResource(R.drawable.shape_solid_round_trans)
                attributes = attributes.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    gravity = Gravity.CENTER
                }
                setWindowAnimations(R.style.dialog_slide_anim)
                // Setting the dialog to non-cancelable means back presses and outside touches are
                // ignored, so only the buttons or the countdown code path can close it.
                this.setDimAmount(0.7f)
            }
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startCountdown()
        bindClickListeners()
        TrackReporter.INSTANCE.recordPageSource(couponId ?: "", "show", pageSource ?: "")
    }

    private fun startCountdown(){

        // The coupon is marked as shown before the remaining time is checked, so this happens even
        // when the dialog dismisses itself at once.
        PurchaseCouponManager.getInstance().markNewCouponShown()

        val remainingSeconds = PurchaseCouponManager.getInstance().couponRemainingSeconds

        if (remainingSeconds > 0) {
            // Any earlier countdown job is cancelled first, so two jobs never write to the same
            // text views.
            cancelCountdown()

            view?.findViewById<AppCompatImageView>(R.id.view_coupon_top_bg)?.run {
                ImageLoader.loadImage(this, R.drawable.bg_popup_purchase_coupon, R.drawable.bg_popup_purchase_coupon, false)
            }

            (activity as? ComponentActivity)?.let { lifecycleOwner ->
                // Counts down one second at a time until the coupon expires
                countdownJob = flow {
                    // For remainingSeconds = 3 this emits 3, 2, 1, 0 with a one-second delay after
                    // each emission, so the flow completes about four seconds later.
                    for (i in remainingSeconds downTo 0) {
                        emit(i)
                        delay(1000L)
                    }
                }.flowOn(Dispatchers.Default).catch {
                    // Cancellation is skipped so that a normal stop of the job does not clear
                    // coupons or report a claim.
                    if(it !is CancellationException){
                        PurchaseCouponManager.getInstance().clearCoupons()
                        EventBus.instance.post(AppEvent.PURCHASE_SKU_FORCE_REFRESH)
                        resultCallback?.invoke(true)
                        dismissAllowingStateLoss()
                    }
                }.onEach {
                    // The second flowOn moves catch and onEach onto the main thread, so the view
                    // updates run there while the timer loop stays on Dispatchers.Default.
                    couponModel.setFromSeconds(it)
                    view?.findViewById<DDinBoldTextView>(R.id.tv_count_hour)?.text = couponModel.countHour
                    view?.findViewById<DDinBoldTextView>(R.id.tv_count_min)?.text = couponModel.countMin
                    view?.findViewById<DDinBoldTextView>(R.id.tv_count_sec)?.text = couponModel.countSec
                }.flowOn(Dispatchers.Main)
                    .launchIn(LifecycleBinder(lifecycleOwner, Lifecycle.Event.ON_DESTROY))

            }
        }else{
            dismissAllowingStateLoss()
        }
    }

    private fun bindClickListeners(){
        // close
        view?.findViewById<AppCompatImageView>(R.id.iv_close)?.setOnClickListener {
            resultCallback?.invoke(false)
            TrackReporter.INSTANCE.recordPageSource(couponId ?: "", "close", pageSource ?: "")
            dismissAllowingStateLoss()
        }

        // claim
        view?.findViewById<LatoBoldTextView>(R.id.tv_claim_it)?.setOnClickListener {
            resultCallback?.invoke(true)
            TrackReporter.INSTANCE.recordPageSource(couponId ?: "", "claim", pageSource ?: "")
            dismissAllowingStateLoss()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        resultCallback = null
        cancelCountdown()
    }

    private fun cancelCountdown() {
        // Does nothing when no job exists or the job has already finished or been cancelled.
        countdownJob?.takeIf { it.isActive && !it.isCancelled }?.cancel()
    }

    companion object {

        /**
         * Fields are assigned inside apply on the new instance, so the dialog must be created this
         * way before it is shown for the ids and callback to be present.
         */
        fun newInstance(
            couponId: String?,
            pageSource: String?,
            resultCallback: ((Boolean) -> Unit)?
        ): NPPurchaseCouponDialog = NPPurchaseCouponDialog().apply {

            this.couponId = couponId
            this.pageSource = pageSource
            this.resultCallback = resultCallback
        }

    }

}
