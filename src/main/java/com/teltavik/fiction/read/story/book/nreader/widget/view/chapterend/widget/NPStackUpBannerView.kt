/*
 * Shows a floating stack-up offer banner below a chapter, with a live countdown, and turns a click
 * into a Google Play coin purchase. showForChapter must run first: it resolves the activity, reads
 * the selected SKU and stack-up info from SkuCatalog, fills the binding and starts the countdown,
 * whose job hide cancels. A click goes through reportClick and, for logged-out users, requestLogin
 * and onLoginResult; purchaseSku then launches the purchase through a lazily created PurchaseFlow.
 * The flow's success callback calls startAccumulateRecharge, which records recharge data in
 * ReaderService2 and hands off to handlePurchaseResult to show a dialog, while the error callbacks
 * show snackbars.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.view.chapterend.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.teltavik.fiction.read.story.book.common.base.mvp.SnackbarHelper
import com.teltavik.fiction.read.story.book.common.base.utils.ClickUtils
import app.discover.adapter.AppEventBus as EventBus
import app.discover.adapter.AppEvent
import com.teltavik.fiction.read.story.book.common.base.views.extensions.KJFlowScope
import com.teltavik.fiction.read.story.book.common.base.views.extensions.findActivity
import com.teltavik.fiction.read.story.book.naccount.model.AccountManager
import com.teltavik.fiction.read.story.book.naccount.service.aop.LoginInterceptor
import app.discover.adapter.BillingError
import com.teltavik.fiction.read.story.book.npurchase.billing.BillingManager
import com.teltavik.fiction.read.story.book.npurchase.billing.PurchaseFlow
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins
import com.teltavik.fiction.read.story.book.nreader.service.ReaderService2
import com.teltavik.fiction.read.story.book.nreader.service.SkuCatalog
import com.dorvitec.business.utils.NetworkUtils
import app.discover.adapter.LoginResult
import app.discover.adapter.PremiumInfo
import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.databinding.StackUpBannerBinding
import app.discover.adapter.AppContextHolder as AppContext
import app.discover.adapter.ScreenEventTracker as Analytics
import app.discover.adapter.PurchaseAnalytics
import app.discover.adapter.TaskCenterHelper
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.*

/**
 * 文章底下悬浮堆阶入口view
 */
class NPStackUpBannerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // Inflated with attachToRoot true, so the banner layout becomes this FrameLayout's child as
    // soon as the view is constructed; every UI update below goes through this binding.
    private val binding =
        StackUpBannerBinding.inflate(LayoutInflater.from(context), this, true)

    /** 来源场景标识 */
    private var source: String = "stack_up_banner"

    // Set only in the countdown flow's error handler, which calls hideIfPending right after
    // setting it.
    private var pendingShow = false

    private fun hideIfPending() {
        if (pendingShow) {
            hide()
        }
    }

    /** 倒计时协程Job */
    private var countdownJob: Job? = null

    // bookId and chapterId stay 0 until showForChapter runs, and are sent with every analytics
    // event and purchase request.
    private var bookId = 0
    private var chapterId = 0
    // Remaining seconds of the stack-up offer, read from SkuCatalog's stack-up info; a value of 0
    // or less makes startCountdown hide the banner.
    private var leftTime = 0L
    // Last stack-up step seen; a show event is tracked only when a new step differs from it, and
    // the value 2 turns on the second badge.
    private var times = 0
    // SKU displayed by the banner, taken from SkuCatalog's selected SKU; currentSku is the SKU of
    // the last click and is what the purchase callbacks and login reports read.
    private var sku: NPPurchaseSkuRCoins? = null

    // ═══════════════ Google Play 支付 ═══════════════

    private var activity: FragmentActivity? = null
    // Created once by setupPresenter and reused for every later purchase, so its callback reads
    // this view's fields as they are at callback time.
    private var purchaseFlow: PurchaseFlow? = null
    // Set true when a purchase starts and back to false by handlePurchaseResult and the failure
    // callbacks.
    private var purchasing = false
    private var currentSku: NPPurchaseSkuRCoins? = null

    /**
     * 设置 [PurchaseFlow]。
     *
     * @param shouldQuery 为 `true` 时查询购买状态
     */
    private fun setupPresenter(shouldQuery: Boolean) {
        // The null check keeps a single PurchaseFlow per view, so repeated purchases do not
        // register new callbacks.
        if (purchaseFlow == null) {
            purchaseFlow = PurchaseFlow(source, object : PurchaseFlow.Callback {
                override fun onPurchaseSuccess(skuId: String?, orderId: String?, purchaseToken: String?) {
                    // When the purchased id matches the clicked SKU, that SKU is used; otherwise
                    // the SKU is looked up in SkuCatalog by id, and a null lookup makes
                    // startAccumulateRecharge do nothing.
                    val sku = currentSku
                    if (TextUtils.equals(skuId, sku?.skuId)) {
                        startAccumulateRecharge(currentSku, purchaseToken, orderId, source)
                    } else {
                        startAccumulateRecharge(
                            SkuCatalog.findSku(skuId),
                            purchaseToken,
                            orderId,
                            source
                        )
                    }
                }

                // All three failure callbacks clear purchasing and post a snackbar through the
                // activity's UI thread; with no activity set, no message appears.
                override fun onPurchaseError(skuId: String?, error: BillingError) {
                    purchasing = false
                    activity?.runOnUiThread {
                        showSnackbar(R.string.MSG_PURCHASE_ERROR)
                    }
                }

                override fun onPurchaseFailed(skuId: String?) {
                    purchasing = false
                    activity?.runOnUiThread {
                        showSnackbar(R.string.MSG_PURCHASE_FAILED)
                    }
                }

                override fun onServiceUnavailable() {
                    purchasing = false
                    activity?.runOnUiThread {
                        showSnackbar(R.string.MSG_SERVICE_UNAVAILABLE)
                    }
                }
            })
        }

        // purchaseSku passes false, so starting a purchase only ensures the flow exists and does
        // not query existing purchases.
        if (shouldQuery) {
            if (BillingManager.get().isReady()) {
                purchaseFlow?.startConnection()
            }
            purchaseFlow?.queryPurchases()
        }
    }

    /**
     * 触发支付。
     */
    private fun purchaseSku(sku: NPPurchaseSkuRCoins?) {
        purchasing = true
        // Creates or reuses the flow before any lookup, so isServiceUnavailable and launchPurchase
        // below have an instance.
        setupPresenter(false)

        val billingManager = BillingManager.get()
        val googleSkuId = sku?.skuId ?: ""
        // The offer token derived from these details is sent with every event below, including the
        // error ones.
        val productDetails = billingManager.findProductDetails(googleSkuId)
        val offerToken = billingManager.getOfferToken(productDetails)

        // Network is checked first: when offline, the banner shows a network snackbar and reports
        // gp_purchase_click_net_error without touching the flow.
        val isNetworkOk = NetworkUtils.isAvailable(AppContext.getContext())
        if (isNetworkOk) {
            val serviceUnavailable = purchaseFlow?.isServiceUnavailable() ?: false
            if (productDetails == null || serviceUnavailable) {
                purchasing = false
                showSnackbar(R.string.MSG_SERVICE_UNAVAILABLE)
                // When the service is unavailable and the details are also missing, the service
                // event name is the one reported.
                val event = if (serviceUnavailable) {
                    "gp_purchase_service_not_ok"
                } else {
                    "gp_purchase_click_gp_sku_empty"
                }

                PurchaseAnalytics.reportPurchaseEvent(
                    event = event,
                    source = source,
                    skuId = sku?.skuId,
                    offerToken = offerToken,
                    bookId = bookId,
                    chapterId = chapterId,
                    currency = sku?.currency,
                    number = sku?.bonus ?: 0,
                    discount = sku?.discount ?: 0
                )
            }

            // 找到GP商品时上报点击并发起购买
            if (productDetails != null) {
                PurchaseAnalytics.reportPurchaseEvent(
                    event = "gp_purchase_click",
                    source = source,
                    skuId = sku?.skuId,
                    offerToken = offerToken,
                    bookId = bookId,
                    chapterId = chapterId,
                    currency = sku?.currency,
                    number = sku?.bonus ?: 0,
                    discount = sku?.discount ?: 0
                )

                // The result comes back through the callback set in setupPresenter, where
                // onPurchaseSuccess leads into startAccumulateRecharge.
                purchaseFlow?.launchPurchase(
                    activity, productDetails, productDetails.productType, offerToken,
                    bookId, chapterId,
                    skuCurrency = sku?.currency,
                    skuAmount = sku?.bonus,
                    skuNumber = sku?.discount ?: 0
                )
            }
        } else {
            showSnackbar(R.string.MSG_NETWORK_ERROR)
            PurchaseAnalytics.reportPurchaseEvent(
                event = "gp_purchase_click_net_error",
                source = source,
                skuId = sku?.skuId,
                offerToken = offerToken,
                bookId = bookId,
                chapterId = chapterId,
                currency = sku?.currency,
                number = sku?.bonus ?: 0,
                discount = sku?.discount ?: 0
            )
        }
    }


    /**
     * 处理购买。
     */
    private fun handlePurchaseResult(
        success: Boolean,
        sku: NPPurchaseSkuRCoins,
        purchaseToken: String?,
        orderId: String?,
        premiumInfo: PremiumInfo?,
        source: String?
    ) {
        // Runs from the launchSkuPurchase completion lambda, after ReaderService2 has already been
        // updated.
        purchasing = false
        if (success) {
            // Success posts a force-refresh event and then chooses a dialog from the stack-up info
            // returned with the purchase.
            EventBus.post(AppEvent.PURCHASE_SKU_FORCE_REFRESH)
            val info = premiumInfo?.stackUpInfo
            // Three cases: no stack-up info gives the plain purchase dialog with stepIndex
            // defaulting to 0; info with a non-empty books list clears SkuCatalog's stored info
            // and shows the SKU list for those books; info without books is stored in SkuCatalog
            // and shown as the stack-up dialog with source chapter_end.
            if (info == null) {
                SnackbarHelper.showPurchaseDialog(activity, sku.stepIndex ?: 0, sku.quantity)
            } else if (info.books?.isNotEmpty() == true) {
                SkuCatalog.setStackUpInfo(null)
                SkuCatalog.showSkuList(activity, bookId, chapterId, info.books ?: emptyList(), sku.stepIndex ?: 0,
                    sku.quantity, sku.skuId ?: "")
            } else {
                SkuCatalog.setStackUpInfo(info)
                SkuCatalog.showStackUpDialog(
                    activity,
                    info,
                    sku.stepIndex ?: 0,
                    "chapter_end",
                    bookId,
                    chapterId,
                    sku.quantity
                )
            }
        } else {
            // On failure only the error snackbar is shown, posted through the activity; nothing
            // appears if activity is null.
            activity?.runOnUiThread { showErrorToast() }
        }
    }

    /** 触发服务端累加充值 */
    private fun startAccumulateRecharge(
        sku: NPPurchaseSkuRCoins?,
        purchaseToken: String?,
        orderId: String?,
        source: String?
    ) {
        // A null SKU skips the server call entirely, so neither ReaderService2 nor any dialog is
        // touched.
        if (sku != null) {
            // Sends the Play purchase token and order id as an accumulate_recharge; inside the
            // lambda, orderId and the other values are the ones the flow returns, shadowing the
            // parameters.
            purchaseFlow?.launchSkuPurchase(
                bookId, sku, chapterId, purchaseToken, orderId, source,
                rechargeType = "accumulate_recharge",
            ) { success, newSku, token, orderId, premiumInfo, newSource ->
                premiumInfo?.rechargeCount?.let {
                    ReaderService2.get().setRechargeCount(it.toInt())
                }
                premiumInfo?.rechargeTimes?.let {
                    ReaderService2.get().setRechargeTimes(it.toInt())
                }
                ReaderService2.get().setSkuId(premiumInfo?.skuId)
                handlePurchaseResult(success, newSku, token, orderId, premiumInfo, newSource)
            }
        }
    }

    private fun showErrorToast() {
        showSnackbar(R.string.MSG_PURCHASE_ERROR)
    }

    private fun showSnackbar(@StringRes resId: Int) {
        // Every message is anchored to binding.container; the other arguments are passed
        // unchanged.
        SnackbarHelper.showSnackbar(binding.container, resources.getString(resId), 0, false, false, "", null)
    }

    private fun reportLoginResult(loginResult: LoginResult) {
        // Without a clicked SKU id there is nothing to report, so the event is dropped.
        val googleSkuId = currentSku?.skuId ?: return
        val billingManager = BillingManager.get()
        val productDetails = billingManager.findProductDetails(googleSkuId)
        val offerToken = billingManager.getOfferToken(productDetails)

        // Any result other than success or failure is reported as login_cancel.
        val eventName = when (loginResult) {
            LoginResult.ON_LOGIN_SUCCESS -> "login_success"
            LoginResult.ON_LOGIN_FAILED -> "login_fail"
            else -> "login_cancel"
        }

        // loginStatus reads the account state at report time, not the result passed in.
        PurchaseAnalytics.reportPurchaseEvent(
            event = eventName,
            source = source,
            skuId = googleSkuId,
            productId = currentSku?.productId,
            offerToken = offerToken,
            bookId = bookId,
            chapterId = chapterId,
            loginStatus = if (AccountManager.get().isLoggedIn()) 1 else 0,
            currency = currentSku?.currency,
            number = currentSku?.bonus ?: 0,
            discount = currentSku?.discount ?: 0
        )
    }

    private fun reportClick() {
        // Same early return as reportLoginResult: every event here needs the clicked SKU's id.
        val googleSkuId = currentSku?.skuId ?: return

        val billingManager = BillingManager.get()
        val productDetails = billingManager.findProductDetails(googleSkuId)
        val offerToken = billingManager.getOfferToken(productDetails)

        PurchaseAnalytics.reportPurchaseEvent(
            event = "click",
            source = source,
            skuId = googleSkuId,
            productId = currentSku?.productId,
            offerToken = offerToken,
            bookId = bookId,
            chapterId = chapterId,
            loginStatus = if (AccountManager.get().isLoggedIn()) 1 else 0,
            currency = currentSku?.currency,
            number = currentSku?.bonus ?: 0,
            discount = currentSku?.discount ?: 0
        )

        // 去登录
        if (!AccountManager.get().isLoggedIn()) {
            // A logged-out click therefore produces two events, click followed by go_to_login.
            PurchaseAnalytics.reportPurchaseEvent(
                event = "go_to_login",
                source = source,
                skuId = googleSkuId,
                productId = currentSku?.productId,
                offerToken = offerToken,
                bookId = bookId,
                chapterId = chapterId,
                currency = currentSku?.currency,
                number = currentSku?.bonus ?: 0,
                discount = currentSku?.discount ?: 0
            )
        }
    }

    /**
     * 处理R币档位卡片点击。
     */
    private fun onSkuClicked(sku: NPPurchaseSkuRCoins) {
        // Stored before reporting so that reportClick and a later login callback both see this
        // SKU.
        currentSku = sku
        reportClick()
        // Logged-in users go straight to purchaseSku; others go through requestLogin, whose result
        // arrives in onLoginResult.
        if (AccountManager.get().isLoggedIn()) {
            purchaseSku(sku)
        } else {
            requestLogin()
        }
    }

    fun onLoginResult(loginResult: LoginResult, requestCode: Int) {
        // 1017 is the code requestLogin passes, so results from other login requests are ignored.
        if (requestCode != 1017) return
        // 上报登录结果
        reportLoginResult(loginResult)
        if (loginResult != LoginResult.ON_LOGIN_SUCCESS) {
            purchaseSku(currentSku)
        }
    }

    private fun requestLogin() {
        // Routes the login result back to onLoginResult together with the same code 1017 checked
        // there.
        LoginInterceptor.requireLogin(
            context,
            "base_rcoins_purchase",
            requestCode = 1017,
            afterLogin = true,
            actionAfterLogin = true
        ) { loginResult, requestCode -> onLoginResult(loginResult, requestCode) }
    }

    /**
     * 显示堆阶入口（一般用于章节底下弹出）
     * @param bookId 小说ID
     * @param chapterId 章节ID
     */
    fun showForChapter(bookId: Int, chapterId: Int) {
        visibility = VISIBLE
        // Purchases, snackbars and the countdown all depend on the activity resolved here.
        this.activity = findActivity(this)
        this.bookId = bookId
        this.chapterId = chapterId
        // With no selected SKU the method returns before leftTime, the countdown, the texts and
        // the click listener are set.
        val sku = SkuCatalog.getSelectedSku() ?: return
        this.sku = sku
        val stackUpInfo = SkuCatalog.getStackUpInfo()
        // Missing stack-up info gives 0, which makes startCountdown hide the banner.
        leftTime = stackUpInfo?.remainSeconds ?: 0L
        val step = SkuCatalog.getStackUpInfo()?.step ?: 0
        // Example: calls with steps 1, 1, 2 track the show event twice, once for step 1 and once
        // for step 2.
        if (times != step) {
            times = step
            Analytics.track(
                "stack_up_chapter_end_entrance_show",
                mapOf(
                    "bookid" to this.bookId,
                    "chapterid" to this.chapterId,
                    "times" to times,
                    "skuid" to (this.sku?.skuId ?: ""),
                    "lefttime" to leftTime
                )
            )
        }
        // The countdown starts before the texts are filled, so with leftTime 0 the view is hidden
        // yet its binding is still updated below.
        startCountdown()
        binding.run {
            rcoinsText.text = this@NPStackUpBannerView.sku?.stepIndex?.toString()
            val qty = this@NPStackUpBannerView.sku?.quantity ?: 0
            // The quantity badge and text appear only for a positive quantity; a null quantity
            // counts as 0.
            if (qty > 0) {
                countBadge.visibility = VISIBLE
                countText.visibility = VISIBLE
                countText.text = qty.toString()
            } else {
                countBadge.visibility = GONE
                countText.visibility = GONE
            }
            if (times == 2) {
                secondBadge.visibility = VISIBLE
            } else {
                secondBadge.visibility = GONE
            }
            titleText.text = this@NPStackUpBannerView.sku?.description
        }
        // The listener is replaced on each call rather than added.
        setOnClickListener {
            onEntranceClick(it)
        }
    }

    /**
     * 处理入口点击
     * @param view 点击的视图
     */
    private fun onEntranceClick(view: View) {
        // A click within 1000 ms of the previous one is ignored, and its click event is not
        // tracked either.
        if (ClickUtils.isFastClick(1000L, view)) {
            return
        }
        // The click event is tracked after the purchase or login path has started, and also when
        // sku is null.
        sku?.let { onSkuClicked(it) }
        Analytics.track(
            "stack_up_chapter_end_entrance_click",
            mapOf(
                "bookid" to bookId,
                "chapterid" to chapterId,
                "times" to times,
                "skuid" to (sku?.skuId ?: ""),
                "lefttime" to leftTime
            )
        )
    }

    /**
     * 启动倒数计时协程
     */
    private fun startCountdown() {
        val remain = leftTime
        // Zero or negative time hides the banner at once; hide only acts if the view is visible,
        // which showForChapter has just ensured.
        if (remain <= 0) {
            hide()
            return
        }
        // Cancelling first means a repeated showForChapter restarts the countdown instead of
        // running two.
        countdownJob?.cancel()
        // Without an activity no scope can be built, so no new countdown starts.
        activity?.let {
            val scope = KJFlowScope(it, Lifecycle.Event.ON_DESTROY)
            val totalSecond = remain.toInt()
            val internal = 1000L
            countdownJob = flow {
                // Counts down inclusively: leftTime 3 emits 3, 2, 1, 0 one second apart, so 0 is
                // shown about three seconds after start, then the flow completes after one more
                // delay.
                for (second in totalSecond downTo 0) {
                    emit(second)
                    delay(internal)
                }
            }
                .flowOn(Dispatchers.IO)
                .catch {
                    // Cancellation from hide or a restart is not treated as an error; any other
                    // failure hides the banner.
                    if (it !is CancellationException) {
                        pendingShow = true
                        hideIfPending()
                    }
                }
                .onEach { second ->
                    binding.countdownText.text = TaskCenterHelper().formatCountdown(second)
                }.flowOn(Dispatchers.Main).launchIn(scope)
        }
    }

    fun hide() {
        // Only a visible banner is acted on; calling hide on a gone banner leaves countdownJob
        // untouched.
        if (visibility == VISIBLE) {
            countdownJob?.cancel()
            countdownJob = null
            visibility = GONE
        }
    }
}
