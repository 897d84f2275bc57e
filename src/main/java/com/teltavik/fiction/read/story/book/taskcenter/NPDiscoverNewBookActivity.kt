/*
 * Runs a timed browse task: it shows one book and its chapters, scrolls the list automatically
 * while a countdown runs, then claims a reward and shows an end page offering to read the book or
 * add it to the library. The presenter delivers the book through onBookLoaded and the chapters
 * through onChaptersLoaded, and only loaded chapters open the gates for the countdown and
 * auto-scroll. The flags mode, chaptersLoaded, isExitShown and isClaimed are shared by
 * startCountDown and canAutoScroll to decide whether either may run. onResume and onPause restart
 * and halt both only in browse mode, and the close button leads either to the retention dialog or,
 * once rewarded, to the end page.
 */
package com.teltavik.fiction.read.story.book.taskcenter

import app.discover.adapter.ScreenEventTracker as Analytics
import app.discover.adapter.AppContextHolder as AppContext
import com.teltavik.fiction.read.story.book.databinding.ActivityBinding2
import app.discover.adapter.ImageLoader
import app.discover.adapter.LoadingHelper
import app.discover.adapter.LoadingHost
import com.teltavik.fiction.read.story.book.R

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gyf.immersionbar.ImmersionBar
import com.teltavik.fiction.read.story.book.common.base.mvp.BaseMvpActivity
import com.teltavik.fiction.read.story.book.common.base.mvp.SnackbarHelper
import com.teltavik.fiction.read.story.book.common.base.utils.ClickUtils
import com.teltavik.fiction.read.story.book.error.ErrorFragment
import app.discover.adapter.FragmentUtils
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NTaskChapter
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo
import com.teltavik.fiction.read.story.book.nbooks.online.model.AudioBookReporter
import com.teltavik.fiction.read.story.book.reader.view.NPReaderActivity
import app.discover.adapter.LibraryAdder
import com.teltavik.fiction.read.story.book.taskcenter.adapter.AdapterItem
import com.teltavik.fiction.read.story.book.taskcenter.adapter.DiscoverAdapter
import com.teltavik.fiction.read.story.book.taskcenter.dialog.NPDiscoverBookRetentionDialog
import com.teltavik.fiction.read.story.book.taskcenter.model.TaskRepository
import com.teltavik.fiction.read.story.book.taskcenter.presenter.DiscoverPresenter
import com.teltavik.fiction.read.story.book.taskcenter.presenter.DiscoverView

class NPDiscoverNewBookActivity :
    BaseMvpActivity<DiscoverPresenter, ActivityBinding2>(), DiscoverView, View.OnClickListener, LoadingHost{

    private var taskName = ""
    /**
     * Task length in seconds; it stays 60 when the launching intent carries no count-time extra.
     */
    private var taskCountTime = 60
    private var taskReward = 0
    private var claimedCount = 0
    private var book: RBookInfo? = null
    private var isInLibrary = false
    private var countDownTimer: CountDownTimer? = null
    /**
     * Seconds counted so far; it survives pauses so a restarted timer continues from it rather
     * than from zero.
     */
    private var elapsedSeconds = 0
    private var remainingSeconds = 0
    private var isClaimed = false      // 任务领取标志
    private var isRewarded = false
    private var chaptersLoaded = false // 章节是否加载
    private var isExitShown = false    // 离开弹窗是否显示
    private var isReadingStarted = false
    private var mode = 0
    /**
     * Main-thread handler whose only job is to run scrollCheck when a MSG_SCROLL_CHECK message
     * comes due; other messages are ignored.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == MSG_SCROLL_CHECK) {
                scrollCheck()
            }
        }
    }
    private val adapterLazy = lazy { DiscoverAdapter() }
    private val bookAdapter by adapterLazy
    private val layoutManagerLazy = lazy { LinearLayoutManager(this) }
    private val layoutManager by layoutManagerLazy

    private var startTime = 0L
    private var pulseAnimator: AnimatorSet? = null

    override fun createViewBinding() = ActivityBinding2.inflate(layoutInflater)

    override fun createPresenter() = DiscoverPresenter()

    override fun initView() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .fitsSystemWindows(false)
            .statusBarDarkFont(true)
            .init()

        taskName = intent.getStringExtra(EXTRA_TASK_NAME) ?: ""
        taskReward = intent.getIntExtra(EXTRA_TASK_REWARD, 0)
        taskCountTime = intent.getIntExtra(EXTRA_TASK_COUNT_TIME, taskCountTime)
        claimedCount = intent.getIntExtra(EXTRA_TASK_CLAIMED_COUNT, claimedCount)

        // Seeds remainingSeconds from the intent so the countdown text is correct before any
        // chapter arrives.
        computeRemaining()
        updateCountText()
        setMode(MODE_BROWSE)
        binding.rvChapters.itemAnimator = null
        binding.rvChapters.layoutManager = layoutManager
        binding.rvChapters.adapter = bookAdapter
        // When the list settles, a check is queued after one second without replacing one that is
        // already pending; when the user starts dragging, auto-scroll stops and the screen may
        // sleep again.
        binding.rvChapters.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        scheduleScroll(1000L, true)
                    }

                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        stopScrolling()
                    }
                }
            }
        })
    }

    override fun initData(savedInstanceState: Bundle?) {
        mPresenter?.doSuccess()
    }

    override fun initListener() {
        binding.ivBrowseClose.setOnClickListener(this)
        binding.ivEndClose.setOnClickListener(this)
        binding.btnContinue.setOnClickListener(this)
        binding.btnAddLibrary.setOnClickListener(this)

        // The read button inside the list is ignored within a second of the previous tap and once
        // reading has begun, so the reader cannot be launched twice.
        bookAdapter.setOnReadClick {
            if (ClickUtils.isFastClick(1000L, it) || isReadingStarted) {
                return@setOnReadClick
            }
            trackBrowseAction("continue")
            startReading(0)
        }
    }

    private fun computeRemaining() {
        // Never negative: with a task of 60 and 75 elapsed seconds, the result is 0.
        remainingSeconds = (taskCountTime - elapsedSeconds).coerceAtLeast(0)
    }

    /**
     * Entering the end mode halts auto-scroll before showing the end page and binding the book, so
     * the list stops moving under the overlay.
     */
    private fun setMode(newMode: Int) {
        mode = newMode
        when (newMode) {
            MODE_BROWSE -> binding.layoutEndPage.isVisible = false
            MODE_END -> {
                stopScrolling()
                binding.layoutEndPage.isVisible = true
                bindBook()
            }
        }
    }

    private fun loadEndPage() {
        // isClaimed is set before the request returns, so a second timer finish or call cannot
        // claim the same reward twice.
        if (isClaimed) return
        isClaimed = true

        TaskRepository.get().claimReward(taskName, bookId = book?.bookId ?: 0) {
            if (it != null) {
                with(binding) {
                    tvCountdown.text = AppContext.get().getString(R.string.str_discover_browse_token, it.rewardCount)
                    tvEndReward.text = AppContext.get().getString(R.string.str_discover_browse_token, it.rewardCount)
                }
                isRewarded = true
            } else {
                SnackbarHelper.show(this, AppContext.get().getString(R.string.str_discover_browse_claim_failed))
                finishActivity()
            }
        }

    }
    private fun bindBook() {
        // Requires onBookLoaded to have stored a book; the non-null assertion throws otherwise.
        val book = book!!
        ImageLoader.with(this).load(book.cover).placeholder(R.drawable.qtts_default).into(binding.ivCover)
        binding.tvBookName.text = book.bookName
        binding.tvBookIntro.text = book.intro

        when (book.unlockType) {
            1 -> binding.ivUnlockType.setImageResource(R.drawable.c_discover_ad_ind)
            else -> binding.ivUnlockType.setImageResource(R.drawable.c_discover_free_ind)
        }
        // The score string is parsed for the star widget; a null score or one that will not parse
        // keeps 4.8, while tvScore still shows the raw string.
        var rating = 4.8f
        try {
            rating = book.score?.toFloat() ?: 4.8f
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.starRating.setStarMark(rating)
        binding.tvScore.text = book.score

        // Each of the first two tags fills its own label, and a label is hidden when its tag is
        // missing, so a book with one tag shows only tvTag1.
        val tags = book.tags
        var tagAdded = false
        tags?.getOrNull(0)?.let {
            binding.tvTag1.text = it
            binding.tvTag1.isVisible = true
            tagAdded = true
        }
        if (!tagAdded) {
            binding.tvTag1.isVisible = false
        }

        tagAdded = false
        tags?.getOrNull(1)?.let {
            binding.tvTag2.text = it
            binding.tvTag2.isVisible = true
            tagAdded = true
        }
        if (!tagAdded) {
            binding.tvTag2.isVisible = false
        }

        // The button is only hidden here, never shown again, so its layout default decides
        // visibility for books not yet in the library.
        if (isInLibrary) binding.btnAddLibrary.isVisible = false

        // repeatCount -1 loops forever, so each axis keeps pulsing from 0.95 through 1.05 and back
        // until the set is cancelled.
        val scaleX = ObjectAnimator.ofFloat(binding.btnContinue, "scaleX", 0.95f, 1.05f, 0.95f).apply { repeatCount = -1 }
        val scaleY = ObjectAnimator.ofFloat(binding.btnContinue, "scaleY", 0.95f, 1.05f, 0.95f).apply { repeatCount = -1 }
        // Any earlier pulse set is cancelled first so that binding again does not stack two
        // animations on the same button.
        pulseAnimator?.cancel()
        pulseAnimator = AnimatorSet().apply {
            playTogether(scaleX, scaleY)
            duration = 1500
        }
        pulseAnimator?.start()
        // is_add is read after the visibility change above, so it reports whether the add button
        // is actually shown.
        Analytics.track("discover_end_page_show", mutableMapOf(
            "num" to claimedCount,
            "bookid" to (book.bookId ?: 0),
            "is_add" to if (binding.btnAddLibrary.isVisible) 1 else 0))
    }

    override fun onClick(v: View?) {
        // Every tap is debounced per view for one second and dropped entirely after reading has
        // started.
        if (ClickUtils.isFastClick(1000L, v) || isReadingStarted) return
        when (v?.id) {
            R.id.iv_browse_close -> {
                trackBrowseAction("close")
                // Before the reward arrives, closing asks the retention dialog instead of leaving
                // at once.
                if (isRewarded) {
                    setMode(MODE_END)
                } else showExitDialog()
            }

            R.id.iv_end_close -> {
                trackEndPageClick("close")
                finishActivity()
            }

            R.id.btn_continue -> {
                trackEndPageClick("continue")
                startReading(1)
            }

            R.id.btn_add_library -> {
                trackEndPageClick("add")
                addToLibrary()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding?.btnContinue?.clearAnimation()
        // The looping pulse set is cancelled and released so it does not keep driving the button
        // after the screen is gone.
        pulseAnimator?.cancel()
        pulseAnimator = null
    }

    /**
     * With replace set, a pending check is kept and nothing new is queued; otherwise any pending
     * check is dropped and a new one is posted only when canAutoScroll allows it.
     */
    private fun scheduleScroll(delayMillis: Long = 1000L, replace: Boolean = false) {
        if (replace && handler.hasMessages(MSG_SCROLL_CHECK)) return
        handler.removeMessages(MSG_SCROLL_CHECK)
        if (canAutoScroll()) {
            handler.sendEmptyMessageDelayed(MSG_SCROLL_CHECK, delayMillis)
        }
    }

    override fun onResume() {
        super.onResume()
        // Both the countdown and auto-scroll resume only while browsing; startCountDown applies
        // its own further gates.
        if (mode == MODE_BROWSE) {
            startCountDown()
            scheduleScroll()
        }
    }

    override fun onPause() {
        super.onPause()
        if (mode == MODE_BROWSE) {
            stopCountDown()
            stopScrolling()
        }
    }

    /**
     * Back presses are swallowed, so the screen can only be left through its close buttons or by
     * starting to read.
     */
    override fun onBackPressed() {}

    /**
     * True only when the last item is fully visible and the list is idle; an empty layout with no
     * children counts as not at the end.
     */
    private fun isAtEnd(): Boolean {
        if (layoutManager.childCount > 0) {
            val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
            val itemCount = layoutManager.itemCount
            return lastVisibleItemPosition == itemCount - 1 && binding.rvChapters.scrollState == RecyclerView.SCROLL_STATE_IDLE
        }
        return false
    }

    private fun canAutoScroll(): Boolean {
        if (mode != MODE_BROWSE) return false
        if (!chaptersLoaded) return false
        if (isExitShown) return false
        if (!isAttachedView()) return false
        return true
    }

    /**
     * A user drag always wins: the check does nothing and the idle listener queues a new one
     * later.
     */
    private fun scrollCheck() {
        if (binding.rvChapters.scrollState == RecyclerView.SCROLL_STATE_DRAGGING) return
        // Any fling still running is stopped so the scroll below starts from rest.
        binding.rvChapters.stopScroll()

        if (canAutoScroll() && !isAtEnd()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            // Each step moves the list 1000 pixels over ten seconds at a constant rate, and the
            // next check is queued for the moment that step ends; the screen is kept on only while
            // these steps continue.
            binding.rvChapters.smoothScrollBy(0, 1000, LinearInterpolator(), 10000)
            scheduleScroll(10000L)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    override fun onBookLoaded(info: RBookInfo) {
        book = info
        // Only an inLibrary value of 1 counts as already added.
        isInLibrary = info.inLibrary == 1
        // The list is reset to the book item alone, so chapters that arrive later are appended
        // after it.
        bookAdapter.setList(ArrayList())
        val data = AdapterItem(book!!, 1)
        bookAdapter.addItem(data)
        startTime = SystemClock.elapsedRealtime()
        Analytics.track("discover_browse_page_show", mutableMapOf("num" to claimedCount, "bookid" to (info.bookId ?: 0), "task" to taskCountTime))
        AudioBookReporter.get().report(
            info.traceId, info.bookId?.toString(), "discover_new_book",
            "show", source = "discover_new_book"
        )

    }

    override fun showError() {
        // Clearing this flag closes the gates in canAutoScroll and startCountDown until chapters
        // load again.
        chaptersLoaded = false
        binding.flError.isVisible = true
        FragmentUtils.replace(supportFragmentManager, R.id.fl_error, ErrorFragment.newInstance(this))
    }

    /**
     * Hides the error panel and asks the presenter to load everything once more.
     */
    override fun onRetry() {
        binding.flError.isVisible = false
        mPresenter?.doSuccess()
    }

    override fun dismissLoading() {
        LoadingHelper.dismiss(this)
    }

    override fun onChaptersLoaded(chapters: List<NTaskChapter>) {
        // An empty chapter list is ignored, so neither the countdown nor auto-scroll can start.
        if (chapters.isEmpty()) return
        chaptersLoaded = true
        val dataList = ArrayList<AdapterItem>()
        chapters.forEach {
            dataList.add(AdapterItem(it, 2))
        }
        // If the reward was already claimed, the same trailing item that onFinish appends is added
        // here instead of starting a new countdown.
        if (isClaimed) {
            dataList.add(AdapterItem(Any(), 3))
            bookAdapter.addItems(dataList)
        } else {
            bookAdapter.addItems(dataList)
            startCountDown()
        }
        scheduleScroll()
    }

    private fun updateCountText() {
        // Once claimed, the countdown text always reads 0.
        val time = if (isClaimed) 0 else remainingSeconds
        binding.tvCountdown.text = AppContext.get().getString(R.string.str_discover_browse_countdown, time)
    }

    private fun showExitDialog() {
        stopCountDown()
        stopScrolling()
        // This flag blocks startCountDown and canAutoScroll while the dialog is open.
        isExitShown = true

        val params = mutableMapOf<String, Any>(
            "num" to claimedCount,
            "bookid" to (book?.bookId ?: 0),
            "task" to taskCountTime,
            "time" to elapsedSeconds
        )

        // The dialog gets the seconds left; its callback gets true for quit, which closes the
        // screen, and false for stay, which restarts the countdown and scrolling.
        NPDiscoverBookRetentionDialog.show(supportFragmentManager, remainingSeconds) {
            isExitShown = false
            if (it) {
                params["action"] = "quit"
                finishActivity()
            } else {
                params["action"] = "continue"
                startCountDown()
                scheduleScroll()
            }
            // The same params map is used for the show and click events, with the click also
            // carrying the chosen action.
            Analytics.track("discover_exit_pop_click", params)
        }
        Analytics.track("discover_exit_pop_show", params)
    }

    private fun startCountDown() {
        if (mode != MODE_BROWSE) return
        if (isClaimed) return
        if (!chaptersLoaded) return
        if (isExitShown) return
        if (!isAttachedView()) return

        // Any running timer is cancelled first so only one timer ever counts.
        stopCountDown()

        computeRemaining()

        // The extra second allows for the immediate first tick: with 60 seconds left the timer
        // spans 61000 ms, elapsedSeconds drops from 0 to -1, and the first tick returns it to 0
        // with 60 still left.
        val millisInFuture = (remainingSeconds + 1) * 1000L
        // CountDownTimer 启动时立即回调 onTick，预先减一
        elapsedSeconds--
        countDownTimer = object : CountDownTimer(millisInFuture, 1000) {
            // elapsedSeconds is pinned to the full task length here, because onTick may not fire
            // on the final second.
            override fun onFinish() {
                if (isClaimed) return
                elapsedSeconds = taskCountTime
                updateCountText()
                loadEndPage()
                // The trailing item is appended, and a zero delay without replace cancels any
                // pending check so scrolling toward it starts at once.
                bookAdapter.addItem(AdapterItem(Any(), 3))
                scheduleScroll(0L)
            }

            override fun onTick(millisUntilFinished: Long) {
                elapsedSeconds++
                computeRemaining()
                updateCountText()
            }
        }.start()
    }

    private fun stopCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    private fun stopScrolling() {
        handler.removeMessages(MSG_SCROLL_CHECK)
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // A list the user is dragging is left alone; only auto-scroll is stopped.
        if (binding.rvChapters.scrollState != RecyclerView.SCROLL_STATE_DRAGGING) {
            binding.rvChapters.stopScroll()
        }
    }

    /**
     * src is 0 from the in-list read button and 1 from the end page's continue button.
     */
    private fun startReading(src: Int) {
        isReadingStarted = true
        val book = book ?: return
        AudioBookReporter.get().report(
            book.traceId, book.bookId?.toString(), "discover_new_book",
            "click", source = "discover_new_book"
        )
        NPReaderActivity.startReader(
            this, book = book, sourceType = "discover_new_book",
            sourceId = 3, isGuide = false,
            guideTitle = book.traceId ?: "", buttonName = "discover_new_book")
        finishActivity()
    }


    private fun addToLibrary() {
        val book = book ?: return
        showProgress("")
        AudioBookReporter.get().report(
            book.traceId, book.bookId?.toString(), "discover_new_book",
            "add_to_library", source = "discover_new_book"
        )
        // The callback result decides the outcome: on success the end-page button, if shown, is
        // disabled, relabelled and dimmed to 40 percent; on failure a generic error snackbar
        // appears.
        LibraryAdder().addToLibrary(this, arrayListOf(book.bookId ?: 0), book) {
            hideProgress()
            if (it) {
                isInLibrary = true
                if (mode == MODE_END) {
                    if (binding.btnAddLibrary.isVisible) {
                        binding.btnAddLibrary.isClickable = false
                        binding.btnAddLibrary.setText(R.string.str_discover_browse_added_to_library)
                        binding.btnAddLibrary.setAlpha(0.4f)
                    }
                }
            } else {
                SnackbarHelper.show(this, getString(R.string.str_error_common_hint))
            }
        }
    }

    private fun finishActivity() {
        finish()
    }

    private fun trackBrowseAction(action: String) {
        val params = buildUsageMap(true)
        params["action"] = action
        Analytics.track("discover_browse_page_click", params)
    }

    private fun trackEndPageClick(action: String) {
        Analytics.track("discover_end_page_click", mutableMapOf(
            "num" to claimedCount,
            "bookid" to (book?.bookId ?: 0),
            "is_add" to if (binding.btnAddLibrary.isVisible) 1 else 0,
            "action" to action)
        )
    }

    /**
     * Common analytics fields; status is 1 once the reward has been granted, and time, the elapsed
     * seconds, is added only when needDuration is set.
     */
    private fun buildUsageMap(needDuration: Boolean): MutableMap<String, Any> {
        val params = mutableMapOf<String, Any>(
            "num" to claimedCount,
            "bookid" to (book?.bookId ?: 0),
            "task" to taskCountTime,
            "status" to if (isRewarded) 1 else 0)
        if (needDuration) {
            params["time"] = elapsedSeconds
        }
        return params
    }

    companion object {
        private const val MSG_SCROLL_CHECK = 10084
        private const val MODE_BROWSE = 2
        private const val MODE_END = 3
        private const val EXTRA_TASK_NAME = "task_name"
        private const val EXTRA_TASK_REWARD = "task_reward"
        private const val EXTRA_TASK_COUNT_TIME = "task_count_time"
        private const val EXTRA_TASK_CLAIMED_COUNT = "task_claimed_count"

        /**
         * Falls back to the application context when none is given; FLAG_ACTIVITY_NEW_TASK is set
         * so a non-activity context is able to start the screen.
         */
        fun start(
            context: Context?,
            taskName: String,
            taskReward: Int,
            taskCountTime: Int,
            claimedCount: Int,
        ) {
            val ctx = context ?: AppContext.get()
            val intent = Intent(ctx, NPDiscoverNewBookActivity::class.java).apply {
                putExtra(EXTRA_TASK_NAME, taskName)
                putExtra(EXTRA_TASK_REWARD, taskReward)
                putExtra(EXTRA_TASK_COUNT_TIME, taskCountTime)
                putExtra(EXTRA_TASK_CLAIMED_COUNT, claimedCount)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            ctx.startActivity(intent)
        }
    }
}
