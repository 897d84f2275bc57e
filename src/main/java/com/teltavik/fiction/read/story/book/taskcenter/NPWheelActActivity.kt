/*
 * Runs a time-limited wheel promotion screen: it checks that the promotion is available and the
 * user is logged in, counts down the remaining time, lists tasks that earn spin tickets, spins a
 * wheel with those tickets and sells coin packages through in-app billing. All promotion state is
 * read from ReaderService, and refreshUi pushes it into the reward ad, the task list and the wheel
 * after every change. Task clicks either claim tickets or send the user to an ad, a purchase or
 * the home page. A purchase runs onSkuSelected, then a login check, then onPurchaseSkuLoaded to
 * launch billing; the PurchaseFlow callback then calls startPurchase, the presenter verifies the
 * order, and onPurchaseResult refreshes the screen.
 */
package com.teltavik.fiction.read.story.book.taskcenter

import app.discover.adapter.ScreenEventTracker as Analytics
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.discover.adapter.RewardAdLoader
import com.gyf.immersionbar.ImmersionBar
import app.discover.adapter.PageNavigator
import app.discover.adapter.BaseMvpActivity
import com.teltavik.fiction.read.story.book.common.base.mvp.SnackbarHelper
import app.discover.adapter.ItemIdLookup
import com.teltavik.fiction.read.story.book.common.base.utils.ClickUtils
import com.teltavik.fiction.read.story.book.common.base.utils.DisposableUtils
import app.discover.adapter.AppEventBus as EventBus
import app.discover.adapter.AppEvent
import com.teltavik.fiction.read.story.book.common.base.views.extensions.KJFlowScope
import com.teltavik.fiction.read.story.book.main.view.NpMainActivity
import com.teltavik.fiction.read.story.book.naccount.model.AccountManager
import com.teltavik.fiction.read.story.book.naccount.service.aop.LoginInterceptor
import app.discover.adapter.RewardAdListener
import app.discover.adapter.RewardAdType
import app.discover.adapter.BillingError
import app.discover.adapter.VipSkuManager
import com.teltavik.fiction.read.story.book.npurchase.billing.PurchaseFlow
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins
import com.teltavik.fiction.read.story.book.nreader.service.ReaderService
import app.discover.adapter.RCoinManager
import com.teltavik.fiction.read.story.book.nreader.service.ReaderService3
import com.teltavik.fiction.read.story.book.service.AppServices
import app.discover.adapter.TaskAdapter
import com.teltavik.fiction.read.story.book.taskcenter.fragments.NPPurchaseRewardDialog
import com.dorvitec.business.utils.NetworkUtils
import com.teltavik.fiction.read.story.book.databinding.ActivityTaskCenterBinding
import app.discover.adapter.CommonDialogBuilder
import app.discover.adapter.AppContextHolder as AppContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.discover.adapter.ProgressView
import app.discover.adapter.LoginResult
import app.discover.adapter.PurchaseCallbackInfo
import app.discover.adapter.TaskCenterHelper
import app.discover.adapter.PurchasePresenter
import app.discover.adapter.PurchaseView
import com.teltavik.fiction.read.story.book.R
import app.discover.adapter.PurchaseAnalytics
import java.util.concurrent.CancellationException

class NPWheelActActivity : BaseMvpActivity<ActivityTaskCenterBinding, PurchasePresenter>(), PurchaseView,
    ProgressView {

    companion object {
        /**
         * Stores source under "key_source", which initData reads back. FLAG_ACTIVITY_NEW_TASK lets
         * a non-activity context start the screen; with a null context the intent is built but
         * nothing is started.
         */
        fun start(context: Context?, source: String) {
            val intent = Intent(context, NPWheelActActivity::class.java)
            intent.putExtra("key_source", source)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context?.startActivity(intent)
        }
    }

    /**
     * Blocks overlapping draws. spinWheel sets it before the draw request, and it is cleared when
     * the draw fails or when the wheel callback reports a nonzero value.
     */
    private var isSpinning = false
    /**
     * Set before any purchase step so that the click and login reports and the post-login resume
     * can read it. onPurchased compares the billed product id against it.
     */
    private var selectedSku: NPPurchaseSkuRCoins? = null
    /**
     * Created once, lazily, in initBilling and reused for every later purchase on this screen.
     */
    private var billingManager: PurchaseFlow? = null
    /**
     * Created once in setupRewardAd, then destroyed and cleared in onDestroy.
     */
    private var rewardAd: RewardAdLoader? = null
    /**
     * Holds the running countdown so startCountdown can cancel it first; calling it again, for
     * example from the login button, then never leaves two tickers writing the same text.
     */
    private var countdownJob: Job? = null
    /**
     * Sent as the page or scene in purchase analytics and to the presenter. The login reports and
     * "go_to_login" use source instead.
     */
    private var pageName = "wheel_act"
    /**
     * Empty when the extra is missing. The value "push" makes exitPage open the home page before
     * finishing.
     */
    private var source = ""

    private val countdownTimer by lazy { TaskCenterHelper() }
    private val taskAdapter by lazy { TaskAdapter() }

    override fun createPresenter() = PurchasePresenter()

    /**
     * If the promotion is not yet available, the login check runs and checks availability again
     * afterwards. If it is already available, the countdown starts at once and the login panel is
     * hidden.
     */
    override fun initData(bundle: Bundle?) {
        source = intent.getStringExtra("key_source") ?: ""
        ReaderService.report(source)
        if (!ReaderService.isActAvailable()) {
            checkLoginAndLoad()
        } else {
            startCountdown()
            binding.loginLayout.root.visibility = View.GONE
        }
    }

    override fun createBinding() = ActivityTaskCenterBinding.inflate(layoutInflater)

    override fun initListener() {
        binding.loginLayout.btnLogin.setOnClickListener {
            checkLoginAndLoad()
        }
        // Setting any listener makes the container clickable, so taps on it are consumed rather
        // than passed to views beneath it.
        binding.adContainer.setOnClickListener {
        }
        // Example: a non-claimable "task_read_chapter" is reported as action "read" with "go" and
        // opens the home page. A purchase task whose sku is null does nothing after its report.
        taskAdapter.setOnTaskClickListener {
            val action = toTaskAction(it.taskType)
            if (it.isClaimable) {
                ReaderService.reportTask(source, action, "claim")
                showLoading("")
                // A null ticket means the claim failed. On success refreshUi rereads the act, so
                // the wheel's ticket count and the task states update before the toast shows
                // ticketCount.
                ReaderService.claimTask(it) { rewardTicket ->
                    hideLoading()
                    if (rewardTicket != null) {
                        refreshUi()
                        Analytics.logEvent("wheel_ticket_claimed_toast_show", mapOf(
                            "type" to action,
                            "activity" to (ReaderService.currentAct()?.actId ?: "")
                        ))
                        SnackbarHelper.showToast(this, getString(R.string.wheel_ticket_claimed, rewardTicket.ticketCount))
                    } else {
                        SnackbarHelper.showToast(this, getString(R.string.request_failed))
                    }
                }
            } else {
                ReaderService.reportTask(source, action, "go")
                when (it.taskType) {
                    "task_watch_ad" -> showRewardAd()
                    "task_purchase" -> {
                        it.sku?.let { coins ->
                            onSkuSelected(coins)
                        }
                    }

                    else -> openMainPage(this)
                }
            }
        }
        // The subscription is tied to this activity through DisposableUtils. The toast shows only
        // while isPageActive() is true and ClickUtils.isFastClick with a 1000 ms window returns
        // false, so bursts of the event produce at most one toast per window.
        EventBus.Bus.toObservable().ofType(AppEvent::class.java)
            .subscribe {
                if (it == AppEvent.WHEEL_ACT_NEW_TASK_DONE && isPageActive() &&
                    !ClickUtils.isFastClick(1000L, binding.root)
                ) {
                    SnackbarHelper.showToast(this, getString(R.string.wheel_new_task_done))
                }
            }.apply {
                DisposableUtils.addTo(this, this@NPWheelActActivity)
            }
    }

    override fun initView() {
        with(binding) {
            titleBar.setOnBackClickListener {
                ReaderService.report(source, "back")
                exitPage()
            }
            titleBar.setScrollChange(scrollView)
            // The title bar reports a boolean as the page scrolls; the status bar font is dark
            // when it is false and light when it is true.
            titleBar.setTitleBarCallback {
                with(ImmersionBar.with(this@NPWheelActActivity)) {
                    transparentStatusBar()
                    fitsSystemWindows(false)
                    statusBarDarkFont(!it)
                    init()
                }
            }
            // Vertical scrolling is turned off here and nested scrolling is disabled below, so the
            // outer scrollView scrolls the whole page with the list laid out at full height inside
            // it.
            taskList.layoutManager = object : LinearLayoutManager(this@NPWheelActActivity) {
                override fun canScrollVertically() = false
            }
            taskList.setHasFixedSize(true)
            taskList.isNestedScrollingEnabled = false
            taskList.adapter = taskAdapter
        }
    }

    /**
     * The countdown job needs no cancelling here because its scope is bound to ON_DESTROY.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.Bus.unregister(this)
        rewardAd?.destroy()
        rewardAd = null
    }

    /**
     * super finishes the activity; exitPage then adds the home-page redirect for screens opened
     * with source "push".
     */
    override fun onBackPressed() {
        super.onBackPressed()
        exitPage()
    }

    private fun exitPage() {
        if (source == "push") {
            openMainPage(this)
        }
        this@NPWheelActActivity.finish()
    }

    /**
     * Passes the home tab index from NpMainActivity so the home screen opens on that tab.
     */
    private fun openMainPage(context: Context) {
        val bundle = Bundle()
        bundle.putInt("HOME_TAB_INDEX", NpMainActivity.homeTabIndex())
        PageNavigator.startHomeActivity(context, bundle)
    }

    override fun onDataLoaded() {
    }

    /**
     * The login callback may arrive off the main thread, so all view changes run inside
     * runOnUiThread. When logged out, the login panel stays visible and its button calls this
     * method again. When logged in but the promotion has ended, the ended dialog leaves the page.
     */
    private fun checkLoginAndLoad() {
        showLoading("")
        AppServices.getInstance().checkLogin { has ->
            runOnUiThread {
                hideLoading()
                if (has) {
                    binding.loginLayout.root.visibility = View.GONE
                    if (ReaderService.isActAvailable()) {
                        startCountdown()
                    } else {
                        showCloseDialog()
                    }
                } else {
                    binding.loginLayout.root.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Example: remainingSeconds() of 3 emits 3, 2, 1 and 0 about a second apart, and each value is
     * formatted into countdownText. Reaching 0 only updates the text. A value of zero or less
     * skips the ticker and shows the ended dialog at once.
     */
    private fun startCountdown() {
        refreshUi()
        val bg = if (ReaderService.isHighlighted()) {
            R.drawable.wheel_bg_highlight
        } else {
            R.drawable.wheel_bg_normal
        }
        binding.headerBackground.setBackgroundResource(bg)
        val totalSecond = ReaderService.remainingSeconds()
        countdownJob?.cancel()
        countdownJob = null
        if (totalSecond > 0L) {
            // The first flowOn moves emission and delay onto Dispatchers.Default. onEach sits
            // after the catch and before the second flowOn, so the text updates run on Main. The
            // KJFlowScope cancels collection at ON_DESTROY, and catch ignores the
            // CancellationException that causes.
            countdownJob = flow {
                for (sec in totalSecond.toInt() downTo 0) {
                    emit(sec) // 使用 emit 方法发射倒计时的每一秒
                    delay(1000) // 每秒延迟
                }
            }.flowOn(Dispatchers.Default) // 指定上游操作在默认调度器执行
                .catch { cause ->
                    // 捕获异常
                    if (cause !is CancellationException) {
                        // 如果不是协程取消异常，显示结束弹窗
                        showCloseDialog()
                    }
                }
                .onEach { hasTime ->
                    // 使用 onEach 方法，每次发射值时更新 UI
                    val formattedTime = countdownTimer.formatTime(hasTime)
                    // 在主线程中更新 UI
                    binding.countdownText.text = getString(R.string.wheel_countdown, formattedTime)
                }
                .flowOn(Dispatchers.Main) // 切换回主线程处理 UI 更新
                .launchIn(
                    KJFlowScope(
                        lifecycleOwner = this,
                        targetState = Lifecycle.Event.ON_DESTROY
                    )
                )
        } else {
            showCloseDialog()
        }
    }

    /**
     * The dismiss listener runs exitPage, so closing the dialog in any way, OK included, leaves
     * the page.
     */
    private fun showCloseDialog() {
        val dialog: Dialog = CommonDialogBuilder(this).setMessageRes(R.string.wheel_act_ended)
            .setPositiveButton(R.string.ok) { dialogInterface, _ -> dialogInterface.dismiss() }
            .create()
        dialog.setOnDismissListener { exitPage() }
        dialog.show()
    }

    /**
     * A missing act binds 0 tickets and null prizes. The wheel calls back with an int: 0 starts a
     * draw, and any other value ends the spin state, resets the wheel and rereads the act, which
     * updates the ticket count after a spin.
     */
    private fun setupWheel() {
        val giftCount = ReaderService.currentAct()?.ticketCount ?: 0
        binding.wheelView.bind(giftCount, ReaderService.currentAct()?.prizes) {
            if (it == 0) spinWheel()
            else {
                this.isSpinning = false
                binding.wheelView.reset()
                refreshUi()
            }
        }
    }

    /**
     * Every refresh calls setupRewardAd again while an ad task exists, so a new ad load is
     * requested each time the screen refreshes.
     */
    private fun refreshUi() {
        if (ReaderService.hasAdTask()) {
            setupRewardAd()
        }
        taskAdapter.setList(ReaderService.currentAct()?.tasks)
        setupWheel()
    }

    /**
     * Does nothing while a spin is in progress or when the ticket count is 0 or the act is
     * missing. On a non-null draw result isSpinning stays true until the wheel's callback fires. A
     * null result clears it and shows a failure toast.
     */
    private fun spinWheel() {
        if (isSpinning) {
            return
        }
        if ((ReaderService.currentAct()?.ticketCount ?: 0) > 0) {
            ReaderService.report(source, "spin")
            isSpinning = true
            showLoading("")
            ReaderService.drawWheel { result ->
                hideLoading()
                result?.let {
                    binding.wheelView.startSpin(it)
                } ?: let {
                    this.isSpinning = false
                    SnackbarHelper.showToast(this, getString(R.string.request_failed))
                }
            }
        }
    }

    // Maps a task type to the action name used in reports
    private fun toTaskAction(taskType: String?): String {
        // A null or unlisted task type maps to "other".
        return when (taskType) {
            "task_read_chapter" -> "read"
            "task_watch_ad" -> "ad"
            "task_unlock_chapter" -> "unlock"
            "task_discover_new_book" -> "new"
            "task_purchase" -> "sku"
            else -> "other"
        }
    }

    //region reward ad
    private fun setupRewardAd() {
        // The loader and listener are built only on the first call; later calls only reload. The
        // item id falls back to -1 when ItemIdLookup returns null.
        if (rewardAd == null) {
            val loader = RewardAdLoader(RewardAdType.REWARD_AD_WHEEL_ACT_TASK, ItemIdLookup.INSTANCE.getItemId(11) ?: -1)
            rewardAd = loader
            loader.setListener(object : RewardAdListener {
                // Notifies ReaderService that the ad was watched, then refreshes so the ad task's
                // state and the ticket count update.
                override fun onRewarded(adType: String) {
                    ReaderService.onRewardAdWatched()
                    refreshUi()
                }

                // Requests a fresh load so the next tap on the task can succeed, and tells the
                // user the ad is not ready.
                override fun onAdShowFailed(adType: String) {
                    loadRewardAd()
                    SnackbarHelper.showToast(
                        this@NPWheelActActivity,
                        AppContext.getContext().getString(R.string.reward_ad_not_ready)
                    )
                }

                override fun onAdShown(adType: String) {
                }

                override fun onAdClosed(adType: String, rewarded: Boolean, code: Int) {
                }

                override fun onAdClicked(adType: String) {
                }

                override fun onAdLoaded(adType: String, success: Boolean) {
                }
            }, null)
        }
        loadRewardAd()
    }

    private fun loadRewardAd() {
        rewardAd?.load(this, RewardAdType.REWARD_AD_WHEEL_ACT_TASK)
    }

    /**
     * Does nothing when rewardAd is null, which is the case until refreshUi has seen an ad task.
     */
    private fun showRewardAd() {
        rewardAd?.show(this, binding.root, RewardAdType.REWARD_AD_WHEEL_ACT_TASK, binding.adContainer, "wheel_act_task_reward")
    }
    //endregion

    //region purchase
    private fun initBilling(refresh: Boolean) {
        if (billingManager == null) {
            billingManager = PurchaseFlow(pageName, object : PurchaseFlow.Callback {
                override fun onBillingUnavailable() {
                    runOnUiThread {
                        SnackbarHelper.showSnackbar(binding.root, resources.getString(R.string.purchase_service_unavailable), 0, false, false, "", null)
                    }
                }

                // Marks the SKU status before verifying. When the billed id matches selectedSku
                // that object is reused; otherwise the id is looked up through
                // ReaderService.findSku, and a null lookup makes startPurchase return early.
                override fun onPurchased(skuId: String?, receipt: String?, basePlanId: String?) {
                    RCoinManager.get().setSkuStatus(1)
                    if (TextUtils.equals(skuId, selectedSku?.productId)) {
                        startPurchase(selectedSku, basePlanId, receipt, pageName)
                    } else {
                        startPurchase(ReaderService.findSku(skuId), basePlanId, receipt, pageName)
                    }
                }

                override fun onPurchaseCanceled(basePlanId: String?) {
                    runOnUiThread {
                        SnackbarHelper.showSnackbar(binding.root, resources.getString(R.string.purchase_canceled), 0, false, false, "", null)
                    }
                }

                override fun onPurchaseFailed(basePlanId: String?, payResult: BillingError) {
                    runOnUiThread {
                        SnackbarHelper.showSnackbar(binding.root, resources.getString(R.string.purchase_failed), 0, false, false, "", null)
                    }
                }
            })
        }
        if (refresh) {
            if (VipSkuManager.getInstance().hasInAppSkuDetails()) {
                billingManager?.queryPurchases()
            }
            billingManager?.downloadGpSkuData()
        }
    }

    /**
     * selectedSku must be set before reportPurchaseClick, which reads it. A logged-out user goes
     * through requestLogin instead of straight to billing.
     */
    private fun onSkuSelected(sku: NPPurchaseSkuRCoins) {
        selectedSku = sku
        reportPurchaseClick()
        if (AccountManager.getInstance().isLoggedIn()) {
            onPurchaseSkuLoaded(sku)
        } else {
            requestLogin()
        }
    }

    /**
     * A null sku returns before the loading view appears. Book and chapter are passed as -1, and
     * the loading view is hidden again in onPurchaseResult.
     */
    override fun startPurchase(sku: NPPurchaseSkuRCoins?, basePlanId: String?, orderId: String?, scene: String?) {
        sku ?: return
        showLoading("")
        presenter?.verifyPurchase(
            -1, sku, -1, basePlanId, orderId, scene
        )
    }

    private fun requestLogin() {
        // Request code 1017 is the value onLoginResult filters on.
        LoginInterceptor.requireLogin(this, "base_rcoins_purchase", 1017, true, true) { result, requestCode ->
            onLoginResult(result, requestCode)
        }
    }

    fun onLoginResult(npLoginResult: LoginResult, requestCode: Int) {
        // Results carrying any other request code are ignored entirely, including their report.
        if (requestCode == 1017) {
            reportLoginResult(npLoginResult)
            if (npLoginResult != LoginResult.ON_LOGIN_SUCCESS) {
                onPurchaseSkuLoaded(selectedSku)
            }
        }
    }

    /**
     * Maps ON_LOGIN_SUCCESS to "login_success", ON_LOGIN_FAILED to "login_fail" and every other
     * result to "login_cancel". status reflects the login state at report time. Nothing is sent
     * when no SKU is selected.
     */
    private fun reportLoginResult(result: LoginResult) {
        val skuId = selectedSku?.productId
        if (skuId != null) {
            val skuDetails = VipSkuManager.getInstance().getSkuDetail(skuId, "inapp")
            val formattedPrice = VipSkuManager.getInstance().parseSkuDetailsToken(skuDetails?.originalJson)
            PurchaseAnalytics.trackEvent(
                event = when (result) {
                    LoginResult.ON_LOGIN_SUCCESS -> "login_success"
                    LoginResult.ON_LOGIN_FAILED -> "login_fail"
                    else -> "login_cancel"
                },
                pageName = source,
                productId = skuId,
                productName = selectedSku?.productName,
                productPrice = formattedPrice,
                bookId = -1,
                chapterId = -1,
                status = if (AccountManager.getInstance().isLoggedIn()) 1 else 0,
                coins = selectedSku?.skuLabel,
                rCoins = selectedSku?.rCoins ?: 0,
                bonusRCoins = selectedSku?.bonusRCoins ?: 0,
            )
        }
    }

    /**
     * Always sends "click" under pageName when a SKU is selected, and also sends "go_to_login"
     * under source when the user is logged out, since onSkuSelected then takes the login path.
     */
    private fun reportPurchaseClick() {
        val skuId = selectedSku?.productId
        if (skuId != null) {
            val skuDetails = VipSkuManager.getInstance().getSkuDetail(skuId, "inapp")
            val formattedPrice = VipSkuManager.getInstance().parseSkuDetailsToken(skuDetails?.originalJson)
            PurchaseAnalytics.trackEvent(
                event = "click",
                pageName = pageName,
                productId = skuId,
                productName = selectedSku?.productName,
                productPrice = formattedPrice,
                bookId = -1,
                chapterId = -1,
                status = if (AccountManager.getInstance().isLoggedIn()) 1 else 0,
                coins = selectedSku?.skuLabel,
                rCoins = selectedSku?.rCoins ?: 0,
                bonusRCoins = selectedSku?.bonusRCoins ?: 0,
            )
            if (!AccountManager.getInstance().isLoggedIn()) {
                PurchaseAnalytics.trackEvent(
                    event = "go_to_login",
                    pageName = source,
                    productId = skuId,
                    productName = selectedSku?.productName,
                    productPrice = formattedPrice,
                    bookId = -1,
                    chapterId = -1,
                    coins = selectedSku?.skuLabel,
                    rCoins = selectedSku?.rCoins ?: 0,
                    bonusRCoins = selectedSku?.bonusRCoins ?: 0,
                )
            }
        }
    }

    /**
     * initBilling(false) makes sure the billing manager exists before it is used. A null sku looks
     * up details for an empty product id.
     */
    override fun onPurchaseSkuLoaded(sku: NPPurchaseSkuRCoins?) {
        initBilling(false)
        //trigger billing
        val skuDetails = VipSkuManager.getInstance().getSkuDetail(sku?.productId ?: "", "inapp")
        val formattedPrice = VipSkuManager.getInstance().parseSkuDetailsToken(skuDetails?.originalJson)
        // Offline, only the network error snackbar and its event are sent, and billing is never
        // launched.
        if (NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            val billingServiceError = billingManager?.isServiceUnavailable() == true
            // The event name gives priority to the service error. Example: details missing while
            // the service is fine sends "gp_purchase_click_gp_sku_empty".
            if (skuDetails == null || billingServiceError) {
                SnackbarHelper.showSnackbar(binding.root, resources.getString(R.string.purchase_service_unavailable), 0, false, false, "", null)
                PurchaseAnalytics.trackEvent(
                    if (billingServiceError) "gp_purchase_service_not_ok" else "gp_purchase_click_gp_sku_empty",
                    pageName,
                    sku?.productId,
                    productPrice = formattedPrice,
                    bookId = -1,
                    chapterId = -1,
                    coins = sku?.skuLabel,
                    rCoins = sku?.rCoins ?: 0,
                    bonusRCoins = sku?.bonusRCoins ?: 0)
            }
            skuDetails?.let {
                PurchaseAnalytics.trackEvent("gp_purchase_click",
                    pageName,
                    sku?.productId,
                    productPrice = formattedPrice,
                    bookId = -1,
                    chapterId = -1,
                    coins = sku?.skuLabel,
                    rCoins = sku?.rCoins ?: 0,
                    bonusRCoins = sku?.bonusRCoins ?: 0)
                // Launches only when details were found, passing the product type from those
                // details, the parsed price and the package's label and coin amounts.
                billingManager?.launchPurchase(this, it, it.productType, formattedPrice, -1, -1,
                    sourceScene = sku?.skuLabel,
                    rCoins = sku?.rCoins,
                    bonusRCoins = sku?.bonusRCoins ?: 0)
            }
        } else {
            SnackbarHelper.showSnackbar(binding.root, resources.getString(R.string.network_error), 0, false, false, "", null)
            PurchaseAnalytics.trackEvent("gp_purchase_click_net_error",
                pageName,
                sku?.productId,
                productPrice = formattedPrice,
                bookId = -1,
                chapterId = -1,
                coins = sku?.skuLabel,
                rCoins = sku?.rCoins ?: 0,
                bonusRCoins = sku?.bonusRCoins ?: 0)
        }
    }

    /**
     * A failed result only hides the loading view. A successful one rereads the promotion state,
     * posts PURCHASE_SKU_FORCE_REFRESH for other listeners and, when the response reports more
     * than 0 coins, shows the reward dialog with the SKU's reward coins, the credited coins and
     * the bonus text. Otherwise it shows the SKU's success tip.
     */
    override fun onPurchaseResult(success: Boolean, sku: NPPurchaseSkuRCoins, orderId: String?, basePlanId: String?, purchaseResultData: PurchaseCallbackInfo?, errorMsg: String?) {
        hideLoading()
        if (success) {
            ReaderService.refreshAfterPurchase()
            refreshUi()
            EventBus.Bus.post(AppEvent.PURCHASE_SKU_FORCE_REFRESH)
            if ((purchaseResultData?.rCoins ?: 0) > 0) {
                // 弹窗显示 r币
                val inflate = sku.rewardCoins ?: 0
                val coinCount = purchaseResultData?.rCoins ?: 0
                val bonus = purchaseResultData?.rewardDesc ?: ""
                NPPurchaseRewardDialog.show(this.supportFragmentManager, inflate, coinCount, bonus)
            } else {
                SnackbarHelper.showPurchaseTip(this, sku.successTip)
            }
            // isFirstRecharge is checked with the base plan id from the result, and a match
            // notifies ReaderService3.
            if (sku.isFirstRecharge(basePlanId)) {
                ReaderService3.getInstance().onFirstRechargeDone()
            }
        }
    }
    //endregion
}
