/*
 * Shows one audiobook's detail page and routes the user from it to the player or the bookshelf.
 * initData builds a partial NPAudioBook from the launching intent and asks the presenter for the
 * saved record. onAudioBookRecordLoaded then requests the full detail, and showAudioBook binds
 * that detail into the header and the catalog drawer. Play clicks and catalog section clicks both
 * go through startPlayback, which reports the click, opens NPAudioBookActivity and closes this
 * page. The audioBook and audioBookRecord fields are shared by every callback, and each report
 * sends recTuId and moduleName.
 */
package com.teltavik.fiction.read.story.book.audiobook.view

import com.teltavik.fiction.read.story.book.R

import M6.CategoryActionCallback

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.fiction.read.story.book.audiobook.NPAudioBookActivity
import app.discover.adapter.AudioBookPresenter
import com.teltavik.fiction.read.story.book.audiobook.presenter.AudioBookView
import app.discover.adapter.BaseMvpActivity
import com.teltavik.fiction.read.story.book.common.base.mvp.SnackbarHelper
import com.teltavik.fiction.read.story.book.common.base.utils.ColorUtil
import app.discover.adapter.DensityUtils
import com.teltavik.fiction.read.story.book.common.base.utils.FontUtils
import com.teltavik.fiction.read.story.book.common.base.utils.FormatUtil
import com.teltavik.fiction.read.story.book.main.view.widget.VerticalObservedScrollView
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAudioBook
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAudioBookRecord
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookRecommendInfo
import com.teltavik.fiction.read.story.book.nbooks.online.model.AudioBookReporter
import com.teltavik.fiction.read.story.book.reader.model.ReadTrackHelper
import com.teltavik.fiction.read.story.book.reader.view.widget.ChapterLoadingDialog
import com.teltavik.fiction.read.story.book.widget.NPRecommendDetailDialog
import com.dorvitec.business.utils.NetworkUtils

import e7.ConfirmListener

import i7.ShareHelper

import app.discover.adapter.ImageLoader

import q5.RoundedCornersTransform

import com.teltavik.fiction.read.story.book.databinding.ActivityAudioBookDetailBinding

/**
 * 音頻書籍詳情頁面
 * 
 * 功能：
 * - 顯示音頻書籍詳細資訊（標題、封面、作者、簡介等）
 * - 支持收藏書籍到書架
 * - 提供播放功能，點擊後跳轉到播放頁面
 * - 顯示推薦標籤和書籍信息
 * - 支持可展開/收起的書籍簡介
 * - 提供分享功能
 */
class NPAudioBookDetailActivity : BaseMvpActivity<ActivityAudioBookDetailBinding, AudioBookPresenter>(),
    AudioBookView {

    /** 音頻書籍基本資訊 */
    private var audioBook: NPAudioBook? = null
    /** 音頻書籍記錄資訊（收藏狀態、閱讀進度等） */
    private var audioBookRecord: NPAudioBookRecord? = null
    /** 標籤列表適配器 */
    private lateinit var tagAdapter: ChapterLoadingDialog
    /** 簡介是否超過三行，需要顯示展開按鈕 */
    private var descriptionExpanded = false
    /** 簡介當前的展開狀態 */
    private var descriptionToggled = false
    /** 跳轉來源 */
    private var sourceName = ""
    /** 推薦項目ID */
    private var recTuId = ""
    /** 模塊名稱（用於追蹤統計） */
    private var moduleName = ""
    /** 當前選中的分類索引 */
    private var currentCategoryIndex = -1

    override fun inflateBinding(): ActivityAudioBookDetailBinding {
        return ActivityAudioBookDetailBinding.inflate(layoutInflater)
    }

    override fun getShareTitle(): String {
        return resources.getString(R.string.detail_share)
    }

    override fun createPresenter(): AudioBookPresenter {
        return AudioBookPresenter()
    }

    /**
     * Reads the extras named in the companion object. A missing book id becomes -1. The name and
     * cover URL let the header have something to show before the full detail arrives.
     */
    override fun initData(bundle: Bundle?) {
        val extras = intent
        val bookId = extras.getIntExtra(EXTRA_BOOK_ID, -1)

        // 先用傳入的ID、名稱和封面創建書籍對象
        audioBook = NPAudioBook(
            bookId,
            name = extras.getStringExtra(EXTRA_BOOK_NAME),
            coverUrl = extras.getStringExtra(EXTRA_COVER_URL)
        )
        val bookIdValue = bookId

        // The presenter needs the id before loadBookRecord runs. Passing true asks for the detail
        // to be reloaded once the record is back.
        mPresenter?.setBookId(bookIdValue)

        // 獲取跳轉來源
        if (extras.hasExtra(EXTRA_BOOK_SOURCE)) {
            sourceName = extras.getStringExtra(EXTRA_BOOK_SOURCE) ?: ""
        }
        
        // 獲取推薦項目ID
        if (extras.hasExtra(EXTRA_BOOK_REC_TU_ID)) {
            recTuId = extras.getStringExtra(EXTRA_BOOK_REC_TU_ID) ?: ""
        }
        
        // 獲取模塊名稱
        if (extras.hasExtra(EXTRA_BOOK_MODULE_NAME)) {
            moduleName = extras.getStringExtra(EXTRA_BOOK_MODULE_NAME) ?: ""
        }

        // 加載書籍記錄
        mPresenter?.loadBookRecord(true)
    }

    override fun bindListeners() {
        // Retries with whatever book and record are held now. After a failed load that is still
        // the partial book built from the intent.
        binding.errorLayout.retryButton.setOnClickListener {
            binding.loadingView.showLoading()
            mPresenter?.loadAudioBookDetail(audioBook, audioBookRecord)
        }

        binding.header.bookInfo.expandButton.setOnClickListener {
            // Both the button and the full-text view flip the summary through the same helper. The
            // returned state is stored back, so the next click starts from the current state.
            // descriptionExpanded says whether the summary was judged long enough to need
            // expanding.
            descriptionToggled = ReadTrackHelper.toggleSummary(
                audioBook, binding.header.bookInfo.summaryFullText, binding.header.bookInfo.expandButton,
                binding.header.bookInfo.summaryText,
                descriptionToggled, descriptionExpanded
            )
        }
        binding.header.bookInfo.summaryFullText.setOnClickListener {
            descriptionToggled = ReadTrackHelper.toggleSummary(
                audioBook, binding.header.bookInfo.summaryFullText, binding.header.bookInfo.expandButton,
                binding.header.bookInfo.summaryText,
                descriptionToggled, descriptionExpanded
            )
        }

        // 攔截空白區域點擊
        binding.loadingView.setOnClickListener { }

        binding.header.catalogButton.setOnClickListener {
            binding.drawerLayout.J(GravityCompat.START)
        }
        
        // 攔截對目錄容器的點擊事件，防止點擊穿透觸發背景的點擊事件
        binding.catalogView.setOnClickListener {
            // 攔截點擊事件，不讓它穿透到背景
        }
        
        // 設置分類和章節內容項的點擊回調
        binding.catalogView.setCategoryActionCallback(object : CategoryActionCallback {
            // Only the section id reaches the player. The category id and the lock flag are
            // ignored here.
            override fun onSectionClick(
                categoryId: Int,
                sectionId: Int,
                isLocked: Boolean,
            ) {
                binding.drawerLayout.h()
                startPlayback(sectionId)
            }
        })

        binding.playButton.setOnClickListener {
            startPlayback(null)
        }

        binding.addLibraryButton.setOnClickListener {
            // Acts only while the book is not collected, which includes having no record at all. A
            // click on an already collected book does nothing.
            if (audioBookRecord == null || (audioBookRecord != null && !audioBookRecord!!.isCollected)) {
                //未收藏,进行收藏操作
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    // Without a network no request is sent, and a snackbar is raised 70dp above
                    // the bottom of the root layout.
                    SnackbarHelper.showSnackbar(
                        binding.rootLayout, resources.getString(R.string.public_network_error),
                        DensityUtils.dp2px(this, 70f), false, false, "", null
                    )
                    return@setOnClickListener
                }
                // The loading dialog stays up until onAddToLibraryResult hides it, whether the add
                // succeeded or not.
                showLoadingDialog("")
                mPresenter?.addToLibrary(audioBook)
            }
        }

        binding.scrollView.setOnScrollListener(object :
            VerticalObservedScrollView.OnScrollListener {
            override fun onScrollYChanged(scrollY: Int) {
                // The compact title bar appears only after scrolling past 39dp, for example about
                // 117px at density 3. The else branch hides only the title bar, not the toolbar
                // title view.
                if (scrollY > 0 && scrollY > DensityUtils.dp2px(this@NPAudioBookDetailActivity, 39f)) {
                    binding.titleBar.visibility = View.VISIBLE
                    getToolbarTitleView()?.visibility = View.VISIBLE
                } else {
                    binding.titleBar.visibility = View.GONE
                }
            }
        })
    }

    override fun initImmersionBar() {
        // 透明狀態欄，使用淺色圖標
        ImmersionBar.with(this)
            .transparentStatusBar()
            .fitsSystemWindows(false)
            .statusBarDarkFont(false)
            .init()
        binding.refreshLayout.M(false)
        binding.refreshLayout.d(false)
        //设置title区域
        initToolbar()
    }

    private fun initToolbar() {
        binding.header.bookInfo.toolbar.setTitleTextAppearance(this, R.style.detail_toolbar_title)
        binding.header.bookInfo.shareButton.setOnClickListener { showShareDialog(it) }
        binding.header.bookInfo.toolbar.setNavigationOnClickListener { closePage() }
    }

    override fun getPageName(): String {
        return ""
    }

    override fun onBackAction() {
        closePage()
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun hasRightAction(): Boolean {
        return true
    }

    override fun hasBackAction(): Boolean {
        return true
    }

    override fun getStatusBarColor(): Int {
        return resources.getColor(R.color.black_000000)
    }

    /**
     * 跳轉到播放器
     * @param chapterId 指定要播放的分集ID，可為null
     */
    private fun startPlayback(chapterId: Int?) {
        AudioBookReporter.getInstance().report(
            recTuId, audioBook?.bookId?.toString() ?: "null", "audio_book_detail", "detail_click_start", moduleName = moduleName
        )
        
        audioBook?.let {
            NPAudioBookActivity.start(
                context = this,
                bookId = it.bookId,
                recTuId = recTuId,
                chapterId = chapterId
            )
            closePage()
        }
    }

    /**
     * Loading is hidden in both branches. A null book shows the error layout, whose retry button
     * asks for the detail again.
     */
    override fun showAudioBook(book: NPAudioBook?, record: NPAudioBookRecord?) {
        binding.loadingView.hideLoading()
        if (book == null) {
            binding.errorLayout.root.visibility = View.VISIBLE
            binding.contentLayout.visibility = View.GONE
        } else {
            binding.errorLayout.root.visibility = View.GONE
            binding.contentLayout.visibility = View.VISIBLE
            // Replaces the partial book from the intent, so everything bound later reads the full
            // detail.
            audioBook = book
            
            // 追蹤詳情頁曝光
            AudioBookReporter.getInstance().report(
                recTuId, audioBook?.bookId?.toString() ?: "null", "audio_book_detail", "detail_show", moduleName = moduleName
            )
            
            bindDetails()
            
            // 同步更新右側欄數據
            binding.catalogView.setAudioBook(book)
            
            // 設置當前選中的分類和章節
            binding.catalogView.setSelectedIndex(currentCategoryIndex)
        }
    }

    /**
     * A failed add only hides the dialog. A successful add marks the record as collected if one
     * exists, and forces the button into the collected style even when no record is held.
     */
    override fun onAddToLibraryResult(success: Boolean) {
        hideLoadingDialog()
        if (success) {
            SnackbarHelper.showSnackbar(
                binding.contentLayout,
                resources.getString(R.string.audiobooks_add_bookshelf_s),
                DensityUtils.dp2px(this, 60f),
                false,
                false,
                "",
                null
            )
            AudioBookReporter.getInstance().report(
                recTuId,
                audioBook?.bookId?.toString() ?: "null",
                "audio_book_detail",
                "add_to_library", moduleName = moduleName
            )
            audioBookRecord?.isCollected = true
            updateLibraryButton(true)
        }
    }

    override fun onRightActionClick() {
        getRightActionView()?.let {
            showShareDialog(it)
        }

    }


    override fun onAudioBookRecordLoaded(
        record: NPAudioBookRecord?,
        reloadDetail: Boolean,
    ) {
        // currentCategoryIndex is only stored here. The catalog picks it up when showAudioBook
        // runs for the requested detail.
        if (reloadDetail) {
            // 如果 reloadDetail 為 true，則重新攜帶參數請求一遍該書籍的詳情
            binding.loadingView.showLoading()
            mPresenter?.loadAudioBookDetail(audioBook, record)
            
            // 記錄分類索引，在showAudioBook中應用到目錄
            currentCategoryIndex = record?.chapterIndex ?: -1
        }
        
        // 無論reloadDetail是true還是false，都更新書籍記錄
        if (record != null) {
            audioBookRecord = record
        }
        // Any positive progress switches the play label to the progress format. Zero, a negative
        // value or a missing record shows the start label.
        if (record != null && record.progress > 0) {
            binding.playText.text = getString(R.string.audiobooks_progress_format, record.progress)
        } else {
            binding.playText.text = getString(R.string.novel_detail_start_reading)
        }

        updateLibraryButton(false)
    }


    private fun updateLibraryButton(isInLibrary: Boolean) {
        // Groups as (record present and collected) or isInLibrary. Passing true always gives the
        // collected style, whatever the record says.
        if (audioBookRecord != null &&
            audioBookRecord?.isCollected == true ||
            isInLibrary
        ) {
            binding.libraryText.text = resources.getString(R.string.public_collected)
            binding.libraryText.setTextColor(ColorUtil.getColor(R.color.all_color_000000))
            binding.libraryIcon.setImageResource(R.drawable.all_ic_collected_black)
        } else {
            binding.libraryText.text = resources.getString(R.string.public_add_library)
            binding.libraryText.setTextColor(ColorUtil.getColor(R.color.all_color_000000_two))
            binding.libraryIcon.setImageResource(R.drawable.all_ic_collected_black_two)
        }
    }

    private fun bindDetails() {
        // The recommendation block is shown only when the book carries recommend info. Its detail
        // callback opens showRecommendDialog.
        if (audioBook?.recommendInfo == null) {
            binding.header.bookInfo.viewBookRecommendInfoOld.visibility = View.GONE
        } else {
            audioBook?.let {
                it.recommendInfo?.let { it2 ->
                    binding.header.bookInfo.viewBookRecommendInfoOld.visibility = View.VISIBLE
                    binding.header.bookInfo.viewBookRecommendInfoOld.bindRecommendInfo(
                        recommendInfo = it2,
                        fromPage = "audio_book_detail",
                        fromBookId = it.bookId,
                        onDetailClick = { info ->
                            info?.let { recommend -> showRecommendDialog(recommend) }
                        }
                    )
                }
            }
        }

        binding.header.bookInfo.bookNameText.text = audioBook?.name
        getToolbarActionBar()?.x(audioBook?.name)
        binding.header.bookInfo.authorText.text = audioBook?.author
        // The total word count is passed straight into the format string, even when it is null.
        binding.header.totalWordsText.text = getString(R.string.novel_detail_total_words, audioBook?.totalWords)

        // The same cover URL is loaded twice: once plainly into the cover view, and once
        // fit-centred with RoundedCornersTransform into the blur image view. Both loads cache the
        // source data on disk.
        ImageLoader.with(this).load(audioBook?.coverUrl)
            .placeholder(R.drawable.all_icon_book_bg)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(binding.header.bookInfo.coverImage)

        ImageLoader.with(this).load(audioBook?.coverUrl)
            .fitCenter()
            .apply(RequestOptions.bitmapTransform(RoundedCornersTransform(50, 3)))
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(binding.header.bookInfo.coverBlurImage)

        bindTags()
        bindStatistics()
        bindSummary(audioBook?.summary)
        // 設置狀態文字
        val hasCopyright = audioBook?.completeStatus == 1
        if (audioBook != null && hasCopyright) {
            binding.header.statusText.text = getString(R.string.audiobooks_completed)
            binding.header.bookInfo.bookStatusText.text = getString(R.string.audiobooks_completed)
        } else {
            binding.header.statusText.text = getString(R.string.audiobooks_originals)
            binding.header.bookInfo.bookStatusText.text = getString(R.string.audiobooks_originals)
            binding.header.statusText.setBackgroundResource(R.drawable.novel_detail_complete_orig_bg)
            binding.header.statusText.setTextColor(resources.getColor(R.color.white_100))
            binding.header.bookInfo.bookStatusText.setBackgroundResource(R.drawable.novel_detail_complete_orig_bg)
        }

        // Passing false lets the record alone decide the button style after a rebind.
        updateLibraryButton(false)
    }

    /**
     * 綁定標籤列表
     */
    private fun bindTags() {
        // Tags are skipped entirely when the list is null. A new adapter is created on every bind.
        if (audioBook != null && audioBook!!.tags != null) {
            tagAdapter = ChapterLoadingDialog(
                this, false, audioBook?.bookId ?: -1, sourceName, "", false
            )
            // Blank tag strings are dropped before the array reaches the adapter.
            tagAdapter.setTags(audioBook!!.tags!!.filter { it.isNotEmpty() }.toTypedArray())
            val layoutManager =
                object : androidx.recyclerview.widget.LinearLayoutManager(this) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            binding.header.bookInfo.tagRecyclerView.layoutManager = layoutManager
            binding.header.bookInfo.tagRecyclerView.setHasFixedSize(true)
            binding.header.bookInfo.tagRecyclerView.adapter = tagAdapter
        }
    }

    /**
     * 綁定統計數據（觀看數、評分、收藏數等）
     */
    private fun bindStatistics() {
        binding.header.bookInfo.statsLayout.visibility = View.VISIBLE
        val reads = audioBook?.readCount
        // A count above 1000 is scaled. For example, 1500 becomes 1.5 with the k string, and
        // 2,500,000 becomes 2.5 with the m string. Exactly 1000 or less is printed as it is. A
        // null count falls through to toString and prints as "null".
        if (reads != null && reads.toInt() > 1000) {
            if (reads >= 1000000) {
                binding.header.bookInfo.readCountText.text =
                    getString(R.string.audiobooks_m_reads, FormatUtil.formatDecimal(reads.toDouble() / 1000000))
            } else {
                binding.header.bookInfo.readCountText.text =
                    getString(R.string.audiobooks_k_reads, FormatUtil.formatDecimal(reads.toDouble() / 1000))
            }
        } else {
            binding.header.bookInfo.readCountText.text = reads.toString()
        }
        binding.header.bookInfo.scoreText.text = audioBook?.score
        // The percent value and a literal "%" fill the format string. The label shows only for a
        // discount above zero, and a null discount counts as zero.
        binding.header.bookInfo.discountText.text =
            getString(R.string.audiobooks_preferential_chapter, audioBook?.discountPercent, "%")
        binding.header.bookInfo.discountText.visibility =
            if ((audioBook?.discountPercent ?: 0) > 0) View.VISIBLE else View.GONE
        val collections: Long = audioBook?.collectionCount ?: 0
        binding.header.bookInfo.collectionCountText.text =
            FormatUtil.formatWithUnit(collections.toLong())
        try {
            // A missing score rates 4.8. A score string that is not a number throws in toFloat,
            // and the catch also falls back to 4.8.
            val rate = audioBook?.score?.toFloat() ?: 4.8f
            binding.header.bookInfo.ratingBar.setStarMark(rate)
        } catch (e: Exception) {
            e.printStackTrace()
            binding.header.bookInfo.ratingBar.setStarMark(4.8f)
        }
    }

    /**
     * 綁定簡介內容
     */
    private fun bindSummary(text: String?) {
        // Null or empty text hides the whole summary block.
        if (TextUtils.isEmpty(text)) {
            binding.header.bookInfo.summaryLayout.visibility = View.GONE
        } else if (text != null) {
            binding.header.bookInfo.summaryLayout.visibility = View.VISIBLE
            binding.header.bookInfo.summaryText.text = text
            // The length check is posted to run later on the summary view's queue, after the text
            // has been set. A summary is treated as long when it has more than three lines' worth
            // of characters. For example, 53 characters per line gives a limit of 159.
            binding.header.bookInfo.summaryText.post {
                val charCount = calculateSummaryLines()
                if ((binding.header.bookInfo.summaryText.text.toString().length > charCount * 3)) {
                    descriptionExpanded = true
                    binding.header.bookInfo.expandButton.visibility = View.VISIBLE
                    binding.header.bookInfo.summaryFullText.text = binding.header.bookInfo.summaryText.text.toString()
                } else {
                    descriptionExpanded = false
                    binding.header.bookInfo.expandButton.visibility = View.GONE
                    binding.header.bookInfo.summaryFullText.text = text
                }
            }
        }
    }


    /**
     * Returns an estimated number of characters per line. First it forces the summary view to 14sp
     * in the Lato regular font, so the width being measured matches what is drawn. This also
     * changes that view's style as a side effect.
     */
    private fun calculateSummaryLines(): Int {
        // 使用 setTextSize 來設置 14sp
        binding.header.bookInfo.summaryText.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 14f)
        binding.header.bookInfo.summaryText.typeface = FontUtils.getTypeface(this, "fonts/lato_regular.ttf")
        val textSize = binding.header.bookInfo.summaryText.textSize
        val typeface = binding.header.bookInfo.summaryText.typeface
        // 計算單個字符寬度
        val width = DensityUtils.getCharWidth("horizontal", textSize, typeface)

        // 每行字符數
        if (width <= 0)
            // When no character width can be measured, 62 characters per line is used.
            return 62

        val row1Width =
            (DensityUtils.getScreenWidth() - DensityUtils.dp2pxWithDefault(dp = 16f)).toFloat()
        // Usable width divided by one character's width, plus two. For example, a 1080px screen
        // less 48px (16dp at density 3) is 1032px. At 20px per character that gives 51, and adding
        // two gives 53.
        val charCount = (row1Width / width).toInt() + 2

        return charCount
    }

    /**
     * The share dialog is anchored to the tapped view. Both the share button and the right toolbar
     * action lead here.
     */
    private fun showShareDialog(view: View) {
        ShareHelper.neanShare(
            this, view, R.string.detail_page, null, ShareResultCallback(view, this)
        )
    }

    /**
     * Reports the share outcome with a snackbar on the anchor view, raised 70dp. Cancelling shows
     * nothing.
     */
    private class ShareResultCallback(
        private val hostView: View,
        private val host: NPAudioBookDetailActivity,
    ) : ConfirmListener {
        override fun onResult(shareSucceeded: Boolean) {
            val messageRes = if (shareSucceeded) {
                R.string.share_succeeded
            } else {
                R.string.share_failed
            }
            SnackbarHelper.showSnackbar(
                hostView,
                host.getString(messageRes),
                DensityUtils.dp2px(host, 70f),
                false,
                false,
                "",
                null
            )
        }

        override fun onCancel() = Unit
    }

    /**
     * Opens the recommendation detail dialog for this book, with -1 as the id when no book is
     * held.
     */
    private fun showRecommendDialog(recommendInfo: RBookRecommendInfo) {
        NPRecommendDetailDialog.newInstance(
            recommendInfo, audioBook?.bookId ?: -1, "audio_book_detail"
        ).showDialog(supportFragmentManager)
    }

    /**
     * Intent extra keys read in initData. Only the book id has a default (-1). A missing source,
     * recommend id or module name leaves the empty string set in the field.
     */
    companion object {
        private const val EXTRA_BOOK_ID = "READER_BOOK_ID"
        private const val EXTRA_BOOK_NAME = "READER_BOOK_NAME"
        private const val EXTRA_COVER_URL = "READER_BOOK_COVER_URL"
        private const val EXTRA_BOOK_SOURCE = "READER_BOOK_SOURCE"
        private const val EXTRA_BOOK_REC_TU_ID = "READER_BOOK_REC_TU_ID"
        private const val EXTRA_BOOK_MODULE_NAME = "READER_BOOK_MODULE_NAME"
    }
}
