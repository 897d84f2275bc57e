/*
 * Shows one book collection: its cover, counts, description, tags and book list, plus buttons to
 * add the collection to the library and to start or continue reading. Loading runs through the
 * presenter in two steps. initData asks for the collection record with the flag true.
 * onCollectionRecordLoaded stores library and last-read state and, when its flag is true, requests
 * the detail. onCollectionLoaded then fills the views from that detail. Later resumes reload the
 * record again and re-report list exposure, taps open NPReaderActivity with a shared-element
 * transition, and most actions send tracking events that carry the collection title and module
 * name.
 */
package com.teltavik.fiction.read.story.book.reader.view

import com.teltavik.fiction.read.story.book.R
import app.discover.adapter.PageTracker
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.util.Pair
import androidx.core.app.ActivityOptionsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.fiction.read.story.book.bookcollection.presenter.CategoryPresenter
import app.discover.adapter.BaseMvpActivity
import com.teltavik.fiction.read.story.book.common.base.mvp.SnackbarHelper
import app.discover.adapter.DensityUtils
import com.teltavik.fiction.read.story.book.common.base.utils.FontUtils
import com.teltavik.fiction.read.story.book.common.base.utils.SizeUtils
import com.teltavik.fiction.read.story.book.common.base.views.extensions.runDelayed
import com.teltavik.fiction.read.story.book.main.view.widget.VerticalObservedScrollView
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookCollection
import com.teltavik.fiction.read.story.book.nbooks.model.BookOperations
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord
import com.teltavik.fiction.read.story.book.nbooks.online.model.AudioBookReporter
import com.teltavik.fiction.read.story.book.nrecord.record.NTTrackParasMap
import com.teltavik.fiction.read.story.book.nrecord.record.TrackParamsBuilder
import com.teltavik.fiction.read.story.book.pnetwork.NetworkCallback
import com.teltavik.fiction.read.story.book.reader.model.ReadTrackHelper
import com.teltavik.fiction.read.story.book.reader.model.ReaderTracker
import app.discover.adapter.ReaderPresenter
import com.teltavik.fiction.read.story.book.reader.view.widget.BookListAdapter
import com.teltavik.fiction.read.story.book.reader.view.widget.ChapterLoadingDialog
import com.dorvitec.business.utils.NetworkUtils
import callback.ConfirmListener
import share.ShareHelper
import app.discover.adapter.ImageLoader
import app.discover.adapter.ScreenEventTracker as Analytics
import com.teltavik.fiction.read.story.book.databinding.NpBookListDetailBinding

/**
 * Acts as the presenter's view callback through CategoryPresenter, and as a global layout listener
 * on the book list that reports item exposure once the list has been laid out.
 */
class NPBookListDetailActivity :
    BaseMvpActivity<NpBookListDetailBinding, ReaderPresenter>(), CategoryPresenter,
    ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Adapter for the horizontal tag row; it is replaced each time bindTags runs with non-null
     * tags.
     */
    private var tagAdapter: ChapterLoadingDialog? = null
    private var bookListAdapter: BookListAdapter? = null
    /**
     * Set by the posted length check in setContent; the description click handler toggles the line
     * count only when this is true.
     */
    private var isDescriptionExpandable = false
    /**
     * Comes from the record's libraryState and is flipped after a successful add; it drives
     * updateLibraryButton and stops addToLibrary from running twice.
     */
    private var isInLibrary = false
    private var recTuId: String? = null
    private var moduleName: String? = null
    /**
     * True when the record shows a last read time, or after a book is opened from this page; it
     * chooses between the start and continue texts.
     */
    private var isContinueReading = false
    /**
     * Record returned by loadCollectionRecord, kept apart from the detail in collection; its
     * lastReadBookId picks the continue-reading title and is sent with each detail request.
     */
    private var lastReadCollection: NBookCollection? = null
    private var collection: NBookCollection? = null
    /**
     * Stays -1 until initData reads the intent, then is replaced by the id in the loaded detail,
     * or -1 if that id is null.
     */
    private var collectionId: Int = -1
    /**
     * Starts as an empty string but becomes null if the extra is present with a null value; it is
     * passed on to the tag adapter.
     */
    private var source: String? = ""
    /**
     * Lets onResume skip its work once, because initData already starts the first record load.
     */
    private var skipFirstResume = true
    companion object {
        fun start(
            context: Context?,
            collectionId: Int,
            recTu: String,
            source: String?,
            name: String?
        ) {
            // A null context ends the call without starting anything.
            context ?: return
            val intent = Intent(context, NPBookListDetailActivity::class.java)
            // These keys must match the ones initData reads; a missing collection id falls back to
            // -1 there.
            intent.putExtra("READER_BOOK_COLLECTION_ID", collectionId)
            intent.putExtra("READER_BOOK_SOURCE", source)
            intent.putExtra("READER_BOOK_REC_TU_ID", recTu)
            intent.putExtra("READER_BOOK_MODULE_NAME", name)
            context.startActivity(intent)
        }
    }

    /**
     * Keeps the top add-library view and the bottom bar text in step with isInLibrary; called
     * after the record loads and after a successful add.
     */
    private fun updateLibraryButton() {
        if (isInLibrary) {
            getBinding().ivLibrary.setImageResource(R.drawable.ic_in_library)
            getBinding().tvLibrary.text = getString(R.string.in_library)
            getBinding().tvLibrary.setTextColor(Color.parseColor("#999999"))
            getBinding().lottieLibrary.setImageResource(R.drawable.ic_in_library_anim)
            getBinding().tvLibraryBottom.text = getString(R.string.in_library)
        } else {
            getBinding().ivLibrary.setImageResource(R.drawable.ic_add_library)
            getBinding().tvLibrary.text = getString(R.string.add_to_library)
            getBinding().tvLibrary.setTextColor(Color.parseColor("#5680FA"))
            getBinding().lottieLibrary.setImageResource(R.drawable.ic_add_library_anim)
            getBinding().tvLibraryBottom.text = getString(R.string.add_to_library)
        }
    }

    /**
     * Left-pads a position to five digits for the tracking id: 1 gives 00001, 42 gives 00042,
     * 12345 stays as it is and larger values grow longer. Exactly -1 maps to 00001 and anything
     * lower maps to 00000.
     */
    private fun formatPosition(value: Int): String {
        return when {
            value < -1 -> "00000"
            value <= -1 -> "00001"
            value < 10 -> "0000$value"
            value <= 99 -> "000$value"
            value <= 999 -> "00$value"
            value <= 9999 -> "0$value"
            else -> "$value"
        }
    }

    /**
     * Returns the record's last read book id, or -1 when no record or id is known; it is the
     * second argument of every loadCollectionDetail call.
     */
    private fun getSelectedIndex(): Int {
        val currentIndex = lastReadCollection?.lastReadBookId ?: -1
        return currentIndex
    }

    // Estimates how many characters of the sample word fit into one line of the description.
    private fun calcMaxLines(): Int {
        // The size and typeface are set before measuring so the width matches the 16 sp Lato text
        // of the description.
        getBinding().header.tvDescriptionMeasure.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
        getBinding().header.tvDescriptionMeasure.typeface = FontUtils.getTypeface(this, "fonts/lato_regular.ttf")
        val width = DensityUtils.getCharWidth(
            "horizontal", getBinding().header.tvDescriptionMeasure.textSize, getBinding().header.tvDescriptionMeasure.typeface
        )

        // A width of zero or less would divide by zero or flip the sign, so the fixed 47 is used
        // instead.
        if (width <= 0) {
            return 47
        }
        // For example, a 1080 px screen minus 50 dp (150 px at density 3) is 930 px. With a sample
        // width of 93 px, one character is 9.3 px and the result is 100.
        return ((DensityUtils.getScreenWidth() - DensityUtils.dpToPx(dp = 50f)) / width).toInt()
    }

    // Per-book tracking id: first 8 chars of the rec tu id, a fixed marker and the 1-based position.
    private fun buildTrackingId(tu: String?, position: Int?): String? {
        // Returns null when either input is missing, so a null recTuId gives every book a null
        // tracking id.
        if (tu == null || position == null) return null

        // substring throws when tu is shorter than 8 characters, and the catch turns that into a
        // null id. For tu abcdefgh12 and position 2 the result is abcdefgh016800003.
        return try {
            "${tu.substring(0, 8)}0168${formatPosition(position + 1)}"
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Pairs layoutContent with the transition name view_continue_reading_bg so the reader can
     * animate from it; a new options object is built for each launch.
     */
    private fun makeTransitionOptions(): ActivityOptionsCompat {
        return ActivityOptionsCompat.makeSceneTransitionAnimation(this, Pair(
            getBinding().layoutContent,
            "view_continue_reading_bg"
        ))
    }

    /**
     * Hides the list section for a null or empty book list; otherwise it builds the adapter,
     * stamps tracking ids and attaches the list. The page-show event with a successful load result
     * is sent in both cases.
     */
    private fun bindBookList(collection: NBookCollection) {
        var position = 0
        val books = collection.books

        if (books.isNullOrEmpty()) {
            getBinding().header.layoutBookList.visibility = View.GONE
        } else {
            getBinding().header.layoutBookList.visibility = View.VISIBLE
            getBinding().header.tvBookCount.text = getString(R.string.book_count_format, books.size)

            // Tapping a book marks the page as continuing, sends two tracking events, tells the
            // presenter which book is being read, and opens the reader with that book's own rec tu
            // id.
            bookListAdapter = BookListAdapter(this) { book: RBookInfo ->
                isContinueReading = true
                // The book id, not its list position, is sent as the tracked position; it is -1
                // when the id is null.
                val bookPosition = book.id ?: -1
                ReaderTracker.track(
                    "click",
                    "click_book",
                    bookPosition,
                    this.collection?.title,
                    "collection_page"
                )
                AudioBookReporter.getInstance().reportCollectionEvent(
                    book.recTuId, book.id.toString(), "book_list_detail",
                    "click",
                    moduleName = moduleName
                )

                // A null book id is sent to the presenter as 0.
                getPresenter()?.updateReadingBook(this.collection, book.id ?: 0)

                NPReaderActivity.startReader(
                    this,
                    book,
                    "book_collection_detail",
                    readerSource = "reader_book_collections",
                    recTuId = book.recTuId ?: "",
                    moduleName = moduleName,
                    collectionId = collectionId,
                    options = makeTransitionOptions()
                )
            }

            // Vertical scrolling is turned off for the list itself; exposure is reported from the
            // page scroll view's idle callback instead.
            val layoutManager = object : LinearLayoutManager(this) {
                override fun canScrollVertically(): Boolean = false
            }

            // Ids are stamped before setBooks so each item already carries its traceTuId when the
            // adapter binds it; the first book gets position 0, formatted as 00001.
            books.forEach { book ->
                val trackingId = buildTrackingId(recTuId, position)
                book.traceTuId = trackingId
                position++
            }

            getBinding().header.rcvBookLists.layoutManager = layoutManager
            bookListAdapter?.setBooks(books)
            getBinding().header.rcvBookLists.adapter = bookListAdapter
            // onGlobalLayout removes this listener on its first call, so exposure is reported once
            // after layout; each call of bindBookList registers it again.
            getBinding().header.rcvBookLists.viewTreeObserver?.addOnGlobalLayoutListener(this)
        }

        val paras = TrackParamsBuilder.withLoadResult(
            NTTrackParasMap(),
            true
        )

        trackPage(paras)
    }

    /**
     * Both the shown view and the measuring view get the text; the measuring copy is later used to
     * restore the text when the description is expanded or collapsed.
     */
    private fun setContent(text: String) {
        getBinding().header.tvDescription.text = text
        getBinding().header.tvDescriptionMeasure.text = text

        // The length check is posted, so it runs later on the UI thread rather than during
        // binding.
        getBinding().header.tvDescriptionMeasure.post {
            val maxLines = calcMaxLines()
            // Shows the expand icon when the text is at least about four lines long. If
            // calcMaxLines returns 100, the threshold is 400, so a description of 380 or more
            // characters is expandable. With the fallback of 47, it takes 168 or more characters.
            if ((text.length + 20) >= (maxLines * 4)) {
                getBinding().header.ivExpand.visibility = View.VISIBLE
                isDescriptionExpandable = true
            } else {
                getBinding().header.ivExpand.visibility = View.GONE
                isDescriptionExpandable = false
            }
        }
    }

    private fun bindTags(collection: NBookCollection) {
        // Null tags leave the tag row and the previous adapter unchanged; empty strings are
        // dropped before display.
        collection.tags?.let { rawTags ->
            tagAdapter = ChapterLoadingDialog(
                this,
                true,
                collection.collectionId ?: -1,
                source,
                ""
            )

            val tags = rawTags
                .filter { it.isNotEmpty() }
                .toTypedArray()

            tagAdapter?.setTags(tags)

            val layoutManager = object : LinearLayoutManager(this) {
                override fun canScrollVertically(): Boolean = false
            }

            // Tags are laid out horizontally; the vertical-scroll override has no effect in this
            // orientation.
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL)

            getBinding().header.rcvTags.layoutManager = layoutManager
            getBinding().header.rcvTags.setHasFixedSize(false)
            getBinding().header.rcvTags.adapter = tagAdapter
        }
    }

    override fun createBinding(): NpBookListDetailBinding {
        return NpBookListDetailBinding.inflate(layoutInflater)
    }

    override fun getPageName(): String = ""

    override fun getToolbarTitle(): String =
        getString(R.string.book_list_title)

    override fun createPresenter(): ReaderPresenter = ReaderPresenter()
    override fun showToolbarDivider(): Boolean = false
    override fun showBackIcon(): Boolean = true
    override fun showToolbar(): Boolean = true
    override fun showMenuIcon(): Boolean = true
    override fun getToolbarColor(): Int = resources.getColor(R.color.status_bar_color)
    override fun getRootBackgroundColor(): Int = resources.getColor(R.color.status_bar_color)

    /**
     * Wires the toolbar back arrow and the report icon; the back arrow tracks the click and
     * finishes the page, as the other back paths do.
     */
    private fun initToolbar() {
        getBinding().header.toolbar.setTitleTextAppearance(
            this,
            R.style.toolbar_title_style
        )
        getBinding().header.ivReport.setOnClickListener { reportBook(it) }
        getBinding().header.toolbar.setNavigationOnClickListener {
            ReaderTracker.track(
                "click",
                "back",
                collectionName = collection?.title,
                page = "collection_page"
            )
            finishPage()
        }
        getTitleActionBar()?.u(R.drawable.ic_nav_back)
        getMenuIconView()?.setImageResource(R.drawable.ic_nav_back_view)
    }

    /**
     * Runs only while the collection is not in the library. Offline, it shows a snackbar and stops
     * before the animation, the loading view and the presenter call. Online, it starts the add and
     * leaves the loading view to be hidden by onLibraryChanged.
     */
    private fun addToLibrary() {
        if (!isInLibrary) {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                SnackbarHelper.show(
                    getBinding().layoutContent,
                    resources.getString(R.string.login_to_add),
                    DensityUtils.dpToPx(this, 70f),
                    false,
                    false,
                    "",
                    null
                )
                return
            }

            getBinding().lottieLibrary.setAnimation("lottie/addlib/ic_add_lib.json")
            getBinding().lottieLibrary.w()

            showLoading("")

            ReaderTracker.track(
                "click",
                "click_add_library",
                collectionName = collection?.title,
                page = "collection_page"
            )

            getPresenter()?.addToLibrary(
                collection,
                true,
                false,
                -1,
                0,
                0,
                false
            )

            AudioBookReporter.getInstance().reportCollectionEvent(
                recTuId,
                collection?.collectionId?.toString(),
                "book_list_detail",
                "add_to_library",
                moduleName = moduleName
            )

            // The collection id is logged under book_id, or an empty string when it is unknown.
            Analytics.logEvent(
                "add_to_library",
                hashMapOf(
                    "source" to "collection",
                    "book_id" to (collection?.collectionId?.toString() ?: "")
                )
            )
        }
    }

    private fun trackPage(paras: NTTrackParasMap) {
        PageTracker.trackPageShow(
            this, "np_book_collection_detail", paras
        )
    }

    /**
     * The first resume is skipped because initData has just started the load. Later resumes, such
     * as coming back from the reader, report exposure after 200 ms, reload the record with the
     * flag false where initData passes true, and report detail_show.
     */
    override fun onResume() {
        super.onResume()
        if (skipFirstResume) {
            skipFirstResume = false
            return
        }

        getBinding().header.rcvBookLists.runDelayed(200L) {
            bookListAdapter?.reportExposure(
                getBinding().header.rcvBookLists, true, collection?.title, moduleName
            )
        }

        getPresenter()?.loadCollectionRecord(collectionId, false)
        AudioBookReporter.getInstance().reportCollectionEvent(
            recTuId, collectionId.toString(), "book_list_detail", "detail_show",
            moduleName = moduleName
        )
    }

    /**
     * Tracks the back click before finishing, like the toolbar arrow and onBackPressed.
     */
    override fun onNavigationBack() {
        ReaderTracker.track(
            "click",
            "back",
            collectionName = collection?.title,
            page = "collection_page"
        )
        finishPage()
    }

    /**
     * Opens the report dialog anchored to the menu view; nothing happens if there is no menu view.
     */
    override fun onMenuClick() {
        getMenuView()?.let(::reportBook)
    }

    /**
     * Shows the report outcome as a snackbar on the anchor view, 70 dp up; a cancel shows nothing.
     */
    class ReportCallback(
        private val view: View,
        private val activity: NPBookListDetailActivity
    ) : ConfirmListener {
        override fun onCancel() {
        }

        override fun onResult(state: Boolean) {
            val text = activity.getString(
                if (state) R.string.report_success else R.string.report_failed
            )

            SnackbarHelper.show(
                view,
                text,
                DensityUtils.dpToPx(activity, 70f),
                false,
                false,
                "",
                null
            )
        }
    }

    /**
     * Shows the continue text only when isContinueReading is true, and names the last read book
     * when the detail's list holds a book whose id matches the record's lastReadBookId. When no
     * book matches, the title line is hidden.
     */
    private fun updateContinueReadingText(collection: NBookCollection) {
        if (isContinueReading) {
            getBinding().tvContinueReading.text = getString(R.string.continue_reading)
            val lastReadBooks = collection.books?.filter {
                it.id == lastReadCollection?.lastReadBookId
            }
            if (!lastReadBooks.isNullOrEmpty()) {
                getBinding().tvLastReadBook.visibility = View.VISIBLE
                getBinding().tvLastReadBook.text = getString(R.string.continue_reading_title, lastReadBooks.first().bookName)
            } else {
                getBinding().tvLastReadBook.visibility = View.GONE
            }
        } else {
            getBinding().tvContinueReading.text = getString(R.string.start_reading)
            getBinding().tvLastReadBook.visibility = View.GONE
        }
    }

    /**
     * The report dialog receives the collection id wrapped in an RBookInfo, and its result goes to
     * ReportCallback.
     */
    private fun reportBook(view: View) {
        ReaderTracker.track(
            "click",
            "click_report",
            collectionName = collection?.title,
            page = "collection_page"
        )
        ShareHelper.showReportDialog(
            this,
            view,
            R.string.report_channel,
            RBookInfo(
                id = collectionId
            ),
            ReportCallback(
                view, this
            )
        )
    }

    /**
     * Fills the page from the detail. A null detail shows the error layout and tracks a failed
     * load. Otherwise the collection id is replaced by the one in the detail and each section is
     * bound. The continue-reading text relies on isContinueReading and lastReadCollection, which
     * onCollectionRecordLoaded sets before the detail is requested.
     */
    override fun onCollectionLoaded(y: NBookCollection?) {
        getBinding().loadingView.hide()
        collection = y

        if (y == null) {
            getBinding().layoutError.getRoot().visibility = View.VISIBLE
            getBinding().layoutContent.visibility = View.GONE
            trackPage(
                TrackParamsBuilder.withLoadResult(
                    NTTrackParasMap(),
                    false
                )
            )
            return
        }

        getBinding().layoutError.getRoot().visibility = View.GONE
        getBinding().layoutContent.visibility = View.VISIBLE
        collection = y
        collectionId = y.collectionId ?: -1
        ReaderTracker.track("show", collectionName = collection?.title, page = "collection_page")

        // The cover is requested as a square the width of the screen, center-cropped, with the
        // source data kept in the disk cache.
        ImageLoader.with(
            this
        )
            .asBitmap()
            .load(y.coverUrl)
            .placeholder(R.drawable.placeholder_cover)
            .override(
                DensityUtils.getScreenWidth(this),
                DensityUtils.getScreenWidth(this)
            ).centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.DATA).into(
                getBinding().header.ivCover
            )

        getBinding().header.tvTitle.text = y.title
        getBinding().header.tvReadCount.text = ReadTrackHelper.formatCount(this, y.readCount)
        getBinding().header.tvCollectCount.text = ReadTrackHelper.formatCount(this, y.collectCount)

        updateContinueReadingText(y)
        setContent(y.description ?: "")
        bindTags(y)
        bindBookList(y)
    }

    override fun onReadRecordLoaded(
        record: RBookReadRecord?,
        isPositionChanged: Boolean
    ) {
    }

    /**
     * Hides the loading view in every case. Only on success does it show the snackbar and flip
     * isInLibrary; since addToLibrary runs only while that flag is false, the flip marks the
     * collection as added. A failure leaves the button unchanged.
     */
    override fun onLibraryChanged(
        isSuccess: Boolean,
        isAdd: Boolean,
        isUpdateShelfCount: Boolean,
        clearLoadMoreListener: Boolean
    ) {
        hideLoading()
        if (isSuccess) {
            SnackbarHelper.show(
                getBinding().layoutContent,
                resources.getString(R.string.added_to_library),
                DensityUtils.dpToPx(this, 60f),
                false,
                false,
                "",
                null
            )

            isInLibrary = !isInLibrary
            updateLibraryButton()
        }
    }
    /**
     * A non-null record sets the library state, where libraryState 1 means in library, and sets
     * the continue flag for any positive lastReadTime. The detail is requested whenever
     * autoAddToLib is true, even for a null record, using the last read book id or -1.
     */
    override fun onCollectionRecordLoaded(
        collection: NBookCollection?,
        autoAddToLib: Boolean
    ) {
        collection?.let { y ->
            lastReadCollection = y
            isInLibrary = y.libraryState == 1
            updateLibraryButton()
            isContinueReading = y.lastReadTime > 0
        }

        if (autoAddToLib) {
            getPresenter()?.loadCollectionDetail(collectionId, getSelectedIndex())
        }
    }

    override fun onRecommendBooksLoaded(
        observer: NetworkCallback?,
        fromBook: RBookInfo?,
        categoryName: String?,
        loadNet: Boolean
    ) {
    }

    /**
     * Clears the stats recorder's current book, reads the intent extras, shows the loading view
     * and starts the record load with true, so onCollectionRecordLoaded can follow with the detail
     * request.
     */
    override fun initData(savedInstanceState: Bundle?) {
        BookOperations.ReaderStatsRecorder.getInstance().setCurrentBook(null)
        collectionId = intent.getIntExtra(
            "READER_BOOK_COLLECTION_ID", -1
        )

        if (intent.hasExtra("READER_BOOK_SOURCE")) {
            source = intent.getStringExtra("READER_BOOK_SOURCE")
        }

        if (intent.hasExtra("READER_BOOK_REC_TU_ID")) {
            recTuId = intent.getStringExtra("READER_BOOK_REC_TU_ID")
        }

        if (intent.hasExtra("READER_BOOK_MODULE_NAME")) {
            moduleName = intent.getStringExtra("READER_BOOK_MODULE_NAME")
        }

        getBinding().loadingView.show()
        getPresenter()?.loadCollectionRecord(collectionId, true)
    }

    override fun initListeners() {
        getBinding().layoutAddLibrary.setOnClickListener { addToLibrary() }
        getBinding().btnAddLibrary.setOnClickListener { addToLibrary() }

        // Uses the detail's lastReadBookId, not the record's; if no book has that id, the click
        // does nothing. Unlike a list tap, the reader gets this page's recTuId.
        getBinding().btnContinueReading.setOnClickListener {
            collection?.let { y ->
                val index = y.lastReadBookId ?: -1
                y.findBookById(index)?.let { book ->
                    isContinueReading = true

                    ReaderTracker.track(
                        "click",
                        "click_continue",
                        collectionName = collection?.title,
                        page = "collection_page"
                    )

                    AudioBookReporter.getInstance().reportCollectionEvent(
                        recTuId,
                        collectionId.toString(),
                        "book_list_detail",
                        "detail_click_start",
                        moduleName = moduleName,
                        bookId = book.id ?: -1
                    )

                    NPReaderActivity.startReader(
                        this,
                        book,
                        "book_collection_detail",
                        readerSource = "reader_book_collections",
                        recTuId = recTuId ?: "",
                        moduleName = moduleName,
                        collectionId = y.collectionId ?: -1,
                        options = makeTransitionOptions()
                    )
                }
            }
        }

        // Past 39 dp of scroll, the toolbar background turns solid, the menu icon is shown and the
        // header title is passed to the title bar. At or below that point, the background is
        // transparent and an empty title is passed.
        getBinding().scrollView.setOnScrollListener(
            object : VerticalObservedScrollView.OnScrollListener {
                override fun onScrollYChanged(scrollY: Int) {
                    if (scrollY > DensityUtils.dpToPx(this@NPBookListDetailActivity, 39F)) {
                        getBinding().viewToolbarBackground.visibility = View.VISIBLE
                        getBinding().viewToolbarBackground.setBackgroundResource(R.color.toolbar_solid)
                        getMenuIconView()?.visibility = View.VISIBLE
                        getTitleActionBar()?.x(getBinding().header.tvTitle.text)
                        return
                    }

                    getTitleActionBar()?.x("")
                    getBinding().viewToolbarBackground.setBackgroundResource(R.color.toolbar_transparent)
                    getBinding().viewToolbarBackground.visibility = View.VISIBLE
                }

                // Reports exposure each time scrolling stops, passing false where onResume passes
                // true.
                override fun onScrollIdle() {
                    bookListAdapter?.reportExposure(
                        getBinding().header.rcvBookLists, false, collection?.title, moduleName
                    )
                }
            }
        )

        // Online, the detail is requested again with the last read book id; offline, the error
        // layout stays shown. The loading view is not shown on this path.
        getBinding().layoutError.btnRetry.setOnClickListener {
            if (NetworkUtils.isNetworkAvailable(this)) {
                getPresenter()?.loadCollectionDetail(collectionId, getSelectedIndex())
            } else {
                getBinding().layoutError.getRoot().visibility = View.VISIBLE
            }
        }

        // Does nothing unless setContent found the text long enough. A visible expand icon means
        // the text is collapsed, so a tap opens up to 100 lines and hides the icon; otherwise it
        // returns to 4 lines and shows the icon. The text is then set again from the measuring
        // copy.
        getBinding().header.tvDescription.setOnClickListener {
            if (isDescriptionExpandable) {
                val isExpanded = getBinding().header.ivExpand.visibility == View.VISIBLE

                if (isExpanded) {
                    getBinding().header.tvDescription.setMaxLines(100)
                    getBinding().header.ivExpand.visibility = View.GONE
                } else {
                    getBinding().header.tvDescription.setMaxLines(4)
                    getBinding().header.ivExpand.visibility = View.VISIBLE
                }

                getBinding().header.tvDescription.text = getBinding().header.tvDescriptionMeasure.text?.toString()
            }
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        getBinding().scrollView.release()
    }

    /**
     * Tracks page entry and sets a transparent status bar with dark icons over content that is not
     * inset by system windows, then applies the margins and toolbar setup.
     */
    override fun initViews() {
        PageTracker.trackPageEnter(
            this, "np_book_collection_detail"
        )

        ImmersionBar.with(this).apply {
            transparentStatusBar()
            fitsSystemWindows(false)
            statusBarDarkFont(true)
            init()
        }

        adjustLayoutMargins()
        initToolbar()
    }

    /**
     * Hides the default bottom bar in favour of the add-library bar and sets fixed margins. Each
     * params object is assigned back so the view picks up the change, and a null params object
     * skips that view.
     */
    private fun adjustLayoutMargins() {
        getBinding().layoutDefaultBottom.visibility = View.GONE
        getBinding().layoutAddLibrary.visibility = View.VISIBLE

        (getBinding().header.layoutCover.layoutParams as ViewGroup.MarginLayoutParams?)?.apply {
            bottomMargin = SizeUtils.dp2px(this@NPBookListDetailActivity, 220)
            getBinding().header.layoutCover.layoutParams = this
        }

        (getBinding().header.tvTitle.layoutParams as ViewGroup.MarginLayoutParams?)?.apply {
            topMargin = SizeUtils.dp2px(this@NPBookListDetailActivity, 8)
            getBinding().header.tvTitle.layoutParams = this
        }

        (getBinding().header.rcvTags.layoutParams as ViewGroup.MarginLayoutParams?)?.apply {
            topMargin = SizeUtils.dp2px(this@NPBookListDetailActivity, 8)
            getBinding().header.rcvTags.layoutParams = this
        }
    }

    /**
     * Removes itself first, so the exposure report runs once per registration, after the book list
     * has been laid out.
     */
    override fun onGlobalLayout() {
        getBinding().header.rcvBookLists.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        bookListAdapter?.reportExposure(
            getBinding().header.rcvBookLists, false, collection?.title, moduleName
        )
    }

    /**
     * Tracks the system back press before the default handling finishes the page.
     */
    override fun onBackPressed() {
        ReaderTracker.track(
            "click",
            "back",
            collectionName = collection?.title,
            page = "collection_page"
        )
        super.onBackPressed()
    }
}
