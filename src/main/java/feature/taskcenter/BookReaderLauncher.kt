package feature.taskcenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import org.aspectj.lang.JoinPoint
import app.discover.adapter.BaseMvpActivity
import app.discover.adapter.BasePresenter
import app.discover.adapter.BaseView
import app.discover.adapter.EmptyResponse
import app.discover.adapter.MessageToaster
import app.discover.adapter.NPPrivilegeResponse
import app.discover.adapter.NPUserAccount
import app.discover.adapter.ReaderCallbacks
import app.discover.adapter.ReaderControlListener
import app.discover.adapter.ReaderExitManager
import app.discover.adapter.ReaderPageItem
import app.discover.adapter.ReaderPresenter
import app.discover.adapter.ReaderViewDefaults
import app.discover.adapter.TaskRewards
import app.discover.adapter.UserBalance
import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.me.widget.NPRedeemSuccessDialog
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookCollection
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookLongSeries
import com.teltavik.fiction.read.story.book.nbooks.offline.bean.NOfflineBookPurchase
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReviewsSum
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFriendLandingResponse
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPReadingGiftTask
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NRCoinsFreeAdRedeem
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo
import com.teltavik.fiction.read.story.book.nreader.widget.view.NBookCategoryView
import com.teltavik.fiction.read.story.book.nreader.widget.view.NReaderReadingGiftView
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RTaskInfoItem
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins

/**
 * The reader: opens a book at a chapter and shows it page by page.
 *
 * Extras (strings, as the app's navigation bundles carry them): [EXTRA_BOOK_ID], [EXTRA_CHAPTER_ID],
 * [EXTRA_SOURCE], [EXTRA_SUB_SOURCE], [EXTRA_REC_TU_ID], [EXTRA_MODULE_NAME]; the book itself, when
 * the caller has it, as the parcelable [EXTRA_BOOK_INFO].
 */
class BookReaderLauncher : BaseMvpActivity<BasePresenter<BaseView>>(), ReaderCallbacks.ReaderView {

    private var bookInfo: RBookInfo? = null
    private var bookId = -1
    /** The chapter asked for by the caller; 0 or less opens the saved position or chapter 1. */
    private var requestedChapter = -1
    private var source: String? = null

    private lateinit var tvBookName: TextView
    private lateinit var tvMessage: TextView
    private lateinit var pbLoading: ProgressBar
    private lateinit var tvChapterTitle: TextView
    private lateinit var tvPageContent: TextView
    private lateinit var tvProgress: TextView
    private lateinit var chapterPanel: NBookCategoryView
    private lateinit var giftView: NReaderReadingGiftView

    /** The pages with text of the chapter on screen, the one shown, and the chapter's number. */
    private val pages = ArrayList<ReaderPageItem>()
    private var pageIndex = 0
    private var chapterNum = 0
    /** Whether the chapter being loaded opens at its last page (turning back into it). */
    private var openAtEnd = false
    /** The book's read record as the presenter last handed it with a chapter. */
    private var readRecord: RBookReadRecord? = null
    /** When the screen opened (elapsed realtime): the read time the exit popup is told of. */
    private val openedAt = SystemClock.elapsedRealtime()

    // The book and its chapters come through the reader's presenter pair (ReaderPresenter over
    // BookReadPresenter), which calls back through ReaderCallbacks.ReaderView.
    override fun createPresenter(): BasePresenter<BaseView> = ReaderPresenter() as BasePresenter<BaseView>

    private fun readerPresenter(): ReaderPresenter? = presenter as? ReaderPresenter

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
        tvMessage = findViewById(R.id.tv_reader_message)
        pbLoading = findViewById(R.id.pb_reader_loading)
        tvChapterTitle = findViewById(R.id.tv_reader_chapter_title)
        tvPageContent = findViewById(R.id.tv_reader_page_content)
        tvProgress = findViewById(R.id.tv_reader_progress)
        findViewById<View>(R.id.tv_reader_back).setOnClickListener { finish() }
        findViewById<View>(R.id.view_page_next).setOnClickListener { nextPage() }
        findViewById<View>(R.id.view_page_prev).setOnClickListener { previousPage() }
        chapterPanel = findViewById(R.id.reader_chapter_panel)
        chapterPanel.setCategoryActionCallback(object : ReaderControlListener {
            override fun onBookClick() {}
            override fun onMoreClick() {}
            override fun onDownloadClick() {}
            override fun isUnlockEnabled(): Boolean = false
            override fun onChapterUnlocked(bookId: Int, chapterNum: Int, locked: Boolean, unlockType: String?, unlockAmount: Int) {}

            // A row of the catalogue opens that chapter.
            override fun onChapterUnlockRequest(bookId: Int, chapterNum: Int, locked: Boolean, unlockType: String?, unlockAmount: Int) {
                chapterPanel.visibility = View.GONE
                loadChapter(chapterNum, false)
            }
        })
        findViewById<View>(R.id.tv_reader_chapters).setOnClickListener { showChapterPanel() }
        // The reading gift's finished tasks are claimed through the presenter (showGiftTasks).
        giftView = findViewById(R.id.reader_reading_gift)
        giftView.setTaskDoneCallback { readerPresenter()?.showGiftTasks(it, bookId) }
    }

    override fun initData() {
        tvBookName.text = bookInfo?.bookName ?: ""
        val book = bookInfo
        if (book == null || bookId <= 0) {
            showMessage(getString(R.string.reader_load_failed))
            return
        }
        // The read record decides the chapter to open; the presenter then loads the book's
        // chapters and hands them back through showBookInfo and showChapterList.
        readerPresenter()?.setBookInfo(book)
        readerPresenter()?.queryReadRecord(bookId, 0, 0, null, source)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val chapter = if (chapterNum > 0) chapterNum else requestedChapter
        if (chapter > 0) outState.putInt(STATE_CHAPTER, chapter)
    }

    override fun onError(loadingMsg: String?) {
        super.onError(loadingMsg)
        if (pages.isEmpty()) showMessage(getString(R.string.reader_load_failed))
    }

    override fun onRefreshStart() {
        pbLoading.visibility = View.VISIBLE
    }

    override fun onRefreshEnd() {
        pbLoading.visibility = View.GONE
    }

    override fun setLoading(isForward: Boolean) {}

    override fun clearContent() {
        pages.clear()
        tvChapterTitle.text = ""
        tvPageContent.text = ""
    }

    override fun showBookInfo(bookDetailData: RBookInfo?, isLocal: Boolean, isWholeBook: Boolean, chapterCount: Int, serialData: NBookLongSeries?) =
        aroundShowBookInfo(this, bookDetailData, isLocal, isWholeBook, chapterCount, serialData, null)

    override fun showChapterList(chapterData: ArrayList<ReaderPageItem>?, readRecord: RBookReadRecord?, num: Int, isReverse: Boolean, bool: Boolean, isRefresh: Boolean, isNext: Boolean) =
        aroundShowChapterList(this, chapterData, readRecord, num, isReverse, bool, isRefresh, isNext, null)

    // The chapters before and after the one on screen; pages turn within the chapter on screen.
    override fun showChapters(nextPartData: ArrayList<ReaderPageItem>?, orderFirst: Int) {}
    override fun appendChapters(selectedDate: ArrayList<ReaderPageItem>?, selectedOrder: Int) {}

    /** The book's catalogue over the page, its rows from the chapter list the presenter loaded. */
    private fun showChapterPanel() {
        val book = bookInfo ?: return
        chapterPanel.bindChapters(book, book.chapterList, bookId)
        chapterPanel.visibility = View.VISIBLE
    }

    override fun onBackPressed() {
        if (chapterPanel.visibility == View.VISIBLE) {
            chapterPanel.visibility = View.GONE
            return
        }
        // The reader's exit popup (audio offer, video stories or the recommended books) closes
        // the reader when it closes; with none to show, back closes it at once.
        val total = bookInfo?.chapterList?.size ?: 0
        val rate = if (total > 0 && pages.isNotEmpty()) ((chapterNum - 1) + (pageIndex + 1.0) / pages.size) / total else 0.0
        val readMs = SystemClock.elapsedRealtime() - openedAt
        if (!ReaderExitManager.instance.showExitPopup(this, bookInfo, (rate * 100).toInt(), readMs, rate, readMs) { finish() }) {
            finish()
        }
    }

    /** Shows the next page, or opens the next chapter after the chapter's last page. */
    private fun nextPage() {
        if (pages.isEmpty()) return
        if (pageIndex < pages.size - 1) {
            pageIndex++
            showPage()
        } else if (chapterNum < (bookInfo?.chapterList?.size ?: 0)) {
            loadChapter(chapterNum + 1, false)
        } else {
            showMessage(getString(R.string.reader_book_end))
        }
    }

    /** Shows the previous page, or the last page of the previous chapter before the first page. */
    private fun previousPage() {
        if (pages.isEmpty()) return
        tvMessage.visibility = View.GONE
        if (pageIndex > 0) {
            pageIndex--
            showPage()
        } else if (chapterNum > 1) {
            loadChapter(chapterNum - 1, true)
        }
    }

    /** Asks the presenter for the pages of [chapter] (0 or less: the saved chapter, or the first). */
    private fun loadChapter(chapter: Int, atEnd: Boolean) {
        val chapters = bookInfo?.chapterList
        openAtEnd = atEnd
        pbLoading.visibility = View.VISIBLE
        readerPresenter()?.queryBookOneChapterContent(bookId, chapters?.getOrNull(chapter - 1)?.chapterId, chapters,
            chapter, true, false, false, false)
    }

    /** Shows the page at [pageIndex] with its chapter's title on the chapter's first page. */
    private fun showPage() {
        val page = pages.getOrNull(pageIndex) ?: return
        pbLoading.visibility = View.GONE
        tvMessage.visibility = View.GONE
        tvChapterTitle.text = if (pageIndex == 0) page.chapterTitle ?: "" else ""
        tvChapterTitle.visibility = if (pageIndex == 0) View.VISIBLE else View.GONE
        tvPageContent.text = page.pageContent.joinToString("")
        tvProgress.text = getString(R.string.reader_page_progress, chapterNum, pageIndex + 1, pages.size)
        saveProgress()
    }

    /**
     * Stores the page on screen as the book's read record (ReaderPresenter.openBookChapter); the
     * library flag and the read time stay as the record had them.
     */
    private fun saveProgress() {
        val book = bookInfo ?: return
        val total = book.chapterList?.size ?: 0
        val progress = if (total > 0) ((chapterNum - 1) + (pageIndex + 1f) / pages.size) / total else 0f
        readerPresenter()?.openBookChapter(book, chapterNum, pageIndex + 1, 0, progress, readRecord?.isOnShelf ?: false,
            pages.size, false, true, false, readRecord?.totalReadTime ?: 0L, null)
    }

    override fun onReadRecordResult(readRecord: RBookReadRecord?, bool: Boolean) =
        ReaderViewDefaults.onReadRecordResult(this, readRecord, bool)

    override fun updateProgress(bookId: Int, chapterId: Int, pageIndex: Int, progress: Float) {}
    override fun updateUnlock(bookId: Int, chapterId: Int, type: Int, isAdUnlock: Boolean, price: Int) {}
    override fun showPurchaseTip(bookId: Int, shouldShow: Boolean, message: String?) {}
    override fun showChapterLoad(bookId: Int, isFirstChapter: Boolean, from: Boolean, offsetBefore: Int, offsetAfter: Int) {}
    override fun showOfflinePurchase(purchaseInfo: NOfflineBookPurchase?, bool: Boolean, s: String?) {}
    override fun showReviews(reviewsInChapter: NPChapterReviewsSum?, from: String?) {}

    /** A friend landing set for the book opens its landing page. */
    override fun showFriendLanding(landingResponse: NPFriendLandingResponse?) {
        if (landingResponse != null) FriendLandingActivity.companion.start(this, source, bookId)
    }

    /**
     * The ad-free card's redeem result: [type] is the ad-free time left (null when it failed), [from]
     * the error tip, shown first; else a granted time shows the success dialog.
     */
    override fun showRedeem(type: Int?, redeemConfig: NRCoinsFreeAdRedeem?, from: String?) {
        if (!from.isNullOrEmpty()) {
            MessageToaster.showPositionedToast(this, from, "")
        } else if ((type ?: 0) > 0) {
            NPRedeemSuccessDialog.companion.newInstance(redeemConfig?.redeemFreeAdTimeMin ?: "", false, false)
                .show(supportFragmentManager, "NPRedeemSuccessDialog")
        }
    }

    override fun showRewardCount(chaptersComplementaryTime: Long?) {}

    /** A claim of reading-gift tasks: the wallet it brought (none when it failed) shows what was won. */
    override fun showGiftTasks(taskData: ArrayList<NPReadingGiftTask>?, leftTime: NPUserAccount?) {
        val wallet = leftTime?.userAccount ?: return
        giftView.showRewardAmounts(wallet.starAmount, wallet.amount, false)
        giftView.checkFinishedTasks()
    }

    override fun showTaskDialog(data: NPPrivilegeResponse?) {}

    /** A reader task's reward claimed (none when the claim failed): the reward toast shows what it brought. */
    override fun showTaskItem(taskItemView: TaskRewards?, taskInfoItem: RTaskInfoItem?) {
        if (taskItemView != null) MessageToaster.showRewardToast(this, taskItemView.amount, taskItemView.starAmountTip)
    }

    override fun setButtonEnabled(enabled: Boolean) {}
    override fun showRewardResult(isDouble: Boolean, rewardExact: Int, from: String?, rewardTypeInt: Int) {}
    override fun showPurchaseResult(isSubscribe: Boolean, ids: NPPurchaseSkuRCoins?, uuid: String?, iconLinkTypeAd: String?, s: UserBalance?, bool: String?) {}
    override fun dismissDialog() {}

    /** The book added to the library (no response when it failed): the snackbar says so when asked to. */
    override fun onAddToLibraryResult(response: EmptyResponse?, bookInfo: RBookInfo?, adSid: String?, adIsPop: Boolean) {
        if (response == null || !adIsPop) return
        MessageToaster.showSnackbar(findViewById(R.id.reader_root), getString(R.string.book_reader_serial_library_toast),
            0, false, false, "", null)
    }

    override fun onAddToLibraryResult(success: Boolean, isAddToLibrary: Boolean, isFromClick: Boolean, isOpenFromLib: Boolean) {}
    override fun onDetailLoaded(collection: NBookCollection?) {}
    override fun onCollectionLoaded(collection: NBookCollection?, isFromClick: Boolean) {}

    private fun showMessage(text: String) {
        pbLoading.visibility = View.GONE
        tvMessage.text = text
        tvMessage.visibility = View.VISIBLE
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
         * Body of showBookInfo: the book the presenter loaded (with its chapter list) replaces the
         * one the caller gave, and the chapter to open is asked for: the caller's, else the one the
         * presenter worked out from the read record ([chapterCount]).
         */
        @JvmStatic
        fun aroundShowBookInfo(
            activity: BookReaderLauncher, bookDetailData: RBookInfo?, isLocal: Boolean, isWholeBook: Boolean,
            chapterCount: Int, serialData: NBookLongSeries?, joinPoint: JoinPoint?
        ) {
            if (bookDetailData == null) return
            activity.bookInfo = bookDetailData
            activity.readerPresenter()?.setBookInfo(bookDetailData)
            activity.tvBookName.text = bookDetailData.bookName ?: ""
            if (bookDetailData.chapterList.isNullOrEmpty()) {
                activity.showMessage(activity.getString(R.string.reader_load_failed))
                return
            }
            activity.loadChapter(if (activity.requestedChapter > 0) activity.requestedChapter else chapterCount, false)
        }

        /** Body of showChapterList: the pages with text of chapter [num] replace what was shown. */
        @JvmStatic
        fun aroundShowChapterList(
            activity: BookReaderLauncher, chapterData: ArrayList<ReaderPageItem>?, readRecord: RBookReadRecord?,
            num: Int, isReverse: Boolean, bool: Boolean, isRefresh: Boolean, isNext: Boolean, joinPoint: JoinPoint?
        ) {
            val textPages = chapterData?.filter { !it.pageContent.isNullOrEmpty() }.orEmpty()
            if (textPages.isEmpty()) {
                activity.showMessage(activity.getString(R.string.reader_load_failed))
                return
            }
            activity.pages.clear()
            activity.pages.addAll(textPages)
            activity.chapterNum = num
            activity.readRecord = readRecord
            activity.requestedChapter = -1
            activity.pageIndex = if (activity.openAtEnd) textPages.size - 1 else 0
            activity.openAtEnd = false
            activity.showPage()
        }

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
