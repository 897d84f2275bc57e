/*
 * Shows one module's books as a horizontally scrolling row with a view-all button, and reports
 * clicks and exposures for them. The constructor inflates the layout, then builds the adapter,
 * layout manager and spacing decoration, then attaches a RecordPresenter and a scroll listener.
 * bind must run before clicks or exposures report meaningful data, since those paths read the
 * module and position it stores. When scrolling settles, or after loadCategory's delay, the
 * presenter records visible items and calls back onExposureChanged. Each RBookInfo's isExposed
 * flag limits "show" reports to one per exposure, and it is cleared when the view becomes
 * invisible or on reset.
 */
package com.teltavik.fiction.read.story.book.discover.mvp.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.discover.adapter.BookListAdapter
import com.teltavik.fiction.read.story.book.common.base.utils.ClickUtils
import app.discover.adapter.DensityUtils
import com.teltavik.fiction.read.story.book.common.base.views.extensions.runDelayed
import com.teltavik.fiction.read.story.book.discover.mvp.view.activity.NPQualityBookActivity
import com.teltavik.fiction.read.story.book.main.model.BookRouter
import com.teltavik.fiction.read.story.book.main.model.DiscoverTracker
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFlowModule
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo
import app.discover.adapter.ReaderChapterManager
import com.teltavik.fiction.read.story.book.nbooks.record.NPRecordConstraintLayoutView

import app.discover.adapter.RecordPresenter
import app.discover.adapter.RecordSyncContract

import com.teltavik.fiction.read.story.book.databinding.QualityBookViewBinding

import app.discover.adapter.HorizontalItemDecoration
import app.discover.adapter.QualityBookItemBinder

import app.discover.adapter.BookItemListener

import app.discover.adapter.ScreenEventTracker as Analytics

class NPV3QualityBookView : NPRecordConstraintLayoutView, RecordSyncContract.RecordSyncView {
    private var flowModule: NPFlowModule? = null
    /**
     * Stays -1 until bind supplies the module's position, and that value is what tracking calls
     * receive before then.
     */
    private var modulePosition: Int = -1
    private val binding: QualityBookViewBinding
    private var adapter: BookListAdapter? = null
    private lateinit var horizontalAdapter: QualityBookItemBinder
    /**
     * First read in bindListeners during construction, so the presenter exists as soon as the view
     * does.
     */
    private val recordHelperLazy = lazy { RecordPresenter() }

    constructor(context: Context): this(context, null)
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        binding = QualityBookViewBinding.inflate(LayoutInflater.from(context), this)
        setupAdapter()
        bindListeners()
    }

    override fun onVisible() {
        mVisible = true
    }

    override fun onInvisible() {
        mVisible = false
        // Clearing the flags lets each book report "show" again the next time it is recorded as
        // visible.
        adapter?.items?.forEach { if (it is RBookInfo) it.isExposed = false }
    }

    private fun bindListeners() {
        recordHelperLazy.value.attach(this)
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Only the idle state triggers recording, so a fling produces one pass after
                    // it stops rather than one per frame.
                    recordHelperLazy.value.recordVisibleItems(recyclerView, flowModule?.name)
                }
            }
        })
        binding.viewAll.setOnClickListener { onViewAllClick(it) }
    }

    private fun onViewAllClick(it: View?) {
        // A second tap within 600 ms is dropped before any tracking or navigation happens.
        if (ClickUtils.isFastClick(600L, it)) return
        DiscoverTracker.setCurrentModule(flowModule?.name)
        DiscoverTracker.reportModuleClick("discover", "click_module", flowModule?.name, modulePosition, "view_all", false)
        Analytics.logEvent("quality_exclusive_view_all", "action", "click")
        NPQualityBookActivity.start(context, "module")
    }

    private fun setupAdapter() {
        val screenWidth = DensityUtils.screenWidth()
        // Screens at least as wide as the 393 dp equivalent get 107 dp items, and narrower ones
        // get 100 dp.
        val itemWidth = if (screenWidth >= DensityUtils.dp2px(context, 393f)) {
            DensityUtils.dp2px(context, 107f)
        } else {
            DensityUtils.dp2px(context, 100f)
        }
        val marginStart = DensityUtils.dp2px(context, 12f)
        val marginEnd = DensityUtils.dp2px(context, 12f)
        // Width left over by three items, shared by the two gaps between them
        val totalSpace = screenWidth - (itemWidth * 3) - DensityUtils.dp2px(context, 48f)
        // For example, if screenWidth is 1080 and dp2px returns 294 for the item and 132 for 48
        // dp, totalSpace is 1080 − 882 − 132 = 66, so spacing is 33.
        val spacing = totalSpace / 2

        this.adapter = BookListAdapter()
        val clickListener = object : BookItemListener<RBookInfo> {
            override fun onItemClick(bookInfo: RBookInfo) {
                // A missing bookId is passed as an empty string.
                BookRouter.openBook(context, bookInfo, "discover", flowModule?.name, bookInfo.bookId ?: "", flowModule?.name)
                ReaderChapterManager.getInstance().reportRecAction(bookInfo.bookId, bookInfo.id?.toString(), "discover", "click", false, 0, 0, 0, flowModule?.name, null, bookInfo.extraInfo, null, null, null, null, 0, bookInfo.bookType, false, 0, null)

                DiscoverTracker.reportBookAction("click", flowModule?.name, modulePosition, bookInfo.id.toString(), "H_slide")
                DiscoverTracker.reportModuleClick("discover", "click_module", flowModule?.name, modulePosition, "H_slide", false)
            }
        }

        horizontalAdapter = QualityBookItemBinder(itemWidth, context, clickListener)
        // Only RBookInfo entries are bound by the item binder, and the exposure and reset loops
        // likewise skip other types.
        adapter?.register(RBookInfo::class.java, horizontalAdapter)

        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        layoutManager.initialPrefetchItemCount = 3
        binding.recyclerView.layoutManager = layoutManager

        // The guard keeps a single decoration on the list, so gaps are not added twice.
        if (binding.recyclerView.itemDecorationCount == 0) {
            binding.recyclerView.addItemDecoration(HorizontalItemDecoration(marginStart, marginEnd, spacing))
        }

        Analytics.logEvent("quality_exclusive_view_all","action","show")
    }

    fun bind(item: NPFlowModule, position: Int) {
        this.flowModule = item
        this.modulePosition = position
        
        // The adapter is attached on every bind. toList copies the module's list, so later changes
        // to bookList do not reach the adapter, and a null list shows an empty row.
        binding.recyclerView.setAdapter(adapter)
        val newItems = item.bookList?.toList() ?: emptyList()
        adapter?.items = newItems
        adapter?.notifyDataSetChanged()
    }

    /**
     * Clears every book's exposure flag. categoryName is not read.
     */
    fun resetItemSelections(categoryName: String?) {
        adapter?.items?.forEach {
            if (it is RBookInfo) {
                it.isExposed = false
            }
        }
    }

    fun loadCategory(categoryName: String?) {
        // Records after 200 ms, tagging with the given categoryName instead of the module name
        // that the scroll path uses.
        runDelayed(200L) {
            recordHelperLazy.value.recordVisibleItems(binding.recyclerView, categoryName)
        }
    }

    fun loadCategoryIfVisible(categoryName: String?) {
        runDelayed(200L) {
            // Visibility is checked when the delayed block runs, not when it is scheduled.
            if (this@NPV3QualityBookView.mVisible) {
                recordHelperLazy.value.recordVisibleItems(binding.recyclerView, categoryName)
            }
        }
    }

    /**
     * The position indexes the adapter's current items. A missing adapter, an out-of-range index
     * or a non-book item is ignored. bookId is forwarded in the argument slot where the click path
     * passes the module name.
     */
    override fun onExposureChanged(isVisible: Boolean, position: Int, bookId: String?) {
        val currentItems = adapter?.items ?: return
        if (position < currentItems.size) {
            val item = currentItems[position]
            if (item is RBookInfo) {
                if (isVisible) {
                    if (!item.isExposed) {
                        ReaderChapterManager.getInstance().reportRecAction(item.bookId, item.id.toString(), "discover", "show", false, 0, 0, 0, bookId, null, null, null, null, null, null, 0, 0, false, 0, null)
                        item.isExposed = true
                    }
                } else {
                    item.isExposed = false
                }
            }
        }
    }
}
