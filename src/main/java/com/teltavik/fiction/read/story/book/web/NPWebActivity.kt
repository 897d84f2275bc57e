/*
 * Hosts a full-screen WebView page that is set up from intent extras and connects page events to
 * reward ads, R-coin purchases and navigation. start packs the URL and options into extras.
 * setupViews binds the layout, parses those extras and builds the WebViewController that loads the
 * page. initData subscribes to the event bus and, for reward pages (web type 1), wires the reward
 * ad listeners. Results from the controller, the ad manager and RCoinPurchasePresenter update the
 * spinner, error view and purchase popup, and are sent back to the page through the controller's
 * send callbacks; onResume replays work flagged in RCoinManager.
 */
package com.teltavik.fiction.read.story.book.web

import app.discover.adapter.AppContextHolder as AppContext
import com.teltavik.fiction.read.story.book.R
import app.discover.adapter.PageTracker
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.fiction.read.story.book.aop.AspectHelper
import app.discover.adapter.PageNavigator
import com.teltavik.fiction.read.story.book.app.NPDeepLinkBean
import app.discover.adapter.BaseMvpActivity
import app.discover.adapter.LoadingDialog
import com.teltavik.fiction.read.story.book.common.base.mvp.SnackbarHelper
import app.discover.adapter.ItemIdLookup
import app.discover.adapter.DensityUtils
import app.discover.adapter.AppEventBus as EventBus
import app.discover.adapter.AppEvent
import app.discover.adapter.DisposableExtensionsKt
import feature.taskcenter.MainActivity
import com.teltavik.fiction.read.story.book.naccount.service.aop.LoginInterceptor
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RTaskInfoItem
import app.discover.adapter.AdUnitInfo
import app.discover.adapter.PopAdListener
import app.discover.adapter.RewardAdListener
import app.discover.adapter.RewardAdType
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins
import app.discover.adapter.LoginManager
import app.discover.adapter.RCoinManager
import app.discover.adapter.TrackParams
import app.discover.adapter.ActionParamsKt
import com.teltavik.fiction.read.story.book.launch.LaunchManager
import feature.taskcenter.BookReaderLauncher
import app.discover.adapter.RCoinsPurchasePopWindow
import com.teltavik.fiction.read.story.book.taskcenter.fragments.NPPurchaseRewardDialog
import app.discover.adapter.WebViewController
import app.discover.adapter.KeyboardHeightListener
import com.teltavik.fiction.read.story.book.web.helper.WebStats
import app.discover.adapter.RCoinPurchasePresenter
import app.discover.adapter.RCoinPurchaseContract
import com.safedk.android.utils.Logger
import app.discover.adapter.TaskRewards
import app.discover.adapter.UserBalance
import app.discover.adapter.AppLogger
import app.discover.adapter.ScreenEventTracker as Analytics
import com.teltavik.fiction.read.story.book.databinding.ActivityWebBinding
import app.discover.adapter.WebViewListener
import app.discover.adapter.RewardAdPresenter

/**
 * Implements RCoinPurchaseContract.View2 to receive purchase results from the presenter, and
 * WebViewListener to receive page and close callbacks from WebViewController.
 */
class NPWebActivity : BaseMvpActivity<RCoinPurchasePresenter>(),
    RCoinPurchaseContract.View2, WebViewListener {

    companion object {
        fun start(
            context: Context?,
            url: String,
            fromSource: String?,
            webType: Int = 0,
            deepLinkBean: NPDeepLinkBean? = null,
            batchId: String? = null,
            hasToolBar: Boolean = false,
            forceRefresh: Boolean = false,
            title: String? = "",
            bookId: Int? = null,
        ) {
            // Returns silently on a null context or an empty url. The defaults open a plain page:
            // type 0, no toolbar, no forced refresh.
            context ?: return
            if (TextUtils.isEmpty(url)) return

            val intent = Intent(context, NPWebActivity::class.java).apply {
                putExtra("web_url", url)
                putExtra("from_source", fromSource)
                putExtra("web_type", webType)
                putExtra("web_tool_bar", hasToolBar)
                putExtra("web_tool_bar_title", title)
                putExtra("deep_link_bean", deepLinkBean)
                putExtra("force_refresh", forceRefresh)
                // A null bookId still creates the key, so readIntent's getIntExtra finds no int
                // and stores -1.
                putExtra("book_id", bookId)
                // Without this extra, readIntent leaves batchId at its "" default.
                if (!TextUtils.isEmpty(batchId)) putExtra("EXTRA_BATCH_ID", batchId)
                // Android requires NEW_TASK when an activity is started from a context that is not
                // an Activity.
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            startActivitySafely(context, intent)
        }

        // Starts the activity through SafeDK's logged wrapper.
        fun startActivitySafely(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) return
            context.startActivity(intent)
        }
    }

    /**
     * Read once from the launching intent on first use and fixed after that, with 0 when the extra
     * is missing. Only 1 counts as a reward page for isRewardType.
     */
    private val webTypeLazy = lazy { intent?.getIntExtra("web_type", 0) ?: 0 }
    private val webType by webTypeLazy

    // ==================== 核心 ====================
    private lateinit var binding: ActivityWebBinding
    private var webController: WebViewController? = null
    private var webHelper: KeyboardHeightListener? = null
    /**
     * Built at field initialisation from AppContext.context rather than from this activity.
     * setupViews attaches it to webContainer, and onDestroy destroys it.
     */
    private val webView = WebView(AppContext.context)

    // ==================== Popups ====================
    private var rewardPopup: RCoinsPurchasePopWindow? = null

    // ==================== 状态 ====================
    private var webUrl: String? = null
    private var batchId: String? = ""
    /**
     * Defaults to "", but readIntent overwrites it with null when the extra exists with no value.
     */
    private var fromSource: String? = ""
    private var bookId: Int? = null
    private var deepLinkBean: NPDeepLinkBean? = null

    private var forceRefresh = false
    private var toolBarVisible = false

    /**
     * When set, the next onResume calls callGotoPageCallback once with pendingParam and then
     * clears both fields.
     */
    private var pendingLoad = false
    private var pendingParam: String? = null

    // ==================== 广告 ====================
    private val adManagerLazy = lazy(RewardAdFactory)
    /**
     * RewardAdFactory builds the presenter on first access.
     */
    private val adManager by adManagerLazy
    /**
     * Holds the last count from onRewardProgress so that it can go out with the grant callback. It
     * is reset to 0 after each grant or error and on each new ad request.
     */
    private var rewardCount = 0

    // ==================== 其他 ====================
    private var startTime = System.currentTimeMillis()
    private var loadingDialog: LoadingDialog? = null

    // ==================== tab：回到主页开屏 Tab ====================
    private fun openMainTab() {
        // Only a page opened with from_source "cos" opens the home screen on its discover tab;
        // finish calls this method.
        if (TextUtils.equals(fromSource, "cos")) {
            val bundle = Bundle().apply {
                putInt("HOME_TAB_INDEX", MainActivity.getDiscoverTabIndex())
                putString("source", "cos")
            }
            PageNavigator.startHomeActivity(this, bundle)
        }
    }

    // ==========================================================
    // Intent parse
    // ==========================================================

    private fun isRewardType(type: Int): Boolean = type == 1

    /**
     * Each field changes only when its key is present, so a later intent with fewer extras keeps
     * earlier values. Only onNewIntent passes needReload true; setupViews passes false because
     * initWebController does the first load.
     */
    private fun readIntent(intent: Intent, needReload: Boolean) {

        if (intent.hasExtra("from_source")) {
            fromSource = intent.getStringExtra("from_source")
        }

        if (intent.hasExtra("force_refresh")) {
            forceRefresh = intent.getBooleanExtra("force_refresh", false)
        }

        if (intent.hasExtra("web_url")) {
            webUrl = intent.getStringExtra("web_url")
        }

        if (intent.hasExtra("web_tool_bar")) {
            toolBarVisible = intent.getBooleanExtra("web_tool_bar", false)
        }

        if (intent.hasExtra("EXTRA_BATCH_ID")) {
            batchId = intent.getStringExtra("EXTRA_BATCH_ID")
        }

        if (intent.hasExtra("book_id")) {
            bookId = intent.getIntExtra("book_id", -1)
        }

        // The parameters are appended directly after webUrl and no "?" is added. For example,
        // "page?" with group "3" and dayId "7" becomes "page?group=3&day_id=7&", and the trailing
        // "&" is then cut.
        if (intent.hasExtra("deep_link_bean") && !TextUtils.isEmpty(webUrl)) {

            deepLinkBean = intent.getParcelableExtra("deep_link_bean")

            val builder = StringBuilder().append(webUrl)
            deepLinkBean?.let { bean ->
                if (!TextUtils.isEmpty(bean.group)) {
                    builder.append("group=").append(bean.group).append("&")
                }
                // bid is added only for group "1" and day_id only for group "3"; group is added
                // whenever it is non-empty.
                if (!TextUtils.isEmpty(bean.bid) && bean.group == "1") {
                    builder.append("bid=").append(bean.bid).append("&")
                }

                if (!TextUtils.isEmpty(bean.dayId) && bean.group == "3") {
                    builder.append("day_id=").append(bean.dayId).append("&")
                }
            }

            // When nothing was appended, webUrl stays as it was, unless it already ended in "&",
            // in which case that "&" is removed.
            if (builder.endsWith("&")) {
                webUrl = builder.substring(0, builder.length - 1)
            }
        }

        // Reloads only when the new intent itself carried web_url, so an intent without a URL
        // leaves the current page alone.
        if (intent.hasExtra("web_url") && webUrl != null && needReload && !TextUtils.isEmpty(webUrl)) {
            webView.loadUrl(webUrl.orEmpty())
        }

        AppLogger.d("NP_WEB", "webUrls is $webUrl")
    }

    // ==========================================================
    // Reward ad
    // ==========================================================

    private fun setupRewardAd() {
        // Pages that are not reward pages register no ad listeners and load no ad here.
        if (!isRewardType(webType)) return

        adManager.setListeners(
            object : RewardAdListener {

                override fun onRewardShown(adType: String?) {}

                // Closes the loading dialog and ends the timing that onRewardAdRequested started
                // under the same "lucky_draw_reward" key.
                override fun onRewardResult(adType: String?, isVideoFinish: Boolean) {
                    updateLoadingDialog(false)
                    AspectHelper.endWatchProcessTime("lucky_draw_reward")
                }

                override fun onRewardFinished(adType: String?, success: Boolean, code: Int) {}

                override fun onRewardProgress(adType: String?, count: Int) {
                    rewardCount = count
                }

                // Sends success to the page along with the last progress count.
                override fun onRewardGranted(adType: String?) {
                    webController?.sendRewardCallback(true, rewardCount, "task_comm_trdg")
                    rewardCount = 0
                    trackAdShow()
                }

                // Sends failure to the page, then calls showRewardAd again to load and retry.
                override fun onRewardError(adType: String?) {
                    webController?.sendRewardCallback(false, 0, "task_comm_trdg")
                    rewardCount = 0
                    showRewardAd()
                }

                override fun onRewardUserClosed(adType: String?) {
                    updateLoadingDialog(false)
                }

                override fun onRewardAmount(amount: Double) {
                    // The presenter's trackProgress takes a Float, so the Double amount is
                    // narrowed.
                    presenter?.trackProgress(amount.toFloat())
                }
            },
            object : PopAdListener {

                override fun onPopAdClicked() {}
                override fun onPopAdLoaded() {
                    updateLoadingDialog(false)
                }

                override fun onPopAdError(code: Int, msg: String?) {
                    updateLoadingDialog(false)
                }

                override fun onPopAdClosed() {
                    // Closing the pop ad counts as success with a zero count.
                    webController?.sendRewardCallback(true, 0, "task_comm_trdg")
                }

                override fun onPopAdFinished(
                    confirm: Boolean,
                    action: Int,
                    source: String?
                ) {}

                // A failed result follows the reward-error path (failure callback, then retry); a
                // successful one is only tracked.
                override fun onPopAdResult(success: Boolean) {
                    updateLoadingDialog(false)
                    if (!success) {
                        webController?.sendRewardCallback(false, 0, "task_comm_trdg")
                        showRewardAd()
                    } else {
                        trackAdShow()
                    }
                }
            }
        )

        // Preloads an ad once the listeners are in place, so a later request from the page finds
        // one ready sooner.
        showRewardAd()
    }

    private fun trackAdShow() {
        Analytics.logEvent("play_games", HashMap<String, Any>().apply {
            put("action", "ad_show")
            put("source", "earn_rewards_page")
        })
    }

    private fun showRewardAd() {
        // Attaches (which loads) only when nothing is ready, then tries to show either way.
        if (!adManager.isReady()) adManager.attach(this)
        // Uses binding.webLoading, so binding must already be set by setupViews.
        adManager.tryToShowRewardAd(this, binding.webLoading, RewardAdType.REWARD_AD_BIG_WHEEL, null, "lucky_draw_reward")
    }

    // ==========================================================
    // events
    // ==========================================================

    private fun bindEvents() {

        // Retries only when there is a URL. The spinner shown here is hidden by onPageFinished or
        // onPageError.
        binding.webError.setOnClickListener {
            if (TextUtils.isEmpty(webUrl)) return@setOnClickListener
            binding.webLoading.visibility = View.VISIBLE
            webController?.reloadPage()
        }

        // The subscription is tied to this activity through registerWith.
        EventBus.Bus.toObservable().ofType(AppEvent::class.java)
            .subscribe {
                // Only CLOSE_H5_WEB_PAGE is handled. It is passed to the page as a close-dialog
                // callback and does not finish the activity.
                if (it == AppEvent.CLOSE_H5_WEB_PAGE) {
                    webController?.sendCloseDialogCallback()
                }
            }.let { DisposableExtensionsKt.registerWith(it, this) }
    }

    // ==========================================================
    // Popups
    // ==========================================================

    private fun initPopup() {
        // The popup is created only for logged-in users and only once. When it is null, every
        // rewardPopup?. call in this class does nothing.
        if (!LoginManager.getInstance().isLoggedIn()) return
        if (rewardPopup == null) {
            rewardPopup = RCoinsPurchasePopWindow(this).apply {
                setListener(object : RCoinsPurchasePopWindow.RCoinsPopListener {
                    override fun onTaskClick(position: Int, task: RTaskInfoItem?) {
                        presenter?.purchaseWithToken(task?.taskName)
                    }

                    override fun onPurchase(sku: NPPurchaseSkuRCoins?, from: String?, label: String?) {
                        // A null sku is ignored; -1 goes in both numeric arguments.
                        sku?.let { presenter?.purchaseRCoins(-1, it, -1, from, label) }
                    }
                })
            }
        }
    }

    // ==========================================================
    // Init
    // ==========================================================

    private fun initWebController() {
        // Needs readIntent to have run first, since it takes webUrl, bookId (-1 when null),
        // fromSource and batchId. setupAndLoad starts loading at once.
        webController = WebViewController(this, webView, bookId ?: -1, fromSource, batchId, webType).apply {
            setupAndLoad(webUrl)
        }
        webController?.setListener(this)
        // The spinner stays visible until onPageFinished or onPageError hides it.
        binding.webLoading.visibility = View.VISIBLE
    }

    // ==========================================================
    // BaseMvpActivity overrides
    // ==========================================================

    override fun getTitleText(): String = intent.getStringExtra("web_tool_bar_title") ?: ""

    override fun restoreState(savedInstanceState: Bundle?) {
        initPopup()

        // Logs a show event; a null source or URL is logged as an empty string.
        Analytics.logEvent("np_web_page", HashMap<String, Any>().apply {
            put("source", fromSource.orEmpty())
            put("url", webUrl.orEmpty())
            put("action", "show")
        })
    }

    override fun initData() {
        bindEvents()
        setupRewardAd()
    }

    override fun setupViews() {
        // Binds to the existing root view found by id instead of inflating a new layout.
        binding = ActivityWebBinding.bind(findViewById(R.id.web_root_container))
        PageTracker.trackPageStart(this, "np_web")
        webHelper = KeyboardHeightListener(this)

        binding.webContainer.addView(webView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        with(ImmersionBar.with(this)) {
            transparentStatusBar()
            fitsSystemWindows(false)
            statusBarDarkFont(true)
        }.init()

        // Passes false so nothing loads here; the single first load happens in initWebController,
        // which must come after this call.
        intent?.let { readIntent(it, false) }
        initWebController()
    }

    fun onWebProgress(progress: Int) {
    }

    override fun onProgressChanged(newProgress: Int) {}

    override fun onRCoinPurchased(
        success: Boolean,
        sku: NPPurchaseSkuRCoins,
        message: String?,
        data: UserBalance?,
        order: String?
    ) {
        // On success the popup closes. When starAmount is above 0 a reward dialog shows the coin
        // and star amounts; when it is 0 or data is null, a toast with sku.toastText is shown
        // instead. Failure shows a snackbar offset 60 dp.
        if (success) {
            rewardPopup?.dismiss()

            val gold = data?.starAmount ?: 0
            if(gold>0){
                NPPurchaseRewardDialog.factory.show(supportFragmentManager, sku.rcoinsAmount ?: 0,
                    gold, data?.starAmountTip ?: "")
            }else{
                SnackbarHelper.showToast(this, sku.toastText)
            }
        } else {
            SnackbarHelper.showSnackbar(
                binding.webRootContainer,
                getString(R.string.LOAD_FAILED),
                DensityUtils.dpToPx(this, 60f),
                false,
                false,
                "",
                null
            )
        }
    }

    // ==================== reward result ====================

    override fun onVipPurchased(success: Boolean, data: TaskRewards?) {
        // Same handling as a coin purchase: success closes the popup and shows a toast with the
        // check-in tips; failure shows a snackbar.
        if (success) {
            rewardPopup?.dismiss()
            SnackbarHelper.showToast(this, data?.checkinTips)
        } else {
            SnackbarHelper.showSnackbar(
                binding.webRootContainer,
                getString(R.string.REWARD_FAILED),
                DensityUtils.dpToPx(this, 60f),
                false,
                false,
                "",
                null
            )
        }
    }

    // ==================== reward popup ====================

    fun showRewardPopup(type: Int, popSource: String, amount: Int, reward: Int) {
        // initPopup creates the popup if the user is logged in; takeIf skips the call while it is
        // already showing, so repeated calls do not stack.
        initPopup()
        rewardPopup?.takeIf { !it.isShowing }?.run {
            show(binding.webRootContainer, type, popSource, amount, reward, false, popSource, false)
        }
    }

    /**
     * Both methods dismiss on the UI thread, so they can be called from any thread.
     */
    override fun onPurchaseCancelled() = runOnUiThread { rewardPopup?.dismiss() }
    fun hideRewardPopupOnUi() = runOnUiThread { rewardPopup?.dismiss() }

    override fun onRewardAdRequested(taskCode: Int) {
        // Shows the loading dialog; onRewardResult, the user-close handler and the pop-ad load or
        // error handlers close it again.
        updateLoadingDialog(true)
        rewardCount = 0

        AspectHelper.startWatchProcessTime(
            "lucky_draw_reward",
            "path_ad_speed",
            usageMap = hashMapOf<String, Any>("location" to "1003482", "scene_name" to "lucky_draw_reward")
        )

        // Unlike showRewardAd, this path does not attach first, so it relies on the ad manager
        // being attached already.
        adManager.tryToShowRewardAd(
            this,
            binding.webLoading,
            RewardAdType.REWARD_AD_BIG_WHEEL,
            null,
            "lucky_draw_reward"
        )
    }

    /**
     * Reads the launching intent again on every call and keeps toolBarVisible when the extra is
     * missing. Returns the visibility it applied.
     */
    fun updateToolBar(): Boolean {

        if (intent.hasExtra("web_tool_bar")) {
            toolBarVisible = intent.getBooleanExtra("web_tool_bar", false)
        }

        if (toolBarVisible) {
            binding.webToolbar.visibility = View.VISIBLE
        } else {
            binding.webToolbar.visibility = View.GONE
        }

        return toolBarVisible
    }

    override fun onClickActionReceived(action: String) {
       closeActivity()
    }

    override fun onCloseRequested() {
        closeActivity()
    }

    override fun createPresenter(): RCoinPurchasePresenter = RCoinPurchasePresenter()

    /**
     * Goes back in WebView history first. Only when there is no history is the page told about the
     * back press before the activity closes.
     */
    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            webController?.sendBackCallback()
            super.onBackPressed()
        }
    }

    /**
     * For reward pages the ad manager is released after the base finish; openMainTab runs last, so
     * the home screen opens after this page closes.
     */
    override fun finish() {
        super.finish()
        if (isRewardType(webType)) {
            adManager.release()
        }
        openMainTab()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleanup order: hide the spinner, drop the keyboard listener, release the controller,
        // then stop, clear and destroy the WebView before releasing the ad manager and popup.
        binding.webLoading.visibility = View.GONE

        webHelper?.removeListener()
        webController?.release()

        webView.stopLoading()
        webView.clearHistory()
        webView.removeAllViews()
        webView.destroy()

        adManager.release()
        rewardPopup?.release()

        EventBus.Bus.unregister(this)
    }

    /**
     * Handles the hardware back key on key-down and consumes it, calling finish directly instead
     * of super.onBackPressed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (
            event != null &&
            event.action == KeyEvent.ACTION_DOWN &&
            keyCode == KeyEvent.KEYCODE_BACK
        ) {
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                webController?.sendBackCallback()
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Passes true so that a new web_url reloads the existing WebView instead of creating
        // another one.
        readIntent(intent, true)
    }

    override fun onPause() {
        super.onPause()
        webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView.onResume()

        // Runs the saved page jump only once, and pendingParam resets to "".
        if (pendingLoad) {
            pendingLoad = false
            webController?.callGotoPageCallback(pendingParam)
            pendingParam = ""
        }

        // Reloads deep-link pages of group "1" or "3" when LaunchManager reports
        // BookReaderLauncher's class name. If forceRefresh also applies, reload is called twice.
        if (deepLinkBean != null &&
            LaunchManager.currentActivityName() == BookReaderLauncher::class.java.canonicalName &&
            (deepLinkBean?.group == "1" || deepLinkBean?.group == "3")
        ) {
            webView.reload()
        }

        AppLogger.d("NP_WEB", "forceRefresh:$forceRefresh")

        if (forceRefresh &&
            LaunchManager.currentActivityName() == BookReaderLauncher::class.java.canonicalName
        ) {
            webView.reload()
        }

        val account = RCoinManager.get()
        if (LoginManager.getInstance().isLoggedIn()) {
            presenter?.queryPurchases()
        }
        // Each RCoinManager flag is handled once and then cleared. The purchase flag is cleared
        // even when no sku is selected.
        if(account.isPurchasePending()){
            applyPurchaseCoins(rewardPopup?.selectedSku)
            account.setPurchasePending(false)
        }

        if (account.isTaskPending()) {
            presenter?.loadSkuList()
            account.setTaskPending(false)
        }

        if (account.isPendingRefresh()) {
            webController?.sendLoginCallback(true)
            account.setPendingRefresh(false)
        }
    }

    // ==========================================================
    // UI helpers
    // ==========================================================

    private fun applyPurchaseCoins(sku: NPPurchaseSkuRCoins?) {
        // With no sku selected, the popup is left unchanged.
        if (sku == null) return
        rewardPopup?.updateSkuState(sku, -1, -1)
    }

    private fun trackPageEvent(parasMap: TrackParams) {
        PageTracker.trackPage(this,  "np_web", parasMap.getMap())
    }

    /**
     * Reports the time since creation, swaps the spinner and error view for the WebView, and
     * tracks a success result tagged with the URL.
     */
    override fun onPageFinished() {
        WebStats.report("end", System.currentTimeMillis() - startTime, webUrl)
        binding.webLoading.visibility = View.GONE
        binding.webError.visibility = View.GONE
        webView.visibility = View.VISIBLE

        trackPageEvent(
            ActionParamsKt.withResult(
                TrackParams().putChained("sub_page_name", webUrl.orEmpty()),
                true
            )
        )
    }

    /**
     * The reverse of onPageFinished: the error view replaces the WebView, and a failure result is
     * tracked.
     */
    override fun onPageError() {
        WebStats.report("error", System.currentTimeMillis() - startTime, webUrl)

        binding.webError.visibility = View.VISIBLE
        binding.webLoading.visibility = View.GONE

        webView.visibility = View.GONE

        trackPageEvent(
            ActionParamsKt.withResult(
                TrackParams().putChained("sub_page_name", webUrl.orEmpty()),
                false
            )
        )
    }

    override fun onPageStarted() {}

    override fun onProductDetailClick() {
        openProductDetail()
    }

    private fun openProductDetail() {
        // Runs the login check with the "h5_merchandise_detail" scene and code 1011, using
        // AppContext.context instead of this activity.
        LoginInterceptor.checkLogin(AppContext.context, "h5_merchandise_detail", 1011)
    }

    fun onAdsDismissed() {}

    private fun updateLoadingDialog(show: Boolean?) {
        // Runs on the UI thread, so ad callbacks may call it from any thread. The dialog is
        // created once on first use. A null argument counts as hide.
        runOnUiThread {
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog(this)
            }
            if (show == true) {
                // Shows only while the activity is alive and the dialog is not already up. Hiding
                // is skipped while finishing.
                if (!isFinishing && !isDestroyed && loadingDialog?.isShowing != true) {
                    loadingDialog?.showLoading("")
                }
            } else {
                if (!isFinishing && loadingDialog?.isShowing == true) {
                    loadingDialog?.dismiss()
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_web

    override fun onMenuAction(menuId: Int) {}

    override fun onTextSizeChanged(textSize: Int) {}

    override fun onReloadRequested() {
        webController?.reloadPage()
    }

    override fun onWebViewReady() {}

    // ==========================================================
    // factory
    // ==========================================================

    private object RewardAdFactory : () -> RewardAdPresenter {
        /**
         * A function object, so it can be passed to lazy for adManager. It builds a big-wheel
         * presenter from the item ids for keys 11 and 5, using -1 when a lookup returns null.
         */
        override fun invoke(): RewardAdPresenter {
            return RewardAdPresenter(
                RewardAdType.REWARD_AD_BIG_WHEEL,
                ItemIdLookup.INSTANCE.getItemId(11) ?: -1,
                AdUnitInfo(
                    AppContext.context.getString(R.string.REWARD_AD_TITLE),
                    ItemIdLookup.INSTANCE.getItemId(5) ?: -1
                )
            )
        }
    }
}
