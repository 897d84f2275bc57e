/*
 * Shows a vertical, page-snapping feed of book videos and routes the actions on each page to
 * reporting, the library and the reader. launch packs the source, book id, start index and source
 * book id into the intent, and onInitData reads them and asks the presenter for the list. The
 * presenter answers through showBookList, and showBooks registers a one-shot layout listener whose
 * onGlobalLayout jumps to the start page and offers the guide animation. After that, each settled
 * scroll goes through findSnapPosition and playVideoAt, which update the shared bookId and
 * currentIndex. The adapter listener sends clicks to the presenter, the reporters and
 * NPReaderActivity.
 */
package com.teltavik.fiction.read.story.book.videobook.view

import com.teltavik.fiction.read.story.book.R
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.gyf.immersionbar.ImmersionBar
import app.discover.adapter.BaseMvpActivity
import com.teltavik.fiction.read.story.book.common.base.mvp.SnackbarHelper
import app.discover.adapter.AppEventBus as EventBus
import app.discover.adapter.AppEvent
import com.teltavik.fiction.read.story.book.common.base.views.extensions.runDelayed
import com.teltavik.fiction.read.story.book.guide.genres.utils.GenreGuideTracker
import com.teltavik.fiction.read.story.book.nbooks.model.BookOperations
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord
import com.teltavik.fiction.read.story.book.nbooks.online.model.AudioBookReporter
import com.teltavik.fiction.read.story.book.nrecord.api.TrackApi
import com.teltavik.fiction.read.story.book.nreader.widget.view.scrollreader.NReaderLinearLayoutManager
import com.teltavik.fiction.read.story.book.pnetwork.UnlockInfo
import com.teltavik.fiction.read.story.book.reader.view.NPReaderActivity
import com.teltavik.fiction.read.story.book.reader.view.widget.VideoGuideState
import com.teltavik.fiction.read.story.book.videobook.view.adapters.VideoFlowAdapter
import com.teltavik.fiction.read.story.book.videobook.view.exoplayer.NPRcyPageListPlayDetector
import com.teltavik.fiction.read.story.book.videobook.view.exoplayer.VideoPlayerManager
import r6.VideoBookItem
import r5.ReadRecordHelper
import u5.Analytics
import u7.CategoryPresenter
import u7.VideoBookFlowView
import com.teltavik.fiction.read.story.book.databinding.ActivityVideoBookFlowBinding

class NPVideoBookFlowActivity : BaseMvpActivity<ActivityVideoBookFlowBinding, CategoryPresenter>(),
    VideoBookFlowView, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Created at the end of initViews; it receives cover attach and detach events from the adapter
     * and pause and resume calls from the lifecycle.
     */
    private var playDetector: NPRcyPageListPlayDetector? = null
    private var allowPlay = false

    private var adapter: VideoFlowAdapter? = null
    private var layoutManager: NReaderLinearLayoutManager? = null
    /**
     * Adapter position of the page that was current at the last idle scroll. The idle handler
     * compares the new snap position against it to decide whether the page changed, and the
     * end-of-list wrap resets it to 0.
     */
    private var currentIndex = 0
    private var initialIndex: Int = 0
    /**
     * Starts as the intent extra, or -1 when that extra is absent. playVideoAt then overwrites it
     * with the shown item's id, so reports and retries always use the page last shown.
     */
    private var bookId: Int = 0
    private var sourceBookId: Int = -1
    /**
     * Read from the intent in initStatusBar. Only the value "mt_book" turns on auto-advance when a
     * video ends.
     */
    private var bookSource: String = ""

    private val snapHelper = PagerSnapHelper()
    /**
     * Set only once playGuideAnimation runs, so onDestroy cancels the animation only if it was
     * actually started.
     */
    private var guideShown = false
    /**
     * Adds up the whole seconds between each onResume and the onPause that follows it.
     */
    private var watchedSeconds = 0L
    private var resumeTimeSec = 0L
    /**
     * Stays 0 until the adapter reports the first user interaction; onFullscreen measures its
     * elapsed time from this value.
     */
    private var lastInteractionTime = 0L


    /**
     * Returns -1 when there is no layout manager or no view to snap to, for example before any
     * items are laid out; playVideoAt ignores -1 because it falls outside the item indices.
     */
    private fun findSnapPosition(): Int {
        val lm = layoutManager ?: return -1
        val snapView = snapHelper.findSnapView(lm) ?: return -1
        return lm.getPosition(snapView)
    }

    /**
     * Marks the first item whose id matches as added and builds a minimal RBookInfo from its title
     * and cover. The presenter is updated only when a match was found and the id is positive, so
     * the -1 fallback from onAddedToLibrary never reaches it.
     */
    private fun markBookAdded(bookId: Int) {
        val items = adapter?.items()
        var book: RBookInfo? = null

        if (items != null) {
            for (item in items) {
                if (item.bookId() == bookId) {
                    item.setAdded(true)
                    book = RBookInfo(
                        bookId = bookId,
                        name = item.title(),
                        coverUrl = item.cover()
                    )
                    break
                }
            }
        }

        if (book != null && bookId > 0) {
            presenter()?.updateBookInfo(book, true, 0)
        }
    }

    /**
     * Starts no playback itself; the play detector handles that. For an in-range index it records
     * the item's id as the current bookId, sends a "show" report with the source as the error
     * type, and records the book as shown. An item without an id is recorded as -1.
     */
    private fun playVideoAt(index: Int, updateBook: Boolean = false) {
        val items = adapter?.items() ?: return
        if (index !in items.indices) return

        val item = items[index]
        bookId = item.bookId() ?: -1
        AudioBookReporter.getInstance().report(
            stat = item.sourceId(),
            bookid = item.bookId().toString(),
            blockName = "video_book_flow", action = "show",
            errorType = bookSource
        )
        BookOperations.getInstance().recordBookShown(item.bookId() ?: -1)
    }

    /**
     * The loading view stays visible until the presenter calls showBookList, which hides it
     * whether or not books arrived.
     */
    private fun loadBookData() {
        binding().loadingView.show()
        presenter()?.loadBookList(bookSource, initialIndex, sourceBookId, bookId)
    }

    /**
     * The shared guide flag is set before the asset loads, so the guide is offered once even if
     * the composition never loads. playGuideAnimation runs only from the success listener.
     */
    private fun loadVideoGuide() {
        val state = VideoGuideState
        if (state.isGuideShown()) return

        state.markGuideShown()

        LottieCompositionFactory
            .fromAsset(this, "lottie/videoguide/data.json")
            .addListener { composition ->
                playGuideAnimation(composition)
            }
    }

    /**
     * The animation repeats forever, so the code must stop it. A tap, the five-second timer, an
     * idle scroll or onDestroy each cancel it.
     */
    private fun playGuideAnimation(composition: LottieComposition) {
        guideShown = true

        binding().guideView.visibility = View.VISIBLE
        binding().guideView.apply {
            setImageAssetsFolder("lottie/videoguide/images")
            setComposition(composition)
            playAnimation()
            repeatCount = LottieDrawable.INFINITE
        }

        binding().guideView.setOnClickListener {
            binding().guideView.cancelAnimation()
            binding().guideView.visibility = View.GONE
        }

        // Hide the guide automatically after five seconds
        binding().rcyBookVideoFlow.runDelayed(5000L) {
            binding().guideView.cancelAnimation()
            binding().guideView.visibility = View.GONE
        }
    }

    private fun handleBack() {
        finishPage()
    }

    /**
     * The layout listener is added before notifyDataSetChanged, so the next layout pass, which
     * already holds the new items, triggers onGlobalLayout once.
     */
    private fun showBooks(books: List<VideoBookItem>) {
        adapter?.setItems(books)
        binding().rcyBookVideoFlow.viewTreeObserver?.addOnGlobalLayoutListener(this@NPVideoBookFlowActivity)
        adapter?.notifyDataSetChanged()
    }

    private fun setupAdapterListener() {
        adapter?.setListener(object : VideoFlowAdapter.Listener {
            // Refreshes every item except the tapped one, using two ranges: [0, currentPos) and
            // [currentPos+1, total). With 5 items and currentPos 2, this refreshes items 0–1 and
            // 3–4; at position 0 the first range is skipped, and at the last position the second
            // is skipped.
            override fun onVoiceClick(currentPos: Int) {
                val totalCount = adapter?.itemCount ?: 0
                val prePos = currentPos - 1
                val nextPos = currentPos + 1

                if (prePos >= 0 && prePos < totalCount) {
                    try {
                        // The range check above only requires currentPos to be at least 1, so this
                        // range covers all items before the tapped one.
                        adapter?.notifyItemRangeChanged(0, currentPos)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                if (nextPos in 0..<totalCount) {
                    try {
                        adapter?.notifyItemRangeChanged(
                            nextPos,
                            totalCount - nextPos
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                TrackApi.Reporter.report("voice", bookId, sourceBookId)
            }

            override fun onBackClick() {
                TrackApi.Reporter.report("back", bookId, sourceBookId)
                handleBack()
            }

            override fun onItemAttached(viewHolder: RecyclerView.ViewHolder) {
                val viewHolder = viewHolder as? VideoFlowAdapter.ViewHolder ?: return
                playDetector?.onCoverAttached(viewHolder.coverView())
            }

            override fun onItemDetached(viewHolder: RecyclerView.ViewHolder) {
                val viewHolder = viewHolder as? VideoFlowAdapter.ViewHolder ?: return
                playDetector?.onCoverDetached(viewHolder.coverView())
                BookOperations.getInstance().recordBookLeft(viewHolder.coverView()?.bookId ?: -1)
                presenter()?.reportSource(bookSource)
            }

            // Auto-advance applies only to the "mt_book" source. Before the last item it
            // smooth-scrolls one page ahead, and the idle handler then records the new page. On
            // the last page, after 200 ms, it jumps to 0 and calls playVideoAt itself, and sets
            // currentIndex so a later idle check sees no change. For example, with 3 items and
            // currentIndex 2, the feed wraps to page 0.
            override fun onVideoEnded() {
                if (!TextUtils.equals("mt_book", bookSource)) {
                    return
                }
                val realTotalCount = adapter?.items()?.size ?: 0
                if (currentIndex < realTotalCount - 1) {
                    binding().rcyBookVideoFlow.smoothScrollToPosition(currentIndex + 1)
                } else {
                    binding().rcyBookVideoFlow.runDelayed(200L) {
                        binding().rcyBookVideoFlow.scrollToPosition(0)
                        currentIndex = 0
                        playVideoAt(0, true)
                    }
                }
            }

            override fun onBookClick(
                bookId: Int,
                bookName: String?,
                coverUrl: String?,
                sourceId: String?
            ) {
                // The sync event is posted before the reader starts, so it goes out before this
                // screen is covered.
                EventBus.post(AppEvent.READER_BACK_KEEP_SYNC)
                AudioBookReporter.getInstance().report(
                    stat = sourceId,
                    bookid = bookId.toString(),
                    blockName = "video_book_flow",
                    action = "click",
                    errorType = bookSource
                )
                TrackApi.Reporter.report("reader", bookId, sourceBookId)
                val book = RBookInfo(
                    bookId = bookId,
                    name = bookName,
                    coverUrl = coverUrl,
                    sourceName = sourceId,
                )
                NPReaderActivity.startReader(
                    this@NPVideoBookFlowActivity,
                    book,
                    statScene = "video_book_flow",
                    wrapFrom = "reader_back_pop",
                    sourceId = sourceId ?: "",
                    sourceBookId = sourceBookId,
                )
            }


            override fun onRemoveFromLibrary(
                bookId: Int,
                bookName: String?,
                coverUrl: String?,
                sourceId: String?
            ) {
                // The presenter removes the book first; the removal is reported whatever the
                // outcome.
                presenter()?.removeFromLibrary(bookId)

                AudioBookReporter.getInstance().report(
                    stat = sourceId,
                    bookid = bookId.toString(),
                    blockName = "video_book_flow",
                    action = "remove_from_library",
                    errorType = bookSource
                )
                TrackApi.Reporter.report("remove", bookId, sourceBookId)
            }

            override fun onAddToLibrary(bookId: Int, position: Int, sourceId: String?) {
                // This loading view is hidden again in onAddedToLibrary, once the presenter
                // confirms the add.
                binding().loadingView.show()
                val book = RBookInfo(
                    bookId = bookId
                )
                presenter()?.apply {
                    addBooksToLibrary(arrayListOf(bookId), false, book, bookSource, false)
                }
                AudioBookReporter.getInstance().report(
                    stat = sourceId,
                    bookid = bookId.toString(),
                    blockName = "video_book_flow",
                    action = "add_to_library",
                    errorType = bookSource
                )
                TrackApi.Reporter.report("add", bookId, sourceBookId)
            }

            override fun onUserInteraction() {
                lastInteractionTime = System.currentTimeMillis()
            }

            // The reported time is milliseconds since the last interaction. It is the full current
            // time if no interaction has happened yet.
            override fun onFullscreen(bookId: Int) {
                val params = hashMapOf<String, Any>(
                    "book_id" to bookId,
                    "time" to (System.currentTimeMillis() - lastInteractionTime)
                )
                Analytics.trackEvent("new_undeepread_fullscreen", params)
            }

        })
    }

    /**
     * Elvis binds tighter than <=, so a null list counts as size 0. Null or empty shows the empty
     * view, whose retry repeats the load with the same arguments. The empty view is hidden only
     * when a later call returns books.
     */
    override fun showBookList(books: List<VideoBookItem>?, startIndex: Int) {
        binding().loadingView.hide()
        if (books?.size ?: 0 <= 0) {
            binding().emptyView.root.visibility = View.VISIBLE
            binding().emptyView.btnRetry.setOnClickListener {
                binding().loadingView.show()
                presenter()?.loadBookList(bookSource, initialIndex, sourceBookId, bookId = bookId)
            }
        } else {
            binding().emptyView.root.visibility = View.GONE
            showBooks(books ?: ArrayList())
        }
    }

    /**
     * The listener removes itself first, so later layout passes do not jump back to the start
     * page. An initialIndex in [1, total) scrolls there and reports it. An initialIndex of 0
     * reports without scrolling. Any other value reports nothing, yet currentIndex still takes it.
     * For example, initialIndex 7 with 5 items leaves currentIndex at 7, so the first idle scroll
     * counts as a page change. The "show" report uses the bookId that playVideoAt just set, when
     * it ran.
     */
    override fun onGlobalLayout() {
        binding().rcyBookVideoFlow.viewTreeObserver?.removeOnGlobalLayoutListener(this@NPVideoBookFlowActivity)
        val totalCount = adapter?.itemCount ?: 0
        if (1 <= initialIndex && initialIndex < totalCount) {
            binding().rcyBookVideoFlow.scrollToPosition(initialIndex)
            playVideoAt(initialIndex)
        } else if (initialIndex == 0) {
            playVideoAt(initialIndex)
        }
        currentIndex = initialIndex
        TrackApi.Reporter.report("show", bookId, sourceBookId)
        loadVideoGuide()
    }

    override fun inflateBinding(): ActivityVideoBookFlowBinding {
        return ActivityVideoBookFlowBinding.inflate(layoutInflater)
    }

    override fun createPresenter(): CategoryPresenter {
        return CategoryPresenter()
    }

    /**
     * Besides the immersive status bar, this reads bookSource (empty when absent) and turns off
     * load-more on the refresh layout.
     */
    override fun initStatusBar() {
        bookSource = if (intent.hasExtra(KEY_READ_BOOK_SOURCE)) intent.getStringExtra(
            KEY_READ_BOOK_SOURCE
        ) ?: "" else ""
        ImmersionBar.with(this)
            .transparentStatusBar()
            .fitsSystemWindows(false)
            .statusBarDarkFont(false)
            .init()
        binding().refreshLayout.setEnableLoadMore(false)
    }

    /**
     * The player is prepared before the list loads and released in onDestroy. Missing extras
     * default to -1 for both book ids and 0 for the index.
     */
    override fun onInitData(savedInstanceState: Bundle?) {
        VideoPlayerManager.getInstance().prepare()
        bookId = if (intent.hasExtra(KEY_READ_BOOK_ID)) intent.getIntExtra(KEY_READ_BOOK_ID, -1) else -1
        sourceBookId = if (intent.hasExtra(KEY_SOURCE_BOOK_ID)) intent.getIntExtra(KEY_SOURCE_BOOK_ID, -1) else -1
        initialIndex = if (intent.hasExtra(KEY_SELECTED_VIDEO_INDEX)) intent.getIntExtra(KEY_SELECTED_VIDEO_INDEX, 0) else 0
        loadBookData()
    }

    /**
     * Pull-to-refresh reloads nothing: it shows a tip and finishes at once. The adapter starts
     * empty and gets data only through showBooks.
     */
    override fun initViews() {
        binding().refreshLayout.setOnRefreshListener {
            SnackbarHelper.show(this, getString(R.string.refresh_tip), null)
            binding().refreshLayout.finishRefresh(true)
        }
        layoutManager = NReaderLinearLayoutManager(this)
        layoutManager?.apply {
            orientation = LinearLayoutManager.VERTICAL
            reverseLayout = false
            supportsPredictiveItemAnimations()
        }
        binding().rcyBookVideoFlow.layoutManager = layoutManager
        adapter = VideoFlowAdapter(this, bookSource)
        adapter?.setItems(ArrayList())
        setupAdapterListener()
        binding().rcyBookVideoFlow.adapter = adapter


        // The snap helper settles every fling on a single page. The listener acts only when
        // scrolling comes to rest, so intermediate positions are never treated as the current
        // page.
        binding().rcyBookVideoFlow.also {
            snapHelper.attachToRecyclerView(it)
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val newIndex = findSnapPosition()
                        // "next" is reported only when the settled page differs from the previous
                        // one, so a fling that snaps back does not count.
                        if (newIndex != currentIndex) {
                            playVideoAt(newIndex, true)
                            TrackApi.Reporter.report("next", bookId, sourceBookId)
                        }
                        currentIndex = newIndex

                        if (binding().guideView.visibility == View.VISIBLE) {
                            binding().guideView.cancelAnimation()
                            binding().guideView.visibility = View.GONE
                        }
                    }
                }
            })
        }
        // Created after the adapter is attached, so the detector wraps the configured recycler
        // view.
        playDetector = NPRcyPageListPlayDetector(this, binding().rcyBookVideoFlow)
    }

    /**
     * Hides the loading view shown by onAddToLibrary. The added book's id comes from the chapter
     * argument; when it is missing, -1 is passed on and markBookAdded drops it.
     */
    override fun onAddedToLibrary(
        book: UnlockInfo?,
        chapter: RBookInfo?,
        reportBlock: String?,
        isCollect: Boolean
    ) {
        binding().loadingView.hide()
        SnackbarHelper.show(this, getString(R.string.add_library_tip), null)
        GenreGuideTracker.getInstance()
            .trackGuide(
                "add_to_library",
                scene = "final_unlock",
                bookId = chapter?.bookId?.toString()
            )

        val params = HashMap<String, Any>().apply {
            put("source", bookSource)
            chapter?.bookId?.toString()?.let { put("book_id", it) }
        }
        Analytics.trackEvent("add_to_library", params)
        markBookAdded(chapter?.bookId ?: -1)
    }

    override fun onBackPressed() {
        handleBack()
    }

    override fun onDestroy() {
        // The cancel runs only if the guide was started. The player is released with its keep tag
        // before the base class tears the screen down.
        if (guideShown) binding().guideView.cancelAnimation()
        VideoPlayerManager.getInstance().release("READER_BACK_KEEP")
        super.onDestroy()
    }

    override fun showReadRecord(
        recentBook: RBookReadRecord,
        from: Boolean
    ) {
        ReadRecordHelper.show(
            this,
            recentBook,
            from
        )
    }

    override fun onPause() {
        super.onPause()
        playDetector?.pause()
        // Whole seconds since the last resume are added. For example, a resume at second 100 and a
        // pause at second 160 add 60.
        watchedSeconds += ((System.currentTimeMillis() / 1000) - resumeTimeSec)
    }

    override fun onResume() {
        super.onResume()
        playDetector?.resume()
        resumeTimeSec = (System.currentTimeMillis() / 1000)
    }

    companion object {
        private const val KEY_READ_BOOK_SOURCE = "READER_BOOK_SOURCE"
        private const val KEY_READ_BOOK_ID = "READER_BOOK_ID"
        private const val KEY_SELECTED_VIDEO_INDEX = "NP_SELECTED_VIDEO_INDEX"
        private const val KEY_SOURCE_BOOK_ID = "NP_SOURCE_BOOK_ID"

        /**
         * A null context starts nothing, and a null source is stored as an empty string. A context
         * that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity. The custom
         * transition is applied only when the context is an AppCompatActivity.
         */
        fun launch(
            context: Context?,
            bookSource : String?,
            currentBookId: Int,
            initialIndex: Int,
            sourceBookId: Int,
        ) {
            context ?: return
            val intent = Intent(context, NPVideoBookFlowActivity::class.java).apply {
                putExtra(KEY_READ_BOOK_SOURCE, bookSource ?: "")
                putExtra(KEY_READ_BOOK_ID, currentBookId)
                putExtra(KEY_SELECTED_VIDEO_INDEX, initialIndex)
                putExtra(KEY_SOURCE_BOOK_ID, sourceBookId)
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            context.startActivity(intent)
            (context as? AppCompatActivity)?.overridePendingTransition(
                R.anim.activity_enter,
                R.anim.activity_exit
            )
        }
    }
}
