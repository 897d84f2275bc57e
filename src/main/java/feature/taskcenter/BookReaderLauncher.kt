package feature.taskcenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import app.discover.adapter.BaseMvpActivity
import app.discover.adapter.BasePresenter
import app.discover.adapter.BaseView
import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo

/**
 * The reader: opens a book at a chapter and shows it page by page.
 *
 * Extras (strings, as the app's navigation bundles carry them): [EXTRA_BOOK_ID], [EXTRA_CHAPTER_ID],
 * [EXTRA_SOURCE], [EXTRA_SUB_SOURCE], [EXTRA_REC_TU_ID], [EXTRA_MODULE_NAME]; the book itself, when
 * the caller has it, as the parcelable [EXTRA_BOOK_INFO].
 */
class BookReaderLauncher : BaseMvpActivity<BasePresenter<BaseView>>() {

    private var bookInfo: RBookInfo? = null
    private var bookId = -1
    /** The chapter asked for by the caller; 0 or less opens the saved position or chapter 1. */
    private var requestedChapter = -1
    private var source: String? = null

    private lateinit var tvBookName: TextView
    private lateinit var tvMessage: TextView
    private lateinit var pbLoading: ProgressBar

    // The chapters come through the reader's presenter (ReaderPresenter), which joins once the
    // network layer it loads them with is in the build.
    override fun createPresenter(): BasePresenter<BaseView>? = null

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
        findViewById<View>(R.id.tv_reader_back).setOnClickListener { finish() }
    }

    override fun initData() {
        tvBookName.text = bookInfo?.bookName ?: ""
        showMessage(getString(R.string.reader_load_failed))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (requestedChapter > 0) outState.putInt(STATE_CHAPTER, requestedChapter)
    }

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
