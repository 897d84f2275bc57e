/*
 * Shows new-arrival book modules in a RecyclerView and hands loading, refresh, load-more and
 * add-to-library work to NewArrivalPresenter, which answers through the NewArrivalView callbacks
 * below. Each module's style picks its row delegate. The "vertical_normal" module is drawn by
 * FlowAdapter, and its holder is stored as headerHolder; the read-record, load-more and book-add
 * callbacks reach the inner book list only through that holder. Image loading is driven by scroll
 * state, the activity lifecycle and the first layout after data arrives.
 */
package com.teltavik.fiction.read.story.book.discover.mvp.view.activity

import app.discover.adapter.ScreenEventTracker as Analytics
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binder.FlowAdapter
import binder.GridDelegate
import binder.ModuleCommonDelegate
import collection.CollectionEvents
import collection.CollectionListener
import com.gyf.immersionbar.ImmersionBar
import app.discover.adapter.BookListAdapter
import app.discover.adapter.BaseMvpActivity
import com.teltavik.fiction.read.story.book.common.base.mvp.SnackbarHelper
import app.discover.adapter.DensityUtils
import app.discover.adapter.AppEventBus as EventBus
import app.discover.adapter.AppEvent
import com.teltavik.fiction.read.story.book.common.base.utils.bind
import com.teltavik.fiction.read.story.book.discover.mvp.presenter.NewArrivalPresenter
import com.teltavik.fiction.read.story.book.discover.mvp.presenter.NewArrivalView
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookCollection
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFlowModule
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord
import com.teltavik.fiction.read.story.book.nrecord.record.NTTrackParasMap
import com.teltavik.fiction.read.story.book.nrecord.record.TrackParamsBuilder
import com.teltavik.fiction.read.story.book.pnetwork.NetResult
import com.dorvitec.business.utils.NetworkUtils
import com.teltavik.fiction.read.story.book.databinding.ActivityBinding
import com.teltavik.fiction.read.story.book.R
import app.discover.adapter.PageTracker

class NPNewArrivalV2Activity : BaseMvpActivity<ActivityBinding, NewArrivalPresenter>(), NewArrivalView, CollectionListener,
    ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Kept as a field so the type-key lambda can later fetch its holder through it.
     */
    private var flowAdapter: FlowAdapter? = null
    /**
     * Stays null until a "vertical_normal" module has its view type resolved; every callback that
     * reaches the inner list goes through ?. on it, so they change nothing before then.
     */
    private var headerHolder: FlowAdapter.FlowViewHolder? = null
    /**
     * Adapter position of the "vertical_normal" module, or -1 if none has been seen; handed to the
     * presenter on refresh.
     */
    private var scrollPosition = -1
    private var firstResume = true
    /**
     * Lazy so the adapter is built on first use, which is the registration in initViews.
     */
    private val adapter: BookListAdapter by lazy { BookListAdapter(autoManageImages = true) }

    override fun inflateBinding() = ActivityBinding.inflate(layoutInflater)

    override fun isImmersiveEnabled(): Boolean = true

    override fun hasToolbar(): Boolean = true

    override fun initViews() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .fitsSystemWindows(false)
            .statusBarDarkFont(true)
            .init()

        findViewById<Toolbar?>(R.id.toolbar)?.apply {
            title = getString(R.string.new_arrivals)
        }
        binding.refreshLayout.M(false)
        binding.container.setBackgroundColor(Color.parseColor("#FAFAFA"))
        binding.recyclerView.apply {
            // A null item animator means notifyDataSetChanged refreshes rows without change
            // animations.
            itemAnimator = null
            setItemViewCacheSize(100)
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(this@NPNewArrivalV2Activity).apply {
                initialPrefetchItemCount = 10
            }
        }

        val newFlowAdapter = FlowAdapter(this, this)
        flowAdapter = newFlowAdapter
        // The type-key lambda returns the delegate class for each module. For example, styles at
        // positions 0, 1, 2 of "vertical_normal", "gridlayout_switch" and any other style give
        // FlowAdapter (scrollPosition becomes 0), GridDelegate and ModuleCommonDelegate.
        adapter.register(NPFlowModule::class.java)
            .addItemViewDelegate(ModuleCommonDelegate(this), GridDelegate(this), newFlowAdapter)
            .setTypeKey { pos, item ->
                if (item.getStyle() == "vertical_normal") {
                    // Only the first holder obtained is kept; later resolutions of this style
                    // reuse it.
                    if (headerHolder == null) {
                        headerHolder = flowAdapter?.getHolder()
                    }
                    // Rewritten on every resolution of this style, so the last position resolved
                    // wins.
                    scrollPosition = pos
                    FlowAdapter::class
                } else if (item.getStyle() == "gridlayout_switch") GridDelegate::class
                else ModuleCommonDelegate::class
            }

        binding.recyclerView.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // 埋点：页面曝光
        if (firstResume) {
            firstResume = false
            trackPageShow()
        }

        // Runs on every resume, unlike the page view above, which is sent once per activity
        // instance.
        adapter.resumeImages()
    }

    override fun onPause() {
        super.onPause()
        adapter.pauseImages()
    }

    override fun initListeners() {
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Images load only when scrolling stops, and pending loads are cancelled while
                // dragging or flinging.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    adapter.loadVisibleImages()
                } else adapter.cancelImageLoads()
            }
        })
        // 重试按钮点击
        binding.emptyView.retryButton.setOnClickListener {
            // When offline, only a snackbar appears: the loading indicator is not started and no
            // request is made.
            if (!NetworkUtils.isConnected(this)) {
                SnackbarHelper.show(
                    binding.refreshLayout,
                    getString(R.string.network_unavailable),
                    DensityUtils.dp2px(this, 60f),
                    false,
                    false,
                    "",
                    null
                )
                return@setOnClickListener
            }
            binding.stateView.start()
            (presenter as? NewArrivalPresenter)?.loadData()
        }
        // Refresh passes the recorded module position, which is -1 if no "vertical_normal" module
        // was resolved.
        binding.refreshLayout.O {
            (presenter as? NewArrivalPresenter)?.refresh(scrollPosition)
        }
        // 监听事件
        EventBus.toObservable().ofType(AppEvent::class.java).subscribe { event ->
            when (event) {
                // Only LIBRARY_RECORD_UPDATE is acted on. The subscription is tied to this
                // activity through bind.
                AppEvent.LIBRARY_RECORD_UPDATE -> (presenter as? NewArrivalPresenter)?.onLibraryRecordUpdate()
                else -> {}
            }
        }.bind(this)
    }

    private fun trackExposure(map: NTTrackParasMap) {
        PageTracker.trackExposure(this, "np_new_arrivals", map)
    }

    private fun trackPageShow() {
        PageTracker.trackPageView(this, "np_new_arrivals")
    }

    override fun onLoadData(savedInstanceState: Bundle?) {
        binding.stateView.start()
        (presenter as? NewArrivalPresenter)?.loadData()
    }

    /**
     * A null or empty result never clears rows already shown. With 5 modules on screen and an
     * empty reload, the empty view stays hidden. With nothing shown, the empty view appears and a
     * failed-result exposure is tracked.
     */
    override fun onNewArrivalsLoaded(modules: List<NPFlowModule>?) {
        binding.stateView.stop()
        hideLoading()
        if (!modules.isNullOrEmpty()) {
            // 埋点：成功加载展示
            Analytics.trackEvent("new_arrivals_page", hashMapOf("action" to "show"))

            binding.emptyView.root.visibility = View.GONE
            adapter.setData(modules)
            adapter.notifyDataSetChanged()
            // Waits for the next layout pass so the visible rows exist before images are
            // requested.
            binding.recyclerView.viewTreeObserver?.addOnGlobalLayoutListener(this)
            TrackParamsBuilder.putResult(NTTrackParasMap(), true).let { trackExposure(it) }
        } else {
            if (adapter.getData().isEmpty()) {
                binding.emptyView.root.visibility = View.VISIBLE
                TrackParamsBuilder.putResult(NTTrackParasMap(), false).let { trackExposure(it) }
            } else {
                binding.emptyView.root.visibility = View.GONE
            }
        }
    }

    override fun onGlobalLayout() {
        // Removed first so each registration triggers just one image load.
        binding.recyclerView.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        adapter.loadVisibleImages()
    }

    /**
     * Every book in the inner list whose id matches a record gets status 1. The inner adapter is
     * refreshed once per record.
     */
    override fun onReadRecordsUpdated(records: ArrayList<RBookReadRecord>?) {
        if (records.isNullOrEmpty()) return

        val mAdapter = headerHolder?.getView()?.mAdapter

        records.forEach { record ->
            for (module in mAdapter?.getData() ?: emptyList<Any>()) {
                if (module is RBookInfo && module.getBookId() == record.getBookId()) {
                    module.setStatus(1)
                }
            }
            mAdapter?.notifyDataSetChanged()
        }
    }

    override fun createPresenter(): NewArrivalPresenter = NewArrivalPresenter()

    override fun onDestroy() {
        super.onDestroy()
        adapter.release()
        EventBus.unregister(this)
    }

    /**
     * A null list ends the loading state without changing any data. An empty list means there is
     * no more data. Any other list is appended to the inner list.
     */
    override fun onLoadMoreResult(modules: ArrayList<RBookInfo>?) {
        if (modules == null) {
            binding.refreshLayout.Q(250)
            binding.container.stopLoading(500)
            binding.refreshLayout.x(false)
            return
        }

        if (modules.isEmpty()) {
            // 没有更多数据
            val count = headerHolder?.getView()?.mAdapter?.itemCount ?: 0

            val mAdapter = headerHolder?.getView()?.mAdapter
            val itemModule = mAdapter?.getData()?.lastOrNull()
            itemModule?.let {
                if (it is RBookInfo) {
                    it.setProgress(-1)
                }
            }
            // An exception from the notify call is printed here rather than propagated.
            try {
                headerHolder?.getView()?.mAdapter?.notifyItemChanged(count - 1)
            }catch (e: Exception){
                e.printStackTrace()
            }
            binding.refreshLayout.N(true)
            // The loading footer is hidden for good once no more data is reported.
            binding.container.visibility = View.GONE

        } else {

            binding.refreshLayout.Q(5)
            binding.container.stopLoading(0)

            // 有数据，更新列表
            val mAdapter = headerHolder?.getView()?.mAdapter
            mAdapter?.let { adapter ->
                val newList = adapter.getData().toMutableList()
                newList.addAll(modules)
                adapter.setData(newList)
                adapter.notifyDataSetChanged()
            }
            binding.refreshLayout.v(0)
        }
    }

    override fun onBookAddResult(
        libraryBooks: NetResult?,
        bookDetail: RBookInfo?,
        presetFid: String?
    ) {
        // The loading indicator started in onBookClick is hidden whatever the result. A null
        // result leaves the list unchanged and shows no snackbar.
        hideLoading()
        if (libraryBooks != null) {
            val mAdapter = headerHolder?.getView()?.mAdapter

            mAdapter?.getData()?.forEach {
                if (it is RBookInfo) {
                    // When bookDetail is null, an RBookInfo with a null id still matches, because
                    // null == null is true in Kotlin.
                    if (it.getBookId() == bookDetail?.getBookId()) {
                        it.setStatus(1)
                        (presenter as? NewArrivalPresenter)?.updateBook(
                            bookDetail,
                            true,
                            0
                        )
                        mAdapter.notifyDataSetChanged()
                    }
                }
            }

            SnackbarHelper.show(
                binding.refreshLayout,
                getString(R.string.added_to_library),
                DensityUtils.dp2px(this, 60f),
                false,
                false,
                "",
                null
            )

        }
    }

    override fun onBookClick(book: RBookInfo) {
        showLoading("")
        (presenter as? NewArrivalPresenter)?.addToLibrary(
            arrayListOf(book.getBookId() ?: -1),
            false,
            book,
            "new_arrivals"
        )
    }

    override fun onCollectionChanged(nBookCollection: NBookCollection) {
        CollectionEvents.dispatch(this, nBookCollection)
    }
    companion object {
        fun start(context: Context?) {
            if (context == null) return
            val intent = Intent(context, NPNewArrivalV2Activity::class.java)
            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (context !is Activity) intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
