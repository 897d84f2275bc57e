/*
 * Shows a limited-time coin purchase campaign: it reads the campaign SKUs from PurchaseActStore,
 * lays them out in a two-column grid and counts down once per second until the campaign ends.
 * Tapping a SKU stores it in purchaseSku, reports analytics, then either starts a Google Play
 * purchase through PurchaseFlow or asks for login first. A successful billing callback passes the
 * order to the presenter through startPurchase, and the presenter's answer returns in
 * onPurchaseResult, which shows a reward dialog or a toast. Without cached data, checkLoginState
 * loads the campaign, then refreshes the page, shows the retry layout, redirects to the wheel
 * campaign or shows an ended dialog that closes the page.
 */
package com.teltavik.fiction.read.story.book.taskcenter

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import app.discover.adapter.ScreenEventTracker as Analytics
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.fiction.read.story.book.app.AppNavigator
import app.discover.adapter.BaseMvpActivity
import com.teltavik.fiction.read.story.book.common.base.mvp.SnackbarHelper as Snackbar
import com.teltavik.fiction.read.story.book.common.base.utils.AdConfig
import com.teltavik.fiction.read.story.book.common.base.utils.DisplayUtils
import app.discover.adapter.AppEventBus.Bus
import app.discover.adapter.AppEvent
import com.teltavik.fiction.read.story.book.common.base.views.extensions.KJFlowScope
import com.teltavik.fiction.read.story.book.guide.genres.utils.BookGridAdapter
import com.teltavik.fiction.read.story.book.main.view.NpMainActivity
import com.teltavik.fiction.read.story.book.naccount.model.AccountManager
import com.teltavik.fiction.read.story.book.naccount.service.aop.LoginInterceptor
import app.discover.adapter.RewardAdType
import app.discover.adapter.BillingError
import com.teltavik.fiction.read.story.book.npurchase.billing.BillingManager
import com.teltavik.fiction.read.story.book.npurchase.billing.PurchaseFlow
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins
import com.teltavik.fiction.read.story.book.nreader.service.PurchaseActStore
import com.teltavik.fiction.read.story.book.nreader.service.ReaderBenefitService
import com.teltavik.fiction.read.story.book.nreader.service.ReaderPayService
import com.teltavik.fiction.read.story.book.nreader.service.WheelActStore
import com.teltavik.fiction.read.story.book.service.AppServices
import app.discover.adapter.TaskAdapter
import com.teltavik.fiction.read.story.book.taskcenter.fragments.NPPurchaseRewardDialog
import com.dorvitec.business.utils.NetworkUtils
import app.discover.adapter.AppContextHolder as AppContext
import com.teltavik.fiction.read.story.book.databinding.ActivityPurchaseBinding
import dialog.DialogBuilder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import loading.ProgressView
import app.discover.adapter.LoginResult
import model.PurchaseCallbackInfo
import model.TaskCenterHelper
import purchase.PurchasePresenter
import app.discover.adapter.PurchaseView
import com.teltavik.fiction.read.story.book.R
import rewardad.RewardAdLoader

/**
 * 购买活动页
 */
class NPPurchaseActActivity :
    BaseMvpActivity<ActivityPurchaseBinding, PurchasePresenter>(), PurchaseView,
    ProgressView {

    companion object {

        /**
         * The source extra is read back in onInitData and decides push-specific exits.
         * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the page. A null context starts
         * nothing, because startActivity is called through a safe call.
         */
        fun start(context: Context?, source: String) {
            val intent = Intent(context, NPPurchaseActActivity::class.java).apply {
                putExtra("key_source", source)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context?.startActivity(intent)
        }
    }

    /**
     * Items handed to the grid adapter. A null or empty list in onInitData makes the page load the
     * campaign instead of rendering at once.
     */
    private var coinList: ArrayList<Any>? = null

    /**
     * The SKU tapped last. Analytics, the login callback and the purchaseId match in
     * onPurchaseSuccess all read it, so it must be set before any of them run.
     */
    private var purchaseSku: NPPurchaseSkuRCoins? = null
    /**
     * Built once by initBilling and then reused for every later tap.
     */
    private var billingManager: PurchaseFlow? = null      // 接管 Activity 的购买流程

    private var rewardAd: RewardAdLoader? = null
    /**
     * Handle to the running countdown, so refreshView and finish can cancel it.
     */
    private var countdownJob: Job? = null

    /**
     * Sent as activityPageName in the click and billing events; the login events send source
     * instead.
     */
    private var pageName = "purchase_act"
    private var source = ""
    /**
     * Converts the remaining seconds into the hour, minute and second texts.
     */
    private val uiState by lazy { TaskCenterHelper() }

    /**
     * The lambda gets the tapped SKU, which may be null. The SKU is stored first because
     * reportPurchaseClick reads purchaseSku and returns early while it is null.
     */
    private val adapter by lazy {
        TaskAdapter("purchase_act") { purchase: NPPurchaseSkuRCoins? ->
            // 记录购买信息
            this@NPPurchaseActActivity.purchaseSku = purchase
            // 上报点击
            reportPurchaseClick()
            // 已登录直接购买，否则先登录
            if (AccountManager.getInstance().isLoggedIn()) {
                // A logged-in user goes straight to the billing checks and launch.
                onPurchaseSkuLoaded(purchase)
            } else {
                loginThenPurchase()
            }

            // The entry click is tracked on both branches, after the purchase or login has been
            // started.
            PurchaseActStore.trackPurchaseEntryClick(source, "click_sku")
        }

    }


    private val binding
        get() = viewBinding as ActivityPurchaseBinding

    override fun createPresenter(): PurchasePresenter {
        return PurchasePresenter()
    }

    override fun createBinding(): ActivityPurchaseBinding {
        return ActivityPurchaseBinding.inflate(layoutInflater)
    }

    /**
     * The callback object is created only while billingManager is null, so repeated calls keep the
     * first PurchaseFlow. Only a true createFlag connects, when BillingManager allows it, and
     * queries outstanding purchases.
     */
    private fun initBilling(createFlag: Boolean) {
        if (billingManager == null) {
            billingManager =
                PurchaseFlow(pageName, object : PurchaseFlow.Callback {
                    // Each failure-style callback posts its snackbar through runOnUiThread, so the
                    // view is touched on the main thread whatever thread the callback arrives on.
                    override fun onBillingUnavailable() {
                        runOnUiThread {
                            Snackbar.showSnackbar(
                                binding.clRoot,
                                resources.getString(R.string.billingUnavailable),
                                0,
                                false,
                                false,
                                "",
                                null
                            )
                        }
                    }

                    override fun onPurchaseSuccess(
                        purchaseId: String?,
                        token: String?,
                        orderId: String?
                    ) {
                        // The pay state is set before the order is handed to the presenter.
                        ReaderPayService.getInstance().setPayState(1)
                        // When Play reports the tapped SKU's id, the stored object is reused.
                        // Otherwise the SKU is looked up by id in PurchaseActStore, and a null
                        // lookup makes startPurchase do nothing.
                        if (TextUtils.equals(purchaseId, purchaseSku?.skuId)) {
                            startPurchase(
                                purchaseSku,
                                orderId,
                                token,
                                pageName
                            )
                        } else {
                            startPurchase(
                                PurchaseActStore.getPurchase(purchaseId),
                                orderId,
                                token,
                                pageName
                            )
                        }

                    }

                    override fun onPurchaseCanceled(purchaseId: String?) {
                        runOnUiThread {
                            Snackbar.showSnackbar(
                                binding.clRoot,
                                resources.getString(R.string.purchaseCanceled),
                                0,
                                false,
                                false,
                                "",
                                null
                            )
                        }
                    }

                    override fun onPurchaseFailed(
                        purchaseId: String?,
                        error: BillingError
                    ) {
                        runOnUiThread {
                            Snackbar.showSnackbar(
                                binding.clRoot,
                                resources.getString(R.string.purchaseFailed),
                                0,
                                false,
                                false,
                                "",
                                null
                            )
                        }
                    }

                });
        }
        // On the only path here createFlag is false, so neither connect nor queryPurchases runs
        // from onPurchaseSkuLoaded.
        if (createFlag) {
            // 开启内购服务
            if (BillingManager.getInstance().shouldConnect()) {
                billingManager?.connect()
            }
            // 查询未处理订单
            billingManager?.queryPurchases()
        }
    }


    /**
     * Cached store data is used only when the list is non-empty and the campaign is open; any
     * other case goes through the remote load in checkLoginState.
     */
    override fun onInitData(savedInstanceState: Bundle?) {
        source = intent.getStringExtra("key_source").orEmpty()
        PurchaseActStore.init(source)
        coinList = PurchaseActStore.getCoinList()
        if (coinList != null && coinList!!.isNotEmpty() && PurchaseActStore.isOpen()) {
            refreshView()
            // 隐藏重试布局
            binding.layoutRetry.root.visibility = View.GONE
        } else {
            checkLoginState()
        }
    }

    override fun bindListeners() {
        with(binding) {
            ivBack.setOnClickListener { onBackClick(it) }
            tvDiscover.setOnClickListener { onDiscoverClick(it) }
            // The retry button reruns the campaign load, not a login.
            layoutRetry.btnRetry.setOnClickListener { onLoginClick(it) }
        }
    }


    override fun initViews() {
        // 透明状态栏
        ImmersionBar.with(this)
            .transparentStatusBar()
            .fitsSystemWindows(false)
            .statusBarDarkFont(false)
            .init()

        //设置RecyclerView为两列布局
        val gridLayoutManager = GridLayoutManager(this, 2)
        // The spacing decoration is added only when none exists, so a second initViews call does
        // not stack offsets. It uses -8dp for both gaps.
        if (binding.rvSkus.itemDecorationCount == 0) {
            val gridSpacingItemDecoration = BookGridAdapter(
                2,
                DisplayUtils.dp2px(this, -8),
                DisplayUtils.dp2px(this, -8)
            )
            binding.rvSkus.addItemDecoration(gridSpacingItemDecoration)
        }
        binding.rvSkus.layoutManager = gridLayoutManager
        binding.rvSkus.setNestedScrollingEnabled(false)
        binding.rvSkus.adapter = adapter
    }

    /**
     * A null purchase is ignored. The two -1 arguments are the scene ids, passed as -1 here just
     * as in the analytics calls.
     */
    override fun startPurchase(
        purchase: NPPurchaseSkuRCoins?,
        orderId: String?,
        token: String?,
        pName: String?
    ) {
        purchase?.let {
            presenter?.submitPurchase(
                -1, purchase, -1,  orderId, token, pName
            )
        }
    }

    /**
     * Checks the network, product details and billing service in turn, reporting each outcome, and
     * launches the Play flow only when product details exist.
     */
    override fun onPurchaseSkuLoaded(result: NPPurchaseSkuRCoins?) {
        // 初始化账单
        initBilling(false)

        val productDetails = BillingManager.getInstance().getProductDetails(result?.skuId ?: "")
        val buyReason = BillingManager.getInstance().getPriceText(productDetails)

        if (NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            // True when the flow reports its service as unavailable; a null billingManager counts
            // as available.
            val billEnable = billingManager?.isServiceUnavailable() ?: false
            // Both checks run independently. Missing details show the snackbar, log
            // gp_purchase_click_gp_sku_empty and launch nothing. Details present with the service
            // unavailable show the snackbar, log gp_purchase_service_not_ok, and still reach the
            // launch below.
            if (productDetails == null || billEnable) {
                Snackbar.showSnackbar(
                    binding.clRoot,
                    resources.getString(R.string.billingUnavailable),
                    0,
                    false,
                    false,
                    "",
                    null
                )
                // When both conditions hold, the service event wins over the empty-SKU event.
                val event =
                    if (billEnable) "gp_purchase_service_not_ok" else "gp_purchase_click_gp_sku_empty"
                Analytics.trackPurchaseAct(
                    event = event,
                    activityPageName = pageName,
                    skuId = result?.skuId,
                    buyReason = buyReason,
                    sceneActivityId = -1,
                    sceneResourceId = -1,
                    amount = result?.price,
                    bonus = result?.bonus ?: 0,
                    coins = result?.coinAmount ?: 0
                )
            }

            // The click event is logged before launchPurchase, and the price text from
            // getPriceText is passed along as buyReason.
            if (productDetails != null) {
                Analytics.trackPurchaseAct(
                    event = "gp_purchase_click",
                    activityPageName = pageName,
                    skuId = result?.skuId,
                    buyReason = buyReason,
                    sceneActivityId = -1,
                    sceneResourceId = -1,
                    amount = result?.price,
                    bonus = result?.bonus ?: 0,
                    coins = result?.coinAmount ?: 0
                )

                // 发起 Google Play 购买
                billingManager?.launchPurchase(
                    this@NPPurchaseActActivity,
                    productDetails,
                    productDetails.productType,
                    buyReason,
                    -1,
                    -1,
                    purchaseInfo = result?.price,
                    bonus = result?.bonus,
                    coins = result?.coinAmount ?: 0
                )
            }
        } else {
            // Offline taps only show the network snackbar and log the net-error event; billing is
            // never started.
            Snackbar.showSnackbar(
                binding.clRoot,
                resources.getString(R.string.networkError),
                0,
                false,
                false,
                "",
                null
            )
            Analytics.trackPurchaseAct(
                event = "gp_purchase_click_net_error",
                activityPageName = pageName,
                skuId = result?.skuId,
                buyReason = buyReason,
                sceneActivityId = -1,
                sceneResourceId = -1,
                amount = result?.price,
                bonus = result?.bonus ?: 0,
                coins = result?.coinAmount ?: 0
            )
        }
    }

    /**
     * Only success is handled here; a failed result changes nothing on this page.
     */
    override fun onPurchaseResult(
        isSuccess: Boolean,
        purchase: NPPurchaseSkuRCoins,
        orderId: String?,
        token: String?,
        payload: PurchaseCallbackInfo?,
        sceneInfo: String?
    ) {
        if (isSuccess) {
            // 强制刷新商品
            Bus.post(AppEvent.PURCHASE_SKU_FORCE_REFRESH)
            // The reward dialog needs rewardCoins above zero. For example, 50 reward coins show
            // the dialog, while 0 or a null payload show the SKU's successTip as a toast.
            if ((payload?.rewardCoins ?: 0) > 0) {
                //展示购买成功奖励弹窗
                val time = PurchaseActStore.getRewardExtra()
                NPPurchaseRewardDialog.show(
                    supportFragmentManager,
                    purchase.totalCoins ?: 0,
                    payload?.rewardCoins ?: 0,
                    payload?.rewardName.orEmpty(),
                    purchase.skuId.orEmpty(),
                    time.first.toInt(),
                    time.second
                )
            } else {
                Snackbar.showToast(this, purchase.successTip)
            }
            // Reader benefits are refreshed only when the purchase matches the returned token.
            if (purchase.matchesOrder(token)) {
                ReaderBenefitService.getInstance().refresh()
            }
        }
    }

    /**
     * Leaves the page the same way as the dialog dismiss, then tracks the back entry.
     */
    private fun onBackClick(view: View) {
        exitPage()
        PurchaseActStore.trackPurchaseEntryClick(source, "back")
    }

    /**
     * Opens the main screen on its current tab before closing this page.
     */
    private fun onDiscoverClick(view: View) {
        goHome(this@NPPurchaseActActivity)
        closePage()
        PurchaseActStore.trackPurchaseEntryClick(source, "click_discover")
    }


    private fun onLoginClick(v: View) {
        checkLoginState()
    }

    /**
     * Cancelling here stops countdown ticks once the page finishes, ahead of the ON_DESTROY
     * cancellation of the flow scope.
     */
    override fun finish() {
        super.finish()
        countdownJob?.cancel()
        countdownJob = null
    }

    /**
     * The default back handling runs first, then exitPage adds the push-specific jump to the main
     * screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        exitPage()
    }

    /**
     * Releases the preloaded reward ad, if refreshView created one.
     */
    override fun onDestroy() {
        super.onDestroy()
        rewardAd?.destroy()
    }

    override fun onEmpty() {
    }

    /**
     * Reopens the main screen on the tab index that NpMainActivity reports.
     */
    private fun goHome(context: Context) {
        val homeIndex = Bundle().apply {
            putInt("HOME_TAB_INDEX", NpMainActivity.getHomeTabIndex())
        }
        AppNavigator.startMain(context, homeIndex)
    }


    /**
     * Every dismissal, whether from the OK button or any other way, runs onDialogDismiss and so
     * leaves the page.
     */
    private fun showErrorDialog() {
        val dialog = DialogBuilder(this)
            .withMessage(R.string.activityEnded)
            .setPositiveButton(R.string.ok) { dialog, which ->
                dismissDialog(dialog)
            }.create().apply {
                setOnDismissListener {
                    onDialogDismiss(it)
                }
            }
        dialog.show()
    }

    private fun dismissDialog(dialog: DialogInterface) {
        dialog.dismiss()
    }

    private fun onDialogDismiss(dialog: DialogInterface) {
        exitPage()
    }

    /**
     * A page opened from a push is followed by the main screen.
     */
    private fun exitPage() {
        if (source == "push") {
            goHome(this)
        }
        finish()
    }


    /**
     * Request code 1017 is the only one onLoginResult acts on, so both places must keep the same
     * value.
     */
    private fun loginThenPurchase() {
        LoginInterceptor.requireLogin(
            this@NPPurchaseActActivity,
            scene = "base_rcoins_purchase",
            requestCode = 1017,
            isNewUserForcedLogin = true,
            isBonusLogin = true
        ) { result: LoginResult, requestCode: Int ->
            onLoginResult(result, requestCode)
        }

    }


    /**
     * 登录结果回调
     */
    fun onLoginResult(result: LoginResult, requestCode: Int) {
        // Other request codes are ignored. For 1017 the login outcome is reported before the
        // purchase decision.
        if (requestCode == 1017) {
            reportLoginResult(result)
            if (result != LoginResult.ON_LOGIN_SUCCESS) {
                onPurchaseSkuLoaded(purchaseSku)
            }
        }
    }

    /**
     * Returns early without a stored SKU or SKU id. ON_LOGIN_SUCCESS maps to login_success,
     * ON_LOGIN_FAILED to login_fail, and any other result to login_cancel. isLogin is read again
     * at report time.
     */
    private fun reportLoginResult(result: LoginResult) {
        val sku = purchaseSku ?: return
        val id = sku.skuId ?: return
        val productDetails = BillingManager.getInstance().getProductDetails(id)
        val buyReason = BillingManager.getInstance().getPriceText(productDetails)
        val systemEvent = when (result) {
            LoginResult.ON_LOGIN_SUCCESS -> "login_success"
            LoginResult.ON_LOGIN_FAILED -> "login_fail"
            else -> "login_cancel"
        }
        Analytics.trackPurchaseAct(
            event = systemEvent,
            activityPageName = source,
            skuId = id,
            activityPageKey = purchaseSku?.activityKey,
            buyReason = buyReason,
            sceneActivityId = -1,
            sceneResourceId = -1,
            isLogin = if (AccountManager.getInstance().isLoggedIn()) 1 else 0,
            amount = purchaseSku?.price,
            bonus = purchaseSku?.bonus ?: 0,
            coins = purchaseSku?.coinAmount ?: 0
        )
    }

    /**
     * Always logs click for a SKU that has an id, and also logs go_to_login while the user is
     * logged out; both return early without a SKU id.
     */
    private fun reportPurchaseClick() {
        val sku = purchaseSku ?: return
        val id = sku.skuId ?: return
        val productDetails = BillingManager.getInstance().getProductDetails(id)
        val buyReason = BillingManager.getInstance().getPriceText(productDetails)
        Analytics.trackPurchaseAct(
            event = "click",
            activityPageName = pageName,
            skuId = id,
            activityPageKey = purchaseSku?.activityKey,
            buyReason = buyReason,
            sceneActivityId = -1,
            sceneResourceId = -1,
            isLogin = if (AccountManager.getInstance().isLoggedIn()) 1 else 0,
            amount = purchaseSku?.price,
            bonus = purchaseSku?.bonus ?: 0,
            coins = purchaseSku?.coinAmount ?: 0
        )

        //去登录
        if (!AccountManager.getInstance().isLoggedIn()) {
            Analytics.trackPurchaseAct(
                event = "go_to_login",
                activityPageName = source,
                skuId = id,
                activityPageKey = purchaseSku?.activityKey,
                buyReason = buyReason,
                sceneActivityId = -1,
                sceneResourceId = -1,
                amount = purchaseSku?.price,
                bonus = purchaseSku?.bonus ?: 0,
                coins = purchaseSku?.coinAmount ?: 0
            )
        }

    }


    /**
     * Optionally preloads a reward ad, binds the SKU list and title image, and starts the
     * countdown or shows the ended dialog.
     */
    private fun refreshView() {
        //init ad
        if (PurchaseActStore.isShowAdBlock()) {
            val adType = RewardAdType.REWARD_AD_PRELOAD
            // A null ad config value falls back to -1.
            val loader = RewardAdLoader(adType, AdConfig.getConfig(11) ?: -1)
            rewardAd = loader
            loader.preload(this@NPPurchaseActActivity, adType)
        }

        adapter.setItems(coinList)
        val headImgRes = PurchaseActStore.getTitleImgShowContext().getTitleRes()
        binding.ivTitle.setImageResource(headImgRes)
        // 剩余时间展示
        val liveTime = PurchaseActStore.getLiveTime()
        // The previous timer is cancelled first, so a second refresh never runs two countdowns.
        countdownJob?.cancel()
        countdownJob = null
        if (liveTime > 0) {
            // 每秒倒计时一次，直到 0
            countdownJob = flow {
                var index = liveTime.toInt()
                while (index >= 0) {
                    emit(index)
                    delay(1000)
                    index -= 1
                }
            }.flowOn(
                Dispatchers.Default
            ).catch { throwable ->
                // 被取消时不弹窗
                if (throwable !is CancellationException) {
                    showErrorDialog()
                }
            }.onEach { value ->
                uiState.update(value)
                binding.tvHour.text = uiState.getHourText()
                binding.tvMinute.text = uiState.getMinuteText()
                binding.tvSecond.text = uiState.getSecondText()
            }.flowOn(
                Dispatchers.Main//切换回Main线程
            ).launchIn(`KJFlowScope`(this@NPPurchaseActActivity, Lifecycle.Event.ON_DESTROY))
        } else {
            // A remaining time of zero or less means the campaign is over, so the ended dialog
            // leads out of the page.
            showErrorDialog()
        }
    }

    /**
     * Shows loading and asks AppServices to load the campaign; the callback hides loading on the
     * UI thread before it reads the store.
     */
    private fun checkLoginState() {
        // 显示加载
        showLoading("")
        AppServices.getInstance().loadPurchaseAct { isOpen: Boolean ->
            runOnUiThread {
                hideLoading()
                // A failed load shows the retry layout and keeps the page open.
                if (isOpen) {
                    binding.layoutRetry.root.visibility = View.GONE
                    coinList = PurchaseActStore.getCoinList()
                    if (PurchaseActStore.isOpen()) {
                        refreshView()
                    } else {
                        // A closed campaign opened from a push goes to the wheel campaign when
                        // that one is open; every other closed case shows the ended dialog.
                        if (source == "push" && WheelActStore.isOpen()) {
                            // 活动未开启时跳转到转盘页面
                            NPWheelActActivity.start(this@NPPurchaseActActivity, "push")
                            finish()
                        } else {
                            showErrorDialog()
                        }
                    }
                } else {
                    binding.layoutRetry.root.visibility = View.VISIBLE
                }
            }
        }
    }

}
