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
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.Conversions
import org.aspectj.runtime.reflect.Factory
import app.discover.adapter.BaseMvpActivity
import app.discover.adapter.BasePresenter
import app.discover.adapter.BaseView
import app.discover.adapter.EmptyResponse
import app.discover.adapter.MessageToaster
import app.discover.adapter.NPPrivilegeResponse
import app.discover.adapter.NPUserAccount
import app.discover.adapter.PageEvent
import app.discover.adapter.ReadFontType
import app.discover.adapter.ReadModeType
import app.discover.adapter.ReadSizeType
import app.discover.adapter.ReaderBookInfoInvoker
import app.discover.adapter.ReaderCallbacks
import app.discover.adapter.ReaderChapterAdapter
import app.discover.adapter.ReaderControlListener
import app.discover.adapter.ReaderExitManager
import app.discover.adapter.ReaderPageItem
import app.discover.adapter.ReaderPresenter
import app.discover.adapter.ReaderRecordListInvoker
import app.discover.adapter.ReaderViewDefaults
import app.discover.adapter.RecommendBaseAdapterCallback
import app.discover.adapter.TaskRewards
import app.discover.adapter.TrackMethodAspect
import app.discover.adapter.UserBalance
import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.me.widget.NPRedeemSuccessDialog
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookCollection
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookLongSeries
import com.teltavik.fiction.read.story.book.nbooks.offline.bean.NOfflineBookPurchase
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReviewsSum
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFriendLandingResponse
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPReaderChapterPayInfo
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPReadingGiftTask
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NRCoinsFreeAdRedeem
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapterCreativeConf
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
    private var subSource: String? = null
    private var recTuId: String? = null
    private var moduleName: String? = null

    private lateinit var tvBookName: TextView
    private lateinit var tvMessage: TextView
    private lateinit var pbLoading: ProgressBar
    private lateinit var tvChapterTitle: TextView
    private lateinit var tvPageContent: TextView
    private lateinit var tvProgress: TextView
    private lateinit var chapterPanel: NBookCategoryView
    private lateinit var giftView: NReaderReadingGiftView
    /** The pay-lock page of a locked chapter, one row bound by the reader's chapter adapter. */
    private lateinit var lockPage: RecyclerView
    private lateinit var lockAdapter: ReaderChapterAdapter

    /** The pages with text of the chapter on screen, the one shown, and the chapter's number. */
    private val pages = ArrayList<ReaderPageItem>()
    private var pageIndex = 0
    private var chapterNum = 0
    /** The chapter whose pay-lock page is on screen; 0 for none. */
    private var lockedChapter = 0
    /** The pages of the chapters before and after the one on screen, as the presenter hands them on. */
    private var previousPages: List<ReaderPageItem>? = null
    private var nextPages: List<ReaderPageItem>? = null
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
        subSource = extras?.getString(EXTRA_SUB_SOURCE)
        recTuId = extras?.getString(EXTRA_REC_TU_ID)
        moduleName = extras?.getString(EXTRA_MODULE_NAME)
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
        // A locked chapter's Unlock hands its price to the presenter's coin unlock.
        lockPage = findViewById(R.id.rv_reader_lock_page)
        lockPage.layoutManager = LinearLayoutManager(this)
        lockAdapter = ReaderChapterAdapter(this, this, ReadModeType.READ_MODE_DAY_WHITE, ReadSizeType.READ_SIZE_TYPE_1,
            ReadFontType.READ_FONT_LATO_A_REGULAR)
        lockAdapter.setReaderListener(object : RecommendBaseAdapterCallback() {
            override fun onItemShown(pageType: Int, listSize: Int, showType: Int, requestLike: Boolean) {
                if (lockedChapter > 0) readerPresenter()?.onSourceChanged(bookId, lockedChapter, showType, PAY_UNLOCK, false)
            }

            override fun onHide() {}
            override fun onCreativeShow(creativeId: String?) {}
            override fun onCreativeClose(creativeId: String?, source: String?) {}
            override fun onShow() {}
            override fun onPageSelected(position: Int) {}
            override fun onCreativeConfLoaded(conf: RBookChapterCreativeConf?) {}
            override fun onBookClick(bookInfo: RBookInfo?, source: String?, position: String?) {}
            override fun onLinkClick(link: String?) {}
            override fun onCreativeAction(creativeId: String?, action: Int, position: Int) {}
            override fun onCreativeExposure(creativeId: String?, bookId: Int?, position: Int) {}
            override fun onDeepLink(link: String?, source: String?) {}
            override fun onCreativeButtonClick(creativeId: String?, type: String?, bookId: Int?, position: Int, conf: RBookChapterCreativeConf?) {}
            override fun onCreativeItemClick(creativeId: String?, type: String?, link: String?, bookId: Int?, position: Int, conf: RBookChapterCreativeConf?) {}
            override fun onCreativeDismiss(creativeId: String?) {}
        })
        lockPage.adapter = lockAdapter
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
        readerPresenter()?.queryReadRecord(bookId, 0, 0, subSource, source)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val chapter = if (chapterNum > 0) chapterNum else requestedChapter
        if (chapter > 0) outState.putInt(STATE_CHAPTER, chapter)
    }

    override fun onRefreshStart() {
        pbLoading.visibility = View.VISIBLE
    }

    override fun onRefreshEnd() {
        pbLoading.visibility = View.GONE
    }

    /** The presenter's answer once the page on screen is stored as the read record: the page is loaded. */
    override fun setLoading(isForward: Boolean) {
        if (isForward) pbLoading.visibility = View.GONE
    }

    override fun clearContent() {
        pages.clear()
        tvChapterTitle.text = ""
        tvPageContent.text = ""
    }

    /** Runs aroundShowBookInfo through TrackMethodAspect (its closure ReaderBookInfoInvoker), as woven. */
    @PageEvent("")
    override fun showBookInfo(bookDetailData: RBookInfo?, isLocal: Boolean, isWholeBook: Boolean, chapterCount: Int, serialData: NBookLongSeries?) {
        val joinPoint = Factory.makeJP(bookInfoJoinPoint, this, this, arrayOf<Any?>(bookDetailData,
            Conversions.booleanObject(isLocal), Conversions.booleanObject(isWholeBook), Conversions.intObject(chapterCount), serialData))
        val annotation = javaClass.getDeclaredMethod("showBookInfo", RBookInfo::class.java, Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, NBookLongSeries::class.java).getAnnotation(PageEvent::class.java)
        TrackMethodAspect.getInstance().aroundTrackMethod(ReaderBookInfoInvoker(arrayOf(this, bookDetailData,
            isLocal, isWholeBook, chapterCount, serialData, joinPoint)).linkClosureAndJoinPoint(69648), annotation)
    }

    /** Runs aroundShowChapterList through TrackMethodAspect (its closure ReaderRecordListInvoker), as woven. */
    @PageEvent("")
    override fun showChapterList(chapterData: ArrayList<ReaderPageItem>?, readRecord: RBookReadRecord?, num: Int, isReverse: Boolean, bool: Boolean, isRefresh: Boolean, isNext: Boolean) {
        val joinPoint = Factory.makeJP(chapterListJoinPoint, this, this, arrayOf<Any?>(chapterData, readRecord,
            Conversions.intObject(num), Conversions.booleanObject(isReverse), Conversions.booleanObject(bool),
            Conversions.booleanObject(isRefresh), Conversions.booleanObject(isNext)))
        val flag = Boolean::class.javaPrimitiveType
        val annotation = javaClass.getDeclaredMethod("showChapterList", ArrayList::class.java, RBookReadRecord::class.java,
            Int::class.javaPrimitiveType, flag, flag, flag, flag).getAnnotation(PageEvent::class.java)
        TrackMethodAspect.getInstance().aroundTrackMethod(ReaderRecordListInvoker(arrayOf(this, chapterData, readRecord,
            num, isReverse, bool, isRefresh, isNext, joinPoint)).linkClosureAndJoinPoint(69648), annotation)
    }

    /** The pages of the chapter before the one on screen: turning back past its first page shows them. */
    override fun showChapters(nextPartData: ArrayList<ReaderPageItem>?, orderFirst: Int) {
        previousPages = textPages(nextPartData).ifEmpty { null }
    }

    /** The pages of the chapter after the one on screen: turning past its last page shows them. */
    override fun appendChapters(selectedDate: ArrayList<ReaderPageItem>?, selectedOrder: Int) {
        nextPages = textPages(selectedDate).ifEmpty { null }
    }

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
            val next = nextPages
            if (next != null && !isLocked(chapterNum + 1)) showPages(next, chapterNum + 1, false) else loadChapter(chapterNum + 1, false)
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
            val previous = previousPages
            if (previous != null && !isLocked(chapterNum - 1)) showPages(previous, chapterNum - 1, true) else loadChapter(chapterNum - 1, true)
        }
    }

    /**
     * Asks the presenter for the pages of [chapter] (0 or less: the saved chapter, or the first); a
     * locked chapter opens on its pay-lock page instead.
     */
    private fun loadChapter(chapter: Int, atEnd: Boolean) {
        val chapters = bookInfo?.chapterList
        if (isLocked(chapter)) {
            showLockPage(chapter)
            return
        }
        openAtEnd = atEnd
        pbLoading.visibility = View.VISIBLE
        readerPresenter()?.queryBookOneChapterContent(bookId, chapters?.getOrNull(chapter - 1)?.chapterId, chapters,
            chapter, true, false, false, false)
    }

    private fun isLocked(chapter: Int) = bookInfo?.chapterList?.getOrNull(chapter - 1)?.isChapterAdLock == true

    private fun textPages(chapterData: List<ReaderPageItem>?) = chapterData?.filter { !it.pageContent.isNullOrEmpty() }.orEmpty()

    /** Shows chapter [num]'s [chapterPages] from the first page, or the last with [atEnd]. */
    private fun showPages(chapterPages: List<ReaderPageItem>, num: Int, atEnd: Boolean) {
        pages.clear()
        pages.addAll(chapterPages)
        chapterNum = num
        requestedChapter = -1
        previousPages = null
        nextPages = null
        pageIndex = if (atEnd) chapterPages.size - 1 else 0
        showPage()
    }

    /**
     * The pay-lock page of chapter [num]: its title and coin price (the chapter's unlock_conf) on
     * NReaderChapterLockView, bound by the reader's chapter adapter; its Unlock spends the coins.
     */
    private fun showLockPage(num: Int) {
        val book = bookInfo ?: return
        val chapter = book.chapterList?.getOrNull(num - 1) ?: return
        val payInfo = NPReaderChapterPayInfo(1, -1, chapter.unlockConf?.unlockRcoinAmount ?: 0, 0L, bookId, num,
            book.bookName, book.bookCoverUrl, 0L, 0L)
        lockAdapter.setItems(arrayListOf(ReaderPageItem(num, 1, chapter.title, null, false, false, false, false, bookId,
            false, false, false, false, 0, 0, 1, false, false, book.chapterList?.size ?: 0, 0, false, true, false, null,
            payInfo, null, null, null, null, null, null, -1, null, false, 0, null, null, -1, null, null, 0, 0, false, null,
            false, null, "TYPE_PAY_LOCK")))
        lockAdapter.notifyDataSetChanged()
        pages.clear()
        chapterNum = num
        lockedChapter = num
        pbLoading.visibility = View.GONE
        tvMessage.visibility = View.GONE
        tvChapterTitle.text = ""
        tvPageContent.text = ""
        tvProgress.text = ""
        lockPage.visibility = View.VISIBLE
    }

    /** Chapter [num] was unlocked: it opens when its pay-lock page is on screen. */
    private fun chapterUnlocked(num: Int) {
        bookInfo?.chapterList?.getOrNull(num - 1)?.isChapterAdLock = false
        if (num == lockedChapter) loadChapter(num, false)
    }

    /** Shows the page at [pageIndex] with its chapter's title on the chapter's first page. */
    private fun showPage() {
        val page = pages.getOrNull(pageIndex) ?: return
        lockedChapter = 0
        lockPage.visibility = View.GONE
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

    /** A chapter's unlock result: an unlocked chapter opens in place of its pay-lock page. */
    override fun updateUnlock(bookId: Int, chapterId: Int, type: Int, isAdUnlock: Boolean, price: Int) {
        if (isAdUnlock) chapterUnlocked(chapterId)
    }

    /** The purchase's tip, when the presenter asks for it to be shown. */
    override fun showPurchaseTip(bookId: Int, shouldShow: Boolean, message: String?) {
        if (shouldShow && !message.isNullOrEmpty()) MessageToaster.showToast(this, message)
    }

    /**
     * The book's read record was looked up and its chapters load: the spinner shows, and the
     * reader's entry is reported with where it was opened from (rec_tu_id, module_name; a first
     * read when the book has no record).
     */
    override fun showChapterLoad(bookId: Int, isFirstChapter: Boolean, from: Boolean, offsetBefore: Int, offsetAfter: Int) {
        pbLoading.visibility = View.VISIBLE
        readerPresenter()?.reportReaderEvent("enter_read", bookId, recTuId, !isFirstChapter, -1L, 0L, moduleName, null,
            null, null, null, null, -1, -1, offsetAfter)
    }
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

    /**
     * The serial privilege bought with coins (none when it failed): the book loads again with the
     * chapters it opened, at the chapter on screen.
     */
    override fun showTaskDialog(data: NPPrivilegeResponse?) {
        if (data == null) {
            MessageToaster.showToast(this, getString(R.string.purchase_failed))
            return
        }
        requestedChapter = chapterNum
        readerPresenter()?.queryReadRecord(bookId, 0, 0, subSource, source)
    }

    /** A reader task's reward claimed (none when the claim failed): the reward toast shows what it brought. */
    override fun showTaskItem(taskItemView: TaskRewards?, taskInfoItem: RTaskInfoItem?) {
        if (taskItemView != null) MessageToaster.showRewardToast(this, taskItemView.amount, taskItemView.starAmountTip)
    }

    override fun setButtonEnabled(enabled: Boolean) {}

    /**
     * The coin unlock's result for chapter [rewardExact]: the unlocked chapter opens; a refused one
     * (too few coins) keeps its pay-lock page and says so.
     */
    override fun showRewardResult(isDouble: Boolean, rewardExact: Int, from: String?, rewardTypeInt: Int) {
        if (isDouble) {
            chapterUnlocked(rewardExact)
        } else {
            MessageToaster.showToast(this, getString(R.string.insufficientRcoins))
        }
    }

    /** A coin package bought in the reader: the reward toast shows its coins; a failed purchase says so. */
    override fun showPurchaseResult(isSubscribe: Boolean, ids: NPPurchaseSkuRCoins?, uuid: String?, iconLinkTypeAd: String?, s: UserBalance?, bool: String?) {
        if (isSubscribe) {
            MessageToaster.showRewardToast(this, ids?.coinCount ?: 0, s?.starBalanceTip)
        } else {
            MessageToaster.showToast(this, getString(R.string.rcoins_purchase_failed))
        }
    }

    /** The reader's dialogs close: the loading dialog and those shown over the page. */
    override fun dismissDialog() {
        onSuccess()
        supportFragmentManager.fragments.filterIsInstance<DialogFragment>().forEach { it.dismissAllowingStateLoss() }
    }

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
        /** The chapter name the presenter's coin unlock takes for a paid chapter. */
        private const val PAY_UNLOCK = "payment_unlock_chapter"

        private val bookInfoJoinPoint: JoinPoint.StaticPart
        private val chapterListJoinPoint: JoinPoint.StaticPart

        init {
            val factory = Factory("BookReaderLauncher.kt", BookReaderLauncher::class.java)
            bookInfoJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "showBookInfo",
                "feature.taskcenter.BookReaderLauncher",
                "com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo:boolean:boolean:int:com.teltavik.fiction.read.story.book.nbooks.bean.NBookLongSeries",
                "bookDetailData:isLocal:isWholeBook:chapterCount:serialData", "", "void"), 0)
            chapterListJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "showChapterList",
                "feature.taskcenter.BookReaderLauncher",
                "java.util.ArrayList:com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord:int:boolean:boolean:boolean:boolean",
                "chapterData:readRecord:num:isReverse:bool:isRefresh:isNext", "java.lang.NoSuchMethodException", "void"), 0)
        }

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

        /**
         * Body of showChapterList: the pages with text of chapter [num] replace what was shown; a
         * chapter the presenter found locked ([isNext]) with no text shows its pay-lock page.
         */
        @JvmStatic
        fun aroundShowChapterList(
            activity: BookReaderLauncher, chapterData: ArrayList<ReaderPageItem>?, readRecord: RBookReadRecord?,
            num: Int, isReverse: Boolean, bool: Boolean, isRefresh: Boolean, isNext: Boolean, joinPoint: JoinPoint?
        ) {
            val textPages = activity.textPages(chapterData)
            activity.readRecord = readRecord
            if (textPages.isEmpty()) {
                if (isNext) activity.showLockPage(num) else activity.showMessage(activity.getString(R.string.reader_load_failed))
                return
            }
            val atEnd = activity.openAtEnd
            activity.openAtEnd = false
            activity.showPages(textPages, num, atEnd)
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
