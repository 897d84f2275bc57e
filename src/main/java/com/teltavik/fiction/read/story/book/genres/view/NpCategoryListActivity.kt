package com.teltavik.fiction.read.story.book.genres.view

import app.discover.adapter.ScreenEventTracker as Analytics
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import booklist.TagBooksResult
import categorylist.BookGridAdapter
import categorylist.CategoryListView
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.fiction.read.story.book.app.AppNavigator
import app.discover.adapter.BaseMvpActivity
import com.teltavik.fiction.read.story.book.common.base.mvp.SnackbarHelper
import com.teltavik.fiction.read.story.book.common.base.utils.ClickUtils
import app.discover.adapter.DensityUtils
import app.discover.adapter.JsonUtils
import com.teltavik.fiction.read.story.book.common.base.views.extensions.doOnDelayed
import com.teltavik.fiction.read.story.book.genres.utils.GenresTracker
import com.teltavik.fiction.read.story.book.genres.view.widget.CategoryPresenter
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPGenresFilterRequest
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPGenresFilterResponse
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPGenresQueryTag
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPTagsDetailsItem
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo
import com.teltavik.fiction.read.story.book.nbooks.online.model.AudioBookReporter
import com.teltavik.fiction.read.story.book.nrecord.record.NTTrackParasMap
import com.teltavik.fiction.read.story.book.nrecord.record.TrackParamsBuilder
import com.teltavik.fiction.read.story.book.tags.SpanTextHelper
import com.dorvitec.business.utils.NetworkUtils
import config.ApiConfig
import com.teltavik.fiction.read.story.book.databinding.NpCategoryListBinding
import dialog.WishBookDialog
import listener.OnBookItemListener
import log.LogUtils
import com.teltavik.fiction.read.story.book.R
import app.discover.adapter.PageTracker

/**
 * Screen that lists books for one genre tag and pages through them with load-more. The
 * BookGridAdapter held as adapter issues the filter, book and tag requests, and results come back
 * through the CategoryListView callbacks. The CategoryPresenter in presenter is the RecyclerView
 * adapter that draws the rows. Registering the activity as a global layout listener lets it report
 * exposure once new rows are laid out.
 */
class NpCategoryListActivity
    : BaseMvpActivity<BookGridAdapter, NpCategoryListBinding>(), CategoryListView,
    ViewTreeObserver.OnGlobalLayoutListener {

    // Created lazily by initAdapter on the first refreshed result, so it stays null until a
    // refresh arrives.
    private var presenter: CategoryPresenter? = null
    // Index of the next page to request. It goes up by one after each non-empty result and goes
    // back to 0 when a refresh fails or comes back empty, or when a filter is confirmed.
    private var page = 0
    // Filter metadata, either parsed from the FILTER_INFO extra or fetched through loadFilterInfo.
    // While it is null, updateLoadState fetches it before requesting books.
    private var filterResponse: NPGenresFilterResponse? = null
    // Set only when queryTags returns non-null tags, so a failed tag request is retried on the
    // next requestBooks call.
    private var hasTags = false
    // True from filter confirmation until the refreshed result arrives. With it, onBooksRefreshed
    // can tell an empty filter result (empty and wish view) from other failures (network error
    // view).
    private var filterPending = false
    private var sourceFrom: String? = ""
    private var tagName: String? = ""
    // Lets onResume skip exposure reporting on the first resume, when the list has not loaded yet.
    private var firstResume = true
    private val pageType = "detail"
    private var subPageName: String? = ""

    // Built on first access, which comes after initData has set tagName, so queryName carries the
    // intent's tag. Later calls change its fields in place rather than building a new request.
    private val filterRequest by lazy {
        NPGenresFilterRequest(
            bookStoreId = ApiConfig.getBookStoreId(),
            queryName = tagName,
            pageIndex = page,
            pageSize = 20,
            pageType = pageType,
            offset = 0,
            sortType = "",
            bookStatus = null,
            tagIds = null
        )
    }

    // Shared by the first load, load-more and retry. Without a network it shows the snackbar and
    // the error layout, fails the pending load-more and stops there. Otherwise it hides the error
    // layout and continues with the filter or book request.
    private fun updateLoadState(showLoading: Boolean) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            SnackbarHelper.show(
                binding.llContainer,
                resources.getString(R.string.network_error_tip),
                DensityUtils.dp2px(this, 60.0f),
                false,
                false,
                "",
                null
            )
            dismissLoading()
            binding.refreshLayout.finishLoadMore(false)
            binding.layoutNetworkError.root.visibility = View.VISIBLE
            return
        } else binding.layoutNetworkError.root.visibility = View.GONE

        if (showLoading) binding.loadingView.show()
        // Filter info not loaded yet: fetch it first, books are requested once it arrives
        if (filterResponse == null) adapter?.loadFilterInfo()
        else requestBooks()
    }

    // Runs once: later calls keep the existing presenter and its item listener.
    private fun initAdapter() {
        if (presenter == null) {
            presenter = CategoryPresenter(this, subPageName).apply {
                setOnItemListener(object : OnBookItemListener {
                    override fun onFooterClick() {}

                    override fun onBookClick(item: NPTagsDetailsItem, position: Int, isOnline: Boolean) {
                        // Ignores clicks that ClickUtils rejects, so the details screen opens once
                        // per tap.
                        if (!ClickUtils.isValidClick()) return
                        val book = RBookInfo(
                            bookId = item.bookId,
                            bookImage = item.bookImage,
                            bookName = item.bookName,
                            genres = item.genres,
                            epsCount = item.epsCount,
                            status = item.status
                        )
                        AppNavigator.openBookDetail(
                            this@NpCategoryListActivity,
                            book,
                            "category_list_page",
                            sourceFrom,
                            sourceType = item.sourceType ?: "",
                            subPageName = subPageName
                        )
                        AudioBookReporter.getInstance().reportBookAction(
                            pageType = item.sourceType,
                            bookId = item.bookId?.toString(),
                            sourcePage = "genres_book_list",
                            actionType = "click",
                            listTime = item.listTime,
                            subPageName = subPageName
                        )
                        GenresTracker.report(
                            pointName = "click",
                            actionType = "click_book",
                            filterRecord = binding.filterView.getFilterRecord(),
                            genresId = tagName ?: "",
                            bookId = item.bookId?.toString(),
                            fromPage = sourceFrom,
                            bookIndex = position + 1
                        )
                        // A null bookId is logged as -1.
                        Analytics.logEvent(
                            "sort_page", mutableMapOf(
                                "action" to "click_book",
                                "source" to (sourceFrom ?: ""),
                                "click_record" to (item.bookId ?: -1),
                                "click_book_tag" to (tagName ?: ""),
                            )
                        )
                    }
                })
            }
            // A LinearLayoutManager gives a single-column vertical list.
            val gridLayoutManager = LinearLayoutManager(this)
            binding.rcvCategoryList.apply {
                layoutManager = gridLayoutManager
                adapter = presenter
            }
        }
    }

    // Falls back to an empty string when the intent has no TAG_NAME extra.
    override fun getTagName() = intent.getStringExtra("TAG_NAME") ?: ""

    override fun initData(savedInstanceState: Bundle?) {
        if (intent.hasExtra("SOURCE_FROM")) sourceFrom =
            intent.getStringExtra("SOURCE_FROM")
        if (intent.hasExtra("TAG_NAME")) {
            tagName = intent.getStringExtra("TAG_NAME")
            // The tag name also serves as the sub-page name for navigation and tracking.
            subPageName = tagName
        }
        // If valid filter JSON is passed, the separate filter-info request is skipped and books
        // are requested right away.
        if (intent.hasExtra("FILTER_INFO")) {
            val filterInfo = intent.getStringExtra("FILTER_INFO")
            if (!TextUtils.isEmpty(filterInfo))
                filterResponse = JsonUtils.fromJson(filterInfo ?: "", NPGenresFilterResponse::class.java)
        }

        // Pull-to-refresh is off; this layout only pages with load-more.
        binding.refreshLayout.setEnableRefresh(false)
        updateLoadState(showLoading = true)

        GenresTracker.report(
            pointName = "show",
            showAction = "show_page",
            genresId = tagName,
            fromPage = sourceFrom
        )
    }

    override fun initListeners() {
        binding.refreshLayout.setOnLoadMoreListener { updateLoadState(showLoading = false) }
        // Shows the blocking loader, then reruns the load without the inline loading view.
        binding.layoutNetworkError.btnRetry.setOnClickListener { showLoading(""); updateLoadState(false) }

        // Reports exposure only when scrolling stops, not on every scroll frame.
        binding.rcvCategoryList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                    presenter?.reportExposure(binding.rcvCategoryList)
            }
        })
        // A no-op listener makes the empty layout clickable, so taps on it are not passed to the
        // views beneath.
        binding.layoutEmpty.root.setOnClickListener {}
        // Resets every request field, not just the filter ones, so the query restarts from page 0
        // with offset 0. filterPending marks the next refreshed result as the answer to this
        // filter.
        binding.filterView.setOnFilterConfirmClick { filter ->
            page = 0
            filterRequest.pageIndex = page
            filterRequest.sortType = filter.sortType
            filterRequest.bookStatus = filter.bookStatus
            filterRequest.tagIds = filter.tagIds
            filterRequest.queryName = tagName
            filterRequest.pageType = pageType
            filterRequest.offset = 0
            filterRequest.bookStoreId = ApiConfig.getBookStoreId()
            filterRequest.pageSize = 20
            filterPending = true
            showLoading("")
            LogUtils.debug(
                "NPGenresTagsFilterView",
                "queryGenresBooksByFilters:$filterRequest"
            )
            adapter?.queryBooks(filterRequest)
        }
    }

    // Handles load-more results by appending them. A null list counts as a failure, an empty list
    // means the end of the data, and a non-empty list is appended and moves page forward.
    override fun onBooksLoaded(result: TagBooksResult?) {
        binding.loadingView.hide()
        dismissLoading()
        val newBooks = result?.books
        if (newBooks == null) {
            // The slower rebound and finish durations only apply to the failed load-more.
            binding.refreshLayout.setReboundDuration(250)
            binding.refreshFooter.setFinishDuration(500)
            binding.refreshLayout.finishLoadMore(false)
        } else if (newBooks.isEmpty()) {
            // Hides the footer and sets no-more-data, so further load-more stops until a refresh
            // with results calls setNoMoreData(false).
            binding.refreshFooter.visibility = View.GONE
            binding.refreshLayout.finishLoadMore()
            binding.refreshLayout.setNoMoreData(true)
            binding.refreshFooter.setFinishDuration(0)
        } else {
            page++
            binding.refreshLayout.setReboundDuration(5)
            binding.refreshFooter.setFinishDuration(0)
            // Appends to the presenter's existing list rather than replacing it;
            // notifyDataSetChanged then redraws all rows.
            newBooks.forEach { presenter?.getDataList()?.add(it) }
            presenter?.notifyDataSetChanged()
            binding.refreshLayout.finishLoadMore()
            // Removed again in onGlobalLayout, so exposure is reported once per loaded page.
            binding.rcvCategoryList.viewTreeObserver?.addOnGlobalLayoutListener(this)
        }
    }

    override fun initStatusBar() {
        PageTracker.onPageCreate(this, "np_category_filter_list")
        ImmersionBar.with(this).transparentStatusBar().fitsSystemWindows(false)
            .statusBarDarkFont(true).init()
    }

    // Supplies the BookGridAdapter type used as the MVP presenter; the RecyclerView adapter is set
    // separately in initAdapter.
    override fun createPresenter() = BookGridAdapter()

    override fun onBackClicked() {
        GenresTracker.report(
            pointName = "click",
            actionType = "click_back",
            genresId = tagName,
            fromPage = sourceFrom
        )
        finish()
    }

    // Continues the first load: once filter data arrives, books are requested.
    override fun onFilterLoaded(filter: NPGenresFilterResponse) {
        filterResponse = filter
        requestBooks()
    }

    // The book request uses the current page. Tags are requested only until one request succeeds,
    // and they feed the filter view that needs filterResponse, which is set before this runs.
    private fun requestBooks() {
        filterRequest.pageIndex = page
        adapter?.queryBooks(filterRequest)
        if (!hasTags) {
            adapter?.queryTags(tagName ?: "") { tags ->
                if (tags == null) {
                    hasTags = false
                    binding.layoutNetworkError.root.visibility = View.VISIBLE
                    page = 0
                } else {
                    hasTags = true
                    val queryTag = NPGenresQueryTag(name = tagName, tags = tags)
                    binding.filterView.visibility = View.VISIBLE
                    binding.filterView.setFilterData(
                        this,
                        queryTag,
                        filterResponse?.queryFilter,
                        filterResponse?.tagCodes,
                        sourceFrom,
                        true
                    )
                }
            }
        }
    }

    // Handles results that replace the list, such as the first load or a confirmed filter. A
    // non-empty list resets paging state and shows the rows. An empty or null list shows the empty
    // view if a filter was pending, or the error view otherwise.
    override fun onBooksRefreshed(result: TagBooksResult?) {
        binding.loadingView.hide()
        dismissLoading()
        if (result?.books != null && result.books?.isEmpty() != true) {
            filterPending = false
            binding.refreshLayout.setNoMoreData(false)
            binding.refreshFooter.visibility = View.VISIBLE
            binding.layoutEmpty.root.visibility = View.GONE
            binding.layoutNetworkError.root.visibility = View.GONE
            // After replacing the list, page goes from 0 to 1, so the next load-more asks for page
            // 1.
            page++
            binding.rcvCategoryList.scrollToPosition(0)
            initAdapter()
            presenter?.setNewData(result.books)
            presenter?.notifyDataSetChanged()
            binding.rcvCategoryList.viewTreeObserver?.addOnGlobalLayoutListener(this)
            trackPage(
                TrackParamsBuilder.setHasResult(
                    NTTrackParasMap().append("sub_page_name", subPageName ?: ""),
                    true
                )
            )
            return
        } else if (filterPending) {
            filterPending = false
            initAdapter()
            presenter?.setNewData(result?.books)
            presenter?.notifyDataSetChanged()
            binding.layoutEmpty.root.visibility = View.VISIBLE
            val recommendLabel = resources.getString(R.string.wish_book_tip)
            // The clickable span starts just after the first space in the label. If the first
            // space is at index 4, it starts at 5; if there is no space, indexOf gives -1 and the
            // span starts at 0.
            SpanTextHelper.setClickableSpan(
                this,
                binding.layoutEmpty.tvWishTip,
                recommendLabel.indexOf(" ") + 1,
                recommendLabel,
                resources.getString(R.string.wish_book_action)
            ) {
                WishBookDialog(this)
                    .show {
                        SnackbarHelper.show(
                            binding.layoutEmpty.root,
                            getString(R.string.wish_book_success),
                            DensityUtils.dp2px(this, 60.0f),
                            false,
                            false,
                            "",
                            null
                        )
                    }
                Analytics.logEvent(
                    "sort_page", mutableMapOf(
                        "action" to "click_book_wish",
                        "source" to (sourceFrom ?: "")
                    )
                )
            }
            // The empty result may come from a lost connection, so the network tip is shown here
            // as well.
            if (!NetworkUtils.isNetworkAvailable(this)) {
                SnackbarHelper.show(
                    binding.llContainer,
                    resources.getString(R.string.network_error_tip),
                    DensityUtils.dp2px(this, 60.0f),
                    false,
                    false,
                    "",
                    null
                )
            }
        } else binding.layoutNetworkError.root.visibility = View.VISIBLE
        // Reached only on empty or failed results, so the next request starts again from page 0.
        page = 0

        trackPage(
            TrackParamsBuilder.setHasResult(
                NTTrackParasMap().append("sub_page_name", subPageName ?: ""),
                false
            )
        )
    }

    private fun trackPage(paras: NTTrackParasMap) {
        PageTracker.onPageLoaded(this, "np_category_filter_list", paras)
    }

    // On later resumes the exposure report waits 200 ms and passes true, for the rows visible when
    // the user returns.
    override fun onResume() {
        super.onResume()
        if (!firstResume) {
            binding.rcvCategoryList.doOnDelayed(200L) {
                this.presenter?.reportExposure(binding.rcvCategoryList, true)
            }
        }
        firstResume = false
    }

    override fun createBinding(): NpCategoryListBinding {
        return NpCategoryListBinding.inflate(layoutInflater)
    }

    override fun shouldShowToolbar() = true

    override fun onBackPressed() {
        super.onBackPressed()
        // Reported after super.onBackPressed, unlike onBackClicked, which reports before calling
        // finish.
        GenresTracker.report(
            pointName = "click",
            actionType = "click_back",
            genresId = tagName,
            fromPage = sourceFrom
        )
    }

    // Removes itself first, so each registration results in one exposure report after layout.
    override fun onGlobalLayout() {
        binding.rcvCategoryList.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        presenter?.reportExposure(binding.rcvCategoryList)
    }

    // Releases the filter view and the list adapter; presenter may still be null if no refresh
    // succeeded.
    override fun onDestroy() {
        super.onDestroy()
        binding.filterView.release()
        presenter?.release()
    }

    companion object {
        fun start(
            context: Context?,
            sourceFrom: String?,
            tagName: String?,
            filterInfo: String?,
            moduleName: String? = ""
        ) {
            // A null context does nothing, with no error.
            if (context == null) return
            // Extras are passed as plain strings; initData reads them back by the same keys, and
            // FILTER_INFO must be JSON for an NPGenresFilterResponse.
            val intent = Intent(context, NpCategoryListActivity::class.java)
            intent.putExtra("SOURCE_FROM", sourceFrom)
            intent.putExtra("TAG_NAME", tagName)
            intent.putExtra("FILTER_INFO", filterInfo)
            intent.putExtra("MODULE_NAME", moduleName)
            context.startActivity(intent)
        }
    }
}
