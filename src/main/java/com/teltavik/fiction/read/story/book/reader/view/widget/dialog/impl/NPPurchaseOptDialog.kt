package com.teltavik.fiction.read.story.book.reader.view.widget.dialog.impl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.NPFixDialogFragment
import app.discover.adapter.SkuPurchaseListener
import app.discover.adapter.PurchaseController
import app.discover.adapter.PurchaseCouponManager
import app.discover.adapter.RCoinManager
import app.discover.adapter.RCoinPurchaseCallbacks
import app.discover.adapter.TrackReporter
import app.discover.adapter.UserBalance
import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.discover.mvp.view.widget.NPSpecialDiscountSkuView
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins

/**
 * The purchase offer: the first promotional SKU with the coupon's countdown, bought with a tap.
 * triggerReason is what set the offer off (see PurchaseCouponManager.checkPurchaseOptTrigger).
 * The result callback gets true once the purchase is credited, and false when the user closes the
 * offer. With no offer SKU at hand the dialog closes at once without a result.
 */
class NPPurchaseOptDialog : NPFixDialogFragment<Any>(), SkuPurchaseListener, RCoinPurchaseCallbacks.PurchaseResultListener {

    private var triggerReason: String? = null
    private var pageSource: String? = null
    private var resultCallback: ((Boolean) -> Unit)? = null
    private val purchasePresenter = PurchaseController()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_purchase_opt, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val sku = RCoinManager.get().getFirstPromoSku(false)
        val host = activity as? AppCompatActivity
        if (sku == null || host == null) {
            dismissAllowingStateLoss()
            return
        }
        // Marked only once the offer is really on screen, so a trigger without a SKU may come again.
        PurchaseCouponManager.getInstance().markPurchaseOptShown(1)
        purchasePresenter.attachView(this, view.context)
        view.findViewById<NPSpecialDiscountSkuView>(R.id.view_purchase_opt_sku)?.bind(host, pageSource ?: "", sku, -1, -1, this)
        view.findViewById<TextView>(R.id.tv_purchase_opt_close)?.setOnClickListener {
            TrackReporter.INSTANCE.recordPageSource(triggerReason ?: "", "close", pageSource ?: "")
            finish(false)
        }
        TrackReporter.INSTANCE.recordPageSource(triggerReason ?: "", "show", pageSource ?: "")
    }

    override fun onDestroyView() {
        view?.findViewById<NPSpecialDiscountSkuView>(R.id.view_purchase_opt_sku)?.onHide()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        resultCallback = null
    }

    private fun finish(purchased: Boolean) {
        val callback = resultCallback
        resultCallback = null
        callback?.invoke(purchased)
        dismissAllowingStateLoss()
    }

    override fun onPurchaseResult(sku: NPPurchaseSkuRCoins?, purchaseInfo: String?, result: String?, errorCode: String?) {
        if (sku != null) purchasePresenter.startRCoinPurchase(-1, sku, -1, result, purchaseInfo, errorCode)
    }

    override fun onPurchaseResult(success: Boolean, purchaseSku: NPPurchaseSkuRCoins, statusType: String?, sessionId: String?, userBalance: UserBalance?, randomString: String?) {
        if (success) finish(true)
    }

    override fun onPurchaseCancelled() {}
    override fun onSkuSelected(sku: NPPurchaseSkuRCoins?) {}
    override fun onError(loadingMsg: String?) {}
    override fun onSuccess() {}

    companion object {
        fun newInstance(triggerReason: String?, pageSource: String?, resultCallback: ((Boolean) -> Unit)?): NPPurchaseOptDialog =
            NPPurchaseOptDialog().apply {
                this.triggerReason = triggerReason
                this.pageSource = pageSource
                this.resultCallback = resultCallback
            }
    }
}
