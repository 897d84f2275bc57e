/*
 * Shows a feed book's header details and its chapter text, and lets the user add the book to the
 * library or open it in the reader. start() stores a FeedsCallback in the companion object and
 * launches the page with two extras, and the new instance copies that callback into openedCallback
 * while it is being built. initView reads the extras into feedsInfo and bookInfo, and loadData
 * then asks the presenter for the read record and the chapter. The presenter replies through
 * showReadRecord, showChapterContent and onAddResult, which update the views and the added flag
 * that gates the add button.
 */
package com.teltavik.fiction.read.story.book.reader.view

import listener.FeedsCallback
import com.teltavik.fiction.read.story.book.R
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.widget.NestedScrollView
import com.gyf.immersionbar.ImmersionBar
import app.discover.adapter.BaseMvpActivity
import com.teltavik.fiction.read.story.book.common.base.mvp.SnackbarHelper
import app.discover.adapter.DensityUtils
import com.teltavik.fiction.read.story.book.common.base.utils.FormatUtil
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookChapterContent
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFeedsInfo
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord
import com.teltavik.fiction.read.story.book.nbooks.online.model.AudioBookReporter
import com.teltavik.fiction.read.story.book.pnetwork.NetworkResult
import com.teltavik.fiction.read.story.book.reader.presenter.FeedsDetailPresenter
import com.teltavik.fiction.read.story.book.reader.presenter.FeedsDetailView
import com.dorvitec.business.utils.NetworkUtils
import app.discover.adapter.ScreenEventTracker as Analytics
import app.discover.adapter.ImageLoader
import com.teltavik.fiction.read.story.book.databinding.FeedsDetailBinding

/**
 * 信息流书籍详情页，展示书籍信息与正文
 */
class NPFeedsMoreDetailActivity: BaseMvpActivity<FeedsDetailPresenter, FeedsDetailBinding>(), FeedsDetailView {
    /**
     * Read from the intent and sent as the "source" value of every trackEvent call; it is also
     * handed to the reader.
     */
    private var sourceFrom: String? = ""
    private var readRecord: RBookReadRecord? = null
    private var feedsInfo: NPFeedsInfo? = null
    private var bookInfo: RBookInfo? = null
    /**
     * Mirrors whether the book is in the library. showReadRecord sets it, onAddResult flips it,
     * and the add button does nothing while it is true.
     */
    private var added: Boolean = false
    /**
     * Captured when the instance is built, so it holds whatever start() stored just before
     * startActivity. onDestroy compares it by identity so that finishing this page does not clear
     * a callback that a later start() stored.
     */
    private val openedCallback: FeedsCallback? = callback
    
    companion object {
        /**
         * Kept in the companion object. The next start() call replaces it, and a page that is
         * finishing clears the one it was opened with.
         */
        private var callback: FeedsCallback? = null

        fun setCallback(feedsCallback: FeedsCallback?) {
            callback = feedsCallback
        }

        /**
         * 启动详情页
         */
        fun start(mContext: Context?, sourceFrom: String?, feedsInfo: NPFeedsInfo?, feedsCallback: FeedsCallback?) {
            // The callback is replaced before the null check, so a call with a null context still
            // overwrites the stored callback without opening a page.
            setCallback(feedsCallback)
            if (null == mContext) {
                return
            }
            val starter = Intent(mContext, NPFeedsMoreDetailActivity::class.java)
            starter.putExtra("SOURCE_FROM", sourceFrom)
            // The key names must match the ones initView reads; feedsInfo goes in as a Parcelable.
            starter.putExtra("READER_BOOK_ENTITY", feedsInfo)
            mContext.startActivity(starter)
        }
    }
    
    /**
     * Any non-null result counts as success. Because the add request is only sent while added is
     * false, flipping it here turns it true. The stored companion callback is told even when the
     * result is null.
     */
    override fun onAddResult(result: NetworkResult?, info: RBookInfo?, extra: String?, isBookFile: Boolean) {
        hideLoading()
        if (result != null) {
            added = !added
            presenter?.saveBookInfo(bookInfo, true, 0)
            binding.addIcon.setImageResource(R.drawable.ic_added)
            binding.addText.text = getString(R.string.added_to_library)
            binding.addText.setTextColor(Color.parseColor("#999999"))
        }
        callback?.onBookAdded(result, info, extra)
    }

    override fun loadData(bundle: Bundle?) {
        binding.loadingView.show()
        bookInfo?.let {
            // 检测阅读进度
            presenter?.checkReadRecord(it.bookId, true)
            // 获取正文
            val bookId = it.bookId ?: -1
            // Asks for chapter position 1 of the chapter id carried by feedsInfo, with -1 as the
            // book id when none is known. If bookInfo is null nothing is requested and the loading
            // view stays visible.
            presenter?.loadChapterContent("", 1, "", feedsInfo?.chapterId, bookId)
        }
    }

    override fun bindListeners() {
        binding.errorView.retryButton.setOnClickListener {
            // The retry button checks the network first and then reloads only the chapter content,
            // not the read record.
            if (!NetworkUtils.isNetworkAvailable(this@NPFeedsMoreDetailActivity)) {
                // 无网络检测
                SnackbarHelper.show(it, getString(R.string.network_error), DensityUtils.dp2px(this@NPFeedsMoreDetailActivity, 60F), false, false, "", null)
                return@setOnClickListener
            }
            // 重新加载数据
            showLoading("")
            bookInfo?.let {
                val bookId = it.bookId ?: -1
                presenter?.loadChapterContent("", 1, "", feedsInfo?.chapterId, bookId)
            }
        }

        binding.backButton.setOnClickListener {
            val bookId = bookInfo?.bookId ?: -1
            trackEvent("click", "click_back", bookId, feedsInfo?.styleCode)
            finish()
        }

        binding.addButton.setOnClickListener {
            if (!added) {
                val bookId = (bookInfo?.bookId ?: -1)
                // Both analytics events are logged before the network check, so a tap made while
                // offline is still recorded.
                trackEvent("click", "click_add_to_library", bookId, feedsInfo?.styleCode)
                Analytics.logEvent(
                    "add_to_library",
                    hashMapOf<String, Any>(
                        "source" to "feeds",
                        "book_id" to bookId,
                        "add_chapter_id" to ""
                    )
                )
                if (!NetworkUtils.isNetworkAvailable(this@NPFeedsMoreDetailActivity)) {
                    // 无网络检测
                    SnackbarHelper.show(it, getString(R.string.network_error), DensityUtils.dp2px(this@NPFeedsMoreDetailActivity, 60F), false, false, "", null)
                    return@setOnClickListener
                }
                // addToLibrary takes a list of ids; this page always sends one.
                val selectedId: MutableList<Int> = ArrayList()
                selectedId.add(bookId)
                // 添加蒙层
                showLoading("")
                // The overlay shown on the previous line is hidden again in onAddResult.
                presenter?.addToLibrary(selectedId, false, bookInfo, "feeds_more_detail_add", false)
            }
        }

        binding.readButton.setOnClickListener {
            val bookId = bookInfo?.bookId ?: -1
            trackEvent("click", "click_read_now", bookId, feedsInfo?.styleCode)
            AudioBookReporter.getInstance().reportClick(
                feedsInfo?.traceId ?: "", bookInfo?.bookId.toString(), fromSource = "search_feeds_bookdetail_page",
                clickRecord = "click", clickPosition = feedsInfo?.styleCode, bookMode = bookInfo?.bookMode ?: 0
            )
            NPReaderActivity.startReader(
                this@NPFeedsMoreDetailActivity, bookInfo, sourceFrom,
                sourceFrom = "search_feeds_bookdetail_page", traceId = feedsInfo?.traceId ?: ""
            )
        }

        binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            if (scrollY > oldScrollY) {
                val bookId = bookInfo?.bookId ?: -1
                trackEvent("scroll", "", bookId, feedsInfo?.styleCode)
            }
        })
    }

    override fun initView() {
        val mImmersionBar = ImmersionBar.with(this)
        mImmersionBar.transparentStatusBar()
        mImmersionBar.fitsSystemWindows(false)
        mImmersionBar.statusBarDarkFont(true)
        mImmersionBar.init()

        if (intent.hasExtra("SOURCE_FROM")) {
            sourceFrom = intent.getStringExtra("SOURCE_FROM")
        }
        // Without this extra, bookInfo stays null, and the header, the loading requests and the
        // buttons then work with an id of -1 or with nothing.
        if (intent.hasExtra("READER_BOOK_ENTITY")) {
            feedsInfo = intent.getParcelableExtra("READER_BOOK_ENTITY")
            bookInfo = feedsInfo?.bookInfo
        }
        bookInfo?.let {
            ImageLoader.with(this@NPFeedsMoreDetailActivity).load(it.coverUrl)
                .placeholder(R.drawable.book_cover_placeholder).into(binding.coverImage)
            binding.titleText.text = it.bookName
            binding.ratingText.text = it.score
            // The score is stored as a string, and text that does not parse as a number shows as
            // zero stars.
            binding.starBar.setStarMark(it.score?.toFloatOrNull() ?: 0f)
            val count = it.readCount
            // A readCount of 2,500,000 gives 2,500,000 / 1,000,000.0 = 2.5 in the million format.
            // A count of 45,000 gives 45.0 in the thousand format. A count of 1000 or less is
            // shown as is.
            if (count != null && count.toInt() > 1000) {
                if (count >= 1_000_000) {
                    binding.countText.text = getString(R.string.count_million, FormatUtil.formatCount(count / 1000000.0))
                } else {
                    binding.countText.text = getString(R.string.count_thousand, FormatUtil.formatCount(count / 1000.0))
                }
            } else {
                binding.countText.text = count.toString()
            }
        }
        val bookId = bookInfo?.bookId ?: -1
        trackEvent("show", "", bookId, feedsInfo?.styleCode)
    }

    override fun onDestroy() {
        // The stored callback is cleared only when the page is really finishing and no newer
        // start() has replaced it.
        if (isFinishing && callback === openedCallback) {
            callback = null
        }
        super.onDestroy()
    }

    override fun createPresenter(): FeedsDetailPresenter? {
        return FeedsDetailPresenter()
    }

    override fun inflateBinding(): FeedsDetailBinding {
        return FeedsDetailBinding.inflate(layoutInflater)
    }

    /**
     * 显示阅读记录
     */
    override fun showReadRecord(record: RBookReadRecord?, isLocalAdded: Boolean) {
        // A null record leaves added and the button views unchanged.
        record?.let {
            readRecord = it
            added = it.isInLibrary
            if (added) {
                binding.addIcon.setImageResource(R.drawable.ic_added)
                binding.addText.text = getString(R.string.added_to_library)
                binding.addText.setTextColor(Color.parseColor("#999999"))
            } else {
                binding.addIcon.setImageResource(R.drawable.ic_add)
                binding.addText.text = getString(R.string.add_to_library)
                binding.addText.setTextColor(Color.parseColor("#5680fa"))
            }
        }
    }

    override fun showChapterContent(content: NBookChapterContent?) {
        binding.loadingView.hide()
        hideLoading()
        // A null text shows the error view, whose retry button asks for the chapter again.
        if (content?.text == null) {
            binding.contentText.visibility = View.GONE
            binding.errorView.root.visibility = View.VISIBLE
        } else {
            binding.contentText.visibility = View.VISIBLE
            binding.errorView.root.visibility = View.GONE
            val contentBuilder = StringBuilder()
            val chapterContent = content.text?.toString()
            // Text that contains newlines is split on "\n" and rebuilt with "\n" between the
            // pieces and none after the last. For example, "a\nb\n" splits into "a", "b" and ""
            // and is rebuilt as "a\nb\n". Text without newlines is appended unchanged.
            if (!TextUtils.isEmpty(chapterContent) && chapterContent?.contains("\n") == true) {
                chapterContent.split("\n").also {
                    it.forEachIndexed { index, s ->
                        if (index == it.size - 1) {
                            contentBuilder.append(s)
                        } else {
                            contentBuilder.append(s + "\n")
                        }
                    }
                }
            } else {
                contentBuilder.append(content.text ?: "")
            }
            binding.contentText.text = contentBuilder
        }
    }

    /**
     * Logs one event for the detail page and sends an empty string for any null argument. Callers
     * pass -1 as bookId when the book is unknown.
     */
    private fun trackEvent(action: String?, clickRecord: String?, bookId: Int?, styleCode: String?) {
        Analytics.logEvent(
            "search_feeds_bookdetail_page",
            hashMapOf<String, Any>(
                "action" to (action ?: ""),
                "source" to (sourceFrom ?: ""),
                "click_record" to (clickRecord ?: ""),
                "book_id" to (bookId ?: ""),
                "style_code" to (styleCode ?: "")
            )
        )
    }
}
