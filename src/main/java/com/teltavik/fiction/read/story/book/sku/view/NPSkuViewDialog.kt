package com.teltavik.fiction.read.story.book.sku.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.NPFixDialogFragment
import app.discover.adapter.SkuPurchaseListener
import app.discover.adapter.PurchaseController
import app.discover.adapter.RCoinManager
import app.discover.adapter.RCoinPurchaseCallbacks
import app.discover.adapter.UserBalance
import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins

/**
 * The coin shop as a sheet, opened when coins run short: the price asked, the balance, the SKU
 * grid and, when the caller gives one, a way to premium. A purchase the store completes is
 * credited through PurchaseController, and its result goes to onPurchase.
 */
class NPSkuViewDialog : NPFixDialogFragment<Any>(), SkuPurchaseListener, RCoinPurchaseCallbacks.PurchaseResultListener {

    private var source: String? = null
    private var bookId = -1
    private var chapterId = -1
    private var rCoinPrice = 0
    private var hideClose = false
    private var onPurchase: ((Boolean, NPPurchaseSkuRCoins?) -> Unit)? = null
    private var onPremium: (() -> Unit)? = null
    private val purchasePresenter = PurchaseController()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_sku_view, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        purchasePresenter.attachView(this, view.context)
        view.findViewById<TextView>(R.id.tv_sku_dialog_price)?.apply {
            text = getString(R.string.rewards_sku_dialog_price, rCoinPrice)
            visibility = if (rCoinPrice > 0) View.VISIBLE else View.GONE
        }
        view.findViewById<TextView>(R.id.tv_sku_dialog_balance)?.text =
            getString(R.string.rewards_sku_dialog_balance, RCoinManager.get().loadRcoinBalance())
        view.findViewById<TextView>(R.id.tv_sku_dialog_close)?.apply {
            visibility = if (hideClose) View.GONE else View.VISIBLE
            setOnClickListener { dismissAllowingStateLoss() }
        }
        view.findViewById<TextView>(R.id.tv_sku_dialog_premium)?.apply {
            visibility = if (onPremium != null) View.VISIBLE else View.GONE
            setOnClickListener {
                onPremium?.invoke()
                dismissAllowingStateLoss()
            }
        }
        (activity as? AppCompatActivity)?.let {
            view.findViewById<NPBaseSkuView>(R.id.view_sku_dialog_skus)?.bind(it, source ?: "", bookId, chapterId, this)
        }
    }

    override fun onDestroyView() {
        view?.findViewById<NPBaseSkuView>(R.id.view_sku_dialog_skus)?.release()
        super.onDestroyView()
    }

    override fun onPurchaseResult(sku: NPPurchaseSkuRCoins?, purchaseInfo: String?, result: String?, errorCode: String?) {
        if (sku != null) purchasePresenter.startRCoinPurchase(-1, sku, -1, result, purchaseInfo, errorCode)
    }

    override fun onPurchaseResult(success: Boolean, purchaseSku: NPPurchaseSkuRCoins, statusType: String?, sessionId: String?, userBalance: UserBalance?, randomString: String?) {
        onPurchase?.invoke(success, purchaseSku)
        if (success) dismissAllowingStateLoss()
    }

    override fun onPurchaseCancelled() {}
    override fun onSkuSelected(sku: NPPurchaseSkuRCoins?) {}
    override fun onError(loadingMsg: String?) {}
    override fun onSuccess() {}

    companion object {
        /**
         * bookId and chapterId go with the purchase reports as the grid's position and page.
         * autoPay is taken from callers as given; the grid starts a purchase only on a tap.
         */
        fun show(
            activity: AppCompatActivity,
            source: String?,
            bookId: Int,
            chapterId: Int,
            rCoinPrice: Int,
            hideClose: Boolean = false,
            onPurchase: ((Boolean, NPPurchaseSkuRCoins?) -> Unit)? = null,
            onPremium: (() -> Unit)? = null,
            autoPay: Boolean = false
        ): NPSkuViewDialog {
            val dialog = NPSkuViewDialog()
            dialog.source = source
            dialog.bookId = bookId
            dialog.chapterId = chapterId
            dialog.rCoinPrice = rCoinPrice
            dialog.hideClose = hideClose
            dialog.onPurchase = onPurchase
            dialog.onPremium = onPremium
            dialog.show(activity.supportFragmentManager, "NPSkuViewDialog")
            return dialog
        }
    }
}
