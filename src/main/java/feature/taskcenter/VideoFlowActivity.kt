/*
 * Shows a vertically paged, full-screen feed of video book entries and reports what the user sees
 * and does on it. The companion start method puts source, book id, selected index and source book
 * id into intent extras. restoreState reads them and asks the BookFlowViewModel presenter for the
 * list, which comes back through onBookListLoaded into setVideoList. A one-shot global layout
 * listener then jumps to the selected page, reports it shown and may play a one-time guide
 * animation. From then on, a PagerSnapHelper and a scroll-idle listener keep currentIndex and
 * bookId in step with the settled page, while adapter callbacks drive library changes, opening the
 * reader, autoplay and tracking.
 */
package feature.taskcenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.discover.adapter.ScreenEventTracker
import app.discover.adapter.BaseMvpActivity
import app.discover.adapter.BasePresenter
import app.discover.adapter.BaseView
import app.discover.adapter.BookFlowContract
import app.discover.adapter.BookFlowViewModel
import app.discover.adapter.EmptyResponse
import app.discover.adapter.AppEventBus
import app.discover.adapter.AppEvent
import app.discover.adapter.ViewportItemSelector
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.airbnb.lottie.LottieCompositionFactory
import app.discover.adapter.MessageToaster
import app.discover.adapter.ReaderChapterManager
import app.discover.adapter.ReaderExitManager
import app.discover.adapter.ReaderUnlockCache
import app.discover.adapter.TrackReporter
import app.discover.adapter.UnBidTracker
import app.discover.adapter.VideoBookFlowAdapter
import app.discover.adapter.VideoBookInfo
import app.discover.adapter.VideoCacheManager
import app.discover.adapter.postDelayedOnLifecycle
import com.airbnb.lottie.LottieAnimationView
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView
import com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord
import com.teltavik.fiction.read.story.book.nreader.widget.view.scrollreader.NReaderLinearLayoutManager
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Serves both as the presenter's BookFlowListener and as the one-shot OnGlobalLayoutListener that
 * setVideoList registers on the RecyclerView.
 */
class VideoFlowActivity : BaseMvpActivity<BasePresenter<BaseView>>(), ViewTreeObserver.OnGlobalLayoutListener, BookFlowContract.BookFlowListener {

    /**
     * Stays null until initData runs, so every use goes through a safe call.
     */
    private var adapter: VideoBookFlowAdapter? = null
    /**
     * Holds the cover views of attached video holders; its selection is dropped on pause and
     * restored on resume.
     */
    private var exposureTracker: ViewportItemSelector? = null
    private var layoutManager: NReaderLinearLayoutManager? = null
    /**
     * Settles each fling on one page; findSnapPosition asks it for the view it snapped to.
     */
    private val snapHelper = PagerSnapHelper()

    private var source = ""
    /**
     * Starts from the intent extra (-1 if absent), then reportItemShown overwrites it with the
     * shown page's book, so later tracking calls name the current page's book.
     */
    private var bookId = 0
    /**
     * Is -1 when the launcher did not supply it.
     */
    private var sourceBookId = -1
    /**
     * Holds the page to open on, applied once in onGlobalLayout.
     */
    private var initialIndex = 0

    /**
     * Holds the last settled page; the scroll listener compares it to the new snap position to
     * detect a page change, and autoplay adds one to it to pick the next page.
     */
    private var currentIndex = 0
    /**
     * Gains whole seconds between onResume and onPause; for example, resuming at 1000 s and
     * pausing at 1042 s adds 42.
     */
    private var totalReadSec = 0L
    private var resumeTimeSec = 0L
    /**
     * Set only once the guide composition has loaded, so onDestroy cancels the animation only when
     * it was started.
     */
    private var guideShown = false

    /**
     * Serves as the baseline for the "time" value in playback position events; it is reset on each
     * pause callback.
     */
    private var enterTimeMillis = System.currentTimeMillis()


    override fun getLayoutId(): Int = R.layout.activity_book_video_flow

    /**
     * Casts the concrete presenter unchecked to the base type the parent activity expects; other
     * calls cast back with as? to reach BookFlowViewModel methods.
     */
    override fun createPresenter(): BasePresenter<BaseView> = newPresenter() as BasePresenter<BaseView>

    protected fun newPresenter(): BookFlowViewModel = BookFlowViewModel()

    override fun setupViews() {
        // A missing extra and a null value both give an empty source.
        source = if (intent.hasExtra("READER_BOOK_SOURCE")) {
            intent.getStringExtra("READER_BOOK_SOURCE") ?: ""
        } else ""
        // Lets the video draw under a transparent status bar with light icons.
        ImmersionBar.with(this)
            .transparentStatusBar()
            .fitsSystemWindows(false)
            .statusBarDarkFont(false)
            .init()
        // Pull-to-refresh is off; only load-more remains, and the initData listener answers it
        // with a toast.
        findViewById<SmartRefreshLayout>(R.id.sr_video_books_refresh)?.setEnableRefresh(false)
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        // Readies the video cache before the list request that can lead to playback.
        VideoCacheManager.instance.ensureInitialized()
        // A missing extra gives -1 here, the same as the default value.
        bookId = if (intent.hasExtra("READER_BOOK_ID")) intent.getIntExtra("READER_BOOK_ID", -1) else -1
        sourceBookId = if (intent.hasExtra("NP_SOURCE_BOOK_ID")) intent.getIntExtra("NP_SOURCE_BOOK_ID", -1) else -1
        initialIndex = if (intent.hasExtra("NP_SELECTED_VIDEO_INDEX")) {
            intent.getIntExtra("NP_SELECTED_VIDEO_INDEX", 0)
        } else 0
        // Starts the first load from restoreState, so the presenter must already exist at this
        // point.
        loadVideoList()
    }

    private fun loadVideoList() {
        // The loading view stays up until onBookListLoaded hides it.
        findViewById<NFullLoadingView>(R.id.view_video_flow_loading)?.show()
        (presenter as? BookFlowViewModel)?.requestVideoBooks(source, initialIndex, sourceBookId, bookId)
    }

    override fun initData() {
        // The whole feed arrives in one request, so load-more never fetches; it shows a no-more
        // toast and finishes at once with success so the footer resets.
        findViewById<SmartRefreshLayout>(R.id.sr_video_books_refresh)?.setOnLoadMoreListener(
            OnLoadMoreListener { refreshLayout ->
                MessageToaster.showPositionedToast(
                    this,
                    getString(R.string.video_book_load_no_more),
                    null
                )
                findViewById<SmartRefreshLayout>(R.id.sr_video_books_refresh)?.finishLoadMore(true)
            }
        )

        layoutManager = NReaderLinearLayoutManager(this).also {
            it.orientation = RecyclerView.VERTICAL
            it.reverseLayout = false
            it.supportsPredictiveItemAnimations()
        }
        findViewById<RecyclerView>(R.id.rcy_book_video_flow)?.layoutManager = layoutManager

        // Starts with an empty list so the adapter counts zero until setVideoList supplies items.
        adapter = VideoBookFlowAdapter(this, source).also {
            it.items = ArrayList()
        }
        setupAdapterListener()
        findViewById<RecyclerView>(R.id.rcy_book_video_flow)?.adapter = adapter

        findViewById<RecyclerView>(R.id.rcy_book_video_flow)?.let { recyclerView ->
            snapHelper.attachToRecyclerView(recyclerView)
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Acts only once a drag or fling has fully settled, so pages passed mid-scroll
                    // are not reported.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val snapPos = findSnapPosition()
                        // Reports a view and a "next" visit only when the settled page differs
                        // from the last one; a snap position of -1 is ignored by reportItemShown,
                        // yet currentIndex still takes it.
                        if (snapPos != currentIndex) {
                            reportItemShown(snapPos, true)
                            TrackReporter.instance.recordBookVisit("next", bookId, sourceBookId)
                        }
                        currentIndex = snapPos

                        // Any settled scroll dismisses the guide animation if it is still showing.
                        val guideAnim = findViewById<LottieAnimationView>(R.id.iv_video_guide)
                        if (guideAnim != null && guideAnim.visibility == View.VISIBLE) {
                            findViewById<LottieAnimationView>(R.id.iv_video_guide)?.cancelAnimation()
                            findViewById<LottieAnimationView>(R.id.iv_video_guide)?.visibility = View.GONE
                        }
                    }
                }
            })
        }

        exposureTracker = ViewportItemSelector(this, findViewById<RecyclerView>(R.id.rcy_book_video_flow))
    }

    /**
     * Returns -1 when the layout manager is missing or no view is snapped, for example with an
     * empty list.
     */
    private fun findSnapPosition(): Int {
        val snapView = layoutManager?.let { snapHelper.findSnapView(it) } ?: return -1
        return layoutManager?.getPosition(snapView) ?: -1
    }

    /**
     * Makes the page at position current: it updates bookId, sends a "show" recommendation action
     * and queues the book id in the unlock cache; positions outside the item list, including -1,
     * do nothing.
     */
    private fun reportItemShown(position: Int, scrolled: Boolean) {
        val items = adapter?.items ?: return
        if (position < 0 || position >= items.size) return
        val item = items[position]
        // A null book id becomes -1.
        bookId = item.bookId ?: -1
        ReaderChapterManager.getInstance().reportRecAction(
            item.recTuId,
            item.bookId.toString(),
            "video_book_flow",
            "show",
            false, 0L, 0L, 0L, null, null, null, null, null, null, null, -1, -1, false, -1, null
        )
        (ReaderUnlockCache.getInstance().value as ReaderUnlockCache).addPendingBookId(item.bookId ?: -1)
    }

    override fun onBookListLoaded(items: List<VideoBookInfo>?, sourceBookId: Int) {
        findViewById<NFullLoadingView>(R.id.view_video_flow_loading)?.hide()
        // A null list and an empty list both show the error view.
        if ((items?.size ?: 0) <= 0) {
            findViewById<View>(R.id.view_video_flow_net_error)?.visibility = View.VISIBLE
            // Retry reuses the request arguments; the this@ qualifier picks the activity's
            // sourceBookId field rather than this method's parameter of the same name, and bookId
            // may already differ from the intent value.
            findViewById<LatoRegularTextView>(R.id.tv_try_again)?.setOnClickListener {
                findViewById<NFullLoadingView>(R.id.view_video_flow_loading)?.show()
                (presenter as? BookFlowViewModel)?.requestVideoBooks(source, initialIndex, this@VideoFlowActivity.sourceBookId, bookId)
            }
        } else {
            findViewById<View>(R.id.view_video_flow_net_error)?.visibility = View.GONE
            // items is non-null on this branch; the fallback only satisfies the type.
            setVideoList(items ?: ArrayList())
        }
    }

    override fun notifyAddToLibraryResult(response: EmptyResponse?, bookInfo: RBookInfo?, source: String?, success: Boolean) {
        findViewById<NFullLoadingView>(R.id.view_video_flow_loading)?.hide()
        // A failed request passes a null response; the last flag is the caller's pop-up flag, not
        // the result.
        if (response == null) return
        // The toast, landing log, event and shelf marking run only for a non-null response.
        MessageToaster.showPositionedToast(this, getString(R.string.reader_chapter_rec_book_added_tips), null)
        UnBidTracker.getInstance().logUnBidLanding("add_to_library", null, "final_unlock", bookInfo?.bookId?.toString())
        ScreenEventTracker.track("add_to_library", HashMap<String, Any>().apply {
            put("source", this@VideoFlowActivity.source)
            bookInfo?.bookId?.let { put("book_id", it.toString()) }
        })
        // Passes -1 when bookInfo or its id is null; addBookToShelf then saves no record, because
        // it requires a positive id.
        addBookToShelf(bookInfo?.bookId ?: -1)
    }

    /**
     * Marks the matching item as on the shelf and saves a read record built from that item's name
     * and cover, so the record carries display data the add result lacks.
     */
    private fun addBookToShelf(bookId: Int) {
        val items = adapter?.items
        var addedBookInfo: RBookInfo? = null
        // only the first matching item is marked
        run loop@{
            // return@loop leaves the run block and so ends the forEach early.
            items?.forEachIndexed { _, recommendItem ->
                if (recommendItem.bookId != null && recommendItem.bookId == bookId) {
                    recommendItem.setAddToShelf(true)
                    addedBookInfo = RBookInfo(
                        bookId = bookId,
                        bookName = recommendItem.bookName,
                        bookCoverUrl = recommendItem.bookCoverUrl
                    )
                    return@loop
                }
            }
        }
        // Saves only when an item matched and the id is positive.
        if (addedBookInfo != null && bookId > 0) {
            (presenter as? BookFlowViewModel)?.saveBookRecordAsync(requireNotNull(addedBookInfo), true, 0)
        }
    }

    /**
     * Registers the layout listener before notifyDataSetChanged, so the layout pass with the new
     * items triggers onGlobalLayout, where the initial page is applied.
     */
    private fun setVideoList(items: List<VideoBookInfo>) {
        adapter?.items = items
        findViewById<RecyclerView>(R.id.rcy_book_video_flow)?.viewTreeObserver?.addOnGlobalLayoutListener(this)
        adapter?.notifyDataSetChanged()
    }

    private fun setupAdapterListener() {
        adapter?.setListener(object : VideoBookFlowAdapter.Listener {
            override fun onItemClicked(bookId: Int, bookName: String?, bookCoverUrl: String?, recTuId: String?) {
                // Posts the keep-sync event before the click is reported and the reader opens.
                AppEventBus.post(AppEvent.READER_BACK_KEEP_SYNC)
                ReaderChapterManager.getInstance().reportRecAction(
                    recTuId,
                    bookId.toString(),
                    "video_book_flow",
                    "click",
                    false, 0L, 0L, 0L, null, null, null, null, null, null, null, -1, -1, false, -1, null
                )
                TrackReporter.instance.recordBookVisit("reader", bookId, sourceBookId)
                val bookInfo = RBookInfo(
                    bookId = bookId,
                    bookName = bookName,
                    bookCoverUrl = bookCoverUrl,
                    recTuId = recTuId
                )
                BookReaderLauncher.start(
                    this@VideoFlowActivity,
                    bookInfo,
                    "video_book_flow",
                    from = "reader_back_pop",
                    recTuId = recTuId ?: "",
                    sourceBookId = sourceBookId
                )
            }

            override fun onVideoClicked() {
                // A tap on the video counts as a "back" visit and closes the flow.
                TrackReporter.instance.recordBookVisit("back", bookId, sourceBookId)
                closeActivity()
            }

            override fun onPlaybackEnded() {
                // Autoplay only advances for the "mt_book" source; other sources stay on the
                // finished page.
                if (!TextUtils.equals("mt_book", source)) return
                val currentPos = currentIndex
                // With 5 items lastPos is 4: ending on page 2 smooth-scrolls to 3, and ending on
                // page 4 jumps back to 0 after 200 ms; an empty list gives -1 and takes the jump
                // branch.
                val lastPos = (adapter?.items?.size ?: 0) - 1
                if (currentPos < lastPos) {
                    findViewById<RecyclerView>(R.id.rcy_book_video_flow)?.smoothScrollToPosition(currentIndex + 1)
                } else {
                    findViewById<RecyclerView>(R.id.rcy_book_video_flow)?.postDelayedOnLifecycle(200L) {
                        findViewById<RecyclerView>(R.id.rcy_book_video_flow)?.scrollToPosition(0)
                        // Set here directly instead of being left to the scroll listener.
                        currentIndex = 0
                    }
                }
            }

            override fun onPlaybackPaused() {
                // Restarts the baseline so the next position event measures from this pause.
                enterTimeMillis = System.currentTimeMillis()
            }

            override fun onPlaybackPositionChanged(position: Int) {
                val props = HashMap<String, Any>()
                props.put("book_id", position)
                // Elapsed milliseconds since the last pause callback or since the activity was
                // created.
                props.put("time", System.currentTimeMillis() - enterTimeMillis)
                ScreenEventTracker.track("new_undeepread_fullscreen", props)
            }

            override fun onItemAttachedCallback(viewHolder: RecyclerView.ViewHolder) {
                // Only video book holders join exposure tracking; each attach also queues an id in
                // the unlock cache and reports a view through the presenter.
                if (viewHolder is VideoBookFlowAdapter.VideoBookViewHolder) {
                    exposureTracker?.addItem(viewHolder.coverView)
                    (ReaderUnlockCache.getInstance().value as ReaderUnlockCache).addPendingChapterId(viewHolder.coverView?.bookId ?: -1)
                    (presenter as? BookFlowViewModel)?.reportVideoBookView(source)
                }
            }

            override fun onItemDetachedCallback(viewHolder: RecyclerView.ViewHolder) {
                if (viewHolder is VideoBookFlowAdapter.VideoBookViewHolder) {
                    // Mirrors the attach step so the tracker holds only attached covers.
                    exposureTracker?.removeItem(viewHolder.coverView)
                }
            }

            // The loading view stays up until notifyAddToLibraryResult hides it.
            override fun onLibraryAdded(bookId: Int, position: Int, recTuId: String?) {
                findViewById<NFullLoadingView>(R.id.view_video_flow_loading)?.show()
                val bookInfo = RBookInfo(bookId = bookId)
                (presenter as? BookFlowViewModel)?.addToLibrary(ArrayList<Int?>().apply { add(bookId) }, false, bookInfo, source, false)
                // The recommendation action and visit are sent right away, before the add result
                // returns.
                ReaderChapterManager.getInstance().reportRecAction(
                    recTuId,
                    bookId.toString(),
                    "video_book_flow",
                    "add_to_library",
                    false, 0L, 0L, 0L, null, null, null, null, null, null, null, -1, -1, false, -1, null
                )
                TrackReporter.instance.recordBookVisit("add", bookId, sourceBookId)
            }

            // Removal syncs the book record through the presenter with no loading view and no
            // result callback here.
            override fun onLibraryRemoved(bookId: Int, bookName: String?, bookCoverUrl: String?, recTuId: String?) {
                (presenter as? BookFlowViewModel)?.syncBookRecord(bookId)
                ReaderChapterManager.getInstance().reportRecAction(
                    recTuId,
                    bookId.toString(),
                    "video_book_flow",
                    "remove_from_library",
                    false, 0L, 0L, 0L, null, null, null, null, null, null, null, -1, -1, false, -1, null
                )
                TrackReporter.instance.recordBookVisit("remove", bookId, sourceBookId)
            }

            override fun onSoundToggled(position: Int) {
                // Refreshes every item except the toggled one; with 5 items and position 2, it
                // refreshes range (0, count 2) and range (3, count 2), and at either end one range
                // is skipped.
                val itemCount = adapter?.itemCount ?: 0
                val positionPre = position - 1
                val positionNext = position + 1
                if (positionPre in 0..<itemCount) {
                    // A failed notify is printed and swallowed, so the visit is still recorded.
                    try {
                        adapter?.notifyItemRangeChanged(0, positionPre + 1)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                if (positionNext in 0..<itemCount) {
                    try {
                        adapter?.notifyItemRangeChanged(positionNext, itemCount - positionNext)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                TrackReporter.instance.recordBookVisit("voice", bookId, sourceBookId)
            }
        })
    }

    override fun onGlobalLayout() {
        // Removes itself first, so it runs once per setVideoList.
        findViewById<RecyclerView>(R.id.rcy_book_video_flow)?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        val itemCount = adapter?.itemCount ?: 0
        // An index from 1 to count-1 scrolls and reports; 0 reports without scrolling; any other
        // value reports nothing, yet currentIndex still takes it; with 3 items and index 5 there
        // is no scroll or report and currentIndex becomes 5.
        if (initialIndex in 1..<itemCount) {
            findViewById<RecyclerView>(R.id.rcy_book_video_flow)?.scrollToPosition(initialIndex)
            reportItemShown(initialIndex, false)
        } else if (initialIndex == 0) {
            reportItemShown(initialIndex, false)
        }
        currentIndex = initialIndex
        // bookId is the shown page's book when a report ran, otherwise the intent value.
        TrackReporter.instance.recordBookVisit("show", bookId, sourceBookId)
        showGuideAnimation()
    }

    override fun onPause() {
        super.onPause()
        // Drops the exposure selection while the screen is not in front.
        exposureTracker?.deselectCurrent()
        // Adds the whole seconds of the span since the last resume.
        totalReadSec += System.currentTimeMillis() / 1000 - resumeTimeSec
    }

    override fun onResume() {
        super.onResume()
        exposureTracker?.selectCurrentIfVisible()
        resumeTimeSec = System.currentTimeMillis() / 1000
    }

    private fun showGuideAnimation() {
        // Shows the guide at most once across launches; the flag is stored before the asset loads,
        // so a load that never completes still counts as shown.
        if (ReaderExitManager.instance.isVideoBookGuideShown()) return
        ReaderExitManager.instance.markVideoBookGuideShown()
        LottieCompositionFactory.fromAsset(this, "lottie/videoguide/data.json").addListener { composition ->
            guideShown = true
            findViewById<LottieAnimationView>(R.id.iv_video_guide)?.visibility = View.VISIBLE
            findViewById<LottieAnimationView>(R.id.iv_video_guide)?.let { anim ->
                anim.imageAssetsFolder = "lottie/videoguide/images"
                anim.setComposition(composition)
                anim.playAnimation()
                // loop forever
                anim.repeatCount = -1
            }
            // Tapping the guide dismisses it at once.
            findViewById<LottieAnimationView>(R.id.iv_video_guide)?.setOnClickListener {
                findViewById<LottieAnimationView>(R.id.iv_video_guide)?.cancelAnimation()
                findViewById<LottieAnimationView>(R.id.iv_video_guide)?.visibility = View.GONE
            }
            // Hides the guide after 5000 ms if no scroll or tap removed it earlier.
            findViewById<RecyclerView>(R.id.rcy_book_video_flow)?.postDelayedOnLifecycle(5000L) {
                findViewById<LottieAnimationView>(R.id.iv_video_guide)?.cancelAnimation()
                findViewById<LottieAnimationView>(R.id.iv_video_guide)?.visibility = View.GONE
            }
        }
    }

    override fun onDestroy() {
        if (guideShown) {
            findViewById<LottieAnimationView>(R.id.iv_video_guide)?.cancelAnimation()
        }
        // Frees the page cache kept under the "READER_BACK_KEEP" key.
        VideoCacheManager.instance.releasePageCache("READER_BACK_KEEP")
        super.onDestroy()
    }

    @Suppress("deprecation")
    override fun onBackPressed() {
        handleBackPress()
    }

    private fun handleBackPress() {
        closeActivity()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Passes every touch to the touch-detection helper before normal dispatch.
        DetectTouchUtils.activityOnTouch("com.airbnb.lottie", ev)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Left empty; this screen does not use read records.
     */
    override fun onReadRecordLoaded(bookRecord: RBookReadRecord?, isAdded: Boolean) {
    }

    companion object VideoFlowLauncher {
        fun start(context: Context?, source: String?, _bookId: Int, _selectedIndex: Int, _sourceBookId: Int) {
            // A null context starts nothing.
            context ?: return
            val intent = Intent(context, VideoFlowActivity::class.java)
            intent.putExtra("READER_BOOK_SOURCE", source ?: "")
            intent.putExtra("READER_BOOK_ID", _bookId)
            intent.putExtra("NP_SELECTED_VIDEO_INDEX", _selectedIndex)
            intent.putExtra("NP_SOURCE_BOOK_ID", _sourceBookId)
            // A non-activity context needs NEW_TASK to start an activity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // The slide-up transition applies only when the context is an AppCompatActivity.
            context.startActivity(intent)
            (context as? AppCompatActivity)?.overridePendingTransition(R.anim.anim_np_pop_bottom_in, R.anim.anim_np_pop_bottom_out)
        }
    }
}
