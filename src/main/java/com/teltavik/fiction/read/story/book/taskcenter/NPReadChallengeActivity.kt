/*
 * Shows the reading-challenge page: it reads challenge info from AvatarRepository, fills the mode
 * card, the seven level views and the anchor, then runs a chain of animations. The chain goes in
 * order: completed level views fade in, connector bars fill one after another, and the anchor
 * scales in, ending in onRewardFlowEnd. A "popup" source first plays the match animation after the
 * first layout. A finished pending level first fetches the reward and ends in the reward dialog.
 * Otherwise the chain starts after a short delay. Input stays blocked until the chain ends or the
 * error page shows, and onPause/onResume stop and restart the countdown and pulses.
 */
package com.teltavik.fiction.read.story.book.taskcenter

import app.discover.adapter.ErrorCallback
import com.teltavik.fiction.read.story.book.R
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar
import com.gyf.immersionbar.ImmersionBar
import app.discover.adapter.PageNavigator
import com.teltavik.fiction.read.story.book.common.base.mvp.BaseMvpActivity
import com.teltavik.fiction.read.story.book.common.base.utils.ClickUtils
import com.teltavik.fiction.read.story.book.common.base.utils.DateUtils
import app.discover.adapter.DensityUtils
import app.discover.adapter.DensityUtils as DimenUtils
import com.teltavik.fiction.read.story.book.common.utils.DrawableUtils
import com.teltavik.fiction.read.story.book.error.ErrorFragment
import app.discover.adapter.FragmentUtils
import feature.taskcenter.MainActivity
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPReadChallengeInfo
import com.teltavik.fiction.read.story.book.nreader.service.AvatarRepository
import com.teltavik.fiction.read.story.book.taskcenter.dialog.NPReadChallengeRewardDialog
import com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeLevelView
import com.safedk.android.utils.Logger
import kotlinx.coroutines.Job
import app.discover.adapter.ScreenEventTracker as Analytics
import com.teltavik.fiction.read.story.book.databinding.ReadChallengeBinding
import app.discover.adapter.AppContextHolder as AppContext
import app.discover.adapter.DefaultPresenter

class NPReadChallengeActivity : BaseMvpActivity<DefaultPresenter, ReadChallengeBinding>(),
    ErrorCallback, View.OnClickListener {
    /**
     * Only the value "popup" changes behaviour: it picks the popup button text and the
     * match-animation entry path in initData.
     */
    private var source = "reward"

    // 0: match animation, 1: level animation after a short delay, 2: reward result
    private var state = 1
    /**
     * Taken from the KEY_READER extra; when true, the read button just finishes this screen
     * instead of opening home.
     */
    private var readerMode = false
    private var challengeInfo: NPReadChallengeInfo? = null
    /**
     * Filled only by fetchReward from the check-in amount and percent; showRewardDialog passes the
     * first value as-is and the second as 100 minus it.
     */
    private var reward: Pair<Int, Int>? = null
    /**
     * Set only on the reward path in initData and passed to the reward dialog; it stays 0
     * otherwise.
     */
    private var challengeMode = 0
    /**
     * Starts true so onClick and onBackPressed ignore input until onRewardFlowEnd or a failed
     * reward fetch clears it.
     */
    private var inputBlocked = true
    /**
     * Level views whose status is 2 (finished, not current); setState hides them so the chain can
     * fade them back in.
     */
    private val completedViews = mutableListOf<View>()
    /**
     * Connector bars leading into each finished or current level, in level order, so
     * playProgressAnimations fills them one by one.
     */
    private val progressBars = mutableListOf<ProgressBar>()
    private var currentLevelView: NPReadChallengeLevelView? = null
    private var pulseAnimator: AnimatorSet? = null
    private var requestJob: Job? = null
    /**
     * paused mirrors the lifecycle; resumePending tells onResume to restart the countdown and
     * pulses that were stopped or never started while paused.
     */
    private var paused = false
    private var resumePending = false
    /**
     * Lazy so the same instance is added on a failed fetch and removed again in onRetry.
     */
    private val errorFragment by lazy {
        ErrorFragment.newInstance(this)
    }

    override fun createViewBinding(): ReadChallengeBinding {
        return ReadChallengeBinding.inflate(layoutInflater)
    }

    override fun createPresenter(): DefaultPresenter {
        return DefaultPresenter()
    }

    /**
     * Fits the 562dp artwork between the title bar and the bottom area. Example at 1px per dp with
     * a 56dp bar: top 44, bottom 138, free space 900-562-44-138=156. That is at least 34, so
     * bottom becomes 172 and the button margin 66. The remaining 122 halves to 61, capped at 48,
     * giving padding 92 and 220.
     */
    override fun initView() {
        readerMode = intent.getBooleanExtra("KEY_READER", false)
        intent.getStringExtra("KEY_SOURCE")?.let { source = it }
        ImmersionBar.with(this).transparentStatusBar()
            .fitsSystemWindows(false).statusBarDarkFont(true).init()
        binding.clContainer.background = AvatarRepository.getPageBackground(false)
        binding.titleBar.setupBar(this)
        binding.titleBar.setScrollChange(binding.scrollView)
        val screenHeight = DensityUtils.getScreenHeight(this)
        val imageHeight = DimenUtils.dpToPx(562)
        val titleBarHeight =
            (binding.titleBar.getBarHeight() - DimenUtils.dpToPx(12)).coerceAtLeast(0)
        var bottomDp: Int = DimenUtils.dpToPx(46 + 12 + 80)
        val topDp: Int = 0 + titleBarHeight
        val buttonCenterDp =
            DimenUtils.dpToPx(34)
        val freeSpace = screenHeight - imageHeight - topDp - bottomDp
        if (freeSpace >= buttonCenterDp) {
            bottomDp += buttonCenterDp
            val layoutParams =
                (binding.tvRead.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    setMargins(0, 0, 0, DimenUtils.dpToPx(54 + 12))
                }
            binding.tvRead.layoutParams = layoutParams
            val remaining = freeSpace - buttonCenterDp
            // When remaining is exactly 0, control falls through to the padding at the end, which
            // already uses the enlarged bottomDp; the early return stops that padding from
            // overwriting the one set here.
            if (remaining > 0) {
                val gap =
                    (remaining / 2).coerceAtMost(DimenUtils.dpToPx(48))
                binding.clContent.setPadding(0, topDp + gap, 0, bottomDp + gap)
                binding.tvDesc.text = Html.fromHtml(AppContext.getContext().getString(R.string.challengeDesc))
                binding.tvRead.setText(if (source == "popup") R.string.challengePopupAction else R.string.challengeAction)
                binding.tvRule.setOnClickListener(this)
                binding.tvRead.setOnClickListener(this)
                AvatarRepository.setNewFlag(false)
                return
            }
        }
        binding.clContent.setPadding(0, topDp, 0, bottomDp)
        binding.tvDesc.text = Html.fromHtml(AppContext.getContext().getString(R.string.challengeDesc))
        binding.tvRead.setText(if (source == "popup") R.string.challengePopupAction else R.string.challengeAction)
        binding.tvRule.setOnClickListener(this)
        binding.tvRead.setOnClickListener(this)
        AvatarRepository.setNewFlag(false)
    }

    /**
     * Finishes at once when there is no cached challenge info or its status is not 200, so no
     * later step runs without valid info.
     */
    override fun initData(savedInstanceState: Bundle?) {
        val info = AvatarRepository.getChallengeInfo() ?: return finish()
        if (info.status != 200) {
            return finish()
        }
        bindInfo(info)
        reportAction()
        when {
            source == "popup" -> {
                // Waits for the first layout so matchView can measure clContainer; the listener
                // removes itself so the match animation starts only once.
                binding.clContainer.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        binding.clContainer.viewTreeObserver.removeOnGlobalLayoutListener(
                            this
                        )
                        binding.matchView.prepareAnimation(binding.clContainer)
                        setState(0)
                    }
                })
            }

            // A finished pending level means a reward is due: mode and info are kept for the
            // dialog, and the reward is fetched before any animation.
            info.getPendingLevel()?.isFinished == 1 -> {
                challengeMode = info.modeId
                challengeInfo = info
                fetchReward()
            }

            else -> {
                setState(1)
            }
        }
    }

    override fun initListener() = Unit

    override fun onClick(v: View?) {
        // Taps are dropped while input is blocked and when the same view is tapped again within
        // 1000 ms.
        if (inputBlocked || ClickUtils.isFastClick(1000L, v)) {
            return
        }
        when (v?.id) {
            R.id.ivBack -> {
                reportAction("back")
                finish()
            }

            R.id.tvRule -> {
                reportAction("rule")
                AvatarRepository.showRuleDialog(this) { reportAction("close") }
            }

            R.id.tvRead -> {
                reportAction("read")
                if (readerMode) {
                    finish()
                } else {
                    openHome()
                }
            }
        }
    }

    /**
     * Countdown and pulses run only once input is unblocked. Only in that state, with no error page
     * showing, are they stopped here and marked for restart in onResume.
     */
    override fun onPause() {
        super.onPause()
        paused = true
        if (!inputBlocked && binding.flError.visibility != View.VISIBLE) {
            requestJob?.cancel()
            requestJob = null
            currentLevelView?.stopPulse()
            pulseAnimator?.cancel()
            pulseAnimator = null
            resumePending = true
        }
    }

    override fun onResume() {
        super.onResume()
        paused = false
        // Restarts only what onPause stopped, or what onRewardFlowEnd deferred while paused; the
        // flag is then cleared either way.
        if (resumePending) {
            requestReward()
            currentLevelView?.startPulse()
            startPulse()
        }
        resumePending = false
    }

    override fun onBackPressed() {
        // Back does nothing while the animation chain or a reward fetch is running.
        if (!inputBlocked) {
            super.onBackPressed()
        }
    }

    /**
     * Blocks input again and removes the error page before retrying; a successful fetch goes on
     * through setState(2), which hides flError.
     */
    override fun onRetry() {
        inputBlocked = true
        FragmentUtils.removeFragment(supportFragmentManager, R.id.flError, errorFragment)
        fetchReward()
    }

    override fun onBack() {
        onBackPressed()
    }

    /**
     * A null result shows the error fragment and unblocks input so the user can go back or retry;
     * a non-null result stores the pair and starts the reward-path chain.
     */
    private fun fetchReward() {
        AvatarRepository.loadChallengeReward { checkIn ->
            if (checkIn != null) {
                reward = Pair(checkIn.amount, checkIn.percent)
                setState(2)
            } else {
                binding.flError.visibility = View.VISIBLE
                FragmentUtils.addFragment(
                    supportFragmentManager,
                    R.id.flError,
                    errorFragment
                )
                inputBlocked = false
            }
        }
    }

    private fun openHome() {
        // Passes the home tab index from MainActivity so the home screen opens on that tab.
        val bundle = Bundle().apply {
            putInt("HOME_TAB_INDEX", MainActivity.getHomeTabIndex())
        }
        PageNavigator.startHomeActivity(this, bundle)
    }

    private fun bindInfo(info: NPReadChallengeInfo) {
        // The remaining time in minutes, cut to Int for formatting; requestReward later keeps
        // tvTime updated from the same value.
        val minutes: Long = AvatarRepository.getRemainingTime(info)
        val duration =
            DateUtils.formatDuration(minutes.toInt())
        binding.tvTime.text = AppContext.getContext()
            .getString(R.string.challengeTime, duration)
        bindMode(info)
        bindLevels(info)
        placeAnchor(info)
    }

    private fun bindMode(info: NPReadChallengeInfo) {
        // Returns, leaving the layout's default mode styling, when no mode matches modeId. The
        // matching item's position picks the colours: 1 is orange, 2 is pink, and 0 or any later
        // position is blue.
        val item = info.modeList?.firstOrNull { it.mode == info.modeId } ?: return
        val index = info.modeList?.indexOf(item) ?: 0
        binding.tvChapterNum.text = item.chapterNum.toString()
        binding.tvReward.text = "+${item.reward}"
        when (index) {
            1 -> {
                binding.clMode.setBackgroundResource(R.drawable.bgModeOrange)
                binding.ivModeBadge.setBackgroundResource(R.drawable.bgModeBadgeOrange)
                binding.llModeTag.background = DrawableUtils.createRoundDrawable(Color.parseColor("#FFEAD6"), 14)
                binding.tvModeTag.setTextColor(Color.parseColor("#FE8933"))
            }

            2 -> {
                binding.clMode.setBackgroundResource(R.drawable.bgModePink)
                binding.ivModeBadge.setBackgroundResource(R.drawable.bgModeBadgePink)
                binding.llModeTag.background = DrawableUtils.createRoundDrawable(Color.parseColor("#FDD7DF"), 14)
                binding.tvModeTag.setTextColor(Color.parseColor("#FF0F6B"))
            }

            else -> {
                binding.clMode.setBackgroundResource(R.drawable.bgModeBlue)
                binding.ivModeBadge.setBackgroundResource(R.drawable.bgModeBadgeBlue)
                binding.llModeTag.background = DrawableUtils.createRoundDrawable(Color.parseColor("#E2EFFF"), 14)
                binding.tvModeTag.setTextColor(Color.parseColor("#3A91FF"))
            }
        }
    }

    /**
     * Views and bars are looked up by list position, so at most seven levels are expected; bar
     * index-1 is the connector into level view index.
     */
    private fun bindLevels(info: NPReadChallengeInfo) {
        val levels = info.levelList
            ?.takeIf { it.isNotEmpty() } ?: return
        // The current level is the last finished one, or 0 when none is finished.
        val currentLevel = levels.lastOrNull { it.isFinished == 1 }?.level ?: 0
        val views = listOf(
            binding.levelView1,
            binding.levelView2,
            binding.levelView3,
            binding.levelView4,
            binding.levelView5,
            binding.levelView6,
            binding.levelView7
        )
        val bars = listOf(
            binding.progress1,
            binding.progress2,
            binding.progress3,
            binding.progress4,
            binding.progress5,
            binding.progress6
        )
        levels.forEachIndexed { index, item ->
            val status = if (currentLevel == item.level) 0 else item.isFinished + 1
            views[index].bindLevel(status, item.level, item.chapterNum)
            when (status) {
                0 -> {
                    currentLevelView = views[index]
                    if (index > 0) {
                        progressBars.add(bars[index - 1])
                    }
                }

                2 -> {
                    completedViews.add(views[index])
                    if (index > 0) {
                        progressBars.add(bars[index - 1])
                    }
                }
            }
        }
    }

    /**
     * Moves the anchor next to the current level's view. For example, level 2 gives (-120.5dp,
     * 144dp), while level 4 and levels above 6 leave it at the origin.
     */
    private fun placeAnchor(info: NPReadChallengeInfo) {
        val levels = info.levelList?.takeIf { it.isNotEmpty() } ?: return
        val current = levels.lastOrNull { it.isFinished == 1 }
        val level = current?.level ?: 0
        val baseX = DimenUtils.dpToPxF(120.5f)
        val baseY = DimenUtils.dpToPx(132).toFloat()
        val gap = DimenUtils.dpToPx(12).toFloat()
        val placement = when (level) {
            0 -> Pair(baseX, baseY + gap)
            1 -> Pair(0f, baseY + gap)
            2 -> Pair(-baseX, baseY + gap)
            3 -> Pair(-baseX, 0f)
            5 -> Pair(baseX, gap + 0f)
            6 -> Pair(baseX, -baseY)
            else -> Pair(0f, 0f)
        }
        binding.cAnchor.translationX = placement.first
        binding.cAnchor.translationY = placement.second
        // The anchor counts from the previous level's finishedUser, or 0, up to the current one's,
        // or 100 when no level is finished.
        val previous = levels.firstOrNull { it.level == level - 1 }
        val start = previous?.finishedUser ?: 0
        val end = current?.finishedUser ?: 100
        binding.cAnchor.bind(start, end)
    }

    /**
     * Resets the views the chain animates: completed levels go transparent and the read button
     * shrinks to the pulse start size, except on the reward path, where it never pulses. Then it
     * picks how the chain starts.
     */
    private fun setState(newState: Int) {
        completedViews.forEach {
            it.alpha = 0f
        }
        if (newState != 2) {
            binding.tvRead.scaleX = 0.95f
            binding.tvRead.scaleY = 0.95f
        }
        binding.flError.visibility = View.GONE
        state = newState
        when (newState) {
            0 -> showMatch()
            // The 340 ms delay applies only to the plain entry path; the reward path starts the
            // chain at once.
            1 -> binding.clContainer.postDelayed({
                playCompletedAnimations()
            }, 340L)

            else -> playCompletedAnimations()
        }
    }

    /**
     * With no action it logs a page-show event; with one it logs a click event carrying that
     * action. Both carry mode, last finished level (or 0) and remaining minutes.
     */
    private fun reportAction(action: String? = null) {
        val info = AvatarRepository.getChallengeInfo() ?: return
        val level = info.levelList?.lastOrNull { it.isFinished == 1 }?.level ?: 0
        val time: Long = AvatarRepository.getRemainingTime(info)
        val data = mutableMapOf<String, Any>(
            "mode" to info.modeId,
            "level" to level,
            "time" to time,
        )
        val event = if (action == null) {
            "24hours_challenge_page_show"
        } else {
            data["action"] = action
            "24hours_challenge_page_click"
        }
        Analytics.logEvent(event, data)
    }

    private fun showRewardDialog() {
        // With no reward stored the defaults 0 and 100 send 0 and 0 to the dialog; closing it
        // finishes this screen.
        val currentChapterNum = reward?.first ?: 0
        val totalChapterNum = reward?.second ?: 100
        NPReadChallengeRewardDialog.show(
            supportFragmentManager,
            challengeMode,
            currentChapterNum,
            100 - totalChapterNum
        ) {
            finish()
        }
    }

    /**
     * Pulses the read button 0.95→1.05→0.95 on both axes every 2000 ms without end; the set is
     * kept so onPause can cancel it.
     */
    private fun startPulse() {
        val scaleX = ObjectAnimator.ofFloat(
            binding.tvRead,
            "scaleX",
            0.95f,
            1.05f,
            0.95f
        ).apply {
            repeatCount = ValueAnimator.INFINITE
        }
        val scaleY = ObjectAnimator.ofFloat(
            binding.tvRead,
            "scaleY",
            0.95f,
            1.05f,
            0.95f
        ).apply {
            repeatCount = ValueAnimator.INFINITE
        }
        pulseAnimator = AnimatorSet().apply {
            playTogether(scaleX, scaleY)
            duration = 2000L
            start()
        }
    }

    /**
     * Cancels any running countdown first so only one job updates tvTime. A new one starts only
     * for status 200, and it clears its own reference when done.
     */
    private fun requestReward() {
        requestJob?.cancel()
        requestJob = null
        val info = AvatarRepository.getChallengeInfo() ?: return
        if (info.status == 200) {
            val minutes: Long = AvatarRepository.getRemainingTime(info)
            requestJob = AvatarRepository.startCountdown(this, minutes.toInt(), {
                binding.tvTime.text =
                    AppContext.getContext().getString(R.string.challengeTime, it)
            }) {
                requestJob?.cancel()
                requestJob = null
            }
        }
    }

    /**
     * Makes the match view visible and animates it toward the anchor; the chain starts only from
     * its completion callback.
     */
    private fun showMatch() {
        binding.matchView.visibility = View.VISIBLE
        binding.matchView.show(binding.cAnchor) {
            playCompletedAnimations()
        }
    }

    /**
     * First link of the chain: with no completed views it goes straight to the bars, otherwise all
     * fade in together over 500 ms before moving on.
     */
    private fun playCompletedAnimations() {
        if (completedViews.isEmpty()) {
            playProgressAnimations()
            return
        }
        val animators = completedViews.map {
            ObjectAnimator.ofFloat(it, "alpha", 0f, 1f)
        }
        AnimatorSet().apply {
            playTogether(animators)
            duration = 500L
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) = Unit
                override fun onAnimationRepeat(animation: Animator) = Unit
                override fun onAnimationCancel(animation: Animator) = Unit
                override fun onAnimationEnd(animation: Animator) {
                    playProgressAnimations()
                }
            })
            start()
        }
    }

    /**
     * Fills each bar from 0 to 100 in 200 ms, one after another, so two bars take 400 ms; with
     * none it goes straight to the anchor.
     */
    private fun playProgressAnimations() {
        if (progressBars.isEmpty()) {
            playAnchorAnimation()
            return
        }
        val animators = progressBars.map {
            ObjectAnimator.ofInt(it, "progress", 0, 100).apply {
                duration = 200L
                interpolator = LinearInterpolator()
            }
        }
        AnimatorSet().apply {
            playSequentially(animators)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) = Unit
                override fun onAnimationRepeat(animation: Animator) = Unit
                override fun onAnimationCancel(animation: Animator) = Unit
                override fun onAnimationEnd(animation: Animator) {
                    playAnchorAnimation()
                }
            })
            start()
        }
    }

    /**
     * The anchor scales in over 500 ms while its countdown runs from 400 ms to 800 ms; the set
     * ends after both, so onRewardFlowEnd follows the countdown.
     */
    private fun playAnchorAnimation() {
        val scaleX = ObjectAnimator.ofFloat(binding.cAnchor, "scaleX", 0f, 1f).apply {
            duration = 500L
            interpolator = LinearInterpolator()
        }
        val scaleY = ObjectAnimator.ofFloat(binding.cAnchor, "scaleY", 0f, 1f).apply {
            duration = 500L
            interpolator = LinearInterpolator()
        }
        val countdown = binding.cAnchor.getCountdownAnimator().apply {
            startDelay = 400L
            duration = 400L
            interpolator = LinearInterpolator()
        }
        AnimatorSet().apply {
            playTogether(scaleX, scaleY, countdown)
            addListener(object : Animator.AnimatorListener {
                // The anchor is shown only when scaling starts, so it does not appear before its
                // scale animation begins.
                override fun onAnimationStart(animation: Animator) {
                    binding.cAnchor.visibility = View.VISIBLE
                }

                override fun onAnimationRepeat(animation: Animator) = Unit
                override fun onAnimationCancel(animation: Animator) = Unit
                override fun onAnimationEnd(animation: Animator) {
                    onRewardFlowEnd()
                }
            })
            start()
        }
    }

    private fun onRewardFlowEnd() {
        // On the reward path input stays blocked and the dialog takes over; otherwise input is
        // unblocked and the countdown and pulses start, or wait for onResume if paused.
        if (state == 2) {
            showRewardDialog()
            return
        }
        inputBlocked = false
        if (paused) {
            resumePending = true
            return
        }
        requestReward()
        currentLevelView?.startPulse()
        startPulse()
    }

    companion object {
        fun start(context: Context, readerMode: Boolean, source: String) {
            val intent = Intent(
                context,
                NPReadChallengeActivity::class.java
            ).apply {
                putExtra("KEY_READER", readerMode)
                putExtra("KEY_SOURCE", source)
                // Starting an activity from a context that is not an Activity needs
                // FLAG_ACTIVITY_NEW_TASK, so the flag is set only then.
                if (context !is Activity) {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            }
            startActivitySafely(context, intent)
        }

        @JvmStatic
        fun startActivitySafely(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }
}
