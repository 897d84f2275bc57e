package com.teltavik.fiction.read.story.book.discover.mvp.view.widget

import android.content.Context
import android.util.AttributeSet
import app.discover.adapter.SpecialDiscountBannerBindCall
import com.teltavik.fiction.read.story.book.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * The discounted coin SKU as a wide banner, shown in place of the card when the special SKU style
 * is off. It binds, counts down and buys as the card does.
 */
class NPSpecialDiscountBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NPSpecialDiscountSkuView(context, attrs, R.layout.view_special_discount_banner) {

    override fun loginClosure(joinPoint: JoinPoint): AroundClosure = SpecialDiscountBannerBindCall(arrayOf(this, joinPoint))

    companion object {
        /** Body of the login advice: the purchase itself. */
        @JvmStatic
        fun onPurchaseCheckLoginAdvice(view: NPSpecialDiscountBannerView, joinPoint: JoinPoint) {
            view.purchase()
        }
    }
}
