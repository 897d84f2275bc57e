/*
 * Shows one rcoins purchase item and runs its buy flow. A host calls show, which stores the
 * activity, page, item, source ids and listener in fields. It then fills the price, coins, stars
 * and image views, and creates and refreshes an NPPurchaseController. A tap on the buy button is
 * tracked, then either starts the purchase when logged in or goes through LoginInterceptor, whose
 * callback returns to onLoginResult. Controller callbacks show snackbars on disconnect, cancel or
 * failure and pass finished purchases to the listener, until release disconnects the controller
 * and drops the listener.
 */
package com.teltavik.fiction.read.story.book.discover.mvp.view.widget

import app.discover.adapter.ScreenEventTracker as Analytics
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.discover.adapter.AppContextHolder as AppContext
import com.teltavik.fiction.read.story.book.common.base.mvp.SnackbarHelper
import com.teltavik.fiction.read.story.book.common.base.utils.ClickUtils
import com.teltavik.fiction.read.story.book.naccount.model.AccountManager
import com.teltavik.fiction.read.story.book.naccount.service.aop.LoginInterceptor
import com.teltavik.fiction.read.story.book.nbooks.record.NPRecordFrameLayoutView
import app.discover.adapter.BillingError
import com.teltavik.fiction.read.story.book.npurchase.billing.BillingManager
import com.teltavik.fiction.read.story.book.npurchase.billing.NPPurchaseController
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins
import com.teltavik.fiction.read.story.book.nreader.service.ReaderService2
import com.teltavik.fiction.read.story.book.taskcenter.model.TaskTracker
import com.dorvitec.business.utils.NetworkUtils
import com.teltavik.fiction.read.story.book.databinding.NpLastBuySkuBinding
import app.discover.adapter.NPIapListener
import app.discover.adapter.ImageLoader
import app.discover.adapter.AppLogger
import app.discover.adapter.LoginResult
import com.teltavik.fiction.read.story.book.R

/**
 * 展示上次购买的 rcoins 商品
 */
class NPLastBuySkuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : NPRecordFrameLayoutView(context, attrs) {

    /**
     * Inflated with attachToParent true at construction, so every child view exists before the
     * init block below binds the click listener.
     */
    private val binding = NpLastBuySkuBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Receives finished purchases from the controller callback; release sets it to null.
     */
    private var listener: NPIapListener? = null

    //要购买的项
    private var sku: NPPurchaseSkuRCoins? = null

    /**
     * Used to post callback snackbars to the UI thread and to launch the purchase; while null,
     * those snackbars are skipped.
     */
    private var activity: AppCompatActivity? = null
    /**
     * Page tag sent with every analytics event and given to the controller when it is first built.
     */
    private var fromPage: String? = null

    /**
     * Built lazily by loadBilling and then kept, so it holds the fromPage value from its first
     * creation until release clears it.
     */
    private var purchaseController: NPPurchaseController? = null

    /**
     * Both stay -1 until show sets them; they are forwarded to every tracking call and to
     * launchPurchase.
     */
    private var sourceId: Int = -1
    private var sourceType: Int = -1

    /**
     * Runs after the binding initializer because Kotlin runs property initializers and init blocks
     * in source order.
     */
    init {
        bindClickListener()
    }

    /**
     * Fills the views only when sku is set, but refreshes billing in every case.
     */
    private fun renderSku() {
        //展示数据
        sku?.let { res ->
            val priceAmount = try {
                // A missing or non-numeric string becomes 0f instead of throwing: "4.99" gives
                // 4.99f, "abc" gives 0f.
                res.originalPrice?.toFloat() ?: 0f
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                0f
            }
            val discountAmount = try {
                res.priceAmount?.toFloat() ?: 0f
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                0f
            }
            // originalPrice goes in as the third argument and priceAmount as the second; the price
            // text comes from the returned product's getDisplayPrice.
            val product =
                BillingManager.getInstance()
                    .getSkuPrice(res.skuId, discountAmount, priceAmount)
            //价格
            binding.priceView.text = product.getDisplayPrice()
            //coins
            binding.coinsView.text = "${res.coinAmount ?: 0}"

            //star
            val stars = res.starsAmount ?: 0

            // INVISIBLE rather than GONE keeps the label's space in the layout when there are no
            // stars, for example with starsAmount null or 0.
            if (stars > 0) {
                binding.starsView.text = "+${res.starsAmount} Stars"
                binding.starsView.visibility = View.VISIBLE
            } else {
                binding.starsView.visibility = View.INVISIBLE
            }

            //banner
            ImageLoader.with(context).load(res.imageUrl).into(binding.imageView)
        }

        // true makes loadBilling connect (when billing is available) and query purchases after
        // rendering.
        loadBilling(true)
    }

    /**
     * Builds the controller on the first call only; refresh adds connect and queryPurchases, while
     * startPurchase passes false so a tap only makes sure the controller exists.
     */
    private fun loadBilling(refresh: Boolean) {
        //购买
        if (purchaseController == null) {
            purchaseController = NPPurchaseController(
                fromPage,
                object : NPPurchaseController.Callback {
                    // Each snackbar callback is wrapped in runOnUiThread so the view is touched on
                    // the main thread, whichever thread the controller calls back on.
                    override fun onServiceDisconnected() {
                        activity?.runOnUiThread {
                            SnackbarHelper.showMessage(
                                this@NPLastBuySkuView,
                                resources.getString(R.string.camera_recognition_tips_5),
                                0,
                                false,
                                false,
                                "",
                                null
                            )
                        }
                    }

                    // Sets the ReaderService2 type to 1 before notifying. A product id equal to
                    // the shown skuId sends the shown item; any other id, null included as "",
                    // sends the item ReaderService2 resolves for it.
                    override fun onPurchased(productId: String?, request: String?, orderId: String?) {
                        ReaderService2.getInstance().setType(1)
                        if (TextUtils.equals(productId, sku?.skuId)) {
                            listener?.onPurchase(sku, orderId, request, fromPage)
                        } else {
                            listener?.onPurchase(
                                ReaderService2.getInstance().resolveSku(productId ?: ""),
                                orderId,
                                request,
                                fromPage
                            )
                        }
                    }

                    override fun onPurchaseCancelled(productId: String?) {
                        activity?.runOnUiThread {
                            SnackbarHelper.showMessage(
                                this@NPLastBuySkuView,
                                resources.getString(R.string.Discover_Recomm_Rcoin_11),
                                0,
                                false,
                                false,
                                "",
                                null
                            )
                        }
                    }

                    override fun onPurchaseFailed(productId: String?, error: BillingError) {
                        activity?.runOnUiThread {
                            SnackbarHelper.showMessage(
                                this@NPLastBuySkuView,
                                resources.getString(R.string.camera_recognition_tips_4),
                                0,
                                false,
                                false,
                                "",
                                null
                            )
                        }
                    }
                }
            )
        }

        // When BillingManager is not available, connect is skipped but queryPurchases is still
        // called on the existing controller.
        if (refresh) {
            if (BillingManager.getInstance().isAvailable()) {
                purchaseController?.connect()
            }
            purchaseController?.queryPurchases()
        }
    }

    //bind click
    private fun bindClickListener() {
        binding.buyButton.setOnClickListener {
            // ClickUtils decides, with a 1000 window and the button, whether a repeated tap is
            // dropped before any tracking or purchase work.
            if (ClickUtils.isFastClick(1000, it)) {
                return@setOnClickListener
            }

            // Runs before the login check so both branches log the click; trackClick also logs
            // go_to_login when no account is logged in.
            trackClick()

            if (AccountManager.getInstance().isLoggedIn()) {
                startPurchase(sku, sourceId, sourceType)
            } else {
                startLogin()
            }
        }
    }

    /**
     * Request code 1020 ties the login result back to onLoginResult, which ignores other codes;
     * the lambda forwards both values there.
     */
    private fun startLogin() {
        LoginInterceptor.requireLogin(
            context,
            "base_rcoins_purchase",
            1020,
            true,
            true
        ) { result, requestCode ->
            onLoginResult(result,requestCode)
        }
    }

    /**
     * Acts only on request code 1020, the code startLogin sends.
     */
    fun onLoginResult(result: LoginResult, requestCode: Int) {
        if (requestCode == 1020) {
            trackLoginResult(result)
            if (result != LoginResult.ON_LOGIN_SUCCESS) {
                startPurchase(sku, sourceId, sourceType)
            }
        }
    }

    /**
     * Logs nothing when sku or its skuId is null. ON_LOGIN_SUCCESS maps to login_success,
     * ON_LOGIN_FAILED to login_fail and every other result to login_cancel.
     */
    private fun trackLoginResult(result: LoginResult) {
        val id = sku?.skuId ?: return
        var billingManager = BillingManager.getInstance()
        var productDetails = billingManager.findProductDetails(id)
        var skuKey = billingManager.getSkuKey(productDetails)
        Analytics.logEvent(
            when (result) {
                LoginResult.ON_LOGIN_SUCCESS -> {
                    "login_success"
                }

                LoginResult.ON_LOGIN_FAILED -> {
                    "login_fail"
                }

                else -> {
                    "login_cancel"
                }
            },
            pageSource = fromPage,
            skuId = id,
            popupName = sku?.pageName,
            gpProductKey = skuKey,
            sourceTrackId = sourceId,
            sourceTrackType = sourceType,
            isLogin = AccountManager.getInstance().isLoggedIn(),
            labelName = sku?.skuTitle,
            bonusAmount = sku?.bonusAmount ?: 0,
            discount = sku?.discountPercent ?: 0
        )
    }

    /**
     * Returns without logging when there is no skuId; the product key comes from the loaded
     * product details looked up by that id.
     */
    private fun trackClick() {
        val id = sku?.skuId ?: return
        var billingManager = BillingManager.getInstance()
        var productDetails = billingManager.findProductDetails(id)
        var skuKey = billingManager.getSkuKey(productDetails)

        Analytics.logEvent("click",
            pageSource = fromPage,
            skuId = id,
            popupName = sku?.pageName,
            gpProductKey = skuKey,
            sourceTrackId = sourceId,
            sourceTrackType = sourceType,
            isLogin = AccountManager.getInstance().isLoggedIn(),
            labelName = sku?.skuTitle,
            bonusAmount = sku?.bonusAmount ?: 0,
            discount = sku?.discountPercent ?: 0
        )

        // go_to_login carries the same fields as click except isLogin, which is false on this
        // branch anyway.
        if (!AccountManager.getInstance().isLoggedIn()) {
            Analytics.logEvent("go_to_login",
                pageSource = fromPage,
                skuId = id,
                popupName = sku?.pageName,
                gpProductKey = skuKey,
                sourceTrackId = sourceId,
                sourceTrackType = sourceType,
                labelName = sku?.skuTitle,
                bonusAmount = sku?.bonusAmount ?: 0,
                discount = sku?.discountPercent ?: 0
            )
        }
    }

    //绑定View
    fun show(
        activity: AppCompatActivity?,
        fromPage: String?,
        specialSku: NPPurchaseSkuRCoins,
        sourceId: Int,
        sourceType: Int,
        listener: NPIapListener
    ) {
        // Fields must be set before renderSku, which reads sku and passes fromPage and activity on
        // to the controller it may build.
        this.fromPage = fromPage
        this.activity = activity
        this.listener = listener
        this.sku = specialSku
        this.sourceId = sourceId
        this.sourceType = sourceType
        renderSku()
    }

    /**
     * mVisible is inherited state; each attach sets it and logs a fresh show event, so a view
     * re-attached in a list logs show again.
     */
    override fun onRecordViewAttached() {
        AppLogger.log("LAST_BUY_SKU", "onRecordViewAttachedToWindow $fromPage")
        mVisible = true
        //打点
        trackShow()
    }

    override fun onRecordViewDetached() {
        AppLogger.log("LAST_BUY_SKU", "onRecordViewDetachedFromWindow $fromPage")
        mVisible = false
    }

    /**
     * Only View.VISIBLE counts as visible; INVISIBLE and GONE both set mVisible to false.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        mVisible = visibility == View.VISIBLE
        AppLogger.log("LAST_BUY_SKU", "onVisibilityChanged,$mVisible ${this.fromPage}")
    }

    /**
     * Does nothing before show has set sku; unlike the click events, it reports through
     * TaskTracker.
     */
    private fun trackShow() {
        sku?.let {
            TaskTracker.trackEvent(
                actionType = "show", page = fromPage,
                skuId = it.skuId,
                popupName = it.pageName,
                sourceTrackId = sourceId,
                sourceTrackType = sourceType,
                tagName = it.skuTitle,
                bonusAmount = it.bonusAmount ?: 0,
                discount = it.discountPercent ?: 0
            )
        }
    }

    /**
     * Checks run in order: network first, then product details and service state. Offline shows a
     * snackbar, logs gp_purchase_click_net_error and stops. Online, missing details or a service
     * that is not ready shows a warning. Found details then log gp_purchase_click and launch, even
     * after a service-not-ready warning.
     */
    private fun startPurchase(
        goods: NPPurchaseSkuRCoins?,
        sourceTrackId: Int,
        sourceTrackType: Int,
    ) {
        // false keeps a tap from reconnecting or re-querying; it only builds the controller if
        // show has not done so or release cleared it.
        loadBilling(false)
        var billingManager = BillingManager.getInstance()
        // A null item looks up the empty id, which yields whatever findProductDetails returns for
        // "".
        var productId = goods?.skuId ?: ""
        var productDetails = billingManager.findProductDetails(productId)
        var skuKey = billingManager.getSkuKey(productDetails)

        //判断网络
        if (!NetworkUtils.isNetworkAvailable(
                AppContext.getAppContext(),
            )
        ) {
            SnackbarHelper.showMessage(
                this,
                resources.getString(R.string.server_network_error),
                0,
                false,
                false,
                "",
                null
            )
            Analytics.logEvent(
                eventName = "gp_purchase_click_net_error",
                pageSource = fromPage,
                skuId = goods?.skuId, gpProductKey = skuKey,
                sourceTrackId = sourceTrackId,
                sourceTrackType = sourceTrackType,
                labelName = goods?.skuTitle,
                bonusAmount = goods?.bonusAmount ?: 0,
                discount = goods?.discountPercent ?: 0
            )
            return
        } else {
            // A null controller counts as ready here.
            val serviceNotReady = purchaseController?.isServiceNotReady ?: false

            if (productDetails == null || serviceNotReady) {
                SnackbarHelper.showMessage(
                    this,
                    resources.getString(R.string.camera_recognition_tips_5),
                    0,
                    false,
                    false,
                    "",
                    null
                )
                // When both conditions hold, the event name is gp_purchase_service_not_ok.
                Analytics.logEvent(
                    eventName = if (serviceNotReady) "gp_purchase_service_not_ok"
                    else "gp_purchase_click_gp_sku_empty",
                    pageSource = fromPage,
                    skuId = goods?.skuId, gpProductKey = skuKey,
                    sourceTrackId = sourceTrackId,
                    sourceTrackType =
                        sourceTrackType,
                    labelName = goods?.skuTitle,
                    bonusAmount = goods?.bonusAmount ?: 0,
                    discount = goods?.discountPercent ?: 0
                )
            }
            if (productDetails != null) {
                Analytics.logEvent(
                    eventName = "gp_purchase_click",
                    pageSource = fromPage,
                    skuId = goods?.skuId, gpProductKey = skuKey,
                    sourceTrackId = sourceTrackId,
                    sourceTrackType = sourceTrackType,
                    labelName = goods?.skuTitle,
                    bonusAmount = goods?.bonusAmount ?: 0,
                    discount = goods?.discountPercent ?: 0
                )
                // activity may be null here if show was given null.
                purchaseController?.launchPurchase(
                    activity,
                    productDetails,
                    productDetails.productType, skuKey, sourceTrackId, sourceTrackType,
                    labelName = goods?.skuTitle,
                    bonusAmount = goods?.bonusAmount,
                    discount = goods?.discountPercent ?: 0
                )
            }
        }
    }

    /**
     * Disconnects before clearing so the old connection is closed; the next loadBilling then
     * builds a new controller with the current fromPage, and later callbacks find no listener.
     */
    fun release() {
        purchaseController?.disconnect()
        purchaseController = null
        listener = null
    }

    companion object
}
