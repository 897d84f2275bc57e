package com.teltavik.fiction.read.story.book.discover.mvp.view.widget

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.discover.adapter.AccountCmd
import app.discover.adapter.AppContextHolder
import app.discover.adapter.BillingError
import app.discover.adapter.BillingManager
import app.discover.adapter.DeviceUtils
import app.discover.adapter.LoginAspect
import app.discover.adapter.MessageToaster
import app.discover.adapter.SkuPurchaseListener
import app.discover.adapter.PurchaseCouponManager
import app.discover.adapter.SpecialDiscountSkuBindCall
import app.discover.adapter.VipSkuManager
import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.reflect.Factory

/**
 * The task center's card for the one discounted coin SKU: coins, price, the struck-through
 * original price and the coupon countdown. A tap buys the SKU, after a sign-in when nobody is
 * signed in, and a completed purchase goes to the listener given to bind.
 */
open class NPSpecialDiscountSkuView protected constructor(
    context: Context,
    attrs: AttributeSet?,
    layoutId: Int
) : FrameLayout(context, attrs) {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, R.layout.view_special_discount_sku)

    private var activity: AppCompatActivity? = null
    private var sourcePage: String = ""
    private var sku: NPPurchaseSkuRCoins? = null
    private var position = -1
    private var pageIndex = -1
    private var listener: SkuPurchaseListener? = null
    private var billing: BillingManager? = null
    private val ticker = Runnable { showCountDown() }

    init {
        LayoutInflater.from(context).inflate(layoutId, this, true)
        setOnClickListener { purchaseCheckLogin() }
    }

    fun bind(activity: AppCompatActivity, sourcePage: String, sku: NPPurchaseSkuRCoins, position: Int, pageIndex: Int, listener: SkuPurchaseListener) {
        this.activity = activity
        this.sourcePage = sourcePage
        this.sku = sku
        this.position = position
        this.pageIndex = pageIndex
        this.listener = listener
        findViewById<TextView>(R.id.tv_special_discount_coins)?.text =
            context.getString(R.string.rewards_sku_coins, sku.balance ?: sku.coinCount ?: 0)
        val bonus = sku.bonusCoins ?: 0
        findViewById<TextView>(R.id.tv_special_discount_bonus)?.apply {
            text = context.getString(R.string.rewards_sku_bonus, bonus)
            visibility = if (bonus > 0) VISIBLE else GONE
        }
        findViewById<TextView>(R.id.tv_special_discount_price)?.text = sku.priceText ?: sku.price ?: ""
        findViewById<TextView>(R.id.tv_special_discount_origin_price)?.apply {
            text = sku.originPrice ?: ""
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        removeCallbacks(ticker)
        showCountDown()
    }

    /** Stops the countdown and drops the billing helper; a later bind starts both again. */
    fun onHide() {
        removeCallbacks(ticker)
        billing?.release()
        billing = null
    }

    /** Ticks once a second while the coupon has time left, then hides the countdown. */
    private fun showCountDown() {
        val seconds = PurchaseCouponManager.getInstance().couponRemainingSeconds
        val countDown = findViewById<TextView>(R.id.tv_special_discount_count_down) ?: return
        if (seconds > 0) {
            countDown.visibility = VISIBLE
            countDown.text = String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
            postDelayed(ticker, 1000L)
        } else {
            countDown.visibility = GONE
        }
    }

    /** The login aspect runs purchase at once for a signed-in user, or after the sign-in. */
    @AccountCmd(key = "special_discount_purchase", level = 1018)
    private fun purchaseCheckLogin() {
        val joinPoint = Factory.makeJP(staticPart, this, this)
        LoginAspect.getInstance().checkLogin(
            loginClosure(joinPoint).linkClosureAndJoinPoint(69648),
            NPSpecialDiscountSkuView::class.java.getDeclaredMethod("purchaseCheckLogin").getAnnotation(AccountCmd::class.java)
        )
    }

    protected open fun loginClosure(joinPoint: JoinPoint): AroundClosure = SpecialDiscountSkuBindCall(arrayOf(this, joinPoint))

    /** Offline or without the store's details for the SKU, a message is shown and nothing is bought. */
    internal fun purchase() {
        val coins = sku ?: return
        if (!DeviceUtils.INSTANCE.isNetworkAvailable(AppContextHolder.instance.getAppContext())) {
            MessageToaster.showSnackbar(this, resources.getString(R.string.reader_network_error), 0, false, false, "", null)
            return
        }
        val details = VipSkuManager.getInstance().getSkuDetail(coins.skuId ?: "", "inapp")
        val helper = billing ?: BillingManager(sourcePage, object : BillingManager.PurchaseCallback {
            override fun onServiceUnavailable() = showMessage(R.string.rcoins_purchase_service_not_available)
            override fun onCancel(skuId: String?) = showMessage(R.string.rcoins_purchase_cancelled)
            override fun onFailure(skuId: String?, error: BillingError) = showMessage(R.string.rcoins_purchase_failed)
            override fun onSuccess(skuId: String?, orderId: String?, purchaseToken: String?) {
                listener?.onPurchaseResult(sku, purchaseToken, orderId, sourcePage)
            }
        }).also { billing = it }
        if (details == null || helper.isBillingAvailable()) {
            showMessage(R.string.rcoins_purchase_service_not_available)
            return
        }
        helper.launchPurchase(activity, details, details.type, null, position, pageIndex, null, coins.discountTag, coins.quantity, coins.entryType)
    }

    private fun showMessage(resId: Int) {
        post { MessageToaster.showSnackbar(this, resources.getString(resId), 0, false, false, "", null) }
    }

    companion object {
        private val staticPart: JoinPoint.StaticPart = Factory("NPSpecialDiscountSkuView.kt", NPSpecialDiscountSkuView::class.java).let {
            it.makeSJP("method-execution", it.makeMethodSig("2", "purchaseCheckLogin", "com.teltavik.fiction.read.story.book.discover.mvp.view.widget.NPSpecialDiscountSkuView", "", "", "", "void"), 0)
        }

        /** Body of the login advice: the purchase itself. */
        @JvmStatic
        fun onPurchaseCheckLoginAdvice(view: NPSpecialDiscountSkuView, joinPoint: JoinPoint) {
            view.purchase()
        }
    }
}
