/*
 * Shows a bottom-anchored dialog that offers one discounted premium product, taken from
 * PurchaseCoinService's default product, and takes that purchase through login, store billing and
 * PurchaseFlow. A tap on the buy view selects the default product and records analytics. It then
 * starts the purchase, or sends the user to login first; after a successful login, task data is
 * fetched before the purchase resumes. purchaseSku looks up store details, checks the network and
 * hands the product to a PurchaseFlow that is built on first use. That flow's callbacks send store
 * results into buySku, or into snackbars on the UI thread. Use Launcher.show so that activity,
 * bookId and chapterId are set before the dialog appears.
 */
package com.teltavik.fiction.read.story.book.sku.view

import app.discover.adapter.ScreenEventTracker as Analytics
import app.discover.adapter.AppContextHolder as App
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.android.billingclient.api.BillingClient
import com.teltavik.fiction.read.story.book.common.base.mvp.NPDialogMvpFragment
import com.teltavik.fiction.read.story.book.common.base.mvp.SnackbarHelper
import com.teltavik.fiction.read.story.book.common.base.utils.ClickUtils
import app.discover.adapter.AppEvent
import app.discover.adapter.AppEventBus as EventBus
import com.teltavik.fiction.read.story.book.naccount.model.AccountManager
import com.teltavik.fiction.read.story.book.naccount.service.aop.LoginInterceptor
import app.discover.adapter.VipSkuManager
import app.discover.adapter.BillingError
import com.teltavik.fiction.read.story.book.npurchase.billing.PurchaseFlow
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins
import com.teltavik.fiction.read.story.book.nreader.service.SkuCatalog
import com.teltavik.fiction.read.story.book.nreader.service.PurchaseCoinService
import com.teltavik.fiction.read.story.book.taskcenter.model.TaskCenterModel
import com.dorvitec.business.utils.NetworkUtils
import com.teltavik.fiction.read.story.book.databinding.VipOfferBinding
import app.discover.adapter.LoginResult
import app.discover.adapter.PurchaseCallbackInfo
import app.discover.adapter.ProgressView
import app.discover.adapter.PurchasePresenter
import app.discover.adapter.PurchaseView
import app.discover.adapter.EventTracker
import com.teltavik.fiction.read.story.book.R
import androidx.fragment.app.FragmentActivity
import android.graphics.Paint
import android.text.TextUtils
import android.view.Gravity
import android.view.View

class NPVipOfferDialog : NPDialogMvpFragment<PurchasePresenter, VipOfferBinding>(),
    ProgressView, PurchaseView {

    /**
     * Read once when the dialog is constructed; it fills every price text, is the only product the
     * buy view can select, and is what the success dialog receives.
     */
    private var defaultSku: NPPurchaseSkuRCoins? = PurchaseCoinService.defaultSku()
    /**
     * Set by selectSku on a buy tap and null before that; the analytics helpers return early while
     * it has no skuId.
     */
    private var currentSku: NPPurchaseSkuRCoins? = null

    /**
     * Assigned only by Launcher.show, so every activity?. call (UI-thread hops, launching billing,
     * the success dialog) is skipped while it is null.
     */
    private var activity: FragmentActivity? = null
    /**
     * Stays 0 unless set by the launcher; sent with every analytics event and purchase call, as is
     * chapterId.
     */
    private var bookId: Int = 0
    private var chapterId: Int = 0
    /**
     * Fixed label passed to PurchaseFlow, analytics and buySku; buySku's own source parameter
     * shadows it inside that method.
     */
    private var source = "unlimited_access"
    /**
     * Null until setupPurchaseFlow runs; built once, then reused by later purchases and refreshes.
     */
    private var purchaseFlow: PurchaseFlow? = null

    /**
     * Constructed on first use, which is only after a successful login.
     */
    private val taskCenterModel: TaskCenterModel by lazy { TaskCenterModel() }

    companion object Launcher {
        /**
         * Fields are written directly on the new instance before show, so they are in place by the
         * time initViews and the click handlers read them.
         */
        fun show(activity: FragmentActivity, bookId: Int, chapterId: Int) {
            val dialog = NPVipOfferDialog()
            dialog.activity = activity
            dialog.bookId = bookId
            dialog.chapterId = chapterId
            dialog.show(activity.supportFragmentManager, "NPVipOfferDialog")
        }
    }

    /**
     * Left empty; this dialog handles purchase results through the PurchaseFlow callback set up in
     * setupPurchaseFlow.
     */
    override fun onPurchaseCompleted(foreground: Boolean, purchaseSku: NPPurchaseSkuRCoins, purchaseToken: String?, googleOrderId: String?, info: PurchaseCallbackInfo?, skuId: String?) {}

    override fun createPresenter() = PurchasePresenter()

    override fun createBinding(): VipOfferBinding = VipOfferBinding.inflate(layoutInflater)

    override fun getDialogTheme() = 0

    override fun initViews(view: View) {
        // Records the offer as shown, stamped with the current wall-clock time in milliseconds.
        PurchaseCoinService.markOfferShown(System.currentTimeMillis())

        // Set before the composition is loaded so that the animation's images resolve from this
        // asset folder.
        binding?.lottieView?.imageAssetsFolder = "lottie/vip_offer/images"
        // The composition loads asynchronously; only a success listener is registered, so a failed
        // load leaves the animation view empty.
        LottieCompositionFactory.fromAsset(context, "lottie/vip_offer/data.json")
            .addListener { result -> applyAnimation(result) }

        binding?.apply {
            originalPriceText.text = getString(R.string.vip_offer_original_price, defaultSku?.price?.formattedPrice)
            // Strike-through is OR-ed into the existing flags, so other paint flags on the text
            // survive.
            originalPriceText.paintFlags = originalPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            priceText.text = defaultSku?.price?.amount
            // Arguments go in the order amount, discount text, formatted price, which the string
            // resource's placeholders must follow.
            descriptionText.text = getString(R.string.vip_offer_description, defaultSku?.price?.amount, defaultSku?.discountText, defaultSku?.price?.formattedPrice)
        }

        EventTracker.trackEvent("unlimited_access_yearly_pop_show", mapOf("bookid" to bookId, "chapterid" to chapterId))
    }

    override fun refreshSubscriptions() {
        // Unlike purchaseSku, which passes false, a refresh also asks the flow to query existing
        // purchases.
        setupPurchaseFlow(true)
    }

    private fun setupPurchaseFlow(refreshPurchases: Boolean) {
        if (purchaseFlow == null) {
            purchaseFlow = PurchaseFlow(source, object : PurchaseFlow.Callback {
                override fun onPurchaseSuccess(
                    skuId: String?,
                    googleOrderId: String?,
                    purchaseToken: String?
                ) {
                    // When the store reports the same id as the selected product, that object is
                    // reused; otherwise the id is looked up in SkuCatalog. For example, skuId "a"
                    // with currentSku.skuId "a" gives currentSku. TextUtils.equals also treats two
                    // nulls as equal.
                    val purchasedSku = if (TextUtils.equals(skuId, currentSku?.skuId)) currentSku else SkuCatalog.find(skuId)
                    // Passes the dialog's own source field to buySku.
                    buySku(purchasedSku, purchaseToken, googleOrderId, source)
                }

                override fun onPurchaseCancelled(skuId: String?) {
                    // Each failure path posts its snackbar through runOnUiThread, so it is dropped
                    // when no activity was set.
                    activity?.runOnUiThread { showPurchaseCancelled() }
                }

                override fun onPurchaseFailed(skuId: String?, billingError: BillingError) {
                    activity?.runOnUiThread { showPurchaseError() }
                }

                override fun onBillingUnavailable() {
                    activity?.runOnUiThread { showPurchaseUnavailable() }
                }
            })
        }
        // Existing purchases are queried only on a refresh, and only while VipSkuManager reports
        // an active subscription.
        if (refreshPurchases && VipSkuManager.getInstance().hasInAppSkuDetails()) {
            purchaseFlow?.queryPurchases()
        }
    }

    private fun showPurchaseUnavailable() {
        SnackbarHelper.show(binding?.container, getString(R.string.billing_unavailable), 0, false, false, "", null)
    }

    private fun showPurchaseCancelled() {
        SnackbarHelper.show(binding?.container, getString(R.string.purchase_cancelled), 0, false, false, "", null)
    }

    private fun showPurchaseError() {
        SnackbarHelper.show(binding?.container, getString(R.string.purchase_failed), 0, false, false, "", null)
    }

    override fun bindListeners() {
        binding?.apply {
            // Method references send each click to the matching handler below.
            closeView.setOnClickListener(::onCloseClicked)
            buyView.setOnClickListener(::onBuyClicked)
        }
    }

    private fun onCloseClicked(view: View) {
        EventTracker.trackEvent(
            "unlimited_access_yearly_pop_click",
            mapOf(
                "bookid" to bookId,
                "chapterid" to chapterId,
                "action" to "close"
            )
        )
        // Dismissing while allowing state loss avoids the exception a normal dismiss throws after
        // the host has saved its state.
        dismissAllowingStateLoss()
    }

    private fun onBuyClicked(view: View) {
        // Taps that ClickUtils.isFastClick flags for this view, with 1000 as the interval, are
        // dropped before any tracking or purchase work.
        if (ClickUtils.isFastClick(1000, view)) return
        EventTracker.trackEvent(
            "unlimited_access_yearly_pop_click",
            mapOf(
                "bookid" to bookId,
                "chapterid" to chapterId,
                "action" to "sku"
            )
        )
        // With no default product, the tap is only tracked and nothing is selected.
        defaultSku?.also { selectSku(it) }
    }

    override fun getDialogGravity(): Int = Gravity.BOTTOM

    override fun getDialogDimAmount() = 0.8f

    override fun onHidden() {}

    private fun applyAnimation(lottieComposition: LottieComposition) {
        // Skipped when the binding is gone, for example if the composition finishes loading after
        // the view was destroyed.
        binding?.lottieView?.apply {
            this.composition = lottieComposition
            playAnimation()
        }
    }

    private fun selectSku(selectedSku: NPPurchaseSkuRCoins) {
        // currentSku must be assigned before trackClick, because trackClick reads it and returns
        // early while it is null.
        currentSku = selectedSku
        trackClick()
        if (AccountManager.instance.isLoggedIn()) {
            startPurchase()
        } else {
            launchLogin()
        }
    }

    private fun startPurchase() {
        // The blocked check runs on both paths: right after a logged-in tap, and again after login
        // succeeds.
        if (PurchaseCoinService.isPurchaseBlocked()) {
            SnackbarHelper.show(binding?.container, getString(R.string.purchase_blocked), 0, false, false, "", null)
        } else {
            purchaseSku(currentSku)
        }
    }

    // 1017 is the request code this dialog's login flow reports back with
    private fun launchLogin() {
        LoginInterceptor.requireLogin(context, "unlimited_access", 1017, false, true) { loginResult, requestCode ->
            onLoginResult(loginResult, requestCode)
        }
    }

    /**
     * Results for other request codes are ignored. On success, progress stays visible until
     * fetchTasks calls back, and only then does startPurchase run; any other result shows a
     * login-failed snackbar.
     */
    fun onLoginResult(loginResult: LoginResult, requestCode: Int) {
        if (requestCode != 1017) return
        reportLoginResult(loginResult)
        if (loginResult == LoginResult.ON_LOGIN_SUCCESS) {
            showProgress("")
            taskCenterModel.fetchTasks { hideProgress(); startPurchase() }
        } else {
            SnackbarHelper.show(binding?.container, getString(R.string.login_failed), 0, false, false, "", null)
        }
    }

    private fun reportLoginResult(loginResult: LoginResult) {
        // Without a selected product id, no login event is sent.
        val skuId = currentSku?.skuId ?: return
        val billingManager = VipSkuManager.getInstance()
        val purchased = billingManager.getSkuDetail(skuId, "inapp")
        val offerToken = billingManager.parseSkuDetailsToken(purchased?.originalJson)
        // Every result other than success or failure is reported as a cancel.
        val result = when (loginResult) {
            LoginResult.ON_LOGIN_SUCCESS -> "login_success"
            LoginResult.ON_LOGIN_FAILED -> "login_fail"
            else -> "login_cancel"
        }
        val outcome = currentSku?.productType
        // This flag is 1 when the account is logged in at the moment of reporting, and 0
        // otherwise.
        val isFree = if (AccountManager.instance.isLoggedIn()) 1 else 0
        val duration = currentSku?.subtitle
        // Missing counts and bonuses are reported as 0.
        val bonusCoins = currentSku?.count ?: 0
        val bonusYuanbao = currentSku?.bonus ?: 0
        Analytics.trackPurchase(
            result,
            source,
            skuId,
            outcome,
            offerToken,
            bookId = bookId,
            chapterId = chapterId,
            isFreeSku = isFree,
            purchaseDuration = duration,
            bonusCoins = bonusCoins,
            bonusYuanbao = bonusYuanbao
        )
    }

    /**
     * Always sends a "click" event. When the user is logged out, it also sends "go_to_login" with
     * the same product data, but without the isFreeSku argument.
     */
    private fun trackClick() {
        val selected = currentSku ?: return
        val skuId = selected.skuId ?: return
        val billingManager = VipSkuManager.getInstance()
        val purchased = billingManager.getSkuDetail(skuId, "inapp")
        val offerToken = billingManager.parseSkuDetailsToken(purchased?.originalJson)
        val isFree = if (AccountManager.instance.isLoggedIn()) 1 else 0
        val duration = selected.subtitle
        val bonusCoins = selected.count ?: 0
        val bonusYuanbao = selected.bonus
        Analytics.trackPurchase(
            "click",
            source,
            skuId,
            selected.productType,
            offerToken,
            bookId = bookId,
            chapterId = chapterId,
            isFreeSku = isFree,
            purchaseDuration = duration,
            bonusCoins = bonusCoins,
            bonusYuanbao = bonusYuanbao
        )
        if (!AccountManager.instance.isLoggedIn()) {
            Analytics.trackPurchase(
                "go_to_login",
                source,
                skuId,
                selected.productType,
                offerToken,
                bookId = bookId,
                chapterId = chapterId,
                purchaseDuration = selected.subtitle,
                bonusCoins = bonusCoins,
                bonusYuanbao = bonusYuanbao
            )
        }
    }

    override fun purchaseSku(purchaseSku: NPPurchaseSkuRCoins?) {
        // Passing false builds the flow if needed but does not query existing purchases.
        setupPurchaseFlow(false)
        val skuId = purchaseSku?.skuId ?: ""
        val billingManager = VipSkuManager.getInstance()
        val purchased = billingManager.getSkuDetail(skuId, "inapp")
        val offerToken: String? = billingManager.parseSkuDetailsToken(purchased?.originalJson)
        // Without a network, billing is never launched; only the error snackbar and the net_error
        // event are produced.
        val networkAvailable = NetworkUtils.isNetworkAvailable(App.appContext())

        if (networkAvailable) {
            // Defaults to false when no flow exists.
            val ready = purchaseFlow?.isServiceReady() ?: false
            if (purchased == null || ready) {
                SnackbarHelper.show(binding?.container, getString(R.string.billing_unavailable), 0, false, false, "", null)
                // This label records which condition raised the snackbar: ready being true, or the
                // store details being missing.
                val billingStatus = if (ready) "gp_purchase_service_not_ok" else "gp_purchase_click_gp_sku_empty"
                Analytics.trackPurchase(
                    billingStatus,
                    source,
                    purchaseSku?.skuId,
                    googleOfferToken = offerToken,
                    bookId = bookId,
                    chapterId = chapterId,
                    purchaseDuration = purchaseSku?.subtitle,
                    bonusCoins = purchaseSku?.count ?: 0,
                    bonusYuanbao = purchaseSku?.bonus ?: 0
                )
            }
            // Billing is launched only when store details were found, using the details' own
            // product type and the parsed offer token.
            if (purchased != null) {
                val currentSource = source
                Analytics.trackPurchase(
                    "gp_purchase_click",
                    currentSource,
                    purchaseSku?.skuId,
                    googleOfferToken = offerToken,
                    bookId = bookId,
                    chapterId = chapterId,
                    purchaseDuration = purchaseSku?.subtitle,
                    bonusCoins = purchaseSku?.count ?: 0,
                    bonusYuanbao = purchaseSku?.bonus ?: 0
                )
                purchaseFlow?.launchPurchase(
                    activity,
                    purchased,
                    purchased.productType,
                    offerToken,
                    bookId,
                    chapterId,
                    purchaseDuration = purchaseSku?.subtitle,
                    bonusCoins = purchaseSku?.count,
                    bonusYuanbao = purchaseSku?.bonus ?: 0
                )
            }
        } else {
            SnackbarHelper.show(binding?.container, getString(R.string.network_error), 0, false, false, "", null)
            val networkStatus = "gp_purchase_click_net_error"
            Analytics.trackPurchase(
                networkStatus,
                source,
                purchaseSku?.skuId,
                googleOfferToken = offerToken,
                bookId = bookId,
                chapterId = chapterId,
                purchaseDuration = purchaseSku?.subtitle,
                bonusCoins = purchaseSku?.count ?: 0,
                bonusYuanbao = purchaseSku?.bonus ?: 0
            )
        }
    }

    override fun buySku(
        purchaseSku: NPPurchaseSkuRCoins?,
        purchaseToken: String?,
        googleOrderId: String?,
        source: String?
    ) {
        // A null product does nothing; otherwise progress is shown until the purchase callback,
        // which hides it first.
        if (purchaseSku != null) {
            showProgress("")
            // Of the callback's values, only the success flag and the premium result are used.
            purchaseFlow?.purchase(purchaseSku, bookId, chapterId, purchaseToken, googleOrderId, source) { success, _, _, _, premium, _ ->
                hideProgress()
                if (success && premium != null) {
                    val eventBus = EventBus
                    // Posted on every success that carries a premium result, before the duration
                    // is checked.
                    eventBus.post(AppEvent.PURCHASE_SKU_FORCE_REFRESH)
                    // A duration of 0 or less shows the invalid-premium message and does not apply
                    // premium. For example, duration 0 gives the snackbar, and the dialog is still
                    // dismissed.
                    if (premium.duration <= 0L) {
                        SnackbarHelper.show(binding?.container, getString(R.string.premium_invalid), 0, false, false, "", null)
                    } else {
                        eventBus.post(AppEvent.REFRESH_PREMIUM)
                        PurchaseCoinService.applyPremium(premium.duration)
                        // The success dialog receives defaultSku rather than the purchased
                        // product, tagged "yearly_pop".
                        NPVipSuccessDialog.Launcher.show(activity?.supportFragmentManager, defaultSku, "yearly_pop", bookId, chapterId)
                    }
                    // Both success branches dismiss the dialog. A failure leaves it open with a
                    // snackbar, so the user can tap buy again.
                    dismissAllowingStateLoss()
                } else {
                    SnackbarHelper.show(binding?.container, getString(R.string.vip_purchase_failed), 0, false, false, "", null)
                }
            }
        }
    }
}
