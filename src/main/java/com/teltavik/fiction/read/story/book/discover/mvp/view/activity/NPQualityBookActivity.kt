/*
 * Shows a list of books from BookPresenter in a RecyclerView, lets the user open a book or add it
 * to the library, and sends analytics for the page, clicks and item exposure. initData shows the
 * loading view and asks the presenter for books. The presenter answers through showBooks, which
 * fills the adapter, may put a tips row first, and waits for the next layout before scheduling
 * read-record loading. Library status is stored on the RBookInfo items themselves. onBookAddResult
 * and onReadRecordsUpdated set that status and redraw the list, and the LIBRARY_RECORD_UPDATE bus
 * event asks the presenter to refresh. Exposure flags on the items are cleared in onPause, so rows
 * are reported as shown again when the user comes back.
 */
package com.teltavik.fiction.read.story.book.discover.mvp.view.activity

import app.discover.adapter.ScreenEventTracker as Analytics
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import app.discover.adapter.BookListAdapter
import feature.taskcenter.AbTestManager
import com.teltavik.fiction.read.story.book.common.base.mvp.BaseMvpActivity
import com.teltavik.fiction.read.story.book.common.base.mvp.SnackbarHelper
import app.discover.adapter.DensityUtils
import com.teltavik.fiction.read.story.book.common.base.utils.DisposableUtils
import app.discover.adapter.AppEvent
import app.discover.adapter.AppEventBus
import com.teltavik.fiction.read.story.book.common.base.views.extensions.runDelayed
import com.teltavik.fiction.read.story.book.discover.mvp.presenter.BookPresenter
import com.teltavik.fiction.read.story.book.discover.mvp.presenter.QualityBookView
import com.teltavik.fiction.read.story.book.main.model.BookRouter
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord
import com.teltavik.fiction.read.story.book.nbooks.online.model.AudioBookReporter
import com.teltavik.fiction.read.story.book.nrecord.record.NTTrackParasMap
import com.teltavik.fiction.read.story.book.nrecord.record.TrackParamsBuilder
import com.dorvitec.business.utils.NetworkUtils
import com.teltavik.fiction.read.story.book.databinding.QualityBookBinding
import app.discover.adapter.BookItemDelegate
import app.discover.adapter.TipItemDelegate
import app.discover.adapter.RecordPresenter
import app.discover.adapter.RecordSyncContract
import app.discover.adapter.BookItemListener
import com.teltavik.fiction.read.story.book.R
import app.discover.adapter.PageTracker

/**
 * 优质小说 - 展示优质小说列表，支持加入书架
 */
class NPQualityBookActivity : BaseMvpActivity<BookPresenter, QualityBookBinding>(),
    QualityBookView, RecordSyncContract.RecordSyncView, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * One adapter instance holds the mixed item list (books plus an optional tips row), and every
     * lookup in this activity reads from it.
     */
    private val adapter: BookListAdapter by lazy { BookListAdapter() }
    /**
     * Read from the "source" intent extra in initView, and empty when the extra is absent. It is
     * sent with the page-show event and every click event.
     */
    private var source: String = ""

    /** 上报用的页面标识 */
    private var trackTag = "quality_book"

    /**
     * Attached to this activity in initListener. It is asked to load read records from onResume
     * and from reportVisibleItems.
     */
    private val recordPresenter: RecordPresenter by lazy { RecordPresenter() }

    /**
     * Makes trackPageStart run only on the first onResume of this instance.
     */
    private var firstLoad: Boolean = true

    override fun initData(savedInstanceState: Bundle?) {
        // 显示加载状态
        binding.loadingView.showLoading()
        presenter?.fetchBooks()
    }

    /** 更新item可见性，上报书籍展示日志 */
    override fun onExposureChanged(visible: Boolean, position: Int, trackTag: String?) {
        // A "show" event is sent only when a row becomes visible and is not already marked
        // exposed. The mark blocks repeats until the row goes invisible or onPause clears it.
        // Positions past the end of the list and the tips row are ignored.
        val items = adapter.getItems()
        if (position < items.size) {
            val item = items[position]
            if (item is RBookInfo && item.getType() != "type_tips") {
                if (visible) {
                    if (!item.isExposed()) {
                        // The trackTag used here is the method parameter, which may be null, not
                        // the activity field.
                        AudioBookReporter.instance().report(
                            bookId = item.getBookId(),
                            buttonId = item.getId().toString(),
                            page = "quality_book",
                            action = "show",
                            trackTag = trackTag
                        )
                        item.setExposed(true)
                    }
                } else {
                    item.setExposed(false)
                }
            }
        }
    }

    override fun initListener() {
        recordPresenter.attach(this)
        // When scrolling stops, the adapter resumes loading and the delayed record load is
        // scheduled. During a drag or fling, the adapter's loading is paused.
        binding.rvBooks.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Visible rows are handled when scrolling stops; while moving, adapter loading is
                // paused, and it is resumed when scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    adapter.resumeLoad()
                    // 上报可见item
                    reportVisibleItems()
                } else {
                    adapter.pauseLoad()
                }
            }

        })

        // 返回按钮
        binding.ivBack.setOnClickListener {
            // Back-click event, sent with the source before the activity finishes.
            Analytics.track(
                "quality_exclusice_detail_page_click",
                mapOf(
                    "action" to "back",
                    "source" to source
                )
            )
            finish()
        }
        // 重试按钮
        binding.emptyView.btnRetry.setOnClickListener {
            // When offline, a snackbar is shown 60dp from the bottom edge and nothing is
            // requested. The empty view stays as it is.
            if (!NetworkUtils.isNetworkAvailable(this)) {
                SnackbarHelper.showSnackbar(
                    binding.clContainer,
                    getString(R.string.no_network),
                    DensityUtils.dpToPx(this, 60f),
                    false,
                    false,
                    "",
                    null
                )
                return@setOnClickListener
            }
            // Shows the loading view again because showBooks is what hides it.
            binding.loadingView.showLoading()
            presenter?.fetchBooks()
        }
        // 监听事件总线
        DisposableUtils.autoDispose(
            AppEventBus.Bus.observable()
                .ofType(AppEvent::class.java)
                .subscribe { event ->
                    when (event) {
                        // Only this event is handled. It calls refreshBooks rather than
                        // fetchBooks, so no loading view appears. autoDispose ties the
                        // subscription to this activity.
                        AppEvent.LIBRARY_RECORD_UPDATE -> {
                            presenter?.refreshBooks()
                        }

                        else -> {}
                    }
                },
            this
        )
    }

    override fun initView() {
        // 初始化状态栏
        ImmersionBar.with(this)
            .transparentStatusBar()
            .fitsSystemWindows(false)
            .statusBarDarkFont(true)
            .init()
        // Must be read before the clicks and the page-show event below, since they all send it.
        source = intent.getStringExtra("source") ?: ""

        // 设置状态栏高度
        val statusBarHeight = DensityUtils.statusBarHeight(this)
        // The status bar is transparent and fitsSystemWindows is false, so content draws under it.
        // This spacer's top margin is set to the status bar height to push the layout below it.
        val statusBarParams = binding.statusBar.layoutParams as ViewGroup.MarginLayoutParams
        statusBarParams.topMargin = statusBarHeight
        binding.statusBar.layoutParams = statusBarParams

        // 按实验分组切换顶部视图
        if (AbTestManager.NoBidDialogAbTest.isEnabled() || AbTestManager.NoBidDialogAbTest.isCompact()) {
            // In the enabled or compact experiment groups, the header image and back container are
            // hidden and the home icon is shown. In every other group the header gets the ic_home
            // image.
            binding.ivHeader.visibility = View.GONE
            binding.llContainerBack.visibility = View.GONE
            binding.ivHome.visibility = View.VISIBLE
        } else {
            binding.ivHeader.visibility = View.VISIBLE
            binding.llContainerBack.visibility = View.VISIBLE
            binding.ivHome.visibility = View.GONE
            binding.ivHeader.setImageResource(R.drawable.ic_home)
        }

        // 列表配置
        binding.rvBooks.itemAnimator = null
        // Keeps up to 100 off-screen rows bound. With the item animator removed,
        // notifyDataSetChanged redraws rows without change animations.
        binding.rvBooks.setItemViewCacheSize(100)
        binding.rvBooks.setHasFixedSize(true)
        binding.rvBooks.setNestedScrollingEnabled(false)
        val linearLayoutManager = LinearLayoutManager(this).apply {
            initialPrefetchItemCount = 10
        }
        binding.rvBooks.layoutManager = linearLayoutManager
        // Picks a delegate for each RBookInfo. An item of type "type_tips" uses TipItemDelegate,
        // and every other item uses BookItemDelegate. Both are registered for this class below.
        val selector =
            { _: Int, item: RBookInfo ->
                if (item.getType() == "type_tips") TipItemDelegate::class else BookItemDelegate::class
            }
        val bookItemDelegate = BookItemDelegate(this, object : BookItemListener<RBookInfo> {
            override fun onAddClick(item: RBookInfo) {
                // Status 1 marks a book already in the library, so tapping add on such a book does
                // nothing.
                if (item.getLibraryStatus() != 1) {
                    AudioBookReporter.instance().report(
                        bookId = item.getBookId(),
                        buttonId = item.getId()?.toString(),
                        page = "quality_book",
                        action = "add_to_library",
                        trackTag = trackTag
                    )
                    // "order" is the first three characters of the book id parsed as an integer,
                    // or 0 when they are not a number. For example, "12345" becomes 123, and "ab1"
                    // or a null id becomes 0.
                    Analytics.track(
                        eventId = "quality_exclusice_detail_page_click",
                        paramMap = mapOf(
                            "action" to "add",
                            "bookid" to (item.getId() ?: 0),
                            "order" to (item.getBookId()?.take(3)?.toIntOrNull() ?: 0),
                            "source" to source
                        )
                    )
                    showToast("")
                    // The outcome comes back through onBookAddResult, which updates the status and
                    // shows the snackbar.
                    presenter?.addBook(item)
                }
            }

            override fun onItemClick(item: RBookInfo) {
                Analytics.track(
                    eventId = "quality_exclusice_detail_page_click",
                    paramMap = mapOf(
                        "action" to "book",
                        "bookid" to (item.getId() ?: 0),
                        "order" to (item.getBookId()?.take(3)?.toIntOrNull() ?: 0),
                        "source" to source
                    )
                )
                // trackTag is passed for three tracking arguments. A null book id becomes an empty
                // string.
                BookRouter.openBookDetail(
                    this@NPQualityBookActivity,
                    item,
                    trackTag,
                    trackTag,
                    item.getBookId() ?: "",
                    trackTag
                )
                AudioBookReporter.instance().report(
                    bookId = item.getBookId(),
                    buttonId = item.getId()?.toString(),
                    page = "quality_book",
                    action = "click",
                    trackTag = trackTag
                )
            }
        })
        // Registers both delegates for RBookInfo and uses the selector above to pick between them
        // for each item.
        adapter
            .register(RBookInfo::class.java)
            .to(TipItemDelegate(this), bookItemDelegate)
            .withTypeSelector(selector)

        binding.rvBooks.adapter = adapter

        // Sent once, each time initView runs.
        Analytics.trackEvent("quality_exclusice_detail_page_show", "source", source)
    }

    override fun createPresenter(): BookPresenter = BookPresenter()

    /**
     * Hides both loading indicators whatever the result.
     */
    override fun showBooks(books: List<Any>?) {
        binding.loadingView.hideLoading()
        dismissLoading()
        // The list is copied into a new ArrayList so the tips row can be inserted at index 0. Only
        // the enabled group gets the tips row; the compact group changes only the header.
        if (!books.isNullOrEmpty()) {
            val data = arrayListOf<Any>()
            data.addAll(books)
            if (AbTestManager.NoBidDialogAbTest.isEnabled()) {
                val tipsItem = RBookInfo().apply {
                    this.setType("type_tips")
                }
                data.add(0, tipsItem)
            }
            binding.emptyView.root.visibility = View.GONE
            adapter.setItems(data)
            adapter.notifyDataSetChanged()
            // The listener removes itself in onGlobalLayout, so it runs once for each non-empty
            // showBooks, after the new rows have been laid out.
            binding.rvBooks.viewTreeObserver?.addOnGlobalLayoutListener(this)
            trackPageView(TrackParamsBuilder.build(NTTrackParasMap(), true))
        } else {
            // 无数据
            if (adapter.getItems().isEmpty()) {
                binding.emptyView.root.visibility = View.VISIBLE
                trackPageView(TrackParamsBuilder.build(NTTrackParasMap(), false))
            } else {
                binding.emptyView.root.visibility = View.GONE
            }
        }
    }

    override fun onReadRecordsUpdated(records: ArrayList<RBookReadRecord>?) {
        // A null or empty record list changes nothing.
        if (records == null || records.isEmpty()) {
            return
        }

        // 更新adapter中加入书架状态
        for (record in records) {
            for (item in adapter.getItems()) {
                // Each item whose getId equals the record's book id is marked as in the library.
                // Duplicates with the same id are all marked.
                if (item is RBookInfo && item.getId() == record.getBookId()) {
                    item.setLibraryStatus(1) // 已加入书架
                }
            }
            adapter.notifyDataSetChanged()
        }
    }

    override fun createViewBinding() = QualityBookBinding.inflate(layoutInflater)

    override fun shouldShowTitleBar(): Boolean = false

    override fun shouldShowBackButton(): Boolean = false

    override fun onBookAddResult(bookId: Int, success: Boolean) {
        // On failure only the loading indicator is dismissed; no message is shown.
        dismissLoading()
        if (success) {
            for (item in adapter.getItems()) {
                if (item is RBookInfo && item.getId() == bookId) {
                    item.setLibraryStatus(1)
                }
            }
            adapter.notifyDataSetChanged()
            SnackbarHelper.showSnackbar(
                binding.clContainer,
                getString(R.string.already_add_shelf),
                DensityUtils.dpToPx(this, 60f),
                false,
                false,
                "",
                null
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the adapter's resources after the base class has handled destruction.
        adapter.release()
        AppEventBus.Bus.unregister(this)
    }

    override fun onGlobalLayout() {
        // Removing the listener first stops later layout passes from triggering the record load
        // again.
        binding.rvBooks.viewTreeObserver?.let {
            it.removeOnGlobalLayoutListener(this)
        }
        reportVisibleItems()
    }

    override fun onPause() {
        super.onPause()
        // Clearing every flag here means visible rows pass the not-yet-exposed check again after
        // resume.
        adapter.getItems().forEach { item ->
            if (item is RBookInfo) {
                item.setExposed(false)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (firstLoad) {
            firstLoad = false
            trackPageStart()

        }
        // Waits 200 ms after each resume so the list has rows in place before loading read
        // records.
        binding.rvBooks.runDelayed(200L) {
            recordPresenter.loadReadRecords(binding.rvBooks, trackTag)
        }
    }

    /**
     * 上报页面展示结果
     */
    private fun trackPageView(map: NTTrackParasMap) {
        PageTracker.trackView(this, "np_quality_book", map)
    }

    /**
     * 上报页面启动
     */
    private fun trackPageStart() {
        PageTracker.trackStart(this, "np_quality_book")
    }

    /**
     * Schedules, 200 ms later, the same loadReadRecords call that onResume makes, passing the list
     * and trackTag.
     */
    private fun reportVisibleItems() {
        // 上报可见item
        binding.rvBooks.runDelayed(200L) {
            recordPresenter.loadReadRecords(binding.rvBooks, trackTag)
        }
    }

    companion object {
        /**
         * 启动优质小说列表页面
         */
        fun launch(context: Context?, source: String) {
            // A null context does nothing. A context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (context == null) return
            val intent = Intent(context, NPQualityBookActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("source", source)
            context.startActivity(intent)
        }
    }
}
