/*
 * Shows a task panel with a lucky-draw entry and a watch-ad task, and runs the reward flow for the
 * watch-ad task. The caller supplies tasks and a callback through bind, then calls loadRewardAd to
 * create the reward-ad presenter and its listener; attachActivity only initialises a presenter
 * that already exists. A watch-ad click checks the network and the daily limit, shows a loading
 * dialog and asks the presenter to show an ad. The granted callback claims the pending task's
 * reward, stores the new balances, bumps the local watch count and redraws the counter text.
 * release drops the presenter, so loadRewardAd must run again before ads can show.
 */
package com.teltavik.fiction.read.story.book.me.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.aop.AspectHelper
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPTaskItem
import com.teltavik.fiction.read.story.book.web.NPWebActivity
import app.discover.adapter.AppContextHolder
import app.discover.adapter.AppEventBus
import app.discover.adapter.CheckInRewardDialog
import app.discover.adapter.DeviceUtils
import app.discover.adapter.AppEvent
import app.discover.adapter.ItemIdLookup
import app.discover.adapter.LoadingDialog
import app.discover.adapter.AppLogger
import app.discover.adapter.MeDataRepository
import app.discover.adapter.MessageToaster
import app.discover.adapter.PlaybackState
import app.discover.adapter.PurchaseCouponRequester
import app.discover.adapter.RCoinManager
import app.discover.adapter.RewardAdListener
import app.discover.adapter.RewardAdPresenter
import app.discover.adapter.RewardAdType
import app.discover.adapter.RewardEventReporter
import app.discover.adapter.TaskRewardRepo
import app.discover.adapter.TaskRewards
import app.discover.adapter.UrlUtils

/**
 * Extends FrameLayout and inflates its own layout, so the click handlers are wired once during
 * construction.
 */
class NPTaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr){

    private var activity: AppCompatActivity? = null
    private var placement: String? = null
    private var trackingSource: String? = null
    private var resultCallback: ((taskKey: String?) -> Unit)? = null
    /**
     * The first non-null list passed to bind is kept for the view's lifetime.
     */
    private var taskItems: MutableList<NPTaskItem>? = null
    private val mUserAdsVModel: PurchaseCouponRequester by lazy { PurchaseCouponRequester() }
    private var adLoader: RewardAdPresenter? = null
    private var loadingDialog: LoadingDialog? = null
    /**
     * Ads rewarded in this view since it was created, added to the server's claimed count because
     * the task items are not reloaded.
     */
    private var watchAdCount = 0

    // task whose reward gets claimed once the reward ad has been watched
    private var pendingTaskKey: String? = ""
    /**
     * Listeners are bound right after inflation because bindClickListeners looks its targets up
     * with findViewById.
     */
    init {
        View.inflate(context, R.layout.item_task_view, this)
        bindClickListeners()
    }

    /**
     * Only the first non-null task list is stored and handed to the repository; a null list leaves
     * taskItems unset so a later call can still fill it. Placement, tracking source and callback
     * are replaced on every call.
     */
    fun bind(
        tasks: MutableList<NPTaskItem>?,
        placement: String?,
        trackingSource: String?,
        onTaskAction: ((taskKey: String?) -> Unit)?
    ) {
        if (taskItems == null){
            taskItems = tasks
            MeDataRepository.getInstance().value.setTaskItems(tasks)
        }
        this.placement = placement
        this.trackingSource = trackingSource
        this.resultCallback = onTaskAction
        refreshWatchAdView()
    }

    // refresh view
    private fun refreshWatchAdView() {
        // Nothing is drawn when no task is named "watch_ad".
        findTaskItem("watch_ad")?.let { watchAdTaskItem ->
            val claimedCount = habitatClaimCount(watchAdTaskItem)
            findViewById<LatoRegularTextView>(R.id.tv_watch_ad_claimed_count)?.text = context.getString(
                R.string.reading_purchase_rcoins_task_claimed_count, claimedCount, watchAdTaskItem.dayLimit
            )
            // At the limit the tip switches to the exhausted text; below it, the tip shows the
            // task's reward amount.
            if (claimedCount >= watchAdTaskItem.dayLimit){
                findViewById<LatoRegularTextView>(R.id.tv_watch_ad_tips)?.text = context.getString(R.string.task_center_watch_ad_tip2)
            }else{
                findViewById<LatoRegularTextView>(R.id.tv_watch_ad_tips)?.text = context.getString(R.string.task_center_watch_ad_tip1, watchAdTaskItem.amount)
            }
        }
    }

    /**
     * Returns the last task whose name matches, or null when the list is null, empty or has no
     * match.
     */
    private fun findTaskItem(taskKey: String?): NPTaskItem? {
        var targetTask: NPTaskItem? = null
        if (taskItems != null && taskItems!!.size > 0) {
            for (taskItem in taskItems!!) {
                if (TextUtils.equals(taskItem.taskName, taskKey)) {
                    targetTask = taskItem
                }
            }
        }
        return targetTask
    }

    // claimed count including the ads watched here, capped at the day limit
    private fun habitatClaimCount(taskItem: NPTaskItem): Int {
        val claimedCount = taskItem.claimed + watchAdCount
        var validClaimedCount = claimedCount
        AppLogger.d("N_TASK_WATCH_AD", "claimed=${taskItem.claimed}, watchadcount=$watchAdCount, claimedCount=$claimedCount, daylimit=${taskItem.dayLimit}")
        if (claimedCount > taskItem.dayLimit) {
            validClaimedCount = taskItem.dayLimit
        }
       return validClaimedCount

    }

    /**
     * Does nothing to the ad when loadRewardAd has not yet created the presenter.
     */
    fun attachActivity(activity: AppCompatActivity?) {
        this.activity = activity
        if (activity != null) {
            adLoader?.initWithAdType(activity, RewardAdType.REWARD_AD_TASK_CENTER)
        }
    }

    /**
     * Also disposes the coupon requester's pending work; the activity reference is cleared, so
     * loading-dialog updates are skipped afterwards.
     */
    fun release() {
        if (adLoader != null) {
            adLoader?.release()
            adLoader = null
        }
        activity = null
        mUserAdsVModel.disposeAll()
    }

    /**
     * Creates the presenter once, attaches the activity when no ad is ready, and installs a fresh
     * listener on every call.
     */
    fun loadRewardAd(activity: AppCompatActivity?, loadAdImmediately: Boolean) {
        this.activity = activity
        if (adLoader == null) {
            adLoader = RewardAdPresenter(
                RewardAdType.REWARD_AD_TASK_CENTER, ItemIdLookup.INSTANCE.getItemId(11) ?: -1, null
            )
        }
        if (adLoader == null || !adLoader!!.isReady){
            adLoader?.attach(activity)
        }
        adLoader?.setListeners(object : RewardAdListener {
            override fun onRewardFinished(adType: String, rewarded: Boolean, code: Int) {}
            // Closing, result and error callbacks all hide the loading dialog shown at click time.
            override fun onRewardUserClosed(adType: String) {
                updateLoadingDialog(false)
            }

            // Reports the ad revenue, converted to Float, through a coupon request.
            override fun onRewardAmount(revenue: Double) {
                mUserAdsVModel.requestCoupon(revenue.toFloat(), null)
            }

            override fun onRewardProgress(adType: String, progress: Int) {}

            override fun onRewardGranted(adType: String) {
                updateLoadingDialog(false)
                RewardEventReporter.INSTANCE.trackReaderRewardFloating("ad_show", trackingSource, 0)
                // With no pending task key the callback receives that empty key; otherwise the
                // key, or "watch_ad" when null, is claimed once and the key is cleared inside the
                // claim callback.
                if (TextUtils.isEmpty(pendingTaskKey)) {
                    resultCallback?.invoke(pendingTaskKey)
                } else {
                    (TaskRewardRepo.getInstanceLazy().value as TaskRewardRepo).claimTaskReward(pendingTaskKey ?: "watch_ad", 1) { obj: TaskRewards? ->
                        pendingTaskKey = null
                        // A null reward result leaves balances, counter and dialog unchanged.
                        obj?.let{ rewards ->
                            RCoinManager.get().saveRcoinBalance(rewards.balance)
                            RCoinManager.get().starBalance = rewards.starBalance
                            RCoinManager.get().pageName = rewards.starBalanceTip
                            AppEventBus.instance.post(AppEvent.REFRESH_ME_UI)
                            RewardEventReporter.INSTANCE.trackWatchAdsTask("popup_show", trackingSource, rewards.amount)
                            // Counting locally keeps the claimed text in step without reloading
                            // the task list.
                            watchAdCount += 1
                            refreshWatchAdView()
                            activity?.let {
                                val checkInRewardDialog = CheckInRewardDialog(it)
                                checkInRewardDialog.setMoreOffersVisible(false)
                                checkInRewardDialog.let{ dialog->
                                    if (activity?.isFinishing == false) {
                                        dialog.showSuccess(rewards.amount, rewards.starAmountTip)
                                    }
                                }
                            }
                        }
                    }
                }
                // Resumes playback paused when the ad was shown.
                if (!PlaybackState.instance.isPlaying){
                    PlaybackState.instance.play()
                }
            }
            // Ends the timing started on click, then pauses playback under the "ad" reason unless
            // it is already paused.
            override fun onRewardShown(adType: String) {
                AspectHelper.endWatchProcessTime("watch_ad_reward_key")
                if (!PlaybackState.instance.isPaused){
                    PlaybackState.instance.pause("ad")
                }
            }

            override fun onRewardResult(adType: String, flag: Boolean) {
                updateLoadingDialog(false)
            }
            override fun onRewardError(adType: String) {
                updateLoadingDialog(false)
                if (!PlaybackState.instance.isPlaying){
                    PlaybackState.instance.play()
                }
            }
        }, null)
        // With loadAdImmediately, the presenter is initialised for the task-center ad type right
        // away.
        if (loadAdImmediately){
            attachActivity(this.activity)
        }
    }

    private fun bindClickListeners() {
        // Launching the web page releases the presenter first, so the watch-ad task cannot show an
        // ad until loadRewardAd runs again.
        findViewById<ConstraintLayout>(R.id.view_task_center_big_wheel)?.setOnClickListener{
            findTaskItem("lucky_draw")?.let { luckyDraw ->
                activity?.let { activity ->
                    release()
                    val originUrl = "https://cdn.storyreader.example/default/webpage/wheel_game_star/index.html#/"
                    val testUrl = "https://cdn.storyreader.example/default/webpage/test/wheel_game_star/index.html#/"
                    // When the base URL contains "pre" the test page is used; otherwise the task's
                    // own h5Url, falling back to the default page when that is null.
                    val usedUrl = if (UrlUtils.buildBaseUrl().contains("pre")) testUrl else (luckyDraw.h5Url ?: originUrl)

                    NPWebActivity.start(activity, usedUrl, "daily_rewards", 1)
                }
                RewardEventReporter.INSTANCE.trackDailyRewardsPage("click", "lucky_draw", trackingSource)
            }
        }

        // The click is ignored when no watch-ad task exists; the tracking events fire whenever the
        // task exists, even with no activity.
        findViewById<ConstraintLayout>(R.id.rl_watch_ad)?.setOnClickListener{
            findTaskItem("watch_ad")?.let { watchAdTaskItem ->
                activity?.let { activity ->
                    pendingTaskKey = watchAdTaskItem.taskName
                    // Uncapped count: with claimed 4, watchAdCount 0 and dayLimit 5 the ad shows;
                    // at 5 the limit toast appears instead.
                    val claimedCount = watchAdTaskItem.claimed + watchAdCount
                    AppLogger.d("N_TASK_WATCH_AD", "mWatchAdTotalCount=$watchAdCount,hadClaimedCount=$claimedCount,dayLimit=${watchAdTaskItem.dayLimit}")
                    if (!DeviceUtils.INSTANCE.isNetworkAvailable(AppContextHolder.instance.appContext)) {
                        MessageToaster.showPositionedToast(
                            activity, this.resources.getString(R.string.readict_network_error), ""
                        )
                    } else if (claimedCount < watchAdTaskItem.dayLimit) {
                        updateLoadingDialog(true)
                        activity?.let{
                            // Timing ends in onRewardShown, measuring how long the ad takes to
                            // appear after the tap.
                            AspectHelper.startWatchProcessTime(
                                "watch_ad_reward_key", "path_ad_speed", threshold = 1.0,
                                usageMap = hashMapOf("location" to "1003482", "scene_name" to "watch_ad_reward"))
                            adLoader?.run {
                                var adContainerView = findViewById<ConstraintLayout>(R.id.view_more_task_root)
                                tryToShowRewardAd(it, adContainerView, RewardAdType.REWARD_AD_TASK_CENTER,null, "watch_ad_reward")
                            }
                        }
                    } else {
                        MessageToaster.showPositionedToast(activity, this.resources.getString(R.string.task_center_watch_ad_limit), "")
                    }
                }
                RewardEventReporter.INSTANCE.trackDailyRewardsPage("click", "watch_ads", trackingSource)
                RewardEventReporter.INSTANCE.trackReaderRewardFloating("click", trackingSource, 0)
            }
        }
    }

    /**
     * Skips the update when no activity is attached; otherwise runs it on the UI thread, where the
     * dialog must be touched.
     */
    private fun updateLoadingDialog(show: Boolean) {
        if (activity == null) {
            return
        }
        activity?.runOnUiThread(Runnable { applyLoadingDialog(show) })
    }

    /**
     * The dialog is created lazily for the current activity and then reused across show and hide
     * calls.
     */
    private fun applyLoadingDialog(show: Boolean) {
        if (loadingDialog == null) {
            this.loadingDialog = LoadingDialog(activity!!)
        }
        if (show) {
            // Not shown while already showing or when the activity is finishing or destroyed, so
            // repeated taps cannot stack dialogs.
            if (activity == null || activity?.isFinishing == true || activity?.isDestroyed == true || loadingDialog == null || loadingDialog!!.isShowing) {
                return
            }
            if (loadingDialog != null) {
                loadingDialog!!.showLoading("")
            }
        } else {
            // Hiding is skipped for a finishing activity, and also when the dialog is not showing.
            if (activity == null || activity?.isFinishing == true) {
                return
            }
            if (loadingDialog != null && loadingDialog!!.isShowing) {
                loadingDialog!!.dismiss()
            }
        }
    }
}
