/*
 * Runs the daily-rewards task-center screen: it asks TaskCenterPresenter for the task-center
 * response and fans it out to the check-in, daily-task, bubble, box, redeem and recommendation
 * views. It then chains follow-ups such as automatic check-in, ad-unlocked bubble rewards and
 * purchase-offer or coupon dialogs. Many follow-ups call requestTaskCenter again, so
 * showTaskCenter runs several times per visit, and fields such as refreshing, pendingBubble and
 * dailyRewardExpanded carry state between those runs. Purchases go through PurchaseController and
 * the SKU views, and a one-second coroutine flow drives the coupon countdown. View setup, the
 * login check and the page-load report run through aspect wrappers built from the companion's join
 * points.
 */
package feature.taskcenter

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.aop.AspectHelper
import com.teltavik.fiction.read.story.book.common.base.views.LatoMediumTextView
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView
import com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView
import com.teltavik.fiction.read.story.book.common.base.views.widget.DDinBoldTextView
import com.teltavik.fiction.read.story.book.discover.mvp.view.widget.NPSpecialDiscountBannerView
import com.teltavik.fiction.read.story.book.discover.mvp.view.widget.NPSpecialDiscountSkuView
import com.teltavik.fiction.read.story.book.me.widget.NPRedeemView
import com.teltavik.fiction.read.story.book.me.widget.NPTaskView
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NBoxInfo
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPTaskBubblesItem
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NTaskCenterInfoRes
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins
import com.teltavik.fiction.read.story.book.reader.view.widget.dialog.impl.NPFreeRCoinsRewardDialog
import com.teltavik.fiction.read.story.book.reader.view.widget.dialog.impl.NPPurchaseCouponDialog
import com.teltavik.fiction.read.story.book.reader.view.widget.dialog.impl.NPPurchaseOptDialog
import com.teltavik.fiction.read.story.book.sku.view.NPBaseSkuView
import com.teltavik.fiction.read.story.book.sku.view.NPRedeemDialog
import com.teltavik.fiction.read.story.book.sku.view.NPSkuViewDialog
import com.teltavik.fiction.read.story.book.taskcenter.dialog.NPHBTaskRewardDialog
import com.teltavik.fiction.read.story.book.taskcenter.fragments.NPPurchaseRewardDialog
import com.teltavik.fiction.read.story.book.taskcenter.fragments.NPSignInDialogFragment
import com.teltavik.fiction.read.story.book.taskcenter.widget.NPObservableScrollView
import com.teltavik.fiction.read.story.book.taskcenter.widget.NPRewardBoxView
import com.teltavik.fiction.read.story.book.taskcenter.widget.NPTaskCenterCheckInView
import com.teltavik.fiction.read.story.book.taskcenter.widget.NPTaskCenterDailyRewardView
import com.teltavik.fiction.read.story.book.taskcenter.widget.NPTaskCenterRecFrameLayoutView
import com.teltavik.fiction.read.story.book.taskcenter.widget.NPYouMayAlsoLikeVIew
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import app.discover.adapter.AdRedeemCallback
import app.discover.adapter.AppContextHolder
import app.discover.adapter.BaseMvpActivity
import app.discover.adapter.CheckInManager
import app.discover.adapter.CheckInReporter
import app.discover.adapter.CheckInStatusNotifier
import app.discover.adapter.ClickThrottle
import app.discover.adapter.DensityUtils
import app.discover.adapter.EventBus
import app.discover.adapter.AppEvent
import app.discover.adapter.FeatureFlags
import app.discover.adapter.FreeAdManager
import app.discover.adapter.ReadGameTaskState
import app.discover.adapter.LifecycleBinder
import app.discover.adapter.LoadingDialog
import app.discover.adapter.AppLogger
import app.discover.adapter.LoginManager
import app.discover.adapter.AccountCmd
import app.discover.adapter.LoginResult
import app.discover.adapter.CmdMarker
import app.discover.adapter.MessageToaster
import app.discover.adapter.NetworkUtils
import app.discover.adapter.ClickEvent
import app.discover.adapter.ViewEvent
import app.discover.adapter.PurchaseActManager
import app.discover.adapter.SkuPurchaseListener
import app.discover.adapter.RCoinPurchaseCallbacks
import app.discover.adapter.PurchaseController
import app.discover.adapter.PurchaseCouponManager
import app.discover.adapter.PurchaseSkuRepo
import app.discover.adapter.RcoinBoxTracker
import app.discover.adapter.RCoinManager
import app.discover.adapter.ReadRewardManager
import app.discover.adapter.RewardEventReporter
import app.discover.adapter.RewardAdListener
import app.discover.adapter.RewardAdPresenter
import app.discover.adapter.RewardAdType
import app.discover.adapter.TaskCenterContract
import app.discover.adapter.TaskCenterPresenter
import app.discover.adapter.UserBalance
import app.discover.adapter.ItemIdLookup
import app.discover.adapter.TrackParams
import app.discover.adapter.ActionParamsKt
import app.discover.adapter.PageNavigator
import app.discover.adapter.RCoinsPurchaseInfoDialog
import app.discover.adapter.AttachCommand
import app.discover.adapter.AttachWithDataCommand
import app.discover.adapter.DetachCommand
import app.discover.adapter.LoginAspect
import app.discover.adapter.TrackPageAspect
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Acts as the task-center view for its MVP presenter and as the listener for SKU purchases,
 * ad-free redeem and R-coin purchase results; the onPurchaseResult overloads, onFinished and
 * onError below answer those callbacks.
 */
class TaskCenterRewardActivity : BaseMvpActivity<TaskCenterPresenter>(),
    SkuPurchaseListener,
    AdRedeemCallback,
    RCoinPurchaseCallbacks.PurchaseResultListener,
TaskCenterContract.TaskCenterView {

    /**
     * Created and attached in setupViewsBody; onPurchaseResult hands it the chosen SKU to start
     * the R-coin purchase.
     */
    private var purchasePresenter: PurchaseController? = null
    /**
     * Set after the first bubble ad setup in showTaskCenter, so later responses reuse the loaded
     * ad instead of loading it again; releaseGoldCoinAd clears it.
     */
    private var goldCoinAdStarted = false
    /**
     * hideBoxAnimator pushes the reward box 30dp to the right and fades it to half alpha, and
     * showBoxAnimator reverses that; both are built once in setupBoxAnimations and cancelled in
     * onDestroy.
     */
    private var hideBoxAnimator: AnimatorSet? = null
    private var showBoxAnimator: AnimatorSet? = null
    /**
     * True while the sign-in dialog is up; showDailyReward does nothing until the dialog's dismiss
     * callback clears it, so the reward dialog waits for the sign-in dialog.
     */
    private var signInDialogShown = false
    /**
     * Job of the running coupon countdown; releaseCountDown cancels it before a new countdown
     * starts and again on destroy.
     */
    private var countDownDisposable: Job? = null
    /**
     * Rewarded-ad presenter for gold-coin bubbles, created on first use in showDailyAdOrRewardAd
     * and kept across responses.
     */
    private var goldCoinAd: RewardAdPresenter? = null
    /**
     * Last box info from the server, read only to compute the tracked countdown value in
     * showRewardToast.
     */
    private var boxInfo: NBoxInfo? = null
    /**
     * Marks a background reload after a claim; while it is true a null response does not replace
     * the page with the network-empty view. showTaskCenter resets it at the end of every run.
     */
    private var refreshing = false
    /**
     * Guards claimBubbleReward so that it runs once per bubble, even though both the ad's
     * onRewardGranted and the task view's callback can trigger it; each bubble tap resets it.
     */
    private var bubbleClaimStarted = false
    /**
     * Bubble the user tapped, kept across login and the ad so its reward can be claimed
     * afterwards; cleared after a claim or when the bubble cannot be shown.
     */
    private var pendingBubble: NPTaskBubblesItem? = null
    /**
     * Passed to the daily-reward view when the next response is bound; only the check-in callback
     * sets it, so the reload right after a fresh check-in shows the list expanded, and it is reset
     * after each bind.
     */
    private var dailyRewardExpanded = false
    /**
     * Blocking dialog shown while a bubble ad loads; created on the UI thread the first time
     * updateLoadingDialog runs.
     */
    private var loadingDialog2: LoadingDialog? = null
    /**
     * Bubble claim count plus one, sent with the bubble click and claim success tracking events.
     */
    private var dayStreak = 0

    /**
     * Entry source and creative id from the launching intent; either becomes null when the intent
     * lacks the extra, which is why callers fall back with ?: where a string is required.
     */
    private var sourceFrom: String? = ""
    private var creativeId: String? = ""
    /**
     * True until the first onResume finishes. The ad callbacks set it back to true, so the resume
     * that follows the ad screen skips the silent reload.
     */
    private var firstResume = true
    private var pageKey = "daily_rewards_page"
    /**
     * Lets onScrollStopped play the hide animation once per scroll: onScroll sets it and
     * onScrollStopped clears it before hiding.
     */
    private var animateOnScroll = true
    private val purchaseData by lazy { UserBalance() }
    /**
     * Repository whose querySkuConfig reloads SKU configuration before the discount section is
     * rebuilt.
     */
    private val rewardData by lazy { PurchaseSkuRepo() }

    override fun createPresenter(): TaskCenterPresenter = TaskCenterPresenter()

    // The page tracking and the login check run through the aspects; initViewBody,
    // onInitViewAdvice and onPageLoadAdvice are the bodies their closures run.
    @ViewEvent("np_daily_reward")
    override fun setupViews() {
        // Passes the page-start aspect a command wrapping this call, together with the @ViewEvent
        // annotation looked up by method name through reflection; renaming setupViews without the
        // string makes getDeclaredMethod throw NoSuchMethodException.
        TrackPageAspect.getInstance().aroundPageStart(
            AttachCommand(arrayOf(this, Factory.makeJP(setupViewsJoinPoint, this, this))).linkClosureAndJoinPoint(69648),
            TaskCenterRewardActivity::class.java.getDeclaredMethod("setupViews").getAnnotation(ViewEvent::class.java)
        )
    }

    /**
     * Reads the launch extras before anything uses them, attaches the purchase controller, then
     * starts the first task-center load with the full-screen loader; the box animators are built
     * here because the scroll listener needs them later.
     */
    private fun setupViewsBody() {
        sourceFrom = intent.getStringExtra("SOURCE_FROM")
        creativeId = intent.getStringExtra("CREATIVE_ID")
        purchasePresenter = PurchaseController()
        purchasePresenter?.attachView(this, this)
        setLoadingVisible(true)
        setupBoxAnimations()
        // Arriving from a category unlock that lacked R-coins shows the not-enough toast straight
        // away.
        if (TextUtils.equals(sourceFrom, "detail_category_rcoins")) {
            MessageToaster.showToast(AppContextHolder.getAppContext(), getString(R.string.rcoins_unlock_not_enough))
        }
    }

    private fun setupBoxAnimations() {
        // dp2px converts 30dp to pixels for the current density; the show set moves the box from
        // that offset back to 0 and from half to full alpha in 100 ms with acceleration.
        val translateX1 = ObjectAnimator.ofFloat(findViewById<NPRewardBoxView>(R.id.cl_reward_box), "translationX", DensityUtils.dp2px(this, 30f).toFloat(), 0f)
        val alpha1 = ObjectAnimator.ofFloat(findViewById<NPRewardBoxView>(R.id.cl_reward_box), "alpha", 0.5f, 1f)
        showBoxAnimator = AnimatorSet()
        showBoxAnimator?.playTogether(translateX1, alpha1)
        showBoxAnimator?.apply {
            interpolator = AccelerateInterpolator()
            duration = 100
        }

        val translateX2 = ObjectAnimator.ofFloat(findViewById<NPRewardBoxView>(R.id.cl_reward_box), "translationX", 0f, DensityUtils.dp2px(this, 30f).toFloat())
        val alpha2 = ObjectAnimator.ofFloat(findViewById<NPRewardBoxView>(R.id.cl_reward_box), "alpha", 1f, 0.5f)
        hideBoxAnimator = AnimatorSet()
        hideBoxAnimator?.playTogether(translateX2, alpha2)
        hideBoxAnimator?.apply {
            interpolator = AccelerateInterpolator()
            duration = 100
        }
    }

    /**
     * Only hands the activity to the task view; showTaskCenter repeats this after each bind.
     */
    override fun restoreState(savedInstanceState: Bundle?) {
        findViewById<NPTaskView>(R.id.view_task_center_task)?.attachActivity(this)
    }

    /**
     * On each resume it reapplies the transparent status bar with dark icons, restarts the task ad
     * and the recommendation refresh, and rebinds the redeem view from the cached star balance
     * before any reload returns.
     */
    override fun onResume() {
        super.onResume()
        ImmersionBar.with(this).apply {
            transparentStatusBar()
            fitsSystemWindows(false)
            statusBarDarkFont(true)
            init()
        }
        // Passes firstResume so the task view can tell the first resume from later ones.
        findViewById<NPTaskView>(R.id.view_task_center_task)?.loadRewardAd(this, firstResume)
        findViewById<NPYouMayAlsoLikeVIew>(R.id.view_you_may_also_like)?.onResume("")
        findViewById<NPTaskCenterDailyRewardView>(R.id.view_task_center_daily_reward)?.onResume()
        findViewById<NPRedeemView>(R.id.view_task_center_redeem)?.bindData(
            RCoinManager.get().getStarBalance(), sourceFrom ?: "", "task_center"
        ) { showToastMessage(it) }
        refreshRedeemState()
        refreshExpireTips()
        findViewById<NPTaskCenterRecFrameLayoutView>(R.id.view_task_center_rec)?.scheduleRecordRefresh("")
        RewardEventReporter.INSTANCE.trackDailyRewardsPage("show", "", sourceFrom)
        // Reload choice: after a login from goToLogin the flag forces a silent reload even on a
        // first resume. Otherwise the first resume skips it because setupViewsBody already started
        // the load, and later resumes reload without the full-screen loader.
        if (ReadRewardManager.getInstance().needRefreshOnResume()) {
            ReadRewardManager.getInstance().setNeedRefreshOnResume(false)
            setLoadingVisible(false)
        } else if (!firstResume) {
            setLoadingVisible(false)
        }
        firstResume = false
    }

    override fun onPause() {
        super.onPause()
        findViewById<NPTaskCenterRecFrameLayoutView>(R.id.view_task_center_rec)?.resetBookStates("")
    }

    /**
     * Stops the countdown and both animators, releases the SKU, task and ad views, and drops the
     * bus subscription made in initData.
     */
    override fun onDestroy() {
        super.onDestroy()
        releaseCountDown()
        findViewById<NPBaseSkuView>(R.id.view_task_sku_view)?.release()
        findViewById<NPTaskView>(R.id.view_task_center_task)?.release()
        findViewById<NPSpecialDiscountBannerView>(R.id.view_special_discount_banner)?.onHide()
        findViewById<NPSpecialDiscountSkuView>(R.id.view_special_discount_sku)?.onHide()
        releaseGoldCoinAd()
        EventBus.getInstance().unregister(this)
        showBoxAnimator?.cancel()
        hideBoxAnimator?.cancel()
    }

    /**
     * With network, it shows the full-screen loader for the first load or calls onError("") for a
     * silent reload, then requests the task center and rebuilds the discount section. Without
     * network only the empty view appears and no request is sent.
     */
    private fun setLoadingVisible(visible: Boolean = false) {
        if (NetworkUtils.isNetworkAvailable()) {
            if (visible) findViewById<NFullLoadingView>(R.id.view_task_center_reward_loading)?.show()
            else onError("")
            getPresenterOrNull()?.requestTaskCenter(creativeId)
            refreshSpecialDiscount()
        } else {
            checkNetWorkEmptyView(findViewById<FrameLayout>(R.id.view_task_center_parent))
        }
    }

    /**
     * Wires listeners once: daily claims and bubble taps, scroll-driven box animation, the info,
     * tips-close and promotion banner clicks, and the event-bus subscription.
     */
    override fun initData() {
        findViewById<NPTaskCenterDailyRewardView>(R.id.view_task_center_daily_reward)?.setTaskCenterDailyClaimedListener(object : NPTaskCenterDailyRewardView.DailyClaimedListener {
            override fun onClaimSuccess() {
                // After a daily claim the task center is reloaded as a background refresh, so a
                // failed reload keeps the current page.
                if (NetworkUtils.isNetworkAvailable()) {
                    refreshing = true
                    getPresenterOrNull()?.requestTaskCenter(creativeId)
                }
            }
            // A tap stores the bubble and re-arms the claim guard; a logged-out user goes to login
            // first, and the next task-center response resumes the bubble through
            // updatePendingBubble.
            override fun onBubbleClicked(taskItem: NPTaskBubblesItem?) {
                pendingBubble = taskItem
                bubbleClaimStarted = false
                RewardEventReporter.INSTANCE.trackRcoinPopClick(dayStreak, taskItem?.amount)
                if (!LoginManager.getInstance().isLoggedIn()) goToLogin()
                else showBubbleTask(taskItem)
            }
        })
        findViewById<NPObservableScrollView>(R.id.view_task_center_reward_scroll)?.setOnScrollStatusListener(object : NPObservableScrollView.ScrollStatusListener {
            override fun onScroll() {
                val rewardBox = findViewById<NPRewardBoxView>(R.id.cl_reward_box)
                if (rewardBox?.visibility == View.VISIBLE) {
                    // Scrolling slides the box fully in, and stopping slides it back out once; the
                    // isRunning checks keep a running animation from restarting midway.
                    if (showBoxAnimator?.isRunning == false) showBoxAnimator?.start()
                    animateOnScroll = true
                }
                findViewById<NPTaskCenterRecFrameLayoutView>(R.id.view_task_center_rec)?.scheduleRecordSync("")
                findViewById<NPYouMayAlsoLikeVIew>(R.id.view_you_may_also_like)?.onHide("")
            }
            override fun onScrollStopped() {
                val rewardBox = findViewById<NPRewardBoxView>(R.id.cl_reward_box)
                if (rewardBox?.visibility == View.VISIBLE && hideBoxAnimator?.isRunning == false && animateOnScroll) {
                    animateOnScroll = false
                    hideBoxAnimator?.start()
                }
            }
        })
        findViewById<AppCompatImageView>(R.id.img_task_sku_info)?.setOnClickListener {
            val dialog = RCoinsPurchaseInfoDialog(this)
            dialog.setTitle(dialog.context.getString(R.string.reading_purchase_information))
            dialog.setContent(dialog.context.getString(R.string.reading_purchase_information_tips))
            dialog.setLoginRequired(true)
            dialog.show(pageKey, -1, -1)
        }
        // Closing the tips stores the choice, so refreshExpireTips keeps them hidden on later
        // refreshes.
        findViewById<AppCompatImageView>(R.id.iv_star_tips_close)?.setOnClickListener {
            findViewById<ConstraintLayout>(R.id.cl_star_expire_tips)?.visibility = View.GONE
            ReadRewardManager.getInstance().setStarTipsClosed(true)
        }
        findViewById<AppCompatImageView>(R.id.view_purchase_act_banner)?.setOnClickListener {
            // A second click on the same view within 1000 ms is dropped, so the promotion page is
            // not opened twice.
            if (ClickThrottle.isDuplicateClick(1000L, it)) return@setOnClickListener
            NPPurchaseActActivity.start(this, "reward")
            PurchaseActManager.INSTANCE.trackRechargeEntrance("reward", "click")
        }
        // The subscription is registered under this activity and unregistered in onDestroy.
        EventBus.getInstance().register(this, EventBus.getInstance().toObservable().ofType(AppEvent::class.java).subscribe { eventType -> handleBusEvent(eventType) })
    }

    /**
     * Reacts to app-wide events: read-now leaves the page, REFRESH_ME_UI rebinds the redeem
     * balance, and login, logout or a forced SKU refresh reload the SKU config before rebuilding
     * the discount section.
     */
    private fun handleBusEvent(eventType: AppEvent?) {
        when (eventType) {
            AppEvent.CLICK_READ_NOW_FROM_TASK_CENTER -> {
                // Only the redeem-ad-free popup source returns without opening home on tab 0;
                // every source finishes this page.
                if (!TextUtils.equals(sourceFrom, "redeem_ad_free_popup")) {
                    val bundle = Bundle()
                    bundle.putInt("HOME_TAB_INDEX", 0)
                    PageNavigator.startHomeActivity(this, bundle)
                }
                finish()
            }
            AppEvent.REFRESH_ME_UI -> {
                findViewById<NPRedeemView>(R.id.view_task_center_redeem)?.bindData(
                    RCoinManager.get().getStarBalance(), sourceFrom ?: "", "task_center"
                ) { showToastMessage(it) }
                refreshExpireTips()
            }
            AppEvent.LOGIN, AppEvent.LOGOUT -> rewardData.querySkuConfig(-1) { refreshSpecialDiscount() }
            AppEvent.PURCHASE_SKU_FORCE_REFRESH -> rewardData.querySkuConfig(-1) { refreshSpecialDiscount() }
            else -> {}
        }
    }

    /**
     * Retry from the network-empty view uses the default visible=false, so it reloads without the
     * full-screen loader.
     */
    override fun onRetryNetwork() {
        setLoadingVisible()
    }

    /**
     * Binds a task-center response, both for the first load and for every reload triggered by
     * claims, check-in and the box. A null response shows the empty view only when it did not come
     * from a background refresh.
     */
    override fun showTaskCenter(response: NTaskCenterInfoRes?) {
        findViewById<NFullLoadingView>(R.id.view_task_center_reward_loading)?.hide()
        onSuccess()
        if (response != null) {
            hideNetworkErrorView()
            // Balances and the expiry tip go into the shared managers first, so the redeem view
            // and tips bound next read current values.
            RCoinManager.get().setStarBalance(response.starBalance)
            response.balance?.let { RCoinManager.get().setRcoinBalance(it) }
            response.starBalanceTip?.let { ReadRewardManager.getInstance().setStarExpireTip(it) }
            findViewById<NPRedeemView>(R.id.view_task_center_redeem)?.bindData(
                response.starBalance, sourceFrom ?: "", "task_center"
            ) { showToastMessage(it) }
            refreshExpireTips()
            // Drops read_chapters tasks when the feature flag hides them; a null list stays null.
            val dailyList = response.taskCenterDailyReadList?.filter {
                !(FeatureFlags.isReadChapterTaskHidden() && TextUtils.equals(it.taskType, "read_chapters"))
            }
            // The daily view gets dailyRewardExpanded from the previous check-in step, and its
            // callback smooth-scrolls to the top of the you-may-also-like section.
            findViewById<NPTaskCenterDailyRewardView>(R.id.view_task_center_daily_reward)?.let { dailyView ->
                dailyView.bindTasks(dailyList, getPresenterOrNull(), sourceFrom ?: "", dailyRewardExpanded) {
                    findViewById<NPObservableScrollView>(R.id.view_task_center_reward_scroll)?.let { scrollView ->
                        scrollView.smoothScrollTo(0, findViewById<NPYouMayAlsoLikeVIew>(R.id.view_you_may_also_like).top)
                    }
                }
            }
            findViewById<NPTaskCenterCheckInView>(R.id.view_task_center_check_in)?.bindData(response.taskCenterCheckInTask)
            // Example: a bubbleTaskClaimCount of 2 gives a dayStreak of 3, and a null count gives
            // 1.
            dayStreak = (response.bubbleTaskClaimCount ?: 0) + 1
            if (response.taskCenterBubblesTasksList != null) {
                // The gold-coin ad is prepared only with at least three bubbles and the bubble ad
                // not disabled; with two bubbles no ad is loaded and a pending bubble is not
                // resumed.
                if ((response.taskCenterBubblesTasksList?.size ?: 0) >= 3 && !FeatureFlags.isBubbleAdDisabled()) {
                    showDailyAdOrRewardAd()
                    goldCoinAdStarted = true
                    updatePendingBubble(response)
                }
            }
            findViewById<NPTaskCenterDailyRewardView>(R.id.view_task_center_daily_reward)?.bindGoldCoinBubbles(response.taskCenterBubblesTasksList)
            findViewById<NPTaskCenterDailyRewardView>(R.id.view_task_center_daily_reward)?.bindStarfavorTasks(response.h5ShowTask)
            findViewById<NPTaskView>(R.id.view_task_center_task)?.bind(response.taskCenterMoreTasksList, sourceFrom, "daily_rewards_page") {
                // When the task view's callback passes an empty string while a bubble is pending,
                // this takes the same claim path as the ad's onRewardGranted.
                if (TextUtils.isEmpty(it) && pendingBubble != null) {
                    firstResume = true
                    loadGoldCoinAd()
                    if (!bubbleClaimStarted) {
                        bubbleClaimStarted = true
                        claimBubbleReward()
                    }
                }
            }
            findViewById<NPYouMayAlsoLikeVIew>(R.id.view_you_may_also_like)?.bindCategory(response.readTaskBooks)
            AppLogger.d("NpDiver", "response:" + response.readTaskBooks)
            // You-may-also-like shows only when the response carries readTaskBooks, and the
            // recommendation frame is hidden on every bind.
            if (response.readTaskBooks == null) findViewById<NPYouMayAlsoLikeVIew>(R.id.view_you_may_also_like)?.visibility = View.GONE
            else findViewById<NPYouMayAlsoLikeVIew>(R.id.view_you_may_also_like)?.visibility = View.VISIBLE
            findViewById<NPTaskCenterRecFrameLayoutView>(R.id.view_task_center_rec)?.visibility = View.GONE
            // Without box info the box is hidden; otherwise its claim callback runs
            // showRewardToast with the task name, and its second callback reloads the task center.
            if (response.boxInfo == null) findViewById<NPRewardBoxView>(R.id.cl_reward_box)?.visibility = View.GONE
            else {
                findViewById<NPRewardBoxView>(R.id.cl_reward_box)?.visibility = View.VISIBLE
                boxInfo = response.boxInfo
                findViewById<NPRewardBoxView>(R.id.cl_reward_box)?.bind(response.boxInfo,
                    { taskName, _ -> showRewardToast(taskName) },
                    { getPresenterOrNull()?.requestTaskCenter(creativeId) }
                )
            }
            findViewById<NPTaskView>(R.id.view_task_center_task)?.attachActivity(this)
            val checkInTask = response.taskCenterCheckInTask
            // The first check-in item is stored in CheckInManager.
            if (checkInTask?.checkInItemLists?.isNotEmpty() == true) {
                response.taskCenterCheckInTask?.checkInItemLists?.let {
                    CheckInManager.getInstance().setTaskItem(it[0])
                }
            }
            // Reset after the daily view was bound, so only the reload right after a fresh
            // check-in sees true.
            dailyRewardExpanded = false
            val todayCheckIn = response.taskCenterCheckInTask
            // Not checked in today yet: check in now, otherwise only offer the daily reward
            if (todayCheckIn != null && !todayCheckIn.isCheckInToday) {
                // Sequence after a fresh check-in: report the status, show the sign-in dialog,
                // mark the next bind expanded and reload. If the server then reports today's
                // check-in, that reload goes to showDailyReward, which waits for the dialog to
                // close.
                getPresenterOrNull()?.checkIn { dailyState ->
                    if (dailyState != null) {
                        RewardEventReporter.INSTANCE.trackCheckInStatus(
                            true,
                            dailyState.checkDate?.toInt(),
                            dailyState.consecutiveDays,
                            dailyState.amount
                        )
                        CheckInStatusNotifier.notifyChanged()
                        CheckInManager.getInstance().setLastDialog(dailyState)
                        showSignInDialog()
                    }
                    dailyRewardExpanded = true
                    getPresenterOrNull()?.requestTaskCenter(creativeId)
                    CheckInReporter.getInstance().reportCheckIn(creativeId)
                }
            } else {
                CheckInStatusNotifier.notifyChanged()
                showDailyReward()
            }
            // An active coupon rebuilds the discount section again after binding.
            if (PurchaseCouponManager.getInstance().isCouponActive()) refreshSpecialDiscount()
            // Reports the page load as successful, then checks the gift, purchase-offer and coupon
            // triggers.
            onPageLoadFinish(ActionParamsKt.withResult(TrackParams(), true))
            onRewardOfferShown()
        } else {
            if (!refreshing) checkNetWorkEmptyView(findViewById<FrameLayout>(R.id.view_task_center_parent))
            onPageLoadFinish(ActionParamsKt.withResult(TrackParams(), false))
        }
        // Cleared on every path, so only the reload that set it is treated as a background one.
        refreshing = false
    }

    /**
     * Resumes a tapped bubble after a reload. Only with the click throttle elapsed and a logged-in
     * user does it look for the bubble with the same taskName and show its ad when countDownTimer
     * is 0; a bubble still counting down drops the pending state, and failing the throttle or
     * login check also drops it.
     */
    private fun updatePendingBubble(response: NTaskCenterInfoRes?) {
        if (response == null) return
        if (ClickThrottle.isThrottleElapsed() && LoginManager.getInstance().isLoggedIn()) {
            val bubbles = pendingBubble
            if (bubbles != null) {
                val bubbles1 = response.taskCenterBubblesTasksList
                    ?.filter { TextUtils.equals(it.taskName, bubbles.taskName) }
                if (bubbles1 != null && bubbles1.isNotEmpty()) {
                    val bubble1 = bubbles1.firstOrNull()
                    if (bubble1 != null && bubble1.countDownTimer == 0L) {
                        showBubbleTask(bubble1)
                    } else {
                        pendingBubble = null
                    }
                } else {
                    // 尝试从原始气泡列表中获取
                    val bubbles2 = response.taskCenterBubblesTasksList
                    // When no bubble matches by name, it falls back to the first bubble in the
                    // list under the same countdown rule; an empty list leaves pendingBubble as it
                    // was.
                    if (bubbles2 != null && bubbles2.isNotEmpty()) {
                        val bubble2 = response.taskCenterBubblesTasksList?.firstOrNull()
                        if (bubble2 != null && bubble2.countDownTimer == 0L) showBubbleTask(bubble2)
                        else pendingBubble = null
                    }
                }
            }
        } else {
            pendingBubble = null
        }
    }

    /**
     * Claims the box reward by task name; on success it tracks the claim, reloads the task center,
     * updates cached balances and tips, and shows the reward toast. A null response changes
     * nothing.
     */
    private fun showRewardToast(taskName: String) {
        getPresenterOrNull()?.claimTaskReward(taskName) { response ->
            if (response != null) {
                // The last tracked value is the box countdown plus one: a countdown of 5 gives 6,
                // and a missing box or countdown gives 1.
                RcoinBoxTracker.INSTANCE.trackRcoinBox(
                    "show", "success", null,
                    response.amount,
                    ((boxInfo?.countdown ?: 0L) + 1).toInt()
                )
                getPresenterOrNull()?.requestTaskCenter(creativeId)
                RCoinManager.get().setStarBalance(response.starBalance)
                RCoinManager.get().setRcoinBalance(response.balance)
                ReadRewardManager.getInstance().setStarExpireTip(response.starBalanceTip)
                findViewById<NPRedeemView>(R.id.view_task_center_redeem)?.refreshCounts()
                refreshExpireTips()
                MessageToaster.showRewardToast(this, response.amount, response.rewardType)
            }
        }
    }

    /**
     * Sets the flag before showing so showDailyReward waits; the dismiss callback clears it and
     * shows the daily reward.
     */
    private fun showSignInDialog() {
        signInDialogShown = true
        NPSignInDialogFragment.show(supportFragmentManager) {
            signInDialogShown = false
            showDailyReward()
        }
    }

    /**
     * Loads the reward only when no sign-in dialog is open and the read-game task has progress; a
     * null reward shows nothing.
     */
    private fun showDailyReward() {
        if (!signInDialogShown && ReadGameTaskState.Companion.getInstance().hasTaskProgress()) {
            getPresenterOrNull()?.loadHbTaskReward { dailyState ->
                if (dailyState != null) {
                    NPHBTaskRewardDialog.show(supportFragmentManager, dailyState, false)
                    findViewById<NPTaskCenterDailyRewardView>(R.id.view_task_center_daily_reward)?.bindHbTaskBanner()
                    findViewById<NPRedeemView>(R.id.view_task_center_redeem)?.refreshCounts()
                    refreshExpireTips()
                }
            }
        }
    }

    /**
     * A true value opens the ad-free redeem dialog, and false shows the free-ad-card error
     * snackbar with a 60dp offset on the root layout.
     */
    override fun setLoading(loading: Boolean) {
        onSuccess()
        if (loading) NPRedeemDialog.show(this, sourceFrom ?: "", this)
        else {
            val rootView = findViewById<LinearLayout>(R.id.view_task_center_reward_root)
            rootView?.let {
                MessageToaster.showSnackbar(it, getString(R.string.free_ad_cards_error), DensityUtils.dp2px(this, 60f), false, false, "", null)
            }
        }
    }

    override fun getEndTitleColor(): Int = resources.getColor(R.color.yellow_10)
    override fun getTitleText(): String = resources?.getString(R.string.task_center_reward_page_title) ?: ""
    override fun getEndTitleText(): String = getString(R.string.task_center_redeem)

    /**
     * Opens the redeem dialog only when ads-free SKUs are configured.
     */
    override fun onEndTitleClick() {
        RewardEventReporter.INSTANCE.trackDailyRewardsPage("click", "redeem", sourceFrom)
        val ads = FreeAdManager.instance.getAdsConfig().adsFreeSkuList
        if (!ads.isNullOrEmpty()) NPRedeemDialog.show(this, sourceFrom ?: "", this)
        else {
            onError("")
            getPresenterOrNull()?.destroy()
        }
    }

    override fun onHomeClick() { onBackNavigation(true) }
    override fun onBackPressed() { onBackNavigation(true) }

    /**
     * Decides what leaving the page triggers. The checks run in order and stop at the first match:
     * a pending chapter-unlock gift is claimed and shown, then a purchase-offer dialog, then a
     * new-coupon dialog, and otherwise the page closes. navigateToHome adds the home hop for push
     * sources.
     */
    private fun onBackNavigation(navigateToHome: Boolean) {
        RewardEventReporter.INSTANCE.trackDailyRewardsPage("click", "back", sourceFrom)
        if (PurchaseCouponManager.getInstance().shouldShowChapterUnlockBtn()) {
            val title = PurchaseCouponManager.getInstance().getTaskInfoTitle()
            if (title != null) {
                getPresenterOrNull()?.claimTaskReward(title) { response ->
                    if (response != null) {
                        findViewById<NPRedeemView>(R.id.view_task_center_redeem)?.refreshCounts()
                        refreshExpireTips()
                        PurchaseCouponManager.getInstance().resetTaskState(false)
                        val dialog = NPFreeRCoinsRewardDialog.newInstance("after_purchase_page", response.amount) {
                            if (navigateToHome) navigateToHomeIfNeeded()
                            closeActivity()
                        }
                        dialog.show(supportFragmentManager)
                    } else {
                        if (navigateToHome) navigateToHomeIfNeeded()
                        closeActivity()
                    }
                }
            }
            return
        }
        // The trigger pair says whether to show and carries the dialog argument; after
        // requestCount the dialog is shown only if the coupon still has seconds left, and
        // otherwise the page closes.
        val purchaseOpt = PurchaseCouponManager.getInstance().checkPurchaseOptTrigger(false)
        if (purchaseOpt.first) {
            onError("")
            getPresenterOrNull()?.requestCount {
                onSuccess()
                if (PurchaseCouponManager.getInstance().getCouponRemainingSeconds() > 0) {
                    EventBus.getInstance().post(AppEvent.COMMON_CONF_FORCE_REFRESH)
                    val dialog = NPPurchaseOptDialog.newInstance(purchaseOpt.second, "np_daily_reward") { closeActivity() }
                    dialog.show(supportFragmentManager, "NPPurchaseOptDialog")
                } else {
                    if (navigateToHome) navigateToHomeIfNeeded()
                    closeActivity()
                }
            }
            return
        }
        // Same pattern as the purchase-offer branch, with the coupon dialog.
        val couponFlag = PurchaseCouponManager.getInstance().checkNewCouponTrigger(false)
        if (couponFlag.first) {
            onError("")
            getPresenterOrNull()?.requestCount {
                onSuccess()
                if (PurchaseCouponManager.getInstance().getCouponRemainingSeconds() > 0) {
                    EventBus.getInstance().post(AppEvent.COMMON_CONF_FORCE_REFRESH)
                    val dialog = NPPurchaseCouponDialog.newInstance(couponFlag.second, "np_daily_reward") { closeActivity() }
                    dialog.show(supportFragmentManager, "NPPurchaseCouponDialog")
                } else {
                    if (navigateToHome) navigateToHomeIfNeeded()
                    closeActivity()
                }
            }
            return
        }
        if (navigateToHome) navigateToHomeIfNeeded()
        closeActivity()
    }

    /**
     * Runs after each bound response with the same order as onBackNavigation, with three
     * differences. It passes true to the triggers, claims the gift only for the new_rcoin_gift
     * creative, and its dialog callbacks rebuild the discount section instead of closing.
     */
    private fun onRewardOfferShown() {
        if (TextUtils.equals(creativeId, "new_rcoin_gift") && PurchaseCouponManager.getInstance().shouldShowChapterUnlockBtn()) {
            val title = PurchaseCouponManager.getInstance().getTaskInfoTitle()
            if (title != null) {
                getPresenterOrNull()?.claimTaskReward(title) { response ->
                    if (response != null) {
                        findViewById<NPRedeemView>(R.id.view_task_center_redeem)?.refreshCounts()
                        refreshExpireTips()
                        PurchaseCouponManager.getInstance().resetTaskState(false)
                        val dialog = NPFreeRCoinsRewardDialog.newInstance("5_min_trigger", response.amount) { refreshSpecialDiscount() }
                        dialog.show(supportFragmentManager)
                    }
                }
            }
            return
        }
        val trigger = PurchaseCouponManager.getInstance().checkPurchaseOptTrigger(true)
        if (trigger.first) {
            onError("")
            getPresenterOrNull()?.requestCount {
                onSuccess()
                if (PurchaseCouponManager.getInstance().getCouponRemainingSeconds() > 0) {
                    EventBus.getInstance().post(AppEvent.COMMON_CONF_FORCE_REFRESH)
                    val dialog = NPPurchaseOptDialog.newInstance(trigger.second, "np_daily_reward") { refreshSpecialDiscount() }
                    dialog.show(supportFragmentManager, "NPPurchaseOptDialog")
                }
            }
            return
        }
        val homeTrigger = PurchaseCouponManager.getInstance().checkNewCouponTrigger(true)
        if (homeTrigger.first) {
            onError("")
            getPresenterOrNull()?.requestCount {
                onSuccess()
                if (PurchaseCouponManager.getInstance().getCouponRemainingSeconds() > 0) {
                    EventBus.getInstance().post(AppEvent.COMMON_CONF_FORCE_REFRESH)
                    val dialog = NPPurchaseCouponDialog.newInstance(homeTrigger.second, "np_daily_reward") { refreshSpecialDiscount() }
                    dialog.show(supportFragmentManager, "NPPurchaseCouponDialog")
                }
            }
        }
    }

    /**
     * Only the local_push and cos sources open home on the discover tab before closing; other
     * sources just close.
     */
    private fun navigateToHomeIfNeeded() {
        if (TextUtils.equals(sourceFrom, "local_push") || TextUtils.equals(sourceFrom, "cos")) {
            val bundle = Bundle()
            bundle.putInt("HOME_TAB_INDEX", MainActivity.getDiscoverTabIndex())
            PageNavigator.startHomeActivity(this, bundle)
        }
    }

    /**
     * Shows a snackbar with a 30dp offset on the root layout; the redeem view reports its messages
     * through this.
     */
    private fun showToastMessage(message: String) {
        findViewById<LinearLayout>(R.id.view_task_center_reward_root)?.let {
            MessageToaster.showSnackbar(it, message, DensityUtils.dp2px(this, 30f), false, false, "", null)
        }
    }

    /**
     * Creates the gold-coin ad presenter on first use and sets its listeners on each call; the ad
     * is attached when not ready and loaded only while goldCoinAdStarted is still false.
     */
    private fun showDailyAdOrRewardAd() {
        if (goldCoinAd == null) {
            val position = ItemIdLookup.INSTANCE.getItemId(11) ?: -1
            goldCoinAd = RewardAdPresenter(RewardAdType.REWARD_AD_TASK_CENTER_GOLD_COIN, position, null)
        }
        goldCoinAd?.setListeners(object : RewardAdListener {
            override fun onRewardAmount(value: Double) {
                getPresenterOrNull()?.setProgress(value.toFloat())
            }
            // Errors and user closes hide the loading dialog, and a close also loads the next ad.
            override fun onRewardError(adType: String) {
                firstResume = true
                updateLoadingDialog(false)
            }
            // A granted reward loads the next ad and claims the pending bubble once.
            override fun onRewardGranted(adType: String) {
                firstResume = true
                loadGoldCoinAd()
                if (!bubbleClaimStarted) {
                    bubbleClaimStarted = true
                    claimBubbleReward()
                }
            }
            override fun onRewardUserClosed(adType: String) {
                updateLoadingDialog(false)
                loadGoldCoinAd()
            }
            override fun onRewardShown(adType: String) {
                firstResume = true
                AspectHelper.endWatchProcessTime("task_center_rcoin_bubble_reward")
            }
            override fun onRewardResult(adType: String, isReward: Boolean) {
                updateLoadingDialog(false)
            }
            override fun onRewardFinished(adType: String, success: Boolean, code: Int) {}
            override fun onRewardProgress(adType: String, progress: Int) {}
        }, null)
        if (goldCoinAd?.isReady() != true) goldCoinAd?.attach(this)
        if (!goldCoinAdStarted) loadGoldCoinAd()
    }

    private fun loadGoldCoinAd() {
        goldCoinAd?.initWithAdType(this, RewardAdType.REWARD_AD_TASK_CENTER_GOLD_COIN)
    }

    /**
     * Clearing the flag lets the next showDailyAdOrRewardAd load the ad again.
     */
    private fun releaseGoldCoinAd() {
        goldCoinAdStarted = false
        goldCoinAd?.release()
    }

    /**
     * Shows the blocking loader, stores the bubble and starts a timer that onRewardShown ends,
     * then shows the ad on the root layout; the claim follows in onRewardGranted.
     */
    private fun showBubbleTask(taskItem: NPTaskBubblesItem?) {
        updateLoadingDialog(true)
        pendingBubble = taskItem
        AspectHelper.startWatchProcessTime(
            "task_center_rcoin_bubble_reward",
            "path_ad_speed",
            threshold = 1.0,
            usageMap = hashMapOf(
                "location" to "1003482",
                "scene_name" to "task_center_rcoin_bubble_reward"
            )
        )
        goldCoinAd?.tryToShowRewardAd(
            this,
            findViewById<LinearLayout>(R.id.view_task_center_reward_root),
            RewardAdType.REWARD_AD_TASK_CENTER_GOLD_COIN,
            null,
            "task_center_rcoin_bubble_reward"
        )
    }

    // The body is supplied by the login aspect bound through the annotation.
    @AccountCmd(key = "task_center_gold_coin", level = 1012)
    private fun goToLogin() {
        // Hands the login aspect this call's join point and the @AccountCmd annotation, found by
        // method name through reflection.
        LoginAspect.getInstance().checkLogin(
            DetachCommand(arrayOf(this, Factory.makeJP(loginJoinPoint, this, this))).linkClosureAndJoinPoint(69648),
            TaskCenterRewardActivity::class.java.getDeclaredMethod("goToLogin").getAnnotation(AccountCmd::class.java)
        )
    }

    /**
     * Only flags the reload; onResume sees the flag and reloads the task center, where
     * updatePendingBubble resumes the tapped bubble.
     */
    @CmdMarker
    fun onLoginResult(npLoginResult: LoginResult, requestCode: Int) {
        // 1012 matches the requestCode in goToLogin's @AccountCmd. Other logins leave the page
        // alone.
        if (requestCode == 1012 && npLoginResult == LoginResult.ON_LOGIN_SUCCESS) {
            ReadRewardManager.getInstance().setNeedRefreshOnResume(true)
        }
    }

    /**
     * Runs on the UI thread so that the ad callbacks can call it; null or false hides the dialog.
     * It shows only when the activity is neither finishing nor destroyed and the dialog is not
     * already up, and it dismisses only while the activity is not finishing.
     */
    private fun updateLoadingDialog(show: Boolean?) {
        runOnUiThread {
            if (loadingDialog2 == null) loadingDialog2 = LoadingDialog(this)
            if (show == true) {
                if (!isFinishing && !isDestroyed && loadingDialog2?.isShowing == false) loadingDialog2?.showLoading("")
            } else if (!isFinishing && loadingDialog2?.isShowing == true) loadingDialog2?.dismiss()
        }
    }

    /**
     * Claims the pending bubble's reward and returns at once when there is none. On success it
     * updates cached balances, shows the toast, tracks with dayStreak and starts a background
     * reload; on any response the loader closes and the pending bubble is cleared.
     */
    private fun claimBubbleReward() {
        val bubble = pendingBubble ?: return
        getPresenterOrNull()?.claimTaskReward(bubble.taskName, 1) { response ->
            updateLoadingDialog(false)
            if (response != null) {
                RCoinManager.get().setStarBalance(response.starBalance)
                RCoinManager.get().setRcoinBalance(response.balance)
                ReadRewardManager.getInstance().setStarExpireTip(response.starBalanceTip)
                MessageToaster.showRewardToast(this, response.amount, response.rewardType)
                RewardEventReporter.INSTANCE.trackRcoinPopGetSuccess(dayStreak, bubble.amount)
                pendingBubble = null
                if (NetworkUtils.isNetworkAvailable()) {
                    refreshing = true
                    getPresenterOrNull()?.requestTaskCenter(creativeId)
                }
            }
            pendingBubble = null
        }
    }

    /**
     * Cancels the countdown job only when it exists and is still active.
     */
    private fun releaseCountDown() {
        if (countDownDisposable != null) {
            if (countDownDisposable?.isActive == true && countDownDisposable?.isCancelled == false) {
                countDownDisposable?.cancel()
            }
        }
    }

    /**
     * Rebuilds the purchase section from cached state, in this order: promo SKU view or banner,
     * the promotion banner, the coupon badge with its countdown or the sale tip, and finally the
     * SKU list. It runs on load, on bus events, after dialogs and after purchases.
     */
    private fun refreshSpecialDiscount() {
        findViewById<LinearLayout>(R.id.lv_coupon_count_down)?.setBackgroundResource(R.drawable.shape_round_f04747_r2_a5)
        findViewById<NPSpecialDiscountBannerView>(R.id.view_special_discount_banner)?.visibility = View.GONE
        findViewById<NPSpecialDiscountSkuView>(R.id.view_special_discount_sku)?.visibility = View.GONE
        // The special SKU style flag picks which of the two promo views is shown; neither shows
        // when there is no promo SKU.
        val isPurchaseOffer = FeatureFlags.isSpecialSkuStyle()
        val purchaseSkuList = RCoinManager.get().getFirstPromoSku(isPurchaseOffer)
        if (purchaseSkuList != null) {
            if (isPurchaseOffer) {
                findViewById<NPSpecialDiscountSkuView>(R.id.view_special_discount_sku)?.bind(this, pageKey, purchaseSkuList, -1, -1, this)
                findViewById<NPSpecialDiscountSkuView>(R.id.view_special_discount_sku)?.visibility = View.VISIBLE
            } else {
                findViewById<NPSpecialDiscountBannerView>(R.id.view_special_discount_banner)?.bind(this, pageKey, purchaseSkuList, -1, -1, this)
                findViewById<NPSpecialDiscountBannerView>(R.id.view_special_discount_banner)?.visibility = View.VISIBLE
            }
        }
        if (PurchaseActManager.INSTANCE.isActive()) {
            val bannerBg = PurchaseActManager.INSTANCE.getActivityType().getBannerBg()
            findViewById<AppCompatImageView>(R.id.view_purchase_act_banner)?.setImageResource(bannerBg)
            // The entrance is tracked only when the banner turns from gone to visible, not on each
            // refresh.
            if (findViewById<AppCompatImageView>(R.id.view_purchase_act_banner)?.visibility == View.GONE) {
                findViewById<AppCompatImageView>(R.id.view_purchase_act_banner)?.visibility = View.VISIBLE
                PurchaseActManager.INSTANCE.trackRechargeEntrance("reward", null)
            }
        } else {
            findViewById<AppCompatImageView>(R.id.view_purchase_act_banner)?.visibility = View.GONE
        }
        val purchaseCouponEntrance = PurchaseCouponManager.getInstance().getActiveEntrance()
        val couponRemainingSeconds = PurchaseCouponManager.getInstance().getCouponRemainingSeconds()
        // A coupon counts only with an entrance and seconds remaining; otherwise the else branch
        // restores the plain look.
        if (purchaseCouponEntrance != null && couponRemainingSeconds > 0) {
            val isOldCouponMode = PurchaseCouponManager.getInstance().isOldCouponMode()
            val couponBg = if (isOldCouponMode) R.drawable.bg_sku_old_purchase_coupon else R.drawable.shape_gradient_ffcbd7_ffffff_r8
            findViewById<ConstraintLayout>(R.id.view_task_sku_coupon_container)?.setBackgroundResource(couponBg)
            // The badge keeps only the digits of entranceIcon, so "-30%" becomes "30"; a null icon
            // shows "60".
            findViewById<DDinBoldTextView>(R.id.imgv_purchase_coupon)?.text =
                purchaseCouponEntrance.entranceIcon?.filter { it.isDigit() } ?: "60"
            findViewById<DDinBoldTextView>(R.id.imgv_purchase_coupon)?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.lv_coupon_count_down)?.visibility = View.VISIBLE
            // Old coupon mode takes precedence over the purchase-offer style for the tip text.
            val tipsResId = if (isOldCouponMode) R.string.purchase_benefit_expire_in
                else if (isPurchaseOffer) R.string.purchase_offer_expire_in
                else R.string.purchase_coupon_expire_in
            findViewById<LatoRegularTextView>(R.id.tv_count_down_tips)?.text = getString(tipsResId)
            if (isOldCouponMode) findViewById<LinearLayout>(R.id.lv_coupon_count_down)?.setBackgroundResource(R.drawable.shape_round_ffffff_r4_a40)
            findViewById<LatoMediumTextView>(R.id.tv_task_sku_sale_tips)?.visibility = View.INVISIBLE
            // Any previous countdown is cancelled, so only one job updates the text.
            releaseCountDown()
            // Ticks once per second until the coupon expires; bound to ON_DESTROY
            countDownDisposable = flow {
                // Counts down from the remaining seconds, emitting each value and then waiting a
                // second; starting from 3 it emits 3, 2, 1 and finally 0 over about three seconds.
                var remaining = couponRemainingSeconds
                while (remaining > 0) {
                    emit(remaining)
                    delay(1000L)
                    remaining--
                }
                emit(0)
            }.flowOn(Dispatchers.IO)
                .onCompletion { cause ->
                    if (cause == null) {
                        findViewById<LinearLayout>(R.id.lv_coupon_count_down)?.visibility = View.GONE
                    }
                }
                .onEach { seconds ->
                    findViewById<LatoRegularTextView>(R.id.tv_count_down)?.text =
                        String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
                }
                .flowOn(Dispatchers.Main)
                .launchIn(LifecycleBinder(this, Lifecycle.Event.ON_DESTROY))
        } else {
            findViewById<ConstraintLayout>(R.id.view_task_sku_coupon_container)?.setBackgroundResource(R.drawable.shape_circle_light_white_r8_2)
            findViewById<DDinBoldTextView>(R.id.imgv_purchase_coupon)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.lv_coupon_count_down)?.visibility = View.GONE
            // The flag hides the sale tip, but a non-empty channel shows it again with the channel
            // text.
            if (FeatureFlags.isEnabled("sale_tips_hidden")) findViewById<LatoMediumTextView>(R.id.tv_task_sku_sale_tips)?.visibility = View.INVISIBLE
            val channel = PurchaseCouponManager.getInstance().getChannel()
            if (!TextUtils.isEmpty(channel)) {
                findViewById<LatoMediumTextView>(R.id.tv_task_sku_sale_tips)?.visibility = View.VISIBLE
                findViewById<LatoMediumTextView>(R.id.tv_task_sku_sale_tips)?.text = channel
            }
        }
        // With discounted SKUs cached, it binds the SKU list directly. Otherwise the config is
        // reloaded and the list is bound even if it stays empty, with the container shown only
        // when SKUs arrived.
        val purchaseCardInfo = RCoinManager.get().refreshSkuDiscounts()
        if (purchaseCardInfo != null && purchaseCardInfo.size > 0) {
            PurchaseCouponManager.getInstance().recordSkuPageShow()
            findViewById<ConstraintLayout>(R.id.view_task_sku_container)?.visibility = View.VISIBLE
            findViewById<NPBaseSkuView>(R.id.view_task_sku_view)?.setListMargins(4f, 0f)
            findViewById<NPBaseSkuView>(R.id.view_task_sku_view)?.bind(this, pageKey, -1, -1, this)
            return
        }
        rewardData.querySkuConfig(-1) {
            val purchaseCardInfo2 = RCoinManager.get().refreshSkuDiscounts()
            if (purchaseCardInfo2 != null && purchaseCardInfo2.size > 0) {
                PurchaseCouponManager.getInstance().recordSkuPageShow()
                findViewById<ConstraintLayout>(R.id.view_task_sku_container)?.visibility = View.VISIBLE
            }
            findViewById<NPBaseSkuView>(R.id.view_task_sku_view)?.setListMargins(4f, 0f)
            findViewById<NPBaseSkuView>(R.id.view_task_sku_view)?.bind(this, pageKey, -1, -1, this)
        }
    }

    /**
     * Starts the R-coin purchase for the chosen SKU; a null SKU is ignored.
     */
    override fun onPurchaseResult(skuId: NPPurchaseSkuRCoins?, topUpOrderId: String?, pageName: String?, extraTip: String?) {
        if (skuId != null) {
            purchasePresenter?.startRCoinPurchase(-1, skuId, -1, topUpOrderId, pageName, extraTip)
        }
    }

    /**
     * After any purchase result it refreshes counts, then reloads the SKU config, clears coupons,
     * stops the countdown and rebuilds. A success with bonus stars shows the reward dialog; with 0
     * stars only the R-coin toast with the SKU balance appears.
     */
    override fun onPurchaseResult(success: Boolean, purchaseSku: NPPurchaseSkuRCoins, topUpAmount: String?, topUpMode: String?, result: UserBalance?, from: String?) {
        findViewById<NPRedeemView>(R.id.view_task_center_redeem)?.refreshCounts()
        refreshExpireTips()
        rewardData.querySkuConfig(-1) {
            PurchaseCouponManager.getInstance().clearCoupons()
            releaseCountDown()
            refreshSpecialDiscount()
        }
        if (success) {
            val addedStarBalance = result?.starAmount ?: 0
            if (addedStarBalance > 0) {
                NPPurchaseRewardDialog.factory.show(
                    supportFragmentManager,
                    purchaseSku.balance ?: 0,
                    result?.starAmount ?: 0,
                    result?.starBalanceTip ?: ""
                )
            } else MessageToaster.showRewardIconToast(this, purchaseSku.balance ?: 0)
        }
    }

    /**
     * Returns early when the record or its book info is null.
     */
    private fun recordRcoinsClick(book: RBookReadRecord?) {
        val bookInfo = book?.toBookInfo() ?: return
        // Opens the book as a push click, passing the creative id as the entry it came from.
        BookDetailLauncher.start(this, bookInfo, "push", creativeId, recTuId = "")
    }

    // Tracked by the page-load aspect bound through the annotation.
    @ClickEvent("np_daily_reward")
    private fun onPageLoadFinish(paras: TrackParams) {
        TrackPageAspect.getInstance().aroundPageEnd(
            AttachWithDataCommand(arrayOf(this, paras, Factory.makeJP(loadFinishJoinPoint, this, this, paras))).linkClosureAndJoinPoint(69648),
            TaskCenterRewardActivity::class.java.getDeclaredMethod("onPageLoadFinish", TrackParams::class.java).getAnnotation(ClickEvent::class.java)
        )
    }

    /**
     * Shows the star expiry tip only while the user has not closed it and a non-empty tip is
     * cached; every other case hides it.
     */
    private fun refreshExpireTips() {
        if (!ReadRewardManager.getInstance().isStarTipsClosed()) {
            val tips = ReadRewardManager.getInstance().getStarExpireTip()
            if (!tips.isNullOrEmpty()) {
                findViewById<ConstraintLayout>(R.id.cl_star_expire_tips)?.visibility = View.VISIBLE
                findViewById<LatoRegularTextView>(R.id.tv_star_expire_tips)?.text =
                    ReadRewardManager.getInstance().getStarExpireTip()
                return
            }
        }
        findViewById<ConstraintLayout>(R.id.cl_star_expire_tips)?.visibility = View.GONE
    }

    /**
     * The redeem entry in the title bar shows only for a guest or non-VIP user, when no flag hides
     * redeem and free-ad time is not active.
     */
    private fun refreshRedeemState() {
        val userInfo = LoginManager.getInstance().getUserInfo()
        if ((userInfo == null || !userInfo.isVip) && !FeatureFlags.isRedeemHidden() && !ReadRewardManager.getInstance().isFreeAdActive()) {
            getEndTitleView()?.visibility = View.VISIBLE
        } else {
            getEndTitleView()?.visibility = View.GONE
        }
    }

    /**
     * Refreshes the redeem counts and expiry tips when the callback reports it is finished.
     */
    override fun onFinished() {
        findViewById<NPRedeemView>(R.id.view_task_center_redeem)?.refreshCounts()
        refreshExpireTips()
    }

    /**
     * Shows the SKU dialog with the error code and reason; buying opens the redeem dialog, and
     * premium opens the premium page with this page as its source.
     */
    override fun onError(code: Int, reason: String?) {
        NPSkuViewDialog.show(
            this, reason, -1, -1, code,
            onPurchase = { _, _ ->
                NPRedeemDialog.show(this, sourceFrom ?: "", this)
            },
            onPremium = {
                val bundle = Bundle()
                bundle.putString("PREMIUM_SOURCE", "daily_rewards_page")
                PageNavigator.startActivityOfClass(this, bundle, PremiumActivity::class.java)
            }
        )
    }

    fun onAccountKickedOut() {}
    fun isLauncherActivity(): Boolean = true

    /**
     * Passes each touch event to DetectTouchUtils before normal dispatch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        DetectTouchUtils.activityOnTouch("com.airbnb.lottie", ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun getLayoutId(): Int = R.layout.activity_task_center_reward

    override fun onSkuSelected(skuInfo: NPPurchaseSkuRCoins?) {}

    override fun onPurchaseCancelled() {}

    override fun hasToolbar(): Boolean = true

    private fun getPresenterOrNull(): TaskCenterPresenter? = getPresenter()

    /**
     * Join-point descriptors for the three wrapped methods, naming the same methods that the
     * reflection lookups above use.
     */
    companion object {
        private val factory = Factory("TaskCenterRewardActivity.kt", TaskCenterRewardActivity::class.java)
        private val setupViewsJoinPoint: JoinPoint.StaticPart = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "setupViews", "feature.taskcenter.TaskCenterRewardActivity", "", "", "", "void"), 0)
        private val loginJoinPoint: JoinPoint.StaticPart = factory.makeSJP("method-execution",
            factory.makeMethodSig("12", "goToLogin", "feature.taskcenter.TaskCenterRewardActivity", "", "", "", "void"), 0)
        private val loadFinishJoinPoint: JoinPoint.StaticPart = factory.makeSJP("method-execution",
            factory.makeMethodSig("12", "onPageLoadFinish", "feature.taskcenter.TaskCenterRewardActivity", "app.discover.adapter.TrackParams", "paras", "", "void"), 0)

        @JvmStatic
        fun initViewBody(activity: TaskCenterRewardActivity, joinPoint: JoinPoint) = activity.setupViewsBody()

        @JvmStatic
        fun onInitViewAdvice(activity: TaskCenterRewardActivity, joinPoint: JoinPoint) {
        }

        @JvmStatic
        fun onPageLoadAdvice(activity: TaskCenterRewardActivity, paras: TrackParams, joinPoint: JoinPoint) {
        }

        // A null context does nothing. The creative id is added only when non-empty, so otherwise
        // the activity reads null for it, and withoutHome adds FLAG_ACTIVITY_NEW_TASK.
        fun start(context: Context?, from: String?, creativeId: String? = "", withoutHome: Boolean = false) {
            if (context == null) return
            val intent = Intent(context, TaskCenterRewardActivity::class.java).apply {
                putExtra("SOURCE_FROM", from)
                if (!TextUtils.isEmpty(creativeId)) putExtra("CREATIVE_ID", creativeId)
                if (withoutHome) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
