/*
 * Shows a task screen that asks the user to install and play a game for staged rewards.
 * TaskPresenter loads the task detail, and the screen is drawn from the task info held by
 * BillingKit's ServiceHolder. initData starts the load. onDetailLoaded either shows the retry
 * overlay on a null result, or claims a pending reward first and then redraws. refreshTaskViews
 * splits the drawing into layout margins, button state and reward rows. gameLaunched and
 * refreshOnResume work together across onPause and onResume so that coming back from the launched
 * game reloads the detail, and each stage logs an analytics event tagged with the game's package
 * name.
 */
package com.teltavik.fiction.read.story.book.taskcenter

import com.teltavik.fiction.read.story.book.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.gyf.immersionbar.ImmersionBar
import app.discover.adapter.BaseMvpActivity
import com.teltavik.fiction.read.story.book.common.base.utils.ClickUtils
import app.discover.adapter.DensityUtils as DimenUtils
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPHBTaskDetail
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPHBTaskInfo
import app.discover.adapter.BillingKit
import com.teltavik.fiction.read.story.book.taskcenter.dialog.NPHBTaskRewardDialog
import com.teltavik.fiction.read.story.book.taskcenter.presenter.TaskPresenter
import com.teltavik.fiction.read.story.book.me.widget.NPTaskView
import com.safedk.android.utils.Logger
import app.discover.adapter.ScreenEventTracker as Analytics
import com.teltavik.fiction.read.story.book.databinding.TaskCenterBinding

class NPHBTaskActivity : BaseMvpActivity<TaskPresenter, TaskCenterBinding>(), NPTaskView {

/**
 * Set in onPause only when gameLaunched was true; onResume uses it to reload the detail once and
 * then clears it.
 */
private var refreshOnResume = false

/**
 * Set by the play and download clicks and after a claimed reward; onPause turns it into
 * refreshOnResume and resets it, so a pause without it set causes no reload.
 */
private var gameLaunched = false
/**
 * 1 when the task info reports the game installed, 0 otherwise; written by bindTaskState and sent
 * as the status of the download events.
 */
private var downloadStatus = 0
private var source: String = ""
/**
 * Built in bindRewards and reused by the play click; it stays empty until a detail has been
 * rendered, so an earlier click logs no parameters.
 */
private var trackParams: Map<String, Any> = mutableMapOf()

override fun inflateBinding(): TaskCenterBinding {
    return TaskCenterBinding.inflate(layoutInflater)
}

override fun createPresenter(): TaskPresenter {
    return TaskPresenter()
}

override fun initData(savedInstanceState: Bundle?) {
    // The loading indicator stays up until onDetailLoaded hides it, whatever the result.
    showLoading("")
    presenter?.loadTaskDetail()
}

override fun initView() {
    // 状态栏处理：全透明
    ImmersionBar.with(this)
        .transparentStatusBar()
        .fitsSystemWindows(false)
        .statusBarDarkFont(false)
        .init()

    // A missing extra becomes an empty string so the analytics map carries no null.
    source = intent.getStringExtra("source") ?: ""

    Analytics.logEvent(
        "game_connect_landing_page_show",
        mapOf(
            "app_name" to "com.hey.beauty.puzzle.game",
            "source" to source
        )
    )
}

override fun bindListeners() {
    // 拦截点击，防止穿透到下层视图
    binding.ctrl.root.setOnClickListener {
        ignoreClick(it)
    }
    // 返回按钮
    binding.btnBack.setOnClickListener {
        onBackClick(it)
    }
    // 错误重试
    binding.ctrl.tvRetry.setOnClickListener {
        onRetryClick(it)
    }
    // 试玩游戏
    binding.btnPlayGame.setOnClickListener {
        onPlayClick(it)
    }
    // 立即下载
    binding.btnPlay.setOnClickListener {
        onDownloadClick(it)
    }
}

override fun onDetailLoaded(detailInfo: NPHBTaskDetail?) {
    hideLoading()
    // A null detail is the failure case: only the error overlay with its retry button is shown,
    // and the task views under it are not redrawn.
    if (detailInfo == null) {
        binding.ctrl.root.visibility = View.VISIBLE
    } else {
        binding.ctrl.root.visibility = View.GONE
        // With a pending reward the redraw waits for the claim callback, so the rows reflect the
        // claim; the views are refreshed whether or not a reward came back.
        if (BillingKit.ServiceHolder.instance().needClaimReward()) {
            // 有待领取的奖励时先领取，成功后弹窗展示
            presenter?.claim { reward ->
                if (reward != null) {
                    NPHBTaskRewardDialog.show(
                        supportFragmentManager,
                        reward,
                        true
                    )
                    // Makes the next pause schedule a reload, so the task state is fetched again
                    // after the claim.
                    gameLaunched = true
                }
                refreshTaskViews()
            }
        } else {
            // 正常状态渲染
            refreshTaskViews()
        }
    }
}

private fun refreshTaskViews() {
    // Nothing is drawn if the service holds no task info, and the views keep their previous state.
    val info = BillingKit.ServiceHolder.instance().getTaskInfo() ?: return

    val downloadHintTopMargin: Int
    val stepsTopMargin: Int

    // The two blocks trade places: installed puts clPlayTask at 16dp and progress at 312dp, not
    // installed puts clPlayTask at 196dp and progress at 16dp.
    if (info.isInstalled) {
        // 已安装状态：调整边距
        downloadHintTopMargin = DimenUtils.dp2px(16)
        stepsTopMargin = DimenUtils.dp2px(312)
    } else {
        downloadHintTopMargin = DimenUtils.dp2px(196)
        stepsTopMargin = DimenUtils.dp2px(16)
    }

    (binding.progress.layoutParams as ConstraintLayout.LayoutParams).apply {
        topMargin = stepsTopMargin
        // Assigning the params back makes the view lay out again with the changed margin.
        binding.progress.layoutParams = this
    }

    (binding.clPlayTask.layoutParams as ConstraintLayout.LayoutParams).apply {
        topMargin = downloadHintTopMargin
        binding.clPlayTask.layoutParams = this
    }

    bindTaskState(info)
    bindRewards(info)
}

private fun bindTaskState(info: NPHBTaskInfo) {
    // The reward amount is formatted into the hb_task_reward string resource.
    binding.btnGiveup.text = getString(R.string.hb_task_reward, info.rewardAmount)

    // Installed dims the download button to 40%, disables it, hides btnClose and shows
    // vLoadingCtrl; the other branch restores each of these, so repeated redraws never keep stale
    // state.
    if (info.isInstalled) {
        binding.btnPlay.text = getString(R.string.hb_task_installed)
        binding.btnPlay.alpha = 0.4f
        binding.btnPlay.isEnabled = false
        binding.btnClose.visibility = View.GONE
        binding.vLoadingCtrl.visibility = View.VISIBLE
        downloadStatus = 1
    } else {
        binding.btnPlay.text = getString(R.string.hb_task_download)
        binding.btnPlay.alpha = 1.0f
        binding.btnPlay.isEnabled = true
        binding.btnClose.visibility = View.VISIBLE
        binding.vLoadingCtrl.visibility = View.GONE
        downloadStatus = 0
    }

    Analytics.logEvent(
        "game_connect_download_task_show",
        mapOf(
            "app_name" to "com.hey.beauty.puzzle.game",
            "status" to downloadStatus
        )
    )
}

private fun bindRewards(info: NPHBTaskInfo) {
    // Missing or short reward lists fall back to 0 per slot; for example, rewards [10, 20] give
    // 10, 20 and 0, with a total of +30.
    val rewardNum1 = info.rewards?.getOrNull(0) ?: 0
    val rewardNum2 = info.rewards?.getOrNull(1) ?: 0
    val rewardNum3 = info.rewards?.getOrNull(2) ?: 0

    // btnCancel is nullable in the binding, so the total is written only when that view exists.
    binding.btnCancel?.text = "+${rewardNum1 + rewardNum2 + rewardNum3}"

    // 1号奖励
    binding.tvValue1.text = "+$rewardNum1"
    // The check marks are cumulative: with claimedCount 2, rows 1 and 2 are checked and dimmed to
    // 60%, while row 3 stays unchecked at full opacity.
    if (info.claimedCount >= 1) {
        binding.ivCheck1.visibility = View.VISIBLE
        binding.tvValue1.alpha = 0.6f
        binding.tvStep1.alpha = 0.6f
    } else {
        binding.ivCheck1.visibility = View.GONE
        binding.tvValue1.alpha = 1.0f
        binding.tvStep1.alpha = 1.0f
    }

    // 2号奖励
    binding.tvValue2.text = "+$rewardNum2"
    if (info.claimedCount >= 2) {
        binding.ivCheck2.visibility = View.VISIBLE
        binding.tvValue2.alpha = 0.6f
        binding.tvStep2.alpha = 0.6f
    } else {
        binding.ivCheck2.visibility = View.GONE
        binding.tvValue2.alpha = 1.0f
        binding.tvStep2.alpha = 1.0f
    }

    // 3号奖励
    binding.tvValue3.text = "+$rewardNum3"
    if (info.claimedCount >= 3) {
        binding.ivCheck3.visibility = View.VISIBLE
        binding.tvValue3.alpha = 0.6f
        binding.tvStep3.alpha = 0.6f
    } else {
        binding.ivCheck3.visibility = View.GONE
        binding.tvValue3.alpha = 1.0f
        binding.tvStep3.alpha = 1.0f
    }

    // 任务步骤进度描述
    val completed = if (info.type == 0) info.progress else info.progress - 1
    // Thresholds are checked in order: zero or less makes step 1 current, 1 and 2 move the current
    // marker along, and 3 or more marks all three steps done.
    when {
        completed <= 0 -> {
            binding.tvStep1.text = getString(R.string.hb_task_step_current)
            binding.tvStep2.text = getString(R.string.hb_task_step_next)
            binding.tvStep3.text = getString(R.string.hb_task_step_next)
        }
        completed <= 1 -> {
            binding.tvStep1.text = getString(R.string.hb_task_step_done, 1)
            binding.tvStep2.text = getString(R.string.hb_task_step_current)
            binding.tvStep3.text = getString(R.string.hb_task_step_next)
        }
        completed <= 2 -> {
            binding.tvStep1.text = getString(R.string.hb_task_step_done, 1)
            binding.tvStep2.text = getString(R.string.hb_task_step_done, 2)
            binding.tvStep3.text = getString(R.string.hb_task_step_current)
        }
        else -> {
            binding.tvStep1.text = getString(R.string.hb_task_step_done, 1)
            binding.tvStep2.text = getString(R.string.hb_task_step_done, 2)
            binding.tvStep3.text = getString(R.string.hb_task_step_done, 3)
        }
    }

    // This install state comes from the device through GameAppHelper, not from info.isInstalled,
    // and fills the kind field of the event.
    val isAppDownloaded = GameAppHelper.isAppInstalled("com.hey.beauty.puzzle.game")
    
    // Kept in the field so onPlayClick logs its click with the same parameters.
    trackParams = mapOf(
        "app_name" to "com.hey.beauty.puzzle.game",
        "status" to info.claimedCount,
        "kind" to if (isAppDownloaded) 1 else 0,
        "type" to info.type
    )

    Analytics.logEvent("game_connect_play_task_show", trackParams)
}

override fun onResume() {
    super.onResume()
    // Reloads only when onPause saw a launch; the flag is cleared afterwards so later resumes do
    // not reload.
    if (refreshOnResume) {
        showLoading("")
        presenter?.loadTaskDetail()
    }
    refreshOnResume = false
}

override fun onPause() {
    super.onPause()
    // Clearing gameLaunched after copying it means only the first pause after a launch schedules a
    // reload.
    if (gameLaunched) {
        // 启动游戏后返回时刷新任务状态
        refreshOnResume = true
    }
    gameLaunched = false
}

// ==================== 事件回调 ====================

private fun ignoreClick(view: View) {}

private fun onBackClick(view: View) { closePage() }

/**
 * Retry repeats the initial load, and onDetailLoaded hides the loading indicator again.
 */
private fun onRetryClick(view: View) {
    showLoading("")
    presenter?.loadTaskDetail()
}

private fun onPlayClick(view: View) {
    // A second tap on this view within 1000 ms is ignored, so the game is not opened twice.
    if (ClickUtils.isFastClick(1000L, view)) return
    // Set before opening the game so that the pause caused by leaving triggers a reload on return.
    gameLaunched = true
    GameAppHelper.openApp(this, "com.hey.beauty.puzzle.game")
    Analytics.logEvent("game_connect_play_task_click", trackParams)
}

/**
 * Play and download both open the same package through GameAppHelper; they differ only in the
 * event name and parameters logged.
 */
private fun onDownloadClick(view: View) {
    if (ClickUtils.isFastClick(1000L, view)) return
    gameLaunched = true
    GameAppHelper.openApp(this, "com.hey.beauty.puzzle.game")
    Analytics.logEvent("game_connect_download_task_click", mapOf(
        "app_name" to "com.hey.beauty.puzzle.game",
        "status" to downloadStatus
    ))
}

companion object Launcher {
    /**
     * FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity context such as the application
     * context.
     */
    fun start(context: Context, source: String) {
        val intent = Intent(context, NPHBTaskActivity::class.java)
        intent.putExtra("source", source)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        safedkStartActivity(context, intent)
    }

    @JvmStatic
    fun safedkStartActivity(context: Context, intent: Intent?) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
        if (intent == null) {
            return
        }
        context.startActivity(intent)
    }
}
}
