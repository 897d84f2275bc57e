/*
 * Shows a full-width dialog after a stack-up purchase that cannot be cancelled from outside, and
 * sends the given books to the user's library. The companion show fills the private fields and the
 * book list. onViewCreated then fires the library request, shows the added and bonus counts and
 * lists the books in a three-column grid. A successful request posts a library update event and
 * writes a read record for every book, each on its own Rx chain whose disposable joins the shared
 * disposables container. The show, each book click and the close button each log an analytics
 * event tagged with the originating book, chapter and SKU.
 */
package com.teltavik.fiction.read.story.book.sku.view

import com.teltavik.fiction.read.story.book.R
import app.discover.adapter.StackUpBooksAdapter
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.NPFixDialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import com.teltavik.fiction.read.story.book.common.base.utils.ClickUtils
import app.discover.adapter.AppEventBus as EventBus
import app.discover.adapter.AppEvent
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord
import com.teltavik.fiction.read.story.book.nbooks.online.model.AudioBookReporter
import com.teltavik.fiction.read.story.book.nbooks.online.model.ReadRecordRepository
import com.teltavik.fiction.read.story.book.npurchase.model.NPStackUpBook
import com.teltavik.fiction.read.story.book.nreader.service.ShelfService
import com.teltavik.fiction.read.story.book.reader.view.NPReaderActivity
import io.reactivex.disposables.a_2
import io.reactivex.disposables.b_2
import app.discover.adapter.ApiConfig
import app.discover.adapter.AddToLibraryRequest
import app.discover.adapter.LibraryLogger
import app.discover.adapter.LibraryRepository
import app.discover.adapter.AppLogger
import app.discover.adapter.ScreenEventTracker as Analytics
import com.teltavik.fiction.read.story.book.databinding.StackUpBooksDialogBinding

class NPStackUpBooksDialog : NPFixDialogFragment<StackUpBooksDialogBinding>() {

    /**
     * Book, chapter and SKU of the purchase context, read only as analytics parameters.
     */
    private var bookId: Int = 0
    private var chapterId: Int = 0
    private var skuId: String = ""
    /**
     * Filled by show before the dialog is attached; both the library request and the grid read it
     * in onViewCreated.
     */
    private var books = ArrayList<RBookInfo>()
    /**
     * Shown as "+N" in tvAddedCount; a bonusCount above zero also reveals the bonus group.
     */
    private var addedCount = 0
    private var bonusCount = 0
    /**
     * Created on the first addDisposable call, so it stays null until a request has been
     * subscribed.
     */
    private var disposables: a_2? = null
    private val adapter by lazy { StackUpBooksAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.dialogStyle)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.apply {
            setBackgroundDrawable(null)
            val attr = attributes
            attr.width = ViewGroup.LayoutParams.MATCH_PARENT
            attr.gravity = Gravity.CENTER
            attributes = attr
            setWindowAnimations(R.style.dialogAnimation)
            setDimAmount(0.8f)
        }
        // Touching outside and the back key do not close the dialog, so it closes through the
        // close icon or a book click, both of which call dismissAllowingStateLoss.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is stored before root is returned, since every later step reads it through
        // the nullable binding property.
        setBinding(StackUpBooksDialogBinding.inflate(layoutInflater))
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before any view setup, so the library request is sent again each time the view is
        // recreated.
        addToLibrary(books)
        binding?.tvAddedCount?.text = "+$addedCount"
        // For a bonusCount of 0 or below, the whole bonus group is hidden along with its count
        // text.
        if (bonusCount > 0) {
            binding?.bonusGroup?.visibility = View.VISIBLE
            binding?.tvBonusCount?.text = "+$bonusCount"
        } else {
            binding?.bonusGroup?.visibility = View.GONE
            binding?.tvBonusCount?.visibility = View.GONE
        }
        binding?.rvBooks?.apply {
            layoutManager = GridLayoutManager(this@NPStackUpBooksDialog.context, 3)
        }
        binding?.rvBooks?.adapter = adapter
        adapter.V(books)
        adapter.Y { _, view, position ->
            if (ClickUtils.isFastClick(1000L, view)) {
                return@Y
            }
            val book = adapter.E(position) as RBookInfo
            // Opens the reader tagged "discover" and passes the source book id as extra, or an
            // empty string when that id is null.
            NPReaderActivity.startReader(
                context = context,
                bookInfo = book,
                from = "discover",
                extra = book.getSourceBookId() ?: ""
            )
            // Action "book" plus bookid2, the clicked book's own id with 0 for null, tells this
            // apart from the close event below.
            Analytics.logEvent(
                eventName = "stack_up_purchase_success_pop_click",
                params = mapOf(
                    "bookid" to bookId,
                    "chapterid" to chapterId,
                    "skuid" to skuId,
                    "action" to "book",
                    "bookid2" to (book.getBookId() ?: 0)
                )
            )
            AudioBookReporter.getInstance().report(
                bookinfoBookId = book.getSourceBookId(),
                bookId = book.getBookId()?.toString(),
                source = "stack_up_dialog",
                buttonName = "click",
                slugId = book.getSlugId()
            )
            // dismissAllowingStateLoss keeps the dismissal from throwing if the host state has
            // already been saved.
            dismissAllowingStateLoss()
        }
        binding?.ivClose?.setOnClickListener {
            Analytics.logEvent(
                eventName = "stack_up_purchase_success_pop_click",
                params = mapOf(
                    "bookid" to bookId,
                    "chapterid" to chapterId,
                    "skuid" to skuId,
                    "action" to "close"
                )
            )
            dismissAllowingStateLoss()
        }
        // Logged once per view creation, after the handlers are set.
        Analytics.logEvent(
            eventName = "stack_up_purchase_success_pop_show",
            params = mapOf(
                "bookid" to bookId,
                "chapterid" to chapterId,
                "skuid" to skuId
            )
        )
    }

    /**
     * Sends one request for all books and reports start, result and elapsed time to LibraryLogger.
     * Read records are written only when the response code is 0.
     */
    fun addToLibrary(books: List<RBookInfo>) {
        val ids = ArrayList<Int>()
        // A null id becomes 0, so books with ids 12, null and 30 send [12, 0, 30].
        books.forEach { ids.add(it.getBookId() ?: 0) }
        // Declared before the chain so the callbacks can capture it; it holds the subscription
        // only after subscribe returns.
        var disposable: b_2? = null
        val request = AddToLibraryRequest(
            bookIds = ids,
            userId = ApiConfig.getUserId()
        )
        LibraryLogger.logStart("add_to_library")
        val startTime = System.currentTimeMillis()
        disposable = LibraryRepository.addBooks(request)
            .subscribeOn(R9.a_2.b())
            .observeOn(I9.a_2.a())
            .subscribe(
                { response ->
                    disposable?.apply { addDisposableIfActive(this) }
                    if (response != null && response.getCode() == 0) {
                        // Elapsed milliseconds since the request was built; for example, a start
                        // of 1000 and a response at 1350 give 350.
                        val cost_time = System.currentTimeMillis() - startTime
                        LibraryLogger.logResult("add_to_library", request.toString(), true, cost_time, 0, "", response.getServerTime(), false)
                        EventBus.post(AppEvent.LIBRARY_DATA_UPDATE)
                        // Each book gets a record marked as on the shelf with chapter size 0,
                        // which matters only when no stored record exists.
                        books.forEach {
                            loadBookRecord(it, true, 0)
                        }
                    } else {
                        val cost_time = System.currentTimeMillis() - startTime
                        // A null response is logged with code -1, an empty message and server time
                        // 0.
                        LibraryLogger.logResult(
                            "add_to_library",
                            request.toString(),
                            false,
                            cost_time,
                            response?.getCode() ?: -1,
                            response?.getMessage() ?: "",
                            response?.getServerTime() ?: 0L,
                            false
                        )
                    }
                }, {
                    AppLogger.logError(it.message)
                    val cost_time = System.currentTimeMillis() - startTime
                    LibraryLogger.logResult(
                        "add_to_library",
                        request.toString(),
                        false,
                        cost_time,
                        LibraryLogger.errorCode(it),
                        it.message ?: "",
                        LibraryLogger.errorTime(it),
                        false
                    )
                    disposable?.apply { addDisposableIfActive(this) }
                }
            )
        // Passes the request subscription to the shared container, creating the container if
        // needed.
        disposable?.apply { addDisposable(this) }
    }

    private fun loadBookRecord(info: RBookInfo?, addToShelf: Boolean, bookChapterSize: Int) {
        // The log runs before the null check, so a null info is logged as the text "null" just
        // before returning.
        AppLogger.log("NPReadResiNotifyService2666", info.toString())
        var disposable: b_2? = null
        if (info == null) {
            return
        }
        disposable = io.reactivex.Observable.create<Boolean> {
            // The key joins id and variant with an underscore; for example, id 42 and variant 3
            // give "42_3". A null id puts the text null in the key while the numeric id falls back
            // to 0.
            val bookid = "${info.getBookId()}" + "_" + info.getVariant()
            val readRecord = RBookReadRecord(bookid, info.getBookId() ?: 0)
            // Looked up by id so reading progress from an existing record carries over.
            val recordWithDB = ReadRecordRepository.findRecord(info.getBookId())
            // State 0 maps to active; the flags below likewise treat only 1 as true for complete,
            // vip and audio.
            readRecord.setStateActive(info.getState() == 0)
            readRecord.setName((info.getName()))
            readRecord.setVariant(info.getVariant())
            readRecord.setCover(info.getCover())
            readRecord.setLastReadTime(System.currentTimeMillis())
            readRecord.setAddTime(System.currentTimeMillis())
            readRecord.setUpdateTime(System.currentTimeMillis())
            readRecord.setTypeId(info.getTypeId() ?: 0)
            readRecord.setCategory((info.getCategory()))
            // Without a stored record, reading starts at chapter index 1 and number 1, position 0
            // and progress 0, with the caller's chapter size.
            if (recordWithDB == null) {
                readRecord.setChapterIndex(1)
                readRecord.setChapterNumber(1)
                readRecord.setChapterPosition(0)
                readRecord.setProgress(0.0f)
                readRecord.setChapterSize(bookChapterSize)
            } else {
                readRecord.setChapterIndex(recordWithDB.getChapterIndex())
                readRecord.setChapterNumber(recordWithDB.getChapterNumber())
                readRecord.setChapterPosition(recordWithDB.getChapterPosition())
                readRecord.setProgress(recordWithDB.getProgress())
                readRecord.setChapterSize(recordWithDB.getChapterSize())
            }
            readRecord.setInShelf(addToShelf)
            // Unlike typeId and originTypeId, which fall back to 0, a null type here takes
            // AudioBookReporter's default type id.
            readRecord.setReadTypeId(info.getTypeId() ?: AudioBookReporter.getInstance().getDefaultTypeId())
            readRecord.setComplete(info.getCompleteFlag() == 1)
            readRecord.setTags(info.getTags())
            readRecord.setTagNames(info.getTagNames())
            readRecord.setDownloaded(false)
            readRecord.setVip(info.getVipFlag() == 1)
            readRecord.setScore(info.getScore())
            // The same score seeds both the current and the original score.
            readRecord.setOriginalScore(info.getScore())
            readRecord.setWordCount(info.getWordCount())
            readRecord.setReadCount(info.getReadCount())
            readRecord.setUpdateStatus((info.getUpdateStatus()))
            readRecord.setSynced(true)
            readRecord.setAudio(info.getAudioFlag() == 1)
            readRecord.setOriginTypeId((info.getTypeId() ?: 0))
            readRecord.setSourceName((info.getSourceName()))
            // The record is saved before true is emitted, so the shelf add and update event below
            // follow only a finished save. An exception thrown in this block goes to the error
            // callback instead.
            ReadRecordRepository.saveRecord(readRecord, true)
            it.onNext(true)
        }.subscribeOn(R9.a_2.b()).subscribe({
            if (addToShelf) {
                // 添加小说到书架
                ShelfService.addBook(info.getBookId())
            }
            EventBus.post(AppEvent.LIBRARY_RECORD_UPDATE)
            disposable?.apply { addDisposableIfActive(this) }
        }, {
            AppLogger.logError(it.message)
            disposable?.apply { addDisposableIfActive(this) }
        })
        disposable?.apply { addDisposable(this) }
    }

    /**
     * Creates the container on first use and skips the call once the container reports isDisposed;
     * a null disposable is ignored.
     */
    private fun addDisposable(disposable: b_2?) {
        disposable ?: return
        if (disposables == null) {
            disposables = a_2()
        }
        if (disposables != null && disposables?.isDisposed != true) {
            disposables?.c(disposable)
        }
    }

    /**
     * Unlike addDisposable it never creates the container, so while the container is null the safe
     * call does nothing.
     */
    private fun addDisposableIfActive(disposable: b_2?) {
        if (disposable != null) {
            if (disposables == null || disposables?.isDisposed != true) {
                disposables?.a(disposable)
            }
        }
    }

    companion object {

        /**
         * Returns silently when activity is null or books is empty. Otherwise it copies every
         * argument into a new dialog's fields, converting each NPStackUpBook with
         * RBookInfo.fromStackUpBook, and shows the dialog under a tag equal to its class name.
         */
        fun show(
            activity: FragmentActivity?,
            bookId: Int,
            chapterId: Int,
            books: List<NPStackUpBook>,
            addedCount: Int,
            bonusCount: Int,
            skuId: String
        ) {
            activity ?: return
            if (books.isEmpty()) {
                return
            }
            val dialog = NPStackUpBooksDialog()
            // Set before show so that onViewCreated, which reads them, sees these values.
            dialog.bookId = bookId
            dialog.chapterId = chapterId
            dialog.addedCount = addedCount
            dialog.bonusCount = bonusCount
            dialog.skuId = skuId
            books.forEach {
                dialog.books.add(RBookInfo.fromStackUpBook(it))
            }
            dialog.show(activity.supportFragmentManager, "NPStackUpBooksDialog")
        }
    }
}
