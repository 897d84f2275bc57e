/*
 * A full-screen, non-cancellable dialog that shows a task's star reward and tips and lets the user
 * close it, give up, or watch a rewarded ad to claim. show() packs the task name, stars and tips
 * into the fragment arguments, and onCreate reads them back into fields. onViewCreated binds the
 * views, wires the three clicks, installs the ad listener and tracks the pop-up display. Listener
 * callbacks drive the rewarded flag, report play, success, cancel and fail results, and call
 * claimReward, which dismisses only on a positive amount. The ad loader is released on every
 * dismissal.
 */
package com.teltavik.fiction.read.story.book.taskcenter.fragments

import app.discover.adapter.ScreenEventTracker as Analytics
import android.content.DialogInterface
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.NPFixDialogFragment
import app.discover.adapter.AppContextHolder as AppContext
import com.teltavik.fiction.read.story.book.common.base.mvp.SnackbarHelper
import app.discover.adapter.ItemIdLookup
import com.teltavik.fiction.read.story.book.common.base.utils.ClickUtils
import app.discover.adapter.RewardAdListener
import app.discover.adapter.RewardAdType
import com.teltavik.fiction.read.story.book.taskcenter.GameAppHelper
import com.teltavik.fiction.read.story.book.databinding.TaskAdRewardBinding
import com.teltavik.fiction.read.story.book.R
import app.discover.adapter.RewardAdLoader

class NPTaskAdRewardDialog : NPFixDialogFragment<TaskAdRewardBinding>() {

    companion object {
        fun show(
            fragmentManager: FragmentManager?,
            taskName: String,
            stars: Int,
            tips: String
        ) {
            // A null manager silently shows nothing.
            if (null == fragmentManager) return

            val dialog = NPTaskAdRewardDialog().apply {
                // Values go through arguments rather than fields so onCreate can read them again
                // when the fragment is recreated.
                arguments = Bundle().apply {
                    putString("taskName", taskName)
                    putInt("stars", stars)
                    putString("tips", tips)
                }
            }
            dialog.show(fragmentManager, "NPTaskAdRewardDialog")
        }
    }

    // Ad unit id from config slot 11, or -1 when none is configured
    private val rewardManager by lazy {
        RewardAdLoader(
            RewardAdType.REWARD_AD_TASK_DOUBLE_REWARD,
            ItemIdLookup.INSTANCE.getItemId(11) ?: -1
        )
    }

    private var taskName: String = ""
    private var stars = 0
    private var tips: String = ""
    private var rewarded: Boolean = false
    private var playStartTime = 0L

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        f2(TaskAdRewardBinding.inflate(layoutInflater))

        return W1()?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing keys fall back to an empty string or 0.
        taskName = arguments?.getString("taskName") ?: ""
        stars = arguments?.getInt("stars") ?: 0
        tips = arguments?.getString("tips") ?: ""
        // setStyle only takes effect before the dialog is created, so it belongs here rather than
        // in a later callback.
        setStyle(STYLE_NO_FRAME, R.style.dialogStyle)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        dialog?.run {
            window?.run {
                setBackgroundDrawableResource(R.color.dialogBackground)
                attributes = attributes.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
                setWindowAnimations(R.style.dialogAnimation)
                setDimAmount(0.8f)
            }
            // With back and outside touches disabled, the dialog closes only through the close and
            // give-up buttons or a successful claim.
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs for every dismissal path, so the loader is released exactly where the dialog goes
        // away.
        rewardManager.release()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        W1()?.run {
            starsText.text = "+$stars"
            tipsText.text = tips
            // OR-ing the flag adds underlining and keeps any paint flags already set.
            giveUpView.paintFlags = giveUpView.paintFlags or Paint.UNDERLINE_TEXT_FLAG

            closeView.setOnClickListener {
                reportPopClick("close")
                dismissAllowingStateLoss()
            }

            giveUpView.setOnClickListener {
                reportPopClick("giveup")
                dismissAllowingStateLoss()
            }

            adView.setOnClickListener { clicked ->
                if (ClickUtils.isFastClick(1000L, clicked)) return@setOnClickListener
                reportPopClick("ad")
                showDoubleReward()
            }
        }

        // The listener is installed before any ad tap is possible, so no callback arrives without
        // a handler.
        startAdFlow()

        Analytics.track(
            "read_task_success_pop_show", mutableMapOf<String, Any>().apply {
                put("task", taskName)
                put("stars", stars)
            }
        )
    }

    private fun startAdFlow() {
        rewardManager.setListener(object : RewardAdListener {
            override fun onReward(adType: String) {
                // Only claim once per played ad
                if (!rewarded) {
                    reportAdResult("success")
                    rewarded = true
                    claimReward()
                }
            }

            override fun onClose(adType: String, reward: Boolean) {
                if (!reward) {
                    reportAdResult("cancel")
                }
            }

            override fun onClick(adType: String) {}
            override fun onLoad(adType: String, success: Boolean, eCPM: Int) {}
            override fun onPlay(adType: String) {
                // A new play clears the flag, so each played ad can trigger at most one claim.
                rewarded = false
                reportAdResult("play")
            }

            override fun onFail(adType: String) {
                rewarded = false
                reportAdResult("fail")
                // After a failure the sign-in reward ad is requested again and a toast is shown.
                showSignInReward()

                SnackbarHelper.showToast(context, AppContext.getContext().getString(R.string.adLoadFailed))
            }
        }, null)

        // The sign-in reward ad is requested as soon as the listener exists, without waiting for a
        // tap.
        showSignInReward()
    }

    private fun showDoubleReward() {
        val activity = this@NPTaskAdRewardDialog.activity ?: return
        val rootView = W1()?.root ?: return

        // Zeroing here means results report no duration until onPlay stamps a new start time.
        playStartTime = 0L

        rewardManager.show(
            activity,
            rootView,
            RewardAdType.REWARD_AD_TASK_DOUBLE_REWARD,
            W1()?.adContainer,
            "read_task_double_reward"
        )
    }

    private fun showSignInReward() {
        // If the fragment has no activity, nothing is shown.
        rewardManager.showReward(activity ?: return, RewardAdType.REWARD_AD_TASK_CENTER_SIGN_IN)
    }

    private fun reportPopClick(action: String) {
        Analytics.track(
            "read_task_success_pop_click",
            mutableMapOf<String, Any>().apply {
                put("task", taskName)
                put("stars", stars)
                put("action", action)
            }
        )
    }

    private fun reportAdResult(result: String) {
        val extras = mutableMapOf<String, Any>().apply {
            put("task", taskName)
            put("result", result)
        }
        // A play event only records its start time. Later results add the elapsed whole seconds,
        // for example a start at 10,000 ms and success at 25,500 ms gives 15,500 / 1000 = 15 under
        // Long division.
        if (result == "play") {
            playStartTime = System.currentTimeMillis()
        } else if (playStartTime > 0) {
            extras["times"] = (System.currentTimeMillis() - playStartTime) / 1000
        }

        Analytics.track("reward_ad_task_result", extras)
    }

    private fun claimReward() {
        GameAppHelper.claimTask(taskName, stars) { data ->
            val actual = data?.rewardAmount ?: 0
            val message = data?.message
            if (actual > 0) {
                SnackbarHelper.showReward(context, actual, message)
                // Dismissal happens only after a positive reward. On failure the dialog stays open
                // so the user can try again.
                dismissAllowingStateLoss()
            } else {
                SnackbarHelper.showToast(context, AppContext.getContext().getString(R.string.claimRewardFailed))
            }
        }
    }
}
