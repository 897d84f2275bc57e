/*
 * Shows a landing screen that pages through books, displays the selected book's details and
 * chapter text, and opens the reader from it. loadData shows a loading view and asks
 * NoBidPresenter for books. The presenter answers through showBooks, which fills the pager. The
 * pager's callback calls showBook, which sets currentBook and asks the presenter for a chapter;
 * the text returns through showDescription. currentBook and source are shared by the click
 * handlers, openReader and every analytics event, and the companion start decides whether this
 * activity or a dialog is shown.
 */
package com.teltavik.fiction.read.story.book.camp.view

import app.discover.adapter.AppContextHolder as AppContext
import com.teltavik.fiction.read.story.book.R
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.fiction.read.story.book.camp.presenter.NoBidPresenter
import com.teltavik.fiction.read.story.book.camp.presenter.NoBidView
import feature.taskcenter.AbTestManager
import app.discover.adapter.BaseMvpActivity
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView
import app.discover.adapter.DensityUtils as DimenUtils
import com.teltavik.fiction.read.story.book.main.view.widget.VerticalObservedScrollView
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RCampLandBook
import com.teltavik.fiction.read.story.book.nbooks.online.model.AudioBookReporter
import com.teltavik.fiction.read.story.book.reader.view.NPReaderActivity
import app.discover.adapter.ImageLoader
import transform.RoundedCornersTransform
import mapper.BookInfoMapper
import app.discover.adapter.ScreenEventTracker as Analytics
import com.teltavik.fiction.read.story.book.databinding.NoBidLandingBinding

class NPNoBidLandingActivity : BaseMvpActivity<NoBidPresenter, NoBidLandingBinding>(), NoBidView {

    /**
     * Set only in showBook, so it stays null until the pager reports a book; clicks before then
     * log bookid -1, and openReader does nothing.
     */
    private var currentBook: RCampLandBook? = null
    /**
     * Read from the "source" extra in initView; when the extra is absent, events log an empty
     * string instead.
     */
    private var source: String? = null

    override fun createPresenter(): NoBidPresenter {
        return NoBidPresenter()
    }

    override fun createBinding(): NoBidLandingBinding {
        return NoBidLandingBinding.inflate(layoutInflater)
    }

    override fun bindListeners() {
        // The pager calls this for each book it shows; only positions after the first are logged
        // as a "switch", but showBook runs for every position.
        mBinding.bookPager.setPageScrollCallBack(true) { gid, book, position, total ->
            if (position > 0) {
                Analytics.logEvent("nobid_discover_page_click", mapOf(
                    "source" to (source ?: ""),
                    "action" to "switch",
                    "bookid" to (book?.bookId ?: -1)
                ))
            }
            showBook(book)
        }
        
        // Both close icons log the same close event for the current book before closing.
        mBinding.ivBarClose.setOnClickListener { 
            Analytics.logEvent("nobid_discover_page_click", mapOf(
                "source" to (source ?: ""),
                "action" to "close",
                "bookid" to (currentBook?.bookId ?: -1)
            ))
            closePage() 
        }
        mBinding.ivClose.setOnClickListener { 
            Analytics.logEvent("nobid_discover_page_click", mapOf(
                "source" to (source ?: ""),
                "action" to "close",
                "bookid" to (currentBook?.bookId ?: -1)
            ))
            closePage() 
        }
        mBinding.btnNextChapter.setOnClickListener { 
            Analytics.logEvent("nobid_discover_page_click", mapOf(
                "source" to (source ?: ""),
                "action" to "next_chapter",
                "bookid" to (currentBook?.bookId ?: -1)
            ))
            // The reader is started before this page closes; with no current book, openReader
            // starts nothing and only the page closes.
            openReader()
            closePage() 
        }
        // Title bar visibility and status bar font colour change together, matching the dark font
        // to the visible title bar.
        mBinding.scrollView.setOnScrollListener(object : VerticalObservedScrollView.OnScrollListener {
            override fun onScrolled(y: Int) {
                // The title bar appears once the content has scrolled past 42dp
                val threshold = DimenUtils.dp2px(42)
                if (y >= threshold) {
                    // The visibility checks re-initialise ImmersionBar only when the state flips,
                    // not on every scroll event.
                    if (mBinding.titleBar.visibility == View.GONE) {
                        mBinding.titleBar.visibility = View.VISIBLE
                        ImmersionBar.with(this@NPNoBidLandingActivity).transparentStatusBar()
                            .fitsSystemWindows(false).statusBarDarkFont(true).init()
                    }
                } else {
                        // Scrolling back above the threshold hides the bar and restores the light
                        // status bar font set in initView.
                        if (mBinding.titleBar.visibility == View.VISIBLE) {
                            mBinding.titleBar.visibility = View.GONE
                            ImmersionBar.with(this@NPNoBidLandingActivity).transparentStatusBar()
                                .fitsSystemWindows(false).statusBarDarkFont(false).init()
                        }
                    }
            }
        })
    }

    override fun initView() {
        // Starts with a light status bar font, matching the title bar, which starts hidden until
        // the content is scrolled.
        ImmersionBar.with(this).transparentStatusBar()
            .fitsSystemWindows(false).statusBarDarkFont(false).init()
        source = intent?.getStringExtra("source")
        Analytics.logEventParam("nobid_discover_page_show", "source", source)
    }

    override fun loadData(intent: Bundle?) {
        // Stays visible until showBooks hides it.
        mBinding.loadingView.show()
        mPresenter?.loadBooks()
    }

    override fun showBooks(books: MutableList<RCampLandBook>?) {
        // A null or empty list hides the next-chapter button and shows the empty layout, but the
        // list is still passed to the pager, starting at index 0.
        if (books.isNullOrEmpty()) {
            mBinding.btnNextChapter.visibility = View.GONE
            mBinding.emptyLayout.root.visibility = View.VISIBLE
        } else {
            mBinding.btnNextChapter.visibility = View.VISIBLE
            mBinding.emptyLayout.root.visibility = View.GONE
        }
        mBinding.loadingView.hide()
        mBinding.bookPager.setBooks(books, 0, "landing_no_bid")
    }

    override fun showDescription(total: Int, page: Int, description: StringBuilder, gid: Int) {
        // Chapter text requested by showBook's loadChapter call arrives here; total, page and gid
        // are not used.
        dismissLoading()
        mBinding.tvContent.text = description
    }

    private fun showBook(book: RCampLandBook?) {
        // Posting defers the update to the view's message queue, and a null book leaves the screen
        // unchanged.
        mBinding.layoutContent?.post {
            book?.let {
                AudioBookReporter.getInstance().report(
                    it.moduleName,
                    it.bookId?.toString(),
                    "nobid_landing",
                    "show",
                    pageFrom = "nobid_landing"
                )
                currentBook = it
                mBinding.tvBookName.text = it.bookName
                mBinding.tvSubTitle.text = it.subTitle
                // The author name is followed by a separator so it reads as one line with the
                // status label.
                mBinding.tvAuthor.text = "${it.author} · "
                // Only status 1 gets the grey active style; any other value, including null, gets
                // the purple default style.
                if (it.status == 1) {
                    mBinding.tvStatus.setTextColor(Color.parseColor("#666666"))
                    mBinding.tvStatus.setBackgroundResource(R.drawable.bgStatusActive)
                    mBinding.tvStatus.text = getString(R.string.statusActive)
                } else {
                    mBinding.tvStatus.setTextColor(Color.parseColor("#876DFF"))
                    mBinding.tvStatus.setBackgroundResource(R.drawable.bgStatusDefault)
                    mBinding.tvStatus.text = getString(R.string.statusDefault)
                }
                // The application context ties the load to the app rather than this activity;
                // DiskCacheStrategy.DATA caches the unmodified source image.
                ImageLoader.with(AppContext.getContext())
                    .load(it.cover)
                    .placeholder(R.drawable.placeholderCover)
                    .apply(RequestOptions.bitmapTransform(RoundedCornersTransform(50, 3)))
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(mBinding.ivCoverBg)

                // At most three tags are shown
                val tags = it.tags?.take(3)
                // Tags from the previously shown book are cleared first; without this, switching
                // pages would keep appending tags.
                mBinding.llTags.removeAllViews()
                tags?.forEachIndexed { index, tag ->
                    val textView = LatoRegularTextView(this)
                    textView.text = tag
                    textView.gravity = Gravity.CENTER
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    textView.setTextColor(Color.parseColor("#666666"))
                    textView.setPadding(DimenUtils.dp2px(8), 0, DimenUtils.dp2px(8), 0)
                    textView.setBackgroundResource(R.drawable.bgTag)
                    val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DimenUtils.dp2px(26))
                    // Only tags after the first get a start margin, so the row begins flush with
                    // the layout.
                    if (index > 0) {
                        lp.marginStart = DimenUtils.dp2px(8)
                    }
                    textView.layoutParams = lp
                    mBinding.llTags.addView(textView)
                }
                // A missing bookId is sent as -1 and a missing chapterIndex as 1; the text comes
                // back through showDescription.
                mPresenter?.loadChapter(
                    it.bookId ?: -1,
                    it.chapterIndex ?: 1,
                    it.chapterId
                )
            }
        }
    }

    private fun openReader() {
        currentBook?.let { book ->
            AudioBookReporter.getInstance().report(
                book.moduleName,
                book.bookId?.toString(),
                "nobid_landing",
                "click",
                pageFrom = "nobid_landing"
            )
            // The landing book is converted to the reader's book model before launching.
            val bookInfo = BookInfoMapper.toBookInfo(book)
            NPReaderActivity.startReader(
                this,
                bookInfo,
                "nobid_landing",
                2,
                isFromReadWidget = false,
                moduleName = book.moduleName ?: "",
                book_from = "nobid_landing"
            )
        }
    }

    companion object {
        /**
         * Private, so callers go through start, which applies the A/B check.
         */
        private fun launchActivity(from: Context, source: String) {
            val intent = Intent(from, NPNoBidLandingActivity::class.java)
            intent.putExtra("source", source)
            from.startActivity(intent)
        }

        fun start(from: FragmentActivity?, source: String) {
            // A null activity returns without showing anything.
            from ?: return
            // When the A/B test enables the dialog, NPNoBidLandingDialog is shown instead and this
            // activity is never started.
            if (AbTestManager.NoBidDialogAbTest.isDialogEnabled()) {
                NPNoBidLandingDialog.start(from, source)
            } else {
                launchActivity(from, source)
            }
        }
    }
}
