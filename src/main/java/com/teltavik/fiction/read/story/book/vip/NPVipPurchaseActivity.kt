/*
 * Shows a paywall with a monthly and a yearly VIP offer, and runs their purchase through Google
 * Play billing. The prices shown come from the skus that PurchaseCoinService returns. A tap on an
 * offer stores the sku in selectedSku, records analytics and checks login. If the user is logged
 * in it checks VIP state, then starts the billing flow through a PurchaseFlow created once per
 * activity. A purchase reported as successful is verified through that flow. A positive VIP expiry
 * time is saved and shows the success dialog. selectedSku outlives the login round trip, so
 * onLoginResult and onPurchaseSuccess can resume with the sku the user picked.
 */
package com.teltavik.fiction.read.story.book.vip

import app.discover.adapter.ScreenEventTracker as Analytics
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import app.discover.adapter.AppContextHolder as AppContext
import app.discover.adapter.LoginResult
import com.android.billingclient.api.BillingClient
import com.gyf.immersionbar.ImmersionBar
import app.discover.adapter.PageNavigator
import com.teltavik.fiction.read.story.book.web.NPWebActivity
import com.teltavik.fiction.read.story.book.common.base.mvp.BaseMvpActivity
import app.discover.adapter.BaseView
import com.teltavik.fiction.read.story.book.common.base.mvp.SnackbarHelper
import com.teltavik.fiction.read.story.book.common.base.utils.ClickUtils
import app.discover.adapter.DensityUtils
import app.discover.adapter.AppEventBus as EventBus
import app.discover.adapter.AppEvent
import app.discover.adapter.FontCache
import com.teltavik.fiction.read.story.book.naccount.model.AccountManager
import com.teltavik.fiction.read.story.book.naccount.service.aop.LoginInterceptor
import app.discover.adapter.BillingError
import app.discover.adapter.VipSkuManager
import com.teltavik.fiction.read.story.book.npurchase.billing.PurchaseFlow
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins
import app.discover.adapter.LoginManager
import com.teltavik.fiction.read.story.book.nreader.service.PurchaseCoinService
import com.teltavik.fiction.read.story.book.reader.view.widget.TypefaceSpanFactory
import com.teltavik.fiction.read.story.book.sku.view.NPVipSuccessDialog
import com.teltavik.fiction.read.story.book.taskcenter.model.TaskCenterModel
import com.dorvitec.business.utils.NetworkUtils
import com.teltavik.fiction.read.story.book.databinding.VipPurchaseBinding
import app.discover.adapter.DefaultPresenter
import com.teltavik.fiction.read.story.book.R
import app.discover.adapter.EventReporter

/**
 * The activity is the click listener for all six clickable views. bookId, chapterId and source
 * come from the launch extras and go into the purchase events, the billing launch, verification
 * and the success dialog.
 */
class NPVipPurchaseActivity : BaseMvpActivity<DefaultPresenter, VipPurchaseBinding>(), BaseView, View.OnClickListener {

    /**
     * Stays 0 when no book is passed, because launch and initView both default to 0.
     */
    private var bookId = 0
    private var chapterId = 0
    private var source = ""
    /**
     * Set on every offer tap before the login check, so it still holds the user's choice after the
     * login callback returns.
     */
    private var selectedSku: NPPurchaseSkuRCoins? = null
    /**
     * Cached by bindSkuPrices. When the service has no monthly sku this stays null and a tap on
     * the monthly card does nothing.
     */
    private var monthlySku: NPPurchaseSkuRCoins? = null
    private var yearlySku: NPPurchaseSkuRCoins? = null
    /**
     * Created at most once, by initPurchaseFlow. Later calls reuse the same instance and its
     * callback.
     */
    private var purchaseFlow: PurchaseFlow? = null
    /**
     * Resolved on first use, which happens only when the user taps the terms or privacy link.
     */
    private val paymentHelper by lazy { AppContext.getServices().getPaymentHelper() }

    private val taskCenterModel by lazy { TaskCenterModel() }

    companion object {
        /**
         * A null context falls back to the application context. Starting an activity from a
         * non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
         */
        fun launch(context: Context?, source: String, bookId: Int = 0, chapterId: Int = 0) {
            val ctx = context ?: AppContext.getContext()
            val intent = Intent(ctx, NPVipPurchaseActivity::class.java)
            intent.putExtra("source", source)
            intent.putExtra("book_id", bookId)
            intent.putExtra("chapter_id", chapterId)
            if (ctx !is Activity) intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            ctx.startActivity(intent)
        }
    }

    /**
     * The page label passed to PurchaseFlow, every trackPurchase call and verifyPurchase.
     */
    private var pageName = "vip_page"

    /**
     * The page-show event waits for the VIP status refresh, so its status field reflects fresh
     * state. The flow is created with isSubs true, which allows the one query of existing
     * purchases.
     */
    override fun initData(bundle: Bundle?) {
        taskCenterModel.refreshVipStatus {
            trackPageShow()
        }
        initPurchaseFlow(true)
    }

    override fun initListener() {
        binding.ivClose.setOnClickListener(this)
        binding.clMonthly.setOnClickListener(this)
        binding.clYearly.setOnClickListener(this)
        binding.tvSubscriptionNotice.setOnClickListener(this)
        binding.tvTermsOfService.setOnClickListener(this)
        binding.tvPrivacyPolicy.setOnClickListener(this)
    }

    override fun initView() {
        // Missing extras become an empty source and ids of 0.
        source = intent?.getStringExtra("source") ?: ""
        bookId = intent?.getIntExtra("book_id", 0)?:0
        chapterId = intent?.getIntExtra("chapter_id", 0)?:0
        // Lets content draw under a transparent status bar with light icons. The spacer below
        // makes up for the lost height.
        ImmersionBar.with(this)
            .transparentStatusBar()
            .fitsSystemWindows(false)
            .statusBarDarkFont(false)
            .init()
        val statusBarHeight = DensityUtils.getStatusBarHeight(this)
        // Pushes the spacer down by the status bar height, so the header is not covered by the
        // transparent bar.
        binding.statusBarSpace.updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = statusBarHeight }
        // Set vip perk texts
        setUnderlinedSpan(binding.vRight01, R.string.vip_perk_1, R.string.vip_perk_1_bold)
        // Each perk line marks its highlighted phrase through setUnderlinedSpan. Each pair of
        // resources must share text for the highlight to appear.
        setUnderlinedSpan(binding.vRight02, R.string.vip_perk_2, R.string.vip_perk_2_bold)
        setUnderlinedSpan(binding.vRight03, R.string.vip_perk_3, R.string.vip_perk_3_bold)
        // Load sku prices
        bindSkuPrices()
        // Setup underlines
        setupUnderlines()
    }

    /**
     * 设置订阅 SKU 价格
     */
    private fun bindSkuPrices() {
        // Monthly
        PurchaseCoinService.getMonthlySku()
            .also { monthlySku = it }
            ?.let { sku ->
                sku.refresh()
                // refresh() runs before the price is read. The title and the price view both show
                // the sku's plain price.
                binding.tvMonthlyTitle.text = getString(R.string.unlock_unlimited, sku.getSkuPrice()?.getPrice().toString())
                binding.tvMonthlyPrice.text = sku.getSkuPrice()?.getPrice().toString()
                binding.tvMonthlyDesc.text = sku.getDescription()
            }
        // Yearly
        yearlySku = PurchaseCoinService.getYearlySku()
        yearlySku?.refresh()
        // True only when the yearly discount is above zero. A missing sku or price counts as 0f.
        // For example, a discount of 0.3 takes the discount branch and a discount of 0 takes the
        // best-price branch.
        val yearlySku1day = (yearlySku?.getSkuPrice()?.getDiscount() ?: 0f) > 0f
        yearlySku?.let { sku ->

            if (yearlySku1day) {
                val priceDiscount =sku.getDiscountText()
                binding.tvYearlyTag.setText(R.string.annually_discount)
                // The format arguments go in this order: discounted price, discount text, original
                // price.
                binding.tvYearlyBilled.text = getString(R.string.billed_annually, sku.getSkuPrice()?.getDiscountPrice().toString(), priceDiscount, sku.getSkuPrice()?.getPrice().toString())
                binding.tvYearlyOriginalPrice.text = sku.getSkuPrice()?.getPrice().toString()
                // OR-ing the strike-through flag keeps the paint flags already set on the view.
                binding.tvYearlyOriginalPrice.paintFlags = binding.tvYearlyOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                binding.tvYearlyOriginalPrice.visibility = View.VISIBLE
                binding.tvYearlyPrice.text = sku.getSkuPrice()?.getDiscountPrice().toString()
            } else {
                binding.tvYearlyTag.setText(R.string.annually_best_price)
                binding.tvYearlyBilled.text = getString(R.string.billed_annually_only, sku.getSkuPrice()?.getPrice().toString())
                // GONE rather than INVISIBLE, so the layout closes the gap when there is no
                // discount.
                binding.tvYearlyOriginalPrice.visibility = View.GONE
                binding.tvYearlyPrice.text = sku.getSkuPrice()?.getPrice().toString()
            }
            binding.tvYearlyDesc.text = sku.getDescription()
        }
    }

    /**
     * Selects a sku, then purchases it or asks for login first
     */
    private fun selectSku(sku: NPPurchaseSkuRCoins) {
        // Must be set before trackSkuClick, which reads selectedSku rather than the argument.
        selectedSku = sku
        trackSkuClick()
        trackUnlimitedClick("sku", sku.getSkuId());
        // Logged-in users go straight to the VIP check. Others log in first and resume in
        // onLoginResult.
        if (AccountManager.getInstance().isLoggedIn()) {
            startPurchaseIfLoggedIn()
        } else {
            requestLogin()
        }
    }

    private fun startPurchaseIfLoggedIn() {
        // A user who is already VIP gets a snackbar and no billing flow starts.
        if (LoginManager.getInstance().getUserInfo()?.isLoggedInVip() == true) {
            SnackbarHelper.show(binding.clRoot, resources.getString(R.string.vip_already_active), 0, false, false, "", null)
        } else {
            startPurchase(selectedSku)
        }
    }

    private fun requestLogin() {
        // Request code 1017 must match the value checked in onLoginResult. The result comes back
        // through the lambda.
        LoginInterceptor.checkLogin(
            this, "unlimited_access", 1017, needToast = false, skipOpenSet = true
        ) { result, requestCode -> onLoginResult(result, requestCode) }
    }


    /**
     * Handles the login result; on success refreshes the vip status and continues the purchase
     */
    fun onLoginResult(npLoginResult: LoginResult, requestCode: Int) {
        // Results for any other request code are ignored.
        if (requestCode == 1017) {
            trackLoginResult(npLoginResult)
            if (npLoginResult == LoginResult.ON_LOGIN_SUCCESS) {
                // The loading indicator stays up until the VIP status refresh finishes. The VIP
                // check then runs again, so an account that was already VIP does not buy a second
                // time.
                showLoading("")
                taskCenterModel.refreshVipStatus {
                    dismissLoading()
                    startPurchaseIfLoggedIn()
                }
            } else {
                // Failed and cancelled logins both end here with the same snackbar.
                SnackbarHelper.show(binding.clRoot, resources.getString(R.string.vip_login_failed), 0, false, false, "", null)
            }
        }
    }

    /**
     * The map is built anew for each event, so login and VIP state are current. The yearly flag
     * asks the service for its yearly sku instead of using the cached field. Every flag is the
     * integer 1 or 0.
     */
    private fun buildAnalyticsParams(): MutableMap<String, Any?> {

        return mutableMapOf(
                "position" to source,
                "status" to if (LoginManager.getInstance().getUserInfo()?.isLoggedInVip() == true) 1 else 0,
                "login" to if (AccountManager.getInstance().isLoggedIn()) 1 else 0,
                "yearly" to if (PurchaseCoinService.getYearlySku()?.isActive() == true) 1 else 0
            )
    }

    /**
     * "skuid" is added only when an id is given. The close button passes none.
     */
    private fun trackUnlimitedClick(action: String, skuId: String? = null) {
        val map = buildAnalyticsParams()
        map["action"] = action
        if (skuId != null) map["skuid"] = skuId
        EventReporter.report("unlimited_access_page_click", map)
    }

    // ==================== GP ====================
    /**
     * Creates the purchase flow once; with [isSubs] also queries subscriptions when supported
     */
    private fun initPurchaseFlow(isSubs:Boolean) {
        // The null check ensures only one flow and one callback exist for the activity.
        if (purchaseFlow == null) {
            purchaseFlow = PurchaseFlow(pageName, object : PurchaseFlow.Callback {
                override fun onServiceUnavailable() {
                    // Hops to the UI thread before touching views, since the flow may call back
                    // from another thread.
                    runOnUiThread { showServiceUnavailable() }
                }

                override fun onPurchaseSuccess(skuId: String?, orderId: String?, purchaseJson: String?) {
                    // Reuses the selected sku object when the ids match. Otherwise
                    // PurchaseCoinService.findSku looks up the sku by id; a null result makes
                    // doPurchase do nothing.
                    if (TextUtils.equals(skuId, selectedSku?.getSkuId())) {
                        doPurchase(selectedSku, purchaseJson, orderId, pageName)
                    } else {
                        doPurchase(PurchaseCoinService.findSku(skuId), purchaseJson, orderId, pageName)
                    }
                }

                override fun onPurchaseCanceled(googleOrderId: String?) {
                    runOnUiThread { showPurchaseCancelled() }
                }

                override fun onPurchaseFailed(
                    googleOrderId: String?, error: BillingError
                ) {
                    runOnUiThread { showPurchaseFailed() }
                }

                private fun showServiceUnavailable() {
                    SnackbarHelper.show(
                        binding.clRoot, resources.getString(R.string.billing_service_unavailable), 0, false, false, "", null
                    )
                }
                private fun showPurchaseCancelled() {
                    SnackbarHelper.show(
                        binding.clRoot, resources.getString(R.string.purchase_canceled), 0, false, false, "", null
                    )
                }
                private fun showPurchaseFailed() {
                    SnackbarHelper.show(
                        binding.clRoot, resources.getString(R.string.purchase_failed), 0, false, false, "", null
                    )
                }
            })
        }
        // The query runs only on the call from initData, and only when VipSkuManager already holds
        // in-app sku details. startPurchase passes false so it never queries again.
        if (isSubs) {
            if (VipSkuManager.getInstance().hasInAppSkuDetails()) {
                purchaseFlow?.queryPurchases()
            }
        }

    }

    /**
     * Starts the Google Play purchase of the given sku
     */
    private fun startPurchase(sku: NPPurchaseSkuRCoins?) {
        // Makes sure the flow exists before its connection state is read below.
        initPurchaseFlow(false)
        // Details are looked up as the "inapp" type. A null sku looks up an empty id.
        val skuDetails = VipSkuManager.getInstance().getSkuDetail(sku?.getSkuId() ?: "", "inapp")
        // The token is parsed from the details JSON once and reused by every event in this method.
        val purchaseToken = VipSkuManager.getInstance().parseSkuDetailsToken(skuDetails?.originalJson)
        if (NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            val isServiceNotOk = purchaseFlow?.isServiceDisconnected() ?: false
            // Missing details or a disconnected service shows the unavailable snackbar and records
            // one event. When both are true, the service reason wins.
            if (skuDetails == null || isServiceNotOk) {
                SnackbarHelper.show(
                    binding.clRoot, resources.getString(R.string.billing_service_unavailable), 0, false, false, "", null
                )
                val purchaseType = if (isServiceNotOk) "gp_purchase_service_not_ok"
                else "gp_purchase_click_gp_sku_empty"
                Analytics.trackPurchase(
                    purchaseType,
                    pageName,
                    sku?.getSkuId(),
                    purchaseToken = purchaseToken,
                    bookId = bookId,
                    chapId = chapterId,
                    price = sku?.getPrice(),
                    rcoinsTotal = sku?.getRcoinsTotal() ?: 0,
                    priceMicros = sku?.getPriceMicros() ?: 0)
            }
            // Billing launches only when details exist, using the product type those details
            // report.
            skuDetails?.let { details ->

                Analytics.trackPurchase(
                    "gp_purchase_click",
                    pageName,
                    sku?.getSkuId(),
                    purchaseToken = purchaseToken,
                    bookId = bookId,
                    chapId = chapterId,
                    price = sku?.getPrice(),
                    rcoinsTotal = sku?.getRcoinsTotal()?:0,
                    priceMicros = sku?.getPriceMicros()?:0)
                purchaseFlow?.launchBillingFlow(this@NPVipPurchaseActivity, details, details.productType, purchaseToken,
                    bookId = bookId,
                    chapId = chapterId,
                    price = sku?.getPrice(),
                    rcoinsTotal = sku?.getRcoinsTotal(),
                    priceMicros = sku?.getPriceMicros()?:0
                )
            }
        } else {
            // Offline taps show a network error and record an event, and no billing is attempted.
            SnackbarHelper.show(
                binding.clRoot, resources.getString(R.string.network_error), 0, false, false, "", null
            )

            Analytics.trackPurchase(
                "gp_purchase_click_net_error",
                pageName,
                sku?.getSkuId(),
                purchaseToken = purchaseToken,
                bookId = bookId,
                chapId = chapterId,
                price = sku?.getPrice(),
                rcoinsTotal = sku?.getRcoinsTotal() ?: 0,
                priceMicros = sku?.getPriceMicros() ?: 0)
        }
    }

    /**
     * Finds the first place the bold text appears in the full text. When it is absent, the text is
     * shown without spans. For example, full "Read all books" with bold "all books" gives start 5,
     * and the spans run from 5 to 14, the end of the full string.
     */
    private fun setUnderlinedSpan(
        tv: TextView, feFullRes: Int, boldRes: Int
    ) {
        val full = getString(feFullRes)
        val boldText = getString(boldRes)
        val sb = SpannableStringBuilder(full)
        val start = full.indexOf(boldText)
        if (start >= 0) {
            // Bold font for the highlighted part on API 28+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                FontCache.getTypeface(this, "fonts/lato_bold.ttf")?.let { typeface ->
                    sb.setSpan(TypefaceSpanFactory.create(typeface), start, full.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
            sb.setSpan(UnderlineSpan(), start, full.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        // Stores an immutable copy of the built text.
        tv.text = SpannedString(sb)
    }

    /**
     * Underlines the subscription notice link and the terms and privacy texts
     */
    private fun setupUnderlines() {
        // Underlines the manage-subscription phrase from its first position in the notice to the
        // end of the notice. A notice without that phrase stays plain.
        binding.tvSubscriptionNotice.apply {
            val text = SpannableStringBuilder()

            val title = getString(R.string.vip_subscription_notice)
            val serviceUrl = getString(R.string.manage_subscription)
            text.append(title)
            val start = title.indexOf(serviceUrl)
            if (start >= 0) {
                text.setSpan(UnderlineSpan(), start, title.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            setText(SpannedString(text))
        }
        // Terms and privacy are underlined in full through the paint flag, without spans.
        binding.tvTermsOfService.apply { paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG }
        binding.tvPrivacyPolicy.apply { paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG  }
    }

    override fun createPresenter(): DefaultPresenter {
        return DefaultPresenter()
    }

    override fun isImmersionEnabled(): Boolean {
        return false
    }

    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    override fun createViewBinding(): VipPurchaseBinding {
        return VipPurchaseBinding.inflate(layoutInflater)
    }

    override fun onClick(v: View?) {
        // Taps are dropped when ClickUtils.isFastClick reports one within its 1000 ms window, so a
        // double tap cannot start two flows.
        if (ClickUtils.isFastClick(1000L, v)) return
        when (v?.id) {
            R.id.iv_close -> {
                trackUnlimitedClick("close")
                finish()
            }
            // A card whose sku failed to load ignores taps.
            R.id.cl_monthly -> monthlySku?.let { selectSku(it) }
            R.id.cl_yearly -> yearlySku?.let { selectSku(it) }
            R.id.tv_subscription_notice -> NPWebActivity.start(this, getString(R.string.manage_subscription_url), null)
            R.id.tv_terms_of_service -> {
                paymentHelper.openTermsOfService()
            }
            R.id.tv_privacy_policy -> {
                paymentHelper.openPrivacyPolicy()
            }
        }
    }

    private fun trackPageShow() {
        EventReporter.report("unlimited_access_page_show", buildAnalyticsParams())
    }

    private fun trackSkuClick() {
        // Logs nothing when the selected sku has no id. Otherwise it logs a click, and a
        // go_to_login event too when the user is logged out.
        selectedSku?.let { sku ->
            val skuId = sku.getSkuId() ?: return
            val skuDetails = VipSkuManager.getInstance().getSkuDetail(skuId, "inapp")
            val purchaseToken = VipSkuManager.getInstance().parseSkuDetailsToken(skuDetails?.originalJson)
            Analytics.trackPurchase(
                "click",
                pageName,
                skuId,
                sku.getSkuName(),
                purchaseToken = purchaseToken,
                bookId = bookId,
                chapId = chapterId,
                login = if (AccountManager.getInstance().isLoggedIn()) 1 else 0,
                price = selectedSku?.getPrice(),
                rcoinsTotal = selectedSku?.getRcoinsTotal() ?: 0,
                priceMicros = selectedSku?.getPriceMicros() ?: 0)
            if (!AccountManager.getInstance().isLoggedIn()) {
                Analytics.trackPurchase(
                    "go_to_login",
                    pageName,
                    skuId,
                    sku.getSkuName(),
                    purchaseToken = purchaseToken,
                    bookId = bookId,
                    chapId = chapterId,
                    price = selectedSku?.getPrice(),
                    rcoinsTotal = selectedSku?.getRcoinsTotal() ?: 0,
                    priceMicros = selectedSku?.getPriceMicros() ?: 0)
            }

        }
    }

    private fun trackLoginResult(result: LoginResult) {
        selectedSku?.let { sku ->
            val skuId = sku.getSkuId() ?: return
            val skuDetails = VipSkuManager.getInstance().getSkuDetail(skuId, "inapp")
            val purchaseToken = VipSkuManager.getInstance().parseSkuDetailsToken(skuDetails?.originalJson)
            // Any result other than success or failure is reported as a cancel.
            val event = when (result) {
                LoginResult.ON_LOGIN_SUCCESS -> "login_success"
                LoginResult.ON_LOGIN_FAILED -> "login_fail"
                else -> "login_cancel"
            }
            Analytics.trackPurchase(
                event,
                pageName,
                skuId,
                sku.getSkuName(),
                purchaseToken = purchaseToken,
                bookId = bookId,
                chapId = chapterId,
                login = if (AccountManager.getInstance().isLoggedIn()) 1 else 0,
                price = selectedSku?.getPrice(),
                rcoinsTotal = selectedSku?.getRcoinsTotal() ?: 0,
                priceMicros = selectedSku?.getPriceMicros() ?: 0)
        }
    }

    private fun doPurchase(sku: NPPurchaseSkuRCoins?, purchaseData: String?, orderId: String?, page: String?) {
            // A null sku does nothing. Otherwise the loading indicator stays up until the
            // verification callback runs.
            sku?.let { sku ->
                showLoading("")
                purchaseFlow?.verifyPurchase(sku, bookId, chapterId, purchaseData, orderId, page){
                        isSuccess, flowSku, purchaseToken, googleOrderId, premiumInfo, errorMsg ->
                    dismissLoading()
                    // Success requires both the flag and premium info. Once both hold, a force
                    // refresh is posted whether or not VIP became active.
                    if (isSuccess && premiumInfo != null) {
                        EventBus.Bus.post(AppEvent.PURCHASE_SKU_FORCE_REFRESH)
                        // An expiry time of zero or less counts as not active: the user is told so
                        // and nothing is saved.
                        if (premiumInfo.getVipExpireTime() <= 0L) {
                            SnackbarHelper.show(
                                binding.clRoot,
                                resources.getString(R.string.vip_purchase_not_active), 0, false, false, "", null
                            )
                        } else {
                            // A positive expiry time posts a premium refresh, saves the VIP info
                            // and shows the success dialog with the page's source and ids.
                            EventBus.Bus.post(AppEvent.REFRESH_PREMIUM)
                            // Store the new vip state
                            LoginManager.getInstance().saveVipInfo(premiumInfo)
                            NPVipSuccessDialog.show(supportFragmentManager,sku,source, bookId, chapterId)
                        }
                    } else {
                        SnackbarHelper.show(
                            binding.clRoot,
                            resources.getString(R.string.vip_purchase_failed), 0, false, false, "", null
                        )
                    }
                }
            }
    }

}
