/*
 * Shows one ranked list of books as a horizontal strip, with a header title and an optional
 * view-all link that opens the top charts screen. The host calls bind with a module and its
 * position in the feed, which fills the header and replaces the list items. The stored module and
 * position are later attached to every click and exposure report. Each book's isExposed flag stops
 * a "show" report from repeating while the book stays visible. The flag is cleared when the book
 * scrolls away, when the view detaches and on onPause, so the book can be reported again later.
 * Visibility checks run through RecordPresenter when scrolling stops and shortly after
 * onScrollIdle or onResume.
 */
package com.teltavik.fiction.read.story.book.discover.mvp.view.widget

import app.discover.adapter.ScreenEventTracker as Analytics
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.discover.adapter.AppContextHolder as AppContext
import app.discover.adapter.RankBookBinder
import app.discover.adapter.RankItemDecoration
import app.discover.adapter.BookListAdapter
import com.teltavik.fiction.read.story.book.common.base.utils.ClickUtils
import com.teltavik.fiction.read.story.book.common.base.utils.DateUtils
import app.discover.adapter.DensityUtils
import com.teltavik.fiction.read.story.book.common.base.views.extensions.delay
import com.teltavik.fiction.read.story.book.discover.mvp.view.activity.NPTopChartsActivity
import com.teltavik.fiction.read.story.book.main.model.BookRouter
import com.teltavik.fiction.read.story.book.main.model.MainReporter
import com.teltavik.fiction.read.story.book.main.model.MainState
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFlowModule
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo
import com.teltavik.fiction.read.story.book.nbooks.online.model.AudioBookReporter
import com.teltavik.fiction.read.story.book.nbooks.record.NPRecordLinearLayoutView
import com.teltavik.fiction.read.story.book.databinding.RankViewBinding
import app.discover.adapter.BookItemListener
import app.discover.adapter.Logger
import app.discover.adapter.RecordPresenter
import app.discover.adapter.RecordSyncContract
import com.teltavik.fiction.read.story.book.R

/**
 * Gets onAttached, onDetached, mVisible and the visibility callback from NPRecordLinearLayoutView
 * and RecordSyncContract; RecordPresenter calls back into onItemVisibilityChanged.
 */
class NPV3HorizontalRankView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NPRecordLinearLayoutView(context, attrs),
    RecordSyncContract.RecordSyncView {

    /**
     * Inflating with this as parent attaches the layout's views directly to this view.
     */
    private val binding: RankViewBinding =
        RankViewBinding.inflate(LayoutInflater.from(context), this)

    private var adapter: BookListAdapter? = null
    private var rankBinder: RankBookBinder? = null
    /**
     * Null until bind runs; click and exposure reports then send a null module id and name.
     */
    private var module: NPFlowModule? = null
    /**
     * The module's position in the host feed, sent as the module rank; it stays -1 until bind
     * runs.
     */
    private var position = -1

    /**
     * Created on first use, which is the attach call in bindListeners during init.
     */
    private val recordHelper by lazy {
        RecordPresenter()
    }

    /**
     * The adapter must exist before listeners fire, since the scroll and visibility callbacks read
     * its items.
     */
    init {

        setupAdapter()

        bindListeners()

    }

    private fun bindListeners() {
        recordHelper.attach(this)

        // Visibility tracking runs only when scrolling comes to rest, not on each scrolled pixel.
        binding.rcyBookStoreHorizontal.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recordHelper.trackRecords(recyclerView, module?.moduleId)
                }
            }
        })

        // Passes the function as the click listener.
        binding.layoutHeader.layoutViewAll.setOnClickListener(::onViewAllClick)
    }

    /**
     * The module click is reported before the click check, so it is sent even when canClick blocks
     * navigation.
     */
    private fun onViewAllClick(view: View?) {
        MainReporter.setCurrentModule(module?.moduleId)
        MainReporter.reportModuleClick(
            "discover",
            "click_module",
            module?.moduleId,
            position,
            "view_all",
            false
        )
        if (ClickUtils.canClick()) {

            // Falls back to rank id 0 when any link from module to rank item is missing.
            val rankId = this.module?.rankData?.rankInfo?.rankItem?.rankId ?: 0
            NPTopChartsActivity.open(context, rankId, "discover")
            val rankTitle = this.module?.rankData?.rankInfo?.rankItem?.rankTitle ?: ""

            Analytics.track(
                "top_charts_view_all_click",
                mapOf(
                    "charts" to rankTitle,
                ),
            )
        }
    }

    /**
     * Registers the binder for RBookInfo items and sets up the horizontal list; it runs once, from
     * init.
     */
    private fun setupAdapter() {
        adapter = BookListAdapter()
        // Each book tap opens the book, then sends three reports that all carry the current module
        // id and position.
        rankBinder = RankBookBinder(context, object : BookItemListener<RBookInfo> {
            override fun onItemClick(item: RBookInfo) {

                BookRouter.openBook(
                    context,
                    item,
                    extra = "discover",
                    moduleName = this@NPV3HorizontalRankView.module?.moduleName,
                    cid = item.bookId.orEmpty(),
                    mid = this@NPV3HorizontalRankView.module?.moduleId,
                )

                AudioBookReporter.instance().report(
                    id = item.bookId,
                    rank = item.rank?.toString(),
                    traceId = "discover",
                    action = "click",
                    mid = this@NPV3HorizontalRankView.module?.moduleId,
                    extra = item.extra,
                )

                MainReporter.reportItemClick(
                    action = "click",
                    mid = this@NPV3HorizontalRankView.module?.moduleId,
                    position = this@NPV3HorizontalRankView.position,
                    itemrank = item.rank.toString(),
                    bigtype = "H_slide",
                )

                MainReporter.reportModuleClick(
                    from = "discover",
                    action = "click_module",
                    mid = this@NPV3HorizontalRankView.module?.moduleId,
                    moduleRank = this@NPV3HorizontalRankView.position,
                    bigtype = "H_slide",
                    inAd = false
                )


            }
        })
        // The binder was assigned just above, so the non-null assertion cannot fail here.
        adapter?.register(RBookInfo::class.java, rankBinder!!)

        binding.rcyBookStoreHorizontal.apply {
            layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false
            ).apply {
                // Prepares four items ahead of time when the list is nested inside another
                // scrolling list.
                initialPrefetchItemCount = 4
            }
            // Adds the spacing decoration only once, so margins do not pile up if this code runs
            // again: 16 dp before the first item and after the last, 12 dp between items.
            if (itemDecorationCount == 0) {
                addItemDecoration(
                    RankItemDecoration(
                        firstMargin = DensityUtils.dp2px(context, 16f),
                        lastMargin = DensityUtils.dp2px(context, 16f),
                        typeMargin = DensityUtils.dp2px(context, 12f)
                    )
                )
            }
        }
    }

    /**
     * The index is checked only against the upper bound; an index equal to or larger than the item
     * count is ignored.
     */
    override fun onItemVisibilityChanged(isVisible: Boolean, i: Int, mid: String?) {
        adapter?.getItems()?.takeIf { i < it.size }?.get(i)?.let { model ->
            if (model is RBookInfo) {
                if (isVisible) {
                    // For example, if book 3 becomes visible twice without being hidden, only the
                    // first time sends "show".
                    if (!model.isExposed) {
                        AudioBookReporter.instance().report(
                            id = model.bookId,
                            rank = model.rank.toString(),
                            traceId = "discover",
                            action = "show",
                            mid = mid,
                        )

                        model.isExposed = true
                    }
                } else {

                    // Clearing the flag when the book scrolls away lets it be reported again when
                    // it comes back.
                    model.isExposed = false
                }
            }
        }
    }

    /**
     * mVisible gates the delayed check in onResume.
     */
    override fun onAttached() {
        mVisible = true
        Logger.log(NPV3HorizontalRankView.Companion.TAG, "onAttachedToWindow,${module?.moduleId}")

    }

    /**
     * Clears every exposure flag, so books are reported again after the view is reattached.
     */
    override fun onDetached() {
        Logger.log(NPV3HorizontalRankView.Companion.TAG, "onDetachedFromWindow,${module?.moduleId}")

        mVisible = false
        adapter?.getItems()?.forEach { model ->
            if (model is RBookInfo) {
                // 当 View 被销毁时，标记为未曝光
                model.isExposed = false
            }
        }

    }

    /**
     * Bind rank data.
     */
    fun bind(model: NPFlowModule, position: Int) {
        // Module and position are saved first because the click handlers read them later.
        module = model
        this.position = position
        // Sets the load time only once, while it is still zero or negative; later binds keep the
        // first value.
        if (MainState.lastLoadTime <= 0L) {
            MainState.lastLoadTime = DateUtils.currentDate().toLong()
        }

        // Stores the full rank list in shared state only when the module has one; a null list
        // leaves the previous value.
        model.rankData?.rankList?.let { MainState.topRankList = it }

        binding.layoutHeader.tvTitle.text = model.getTitle()

        // A null showViewAll counts as false, which hides the link.
        if (model.showViewAll == true) {
            val rankTitle = model.rankData?.rankInfo?.rankItem?.rankTitle ?: ""
            Analytics.track(
                "top_charts_view_all_show",
                mapOf(
                    "charts" to rankTitle,
                ),
            )
            binding.layoutHeader.layoutViewAll.visibility = View.VISIBLE
            binding.layoutHeader.tvViewAll.text =
                AppContext.context().getString(R.string.discover_top_view_all)
            binding.layoutHeader.tvViewAll.setTextColor(Color.parseColor("#876DFF"))
            binding.layoutHeader.ivViewAll.setImageResource(R.mipmap.ic_view_all_arrow)
            // The "more" layout is hidden in both branches.
            binding.layoutHeader.layoutMore.visibility = View.GONE
        } else {
            binding.layoutHeader.layoutViewAll.visibility = View.GONE
            binding.layoutHeader.layoutMore.visibility = View.GONE
        }

        // The adapter is set again on every bind, then its items are replaced as a whole and fully
        // redrawn.
        binding.rcyBookStoreHorizontal.adapter = adapter
        // Missing rank data gives an empty list, which clears any books shown earlier.
        adapter?.setItems(model.rankData?.rankInfo?.books?.toList() ?: emptyList())
        adapter?.notifyDataSetChanged()
    }

    /**
     * Clears exposure flags so visible books are reported again after the screen resumes.
     */
    fun onPause(traceId: String?) {
        Logger.log(NPV3HorizontalRankView.Companion.TAG, "onPause,$traceId")
        adapter?.getItems()?.forEach { model ->
            if (model is RBookInfo) {
                model.isExposed = false
            }
        }
    }

    /**
     * The category name is passed as the module id for the records.
     */
    fun onScrollIdle(categoryName: String?) {
        Logger.log(NPV3HorizontalRankView.Companion.TAG, "onRcyScrollIdle,$categoryName")
        // Waits 200 ms on the list before checking visible items.
        binding.rcyBookStoreHorizontal.delay(delay = 200L) {
            recordHelper.trackRecords(binding.rcyBookStoreHorizontal, categoryName)
        }
    }

    /**
     * Unlike onScrollIdle, this checks mVisible after the 200 ms wait and skips tracking while the
     * view is detached.
     */
    fun onResume(categoryName: String?) {
        binding.rcyBookStoreHorizontal.delay(delay = 200L) {
            if (mVisible) {
                Logger.log("NPSquareView", "onResume,${categoryName}")
                recordHelper.trackRecords(binding.rcyBookStoreHorizontal, categoryName)
            }
        }
    }


    companion object {
        private const val TAG = "NPV3HorizontalRankView"
    }

}
