/*
 * Shows a paged, pull-to-refresh list of book recommendations inside a SmartRefreshLayout. For
 * each page, FeedsBinder.isNewFeedsEnabled() picks one of two adapters: SearchFeedsAdapter for the
 * newer layout, or FeedsAdapter with an NPPageListPlayDetector for the legacy layout with inline
 * video rows. Refresh and load-more gestures ask the FeedsPresenter for a page index. Each page
 * arrives in showFeeds, which shows or hides the error page, builds the chosen list once, replaces
 * or appends rows, then closes the header or footer animation. Shared state includes pageIndex,
 * the stored SOUND_FLAG copied into legacy rows, and the last server version, which showRefreshTip
 * compares with the stored refresh version.
 */
package com.teltavik.fiction.read.story.book.feeds.view

import android.animation.AnimatorSet
import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.common.base.mvp.NPMvpFragment
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFeedsInfo
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord
import com.teltavik.fiction.read.story.book.nreader.widget.view.NRefreshFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import feature.taskcenter.BookReaderLauncher
import feature.taskcenter.FeedsMoreDetailActivity
import feature.taskcenter.MainActivity
import com.teltavik.fiction.read.story.book.search.NPSearchActivity
import app.discover.adapter.ActionParamsKt
import app.discover.adapter.ScreenEventTracker
import app.discover.adapter.AppContextHolder
import app.discover.adapter.BasePresenter
import app.discover.adapter.BaseView
import app.discover.adapter.ClickEvent
import app.discover.adapter.ClickThrottle
import app.discover.adapter.DensityUtils
import app.discover.adapter.DividerDecoration
import app.discover.adapter.EmptyResponse
import app.discover.adapter.RxEventBus
import app.discover.adapter.FeedsActionListener
import app.discover.adapter.FeedsAdapter
import app.discover.adapter.SearchFeedsAdapter
import app.discover.adapter.FeedsBinder
import app.discover.adapter.AddLibraryListener
import app.discover.adapter.FeedsContract
import app.discover.adapter.FeedsListener
import com.teltavik.fiction.read.story.book.feeds.exoplayer.NPPageListPlayDetector
import app.discover.adapter.FeedsPresenter
import app.discover.adapter.KeyValueStore
import app.discover.adapter.AppLogger
import app.discover.adapter.MessageToaster
import app.discover.adapter.PageNavigator
import app.discover.adapter.NetworkUtils
import app.discover.adapter.PlayerManager
import app.discover.adapter.ReaderChapterManager
import app.discover.adapter.RecordListEvent
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.discover.adapter.SearchTracker
import app.discover.adapter.TrackParams
import app.discover.adapter.ViewEvent
import app.discover.adapter.DisposableExtensionsKt
import app.discover.adapter.FeedsFragmentDataInvoker
import app.discover.adapter.FeedsFragmentViewInvoker
import app.discover.adapter.TrackPageAspect
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import java.util.HashMap
import java.util.Random

/**
 * Implementing AddLibraryListener lets FeedsMoreDetailActivity, which receives this fragment in
 * onTextClick, send add-to-library results back through onAddLibraryResult.
 */
class NPFeedsFragment : NPMvpFragment<BasePresenter<BaseView>>(), AddLibraryListener, FeedsContract.FeedsView {
    /**
     * Zero-based page sent to the presenter; refreshFromTop resets it to 0 and loadMore increments
     * it before requesting, so the first load-more asks for page 1.
     */
    private var pageIndex = 0
    /**
     * Read from the FEEDS_SOURCE argument in initData; onResume treats the value "discover" as
     * visible even when tab_index is not 1.
     */
    private var feedsSource: String? = null
    /**
     * Created together with feedsPlayer only in initFeedsList, so both stay null while the newer
     * layout is in use, and every use goes through a safe call.
     */
    private var feedsAdapter: FeedsAdapter? = null
    private var feedsPlayer: NPPageListPlayDetector? = null
    /**
     * Fallback for SOUND_FLAG when nothing is stored yet; initViewBody sets it from the media
     * stream volume.
     */
    private var soundEnabled: Boolean = true
    /**
     * Computed on each onResume and pushed into both adapters at the end of that method.
     */
    private var exposureEnabled: Boolean = false
    private var hasResumed: Boolean = false
    /**
     * Holds the on-shelf flag from the last non-null read record; notifyAddToLibraryResult inverts
     * it on each non-null add response.
     */
    private var mOnShelf: Boolean = false
    /**
     * Server version string from the latest showFeeds call, "0" when none came; showRefreshTip
     * parses it as a Long.
     */
    private var mLocalVersion = "0"
    /**
     * showRefreshTip skips its snackbar while this set is running.
     */
    private val animatorSet = AnimatorSet()
    /**
     * Created once by initSearchList the first time a page arrives with the new feeds flag on.
     */
    private var searchAdapter: SearchFeedsAdapter? = null

    companion object {
        /**
         * AspectJ factory that builds the static join-point parts below; Factory.makeJP pairs them
         * with the live fragment and arguments at call time.
         */
        private val factory = Factory("NPFeedsFragment.kt", NPFeedsFragment::class.java)
        /**
         * Describes execution of initView(View), so the page aspect can see the method signature
         * and its view argument.
         */
        private val initViewJoinPoint: JoinPoint.StaticPart = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "initView", "com.teltavik.fiction.read.story.book.feeds.view.NPFeedsFragment", "android.view.View", "view", "", "void"), 0)
        /**
         * Describes execution of onFeedsLoadFinish(TrackParams) in the same way for the page-end
         * tracking.
         */
        private val loadFinishJoinPoint: JoinPoint.StaticPart = factory.makeSJP("method-execution",
            factory.makeMethodSig("12", "onFeedsLoadFinish", "com.teltavik.fiction.read.story.book.feeds.view.NPFeedsFragment", "app.discover.adapter.TrackParams", "paras", "", "void"), 0)

        /**
         * Forwards to initViewBody, so the real view setup runs inside aroundPageStart rather than
         * directly in initView.
         */
        @JvmStatic
        fun onFragmentView(fragment: NPFeedsFragment, view: View, joinPoint: JoinPoint) = fragment.initViewBody(view)

        /**
         * The body is empty, so calling onFeedsLoadFinish adds nothing beyond what aroundPageEnd
         * itself does.
         */
        @JvmStatic
        fun onFragmentData(fragment: NPFeedsFragment, paras: TrackParams, joinPoint: JoinPoint) {
        }

        /**
         * Stores the source under FEEDS_SOURCE, which initData reads back; a null source is stored
         * as is and ends up as a null feedsSource.
         */
        fun newInstance(source: String?): NPFeedsFragment {
            val fragment = NPFeedsFragment()
            val args = Bundle()
            args.putString("FEEDS_SOURCE", source)
            fragment.arguments = args
            return fragment
        }
    }

    // The page tracking runs through the page aspect; onFragmentView and onFragmentData are the
    // bodies its closures run.
    @ViewEvent("np_search_feeds")
    override fun initView(view: View) {
        // The @ViewEvent annotation reaches the aspect through reflection, so renaming initView or
        // changing its parameter type makes getDeclaredMethod throw NoSuchMethodException.
        TrackPageAspect.getInstance().aroundPageStart(
            FeedsFragmentViewInvoker(arrayOf(this, view, Factory.makeJP(initViewJoinPoint, this, this, view))).linkClosureAndJoinPoint(69648),
            NPFeedsFragment::class.java.getDeclaredMethod("initView", View::class.java).getAnnotation(ViewEvent::class.java)
        )
    }

    /**
     * Finds the refresh layout through the fragment's own root view rather than the view
     * parameter, so the header is only installed once that root is attached to the fragment.
     */
    private fun initViewBody(view: View) {
        // 初始化刷新头部
        val header = MaterialHeader(requireContext()).apply {
            setColorSchemeColors(requireContext().resources.getColor(R.color.blue_1))
        }
        this.view?.findViewById<SmartRefreshLayout>(R.id.sr_feeds_refresh)?.setRefreshHeader(header)

        // 初始化音量检测状态
        val audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // A media stream volume of 0 gives false, so on a muted device legacy rows start muted
        // until SOUND_FLAG has been stored.
        soundEnabled = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0
    }

    /**
     * The unchecked cast lets the generic base accept FeedsPresenter; later calls cast presenter
     * back to FeedsPresenter? before using loadFeeds or addToLibrary.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createPresenter(): BasePresenter<BaseView> = newPresenter() as BasePresenter<BaseView>

    fun newPresenter() = FeedsPresenter()

    /**
     * Only the first call builds the adapter and configures the RecyclerView; later calls just set
     * the white background again.
     */
    private fun initSearchList() {
        view?.findViewById<RecyclerView?>(R.id.rv_feeds_result)?.let {
            it.setBackgroundColor(requireContext().resources.getColor(R.color.white))
        }
        // 初始化列表
        if (searchAdapter == null) {
            searchAdapter = SearchFeedsAdapter(requireContext(), object : FeedsActionListener {
                override fun onItemClick(feedInfo: NPFeedsInfo?, type: String?) {
                    // Only the "search_bottom" type is tracked before opening search; every type,
                    // tracked or not, is passed on to NPSearchActivity.
                    if (type == "search_bottom") {
                        // A missing book falls back to id 0 and an empty style code, the same
                        // fallback most tracking calls in this file use.
                        val id = feedInfo?.bookInfo?.bookId ?: 0
                        val code = feedInfo?.styleCode ?: ""
                        SearchTracker.INSTANCE.trackRecordClick("click_search", id, code)
                    }
                    NPSearchActivity.start(requireContext(), type)
                }

                override fun onBookClick(feedInfo: NPFeedsInfo?) {
                    SearchTracker.INSTANCE.trackRecordClick(
                        "click_bookinfo",
                        feedInfo?.bookInfo?.bookId ?: 0, feedInfo?.styleCode ?: ""
                    )
                    // 上报点击事件
                    ReaderChapterManager.getInstance().reportRecAction(
                        feedInfo?.recTuId,
                        feedInfo?.bookInfo?.bookId?.toString(),
                        "search_page",
                        "click",
                        false, 0L, 0L, 0L, "feeds", null, null, null, null, null, null, -1,
                        feedInfo?.bookInfo?.isRealSerial ?: 0, false, -1, null
                    )
                    // Source and from are both "feeds"; a missing recTuId is sent as an empty
                    // string.
                    PageNavigator.openBookDetail(
                        requireContext(), feedInfo?.bookInfo,
                        "feeds",
                        "feeds",
                        recTuId = feedInfo?.recTuId ?: ""
                    )
                }

                override fun onMoreClick(feedInfo: NPFeedsInfo?) {
                    openDiscoverMore(feedInfo)
                }

            })

            // Both layouts share rv_feeds_result, and each init only adds a divider when none
            // exists, so the divider from whichever list was built first stays in place.
            view?.findViewById<RecyclerView?>(R.id.rv_feeds_result)?.apply {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = searchAdapter
                // 设置分割线
                if (itemDecorationCount == 0) {
                    val itemDecoration = DividerDecoration(requireContext(), RecyclerView.VERTICAL, false)
                    itemDecoration.setDivider(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.bg_genres_divider
                        )
                    )
                    addItemDecoration(itemDecoration)
                }
                // 避免闪动
                (itemAnimator as DefaultItemAnimator?)?.supportsChangeAnimations = false
            }

            // Starts with an empty list; handleNewFeeds fills it once the page data is checked.
            searchAdapter?.setFeeds(mutableListOf())
        }
    }

    /**
     * Tracks the tap, then opens the home activity at the discover tab with the application
     * context, so the launch does not depend on this fragment still being attached.
     */
    private fun openDiscoverMore(feedInfo: NPFeedsInfo?) {
        val id = feedInfo?.bookInfo?.bookId ?: 0
        val code = feedInfo?.styleCode ?: ""
        SearchTracker.INSTANCE.trackRecordClick("click_discover_more", id, code)
        val bundle = Bundle().apply {
            putInt("HOME_TAB_INDEX", MainActivity.getDiscoverTabIndex())
        }
        PageNavigator.startHomeActivity(AppContextHolder.appContext(), bundle)
    }

    /**
     * Runs its body once, building the adapter, its row listener, the RecyclerView setup and the
     * video detector together.
     */
    private fun initFeedsList() {
        // 初始化列表及播放器
        if (feedsAdapter == null) {
            feedsAdapter = FeedsAdapter(requireContext(), object : FeedsListener {

                // A video row that becomes attached joins the detector, and attaching any other
                // row pauses whatever is playing.
                override fun onHolderAttached(viewHolder: RecyclerView.ViewHolder) {
                    if (viewHolder is FeedsAdapter.VideoHolder) {
                        feedsPlayer?.addPlayer(viewHolder.videoPlayer)
                    } else {
                        feedsPlayer?.pauseCurrent()
                    }
                }

                override fun onHolderDetached(viewHolder: RecyclerView.ViewHolder) {
                    if (viewHolder is FeedsAdapter.VideoHolder) {
                        // A detached video row leaves the player detector, not just paused.
                        feedsPlayer?.removePlayer(viewHolder.videoPlayer)
                    } else {
                        feedsPlayer?.pauseCurrent()
                    }
                }

                // Both tracking events fire on every tap, even when feedInfo is null or the book
                // is already on the shelf; a request is only sent when the row is off the shelf.
                override fun onAddToLibraryClick(feedInfo: NPFeedsInfo?) {
                    val id = feedInfo?.bookInfo?.bookId ?: 0
                    val code = feedInfo?.styleCode ?: ""
                    SearchTracker.INSTANCE.trackRecordTap("click_add_to_library", id, code)
                    SearchTracker.INSTANCE.trackAddToLibrary(
                        feedInfo?.bookInfo?.bookId ?: 0,
                        "feeds"
                    )
                    // 添加书架
                    if (feedInfo != null) {
                        if (!feedInfo.onShelf) {
                            // 网络检测
                            if (NetworkUtils.isNetworkAvailable()) {
                                // One-element id list; a missing book id becomes -1 here, while
                                // the tracking calls above use 0.
                                val bids = arrayListOf<Int?>()
                                bids.add(feedInfo.bookInfo?.bookId ?: -1)
                                onError("")
                                (presenter as FeedsPresenter?)?.addToLibrary(
                                    bids,
                                    false,
                                    feedInfo.bookInfo,
                                    "",
                                    false
                                )
                            } else {
                                // When offline, no request is sent; the network-error snackbar is
                                // shown on root_feeds, raised 60dp.
                                view?.findViewById<RelativeLayout>(R.id.root_feeds)
                                    ?.let {
                                        MessageToaster.showSnackbar(
                                            it,
                                            requireContext().resources.getString(R.string.readict_network_error),
                                            DensityUtils.dp2px(requireContext(), 60f),
                                            false,
                                            false,
                                            "",
                                            null
                                        )
                                    }
                            }
                        }
                    }
                }

                // onReadNowClick, onMediaClick and onBookInfoClick open the reader with the same
                // arguments and differ only in the tracked event name.
                override fun onReadNowClick(feedInfo: NPFeedsInfo) {
                    val id = feedInfo.bookInfo?.bookId ?: 0
                    val code = feedInfo.styleCode
                    SearchTracker.INSTANCE.trackRecordClick("click_read_now", id, code ?: "")
                    // 阅读书籍
                    BookReaderLauncher.openReader(
                        requireContext(), feedInfo.bookInfo,
                        "feeds",
                        source = "feeds", recTuId = feedInfo.recTuId ?: "", reportFrom = ""
                    )
                }

                override fun onMediaClick(feedInfo: NPFeedsInfo) {
                    val id = feedInfo.bookInfo?.bookId ?: 0
                    val code = feedInfo.styleCode
                    SearchTracker.INSTANCE.trackRecordClick("click_media", id, code ?: "")
                    // 阅读书籍
                    BookReaderLauncher.openReader(
                        requireContext(), feedInfo.bookInfo,
                        "feeds",
                        source = "feeds", recTuId = feedInfo.recTuId ?: "", reportFrom = ""
                    )
                }

                override fun onBookInfoClick(feedInfo: NPFeedsInfo) {
                    val id = feedInfo.bookInfo?.bookId ?: 0
                    val code = feedInfo.styleCode
                    SearchTracker.INSTANCE.trackRecordClick("click_bookinfo", id, code ?: "")
                    // 阅读书籍
                    BookReaderLauncher.openReader(
                        requireContext(), feedInfo.bookInfo,
                        "feeds",
                        source = "feeds", recTuId = feedInfo.recTuId ?: "", reportFrom = ""
                    )
                }

                // The new value is the inverse of the stored flag, read with soundEnabled as
                // fallback, while the event name comes from the row's own soundStatus; for
                // example, a stored true leads to updateSoundStatus(false), which mutes every row.
                override fun onSoundToggle(feedInfo: NPFeedsInfo) {
                    // 音量切换
                    val status = KeyValueStore.getDefault().getBoolean("SOUND_FLAG", soundEnabled)
                    AppLogger.log("FEEDS_TAG", "status is $status")
                    val click = if (feedInfo.soundStatus) "click_turnoff_sound" else "click_turnon_sound"
                    val id = feedInfo.bookInfo?.bookId ?: 0
                    SearchTracker.INSTANCE.trackRecordClick(click, id, feedInfo.styleCode ?: "")
                    updateSoundStatus(!status)
                }

                override fun onSearchPersonClick(feedInfo: NPFeedsInfo?) {
                    NPSearchActivity.start(requireContext(), "search_person")
                }

                override fun onTextClick(feedInfo: NPFeedsInfo?) {
                    val id = feedInfo?.bookInfo?.bookId ?: 0
                    val code = feedInfo?.styleCode ?: ""
                    SearchTracker.INSTANCE.trackRecordClick("click_text", id, code)
                    // Passes this fragment as the AddLibraryListener, so the detail screen's add
                    // result comes back through onAddLibraryResult.
                    FeedsMoreDetailActivity.launcher.launch(
                        requireContext(),
                        "feeds",
                        feedInfo,
                        this@NPFeedsFragment
                    )
                }

                override fun onMoreClick(info: NPFeedsInfo?) {
                    openDiscoverMore(info);
                }
            })

            // Uses the same RecyclerView as the search list, replacing its adapter when this
            // layout is chosen.
            view?.findViewById<RecyclerView?>(R.id.rv_feeds_result)?.apply {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = feedsAdapter
            }

            // Created after the adapter is attached; the holder callbacks reach it only through
            // feedsPlayer?, so until this assignment they do nothing.
            feedsPlayer = NPPageListPlayDetector(
                this,
                view?.findViewById<RecyclerView>(R.id.rv_feeds_result)
            )

            // 设置分割线
            view?.findViewById<RecyclerView?>(R.id.rv_feeds_result)?.apply {
                if (itemDecorationCount == 0) {
                    val itemDecoration = DividerDecoration(requireContext(), RecyclerView.VERTICAL, true)
                    itemDecoration.setDivider(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.bg_custom_divider
                        )
                    )
                    addItemDecoration(itemDecoration)
                }
                // 避免闪动
                (itemAnimator as DefaultItemAnimator?)?.supportsChangeAnimations = false
            }

            // Starts empty; refreshFeedsLegacy later fills it with the header row and the page.
            feedsAdapter?.setFeeds(mutableListOf())
        }
    }

    /**
     * Reads the source argument and hides the error page, which stays hidden until showFeeds gets
     * an empty refresh.
     */
    override fun initData() {
        // 获取数据源
        feedsSource = arguments?.getString("FEEDS_SOURCE")
        // The error page is hidden until a refresh fails in showFeeds.
        view?.findViewById<View?>(R.id.layout_error_page)?.apply {
            visibility = View.GONE
        }
    }

    /**
     * Scrolls to the top and then starts the layout's own refresh animation, which runs the
     * refresh listener set in initListeners, that is, refreshFromTop.
     */
    fun refreshFeeds() {
        view?.findViewById<RecyclerView?>(R.id.rv_feeds_result)?.smoothScrollToPosition(0)
        view?.findViewById<SmartRefreshLayout?>(R.id.sr_feeds_refresh)?.autoRefresh()
    }

    /**
     * Wires pull-down, pull-up and retry to their handlers and subscribes to read-record events
     * for the rest of the fragment's life.
     */
    override fun initListeners() {
        // 刷新和加载更多监听
        view?.findViewById<SmartRefreshLayout?>(R.id.sr_feeds_refresh)?.setOnLoadMoreListener { loadMore(it) }
        view?.findViewById<SmartRefreshLayout?>(R.id.sr_feeds_refresh)?.setOnRefreshListener { refreshFromTop(it) }
        view?.findViewById<LatoRegularTextView?>(R.id.tv_try_again)?.setOnClickListener { retryLoad(it) }

        // 接收阅读记录事件，更新列表书架状态
        val subscribe =
            RxEventBus.INSTANCE.eventSubject.ofType(RecordListEvent::class.java)
                .subscribe { event ->
                    handleRecordEvent(event)
                }
        // Ties the subscription to this fragment; onDestroy also unregisters the fragment from
        // RxEventBus.
        DisposableExtensionsKt.registerWith(subscribe, this)
    }

    /**
     * A vertical scroll offset of exactly 0 means the list is at its top, which is treated as a
     * refresh in progress, so no page is requested.
     */
    private fun loadMore(layout: RefreshLayout) {
        val visibleItemPosition = view?.findViewById<RecyclerView?>(R.id.rv_feeds_result)
            ?.computeVerticalScrollOffset()
        if (visibleItemPosition == 0) {
            AppLogger.log("FEEDS_TAG", "refreshing, not to load more")
            return
        }
        // Increments before the request so the presenter receives the next page; for example,
        // after a refresh (0) the first load-more asks for page 1.
        pageIndex++
        view?.findViewById<NRefreshFooter?>(R.id.sr_feeds_footer)?.visibility = View.VISIBLE
        (presenter as FeedsPresenter?)?.loadFeeds(pageIndex)
    }

    /**
     * Tracks the pull-down as a "drop" on the "search" page, then restarts paging from page 0.
     */
    private fun refreshFromTop(layout: RefreshLayout) {
        ScreenEventTracker.track(
            "drop_refresh",
            HashMap<String, Any>().apply {
                put("action", "drop")
                put("page", "search")
            }
        )
        pageIndex = 0
        view?.findViewById<NRefreshFooter?>(R.id.sr_feeds_footer)?.visibility = View.VISIBLE
        (presenter as FeedsPresenter?)?.loadFeeds(0)
    }

    /**
     * When offline, only shows the snackbar and returns; otherwise ClickThrottle decides whether
     * this tap may start a refresh.
     */
    private fun retryLoad(view: View?) {
        val isNetworkConnected = NetworkUtils.isNetworkAvailable()
        if (!isNetworkConnected) {
            this.view?.findViewById<RelativeLayout>(R.id.root_feeds)
                ?.let {
                    MessageToaster.showSnackbar(
                        it,
                        getString(R.string.readict_network_error),
                        DensityUtils.dp2px(requireContext(), 60f),
                        false,
                        false,
                        "",
                        null
                    )
                }
            return
        }
        if (ClickThrottle.isThrottleElapsed()) {
            this.view?.findViewById<View>(R.id.layout_error_page)?.let {
                it.visibility = View.GONE
            }
            // Hiding the error page first lets the list show again while the refresh started by
            // refreshFeeds runs.
            refreshFeeds()
        }
    }

    /**
     * Collects the book ids from the event's records and sets onShelf to false on every legacy row
     * with a matching id; null records give an empty id list, so nothing matches.
     */
    private fun handleRecordEvent(event: RecordListEvent) {
        val records = event.records
        val arrays = mutableListOf<Int>()
        records?.forEach {
            arrays.add(it.bookId)
        }
        //筛选出添加了书的list
        val filterFeeds = feedsAdapter?.getFeeds()?.filter {
            arrays.contains(it.bookInfo?.bookId)
        }
        //list集合中的每个和添加的书进行对比相同则其状态改为add
        filterFeeds?.forEach {
            it.onShelf = false
            feedsAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Writes the value into every legacy row, stores it as SOUND_FLAG and refreshes all rows; when
     * feedsAdapter is null the flag is not stored.
     */
    private fun updateSoundStatus(status: Boolean) {
        val feeds = feedsAdapter?.getFeeds()
        if (feeds != null) {
            feeds.forEach {
                it.soundStatus = status
            }
            KeyValueStore.getDefault().put("SOUND_FLAG", status)
            feedsAdapter?.notifyItemRangeChanged(0, feeds.size)
        }
    }

    /**
     * Shows a tip only when the stored refresh version is lower than the version from the latest
     * page, the stored tab index is 1 and no animation is running.
     */
    private fun showRefreshTip() {
        // 如果当前列表不是第一次加载和刷新，提示刷新成功
        val spVersion = FeedsBinder.store().getString("refresh version", "0")
        val index = KeyValueStore.getDefault().getInt("tab_index", 0)
        AppLogger.log(
            "FEEDS_TAG",
            "mLocalVersion is $mLocalVersion,sp is $spVersion,index is $index"
        )
        try {
            // A null stored value counts as 0, and a non-numeric value on either side throws and
            // ends the method without a tip; for example, stored "100" with local "105" on tab 1
            // passes.
            val spV = spVersion?.toLong()
            val localV = (mLocalVersion.toLong())
            val tabIndex = index // 当前tab index
            if ((spV ?: 0L) < localV && tabIndex == 1) {
                if (animatorSet.isRunning) {
                    return
                }
            } else {
                return
            }
        } catch (e: Exception) {
            return
        }
        // Storing the new version makes the next call compare 105 with 105 in the example above,
        // so the same refresh shows its tip only once.
        if (mLocalVersion != "0") {
            FeedsBinder.store().put("refresh version", mLocalVersion)
        }
        // 展示刷新后的推荐内容提示
        val tips: String
        // With the new feeds flag on, the tip is always feeds_8; otherwise one of feeds_7, feeds_8
        // or feeds_9 is picked at random.
        if (FeedsBinder.isNewFeedsEnabled()) {
            tips = requireContext().resources.getString(R.string.feeds_8)
        } else {
            tips = when (Random().nextInt(3)) {
                0 -> requireContext().resources.getString(R.string.feeds_7)
                1 -> requireContext().resources.getString(R.string.feeds_8)
                2 -> requireContext().resources.getString(R.string.feeds_9)
                else -> requireContext().resources.getString(R.string.feeds_5)
            }
        }
        view?.findViewById<RelativeLayout>(R.id.root_feeds)?.let {
            MessageToaster.showSnackbar(
                it,
                tips,
                DensityUtils.dp2px(requireContext(), 60f),
                false,
                false,
                "",
                null
            )
        }
    }

    /**
     * mLocalVersion is replaced before any check, so even a failed refresh overwrites it, and a
     * null version becomes "0".
     */
    override fun showFeeds(
        feeds: MutableList<NPFeedsInfo>?,
        isRefresh: Boolean,
        version: String?
    ) {
        mLocalVersion = version ?: "0"
        // Only a refresh with no rows counts as a failure: the error page is shown and the load is
        // tracked as unsuccessful; an empty load-more page goes on to the handlers.
        if (isRefresh && (feeds == null || feeds.isEmpty())) {
            // 刷新加载失败
            view?.findViewById<SmartRefreshLayout?>(R.id.sr_feeds_refresh)?.finishRefresh(
                250
            )
            view?.findViewById<View?>(R.id.layout_error_page)?.apply {
                visibility = View.VISIBLE
            }
            onFeedsLoadFinish(ActionParamsKt.withResult(TrackParams(), false))
            return
        }
        // 展示加载页或内容页
        view?.findViewById<View?>(R.id.layout_error_page)?.apply {
            visibility = View.GONE
        }
        // The flag is read again for each page, and the chosen list is built on first use by its
        // init method.
        val enableNewFeeds = FeedsBinder.isNewFeedsEnabled()
        AppLogger.log("FEEDS_TAG", "enableNewFeeds is $enableNewFeeds")
        if (enableNewFeeds) {
            initSearchList()
            handleNewFeeds(feeds, isRefresh, version)
        } else {
            initFeedsList()
            handleLegacyFeeds(feeds, isRefresh, version)
        }
        // Success is tracked only after the chosen handler has finished updating the list.
        onFeedsLoadFinish(ActionParamsKt.withResult(TrackParams(), true))
    }

    @ClickEvent("np_search_feeds")
    private fun onFeedsLoadFinish(paras: TrackParams) {
        TrackPageAspect.getInstance().aroundPageEnd(
            FeedsFragmentDataInvoker(arrayOf(this, paras, Factory.makeJP(loadFinishJoinPoint, this, this, paras))).linkClosureAndJoinPoint(69648),
            NPFeedsFragment::class.java.getDeclaredMethod("onFeedsLoadFinish", TrackParams::class.java).getAnnotation(ClickEvent::class.java)
        )
    }

    /**
     * Null feeds only close the running animation; non-null pages either replace the search list
     * on refresh or are appended to it.
     */
    private fun handleNewFeeds(
        feeds: MutableList<NPFeedsInfo>?,
        isRefresh: Boolean,
        version: String?
    ) {
        if (feeds == null) {
            if (isRefresh) {
                view?.findViewById<SmartRefreshLayout?>(R.id.sr_feeds_refresh)?.finishRefresh(
                    250
                )
            } else {
                // A short rebound and zero footer finish delay let the footer snap back quickly
                // when finishLoadMore(250) closes it.
                view?.findViewById<SmartRefreshLayout?>(R.id.sr_feeds_refresh)
                    ?.setReboundDuration(5)
                view?.findViewById<NRefreshFooter?>(R.id.sr_feeds_footer)?.apply {
                    setFinishDelay(0)
                }
                view?.findViewById<SmartRefreshLayout?>(R.id.sr_feeds_refresh)
                    ?.finishLoadMore(250)
            }
            return
        }
        if (isRefresh) {
            refreshFeedsNew(feeds, version)
        } else {
            appendFeeds(feeds)
        }
    }

    /**
     * Same null handling as handleNewFeeds, but non-null pages go to the legacy refresh and append
     * paths.
     */
    private fun handleLegacyFeeds(
        feeds: MutableList<NPFeedsInfo>?,
        isRefresh: Boolean,
        version: String?
    ) {
        if (feeds == null) {
            if (isRefresh) {
                view?.findViewById<SmartRefreshLayout?>(R.id.sr_feeds_refresh)?.finishRefresh(
                    250
                )
            } else {
                view?.findViewById<SmartRefreshLayout?>(R.id.sr_feeds_refresh)
                    ?.setReboundDuration(5)
                view?.findViewById<NRefreshFooter?>(R.id.sr_feeds_footer)?.apply {
                    setFinishDelay(0)
                }
                view?.findViewById<SmartRefreshLayout?>(R.id.sr_feeds_refresh)
                    ?.finishLoadMore(250)
            }
            return
        }
        if (isRefresh) {
            refreshFeedsLegacy(feeds, version)
        } else {
            loadMoreLegacy(feeds)
        }
    }

    /**
     * Only the record's isOnShelf is used; the onShelf parameter is ignored and a null record
     * leaves mOnShelf unchanged.
     */
    override fun onReadRecordLoaded(record: RBookReadRecord?, onShelf: Boolean) {
        if (record != null) {
            mOnShelf = record.isOnShelf
        }
    }

    /**
     * Calls onSuccess first; with a non-null response, every legacy row whose book id equals the
     * added book is marked as on the shelf, and the record is saved for each match.
     */
    override fun notifyAddToLibraryResult(
        data: EmptyResponse?,
        book: RBookInfo?,
        from: String?,
        isShowTipView: Boolean
    ) {
        onSuccess()
        if (data != null) {//打开阅读器时修改阅读记录中的on_shelf字段
            mOnShelf = !mOnShelf
            feedsAdapter?.getFeeds()?.forEach {
                if (it.bookInfo?.bookId == book?.bookId) {
                    it.onShelf = true
                    (presenter as FeedsPresenter?)?.saveBookRecordAsync(book, true, 0)
                    feedsAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Forwards the detail screen's result to the same handling, without the tip view.
     */
    override fun onAddLibraryResult(
        data: EmptyResponse?,
        book: RBookInfo?,
        from: String?
    ) {
        notifyAddToLibraryResult(data, book, from, false)
    }

    /**
     * A first row with pageCount 1 marks the last page: the footer is hidden and the layout stops
     * offering load-more.
     */
    private fun appendFeeds(feeds: MutableList<NPFeedsInfo>) {
        if (feeds.isNotEmpty()) {
            view?.findViewById<SmartRefreshLayout?>(R.id.sr_feeds_refresh)?.setReboundDuration(
                5
            )
            view?.findViewById<NRefreshFooter?>(R.id.sr_feeds_footer)?.setFinishDelay(0)
            searchAdapter?.apply {
                AppLogger.log("FEEDS_TAG", "load more itemCount is $itemCount")
                addFeeds(feeds.toMutableList())
            }
            view?.findViewById<SmartRefreshLayout?>(R.id.sr_feeds_refresh)
                ?.finishLoadMore(250)
            // 加载完成，没有更多内容
            if (feeds.first().pageCount == 1) {
                AppLogger.log("FEEDS_TAG", "no more")
                view?.findViewById<NRefreshFooter?>(R.id.sr_feeds_footer)?.visibility = View.GONE
                view?.findViewById<SmartRefreshLayout?>(R.id.sr_feeds_refresh)?.finishLoadMoreWithNoMoreData()
                return
            }
        }
    }


    /**
     * Each appended row gets the stored sound flag, falling back to soundEnabled, so new rows
     * match the current mute state.
     */
    private fun loadMoreLegacy(feeds: MutableList<NPFeedsInfo>) {
        val contentLit = mutableListOf<NPFeedsInfo>()
        // An empty page hides the footer and ends the legacy list with its search row.
        if (feeds.isNotEmpty()) {
            feeds.forEach {
                it.soundStatus = KeyValueStore.getDefault().getBoolean("SOUND_FLAG", soundEnabled)
                contentLit.add(it)
            }
            val contentLitWithHeader = contentLit
            view?.findViewById<SmartRefreshLayout?>(R.id.sr_feeds_refresh)?.setReboundDuration(
                5
            )
            view?.findViewById<NRefreshFooter?>(R.id.sr_feeds_footer)?.apply {
                setFinishDelay(0)
            }
            feedsAdapter?.apply {
                AppLogger.log("FEEDS_TAG", "load more itemCount is $itemCount")
                appendFeeds(contentLitWithHeader)
            }
            view?.findViewById<SmartRefreshLayout?>(R.id.sr_feeds_refresh)
                ?.finishLoadMore(250)
        } else {
            feedsAdapter?.apply {
                view?.findViewById<NRefreshFooter?>(R.id.sr_feeds_footer)?.visibility = View.GONE
                AppLogger.log("FEEDS_TAG", "no more itemCount is $itemCount")
                // The search row is appended after the last page, and the layout then stops
                // offering load-more.
                addSearchItem()
            }
            view?.findViewById<SmartRefreshLayout?>(R.id.sr_feeds_refresh)?.finishLoadMoreWithNoMoreData()
        }
    }

    /**
     * Replaces the whole search list and may show the tip; the refresh animation is closed even
     * when the page is empty.
     */
    private fun refreshFeedsNew(feeds: MutableList<NPFeedsInfo>, version: String?) {
        AppLogger.log(
            "FEEDS_TAG",
            "spVersion is ${FeedsBinder.store().getString("refresh version", "0")},version is $version"
        )
        if (feeds.isNotEmpty()) {
            searchAdapter?.apply {
                setFeeds(feeds.toMutableList())
                notifyDataSetChanged()
            }
            showRefreshTip()
            // 加载完成，没有更多内容
            if (feeds.first().pageCount == 1) {
                AppLogger.log("FEEDS_TAG", "no more")
                view?.findViewById<NRefreshFooter?>(R.id.sr_feeds_footer)?.visibility = View.GONE
                view?.findViewById<SmartRefreshLayout?>(R.id.sr_feeds_refresh)
                    ?.finishLoadMoreWithNoMoreData()
            }
        }
        view?.findViewById<SmartRefreshLayout?>(R.id.sr_feeds_refresh)?.finishRefresh(250)
    }

    /**
     * Puts a header row with feedsType 0 in front of the page; for example, 10 feeds become 11
     * rows with the header at position 0.
     */
    private fun refreshFeedsLegacy(feeds: MutableList<NPFeedsInfo>, version: String?) {
        AppLogger.log(
            "FEEDS_TAG",
            "spVersion is ${FeedsBinder.store().getString("refresh version", "0")},version is $version"
        )
        if (feeds.isNotEmpty()) {
            // 刷新加载新数据，插入头部
            val contentLit = mutableListOf<NPFeedsInfo>()
            val headerInfo = NPFeedsInfo(feedsType = 0)
            //添加头部用于内容展示状态
            contentLit.add(headerInfo)
            feeds.forEach {
                // Copies the stored sound flag into each new row, the same way loadMoreLegacy does
                // for appended rows.
                it.soundStatus = KeyValueStore.getDefault().getBoolean("SOUND_FLAG", soundEnabled)
                contentLit.add(it)
            }
            val contentLitWithHeader = contentLit
            feedsAdapter?.apply {
                setFeeds(contentLitWithHeader)
                notifyDataSetChanged()
            }
            showRefreshTip()
        }
        // Closes the refresh animation whether or not rows were added.
        view?.findViewById<SmartRefreshLayout?>(R.id.sr_feeds_refresh)?.finishRefresh(250)
    }

    override fun getLayoutId() = R.layout.fragment_np_feeds

    /**
     * Removes the "FEEDS" page from PlayerManager before the base class tears down, then drops
     * this fragment's event bus registrations.
     */
    override fun onDestroy() {
        PlayerManager.removePage("FEEDS")
        super.onDestroy()
        RxEventBus.INSTANCE.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        val immersionBar: ImmersionBar = ImmersionBar.with(this)
        immersionBar.transparentStatusBar()
        immersionBar.fitsSystemWindows(false)
        // The navigation bar option is turned off only on Android 5.0 (API 21) devices.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            immersionBar.navigationBarEnable(false)
        }
        immersionBar.statusBarDarkFont(true)
        immersionBar.init()
        // 页面重新回来后恢复播放视频
        try {
            feedsPlayer?.resumeIfVisible()
            showRefreshTip()
            // 检测页面曝光情况
            val index = KeyValueStore.getDefault().getInt("tab_index", 0)
            // tabIndex 等于1 或者来源为 discover 时曝光
            if ((index == 1) || feedsSource == "discover") {
                val enableNewFeeds = FeedsBinder.isNewFeedsEnabled()
                // Triggers an automatic refresh when the active adapter has no rows, for example
                // on the first visible resume.
                if ((enableNewFeeds && (searchAdapter?.getFeeds() == null || searchAdapter?.getFeeds()
                        ?.isEmpty() == true))
                    || (!FeedsBinder.isNewFeedsEnabled() && (feedsAdapter?.getFeeds() == null || feedsAdapter?.getFeeds()
                        ?.isEmpty() == true))
                ) {
                    AppLogger.log("FEEDS_TAG", "feeds autoRefresh")
                    view?.findViewById<SmartRefreshLayout?>(R.id.sr_feeds_refresh)?.autoRefresh()
                }

                exposureEnabled = true
                // searchTab 曝光
                SearchTracker.INSTANCE.trackSearchShow()
                // Notifying both adapters re-binds their rows on the next layout pass, which runs
                // after the exposure flags below are set.
                feedsAdapter?.notifyDataSetChanged()
                searchAdapter?.notifyDataSetChanged()

            } else {
                exposureEnabled = false
            }
            feedsAdapter?.setExposureEnabled(exposureEnabled)
            searchAdapter?.setTagSearchEnabled(exposureEnabled)
            hasResumed = true
        } catch (e: Exception) {
        }
    }

    /**
     * Pauses the current video before the base class handles the pause.
     */
    override fun onPause() {
        feedsPlayer?.pauseCurrent()
        super.onPause()
    }

    /**
     * Pauses video when a fragment transaction hides this fragment and resumes it only if a video
     * row is visible again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            feedsPlayer?.pauseCurrent()
        } else {
            feedsPlayer?.resumeIfVisible()
        }
    }
}
