/*
 * Reacts to a failed coupon countdown by clearing stored coupons, posting a forced SKU refresh
 * event, and hiding the coupon badge and countdown row in both layout variants.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.view.chapterend.widget

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.discover.adapter.EventBus
import app.discover.adapter.AppEvent
import app.discover.adapter.PurchaseCouponManager
import com.teltavik.fiction.read.story.book.nreader.R
import java.util.concurrent.CancellationException

class CouponCountDownErrorHandler(private val view: NPUnlockChapterView) {

    suspend fun handle(cause: Throwable?) {
        // Cancellation counts as a normal stop and leaves coupons alone; a null cause is not
        // filtered and clears them.
        if (cause is CancellationException) return
        PurchaseCouponManager.getInstance().clearCoupons()
        EventBus.instance.post(AppEvent.PURCHASE_SKU_FORCE_REFRESH)
        view.findViewById<FrameLayout>(R.id.imgv_coupon_off)?.visibility = View.GONE
        view.findViewById<LinearLayout>(R.id.lv_coupon_count_down)?.visibility = View.GONE
        view.findViewById<FrameLayout>(R.id.imgv_coupon_off_v2)?.visibility = View.GONE
        view.findViewById<LinearLayout>(R.id.lv_coupon_count_down_v2)?.visibility = View.GONE
    }
}
