/*
 * Hosts the comment screen for one book chapter. It reads the book, chapter and source values from
 * the launching intent, hands the chapter id to a CommentPresenter, and builds two
 * NPCommentFragment tabs, "hottest" and "latest", over a view pager. Presenter callbacks drive the
 * UI: loaded reviews set the comment count text and may open the comment input once, feeling
 * responses fill the feeling view, and review lists are forwarded to every tab. An app-wide event
 * stream raises the shown count when a comment update arrives, and the app bar offset fades in a
 * collapsed title.
 */
package com.teltavik.fiction.read.story.book.comment.mvp.view.activities

import android.os.Bundle
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.fiction.read.story.book.comment.mvp.view.fragments.NPCommentFragment
import app.discover.adapter.BaseMvpActivity
import com.teltavik.fiction.read.story.book.common.base.mvp.SnackbarHelper
import app.discover.adapter.DensityUtils
import com.teltavik.fiction.read.story.book.common.base.utils.DisposableUtils
import app.discover.adapter.AppEventBus as EventBus
import app.discover.adapter.AppEvent
import com.teltavik.fiction.read.story.book.common.base.views.extensions.postDelayed
import com.teltavik.fiction.read.story.book.naccount.model.AccountManager
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterFeelingResponse
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReviews
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReviewsResponse
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPStatistics
import com.teltavik.fiction.read.story.book.nreader.utils.ReaderStatistics
import contract.CommentActionListener
import com.teltavik.fiction.read.story.book.databinding.NPCommentActivityBinding
import listeners.CommentCountListener
import listeners.CommentEventListener
import listeners.CommentItemListener
import app.discover.adapter.Logger
import presenters.CommentPresenter
import com.teltavik.fiction.read.story.book.R

class NPCommentActivity : BaseMvpActivity<NPCommentActivityBinding>(), CommentActionListener,
    AppBarLayout.OnOffsetChangedListener, CommentCountListener, CommentItemListener, CommentEventListener {
    /**
     * Bundle.getInt yields 0 when the key is absent, and the safe calls yield null when the intent
     * has no extras; the statistics reports below turn null into -1.
     */
    private var bookId: Int? = 0
    private var chapterIndex: Int? = 0
    private var chapterId: String? = null
    private var commentCount = 0
    private var autoShowCommentDialog = false
    private var commentSource: String? = null
    /**
     * Rebuilt in initArgsAndTabs; onChapterReviews forwards reviews to each entry, so only
     * fragments in this list receive them.
     */
    private var fragments = mutableListOf<NPCommentFragment>()
    /**
     * When true, the next COMMENT_UPDATE event is consumed without raising the count, and the flag
     * is cleared.
     */
    private var commentUpdatePending = false

    /**
     * Runs from initToolbar, so the chapter fields keep their defaults until then, and both
     * fragments are created with the values read here.
     */
    private fun initArgsAndTabs() {

        bookId = intent?.extras?.getInt("book_id")
        chapterId = intent?.extras?.getString("chapter_id")
        chapterIndex = intent?.extras?.getInt("chapter_index")
        commentSource = intent?.extras?.getString("comment_source")
        // The elvis keeps the flag false when there are no extras at all.
        autoShowCommentDialog = intent?.extras?.getBoolean("auto_show_comment_dlg", false) ?: false

        presenter?.setChapterId(chapterId)

        Logger.log("NPCommentTAG", "bookId:$bookId,chapterIndex:$chapterIndex")

        // The titles come from a resource array and are paired with the two fragments added below,
        // in the same order.
        val titles = resources.getStringArray(R.array.comment_tab_titles).toList()
        fragments = mutableListOf()
        fragments.add(
            NPCommentFragment.newInstance(
                bookId, chapterIndex, chapterId, "hottest", commentSource, this
            )
        )
        fragments.add(
            NPCommentFragment.newInstance(
                bookId, chapterIndex, chapterId, "latest", commentSource, this
            )
        )
        binding.tabView.setup(
            supportFragmentManager, binding.viewPager, titles, fragments, 0
        ) { _ ->

        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        binding.loadingView.show()
        binding.shCommentLayout.setArguments(
            bookId, chapterIndex, chapterId, 0, 0, "chapter_comment_detail_list", this
        )
    }

    override fun initListeners() {
        binding.appBarLayout.addOnOffsetChangedListener(this)
        // A comment posted elsewhere bumps the count shown here
        val d = EventBus.toObservable().ofType(AppEvent::class.java).subscribe { eventType ->
            if (eventType == AppEvent.COMMENT_UPDATE) {
                if (!commentUpdatePending) {
                    // Raises the local counter and redraws the text from it instead of asking the
                    // presenter for a fresh count.
                    commentCount++
                    updateCommentCountText()
                } else {
                    commentUpdatePending = false
                }
            }
        }
        DisposableUtils.bind(d, this)
    }

    override fun initToolbar() {
        val bar = ImmersionBar.with(this)
        bar.transparentStatusBar()
        bar.fitsSystemWindows(false)
        bar.statusBarDarkFont(true)
        bar.init()

        binding.toolbar.setTitleTextAppearance(this, R.style.toolbar_title_text)
        binding.toolbar.setTitleTextColor(resources.getColor(R.color.toolbar_title))

        setSupportActionBar(binding.toolbar)
        supportActionBar?.let {
            it.x(getResources().getString(R.string.chapter_comments_title))
            it.s(true)
            it.u(R.drawable.ic_back)
        }

        initArgsAndTabs()
    }

    private fun updateCommentCountText() {
        // A count of zero or less shows the "none" text; a count of 3, for example, is formatted
        // into comment_count_format.
        if (commentCount > 0) {
            binding.commentCountText.text = String.format(getString(R.string.comment_count_format), commentCount)
        } else {
            binding.commentCountText.text = getString(R.string.comment_count_none)
        }
    }

    // Shows the collapsed header only once the app bar is almost fully collapsed
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, i: Int) {

        val totalScrollRange = appBarLayout?.totalScrollRange ?: 0
        // Skips the division when the bar cannot scroll, which would otherwise divide by zero.
        if (totalScrollRange != 0) {
            // The offset is zero or negative while collapsing. With a range of 200, i = -190 gives
            // 0.95 and alpha 0.95, while i = -100 gives 0.5 and alpha 0.
            val abs = Math.abs(i * 1.0f) / totalScrollRange
            if (abs in 0.9f..1.0f) {
                binding.collapsedTitle.setAlpha(abs)
            } else {
                binding.collapsedTitle.setAlpha(0.0f)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.unregister(this)
    }

    override fun createBinding(): NPCommentActivityBinding {
        val inflate = NPCommentActivityBinding.inflate(layoutInflater)
        return inflate
    }

    override fun createPresenter(): CommentPresenter {
        return CommentPresenter()
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, not only the first, so returning to the screen reports another
        // show event.
        ReaderStatistics.instance().report(
            "show",
            "chapter_comment_detail_list",
            from = commentSource,
            bookId = bookId ?: -1,
            chapterIndex = chapterIndex ?: -1
        )
    }

    override fun onEmotionClicked(bean: NPStatistics?) {
        ReaderStatistics.instance().report(
            "click",
            emotion = bean?.getEmotionId(),
            bookId = bookId ?: -1,
            chapterIndex = chapterIndex ?: -1,
            eventName = "emotion"
        )
        // The loading view covers the screen while the emotion is submitted; onFeelingSubmitted
        // hides it again.
        binding.loadingView.setBackgroundColor(resources.getColor(R.color.loading_background))
        binding.loadingView.show()

        presenter?.submitEmotion(bookId, chapterId, bean?.getEmotionId())
    }

    override fun showSnackbar() {
        SnackbarHelper.show(
            binding.coordinatorLayout, getString(R.string.comment_snackbar_text),
            DensityUtils.dpToPx(this, 60f), false, false, "", null
        )
    }

    override fun onFeelingSubmitted(feelings: NPChapterFeelingResponse?) {
        binding.loadingView.hide()
        feelings?.let {
            // The second argument is true here and false in onFeelingLoaded, which is the only
            // difference between the two feeling callbacks.
            binding.feelingView.setFeeling(feelings, true, this)
        }
    }

    override fun onChapterReviews(comment: NPChapterReviews?, book_id: String?) {
        // The login check runs only when the user is logged out and statistics reporting is
        // disabled.
        if (!AccountManager.instance().isLogin()
            && !ReaderStatistics.instance().isEnabled()){
            binding.shCommentLayout.checkLogin(this)
        }

        // Every tab gets the same reviews, whichever sort order it was created with.
        fragments.forEach {
            it.showReviews(comment, book_id)
        }
    }

    override fun onFeelingLoaded(feelings: NPChapterFeelingResponse?) {
        feelings?.let {
            binding.feelingView.setFeeling(feelings, false, this)
        }
    }

    override fun onChapterReviewsLoaded(comment: NPChapterReviewsResponse?) {
        binding.loadingView.hide()
        comment?.let {
            // A null count from the response becomes 0, which shows the "none" text.
            commentCount = it.getCommentCount() ?: 0
            updateCommentCountText()
        } ?: run {
            // A null response shows the "none" text but leaves commentCount unchanged, so later
            // update events count up from its previous value.
            binding.commentCountText.text = getString(R.string.comment_count_none)
        }

        if (autoShowCommentDialog) {
            // Cleared before posting, so the input opens at most once even if reviews load again;
            // it waits 500 ms before opening.
            autoShowCommentDialog = false
            binding.shCommentLayout.postDelayed(500L) {
                binding.shCommentLayout.showCommentInput(this)
            }
        }
    }

    override fun onRetry() {
        // Retrying repeats the setChapterId call from initArgsAndTabs with the stored id.
        presenter?.setChapterId(chapterId)
    }
}
