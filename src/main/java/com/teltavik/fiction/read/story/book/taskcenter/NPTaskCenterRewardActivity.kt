/*
 * Runs the daily reward page: coin balance and redeem entry, daily tasks, automatic check-in, coin
 * bubbles paid out after a rewarded ad, a reward box, activity banners, and purchase offers with a
 * live countdown. Data comes in through loadData, which asks the presenter for task-center info
 * and redraws the purchase section from cache at once; the presenter answers in
 * onTaskCenterInfoLoaded, which binds every section and then chains check-in, the red-packet task
 * dialog and pending purchase dialogs. Claims go through the presenter, write the new totals into
 * ReaderService and trigger a reload. Flags such as shouldRefresh, silentRefresh, bubbleClaimed
 * and signInShowing are shared between these callbacks and onResume, and they decide whether a
 * reload runs, whether errors show and which dialog comes next. Events from the app event bus
 * trigger reloads, redraws or closing the page.
 */
package com.teltavik.fiction.read.story.book.taskcenter

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.lifecycle.Lifecycle
import app.discover.adapter.AppContextHolder
import app.discover.adapter.AppLog
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.fiction.read.story.book.aop.AspectHelper
import com.teltavik.fiction.read.story.book.app.AppNavigator
import feature.taskcenter.AbTestManager
import app.discover.adapter.BaseMvpActivity
import app.discover.adapter.LoadingDialog
import com.teltavik.fiction.read.story.book.common.base.mvp.SnackbarHelper
import com.teltavik.fiction.read.story.book.common.base.utils.AdSlotConfig
import com.teltavik.fiction.read.story.book.common.base.utils.ClickUtils
import app.discover.adapter.DensityUtils
import app.discover.adapter.AppEventBus as EventBus
import app.discover.adapter.AppEvent
import com.teltavik.fiction.read.story.book.common.base.utils.addTo
import com.teltavik.fiction.read.story.book.common.base.views.extensions.KJFlowScope
import com.teltavik.fiction.read.story.book.common.base.views.extensions.loadImage
import app.discover.adapter.DensityUtils as DimenUtils
import com.teltavik.fiction.read.story.book.main.view.NpMainActivity
import com.teltavik.fiction.read.story.book.naccount.model.AccountManager
import com.teltavik.fiction.read.story.book.naccount.service.aop.LoginInterceptor
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NBoxInfo
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPTaskBubblesItem
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NTaskCenterInfoRes
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord
import com.teltavik.fiction.read.story.book.nbooks.online.model.AudioBookReporter
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins
import app.discover.adapter.FeatureFlags
import com.teltavik.fiction.read.story.book.nreader.service.HbTaskManager
import com.teltavik.fiction.read.story.book.nreader.service.HolidayActManager
import com.teltavik.fiction.read.story.book.nreader.service.PurchaseActStore
import com.teltavik.fiction.read.story.book.nreader.service.PurchaseOfferManager
import com.teltavik.fiction.read.story.book.nreader.service.PurchasePopupManager
import com.teltavik.fiction.read.story.book.nreader.service.ReaderService
import com.teltavik.fiction.read.story.book.nreader.service.StackUpManager
import com.teltavik.fiction.read.story.book.nreader.service.TaskCenterTracker
import com.teltavik.fiction.read.story.book.nreader.service.WheelActManager
import com.teltavik.fiction.read.story.book.nrecord.record.NTTrackParasMap
import com.teltavik.fiction.read.story.book.nrecord.record.TrackParamsBuilder
import app.discover.adapter.RewardAdListener
import app.discover.adapter.RewardAdType
import com.teltavik.fiction.read.story.book.pnetwork.AppConfig
import com.teltavik.fiction.read.story.book.reader.model.ReaderCoupons
import com.teltavik.fiction.read.story.book.reader.view.NPReaderActivity
import com.teltavik.fiction.read.story.book.reader.view.widget.AlertDialogBuilder
import com.teltavik.fiction.read.story.book.reader.view.widget.dialog.impl.NPFreeRCoinsRewardDialog
import com.teltavik.fiction.read.story.book.reader.view.widget.dialog.impl.NPPurchaseCouponDialog
import com.teltavik.fiction.read.story.book.reader.view.widget.dialog.impl.NPPurchaseOptDialog
import com.teltavik.fiction.read.story.book.sku.view.NPRedeemDialog
import com.teltavik.fiction.read.story.book.sku.view.NPSkuViewDialog
import com.teltavik.fiction.read.story.book.sku.view.NPStackUpSkuDialog
import com.teltavik.fiction.read.story.book.subscription.view.NPPremiumActivity
import com.teltavik.fiction.read.story.book.taskcenter.dialog.NPHBTaskRewardDialog
import com.teltavik.fiction.read.story.book.taskcenter.fragments.NPPurchaseRewardDialog
import com.teltavik.fiction.read.story.book.taskcenter.fragments.NPSignInDialogFragment
import com.teltavik.fiction.read.story.book.taskcenter.model.TaskCenterModel
import com.teltavik.fiction.read.story.book.taskcenter.model.TaskRepository
import app.discover.adapter.TaskCenterPresenter
import app.discover.adapter.TaskCenterContract
import com.teltavik.fiction.read.story.book.taskcenter.utils.BoxRewardTracker
import com.teltavik.fiction.read.story.book.taskcenter.utils.CheckInCache
import com.teltavik.fiction.read.story.book.taskcenter.widget.NPObservableScrollView
import com.teltavik.fiction.read.story.book.taskcenter.widget.NPTaskCenterDailyRewardView
import com.dorvitec.business.utils.NetworkUtils
import com.teltavik.fiction.read.story.book.databinding.ActivityTaskCenterRewardBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import app.discover.adapter.LoginResult
import app.discover.adapter.PageTracker
import progress.ProgressView
import purchase.PurchasePresenter
import app.discover.adapter.PurchaseView
import redeem.RedeemListener
import com.teltavik.fiction.read.story.book.R
import reward.PurchaseCallbackInfo
import reward.TaskCenterHelper
import rewardad.RewardAdLoader

/**
 * 奖励页面 MVP 版本
 */
class NPTaskCenterRewardActivity :
    BaseMvpActivity<TaskCenterPresenter, ActivityTaskCenterRewardBinding>(),
    TaskCenterContract.TaskCenterView, ProgressView, PurchaseView, RedeemListener {

    /**
     * Read from the SOURCE_FROM extra in loadInitialData. It goes to tracking and the redeem
     * dialog. The values "local_push" and "cos" make leaving the page open the main screen, and
     * "redeem_ad_free_popup" stops the read-now event from opening it.
     */
    private var sourceFrom: String? = ""

    /**
     * Read from the CREATIVE_ID extra and passed to every loadTaskCenter call. It stays null when
     * start got an empty id, because the extra is then never put. The value "new_rcoin_gift" makes
     * showPendingPurchaseDialog try to claim free coins before any offer.
     */
    private var creativeId: String? = ""

    // 为 true 时 onResume 不重新加载数据
    private var shouldRefresh = true

    /**
     * Passed to bindTasks. Only the check-in callback sets it to true, just before its reload, and
     * every successful bind sets it back to false. So only the first bind after an automatic
     * check-in sees true.
     */
    private var needsRefresh: Boolean = false

    // 激励广告已初始化并开始加载
    private var adPending: Boolean = false

    // 防止同一次广告奖励重复领取气泡
    private var bubbleClaimed: Boolean = false

    // 当前待领取的气泡任务
    private var bubbleItem: NPTaskBubblesItem? = null

    /**
     * Check-in days plus one, recomputed on every successful load and sent with bubble click and
     * bubble reward tracking. For example, checkInDays 2 gives 3, and a null count gives 1.
     */
    private var pageIndex: Int = 0

    // 签到弹窗展示中
    private var signInShowing: Boolean = false

    // 静默刷新时请求失败不展示网络异常页
    private var silentRefresh: Boolean = false

    private val taskCenterHelper by lazy { TaskCenterHelper() }

    /**
     * Loads the SKU list. Its callbacks re-run refreshRewardPage or rebind the SKU views, so the
     * purchase section follows login, logout, forced refreshes and purchases.
     */
    private val taskModel by lazy { TaskCenterModel() }

    companion object {
        /**
         * A null context does nothing. CREATIVE_ID is only added when it is non-empty. newTask
         * adds FLAG_ACTIVITY_NEW_TASK, which Android needs when the caller is not an activity
         * context.
         */
        fun start(context: Context?, sourceFrom: String?, creativeId: String? = "", newTask: Boolean = false) {
            if (context == null) return
            val intent = Intent(context, NPTaskCenterRewardActivity::class.java).apply {
                putExtra("SOURCE_FROM", sourceFrom)
                if (!TextUtils.isEmpty(creativeId)) {
                    putExtra("CREATIVE_ID", creativeId)
                }
                if (newTask) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            context.startActivity(intent)
        }
    }

    override fun getTitleText(): String = getString(R.string.np_daily_reward)

    override fun getEmptyMessage(): String = resources?.getString(R.string.np_network_failed) ?: ""

    override fun getTitleColor(): Int = resources.getColor(R.color.black_60)

    override fun createPresenter(): TaskCenterPresenter = TaskCenterPresenter()

    /**
     * Only request code 1012 with a successful login sets the ReaderService flag. The next
     * onResume consumes that flag and reloads, and the reload's updateBubbles then resumes the
     * bubble the user tapped before logging in. requestLogin passes the same code.
     */
    fun onLoginResult(npLoginResult: LoginResult, requestCode: Int) {
        if (requestCode == 1012 && npLoginResult == LoginResult.ON_LOGIN_SUCCESS) {
            ReaderService.getInstance().setNeedRefreshTaskCenter(true)
        }
    }

    override fun createBinding(): ActivityTaskCenterRewardBinding =
        ActivityTaskCenterRewardBinding.inflate(layoutInflater)

    /**
     * System back skips the default handling. The page only closes through finishPage, after
     * handleBackNavigation has checked free coins and purchase offers.
     */
    override fun onBackPressed() {
        handleBackNavigation(true)
    }

    /**
     * The title bar back button runs the same offer checks as system back.
     */
    override fun onBackClick() {
        handleBackNavigation(true)
    }

    /**
     * Retry from the error view reloads with the dialog-style loading indicator instead of the
     * in-page one.
     */
    override fun onRetry() {
        loadData()
    }

    // 加载动画
    private var loadingDialog: LoadingDialog? = null

    // 动画
    private var showAnimator: AnimatorSet? = null

    // 动画
    private var hideAnimator: AnimatorSet? = null

    /**
     * Attached to this activity in loadInitialData as both host and view. onSkuPurchased hands
     * purchases to it, and their results come back through onPurchaseResult.
     */
    private var purchaseSkuDialog: PurchasePresenter? = null

    /**
     * With both set, onResume makes the status bar transparent with dark icons and lets content
     * draw under it.
     */
    override fun isTranslucent(): Boolean = true
    override fun isImmersive(): Boolean = true

    /**
     * Page identifier handed to the SKU views and the rules dialog for their tracking.
     */
    private var pageTag = "daily_rewards_page"

    /**
     * Lets the hide animation start only once per scroll gesture. onScrollStop sets it back to
     * true.
     */
    private var scrollable: Boolean = true

    // SKU 列表曝光只上报一次
    private var skuShowReported: Boolean = false

    // 优惠券倒计时
    private var countdownJob: Job? = null

    /**
     * Created only when a load returns enough bubbles, reused across reloads, and destroyed in
     * onDestroy.
     */
    private var rewardAdController: RewardAdLoader? = null

    override fun onSkuDialogDismiss() {
    }

    /**
     * The redeem click opens the redeem dialog with this activity as listener, so a redeem later
     * calls onRedeemRefresh. The premium click opens the premium page, tagged with this page as
     * its source.
     */
    override fun showSkuDialog(dialogId: Int, promotionId: String?) {
        NPSkuViewDialog.show(
            this,
            promotionId,
            -1,
            -1,
            dialogId,
            onRedeemClick = { _, _ -> NPRedeemDialog.show(this, sourceFrom ?: "", this) },
            onPremiumClick = {
                AppNavigator.launch(
                    this,
                    NPPremiumActivity::class.java,
                    Bundle().apply { putString("PREMIUM_SOURCE", "daily_rewards_page") }
                )
            }
        )
    }

    /**
     * The pop view is attached here so it exists before data arrives; onTaskCenterInfoLoaded
     * attaches it again after binding.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        binding.viewTaskCenterPop.attach(this)
    }

    /**
     * After a redeem, the coin area and the reward tip banner are redrawn from ReaderService.
     */
    override fun onRedeemRefresh() {
        binding.viewTaskCenterRedeem.refresh()
        updateRedeemText()
    }

    override fun bindListeners() {

        // The daily reward view sends bubble taps and task claims back here.
        binding.viewDailyReward.setTaskCenterDailyClaimedListener(object :
            NPTaskCenterDailyRewardView.OnTaskCenterDailyClaimedListener {
            // The tapped bubble is remembered and bubbleClaimed is reset, so the next ad reward
            // can claim it exactly once. A logged-out user is sent to login first; the reload
            // after login lets updateBubbles show the ad for this stored bubble.
            override fun onBubbleClaim(item: NPTaskBubblesItem?) {
                bubbleItem = item
                bubbleClaimed = false
                TaskCenterTracker.trackBubbleClick(pageIndex, item?.coins)
                if (!AccountManager.getInstance().isLogin()) {
                    requestLogin()
                } else {
                    showBubbleAd(item)
                }
            }

            // A claimed task needs fresh data, but only when online. silentRefresh keeps a failed
            // reload from replacing the page with the network error view.
            override fun onTaskClaimed() {
                if (NetworkUtils.isNetworkAvailable(this@NPTaskCenterRewardActivity)) {
                    silentRefresh = true
                    presenter?.loadTaskCenter(creativeId)
                }
            }
        })
        // While the user scrolls, the visible reward box slides aside and fades. When scrolling
        // stops it slides back and exposure checks run on the recommendation and challenge views.
        binding.scrollView.setOnScrollStatusListener(object :
            NPObservableScrollView.OnScrollStatusListener {
            override fun onScrolling() {
                // A null animator makes isRunning null rather than false, so nothing starts before
                // initAnimations has run.
                if (binding.viewRewardBox.visibility == View.VISIBLE && hideAnimator?.isRunning == false && scrollable) {
                    scrollable = false
                    hideAnimator?.start()
                }
            }

            // The box only animates back when it is visible, but the exposure checks run on every
            // stop.
            override fun onScrollStop() {
                if (binding.viewRewardBox.visibility == View.VISIBLE) {
                    if (showAnimator?.isRunning == false) {
                        showAnimator?.start()
                    }
                    scrollable = true
                }
                binding.viewBookRecommend.checkExposure("")
                binding.viewReadingChallenge.checkExposure("")
            }
        })

        binding.ivRulesInfo.setOnClickListener { onInfoClick(it) }
        binding.layoutRewardTip.ivTipClose.setOnClickListener { onCloseBannerClick(it) }
        binding.viewPurchaseActBanner.setOnClickListener { onRewardBannerClick(it) }

        binding.viewHolidayActBanner.setOnClickListener { onHolidayBannerClick(it) }

        // One subscription handles all app events for the page. addTo ties the disposable to this
        // activity.
        val disposable = EventBus.toObservable().ofType(AppEvent::class.java).subscribe { type ->
            when (type) {
                // Read-now opens the main screen on tab 0 unless the page came from
                // redeem_ad_free_popup. The page closes in both cases.
                AppEvent.CLICK_READ_NOW_FROM_TASK_CENTER -> {
                    if (!TextUtils.equals(sourceFrom, "redeem_ad_free_popup")) {
                        AppNavigator.openMain(this, Bundle().apply { putInt("HOME_TAB_INDEX", 0) })
                    }
                    finish()
                }

                // Coin display and tip are refreshed from the ReaderService cache without a
                // network request.
                AppEvent.REFRESH_ME_UI -> {
                    binding.viewTaskCenterRedeem.updateCoins(ReaderService.getInstance().getCoins()) {
                        showToastMessage(it)
                    }
                    updateRedeemText()
                }

                // Login state or a forced refresh changes the SKU list, so it is reloaded and the
                // purchase section redrawn.
                AppEvent.LOGIN, AppEvent.LOGOUT -> taskModel.loadSkuList { refreshRewardPage() }
                AppEvent.PURCHASE_SKU_FORCE_REFRESH -> taskModel.loadSkuList { refreshRewardPage() }
                // Ads config can change the redeem entry's hide rules.
                AppEvent.REFRESH_ADS_CONF_FINISH -> updateRedeemVisibility()
                // Both the page data and the repository's challenge data are reloaded.
                AppEvent.READING_CHALLENGE_UPDATE -> {
                    loadData()
                    TaskRepository.getInstance().refreshChallenge(creativeId)
                }
                else -> {}
            }
        }
        disposable.addTo(this)
    }

    /**
     * Order matters here. The extras are read before loadData because the request uses creativeId
     * and the scroll step uses sourceFrom. The purchase presenter is attached before any SKU view
     * is bound with this activity as listener. loadData(true) uses the in-page loading view on
     * first entry.
     */
    override fun loadInitialData() {
        PageTracker.onPageStart(this, "np_daily_reward")
        sourceFrom = intent.getStringExtra("SOURCE_FROM")
        creativeId = intent.getStringExtra("CREATIVE_ID")
        purchaseSkuDialog = PurchasePresenter().apply { attach(this@NPTaskCenterRewardActivity, this@NPTaskCenterRewardActivity) }
        loadData(true)
        // Built after the first request is sent. The scroll listener's null checks cover the time
        // before this runs.
        initAnimations()
        if (TextUtils.equals(sourceFrom, "detail_category_rcoins")) {
            SnackbarHelper.showToast(AppContextHolder.getContext(), getString(R.string.np_book_detail_reward_title), null)
        }
    }

    // 任务中心
    override fun onTaskCenterInfoLoaded(data: NTaskCenterInfoRes?) {
        // Both loading indicators are hidden, since loadData may have shown either one.
        binding.viewLoading.hide()
        dismissLoading()

        // Null data means the request failed.
        if (data != null) {
            showContentView()

            val instance = ReaderService.getInstance()
            // Balance, today's coins and expiry tip are cached in ReaderService, so onResume and
            // events can redraw the coin area without a reload.
            instance.setCoins(data.coins)
            data.todayCoins?.toInt()?.let { instance.setTodayCoins(it) }
            data.coinsExpireTip?.let { instance.setCoinsExpireTip(it) }

            binding.viewTaskCenterRedeem.bindData(data.coins, sourceFrom ?: "", "task_center") { showToastMessage(it) }

            updateRedeemText()
            // 过滤每日任务列表，去掉不需要显示的 read_chapters 任务
            val filteredTaskItems = data.tasks?.filter {
                // read_chapters tasks are dropped only while the feature flag hides them. A null
                // task list stays null and is bound as is.
                !(FeatureFlags.getInstance().isReadChapterTaskHidden() &&
                        TextUtils.equals(it.taskType, "read_chapters"))
            }
            // The callback scrolls the page to the top of the reading challenge section.
            binding.viewDailyReward.bindTasks(filteredTaskItems, presenter, sourceFrom ?: "", needsRefresh) {
                binding.scrollView.smoothScrollTo(0, binding.viewReadingChallenge.top)
            }

            binding.viewCheckIn.bind(data.checkIn)

            // checkInDays 4 gives pageIndex 5.
            pageIndex = (data.checkInDays ?: 0) + 1
            // The ad controller is only prepared when there are at least three bubbles and bubble
            // ads are not disabled. adPending is set after initAdController, so the first call
            // preloads an ad and later reloads do not. updateBubbles then resumes a bubble
            // remembered from before a login or reload.
            if (data.bubbles != null && (data.bubbles?.size ?: 0) >= 3 &&
                !FeatureFlags.getInstance().isBubbleAdDisabled()
            ) {
                initAdController()
                adPending = true
                updateBubbles(data)
            }
            // Bubbles and their tip are bound whatever their count.
            binding.viewDailyReward.bindBubbles(data.bubbles)
            binding.viewDailyReward.bindBubbleTip(data.bubbleTip)
            // An empty result from the pop view while a bubble is pending is handled like
            // onRewarded. The next ad is preloaded, and bubbleClaimed keeps the bubble from being
            // claimed twice when both paths fire.
            binding.viewTaskCenterPop.bind(data.taskCenterPop, sourceFrom, "daily_rewards_page") {
                if (TextUtils.isEmpty(it) && bubbleItem != null) {
                    shouldRefresh = true
                    loadRewardAd()
                    if (!bubbleClaimed) {
                        bubbleClaimed = true
                        claimBubbleReward()
                    }
                }
            }
            binding.viewReadingChallenge.bind(data.readingChallenge)
            AppLog.d("NpDiver", "response:${data.readingChallenge}")
            if (data.readingChallenge == null) {
                binding.viewReadingChallenge.visibility = View.GONE
            } else {
                binding.viewReadingChallenge.visibility = View.VISIBLE
            }
            // The recommendation view is always hidden on bind.
            binding.viewBookRecommend.visibility = View.GONE
            // A null boxInfo hides the box and keeps the previous boxInfo field.
            if (data.boxInfo == null) {
                binding.viewRewardBox.visibility = View.GONE
            } else {
                binding.viewRewardBox.visibility = View.VISIBLE
                // Kept so claimBoxReward can report which box was opened.
                boxInfo = data.boxInfo
                // The first callback claims the box by task name. The second only reloads the
                // page.
                binding.viewRewardBox.bindData(
                    data.boxInfo,
                    { taskName: String, _: Int ->
                        claimBoxReward(taskName)
                    },
                    {
                        presenter?.loadTaskCenter(creativeId)
                    })
            }
            // Attached again after binding so the pop view works with the new data.
            binding.viewTaskCenterPop.attach(this)
            val check = data.checkIn
            // Only the first check-in item is cached. A null or empty list caches nothing.
            val checkInPrice =
                if (check != null && check.items?.isNotEmpty() == true) {
                    data.checkIn?.items?.get(0)
                } else {
                    null
                }
            if (checkInPrice != null) {
                CheckInCache.getInstance().saveCheckItem(checkInPrice)
            }
            needsRefresh = false
            val checkIn = data.checkIn
            // An unchecked day is checked in automatically. The callback always reloads with
            // needsRefresh set to true and refreshes the challenge, even when the result is null.
            if (checkIn != null && !checkIn.isChecked) {
                presenter?.checkIn { result ->
                    if (result != null) {
                        TaskCenterTracker.trackCheckIn(
                            true,
                            result.signDays?.toInt(),
                            result.rewardType,
                            result.rewardValue,
                            result.isDouble == true,
                            "reward"
                        )
                        // After a successful check-in the result is synced and cached, and the
                        // sign-in dialog opens. Its dismissal then triggers the red-packet task
                        // dialog.
                        TaskRewardHelper.syncCheckIn()
                        CheckInCache.getInstance().saveCheckInResult(result)
                        showSignInDialog()
                    }
                    needsRefresh = true
                    presenter?.loadTaskCenter(creativeId)
                    TaskRepository.getInstance().refreshChallenge(creativeId)
                }
            } else {
                // When the day is already checked in, the red-packet task dialog is tried right
                // away. It returns early while the sign-in dialog is still open.
                TaskRewardHelper.syncCheckIn()
                showHbTaskRewardDialog()
            }
            // An active offer redraws the purchase section again, so it matches the state after
            // this load.
            if (PurchaseOfferManager.getInstance().isOfferActive()) {
                refreshRewardPage()
            }
            trackPageView(TrackParamsBuilder.putResult(NTTrackParasMap(), true))
            // Runs after every successful load, silent reloads included, so a pending free-coin
            // gift or offer can appear after any refresh.
            showPendingPurchaseDialog()
        } else {
            // A failed silent reload leaves the current content on screen. Only the page-view
            // tracking records the failure.
            if (!silentRefresh) {
                checkNetWorkEmptyView(binding.viewNetworkError)
            }
            trackPageView(TrackParamsBuilder.putResult(NTTrackParasMap(), false))
        }
        // Cleared after each response, so a silent flag only covers one request.
        silentRefresh = false
    }

    override fun onPurchaseSkuSuccess(p: NPPurchaseSkuRCoins?) {}

    /**
     * Runs on every return to the page. Child views resume and the coin area and redeem entry are
     * redrawn from cache before the reload decision.
     */
    override fun onResume() {
        super.onResume()
        ImmersionBar.with(this)
            .transparentStatusBar()
            .fitsSystemWindows(false)
            .statusBarDarkFont(true)
            .init()
        // The pop view gets shouldRefresh before it is cleared at the end of this method.
        binding.viewTaskCenterPop.resume(this, shouldRefresh)
        binding.viewReadingChallenge.resume("")
        binding.viewDailyReward.resume()
        binding.viewTaskCenterRedeem.updateCoins(ReaderService.getInstance().getCoins()) {
            showToastMessage(it)
        }
        updateRedeemVisibility()
        updateRedeemText()
        binding.viewBookRecommend.resume("")
        TaskCenterTracker.track("show", "", sourceFrom)
        // The ReaderService flag, set for example after a login, is consumed and forces a reload.
        // Otherwise the page reloads when shouldRefresh is false. Trace: on the first resume
        // shouldRefresh is true, so loadInitialData's own load is not repeated; later resumes
        // reload. After an ad was shown it is true again, because the claim path reloads by
        // itself.
        if (ReaderService.getInstance().needRefreshTaskCenter()) {
            ReaderService.getInstance().setNeedRefreshTaskCenter(false)
            loadData(false)
        } else if (!shouldRefresh) {
            loadData(false)
        }
        shouldRefresh = false
    }

    /**
     * The controller is built once, from ad slot 11 or -1 when no placement id is configured. The
     * listener is set again on every call, init only runs when no ad is ready, and a preload only
     * happens while adPending is false.
     */
    private fun initAdController() {
        if (rewardAdController == null) {
            val adPlacementId =
                AdSlotConfig.getPlacementId(11) ?: -1
            rewardAdController = RewardAdLoader(
                RewardAdType.REWARD_AD_TASK_CENTER_GOLD_COIN,
                adPlacementId
            )
        }
        rewardAdController?.setListener(object : RewardAdListener {
            // Watch progress goes to the presenter as a float.
            override fun onRewardProgress(watchedPercentage: Double) {
                presenter?.reportAdProgress(watchedPercentage.toFloat())
            }

            // shouldRefresh stops the resume after the ad from reloading, because
            // claimBubbleReward reloads by itself. The next ad is preloaded right away.
            // bubbleClaimed makes this callback and the pop view callback claim only once between
            // them.
            override fun onRewarded(adType: String) {
                shouldRefresh = true
                loadRewardAd()
                if (!bubbleClaimed) {
                    bubbleClaimed = true
                    claimBubbleReward()
                }
            }

            // Removes the loading dialog opened by showBubbleAd and preloads a new ad for the next
            // tap.
            override fun onShowFailed(adType: String) {
                setLoadingState(false)
                loadRewardAd()
            }

            // Ends the timing started in showBubbleAd and stops the resume after the ad from
            // reloading.
            override fun onShow(adType: String) {
                shouldRefresh = true
                AspectHelper.endWatchProcessTime("task_center_rcoin_bubble_reward")
            }

            override fun onLoaded(adType: String, adLoaded: Boolean, duration: Int) {}
            // The loading dialog is hidden when the ad closes, even if the claim callback has not
            // answered yet.
            override fun onClosed(adType: String) {
                shouldRefresh = true
                setLoadingState(false)
            }

            override fun onLoadFailed(adType: String, canceled: Boolean) {
                setLoadingState(false)
            }

        }, null)

        // isReady returning null counts as not ready, so init runs.
        if (rewardAdController?.isReady() != true) {
            rewardAdController?.init(this)
        }

        if (!adPending) {
            loadRewardAd()
        }
    }

    private fun loadRewardAd() {
        rewardAdController?.load(this, RewardAdType.REWARD_AD_TASK_CENTER_GOLD_COIN)
    }

    /**
     * adPending is cleared so a later initAdController would preload again.
     */
    private fun releaseAdController() {
        adPending = false
        rewardAdController?.destroy()
    }

    /**
     * The entry in the title bar is shown only to users who are not VIP, with no user info
     * counting as not VIP, and only when none of the three hide conditions holds. For example, a
     * logged-out user outside review mode and without ad-free coupons sees it.
     */
    private fun updateRedeemVisibility() {
        val userInfo = AccountManager.getInstance().getUserInfo()
        val notVip = userInfo == null || !userInfo.isVip

        val isHidden = AbTestManager.isRedeemEntryHidden() ||
                AppConfig.getInstance().isReviewMode() ||
                ReaderCoupons.getInstance().getConfig().isAdFree()

        getTitleRightView()?.visibility = if (notVip && !isHidden) View.VISIBLE else View.GONE
    }

    /**
     * Runs on the UI thread because ad and presenter callbacks call it. One dialog is created
     * lazily and reused. Show is skipped while finishing, after destroy, or when already showing;
     * dismiss only acts on a showing dialog.
     */
    private fun setLoadingState(isLoading: Boolean) {
        runOnUiThread {
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog(this)
            }
            if (isLoading) {
                if (!this.isFinishing && !isDestroyed && loadingDialog != null && !loadingDialog?.isShowing!!) {
                    loadingDialog?.show("")
                }
            } else {
                if (!this.isFinishing && loadingDialog != null && loadingDialog?.isShowing!!) {
                    loadingDialog?.dismiss()
                }
            }
        }
    }

    /**
     * Messages from child views are shown as a snackbar on the root, 30dp from the edge.
     */
    private fun showToastMessage(message: String?) {
        SnackbarHelper.showSnackbar(
            binding.viewTaskCenterRewardRoot,
            message,
            DensityUtils.dp2px(this, 30f),
            false,
            false,
            "",
            null
        )
    }

    /**
     * signInShowing blocks showHbTaskRewardDialog while the sign-in dialog is open. The dismissal
     * callback clears it and shows the red-packet dialog, so that dialog comes after sign-in and
     * not on top of it.
     */
    private fun showSignInDialog() {
        signInShowing = true
        NPSignInDialogFragment.show(supportFragmentManager, "reward") {
            signInShowing = false
            showHbTaskRewardDialog()
        }
    }

    /**
     * The loading dialog stays up until an ad or claim callback hides it. The bubble is stored
     * again because updateBubbles passes a fresh copy. The timing started here is ended in the
     * listener's onShow.
     */
    private fun showBubbleAd(data: NPTaskBubblesItem?) {
        setLoadingState(true)
        bubbleItem = data
        AspectHelper.startWatchProcessTime(
            "task_center_rcoin_bubble_reward",
            "path_ad_speed",
            type = 1,
            params = mapOf(
                "location" to "1003482",
                "scene_name" to "task_center_rcoin_bubble_reward"
            )
        )
        rewardAdController?.show(
            this,
            binding.viewTaskCenterRewardRoot,
            RewardAdType.REWARD_AD_TASK_CENTER_GOLD_COIN,
            sceneName = "task_center_rcoin_bubble_reward"
        )
    }

    // 加载初始数据
    private fun loadData(showLoading: Boolean = false) {
        // Offline, no request is made and the error view shows. Online, the first load uses the
        // in-page loading view and later loads use the dialog; onTaskCenterInfoLoaded hides both.
        // refreshRewardPage runs right away from cached purchase data, without waiting for the
        // response.
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (showLoading) {
                binding.viewLoading.show()
            } else {
                showLoading("")
            }
            presenter?.loadTaskCenter(creativeId)
            refreshRewardPage()
            // Only on first entry from a new_user_gift source, the page scrolls 350dp down. It is
            // posted so it runs after layout.
            if (showLoading && sourceFrom?.startsWith("new_user_gift") == true) {
                binding.scrollView.post {
                    binding.scrollView.scrollTo(0, DimenUtils.dpToPx(350))
                }
            }
        } else {
            checkNetWorkEmptyView(binding.viewNetworkError)
        }
    }

    /**
     * At most one branch runs, in priority order: pending free coins, then a purchase-option
     * dialog, then a coupon dialog, then a plain exit. Each branch returns. The free-coin and
     * offer branches finish the page only in their callbacks, after the claim or config request
     * answers.
     */
    private fun handleBackNavigation(navigateToHome: Boolean) {
        TaskCenterTracker.track("click", "back", sourceFrom)
        val purchaseService = PurchaseOfferManager.getInstance()
        if (purchaseService.hasFreeRCoins()) {
            val creativeId = purchaseService.getFreeRCoinsTaskId()
            if (creativeId != null) {
                // A successful claim refreshes the coin area, clears the free-coin flag and closes
                // the page only when the reward dialog is dismissed. A failed claim leaves at
                // once.
                presenter?.claimTaskReward(creativeId) { cached ->
                    if (cached != null) {
                        binding.viewTaskCenterRedeem.refresh()
                        updateRedeemText()
                        PurchaseOfferManager.getInstance().setHasFreeRCoins(false)
                        NPFreeRCoinsRewardDialog.newInstance(
                            "after_purchase_page",
                            cached.rewardCoins
                        ) {
                            if (navigateToHome) goToHomeIfNeeded()
                            finishPage()
                        }.showSafely(supportFragmentManager)
                    } else {
                        if (navigateToHome) goToHomeIfNeeded()
                        finishPage()
                    }
                }
            }
            return
        }
        // The pair's first value decides whether an offer is due, and the second is handed to the
        // dialog. The purchase config is refreshed first, and the dialog only opens if the
        // countdown is still positive afterwards. Closing the dialog finishes the page without the
        // home-screen step.
        val purchaseOpt = purchaseService.checkPurchaseOpt()
        if (purchaseOpt.first) {
            showLoading("")
            presenter?.refreshPurchaseConfig { success ->
                dismissLoading()
                if (PurchaseOfferManager.getInstance().getCountdownSeconds() > 0) {
                    EventBus.post(AppEvent.COMMON_CONF_FORCE_REFRESH)
                    PurchasePopupManager.getInstance().setShownOnBack(true)
                    NPPurchaseOptDialog
                        .newInstance(purchaseOpt.second, "np_daily_reward") {
                            finishPage()
                        }.show(supportFragmentManager, "NPPurchaseOptDialog")
                } else {
                    if (navigateToHome) goToHomeIfNeeded()
                    finishPage()
                }
            }
            return
        }
        // Same flow as the purchase option, with the coupon dialog and without marking the popup
        // as shown on back.
        val couponOpt = purchaseService.checkPurchaseCoupon()
        if (couponOpt.first) {
            showLoading("")
            presenter?.refreshPurchaseConfig { success ->
                dismissLoading()
                if (PurchaseOfferManager.getInstance().getCountdownSeconds() > 0) {
                    EventBus.post(AppEvent.COMMON_CONF_FORCE_REFRESH)
                    NPPurchaseCouponDialog
                        .newInstance(couponOpt.second, "np_daily_reward") {
                            finishPage()
                        }.show(supportFragmentManager, "NPPurchaseCouponDialog")
                } else {
                    if (navigateToHome) goToHomeIfNeeded()
                    finishPage()
                }
            }
            return
        }
        // No free coins and no offer due: leave at once.
        if (navigateToHome) goToHomeIfNeeded()
        finishPage()
    }

    /**
     * Each call starts from a known state. The coupon tag background is reset and both daily SKU
     * views are hidden. The half-price A/B flag then picks which of them shows the daily SKU, and
     * a null SKU leaves both hidden.
     */
    private fun refreshRewardPage() {
        binding.layoutCouponTag.setBackgroundResource(R.drawable.bg_npdaily_rcoin_dialog_c)
        binding.viewDailySku.visibility = View.GONE
        binding.viewHalfPriceSku.visibility = View.GONE

        val noBidEnable = AbTestManager.isHalfPriceSku()
        ReaderService.getInstance().getDailySku(noBidEnable)?.let { product ->
            if (noBidEnable) {
                binding.viewHalfPriceSku.bindSku(this, pageTag, product, -1, -1, this)
                binding.viewHalfPriceSku.visibility = View.VISIBLE
            } else {
                binding.viewDailySku.bindSku(this, pageTag, product, -1, -1, this)
                binding.viewDailySku.visibility = View.VISIBLE
            }
        }

        // The purchase activity banner wins over the wheel banner. Show tracking only fires when
        // the banner goes from gone to visible, so repeated redraws track once per appearance.
        if (PurchaseActStore.isActive()) {
            binding.viewPurchaseActBanner.setImageResource(PurchaseActStore.getConfig().bannerBg)
            if (binding.viewPurchaseActBanner.visibility == View.GONE) {
                binding.viewPurchaseActBanner.visibility = View.VISIBLE
                PurchaseActStore.trackBannerShow("reward")
            }
        } else {
            if (WheelActManager.isActive()) {
                val iconRes =
                    if (WheelActManager.hasRewards()) R.drawable.np_reader_wheel_act_rewards_banner else R.drawable.np_reader_wheel_act_banner
                binding.viewPurchaseActBanner.setImageResource(iconRes)
                if (binding.viewPurchaseActBanner.visibility == View.GONE) {
                    binding.viewPurchaseActBanner.visibility = View.VISIBLE
                    WheelActManager.trackBannerShow("reward")
                }
            } else {
                binding.viewPurchaseActBanner.visibility = View.GONE
            }
        }

        // The holiday banner image is only loaded when the banner turns visible, not on every
        // redraw.
        if (HolidayActManager.isActive()) {
            if (binding.viewHolidayActBanner.visibility == View.GONE) {
                HolidayActManager.trackShow("reward")
                binding.viewHolidayActBanner.loadImage(
                    HolidayActManager.getHolidayAct()
                        ?.actRes
                        ?.bannerUrl
                )
                binding.viewHolidayActBanner.visibility = View.VISIBLE
            }
        } else {
            binding.viewHolidayActBanner.visibility = View.GONE
        }

        // The timed entrance needs both an entrance and a positive countdown. For its label, a
        // title like "Save 40%" becomes "40", and a null title falls back to ReaderService's
        // discount text for "60".
        val couponService = PurchaseOfferManager.getInstance()
        val coupon = couponService.getCouponEntrance()
        val couponCount = couponService.getCountdownSeconds()

        if (coupon != null && couponCount > 0) {
            val isCoupon = couponService.isCouponType()
            binding.layoutPurchaseEntrance.setBackgroundResource(
                if (isCoupon) R.drawable.bg_npdaily_rcoin_dialog_b else R.drawable.bg_npdaily_rcoin_dialog_offer
            )
            // 只保留入口文案中的数字
            binding.tvCouponDiscount.text = coupon.title?.filter { it.isDigit() }
                ?: ReaderService.getInstance().getDiscountText("60")
            binding.tvCouponDiscount.visibility = View.VISIBLE
            binding.layoutCouponTag.visibility = View.VISIBLE
            // Title priority: coupon first, then half price when the A/B flag is on, then the
            // plain offer.
            binding.tvPurchaseTitle.text = getString(
                if (isCoupon) R.string.np_reader_purchase_coupons
                else if (noBidEnable) R.string.np_reader_half_price
                else R.string.np_reader_purchase_offer
            )
            if (isCoupon) {
                binding.layoutCouponTag.setBackgroundResource(R.drawable.bg_npdaily_rcoin_dialog_a)
            }
            binding.tvPurchaseHeadline.visibility = View.INVISIBLE
            // The previous countdown is cancelled first, so only one job writes the countdown
            // text.
            stopCountdownIfAny()
            // Emits couponCount, then each lower second down to 0, one second apart. The first
            // flowOn runs this timer off the main thread and the second runs the text updates and
            // completion on it. 3725 seconds shows "01:02:05". Reaching 0 completes without a
            // cause and redraws the section; a cancelled job completes with a cause and does not.
            // The scope ends the job at ON_DESTROY.
            countdownJob = flow {
                for (second in couponCount downTo 0) {
                    emit(second)
                    delay(1000L)
                }
            }
                .flowOn(Dispatchers.Default)
                .onEach { remaining ->
                    val hours = remaining / 3600
                    val minutes = (remaining % 3600) / 60
                    val seconds = remaining % 60
                    binding.tvCouponCountdown.text = String.format("%02d:%02d:%02d", hours, minutes, seconds)
                }
                .onCompletion { cause -> if (cause == null) refreshRewardPage() }
                .flowOn(Dispatchers.Main)
                .launchIn(KJFlowScope(this, Lifecycle.Event.ON_DESTROY))
        } else {
            // Without a timed entrance, the headline is hidden once the user has purchased, but a
            // non-empty headline from the offer manager is shown in any case.
            binding.layoutPurchaseEntrance.setBackgroundResource(R.drawable.bg_npdaily_rcoin_dialog)
            binding.tvCouponDiscount.visibility = View.GONE
            binding.layoutCouponTag.visibility = View.GONE
            if (ReaderService.getInstance().hasPurchased()) {
                binding.tvPurchaseHeadline.visibility = View.INVISIBLE
            }
            val headline = couponService.getHeadline()
            if (!TextUtils.isEmpty(headline)) {
                binding.tvPurchaseHeadline.visibility = View.VISIBLE
                binding.tvPurchaseHeadline.text = headline
            }
        }

        // A cached SKU list is bound at once. Otherwise it is loaded first, and the section is
        // only shown if the loaded list is non-empty, though binding runs in both cases. SKU
        // exposure is reported once per page instance.
        val bubbles = ReaderService.getInstance().getSkuList()
        if (bubbles != null && bubbles.size > 0) {
            if (!skuShowReported) {
                skuShowReported = true
                PurchaseOfferManager.getInstance().reportSkuShow()
            }

            binding.layoutSkuList.visibility = View.VISIBLE
            binding.viewSkuList.setItemMargin(4.0f, 0.0f)
            binding.viewSkuList.bindSkus(this, pageTag, -1, -1, this)
            return
        }

        taskModel.loadSkuList { _ ->
            if (!ReaderService.getInstance().getSkuList().isNullOrEmpty()) {
                if (!skuShowReported) {
                    skuShowReported = true
                    PurchaseOfferManager.getInstance().reportSkuShow()
                }
                binding.layoutSkuList.visibility = View.VISIBLE
            }
            binding.viewSkuList.setItemMargin(4.0f, 0.0f)
            binding.viewSkuList.bindSkus(this, pageTag, -1, -1, this)
        }
    }

    /**
     * 取消正在运行的倒计时
     */
    private fun stopCountdownIfAny() {
        // A null or finished job is left alone.
        val existingJob = countdownJob
        if (existingJob != null && existingJob.isActive) {
            if (!existingJob.isCancelled) {
                existingJob.cancel()
            }
        }
    }

    /**
     * 签到弹窗未展示时拉取并展示红包任务奖励
     */
    private fun showHbTaskRewardDialog() {
        if (signInShowing || !HbTaskManager.getInstance().isEnabled()) return

        // A non-null reward changes task state and coins, so the hb task, coin area and tip are
        // refreshed after the dialog opens.
        presenter?.fetchHbTaskReward { data ->
            if (data != null) {
                NPHBTaskRewardDialog.show(
                    supportFragmentManager,
                    data
                )
                binding.viewDailyReward.refreshHbTask()
                binding.viewTaskCenterRedeem.refresh()
                updateRedeemText()
            }
        }
    }

    /**
     * Runs after each successful load. With creativeId new_rcoin_gift and free coins pending, it
     * claims them and shows the reward dialog, and skips the offer checks. Otherwise it shows at
     * most one offer or coupon dialog, after refreshing the purchase config and only while the
     * countdown is positive. Unlike the back flow, closing these dialogs only dismisses loading
     * and keeps the page open.
     */
    private fun showPendingPurchaseDialog() {
        if (TextUtils.equals(creativeId, "new_rcoin_gift")) {
            val fromService = PurchaseOfferManager.getInstance()
            if (fromService.hasFreeRCoins()) {
                val creativeId = fromService.getFreeRCoinsTaskId()
                if (creativeId != null) {
                    presenter?.claimTaskReward(creativeId) { cached ->
                        if (cached != null) {
                            binding.viewTaskCenterRedeem.refresh()
                            updateRedeemText()
                            PurchaseOfferManager.getInstance().setHasFreeRCoins(false)
                            NPFreeRCoinsRewardDialog
                                .newInstance(
                                    "5_min_trigger",
                                    cached.rewardCoins
                                ) {
                                    dismissLoading()
                                }.showSafely(supportFragmentManager)
                        }
                    }
                }
                // The return sits inside the free-coin check, so without pending free coins the
                // offer checks still run.
                return
            }
        }

        val purchaseInfo = PurchaseOfferManager.getInstance().checkPurchaseOpt(true)
        if (purchaseInfo.first) {
            showLoading("")
            presenter?.refreshPurchaseConfig { success ->
                dismissLoading()
                val offerService = PurchaseOfferManager.getInstance()
                if (offerService.getCountdownSeconds() > 0) {
                    EventBus.post(AppEvent.COMMON_CONF_FORCE_REFRESH)
                    val creativeId = purchaseInfo.second
                    NPPurchaseOptDialog
                        .newInstance(
                            creativeId,
                            "np_daily_reward"
                        ) { dismissLoading() }
                        .show(supportFragmentManager, "NPPurchaseOptDialog")
                }
            }
            return
        }
        val couponInfo = PurchaseOfferManager.getInstance().checkPurchaseCoupon(true)
        if (couponInfo.first) {
            showLoading("")
            presenter?.refreshPurchaseConfig { success ->
                dismissLoading()
                val offerService = PurchaseOfferManager.getInstance()
                if (offerService.getCountdownSeconds() > 0) {
                    EventBus.post(AppEvent.COMMON_CONF_FORCE_REFRESH)
                    val creativeId = couponInfo.second
                    NPPurchaseCouponDialog
                        .newInstance(
                            creativeId,
                            "np_daily_reward"
                        ) { dismissLoading() }
                        .show(supportFragmentManager, "NPPurchaseCouponDialog")
                }
            }
        }
    }

    /**
     * Resumes a bubble stored before a login or reload. Unless ClickUtils allows a click and the
     * user is logged in, the stored bubble is dropped. With none stored, nothing happens.
     */
    private fun updateBubbles(data: NTaskCenterInfoRes?) {
        if (data == null) return
        if (!(ClickUtils.isClickAllowed() && AccountManager.getInstance().isLogin())) {
            bubbleItem = null
            return
        }

        val currentBubble = bubbleItem
        if (currentBubble != null) {
            val matchingBubbles = data.bubbles
                ?.filter { TextUtils.equals(it.taskId, currentBubble.taskId) }
                ?.toCollection(arrayListOf())

            // If the stored bubble is no longer in the list, the first bubble of the new list is
            // used instead. Either way the ad only plays for status 0, and any other status drops
            // the stored bubble.
            if (matchingBubbles.isNullOrEmpty()) {
                val defaultBubbles = data.bubbles
                if (defaultBubbles.isNullOrEmpty()) return

                val firstBubble = defaultBubbles.firstOrNull()
                if (firstBubble != null && firstBubble.status == 0) {
                    showBubbleAd(firstBubble)
                } else {
                    bubbleItem = null
                }
            } else {
                val firstBubble = matchingBubbles.firstOrNull()
                if (firstBubble != null && firstBubble.status == 0) {
                    showBubbleAd(firstBubble)
                } else {
                    bubbleItem = null
                }
            }
        }
    }

    /**
     * Claims the stored bubble with argument 1. A missing bubble does nothing. The result hides
     * the loading dialog. On success it writes the new totals to ReaderService, shows the reward
     * toast, tracks with the current pageIndex and reloads silently when online. The stored bubble
     * is cleared whatever the result, so a failed claim is not retried by itself.
     */
    private fun claimBubbleReward() {
        val currentBubble = bubbleItem
        if (currentBubble != null) {
            presenter?.claimBubble(currentBubble.taskId, 1) { result ->
                setLoadingState(false)
                if (result != null) {
                    val reportIndex = pageIndex
                    val service = ReaderService.getInstance()
                    service.setCoins(result.totalCoins)
                    service.setTodayCoins(result.todayCoins)
                    service.setCoinsExpireTip(result.expireTip)
                    TaskRewardHelper.showRewardToast(
                        this@NPTaskCenterRewardActivity,
                        result
                    )
                    TaskCenterTracker.trackBubbleReward(
                        reportIndex,
                        currentBubble.coins
                    )
                    bubbleItem = null

                    if (NetworkUtils.isNetworkAvailable(this@NPTaskCenterRewardActivity)) {
                        silentRefresh = true
                        presenter?.loadTaskCenter(creativeId)
                    }
                }
                bubbleItem = null
            }
        }
    }

    /**
     * On success the reload is sent first, and ReaderService gets the new totals at once, so the
     * coin area refresh already shows them. Tracking uses a one-based box index: boxIndex 0 gives
     * 1, and a null boxInfo also gives 1.
     */
    private fun claimBoxReward(taskName: String) {
        presenter?.claimTaskReward(taskName) { result ->
            if (result != null) {
                val boxIndex = boxInfo?.boxIndex ?: 0
                BoxRewardTracker.track("show", "success", coins = result.rewardCoins, boxIndex = boxIndex + 1)
                presenter?.loadTaskCenter(creativeId)
                val service = ReaderService.getInstance()
                service.setCoins(result.totalCoins)
                service.setTodayCoins(result.todayCoins)
                service.setCoinsExpireTip(result.expireTip)
                binding.viewTaskCenterRedeem.refresh()
                updateRedeemText()
                TaskRewardHelper.showRewardToast(this, result)
            }
        }
    }

    private fun handlePushRecord(record: RBookReadRecord?) {
        val bookInfo = record?.bookInfo
        if (bookInfo != null) {
            bookInfo.trackInfo = AudioBookReporter.getInstance().buildTrackInfo("008", "0167", -1, -1)
        }
        if (bookInfo != null) {
            if (record!!.chapterId > 0) {
                AudioBookReporter.getInstance().reportBookClick(
                    bookId = bookInfo.bookId,
                    chapterId = record.chapterId.toString(),
                    sourceFrom = "push",
                    target = "click",
                    creativeId = creativeId,
                    readProgress = bookInfo.lastChapter ?: -1,
                    bookSelect = bookInfo.bookSource
                )
            } else if (record.chapterIndex > 0) {
                AudioBookReporter.getInstance().reportBookClick(
                    bookId = bookInfo.bookId,
                    chapterId = record.chapterIndex.toString(),
                    sourceFrom = "push",
                    target = "click",
                    creativeId = creativeId,
                    readProgress = bookInfo.lastChapter ?: -1,
                    bookSelect = bookInfo.bookSource
                )
            } else {
                AudioBookReporter.getInstance().reportBookClick(
                    bookId = bookInfo.bookId,
                    chapterId = bookInfo.lastChapter?.toString(),
                    sourceFrom = "push",
                    target = "click",
                    creativeId = creativeId,
                    bookSelect = bookInfo.bookSource
                )
            }
            NPReaderActivity.open(
                this@NPTaskCenterRewardActivity,
                bookInfo,
                "push",
                bookId = bookInfo.bookId ?: "",
                creativeId = creativeId,
                chapterId = record.chapterId,
                chapterIndex = record.chapterIndex
            )
        }
    }

    /**
     * Replaced whenever a load returns a box; read by claimBoxReward for tracking.
     */
    private var boxInfo: NBoxInfo? = null

    /**
     * Request code 1012 is the value onLoginResult checks before flagging a reload.
     */
    private fun requestLogin() {
        LoginInterceptor.login(this, "task_center_gold_coin", 1012, true) { npLoginResult, requestCode ->
            onLoginResult(npLoginResult, requestCode)
        }
    }

    /**
     * A null product is ignored. The purchase presenter reports back through onPurchaseResult.
     */
    override fun onSkuPurchased(product: NPPurchaseSkuRCoins?, promotionId: String?, entranceId: String?, description: String?) {
        if (product != null) {
            purchaseSkuDialog?.purchase(-1, product, -1, promotionId, entranceId, description)
        }
    }

    /**
     * Taps within one second of the last one are ignored.
     */
    private fun onHolidayBannerClick(view: View) {
        if (ClickUtils.isFastClick(1000L, view)) return
        HolidayActManager.trackEvent("reward", "click")
        NPHolidayActActivity.start(this, "reward")
    }

    /**
     * Taps within one second are ignored. An active wheel activity takes the tap; otherwise the
     * purchase activity page opens.
     */
    private fun onRewardBannerClick(view: View) {
        if (ClickUtils.isFastClick(1000L, view)) return
        if (WheelActManager.isActive()) {
            NPWheelActActivity.start(this, "reward")
            WheelActManager.trackBannerEvent("reward", "click")
        } else {
            NPPurchaseActActivity.start(this, "reward")
            PurchaseActStore.trackBannerEvent("reward", "click")
        }
    }

    /**
     * The closed state is stored in ReaderService, so updateRedeemText keeps the tip hidden on
     * later redraws.
     */
    private fun onCloseBannerClick(view: View) {
        binding.layoutRewardTip.layoutTip.visibility = View.GONE
        ReaderService.getInstance().setRewardTipClosed(true)
    }

    /**
     * Shows the rules text in a single-button dialog tagged with this page.
     */
    private fun onInfoClick(view: View) {
        AlertDialogBuilder(this).apply {
            setTitleText(context.getString(R.string.np_rcoins_fraud_title))
            setContentText(context.getString(R.string.np_rcoins_fraud_desc))
            setSingleButton(true)
            showDialog(pageTag, -1, -1)
        }
    }

    /**
     * With no cached redeem options, eligibility is checked on the server under a loading
     * indicator, and the answer arrives in onRedeemCheck. With cached options the dialog opens
     * directly.
     */
    override fun onRedeemClick() {
        TaskCenterTracker.track("click", "redeem", sourceFrom)
        val coinsRecord = ReaderCoupons.getInstance().getConfig().getRedeemList()
        if (coinsRecord.isNullOrEmpty()) {
            showLoading("")
            presenter?.checkRedeem()
        } else {
            NPRedeemDialog.show(this, sourceFrom ?: "", this)
        }
    }

    /**
     * Loading from onRedeemClick is hidden first. Ineligible users get a snackbar 60dp from the
     * edge instead of the dialog.
     */
    override fun onRedeemCheck(eligible: Boolean) {
        dismissLoading()
        if (eligible) {
            NPRedeemDialog.show(this, sourceFrom ?: "", this)
        } else {
            SnackbarHelper.showSnackbar(
                binding.viewTaskCenterRewardRoot,
                getString(R.string.np_toast_dialog_check_failed),
                DensityUtils.dp2px(this, 60f),
                false,
                false,
                "",
                null
            )
        }
    }

    /**
     * Coins, tip and the SKU list are refreshed whatever the outcome. After the SKU reload the
     * offer is reset, the countdown stopped and the purchase section redrawn.
     */
    override fun onPurchaseResult(
        success: Boolean,
        purchaseSku: NPPurchaseSkuRCoins,
        promotionId: String?,
        entranceId: String?,
        callbackInfo: PurchaseCallbackInfo?,
        orderId: String?
    ) {
        binding.viewTaskCenterRedeem.refresh()
        updateRedeemText()
        taskModel.loadSkuList { _ ->
            PurchaseOfferManager.getInstance().resetOffer()
            stopCountdownIfAny()
            refreshRewardPage()
        }
        // On success only one follow-up shows. Stack-up info is stored and its dialog opens only
        // when stack-up is enabled; otherwise bonus coins above 0 open the reward dialog, and with
        // neither a purchase toast shows. A null rCoins counts as 0.
        if (success) {
            val coins = purchaseSku.rCoins ?: 0
            val bonusCoins = callbackInfo?.bonusCoins ?: 0
            val stackUpInfo = callbackInfo?.stackUpInfo
            if (stackUpInfo != null) {
                StackUpManager.setStackUpInfo(stackUpInfo)
                if (StackUpManager.isEnabled()) {
                    NPStackUpSkuDialog.show(this, stackUpInfo, coins, "purchase", 0, 0, bonusCoins)
                    return
                }
            } else if (bonusCoins > 0) {
                NPPurchaseRewardDialog.show(
                    supportFragmentManager,
                    coins,
                    bonusCoins,
                    callbackInfo?.rewardTip ?: ""
                )
            } else {
                SnackbarHelper.showPurchaseToast(this, purchaseSku.purchaseTip)
            }
        }
    }

    /**
     * The tip shows only when the user has not closed it and ReaderService has non-empty tip text.
     */
    private fun updateRedeemText() {
        if (ReaderService.getInstance().isRewardTipClosed() || ReaderService.getInstance().getRewardTip().isNullOrEmpty()) {
            binding.layoutRewardTip.layoutTip.visibility = View.GONE
        } else {
            binding.layoutRewardTip.layoutTip.visibility = View.VISIBLE
            binding.layoutRewardTip.tvTip.text = ReaderService.getInstance().getRewardTip()
        }
    }

    /**
     * Only for these two sources does leaving the page also open the main screen.
     */
    private fun goToHomeIfNeeded() {
        if (TextUtils.equals(sourceFrom, "local_push") || TextUtils.equals(
                sourceFrom,
                "cos"
            )
        ) {
            openHome()
        }
    }

    /**
     * Opens the main screen on its default tab.
     */
    private fun openHome() {
        AppNavigator.openMain(this, Bundle().apply { putInt("HOME_TAB_INDEX", NpMainActivity.defaultTabIndex()) })
    }

    /**
     * Both animators move the reward box over 100ms with acceleration. Show slides it from 30dp
     * right back to 0 while fading from 0.5 to full; hide does the reverse. The scroll listener
     * starts them.
     */
    private fun initAnimations() {
        val translateIn = ObjectAnimator.ofFloat(
            binding.viewRewardBox, "translationX",
            DensityUtils.dp2px(this, 30f), 0f
        )
        val fadeIn = ObjectAnimator.ofFloat(binding.viewRewardBox, "alpha", 0.5f, 1.0f)
        showAnimator = android.animation.AnimatorSet().apply {
            playTogether(translateIn, fadeIn)
            interpolator = android.view.animation.AccelerateInterpolator()
            duration = 100L
        }

        val translateOut = ObjectAnimator.ofFloat(
            binding.viewRewardBox, "translationX", 0f,
            DensityUtils.dp2px(this, 30f)
        )
        val fadeOut = ObjectAnimator.ofFloat(binding.viewRewardBox, "alpha", 1.0f, 0.5f)
        hideAnimator = AnimatorSet().apply {
            playTogether(translateOut, fadeOut)
            interpolator = AccelerateInterpolator()
            duration = 100L
        }
    }

    /**
     * Page-view tracking; callers set the result parameter to true or false.
     */
    private fun trackPageView(params: NTTrackParasMap) {
        PageTracker.onPageLoaded(
            this,
            "np_daily_reward",
            params
        )
    }

    /**
     * The countdown is stopped here as well as by its lifecycle scope. Child views, the ad
     * controller, event bus registrations and both animators are released.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopCountdownIfAny()
        binding.viewSkuList.release()
        binding.viewTaskCenterPop.release()
        binding.viewDailySku.release()
        binding.viewHalfPriceSku.release()
        releaseAdController()
        EventBus.clear(this)
        showAnimator?.cancel()
        hideAnimator?.cancel()
    }

    /**
     * Pauses the views that onResume resumes.
     */
    override fun onPause() {
        super.onPause()
        binding.viewBookRecommend.pause("")
        binding.viewReadingChallenge.pause("")
    }
}
