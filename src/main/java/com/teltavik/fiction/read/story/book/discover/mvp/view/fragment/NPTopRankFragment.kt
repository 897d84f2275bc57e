/*
 * Shows one ranking chart: the rank id, name, source and title arrive as fragment arguments from
 * newInstance, initData asks the presenter for the chart, and onRankLoaded fills the header and
 * list while onMoreLoaded appends later pages. Row taps log analytics, then either open the reader
 * or send an add-to-library request whose answer comes back in onBookAdded. Exposure checks run
 * after the first layout of loaded rows, whenever scrolling stops, and 200 ms after each resume;
 * the tracker calls onExposureChanged, which reports "show" once per visible stretch. A
 * READING_STOP event makes the presenter check the read record of the last opened book and refresh
 * that row.
 */
package com.teltavik.fiction.read.story.book.discover.mvp.view.fragment

import com.teltavik.fiction.read.story.book.R
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.discover.adapter.ImageLoader
import app.discover.adapter.RankFormatter
import com.gyf.immersionbar.ImmersionBar
import app.discover.adapter.BookListAdapter
import com.teltavik.fiction.read.story.book.common.base.mvp.NPMvpFragment
import com.teltavik.fiction.read.story.book.common.base.mvp.SnackbarHelper
import app.discover.adapter.DensityUtils
import app.discover.adapter.AppEventBus as EventBus
import app.discover.adapter.AppEvent
import app.discover.adapter.TagsPresenter as TopRankPresenter
import app.discover.adapter.TagsContract
import com.teltavik.fiction.read.story.book.feeds.view.SpaceItemDecoration
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPTagsDetailsItem
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord
import com.teltavik.fiction.read.story.book.nbooks.online.model.AudioBookReporter
import app.discover.adapter.BaseResponse
import com.teltavik.fiction.read.story.book.common.base.utils.DisposableUtils
import com.teltavik.fiction.read.story.book.reader.view.NPReaderActivity
import com.dorvitec.business.utils.NetworkUtils
import app.discover.adapter.ListExposureTracker as RecordPresenter
import app.discover.adapter.RecordSyncContract
import app.discover.adapter.NPTopRankBookList as RankInfo
import app.discover.adapter.ScreenEventTracker as Analytics
import com.teltavik.fiction.read.story.book.databinding.FragmentTopRankBinding
import app.discover.adapter.TopRankAdapter as TopRankBinder
import app.discover.adapter.BookItemListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Serves as the MVP view for the rank presenter, as a one-shot global layout listener for the
 * first exposure pass, and as the listener the exposure tracker calls back.
 */
class NPTopRankFragment : NPMvpFragment<TopRankPresenter, FragmentTopRankBinding>(), TagsContract.View2, ViewTreeObserver.OnGlobalLayoutListener, RecordSyncContract.RecordSyncView {

    /**
     * Stays -1 until initData reads the argument, and is passed unchanged to every load call.
     */
    private var rankId: Int = -1
    private var rankName: String = ""
    /**
     * Drives getRankType and is sent with each analytics event.
     */
    private var source: String = ""
    private var title: String = ""
    private val adapter = BookListAdapter()
    /**
     * Id of the book last opened through readBook; -1 before any tap or when the item has no id,
     * and read again when READING_STOP arrives.
     */
    private var selectedBookId = -1

    /**
     * Created on first use, which is the scroll listener setup in initListeners.
     */
    private val exposureTracker: RecordPresenter by lazy { RecordPresenter() }

    override fun createViewBinding(): FragmentTopRankBinding {
        return FragmentTopRankBinding.inflate(getLayoutInflater())
    }

    override fun createPresenter(): TopRankPresenter {
        return TopRankPresenter()
    }

    override fun initViews(view: View) {
        val immersionBar = ImmersionBar.with(this)
        immersionBar.transparentStatusBar()
        immersionBar.fitsSystemWindows(false)
        immersionBar.statusBarDarkFont(true)
        immersionBar.init()
        // The value set in updateProgress through RankFormatter.percent is read against this
        // maximum of 100.
        binding.progressRead.setMax(100)
        binding.refreshLayout.M(false)
        // Both listener callbacks cast to NPTagsDetailsItem, so they assume this binder only ever
        // hands back that row type.
        adapter.register(NPTagsDetailsItem::class.java, TopRankBinder(baseContext(), "np_top_rank", object : BookItemListener {
            override fun onAddClick(item: Any?) {
                (item as NPTagsDetailsItem).let { addToLibrary(it) }
            }

            override fun onItemClick(item: Any?) {
                (item as NPTagsDetailsItem).let { readBook(it) }
            }

            private fun addToLibrary(item: NPTagsDetailsItem) {
                // Rows already in the library return at once, with no analytics, report or loading
                // spinner.
                if (item.isInLibrary()) return
                // The order is 1-based: the third row logs 3, and a row no longer in the list
                // gives indexOf -1, so it logs 0.
                Analytics.logEvent("top_charts_detail_page_click", mapOf(
                    "source" to source,
                    "charts" to title,
                    "action" to "add",
                    "bookid" to (item.getBookId() ?: -1),
                    "order" to adapter.getItems().indexOf(item) + 1
                ))
                // This spinner is hidden again in onBookAdded, whatever the result.
                binding.loadingView.showLoading()
                AudioBookReporter.getInstance().report(
                    item.getReportId(),
                    item.getBookId().toString(),
                    "top_rank",
                    "add_to_library",
                    sourceName = rankName,
                    extraInfo = item.getExtraInfo()
                )
                // A missing book id is sent as -1; the result arrives through onBookAdded.
                presenter?.addToLibrary(arrayListOf(item.getBookId() ?: -1), false, item.toBookInfo(), "top_rank", false)
            }

            private fun readBook(item: NPTagsDetailsItem) {
                Analytics.logEvent("top_charts_detail_page_click", mapOf(
                    "source" to source,
                    "charts" to title,
                    "action" to "book",
                    "bookid" to (item.getBookId() ?: -1),
                    "order" to adapter.getItems().indexOf(item) + 1
                ))
                // 上报点击事件
                AudioBookReporter.getInstance().report(
                    item.getReportId(),
                    item.getBookId().toString(),
                    "top_rank",
                    "click",
                    sourceName = rankName,
                    extraInfo = item.getExtraInfo()
                )
                // Stored before leaving the page so the READING_STOP handler knows which book's
                // record to check.
                selectedBookId = item.getBookId() ?: -1
                NPReaderActivity.startReader(
                    getContext(),
                    item.toBookInfo(),
                    "top_rank",
                    sourceName = "discover_you_also_like",
                    pageName = item.getReportId() ?: ""
                )
            }
        }))

        //列表
        binding.rvRankBooks.apply {
            // The list scrolls vertically; the decoration's last argument is 8 dp converted to
            // pixels for the screen density.
            val manager = LinearLayoutManager(this@NPTopRankFragment.getContext())
            manager.setOrientation(LinearLayoutManager.VERTICAL)
            setLayoutManager(manager)
            addItemDecoration(
                SpaceItemDecoration
                (
                    0,
                    0,
                    0,
                    DensityUtils.dp2px(this@NPTopRankFragment.getContext(), 8.0f),
                )
            )
            setAdapter(this@NPTopRankFragment.adapter)
        }
    }

    override fun initData() {
        // Without arguments the id falls back to -1 and the strings to empty; the keys match those
        // written in newInstance.
        rankId = arguments?.getInt("TOP_RANK_ID") ?: -1
        rankName = arguments?.getString("TOP_RANK_NAME").orEmpty()
        source = arguments?.getString("TOP_RANK_SOURCE").orEmpty()
        title = arguments?.getString("TOP_RANK_TITLE").orEmpty()
        // Labels the error layout with the rank name so the error screen still shows which chart
        // failed.
        binding.layoutNetError.tvTitle.setText(rankName)
        binding.loadingView.showLoading()
        // The presenter answers through onRankLoaded, which hides this spinner.
        presenter?.loadRank(rankId, rankName, getRankType())
    }

    override fun initListeners() {
        // Jumps straight to the first row without a smooth scroll.
        binding.btnBackTop.setOnClickListener { view ->
            binding.rvRankBooks.scrollToPosition(0)
        }

        // RecyclerView 滚动监听：停止时检测曝光，并切换回到顶部按钮
        binding.rvRankBooks.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
                // Exposure is checked only once scrolling stops, not on every scrolled frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    exposureTracker.checkExposure(recyclerView)
                }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val layoutManager = binding.rvRankBooks.getLayoutManager()
            if (layoutManager != null && layoutManager is LinearLayoutManager) {
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                // The button appears once the last visible position reaches 9, the tenth row, and
                // the return skips the hide branch; with the last visible row at 12 it shows, and
                // after scrolling back to 5 it is gone. The visibility checks avoid setting an
                // unchanged state.
                if (lastVisibleItemPosition >= 9 && binding.btnBackTop.getVisibility() != View.VISIBLE) {
                    binding.btnBackTop.setVisibility(View.VISIBLE)
                    return
                }
                if (lastVisibleItemPosition < 9 && binding.btnBackTop.getVisibility() != View.GONE) {
                    binding.btnBackTop.setVisibility(View.GONE)
                    }
                }
            }
        })
        // Registers this fragment as the tracker's listener; onDestroy clears it.
        exposureTracker.setListener(this)

        // Load-more handler: requests the next page, whose result arrives in onMoreLoaded.
        binding.refreshLayout.O {
            binding.loadingView.showLoading()
            presenter?.loadMore(rankId, rankName, getRankType())
        }
        //重试
        binding.layoutNetError.btnRetry.setOnClickListener { view ->
            if (!NetworkUtils.isNetworkAvailable(baseContext())) {
                SnackbarHelper.showSnackbar(binding.refreshLayout, getString(R.string.noNetwork), DensityUtils.dp2px(getContext(),60.0f), false, false, "", null)
                return@setOnClickListener
            }
            // Hides the error layout and repeats the full load that initData started.
            binding.layoutNetError.getRoot().setVisibility(View.GONE)
            binding.loadingView.showLoading()
            presenter?.loadRank(rankId, rankName, getRankType())
        }
        // The subscription is tied to this fragment through DisposableUtils.bind; every event type
        // except READING_STOP is ignored.
        DisposableUtils.bind(EventBus.toObservable().ofType(
            app.discover.adapter.AppEvent::class.java
        ).subscribe { eventType ->
            if (eventType == app.discover.adapter.AppEvent.READING_STOP) {
                // Uses selectedBookId, which is still -1 if no book was opened here; the row is
                // refreshed only when the presenter reports needSync, on the main dispatcher
                // because it touches the adapter.
                presenter?.checkReadRecord(selectedBookId) { bookId, needSync, lastReadTime ->
                    if (needSync) {
                        lifecycleScope.launch(Dispatchers.Main) {
                            delay(0L)
                            highlightBook(bookId, lastReadTime)
                        }
                    }
                }
            }
        }, this)
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, not only the first time the page appears.
        Analytics.logEvent("top_charts_detail_page_show", mapOf(
            "source" to source,
            "charts" to title,
        ))
        // 延迟 200ms 后上报当前可见项的曝光
        lifecycleScope.launch(Dispatchers.Main) {
            // The 200 ms wait lets the list lay out before visible rows are reported;
            // lifecycleScope cancels the job if the fragment is destroyed first.
            delay(200)
            exposureTracker.reportVisible(binding.rvRankBooks, rankName)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the tracker so it no longer calls back into this fragment.
        exposureTracker.setListener(null)
        EventBus.unregister(this)
    }

    private fun getRankType(): String {
        // A source of "tab" gives "genre_ranks"; any other value, the empty string included, gives
        // "random_ranks".
        return if (source == "tab") "genre_ranks" else "random_ranks"
    }

    override fun onMoreLoaded(books: ArrayList<Any?>?) {
        binding.loadingView.hideLoading()
        // A null page is handled as a failed load, and the list is left as it is.
        if (books == null) {
            binding.refreshLayout.Q(250) 
            binding.refreshFooter.n(500)
            binding.refreshLayout.x(false)
        } else if (books.isEmpty()) {
            binding.refreshLayout.N(true)
            binding.refreshFooter.setVisibility(View.GONE)
        } else {
            binding.refreshLayout.Q(5)
            binding.refreshFooter.n(0)
            // The current rows are copied, the page appended and the whole list set, but only the
            // new range is notified; 20 existing rows plus 10 new ones give
            // notifyItemRangeInserted(20, 10).
            val current: MutableList<Any?> = adapter.getItems().toMutableList()
            val start = current.size // 记录起始索引用于范围刷新
            current.addAll(books)
            adapter.setItems(current)
            adapter.notifyItemRangeInserted(start, books.size)
            binding.refreshLayout.v(0)
        }
    }

    override fun onRankLoaded(rankInfo: RankInfo?) {
        binding.loadingView.hideLoading()
        // A null result shows the network error layout and returns before any header or list is
        // touched.
        if (rankInfo == null) {
            binding.layoutNetError.getRoot().setVisibility(View.VISIBLE)
            return
        }
        binding.layoutNetError.getRoot().setVisibility(View.GONE)
        ImageLoader.load(
            binding.imgRankTopBg,
            rankInfo.getCoverUrl(),
            R.drawable.coverPlaceholder,
            false
        )
        // The chart name is shown upper-cased; a null name passes null to setText.
        binding.tvRankName.setText(rankInfo.getName()?.uppercase())
        binding.tvRankDesc.setText(rankInfo.getDescription())
        binding.tvReadCount.setText(RankFormatter.formatCount(rankInfo.getReadCount(), baseContext()))
        binding.tvLikeCount.setText(RankFormatter.formatCount(rankInfo.getLikeCount(), baseContext()))
        //进度
        binding.tvReadProgress.setText(getString(R.string.readProgress, 0, rankInfo.getBookList()?.size ?: 0))
        binding.progressRead.setProgress(0)
        //列表
        adapter.setItems(rankInfo.getDisplayItems() ?: ArrayList())
        adapter.notifyDataSetChanged()
        // A one-shot layout listener, so the first exposure pass runs after the new rows have been
        // laid out; onGlobalLayout removes it.
        val observer: ViewTreeObserver? = binding.rvRankBooks.getViewTreeObserver()
        observer?.addOnGlobalLayoutListener(this)
    }

    override fun updateProgress(
        current: Int,
        max: Int
    ) {
        binding.tvReadProgress.setText(getString(R.string.readProgress, current, max))
        binding.progressRead.setProgress(RankFormatter.percent(current, max))
    }

    override fun onBookAdded(response: BaseResponse?, data: RBookInfo?, op: String?, isLoading: Boolean) {
        binding.loadingView.hideLoading()
        // Either a null response or any non-zero code counts as failure and only shows a snackbar.
        if (response == null || response.getCode() != 0) {
                SnackbarHelper.showSnackbar(
                    binding.refreshLayout,
                    getString(R.string.addToLibraryFailed),
                    DensityUtils.dp2px(getContext(), 60.0f),
                    false,
                    false,
                    "",
                    null
                )
        } else {
            // After the presenter updates the book state, the row is marked with progress -1 so
            // its last read time stays unchanged.
            presenter?.updateBookState(data, true, 0)
            val bookId = data?.getBookId() ?: -1
            highlightBook(bookId, -1)
        }
    }

    /**
     * Marks every row with a matching id as in the library and stores the read time only when
     * progress is above 0, but notifies just the last matching index; with matches at 2 and 7,
     * only row 7 is redrawn. With no match, nothing is notified.
     */
    private fun highlightBook(bookId: Int, progress: Long) {
        var targetIndex = -1
        val items = adapter.getItems()
        items.forEachIndexed { index, obj ->
            if (obj is NPTagsDetailsItem) {
                if (obj.getBookId() == bookId) {
                    obj.setInLibrary(true)
                    if (progress > 0) obj.setLastReadTime(progress)
                    targetIndex = index
                }
            }
        }

        // The index is bounds-checked, and any exception from the notify call is only printed.
        if (targetIndex >= 0 && targetIndex < items.size) {
            try {
               adapter.notifyItemChanged(targetIndex)
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }

    override fun onGlobalLayout() {
        val observer: ViewTreeObserver? = binding.rvRankBooks.getViewTreeObserver()
        if (observer != null) {
            // Removed first, so each registration from onRankLoaded runs exactly one exposure
            // pass.
            observer.removeOnGlobalLayoutListener(this)
        }
        // This is the first exposure check after data is set; later checks come from scroll idle
        // and onResume.
        exposureTracker.checkExposure(binding.rvRankBooks)
    }

    override fun onExposureChanged(isExposed: Boolean, position: Int, pageName: String) {
        val list = adapter.getItems()
        // Positions at or past the end of the current list are ignored.
        if (position >= list.size) return
        val obj = list[position]
        if (obj is NPTagsDetailsItem) {
            if (isExposed) {
                // The flag limits "show" to one report per visible stretch; it is cleared when the
                // row leaves the screen, so the row reports again when it returns.
                if (!obj.isExposureReported()) {
                    AudioBookReporter.getInstance().report(
                        obj.getReportId(),
                        obj.getBookId().toString(),
                        "top_rank",
                        "show",
                        sourceName = rankName,
                        extraInfo = obj.getExtraInfo()
                    )
                    obj.setExposureReported(true)
                }
            } else {
                obj.setExposureReported(false)
            }
        }
    } 

    // 页面不可见时重置所有项已上报状态
    override fun onPause() {
        super.onPause()
        // Clearing every flag on pause makes the rows visible after the next resume report "show"
        // again.
        adapter.getItems().forEach { if (it is NPTagsDetailsItem) it.setExposureReported(false) }
    }

    override fun onBookListExposed(filteredBooks: ArrayList<Any?>?) {
        // Passes straight through to the default handling; this page adds nothing.
        super.onBookListExposed(filteredBooks)
    }

    override fun onReadRecordLoaded(record: RBookReadRecord?, forceSync: Boolean) {
        // Passes straight through to the default handling; the READING_STOP handler in
        // initListeners refreshes rows here instead.
        super.onReadRecordLoaded(record, forceSync)
    }
    
    /**
     * Builds the fragment with its four values stored as arguments under the same keys that
     * initData reads back, so the framework can restore them when it recreates the fragment.
     */
    companion object Factory {
        fun newInstance(
            rankId: Int,
            rankName: String,
            source: String,
            title: String
        ): NPTopRankFragment {
            val fragment = NPTopRankFragment()
            val args = Bundle().apply {
                putInt("TOP_RANK_ID", rankId)
                putString("TOP_RANK_NAME", rankName)
                putString("TOP_RANK_SOURCE", source)
                putString("TOP_RANK_TITLE", title)
            }
            fragment.setArguments(args)
            return fragment
        }
    }
}
