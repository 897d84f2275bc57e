/*
 * Shows a reward-coin offer in the reader as a centered dialog that cannot be cancelled by back or
 * outside taps, with either a direct-claim button or an earn-more (rewarded ad) and forsake pair,
 * chosen by the bound task's type. Callers bind the book, chapter and task with bindRewardTask
 * before the dialog resumes; onResume then starts a looping star spin and, unless an ad has
 * already been shown, reports a show event, loads a reward ad through RewardTaskManager and lays
 * out the buttons. Claims go to RewardPresenter, whose answer arrives in onRewardResult, which
 * reports to the result callback, shows a toast and dismisses. Dismissal stops the star loop and
 * drops the callback.
 */
package com.teltavik.fiction.read.story.book.reader.view.widget.dialog.impl

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.aop.AspectHelper
import com.teltavik.fiction.read.story.book.common.base.mvp.NPDialogMvpFragment
import com.teltavik.fiction.read.story.book.common.base.views.DDinExpBoldTextView
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView
import com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RTaskInfoItem
import app.discover.adapter.ScreenEventTracker
import app.discover.adapter.AppContextHolder
import app.discover.adapter.ConfigUtil
import app.discover.adapter.DensityUtils
import app.discover.adapter.EventReporter
import app.discover.adapter.NetworkUtil
import app.discover.adapter.RewardAdListener
import app.discover.adapter.RewardAdType
import app.discover.adapter.RewardContract
import app.discover.adapter.RewardPresenter
import app.discover.adapter.RewardTaskManager
import app.discover.adapter.ToastUtil
import app.discover.adapter.UserManager

class NPReaderRewardDialog : NPDialogMvpFragment(), RewardContract.RewardContractView {

    companion object Factory {
        fun create(): NPReaderRewardDialog = NPReaderRewardDialog()
    }

    /**
     * Built on first access, so the config value is read once per dialog; a missing value becomes
     * -1 before it is passed as the duration.
     */
    private val taskManager: RewardTaskManager by lazy {
        val duration = ConfigUtil.getValue(11) ?: -1
        RewardTaskManager(RewardAdType.REWARD_AD_RCOINS_AD_REWARD_TASK, duration)
    }

    private var rewardTask: RTaskInfoItem? = null
    /**
     * Nullable but starts at -1, and every use below falls back to -1 on null, so events and the
     * task manager always get an Int.
     */
    private var bookId: Int? = -1
    private var chapterId: Int? = -1
    /**
     * First argument is whether the claim succeeded, second whether the user has a token; cleared
     * on dismiss, so no result reaches the caller after that.
     */
    private var resultCallback: ((Boolean, Boolean) -> Unit)? = null
    /**
     * Guards against a second star loop in onResume; setting it false ends the running loop at its
     * next animation end.
     */
    private var rotationActive = false
    private var starRotation = 0f
    private var closeIconVisible = false
    /**
     * Set when the ad is shown, so the onResume that follows returning from the ad does not
     * report, reload the ad or redraw the layout again; bindRewardTask clears it.
     */
    private var adFinished = false
    /**
     * Result amount, falling back to the task's coins when the result is not positive, e.g. rcoins
     * 0 with a task worth 20 gives 20.
     */
    private var rewardAmount = 0

    fun setResultCallback(callback: ((Boolean, Boolean) -> Unit)?) {
        this.resultCallback = callback
    }

    override fun createPresenter(): RewardPresenter = RewardPresenter()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.apply {
            window?.setDimAmount(0.8f)
            setCanceledOnTouchOutside(false)
        }
        isCancelable = false
    }

    override fun getLayoutId(): Int = R.layout.dialog_read_reward

    override fun getGravity(): Int = Gravity.CENTER

    override fun getWindowAnimation(): Int = 0

    override fun isFullScreen(): Boolean = false

    override fun initData() {}

    /**
     * Starts with only the direct-claim button visible; showRewardContent switches the layout once
     * a task is bound.
     */
    override fun initViews(view: View) {
        this.view?.findViewById<LinearLayout>(R.id.ll_first)?.visibility = View.VISIBLE
        this.view?.findViewById<LinearLayout>(R.id.ll_earn_more_rcoins)?.visibility = View.GONE
        this.view?.findViewById<FrameLayout>(R.id.fl_got_it)?.visibility = View.GONE
    }

    override fun setListeners() {
        // Requires network; starts a timing measurement that onAdShown ends, then hands the
        // loading view to the task manager to play the ad.
        view?.findViewById<LinearLayout>(R.id.ll_earn_more_rcoins)?.setOnClickListener {
            if (NetworkUtil.isNetworkAvailable()) {
                EventReporter.report(
                    "click", "reader_video_rcoins_popup", "reader_video_rcoins_popup",
                    "click_rv_rcoins", rewardTask?.getTaskId(),
                    bookId = bookId ?: -1, chapterId = chapterId ?: -1, taskType = rewardTask?.getType()
                )
                // With no activity attached, neither the timing nor the task starts.
                activity?.let { act ->
                    AspectHelper.startWatchProcessTime(
                        "reader_reward_rcoin", "path_ad_speed",
                        threshold = 1,
                        extValue = hashMapOf("location" to "1003482", "scene_name" to "reader_rcoin_bubble_reward")
                    )
                    taskManager.startTask(
                        act,
                        view?.findViewById<View>(R.id.view_loading)!!,
                        RewardAdType.REWARD_AD_RCOINS_AD_REWARD_TASK,
                        view?.findViewById<NFullLoadingView>(R.id.view_loading),
                        "reader_rcoin_bubble_reward"
                    )
                }
            }
        }
        view?.findViewById<AppCompatImageView>(R.id.iv_close)?.setOnClickListener {
            EventReporter.report(
                "click", "reader_video_rcoins_popup", "reader_video_rcoins_popup",
                "click_close", rewardTask?.getTaskId(),
                bookId = bookId ?: -1, chapterId = chapterId ?: -1, taskType = rewardTask?.getType()
            )
            dismissAllowingStateLoss()
        }
        view?.findViewById<LinearLayout>(R.id.ll_forsake)?.setOnClickListener {
            EventReporter.report(
                "click", "reader_video_rcoins_popup", "reader_video_rcoins_popup",
                "click_forsake_rcoins", rewardTask?.getTaskId(),
                bookId = bookId ?: -1, chapterId = chapterId ?: -1, taskType = rewardTask?.getType()
            )
            dismissAllowingStateLoss()
        }
        // Ignored without network or before bindRewardTask; otherwise shows the loading view,
        // which onRewardResult stops.
        view?.findViewById<LinearLayout>(R.id.ll_first)?.setOnClickListener {
            if (NetworkUtil.isNetworkAvailable() && rewardTask != null) {
                view?.findViewById<NFullLoadingView>(R.id.view_loading)?.startLoading()
                EventReporter.report(
                    "click", "reader_video_rcoins_popup", "reader_video_rcoins_popup",
                    "click_gotit", rewardTask?.getTaskId(),
                    bookId = bookId ?: -1, chapterId = chapterId ?: -1, taskType = rewardTask?.getType()
                )
                (basePresenter as RewardPresenter?)?.claimReward(rewardTask, rewardTask?.getType() ?: "", false)
            }
        }
    }

    /**
     * Resetting adFinished and rotationActive makes the next onResume redraw, reload the ad and
     * restart the star; a loop still running sees rotationActive false at its next end and hides
     * the star first. Also stops a spinner left by an earlier claim.
     */
    fun bindRewardTask(bookId: Int, chapterId: Int, rewardTask: RTaskInfoItem) {
        this.bookId = bookId
        this.chapterId = chapterId
        this.rewardTask = rewardTask
        adFinished = false
        rotationActive = false
        view?.findViewById<NFullLoadingView>(R.id.view_loading)?.stopLoading()
    }

    override fun onResume() {
        super.onResume()
        // onResume can run many times per dialog, so the flag keeps exactly one rotation chain
        // going.
        if (!rotationActive) {
            rotationActive = true
            rotateStar()
        }
        if (!adFinished) showRewardContent()
    }

    /**
     * Hides the close icon until onAdLoaded shows it, so the user cannot leave before an ad is
     * ready.
     */
    private fun showRewardContent() {
        EventReporter.report(
            "show", "reader_video_rcoins_popup", "reader_video_rcoins_popup",
            taskId = rewardTask?.getTaskId(),
            bookId = bookId ?: -1, chapterId = chapterId ?: -1, taskType = rewardTask?.getType()
        )
        loadRewardAd()
        closeIconVisible = false
        view?.findViewById<AppCompatImageView>(R.id.iv_close)?.visibility = View.GONE

        // Type "rcoin_ad_free" gets the direct-claim button; any other type gets earn-more plus
        // forsake. With no task bound, only the description text below changes.
        rewardTask?.let { task ->
            if (TextUtils.equals(task.getType(), "rcoin_ad_free")) {
                view?.findViewById<LinearLayout>(R.id.ll_first)?.visibility = View.VISIBLE
                view?.findViewById<LinearLayout>(R.id.ll_earn_more_rcoins)?.visibility = View.GONE
                view?.findViewById<FrameLayout>(R.id.fl_got_it)?.visibility = View.GONE
                view?.findViewById<DDinExpBoldTextView>(R.id.tv_success)?.text =
                    context?.getString(R.string.rcoins_target_rcoins, task.getRcoins().toString())
            } else {
                view?.findViewById<LinearLayout>(R.id.ll_first)?.visibility = View.GONE
                view?.findViewById<LinearLayout>(R.id.ll_earn_more_rcoins)?.visibility = View.VISIBLE
                view?.findViewById<FrameLayout>(R.id.fl_got_it)?.visibility = View.VISIBLE
                view?.findViewById<DDinExpBoldTextView>(R.id.tv_success)?.text =
                    context?.getString(R.string.rcoins_target_rcoins, task.getRcoins().toString())
                view?.findViewById<LinearLayout>(R.id.ll_forsake)?.visibility = View.VISIBLE
                view?.findViewById<LatoBoldTextView>(R.id.tv_earn_more_rcoins)?.text =
                    context?.getString(R.string.reader_rcoin_reward_3, task.getRcoins().toString())
                view?.findViewById<LatoBoldTextView>(R.id.tv_forsake)?.text =
                    context?.getString(R.string.reader_rcoin_reward_2, task.getRcoins().toString())
            }
        }

        view?.findViewById<LatoRegularTextView>(R.id.tv_success_desc)?.text =
            context?.resources?.getString(R.string.reader_rcoin_used_2)
    }

    /**
     * autoGot true only passes the result on and records the amount; the dialog stays open.
     * Otherwise it toasts and dismisses.
     */
    override fun onRewardResult(success: Boolean, rcoins: Int, message: String?, autoGot: Boolean) {
        view?.findViewById<NFullLoadingView>(R.id.view_loading)?.stopLoading()
        // Login is judged only by a non-null token.
        val isLogin = UserManager.getUser().getToken() != null
        if (success) resultCallback?.invoke(true, isLogin)
        else resultCallback?.invoke(false, isLogin)

        rewardAmount = if (rcoins > 0) rcoins else rewardTask?.getRcoins() ?: 0

        if (!autoGot) {
            // A failure with a message shows it anchored in the dialog root 60dp from the edge; a
            // failure without one falls to the generic claim-failed string.
            if (!success && !TextUtils.isEmpty(message)) {
                view?.findViewById<FrameLayout>(R.id.root_dialog)?.let { root ->
                    ToastUtil.showToast(root, message ?: "", DensityUtils.dpToPx(activity, 60f), false, false, "", null)
                }
            } else if (success) {
                // Same fallback as rewardAmount: rcoins -5 with a task worth 30 toasts and reports
                // 30.
                var amount = rcoins
                if (amount <= 0) amount = rewardTask?.getRcoins() ?: 0
                ToastUtil.showToast(AppContextHolder.getContext(), amount)
                ScreenEventTracker.report("reader_ad_reward_entrance", HashMap<String, Any>().apply {
                    put("action", "reward")
                    put("book_id", bookId ?: -1)
                    put("chapter_id", chapterId ?: -1)
                    put("rcoins_amount", amount)
                })
            } else {
                ToastUtil.showToast(AppContextHolder.getContext(), AppContextHolder.getContext().getString(R.string.rcoins_ad_task_claim_failed_tips), null)
            }
            // Callback, toast and tracking all happen before this, since dismissing nulls the
            // callback.
            dismissAllowingStateLoss()
        }
    }

    /**
     * Skipped when no activity is attached. The manager is initialised only when not ready, then
     * gets this dialog's listener, the book and chapter, and a load request in that order.
     */
    private fun loadRewardAd() {
        activity?.let { act ->
            if (!taskManager.isReady()) taskManager.init(act)
            taskManager.setAdListener(object : RewardAdListener {
                override fun onAdLoaded(adType: String) {
                    // Close icon appears only once an ad has loaded.
                    closeIconVisible = true
                    view?.findViewById<AppCompatImageView>(R.id.iv_close)?.visibility = View.VISIBLE
                }

                override fun onAdCompleted(adType: String, rewarded: Boolean) {}

                override fun onAdFailed(adType: String, rewarded: Boolean, errorCode: Int) {}

                // Marks the ad as shown so resuming after it skips showRewardContent, and ends the
                // timing begun by the earn-more click.
                override fun onAdShown(adType: String) {
                    adFinished = true
                    EventReporter.report(
                        "ad_show", "reader_video_rcoins_popup", "reader_video_rcoins_popup",
                        taskId = rewardTask?.getTaskId(),
                        bookId = bookId ?: -1, chapterId = chapterId ?: -1, taskType = rewardTask?.getType()
                    )
                    AspectHelper.endWatchProcessTime("reader_reward_rcoin")
                }

                // Progress goes to the presenter as Float.
                override fun onAdProgress(progress: Double) {
                    (basePresenter as RewardPresenter?)?.updateProgress(progress.toFloat())
                }

                // The claim touches views, so it runs via runOnUiThread; without network no claim
                // is made and no loading view appears.
                override fun onAdRewarded(adType: String) {
                    if (NetworkUtil.isNetworkAvailable()) {
                        activity?.runOnUiThread {
                            view?.findViewById<NFullLoadingView>(R.id.view_loading)?.startLoading()
                            (basePresenter as RewardPresenter?)?.let { presenter ->
                                presenter.claimReward(rewardTask, rewardTask?.getType() ?: "", false)
                            }
                        }
                    }
                }

                override fun onAdClosed(adType: String) {}
            }, null)
            taskManager.bindTask(bookId ?: -1, chapterId ?: -1)
            taskManager.loadAd(act, RewardAdType.REWARD_AD_RCOINS_AD_REWARD_TASK)
        }
    }

    // Turns the star 6 degrees per step and keeps going while rotation is active.
    private fun rotateStar() {
        // Also reached after bindRewardTask or dismiss clears the flag, which hides the star
        // instead of spinning it.
        if (!rotationActive) {
            resetStar()
            return
        }
        view?.findViewById<AppCompatImageView>(R.id.imgv_star_rate_result)?.visibility = View.VISIBLE
        // Negative steps turn it counter-clockwise; at 6 degrees per 100 ms step a full turn takes
        // 60 steps, 6 seconds. The angle keeps growing in magnitude until dismiss resets it.
        starRotation -= 6f
        view?.findViewById<AppCompatImageView>(R.id.imgv_star_rate_result)
            ?.animate()?.rotation(starRotation)?.setInterpolator(LinearInterpolator())
            ?.setListener(object : AnimatorListenerAdapter() {
                // Each step schedules the next from its end callback, so the loop continues only
                // while rotationActive stays true.
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    if (!rotationActive) {
                        resetStar()
                    } else {
                        rotateStar()
                    }
                }
            })?.setDuration(100)?.start()
    }

    /**
     * Hides the star and clears its view animation; the rotation angle is left for dismiss to
     * reset.
     */
    private fun resetStar() {
        view?.findViewById<AppCompatImageView>(R.id.imgv_star_rate_result)?.clearAnimation()
        view?.findViewById<AppCompatImageView>(R.id.imgv_star_rate_result)?.visibility = View.GONE
    }

    /**
     * The superclass dismisses first; the star flag, angle and callback are then reset so a later
     * show starts from zero with no stale callback.
     */
    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        rotationActive = false
        starRotation = 0f
        resultCallback = null
        resetStar()
    }

    /**
     * Not called by dismiss, so the owner must call it to release the manager; if the manager was
     * never used, accessing it here builds it first.
     */
    fun releaseTask() {
        taskManager.release()
    }
}
