/*
 * Shows one chapter comment with its replies loaded page by page, and lets the user reply to, like
 * and report them. initData reads the ids from the launching intent, binds the bottom comment bar
 * and asks the presenter for the first page. The presenter answers through onRepliesLoaded and
 * onMoreRepliesLoaded, and both rebuild the adapter list of NPChapterReviews items. When every
 * reply is on screen, an extra item with modelType "footer_comment" closes the list, and each
 * rebuild checks the last item first so that this footer is not added twice. replyCount is shared
 * by the first load, the COMMENT_UPDATE bus event and updateReplyCountText.
 */
package com.teltavik.fiction.read.story.book.comment.mvp.view.activities

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import binder.CategoryPresenter
import binder.CommentHelper
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.fiction.read.story.book.comment.mvp.view.fragments.NPCommentDialogFragment
import app.discover.adapter.BookListAdapter
import app.discover.adapter.BaseMvpActivity
import com.teltavik.fiction.read.story.book.common.base.mvp.SnackbarHelper
import app.discover.adapter.DensityUtils
import app.discover.adapter.AppEventBus as EventBus
import app.discover.adapter.AppEvent
import com.teltavik.fiction.read.story.book.common.base.utils.disposedBy
import com.teltavik.fiction.read.story.book.common.base.views.extensions.runDelayed
import com.teltavik.fiction.read.story.book.naccount.model.AccountManager
import com.teltavik.fiction.read.story.book.naccount.service.aop.LoginInterceptor
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReplyReviewsResponse
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReviews
import com.teltavik.fiction.read.story.book.nreader.utils.ReaderStatistics
import com.teltavik.fiction.read.story.book.nrecord.record.NTTrackParasMap
import com.teltavik.fiction.read.story.book.nrecord.record.TrackParamsBuilder
import com.dorvitec.business.utils.NetworkUtils
import contract.BookGridAdapter
import com.teltavik.fiction.read.story.book.databinding.NPCommentReplyBinding
import listener.CommentEventListener
import listener.CommentView
import app.discover.adapter.AppLogger
import presenter.CommentReplyPresenter
import report.ShareHelper
import com.teltavik.fiction.read.story.book.R
import app.discover.adapter.PageTracker

/**
 * Serves as the presenter's view and as the listener for the row binders, the comment dialog and
 * the app bar offset.
 */
class NPCommentReplyActivity : BaseMvpActivity<NPCommentReplyBinding, CommentReplyPresenter>(), BookGridAdapter, AppBarLayout.OnOffsetChangedListener, CommentEventListener, CommentView {

    /**
     * Built on first use; initRecyclerView registers its binders before the RecyclerView gets it.
     */
    private val adapter: BookListAdapter by lazy {
        BookListAdapter()
    }

    override fun createBinding(): NPCommentReplyBinding =
        NPCommentReplyBinding.inflate(layoutInflater)

    override fun createPresenter(): CommentReplyPresenter {
        return CommentReplyPresenter()
    }

    /**
     * Bundle.getInt returns 0 for a missing key, so an absent id reaches the presenter as 0 rather
     * than null.
     */
    private var bookId: Int? = 0
    private var chapterIndex: Int? = 0
    private var chapterId: String? = null
    private var replyReviewId: Int? = 0
    private var relateReviewId: Int? = 0
    /**
     * Starts from the server's totalCount and grows by one for each COMMENT_UPDATE event.
     */
    private var replyCount: Int = 0
    /**
     * When true, the comment dialog opens by itself after a first load that returns replies.
     */
    private var autoShowComment = false

    override fun initData(bundle: Bundle?) {
        // Without extras every field keeps its default and the first page is requested for reply
        // id 0.
        intent?.extras?.let {
            replyReviewId = it.getInt("reply_review_id")
            relateReviewId = it.getInt("relate_review_id")
            bookId = it.getInt("book_id")
            chapterId = it.getString("chapter_id")
            chapterIndex = it.getInt("chapter_index")
            autoShowComment = it.getBoolean("auto_show_comment_dlg", false)
        }
        Logger.debug("NPCommentTAG", "bookId:$bookId,chapterId:$chapterId,replyViewId:$replyReviewId,relateReviewId:$relateReviewId")
        // Passes "more_reply" as the refer tag, the same one showReplyDialog uses, and the
        // activity itself as listener.
        binding.shCommentLayout.bindData(bookId, chapterIndex, chapterId, relateReviewId, replyReviewId, "more_reply", this)
        // onRepliesLoaded hides this again on both the empty and the content branch.
        binding.loadingView.show()
        mPresenter?.loadReplies(replyReviewId)
    }

    private var commentHelper: CommentHelper? = null

    override fun initListeners() {
        binding.appBarLayout.addOnOffsetChangedListener(this)
        binding.refreshLayout.M(false)
        // Each further page arrives in onMoreRepliesLoaded, which appends to the current list.
        binding.refreshLayout.O {
            mPresenter?.loadMoreReplies(replyReviewId)
        }
        // Retry repeats the first-page load, so a successful answer replaces the whole list.
        binding.networkErrorView.setOnRetryListener {
            binding.loadingView.show()
            mPresenter?.loadReplies(replyReviewId)
        }
        EventBus.toObservable()
            .ofType(AppEvent::class.java)
            .subscribe {
                when(it) {
                    AppEvent.COMMENT_UPDATE -> {
                        // Counts the new reply locally instead of reloading, e.g. 12 becomes 13
                        // and the header shows the formatted count.
                        replyCount += 1
                        updateReplyCountText()
                    }
                    else -> {}
                }
            }
            .disposedBy(this)
    }

    private fun initRecyclerView() {
        // Must be assigned before register below dereferences it with !!; initViews calls
        // initRecyclerView, so rows are bound only after this.
        commentHelper = CommentHelper(this, false, this)
        // Footer items get their own binder, everything else is shown as a comment
        adapter.register(NPChapterReviews::class.java).to(commentHelper!!, CategoryPresenter()).withLinker { _, item ->
            when (item.modelType) {
                "normal_comment" -> CommentHelper::class
                "footer_comment" -> CategoryPresenter::class
                else -> CommentHelper::class
            }
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
    }

    override fun initViews() {
        // Starts page tracking; trackPageView later reports this same page name with the load
        // result.
        PageTracker.startPage(this, "np_comments_detail")
        // Makes the status bar transparent with dark icons while the layout still fits the system
        // windows.
        with(ImmersionBar.with(this)) {
            transparentStatusBar()
            fitsSystemWindows(true)
            statusBarDarkFont(true)
            init()
        }
        binding.toolbar?.setTitleTextAppearance(this, R.style.toolbarTitleText)
        binding.toolbar?.setTitleTextColor(resources.getColor(R.color.toolbarTitle))
        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            title = resources.getString(R.string.commentDetailTitle)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.backIcon)
        }
        // Runs last so the toolbar is set up before the list.
        initRecyclerView()
    }

    override fun onRepliesLoaded(response: NPChapterReplyReviewsResponse?) {
        binding.loadingView.hide()
        // A non-null response whose replyList is null fails this test, takes the content branch
        // and shows an empty list.
        if (response == null || response.replyList?.isEmpty() == true) {
            // With no replies, being offline shows the retry view and being online shows the empty
            // view.
            if (!NetworkUtils.isNetworkConnected(this)) {
                binding.networkErrorView.visibility = View.VISIBLE
            } else {
                binding.emptyView.visibility = View.VISIBLE
            }
            binding.refreshLayout.d(false)
            trackPageView(TrackParamsBuilder.putResult(NTTrackParasMap(), false))
        } else {
            binding.refreshLayout.d(true)
            binding.emptyView.visibility = View.GONE
            binding.networkErrorView.visibility = View.GONE
            binding.topCommentView.setComment(response?.comment, this)
            // A missing totalCount sets the count to 0, which makes the header show the plain
            // title.
            response?.totalCount.let {
                replyCount = it ?: 0
                updateReplyCountText()
            }
            val list = response?.replyList ?: arrayListOf()
            val dItems = ArrayList<Any>()
            // Only the final reply gets isLast; with 3 replies only index 2 is true.
            list.forEachIndexed { i, obj ->
                val review = obj as NPChapterReviews
                review.isLast = i == list.size - 1
                dItems.add(review)
            }

            // All replies are on screen, so close the list with a footer
            if (response?.totalCount == response?.replyList?.size) {
                dItems.add(NPChapterReviews(modelType = "footer_comment"))
            }

            adapter.updateItems(dItems)
            adapter.notifyDataSetChanged()

            // The flag is never cleared, so each successful first load, including one after a
            // retry, opens the dialog again after 500 ms.
            if (autoShowComment) {
                binding.shCommentLayout.runDelayed(500L) {
                    binding.shCommentLayout.showCommentDialog(this)
                }
            }

            trackPageView(TrackParamsBuilder.putResult(NTTrackParasMap(), true))
        }
    }

    private fun trackPageView(map: NTTrackParasMap?) {
        PageTracker.reportPage(this, "np_comments_detail", map)
    }

    /**
     * Handles three cases: a null list is treated as a failed page, an empty list as no more data,
     * and anything else is appended.
     */
    override fun onMoreRepliesLoaded(response: NPChapterReplyReviewsResponse?) {
        val list = response?.replyList
        // A mutable copy, so the current items can be changed before updateItems replaces them.
        val dItems = adapter.currentItems().toMutableList()
        val finaList = ArrayList<Any>()
        if (list == null) {
            binding.refreshLayout.Q(250)
            binding.loadFooter.setStatus(500)
            binding.refreshLayout.x(false)
        } else if (list.isEmpty()) {
            binding.refreshLayout.N(true)
            binding.loadFooter?.visibility = View.GONE
            val lastItem = dItems.lastOrNull()
            // Adds the footer only if every reply is already shown and the list does not already
            // end with one.
            if (response?.totalCount == adapter.currentItems().size
                && lastItem is NPChapterReviews
                && lastItem.modelType != "footer_comment"
                ) {
                dItems.add(NPChapterReviews(modelType = "footer_comment"))
                adapter.updateItems(dItems)
                adapter.notifyDataSetChanged()
            }
        } else {
            binding.refreshLayout.Q(5)
            binding.loadFooter.setStatus(0)

            // Drops any old footer so that, after the new page is added, a footer can only sit at
            // the end.
            dItems.removeAll { it is NPChapterReviews && it.modelType == "footer_comment" }
            dItems.addAll(list)
            // isLast is reset for the whole list, so the previous page's last reply loses it; with
            // 10 old and 5 new replies only index 14 is true.
            dItems.forEachIndexed { i, obj ->
                if (obj is NPChapterReviews) {
                    obj.isLast = i == dItems.size - 1
                    finaList.add(obj)
                }
            }
            val lastItem = dItems.lastOrNull()
            // Counts only review rows, e.g. total 15 with 15 rows gets the footer.
            if (response?.totalCount == finaList.size
                && lastItem is NPChapterReviews
                && lastItem.modelType != "footer_comment") {
                finaList.add(NPChapterReviews(modelType = "footer_comment"))
            }
            adapter.updateItems(finaList)
            adapter.notifyDataSetChanged()
            binding.refreshLayout.v(0)
        }
    }

    private fun showReportDialog(view: View, reviewId: Int?) {
        // The popup callback has three outcomes: cancel only logs, submit logs the reasons and
        // sends the report, and anything else shows a "not submitted" snackbar.
        ShareHelper.showReportPopup(this, view, R.array.reportReasons) { list: List<String>, dataReportTag: String, reportContent: String, isSubmit: Boolean, cancel: Boolean ->
            if (cancel) {
                // A missing book id or chapter index is logged as -1, as in the other click
                // events.
                ReaderStatistics.getInstance().logEvent("click", tag = "report_cancel",
                    book_id = bookId?.toInt() ?: -1, chapter_number = chapterIndex?.toInt() ?: -1)
            } else if (isSubmit) {
                ReaderStatistics.getInstance().logEvent("click", tag = "report_submit",
                    report_reason = list.toString(),
                    book_id = bookId?.toInt() ?: -1, chapter_number = chapterIndex?.toInt() ?: -1)
                mPresenter?.reportReview(bookId, chapterId, reviewId, list, reportContent)
            } else {
                SnackbarHelper.show(
                    binding.coordinatorLayout,
                    getString(R.string.reportNotSubmittedTip),
                    DensityUtils.dp2px(this@NPCommentReplyActivity, 60f),
                    false,
                    false,
                    "",
                    null
                )
            }
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // A range of zero returns early, so the division below never divides by zero.
        val totalScrollRange = appBarLayout?.totalScrollRange ?: 0
        if (totalScrollRange == 0) return
        val currentY = kotlin.math.abs(verticalOffset * 1F)
        val unitHeight = currentY / totalScrollRange
        // The collapsed title shows only in the last tenth of the collapse: with range 200, offset
        // -190 gives alpha 0.95 and offset -100 gives 0.5, which is outside the range, so alpha is
        // 0.
        if (unitHeight in 0.9f..1.0f) {
            binding.collapsedTitle.alpha = unitHeight
        } else {
            binding.collapsedTitle.alpha = 0f
        }
    }

    private fun updateReplyCountText() {
        // Zero or a negative count shows the plain reply title instead of a number.
        if (replyCount > 0) {
            binding.replyCountText.text = String.format(getString(R.string.replyCountFormat), replyCount)
        } else {
            binding.replyCountText.text = getString(R.string.replyTitle)
        }
    }

    private fun showReplyDialog(commentId: Int?, replyId: Int?) {
        // Logged-out users go to login instead, and no dialog opens.
        if (AccountManager.getInstance().isLoggedIn()) {
            NPCommentDialogFragment.show(supportFragmentManager, bookId, chapterIndex, chapterId,
                commentId, replyId, from = "reply_item_source", refer = "more_reply", listener = this )
        } else {
            navigateToLogin()
        }
    }

    private fun navigateToLogin() {
        LoginInterceptor.goLogin(this, refer = "reply_comment_detail", requestCode = 1015)
    }

    override fun onLoadingChanged(isLoading: Boolean) {
    }

    override fun onReportResult(success: Boolean) {
        // A failed report shows nothing.
        if (success) {
            SnackbarHelper.show(
                binding.coordinatorLayout,
                getString(R.string.reportSubmittedTip),
                DensityUtils.dp2px(this@NPCommentReplyActivity, 60f),
                false,
                false,
                "",
                null
            )
        }
    }

    /**
     * A null comment leaves the list as it is; otherwise the new comment goes to the top.
     */
    override fun onCommentPublished(comment: NPChapterReviews?, refer: String?) {
        val finaList = adapter.currentItems().toMutableList()
        comment?.run {
            // isLast is true only when the list was empty before the insert.
            isLast = adapter.currentItems().isEmpty()
            finaList.add(0, this)
            binding.emptyView.visibility = View.GONE
            // A footer is appended whenever the list does not already end with one, without
            // checking totalCount.
            finaList.lastOrNull()?.also { lastItem ->
                if (lastItem is NPChapterReviews
                    && lastItem.modelType != "footer_comment"
                ) {
                    finaList.add(NPChapterReviews(modelType = "footer_comment"))
                }
            }
            adapter.updateItems(finaList)
            // Scrolls to the top so the newly added comment is visible.
            binding.recyclerView.scrollToPosition(0)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Logs a "reply" click, then opens the same login-gated dialog that onUserCommentClick uses.
     */
    override fun onReplyClick(reviewId: Int?, id: Int?) {
        ReaderStatistics.getInstance().logEvent("click", tag = "reply",
            login_status = if (AccountManager.getInstance().isLoggedIn()) "login" else "not_login",
            book_id = bookId?.toInt() ?: -1, chapter_number = chapterIndex?.toInt() ?: -1)
        showReplyDialog(reviewId, id)
    }

    override fun onUserCommentClick(reviewId: Int?, id: Int?) {
        ReaderStatistics.getInstance().logEvent("click", tag = "user_comment",
            login_status = if (AccountManager.getInstance().isLoggedIn()) "login" else "not_login",
            book_id = bookId?.toInt() ?: -1, chapter_number = chapterIndex?.toInt() ?: -1)
        showReplyDialog(reviewId, id)
    }

    override fun onReportClick(view: View, reviewId: Int?, source: String) {
        ReaderStatistics.getInstance().logEvent("click", page = "report", from = source, book_id = bookId?.toInt() ?: -1,
            chapter_number = chapterIndex?.toInt() ?: -1)
        showReportDialog(view, reviewId)
    }

    override fun onLikeClick(reviewId: Int?, id: Int?, refer: String?) {
        ReaderStatistics.getInstance().logEvent("click", tag = "like", from= refer, book_id = bookId?.toInt() ?: -1,
            chapter_number = chapterIndex?.toInt() ?: -1)
        // Only sends the like to the presenter; no reply from it is handled here.
        mPresenter?.likeReview(bookId, chapterId, reviewId, id)
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, not only on the first show.
        ReaderStatistics.getInstance().logEvent("show", "more_reply", book_id = bookId?.toInt() ?: -1,
            chapter_number = chapterIndex?.toInt() ?: -1)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.unregister(this)
    }

}
