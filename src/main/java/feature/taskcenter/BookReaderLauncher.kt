package feature.taskcenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.discover.adapter.BaseMvpActivity
import app.discover.adapter.DataCallback
import app.discover.adapter.ItemActionListener2
import app.discover.adapter.NPUserAccount
import app.discover.adapter.NPPrivilegeResponse
import app.discover.adapter.ReadFontType
import app.discover.adapter.ReadModeType
import app.discover.adapter.ReadSettings
import app.discover.adapter.ReadSettingsPopup
import app.discover.adapter.ReadSizeType
import app.discover.adapter.ReaderCallbacks
import app.discover.adapter.ReaderPageItem
import app.discover.adapter.ReaderPresenter
import app.discover.adapter.TaskRewards
import app.discover.adapter.UserBalance
import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookLongSeries
import com.teltavik.fiction.read.story.book.nbooks.offline.bean.NOfflineBookPurchase
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReviewsSum
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFriendLandingResponse
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPReadingGiftTask
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NRCoinsFreeAdRedeem
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapter
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RTaskInfoItem
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins
import com.teltavik.fiction.read.story.book.service.account.NPAccountServiceHandler

/**
 * The reader: opens a book at a chapter, asks [ReaderPresenter] for the book (its chapter list) and
 * the chapter's pages, shows one page at a time, turns pages and chapters, keeps the reading
 * position (the presenter stores it as the book's read record) and hands the record to the account
 * sync when the screen goes to the background.
 *
 * Extras (strings, as the app's navigation bundles carry them): [EXTRA_BOOK_ID], [EXTRA_CHAPTER_ID],
 * [EXTRA_SOURCE], [EXTRA_SUB_SOURCE], [EXTRA_REC_TU_ID], [EXTRA_MODULE_NAME]; the book itself, when
 * the caller has it, as the parcelable [EXTRA_BOOK_INFO].
 */
class BookReaderLauncher : BaseMvpActivity<ReaderPresenter>(), ReaderCallbacks.ReaderView {

    private var bookInfo: RBookInfo? = null
    private var bookId = -1
    /** The chapter asked for by the caller; 0 or less opens the saved position or chapter 1. */
    private var requestedChapter = -1
    private var source: String? = null

    /** The pages of the chapter on screen, and the one shown. */
    private val pages = ArrayList<ReaderPageItem>()
    private var pageIndex = 0
    private var chapterNum = 0
    /** The chapter being loaded and which end of it to open at (true: its last page). */
    private var loadingChapter = 0
    private var openAtEnd = false
    private var readRecord: RBookReadRecord? = null
    private var resumedAt = 0L
    private var readMillis = 0L

    private lateinit var tvBookName: TextView
    private lateinit var tvChapterTitle: TextView
    private lateinit var tvContent: TextView
    private lateinit var tvProgress: TextView
    private lateinit var tvMessage: TextView
    private lateinit var pbLoading: ProgressBar
    private lateinit var chapterPanel: View
    private lateinit var rvChapters: RecyclerView
    private val chapterAdapter = ChapterListAdapter()
    private var settingsPopup: ReadSettingsPopup? = null

    override fun createPresenter(): ReaderPresenter = ReaderPresenter()

    override fun getLayoutId(): Int = R.layout.activity_book_reader

    override fun restoreState(savedInstanceState: Bundle?) {
        val extras = intent?.extras
        bookInfo = extras?.getParcelable(EXTRA_BOOK_INFO)
        bookId = bookInfo?.bookId ?: extras?.getString(EXTRA_BOOK_ID)?.toIntOrNull() ?: -1
        requestedChapter = extras?.getString(EXTRA_CHAPTER_ID)?.toIntOrNull() ?: -1
        source = extras?.getString(EXTRA_SOURCE)
        if (bookInfo == null && bookId > 0) {
            bookInfo = RBookInfo(bookId, "")
        }
        // A restored screen opens where it was.
        val savedChapter = savedInstanceState?.getInt(STATE_CHAPTER, 0) ?: 0
        if (savedChapter > 0) requestedChapter = savedChapter
    }

    override fun setupViews() {
        tvBookName = findViewById(R.id.tv_reader_book_name)
        tvChapterTitle = findViewById(R.id.tv_reader_chapter_title)
        tvContent = findViewById(R.id.tv_reader_page_content)
        tvProgress = findViewById(R.id.tv_reader_progress)
        tvMessage = findViewById(R.id.tv_reader_message)
        pbLoading = findViewById(R.id.pb_reader_loading)
        chapterPanel = findViewById(R.id.reader_chapter_panel)
        rvChapters = findViewById(R.id.rv_reader_chapters)
        rvChapters.layoutManager = LinearLayoutManager(this)
        rvChapters.adapter = chapterAdapter
        tvBookName.text = bookInfo?.bookName ?: ""
        findViewById<View>(R.id.tv_reader_back).setOnClickListener { finish() }
        findViewById<View>(R.id.view_page_next).setOnClickListener { nextPage() }
        findViewById<View>(R.id.view_page_prev).setOnClickListener { previousPage() }
        findViewById<View>(R.id.tv_reader_chapters).setOnClickListener { toggleChapterList() }
        findViewById<View>(R.id.tv_reader_settings).setOnClickListener { showSettings() }
        applyReadSettings()
        tvMessage.setOnClickListener { if (loadingChapter > 0) loadChapter(loadingChapter, openAtEnd) }
    }

    override fun initData() {
        val book = bookInfo
        if (book == null || bookId <= 0) {
            showMessage(getString(R.string.reader_load_failed))
            return
        }
        val presenter = presenter ?: return
        presenter.setBookInfo(book)
        presenter.openBook(book, requestedChapter, true, null, null, false, source)
        // The presenter reads the saved record, then loads the book with its chapters from the
        // server; showBookInfo continues from there.
        presenter.queryReadRecord(bookId, 0, 0, null, source)
    }

    override fun onResume() {
        super.onResume()
        resumedAt = SystemClock.elapsedRealtime()
    }

    override fun onPause() {
        super.onPause()
        readMillis += SystemClock.elapsedRealtime() - resumedAt
        saveProgress()
        NPAccountServiceHandler.uploadReadRecordSync(bookId)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(STATE_CHAPTER, chapterNum)
    }

    override fun onDestroy() {
        settingsPopup?.release()
        super.onDestroy()
    }

    override fun onBackPressed() {
        if (chapterPanel.visibility == View.VISIBLE) {
            chapterPanel.visibility = View.GONE
            return
        }
        super.onBackPressed()
    }

    // ---- what the presenter shows ----

    override fun showBookInfo(bookDetailData: RBookInfo?, isLocal: Boolean, isWholeBook: Boolean, chapterCount: Int, serialData: NBookLongSeries?) {
        val info = bookDetailData ?: return
        bookInfo = info
        presenter?.setBookInfo(info)
        tvBookName.text = info.bookName ?: ""
        chapterAdapter.setChapters(info.chapterList)
        val chapters = info.chapterList
        if (chapters.isNullOrEmpty()) {
            showMessage(getString(R.string.reader_load_failed))
            return
        }
        // Without a requested chapter the presenter opens the saved one (or the first).
        loadChapter(if (requestedChapter > 0) requestedChapter else 0, false)
    }

    override fun showChapterList(chapterData: ArrayList<ReaderPageItem>?, readRecord: RBookReadRecord?, num: Int, isReverse: Boolean, bool: Boolean, isRefresh: Boolean, isNext: Boolean) {
        pbLoading.visibility = View.GONE
        val contentPages = chapterData?.filter { !it.pageContent.isNullOrEmpty() }.orEmpty()
        if (contentPages.isEmpty()) {
            showMessage(getString(R.string.reader_load_failed))
            return
        }
        tvMessage.visibility = View.GONE
        this.readRecord = readRecord
        pages.clear()
        pages.addAll(contentPages)
        chapterNum = num
        loadingChapter = 0
        pageIndex = when {
            openAtEnd -> pages.size - 1
            // Reopening the chapter of the saved record goes back to its page.
            requestedChapter <= 0 && readRecord != null && readRecord.lastReadChapter == num ->
                (readRecord.lastReadPage - 1).coerceIn(0, pages.size - 1)
            else -> 0
        }
        openAtEnd = false
        requestedChapter = -1
        chapterAdapter.setCurrent(num)
        showPage()
    }

    override fun showChapterLoad(bookId: Int, isFirstChapter: Boolean, from: Boolean, offsetBefore: Int, offsetAfter: Int) {
        pbLoading.visibility = View.VISIBLE
    }

    override fun setLoading(isForward: Boolean) {
    }

    override fun clearContent() {
        pages.clear()
        tvContent.text = ""
    }

    override fun appendChapters(selectedDate: ArrayList<ReaderPageItem>?, selectedOrder: Int) {
    }

    override fun showChapters(nextPartData: ArrayList<ReaderPageItem>?, orderFirst: Int) {
    }

    override fun onRefreshStart() {
        pbLoading.visibility = View.VISIBLE
    }

    override fun onRefreshEnd() {
        pbLoading.visibility = View.GONE
    }

    override fun updateProgress(bookId: Int, chapterId: Int, pageIndex: Int, progress: Float) {
    }

    override fun updateUnlock(bookId: Int, chapterId: Int, type: Int, isAdUnlock: Boolean, price: Int) {
    }

    override fun showPurchaseTip(bookId: Int, shouldShow: Boolean, message: String?) {
    }

    override fun showOfflinePurchase(purchaseInfo: NOfflineBookPurchase?, bool: Boolean, s: String?) {
    }

    override fun showReviews(reviewsInChapter: NPChapterReviewsSum?, from: String?) {
    }

    override fun showFriendLanding(landingResponse: NPFriendLandingResponse?) {
    }

    override fun showReadRecord(readRecord: RBookReadRecord?, bool: Boolean) {
        this.readRecord = readRecord
    }

    override fun showRedeem(type: Int?, redeemConfig: NRCoinsFreeAdRedeem?, from: String?) {
    }

    override fun showRewardCount(chaptersComplementaryTime: Long?) {
    }

    override fun showGiftTasks(taskData: ArrayList<NPReadingGiftTask>?, leftTime: NPUserAccount?) {
    }

    override fun showTaskDialog(data: NPPrivilegeResponse?) {
    }

    override fun showTaskItem(taskItemView: TaskRewards?, taskInfoItem: RTaskInfoItem?) {
    }

    override fun setButtonEnabled(enabled: Boolean) {
    }

    override fun showRewardResult(isDouble: Boolean, rewardExact: Int, from: String?, rewardTypeInt: Int) {
    }

    override fun showPurchaseResult(isSubscribe: Boolean, ids: NPPurchaseSkuRCoins?, uuid: String?, iconLinkTypeAd: String?, s: UserBalance?, bool: String?) {
    }

    override fun dismissDialog() {
    }

    // ---- reading ----

    /** Shows the next page, or opens the next chapter after the chapter's last page. */
    fun nextPage() {
        if (pages.isEmpty()) return
        if (pageIndex < pages.size - 1) {
            pageIndex++
            showPage()
        } else if (chapterNum < chapterCount()) {
            loadChapter(chapterNum + 1, false)
        } else {
            showMessage(getString(R.string.reader_book_end))
        }
    }

    /** Shows the previous page, or the last page of the previous chapter before the first page. */
    fun previousPage() {
        if (pages.isEmpty()) return
        tvMessage.visibility = View.GONE
        if (pageIndex > 0) {
            pageIndex--
            showPage()
        } else if (chapterNum > 1) {
            loadChapter(chapterNum - 1, true)
        }
    }

    /** Asks the presenter for the pages of [chapter] (0: the saved chapter, or the first). */
    fun loadChapter(chapter: Int, atEnd: Boolean) {
        val book = bookInfo ?: return
        loadingChapter = if (chapter > 0) chapter else 1
        openAtEnd = atEnd
        tvMessage.visibility = View.GONE
        pbLoading.visibility = View.VISIBLE
        chapterPanel.visibility = View.GONE
        // A positive start is loaded as asked; 0 lets the presenter take the saved record's chapter.
        presenter?.queryBookOneChapterContent(bookId, null, book.chapterList, chapter, true, false, false, false)
    }

    private fun chapterCount(): Int = bookInfo?.chapterList?.size ?: 0

    private fun showPage() {
        val page = pages.getOrNull(pageIndex) ?: return
        tvChapterTitle.text = if (pageIndex == 0) page.chapterTitle ?: "" else ""
        tvChapterTitle.visibility = if (pageIndex == 0) View.VISIBLE else View.GONE
        tvContent.text = page.pageContent?.joinToString("\n") ?: ""
        tvProgress.text = getString(R.string.reader_page_progress, chapterNum, pageIndex + 1, pages.size)
        saveProgress()
    }

    /** Stores the position on screen as the book's read record. */
    private fun saveProgress() {
        val book = bookInfo ?: return
        if (pages.isEmpty() || chapterNum <= 0) return
        val total = chapterCount()
        val progress = if (total > 0) ((chapterNum - 1) + (pageIndex + 1f) / pages.size) / total else 0f
        val onShelf = readRecord?.isOnShelf ?: false
        val readTime = readMillis + if (resumedAt > 0) SystemClock.elapsedRealtime() - resumedAt else 0L
        presenter?.openBookChapter(book, chapterNum, pageIndex + 1, 0, progress, onShelf, pages.size,
            false, true, false, readTime, null)
    }

    /** The reader's settings: font, paper and brightness, applied as soon as they change. */
    private fun showSettings() {
        val popup = settingsPopup ?: ReadSettingsPopup(this, chapterNum).also { settingsPopup = it }
        popup.setFontPaperCallback(object : DataCallback {
            override fun onFirstData(readFontType: ReadFontType?) {
                if (readFontType != null) ReadSettings.INSTANCE.setFontType(readFontType)
            }

            override fun onSecondData(readModeType: ReadModeType?) {
                if (readModeType != null) ReadSettings.INSTANCE.setReadMode(readModeType)
                applyReadSettings()
            }

            override fun onThirdData(readSizeType: ReadSizeType?, selected: Boolean) {
                if (readSizeType != null) ReadSettings.INSTANCE.setSizeType(readSizeType)
                applyReadSettings()
                // Another size holds another number of lines a page: the chapter is paged anew.
                if (chapterNum > 0) {
                    requestedChapter = chapterNum
                    loadChapter(chapterNum, false)
                }
            }
        })
        popup.setBrightnessCallback(object : ItemActionListener2 {
            override fun onItemAction(i: Int) {
                ReadSettings.INSTANCE.setBrightProgress(i)
                applyReadSettings()
            }

            override fun onPrimaryAction() {
                applyReadSettings()
            }

            override fun onSecondaryAction() {
                applyReadSettings()
            }
        })
        popup.showAt(findViewById(R.id.reader_root), 2)
    }

    /** Text size, paper colour and brightness as the reader's settings hold them. */
    private fun applyReadSettings() {
        val settings = ReadSettings.INSTANCE
        tvContent.textSize = settings.contentSize.toFloat()
        tvChapterTitle.textSize = settings.titleSize.toFloat()
        val mode = settings.readMode
        val paper = presenter?.getReadingModeColor(mode) ?: 0
        if (paper != 0) findViewById<View>(R.id.reader_root).setBackgroundColor(paper)
        val night = mode == ReadModeType.READ_MODE_NIGHT_BLACK
        val text = if (night) 0xFFB8B2A8.toInt() else resources.getColor(R.color.reader_text, theme)
        tvContent.setTextColor(text)
        tvChapterTitle.setTextColor(text)
        tvBookName.setTextColor(text)
        val params = window.attributes
        params.screenBrightness = if (settings.isBrightFollowSystem) -1f else settings.brightProgress.coerceIn(1, 100) / 100f
        window.attributes = params
    }

    private fun showMessage(text: String) {
        pbLoading.visibility = View.GONE
        tvMessage.text = text
        tvMessage.visibility = View.VISIBLE
    }

    private fun toggleChapterList() {
        chapterPanel.visibility = if (chapterPanel.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        if (chapterPanel.visibility == View.VISIBLE) {
            rvChapters.scrollToPosition((chapterNum - 1).coerceAtLeast(0))
        }
    }

    /** The book's chapters; a tap opens that chapter. */
    private inner class ChapterListAdapter : RecyclerView.Adapter<ChapterListAdapter.Holder>() {
        private val chapters = ArrayList<RBookChapter>()
        private var current = 0

        fun setChapters(list: List<RBookChapter>?) {
            chapters.clear()
            if (list != null) chapters.addAll(list)
            notifyDataSetChanged()
        }

        fun setCurrent(chapter: Int) {
            current = chapter
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_book_reader_chapter, parent, false) as TextView)

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val chapter = chapters[position]
            val number = chapter.displayChapterNum
            holder.title.text = chapter.title ?: ""
            holder.title.setTextColor(resources.getColor(
                if (number == current) R.color.reader_chapter_current else R.color.reader_text, theme))
            holder.title.setOnClickListener { loadChapter(number, false) }
        }

        override fun getItemCount(): Int = chapters.size

        inner class Holder(val title: TextView) : RecyclerView.ViewHolder(title)
    }

    companion object {
        const val EXTRA_BOOK_INFO = "book_info"
        const val EXTRA_BOOK_ID = "bid"
        const val EXTRA_CHAPTER_ID = "chapter_id"
        const val EXTRA_SOURCE = "source"
        const val EXTRA_SUB_SOURCE = "sub_source"
        const val EXTRA_REC_TU_ID = "rec_tu_id"
        const val EXTRA_MODULE_NAME = "module_name"
        private const val STATE_CHAPTER = "reader_chapter"

        /**
         * Opens [bookInfo] in the reader at [chapterId] (-1 or 0: where the reader left it). The
         * other values tell where the reader was opened from.
         */
        @JvmStatic
        @JvmOverloads
        fun start(
            context: Context?, bookInfo: RBookInfo?, source: String?, chapterId: Int = -1,
            subSource: String? = null, from: String? = null, fromDeepLink: Boolean = false,
            recTuId: String? = null, moduleName: String? = null, creativeId: String? = null,
            status: String? = null, isPreview: Boolean = false, abGroup: Int = 0,
            pageName: String? = null, sourcePage: String? = null, searchWord: String? = null,
            sourceBookId: Int = -1, fromPageId: String? = null, lastTime: Int = -1,
            chaptersHandle: Int = -1, options: ActivityOptionsCompat? = null, id: Int = 0,
            reportFrom: String? = null
        ) {
            if (context == null || bookInfo == null) return
            val intent = Intent(context, BookReaderLauncher::class.java)
            intent.putExtra(EXTRA_BOOK_INFO, bookInfo)
            intent.putExtra(EXTRA_BOOK_ID, (bookInfo.bookId ?: -1).toString())
            if (chapterId > 0) intent.putExtra(EXTRA_CHAPTER_ID, chapterId.toString())
            intent.putExtra(EXTRA_SOURCE, source)
            intent.putExtra(EXTRA_SUB_SOURCE, subSource ?: sourcePage ?: fromPageId ?: pageName ?: from)
            intent.putExtra(EXTRA_REC_TU_ID, recTuId)
            intent.putExtra(EXTRA_MODULE_NAME, moduleName)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (options != null && context is Activity) {
                context.startActivity(intent, options.toBundle())
            } else {
                context.startActivity(intent)
            }
        }

        /** [start] under the names the search and book-list screens use. */
        @JvmStatic
        fun launch(
            context: Context?, bookInfo: RBookInfo?, source: String?, pageName: String? = null,
            recTuId: String? = null, sourcePage: String? = null, searchWord: String? = null,
            fromPageId: String? = null, moduleName: String? = null, id: Int = 0,
            transitionOptions: ActivityOptionsCompat? = null
        ) = start(context, bookInfo, source, pageName = pageName, recTuId = recTuId, sourcePage = sourcePage,
            searchWord = searchWord, fromPageId = fromPageId, moduleName = moduleName, id = id,
            options = transitionOptions)

        /** [start] under the names the feeds screen uses: [page] is where it opens from. */
        @JvmStatic
        fun openReader(
            context: Context?, bookInfo: RBookInfo?, page: String?, source: String? = null,
            recTuId: String? = null, reportFrom: String? = null
        ) = start(context, bookInfo, source ?: page, subSource = page, recTuId = recTuId, reportFrom = reportFrom)
    }
}
