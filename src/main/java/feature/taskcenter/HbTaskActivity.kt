/*
 * Shows a screen with one install task and three daily play tasks for a game, each with its
 * reward, and buttons that open the game's app page. The presenter hands task detail to
 * showTaskDetail. That method sets the error overlay, may fetch a pending reward and show its
 * dialog, then calls reloadTasks, which reads ReadGameTaskState to lay out and fill both task
 * modules. launchedGame, pendingReload, onPause and onResume work together so that coming back
 * from the game's page runs the same onError/destroy pair as the try-again button. Analytics
 * events go out on each show and click, and status and eventParams carry values from rendering
 * into the click events.
 */
package feature.taskcenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.discover.adapter.ScreenEventTracker
import app.discover.adapter.BaseMvpActivity
import app.discover.adapter.BasePresenter
import app.discover.adapter.ClickThrottle
import app.discover.adapter.DensityUtils as DimenUtil
import app.discover.adapter.PromoHelper
import app.discover.adapter.ReadGameTaskState
import app.discover.adapter.TaskDetailContract
import app.discover.adapter.TaskDetailPresenter
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView
import com.teltavik.fiction.read.story.book.common.base.views.PoppinsBoldTextView
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPHBTaskDetail
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPHBTaskInfo
import com.teltavik.fiction.read.story.book.taskcenter.dialog.NPHBTaskRewardDialog
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import com.safedk.android.utils.Logger

// Task page for the game tasks: install the game and play it on several days for rewards.
class HbTaskActivity : BaseMvpActivity<TaskDetailPresenter>(), TaskDetailContract.TaskDetailView {

    companion object Launcher {
        /**
         * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start this screen; the
         * source extra is read back in setupViews and sent with the landing event.
         */
        fun start(context: Context, source: String) {
            val intent = Intent(context, HbTaskActivity::class.java)
            intent.putExtra("source", source)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent = intent)
        }

        /**
         * Logs the call and then starts the activity; a null intent returns without starting
         * anything.
         */
        fun safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context: Context, intent:Intent?):Unit {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
            if( intent == null) {
                return;
            }
            context.startActivity(intent)
        }
    }


    /**
     * Set by renderInstallTask and sent with the install click event, so it stays 0 until a task
     * has been rendered.
     */
    private var status: Int = 0 // 0 - not complete, 1 - complete
    /**
     * Set when a button sends the user to the game's page or a reward dialog is shown; onPause
     * turns it into pendingReload and always clears it, so only the pause right after one of these
     * counts.
     */
    private var launchedGame: Boolean = false
    /**
     * Read and cleared in onResume, so the reload pair runs at most once per return.
     */
    private var pendingReload: Boolean = false
    private var source: String = ""
    /**
     * Built in renderPlayTasks and reused by the play click event, so a click before the first
     * render sends an empty map.
     */
    private var eventParams: Map<String, Any> = mapOf()

    override fun getLayoutId(): Int = R.layout.activity_hb_task

    override fun createPresenter(): TaskDetailPresenter = initViews()

    protected fun initViews(): TaskDetailPresenter {
        return TaskDetailPresenter()
    }

    override fun setupViews() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .fitsSystemWindows(false)
            .statusBarDarkFont(false)
            .init()

        // A missing extra becomes an empty string, so the tracked map never gets a null value.
        source = intent.getStringExtra("source") ?: ""
        ScreenEventTracker.track("game_connect_landing_page_show", mapOf("app_name" to "com.hey.beauty.puzzle.game", "source" to source))
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        // Runs the same onError and destroy pair as the try-again button and onResume, and reads
        // nothing from savedInstanceState.
        onError("")
        (presenter as TaskDetailPresenter?)?.destroy()
    }

    override fun initData() {
        // Consumes clicks on the error overlay without any action
        findViewById<View>(R.id.view_network_error)?.setOnClickListener { }
        findViewById<AppCompatImageView>(R.id.ivClose)?.setOnClickListener { closeActivity() }
        findViewById<LatoRegularTextView>(R.id.tv_try_again)?.setOnClickListener {
            onError("")
            (presenter as TaskDetailPresenter?)?.destroy()
        }
        findViewById<LatoBoldTextView>(R.id.playAction)?.setOnClickListener { view ->
            if (ClickThrottle.isDuplicateClick(1000L, view)) {
                return@setOnClickListener
            }
            // Marks the pause that follows, so onResume runs the reload pair when the user comes
            // back from the game's page.
            launchedGame = true
            PromoHelper.instance.openAppPage(this@HbTaskActivity, "com.hey.beauty.puzzle.game")
            ScreenEventTracker.track("game_connect_play_task_click", eventParams)
        }
        findViewById<LatoBoldTextView>(R.id.installAction)?.setOnClickListener { view ->
            if (ClickThrottle.isDuplicateClick(1000L, view)) {
                return@setOnClickListener
            }
            launchedGame = true
            PromoHelper.instance.openAppPage(this@HbTaskActivity, "com.hey.beauty.puzzle.game")
            // status is the value from the last renderInstallTask, 1 when install was already
            // marked done.
            ScreenEventTracker.track("game_connect_download_task_click", mapOf("app_name" to "com.hey.beauty.puzzle.game", "status" to status))
        }
    }

    override fun onResume() {
        super.onResume()
        // Only true when the last pause came right after a game launch or reward dialog; every
        // other resume skips the reload.
        if (pendingReload) {
            onError("")
            (presenter as TaskDetailPresenter?)?.destroy()
        }
        pendingReload = false
    }

    override fun onPause() {
        super.onPause()
        if (launchedGame) pendingReload = true
        launchedGame = false
    }

    override fun showTaskDetail(detail: NPHBTaskDetail?) {
        onSuccess()
        // A null detail shows the error overlay and renders no tasks.
        if (detail == null) {
            findViewById<View>(R.id.view_network_error)?.visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.view_network_error)?.visibility = View.GONE
            // With task progress, the presenter is asked for detail first; a non-null result is
            // shown in the reward dialog before the modules are redrawn.
            if (ReadGameTaskState.Companion.getInstance().hasTaskProgress()) {
                (presenter as TaskDetailPresenter?)?.fetchTaskDetail {
                    if (it != null) {
                        NPHBTaskRewardDialog.show(supportFragmentManager, it, true)
                        // Makes the next pause set pendingReload, so the screen reloads after the
                        // user leaves and returns.
                        launchedGame = true
                    }
                    // Runs whether or not a reward came back, so the modules are drawn in both
                    // cases.
                    reloadTasks()
                }
            } else {
                reloadTasks()
            }
        }
    }

    private fun reloadTasks() {
        // Without task info the modules keep whatever they showed before.
        val task = ReadGameTaskState.Companion.getInstance().getTaskInfo() ?: return
        val installGuide = task.isInstallComplete()
        findViewById<ConstraintLayout>(R.id.installModule).also {
            val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
            // An install marked complete gives installModule a 312 dp top margin and playModule 16
            // dp; otherwise install gets 16 dp and play 196 dp.
            layoutParams.topMargin = DimenUtil.dpToPx(if (installGuide) 312 else 16)
            it.layoutParams = layoutParams
        }
        findViewById<ConstraintLayout>(R.id.playModule).also {
            val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = DimenUtil.dpToPx(if (installGuide) 16 else 196)
            it.layoutParams = layoutParams
        }
        renderInstallTask(task)
        renderPlayTasks(task)
    }

    private fun renderInstallTask(task: NPHBTaskInfo) {
        findViewById<PoppinsBoldTextView>(R.id.installRewardNum)?.also {
            it.text = getString(R.string.hb_game_task_reward_ads_free_card, task.getInstallAdFreeMinutes())
        }
        // A completed install greys out the button, disables it and swaps the download icon for
        // the done icon.
        if (task.isInstallComplete()) {
            findViewById<LatoBoldTextView>(R.id.installAction)?.also{
                it.text = getString(R.string.hb_game_task_done)
                it.alpha = 0.4f
            }
            // Disabling it as well as dimming it keeps a finished install from being clicked
            // again.
            findViewById<LatoBoldTextView>(R.id.installAction).isEnabled = false
            findViewById<AppCompatImageView>(R.id.iv_download)?.visibility = View.GONE
            findViewById<AppCompatImageView>(R.id.iv_download_done)?.visibility = View.VISIBLE
            status = 1
        } else {
            findViewById<LatoBoldTextView>(R.id.installAction)?.also{
                it.text = getString(R.string.hb_game_install_action)
                it.alpha = 1f
            }
            findViewById<LatoBoldTextView>(R.id.installAction).isEnabled = true
            findViewById<AppCompatImageView>(R.id.iv_download)?.visibility = View.VISIBLE
            findViewById<AppCompatImageView>(R.id.iv_download_done)?.visibility = View.GONE
            status = 0
        }
        ScreenEventTracker.track("game_connect_download_task_show", mapOf("app_name" to "com.hey.beauty.puzzle.game", "status" to status))
    }

    private fun renderPlayTasks(task: NPHBTaskInfo) {
        // Missing entries count as 0: days rewards of [10, 20] show "+30" in total, "+10", "+20"
        // and "+0".
        val reward1 = task.getDaysReward()?.getOrNull(0) ?: 0
        val reward2 = task.getDaysReward()?.getOrNull(1) ?: 0
        val reward3 = task.getDaysReward()?.getOrNull(2) ?: 0
        findViewById<PoppinsBoldTextView>(R.id.playRewardNum)?.also {
            it.text = "+${reward1 + reward2 + reward3}"
        }
        findViewById<PoppinsBoldTextView>(R.id.playTask1_reward).also {
            it.text = "+${reward1}"
        }
        // Rows are marked done in order: with 2 rewarded days, rows 1 and 2 are dimmed to 0.6 with
        // the done icon and row 3 stays at full alpha.
        if (task.getPlayHasRewardDays() >= 1) {
            findViewById<AppCompatImageView>(R.id.playTask1_icon_done).visibility = View.VISIBLE
            findViewById<PoppinsBoldTextView>(R.id.playTask1_reward).alpha = 0.6f
            findViewById<LatoRegularTextView>(R.id.playTask1_date).alpha = 0.6f
        } else {
            findViewById<AppCompatImageView>(R.id.playTask1_icon_done).visibility = View.GONE
            findViewById<PoppinsBoldTextView>(R.id.playTask1_reward).alpha = 1f
            findViewById<LatoRegularTextView>(R.id.playTask1_date).alpha = 1f
        }
        findViewById<PoppinsBoldTextView>(R.id.playTask2_reward).also {
            it.text = "+${reward2}"
        }
        if (task.getPlayHasRewardDays() >= 2) {
            findViewById<AppCompatImageView>(R.id.playTask2_icon_done).visibility = View.VISIBLE
            findViewById<PoppinsBoldTextView>(R.id.playTask2_reward).alpha = 0.6f
            findViewById<LatoRegularTextView>(R.id.playTask2_date).alpha = 0.6f
        } else {
            findViewById<AppCompatImageView>(R.id.playTask2_icon_done).visibility = View.GONE
            findViewById<PoppinsBoldTextView>(R.id.playTask2_reward).alpha = 1f
            findViewById<LatoRegularTextView>(R.id.playTask2_date).alpha = 1f
        }
        findViewById<PoppinsBoldTextView>(R.id.playTask3_reward).also {
            it.text = "+${reward3}"
        }
        if (task.getPlayHasRewardDays() >= 3) {
            findViewById<AppCompatImageView>(R.id.playTask3_icon_done).visibility = View.VISIBLE
            findViewById<PoppinsBoldTextView>(R.id.playTask3_reward).alpha = 0.6f
            findViewById<LatoRegularTextView>(R.id.playTask3_date).alpha = 0.6f
        } else {
            findViewById<AppCompatImageView>(R.id.playTask3_icon_done).visibility = View.GONE
            findViewById<PoppinsBoldTextView>(R.id.playTask3_reward).alpha = 1f
            findViewById<LatoRegularTextView>(R.id.playTask3_date).alpha = 1f
        }

        // times counts passed days before today: 2 passed days with today already passed gives 1,
        // while 2 with today not passed gives 2.
        val times = if (task.getTodayHasPass() == 0) task.getPlayHasPassDays() else task.getPlayHasPassDays() - 1
        // times places the today label: 0 or less puts it on row 1, 1 on row 2, 2 on row 3; 3 or
        // more shows day numbers on all rows. With times 1, rows read day 1, today, tomorrow.
        when {
            times <= 0 -> {
                findViewById<LatoRegularTextView>(R.id.playTask1_date).text = getString(R.string.hb_game_play_task_today)
                findViewById<LatoRegularTextView>(R.id.playTask2_date).text = getString(R.string.hb_game_play_task_tomorrow)
                findViewById<LatoRegularTextView>(R.id.playTask3_date).text = getString(R.string.hb_game_play_task_day, 3)
            }
            times <= 1 -> {
                findViewById<LatoRegularTextView>(R.id.playTask1_date).text = getString(R.string.hb_game_play_task_day, 1)
                findViewById<LatoRegularTextView>(R.id.playTask2_date).text = getString(R.string.hb_game_play_task_today)
                findViewById<LatoRegularTextView>(R.id.playTask3_date).text = getString(R.string.hb_game_play_task_tomorrow)
            }
            times <= 2 -> {
                findViewById<LatoRegularTextView>(R.id.playTask1_date).text = getString(R.string.hb_game_play_task_day, 1)
                findViewById<LatoRegularTextView>(R.id.playTask2_date).text = getString(R.string.hb_game_play_task_day, 2)
                findViewById<LatoRegularTextView>(R.id.playTask3_date).text = getString(R.string.hb_game_play_task_today)
            }
            else -> {
                findViewById<LatoRegularTextView>(R.id.playTask1_date).text = getString(R.string.hb_game_play_task_day, 1)
                findViewById<LatoRegularTextView>(R.id.playTask2_date).text = getString(R.string.hb_game_play_task_day, 2)
                findViewById<LatoRegularTextView>(R.id.playTask3_date).text = getString(R.string.hb_game_play_task_day, 3)
            }
        }
        // Saved so the play click event sends the same rewarded-day count, install state and today
        // flag that this render showed.
        eventParams = mapOf(
            "app_name" to "com.hey.beauty.puzzle.game",
            "status" to task.getPlayHasRewardDays(),
            "kind" to if (PromoHelper.instance.isPackageInstalled("com.hey.beauty.puzzle.game")) 1 else 0,
            "type" to task.getTodayHasPass(),
        )
        ScreenEventTracker.track("game_connect_play_task_show", eventParams)
    }

    override fun dispatchTouchEvent(me: MotionEvent?): Boolean {
        // Hands every touch to DetectTouchUtils before normal dispatch; the return value comes
        // only from super.
        DetectTouchUtils.activityOnTouch("com.airbnb.lottie", me)
        return super.dispatchTouchEvent(me)
    }
}
