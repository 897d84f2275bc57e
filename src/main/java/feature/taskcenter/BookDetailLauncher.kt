package feature.taskcenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.discover.adapter.ActionParamsKt
import app.discover.adapter.BaseMvpActivity
import app.discover.adapter.BasePresenter
import app.discover.adapter.BaseView
import app.discover.adapter.BookDetailPresenter
import app.discover.adapter.BookDetailSecAdapter
import app.discover.adapter.BookDetailUtils
import app.discover.adapter.BookReaderContract
import app.discover.adapter.BookStateInvoker
import app.discover.adapter.BookStateParamInvoker
import app.discover.adapter.ClickEvent
import app.discover.adapter.EmptyResponse
import app.discover.adapter.GlideHelper
import app.discover.adapter.MessageToaster
import app.discover.adapter.OnlineWorkRunner
import app.discover.adapter.ReaderRecConf
import app.discover.adapter.TrackPageAspect
import app.discover.adapter.TrackParams
import app.discover.adapter.ViewEvent
import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.common.base.views.DDinExpBoldTextView
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView
import com.teltavik.fiction.read.story.book.common.base.views.LatoMediumTextView
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView
import com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView
import com.teltavik.fiction.read.story.book.common.base.views.NPRCornerImgView
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookChapterContent
import com.teltavik.fiction.read.story.book.nbooks.offline.bean.NOfflineBookPurchase
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord
import com.teltavik.fiction.read.story.book.nreader.widget.view.StarBarView
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * The book detail page: cover, figures, tags and synopsis from detail_v4, a preview of the first
 * chapter, the recommended books, and the add-to-library and read actions.
 */
class BookDetailLauncher : BaseMvpActivity<BasePresenter<BaseView>>(), BookReaderContract.ReaderView {

    private var bookInfo: RBookInfo? = null
    private var readRecord: RBookReadRecord? = null
    private var source: String? = ""
    private var recTuId: String = ""
    private var synopsisExpanded = false
    private var firstResume = true

    @Suppress("UNCHECKED_CAST")
    override fun createPresenter(): BasePresenter<BaseView> = BookDetailPresenter() as BasePresenter<BaseView>

    private fun detailPresenter(): BookDetailPresenter? = presenter as? BookDetailPresenter

    override fun getLayoutId(): Int = R.layout.activity_book_detail

    override fun hasToolbar(): Boolean = true

    override fun setupViews() {
        findViewById<View>(R.id.tv_try_again)?.setOnClickListener { loadDetail() }
        findViewById<View>(R.id.view_book_detail_synopsis)?.setOnClickListener {
            synopsisExpanded = BookDetailUtils.INSTANCE.toggleSynopsis(
                bookInfo,
                findViewById(R.id.tv_book_detail_synopsis),
                findViewById(R.id.img_book_detail_synopsis_more),
                findViewById(R.id.tv_book_detail_synopsis_full),
                synopsisExpanded, false
            )
        }
        findViewById<View>(R.id.tv_book_detail_add)?.setOnClickListener { addToLibrary() }
        findViewById<View>(R.id.tv_book_detail_read)?.setOnClickListener { readBook() }
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        bookInfo = intent.getParcelableExtra(EXTRA_BOOK)
        source = intent.getStringExtra(EXTRA_SOURCE)
        recTuId = intent.getStringExtra(EXTRA_REC_TU_ID) ?: ""
        BookDetailUtils.INSTANCE.source = source ?: ""
        BookDetailUtils.INSTANCE.setFromSearch(intent.getBooleanExtra(EXTRA_FROM_SEARCH, false))
        // What the caller already knows of the book shows at once; detail_v4 fills in the rest.
        bindBook(bookInfo)
    }

    override fun initData() {
        if (bookInfo?.bookId == null) {
            finish()
            return
        }
        loadDetail()
    }

    private fun loadDetail() {
        val book = bookInfo ?: return
        if (!OnlineWorkRunner.isConnected(this)) {
            findViewById<View>(R.id.view_book_detail_error)?.visibility = View.VISIBLE
            return
        }
        findViewById<View>(R.id.view_book_detail_error)?.visibility = View.GONE
        findViewById<NFullLoadingView>(R.id.view_book_detail_loading)?.showLoading()
        detailPresenter()?.loadBookDetail(book.bookId, readRecord, source)
    }

    override fun onResume() {
        super.onResume()
        if (firstResume) {
            firstResume = false
            onDetailPageStart()
        }
    }

    /**
     * Fills the header from the book: cover, name, author, figures, tags, synopsis and chapter
     * count. Views of figures the book lacks keep their text.
     */
    private fun bindBook(book: RBookInfo?) {
        if (book == null) {
            return
        }
        supportActionBar?.title = book.bookName
        findViewById<LatoBoldTextView>(R.id.tv_book_detail_name)?.text = book.bookName
        findViewById<LatoRegularTextView>(R.id.tv_book_detail_author)?.text = book.bookAuthor
        val cover = findViewById<NPRCornerImgView>(R.id.img_book_detail_cover)
        if (cover != null && !TextUtils.isEmpty(book.bookCoverUrl)) {
            GlideHelper.glideWith(this as Activity).load(book.bookCoverUrl)
                .placeholder(R.drawable.book_sample_one).into(cover)
        }
        BookDetailUtils.INSTANCE.bindBookInfoViews(
            this, book,
            findViewById<DDinExpBoldTextView>(R.id.tv_book_detail_reads),
            findViewById<DDinExpBoldTextView>(R.id.tv_book_detail_words),
            findViewById<DDinExpBoldTextView>(R.id.tv_book_detail_rating),
            findViewById<StarBarView>(R.id.view_book_detail_stars),
            null
        )
        bindTags(book.bookTags)
        val synopsis = book.bookDetail
        findViewById<LatoRegularTextView>(R.id.tv_book_detail_synopsis)?.text = synopsis
        findViewById<LatoRegularTextView>(R.id.tv_book_detail_synopsis_full)?.text = synopsis
        findViewById<View>(R.id.view_book_detail_synopsis)?.visibility =
            if (TextUtils.isEmpty(synopsis)) View.GONE else View.VISIBLE
        val chapters = book.chapterCount ?: 0
        if (chapters > 0) {
            findViewById<LatoMediumTextView>(R.id.tv_book_detail_chapters)?.text =
                resources.getQuantityString(R.plurals.store_chapter_count, chapters, chapters)
        }
        bindLibraryState(book.isInLibrary == 1)
    }

    private fun bindTags(tags: Array<String>?) {
        val container = findViewById<LinearLayout>(R.id.view_book_detail_tags) ?: return
        container.removeAllViews()
        if (tags.isNullOrEmpty()) {
            container.visibility = View.GONE
            return
        }
        container.visibility = View.VISIBLE
        for (tag in tags) {
            val tagView = LayoutInflater.from(this).inflate(R.layout.view_item_book_tags, container, false)
            tagView.findViewById<LatoRegularTextView>(R.id.tv_book_item_tag)?.text = tag
            container.addView(tagView)
        }
    }

    /**
     * A book on the shelf shows the added state, and the add button takes no more taps.
     */
    private fun bindLibraryState(inLibrary: Boolean) {
        val addView = findViewById<LatoBoldTextView>(R.id.tv_book_detail_add) ?: return
        addView.isEnabled = !inLibrary
        addView.setText(if (inLibrary) R.string.book_added_to_library else R.string.book_reader_serial_add_to_library)
    }

    private fun addToLibrary() {
        val book = bookInfo ?: return
        val bookId = book.bookId ?: return
        if (!OnlineWorkRunner.isConnected(this)) {
            MessageToaster.showToast(this, getString(R.string.readict_network_error))
            return
        }
        BookDetailUtils.INSTANCE.trackBookDetailEvent(book, "click", "click_add_to_library", -1, -1, "", "", "")
        detailPresenter()?.addToLibrary(arrayListOf(bookId), true, book, source ?: "", true)
    }

    private fun readBook() {
        val book = bookInfo ?: return
        BookDetailUtils.INSTANCE.trackBookDetailEvent(book, "click", "click_read_now", -1, -1, "", "", "")
        BookReaderLauncher.launch(this, book, source, pageName = "book_detail_page", recTuId = recTuId)
    }

    /**
     * The detail answer. A null book is a failed load: the error view offers a retry unless an
     * earlier answer is already shown.
     */
    override fun onBookReadRecordChanged(rBookInfo: RBookInfo?, add_new_flag: Boolean, rBookReadRecord: RBookReadRecord?) {
        findViewById<NFullLoadingView>(R.id.view_book_detail_loading)?.hideLoading()
        if (rBookInfo == null) {
            onDetailLoadFinish(ActionParamsKt.withResult(TrackParams(), false))
            if (bookInfo?.chapterList == null) {
                findViewById<View>(R.id.view_book_detail_error)?.visibility = View.VISIBLE
            }
            return
        }
        onDetailLoadFinish(ActionParamsKt.withResult(TrackParams(), true))
        bookInfo = rBookInfo
        readRecord = rBookReadRecord
        bindBook(rBookInfo)
        // A book with a record on the shelf counts as added, whatever the answer said.
        if (rBookReadRecord?.isOnShelf() == true) {
            bindLibraryState(true)
        }
        val firstChapter = rBookInfo.chapterList?.firstOrNull()
        if (firstChapter != null) {
            findViewById<LatoBoldTextView>(R.id.tv_book_detail_chapter_title)?.text = firstChapter.title
            val bookId = rBookInfo.bookId ?: -1
            detailPresenter()?.loadChapterContent(
                bookId.toString() + "_" + rBookInfo.bookName, bookId, firstChapter.title,
                firstChapter.downloadUrl, firstChapter.chapterNum
            )
        }
        detailPresenter()?.loadRecommend(rBookInfo.bookId ?: -1, rBookInfo.bookName, 0, 0, 10, false, recTuId)
    }

    /**
     * The first chapter's preview. Without content the preview block stays hidden.
     */
    override fun onChapterContentLoaded(book_content: NBookChapterContent?) {
        val content = book_content?.chapterContent
        val preview = findViewById<View>(R.id.view_book_detail_preview) ?: return
        if (content.isNullOrEmpty()) {
            preview.visibility = View.GONE
            return
        }
        preview.visibility = View.VISIBLE
        findViewById<LatoRegularTextView>(R.id.tv_book_detail_chapter_content)?.text = content
    }

    /**
     * The recommended modules: the first one that has books fills the list under its name.
     */
    override fun onChaptersLoaded(bookChapters: ArrayList<ReaderRecConf>?) {
        val module = bookChapters?.firstOrNull { !it.recBookList.isNullOrEmpty() }
        val block = findViewById<View>(R.id.view_book_detail_recommend) ?: return
        if (module == null) {
            block.visibility = View.GONE
            return
        }
        block.visibility = View.VISIBLE
        findViewById<LatoBoldTextView>(R.id.tv_book_detail_recommend_title)?.text = module.categoryName
        val list = findViewById<RecyclerView>(R.id.rcy_book_detail_recommend) ?: return
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        list.layoutManager = layoutManager
        val adapter = BookDetailSecAdapter(this, true, module.categoryId ?: 0, layoutManager, "book_detail_page", module)
        adapter.setBookList(module.recBookList)
        adapter.setClickListener { book: RBookInfo?, position: Int?, pageId: String? ->
            BookDetailUtils.INSTANCE.trackBookDetailEvent(book, "click", "click_rec_book", book?.bookId ?: -1, -1, "", "", "")
            if (book != null) {
                start(this, book, pageId, source, recTuId = recTuId, bookPosition = position ?: 0)
            }
            Unit
        }
        list.adapter = adapter
    }

    /**
     * The add-to-library answer: a null response is a failure the user is told of.
     */
    override fun onBookActionResult(emptyResponse: EmptyResponse?, rBookInfo: RBookInfo?, text: String?, flag: Boolean) {
        if (emptyResponse == null) {
            MessageToaster.showToast(this, getString(R.string.readict_network_error))
            return
        }
        bookInfo?.isInLibrary = 1
        bindLibraryState(true)
        detailPresenter()?.saveBookRecord(bookInfo, true, 0)
        if (flag) {
            MessageToaster.showToast(this, getString(R.string.book_added_to_library))
        }
    }

    override fun onChapterChanged(book_id: Int, chapter_index: Int, chapter_id: Int, isChapterDownloaded: Boolean, code: Int) {
    }

    override fun onOfflinePurchaseResult(book_purchase: NOfflineBookPurchase?, is_purchase_success: Boolean, code: String?) {
    }

    override fun onReadProgressUpdated(book_id: Int, start_page: Int, chapter_index: Int, max_chapter_progress: Float) {
    }

    override fun onReadRecordLoaded(r_book_info: RBookInfo?, book_read_record_local: RBookReadRecord?) {
    }

    override fun onReadRecordSaved(rBookReadRecord: RBookReadRecord?, success: Boolean) {
    }

    override fun onChapterLoaded(chapter_index: Int, is_first: Boolean, chapter_id: String?) {
    }

    override fun onRecommendBooksLoaded(trace_id: String?, page_next: Int, recommendBooks: ArrayList<RBookInfo>?) {
    }

    override fun onStatusChanged(status: Boolean) {
    }

    override fun onStatusChanged(status: Boolean, code: Int) {
    }

    override fun onError(message: String?) {
        super.onError(message ?: "")
    }

    /**
     * Sends page-start tracking through TrackPageAspect; aroundBookDetail is the body its closure
     * runs.
     */
    @ViewEvent("np_book_detail")
    private fun onDetailPageStart() {
        val joinPoint = Factory.makeJP(pageStartJoinPoint, this, this)
        val annotation = javaClass.getDeclaredMethod("onDetailPageStart").getAnnotation(ViewEvent::class.java)
        TrackPageAspect.getInstance().aroundPageStart(
            BookStateInvoker(arrayOf(this, joinPoint)).linkClosureAndJoinPoint(69648), annotation
        )
    }

    /**
     * Sends the load result through TrackPageAspect; onLoadFinishAdvice is the body its closure
     * runs.
     */
    @ClickEvent("np_book_detail")
    private fun onDetailLoadFinish(trackParams: TrackParams) {
        val joinPoint = Factory.makeJP(loadFinishJoinPoint, this, this, trackParams)
        val annotation = javaClass.getDeclaredMethod("onDetailLoadFinish", TrackParams::class.java)
            .getAnnotation(ClickEvent::class.java)
        TrackPageAspect.getInstance().aroundPageEnd(
            BookStateParamInvoker(arrayOf(this, trackParams, joinPoint)).linkClosureAndJoinPoint(69648), annotation
        )
    }

    companion object {
        private const val EXTRA_BOOK = "READER_BOOK_ENTITY"
        private const val EXTRA_SOURCE = "READER_BOOK_SOURCE"
        private const val EXTRA_REC_TU_ID = "REC_TU_ID"
        private const val EXTRA_FROM_SEARCH = "IS_FROM_SEARCH"

        private val pageStartJoinPoint: JoinPoint.StaticPart
        private val loadFinishJoinPoint: JoinPoint.StaticPart

        init {
            val factory = Factory("BookDetailLauncher.kt", BookDetailLauncher::class.java)
            pageStartJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("12", "onDetailPageStart", "feature.taskcenter.BookDetailLauncher", "", "", "", "void"), 0
            )
            loadFinishJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "12", "onDetailLoadFinish", "feature.taskcenter.BookDetailLauncher",
                    "app.discover.adapter.TrackParams", "trackParams", "", "void"
                ), 0
            )
        }

        /**
         * Opens the detail page of bookInfo. pushId names the page the book was tapped on,
         * pushAlarmInfo the entry the user came from and pushAlarmTitle the part of that page.
         */
        @JvmStatic
        fun start(
            context: Context,
            bookInfo: RBookInfo,
            pushId: String?,
            pushAlarmInfo: String?,
            fromRecommend: Boolean = false,
            recTuId: String,
            pushAlarmTitle: String = "",
            pushAlarmContentTitle: String? = null,
            column: Int? = -1,
            recAlgId: String? = null,
            tuId: String? = null,
            tabName: String? = null,
            bookPosition: Int = 0,
            isFromSearch: Boolean = false
        ) {
            val intent = Intent(context, BookDetailLauncher::class.java)
            intent.putExtra(EXTRA_BOOK, bookInfo)
            intent.putExtra(EXTRA_SOURCE, pushId)
            intent.putExtra(EXTRA_REC_TU_ID, recTuId)
            intent.putExtra(EXTRA_FROM_SEARCH, isFromSearch)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /**
         * Opens the detail page of the book with bookId, known by its id alone.
         */
        @JvmStatic
        @JvmOverloads
        fun launch(context: Context?, bookId: Int?, source: String? = null, recTuId: String?, pushId: String? = null) {
            if (context == null || bookId == null) {
                return
            }
            start(context, RBookInfo(bookId), pushId ?: source, source, recTuId = recTuId ?: "")
        }

        /** Body of the page-start advice: the aspect records the page itself. */
        @JvmStatic
        fun aroundBookDetail(activity: BookDetailLauncher, joinPoint: JoinPoint) {
        }

        /** Body of the load-finish advice: the aspect reports the params itself. */
        @JvmStatic
        fun onLoadFinishAdvice(activity: BookDetailLauncher, trackParams: TrackParams, joinPoint: JoinPoint) {
        }
    }
}
