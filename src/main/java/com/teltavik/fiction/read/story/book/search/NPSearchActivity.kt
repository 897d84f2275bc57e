/*
 * Runs a book search screen where typing in the search box asks the presenter for predictions
 * after an 800 ms delay, and submitting a query loads results page by page. While the box is empty
 * it shows hot words and up to 20 history entries instead. The keyboard, prediction rows, hot
 * words, history chips and the launch intent all set searchWord, searchType and shouldSaveHistory
 * before calling performSearch, which saves history, resets paging on a refresh and asks the
 * presenter for a page. onHotWordsUpdated renders each page of books and advances resultPage.
 * allowTextWatch and hasSearched decide when the text watcher may fetch or show predictions, and
 * clicks and page states are reported through Analytics with sourceFrom and the numeric
 * searchSource attached.
 */
package com.teltavik.fiction.read.story.book.search

import app.discover.adapter.SearchAdapter as HotWordsAdapter
import app.discover.adapter.SearchPredictAdapter as PredictAdapter
import app.discover.adapter.SearchResultAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.gyf.immersionbar.ImmersionBar
import app.discover.adapter.PageNavigator as AppNavigator
import com.teltavik.fiction.read.story.book.common.base.mvp.BaseMvpActivity
import com.teltavik.fiction.read.story.book.common.base.mvp.SnackbarHelper
import app.discover.adapter.DensityUtils
import com.teltavik.fiction.read.story.book.common.base.views.extensions.runDelayed
import app.discover.adapter.FeedsBinder as NPFeedsHelper
import com.teltavik.fiction.read.story.book.genres.bean.NPNewGenresParam
import feature.taskcenter.GenresBookActivity as NPNewGenresBookActivity
import feature.taskcenter.NpCategoryListActivity
import com.teltavik.fiction.read.story.book.guide.genres.bean.NPGenresNtu
import feature.taskcenter.GenresDetailActivity as NPGenresDetailActivity
import feature.taskcenter.GenresResultActivity as NPGenresResultActivity
import app.discover.adapter.GenresCompletionStore
import feature.taskcenter.MainActivity as NpMainActivity
import com.teltavik.fiction.read.story.book.nbooks.online.bean.ItemSearchPredict
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NHotWordsSearchItem
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NSearchHistoryRecord
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NSearchItem
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo
import app.discover.adapter.ReaderChapterManager as AudioBookReporter
import app.discover.adapter.AppPrefs
import feature.taskcenter.BookReaderLauncher as NPReaderActivity
import app.discover.adapter.SearchRepository as SearchPresenter
import app.discover.adapter.HotWordsCallbacks.HotWordsListener as SearchView
import com.teltavik.fiction.read.story.book.web.NPWebActivity
import app.discover.adapter.NetworkUtils
import com.teltavik.fiction.read.story.book.databinding.ActivitySearchBinding
import com.teltavik.fiction.read.story.book.R
import app.discover.adapter.RewardData as SearchResult
import app.discover.adapter.Analytics
import java.util.ArrayList
import java.util.HashMap

/**
 * Screen state lives in the mutable fields below and is shared by every listener, so the order in
 * which a handler sets them before calling performSearch matters. The class is also its own
 * global-layout listener, registered once per non-empty page to report result exposure after the
 * list has laid out.
 */
class NPSearchActivity : BaseMvpActivity<SearchPresenter, ActivitySearchBinding>(), SearchView, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Stays true until the first onResume ends, so the delayed result exposure report in onResume
     * runs only on later resumes.
     */
    private var firstResume = true

    /**
     * Makes performSearch save the word to history and restart paging even when isRefresh is
     * false. performSearch clears it as soon as it has been used.
     */
    var shouldSaveHistory = false

    /**
     * Passed unchanged to presenter.searchBooks. Hot-word and launch-intent searches set 1; typed,
     * predicted, history and cleared input set 0.
     */
    var searchType = 0

    /**
     * While false, typing schedules no prediction requests. It is cleared before a chosen word is
     * written into the box, and set back to true only when the box becomes empty or a launch word
     * is applied.
     */
    var allowTextWatch = true

    /**
     * Read from the HIDE_HOT_SEARCH extra. It hides the hot words section together with the feeds
     * helper flag.
     */
    private var hideHotSearch = false

    /**
     * Created once in initHotWords. onHotWordsLoaded fills it later.
     */
    private var hotWordsAdapter: HotWordsAdapter<NHotWordsSearchItem>? = null

    /**
     * Created on the first non-empty history load and reused after that. Later loads only replace
     * its items.
     */
    var historyAdapter: HotWordsAdapter<NSearchHistoryRecord>? = null

    /**
     * Created with the first prediction list. Its click lambda reads the activity fields at click
     * time, so it always sees the current searchWord.
     */
    private var predictAdapter: PredictAdapter? = null

    /**
     * Built by showSearchResults for the first non-empty page. Later pages append to its items,
     * and a refresh empties it in place without replacing it.
     */
    private var resultAdapter: SearchResultAdapter? = null

    /**
     * Zero-based page index sent to searchBooks. It resets to 0 on a refresh and rises by one
     * after each non-empty page. For example, after two pages have loaded it is 2, and load-more
     * asks for page 2.
     */
    private var resultPage = 0

    /**
     * Entry-point tag taken from the SOURCE_FROM extra. It is attached to every report and
     * navigation call made from this screen.
     */
    var sourceFrom: String? = ""

    /**
     * The current query. The prediction callback also compares it with the word that was
     * requested, so it can drop replies for text the user has since changed.
     */
    var searchWord: String? = null

    /**
     * Placeholder word from the HINT_WORD extra. It becomes the query when the search key is
     * pressed on an empty box.
     */
    private var hintWord: String? = null

    /**
     * Set by performSearch and cleared when the box is emptied. While true, pending predictions
     * are discarded, and emptying the box restores the default layout.
     */
    var hasSearched = false

    /**
     * Numeric source id mapped from sourceFrom in initData, with -1 for unknown sources. It is
     * used in hot word link codes, exposure reports and the result adapter's selected position.
     */
    private var searchSource = -1

    /**
     * Set after the no-result button opens the genres result page. The next onResume clears the
     * box and reports the page as shown again.
     */
    private var returnedFromGenres = false

    override fun createViewBinding(): ActivitySearchBinding = ActivitySearchBinding.inflate(layoutInflater)

    override fun createPresenter(): SearchPresenter = SearchPresenter()

    /**
     * Makes the status bar transparent with dark icons and lets content draw behind it. It then
     * builds the toolbar and turns off pull-to-refresh, so refreshLayout is used only for
     * load-more.
     */
    override fun initStatusBar() {
        val immersionBar = ImmersionBar.with(this)
        immersionBar.transparentStatusBar()
        immersionBar.fitsSystemWindows(false)
        immersionBar.statusBarDarkFont(true)
        immersionBar.init()
        initToolbar()
        binding.refreshLayout.setEnableRefresh(false)
    }

    /**
     * Sets up the toolbar as the action bar with a custom back icon. Its navigation click reports
     * a cancel event and hides the keyboard before closePage runs.
     */
    private fun initToolbar() {
        binding.toolbar.setTitleTextAppearance(this, R.style.ToolbarTitleText)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setTitle(getTitleText())
        supportActionBar?.setDisplayHomeAsUpEnabled(isShowHomeAsUp())
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_search_back)
        binding.toolbar.setNavigationOnClickListener {
            trackSearchEvent("click_cancel")
            toggleKeyboard(binding.etSearch, true)
            closePage()
        }
    }

    /**
     * Connects the clear button, the search key, the text watcher, the history clear button, the
     * no-result and retry buttons, load-more and the scroll listener. Each of these only changes
     * the shared fields and then calls performSearch or loadHistory.
     */
    override fun initListener() {
        binding.ivClear.setOnClickListener {
            // Emptying the text runs the watcher's empty branch, which restores the default
            // layout. searchType is reset afterwards so the next typed search uses 0.
            binding.etSearch.setText("")
            searchType = 0
            trackSearchEvent("click_delete")
        }

        binding.etSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only editor action id 3 starts a search. Any other action returns false, so the
                // editor's default handling still runs.
                if (actionId != 3) {
                    return false
                }
                searchWord = binding.etSearch.text.toString().trim()
                // An empty box falls back to the hint. For example, with the hint "dragon" and
                // nothing typed, the query becomes "dragon". If both are empty, performSearch does
                // nothing after its network check.
                if (TextUtils.isEmpty(searchWord)) {
                    searchWord = hintWord
                }
                // Even with this flag false, performSearch(true) still saves the word to history,
                // because isRefresh alone is enough.
                shouldSaveHistory = false
                searchType = 0
                if (!TextUtils.isEmpty(searchWord)) {
                    trackSearchEvent("click_searchbutton", null, null, searchWord, false)
                }
                performSearch(true)
                return true
            }
        })

        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Reacts to every edit. Empty text returns the screen to its default state; otherwise
            // it may schedule a delayed prediction request.
            override fun afterTextChanged(s: Editable?) {
                val searchText = s.toString().trim()
                // Hides the clear icon and predictions, shows the default section and re-enables
                // prediction requests for the next typing.
                if (TextUtils.isEmpty(searchText)) {
                    binding.ivClear.visibility = View.GONE
                    binding.layoutPredict.visibility = View.GONE
                    binding.layoutSearchDefault.visibility = View.VISIBLE
                    allowTextWatch = true
                    // Runs only the first time the box is emptied after a search. It hides the
                    // result, no-result and no-network layouts, reports hot word exposure again
                    // when hot words are visible, and clears hasSearched.
                    if (hasSearched) {
                        binding.layoutNoNetwork.root.visibility = View.GONE
                        binding.layoutNoResult.visibility = View.GONE
                        binding.layoutSearchDefault.visibility = View.VISIBLE
                        binding.layoutSearchResult.visibility = View.GONE
                        if (!NPFeedsHelper.isHotWordsHidden()) {
                            hotWordsAdapter?.reportExposure(searchSource, sourceFrom)
                        }
                        hasSearched = false
                    }
                    return
                }
                binding.ivClear.visibility = View.VISIBLE
                if (allowTextWatch) {
                    // Wait for typing to settle before asking for predictions
                    binding.rootSearch.runDelayed(800L) {
                        // If a search started during the 800 ms wait, no prediction request is
                        // sent at all.
                        if (!hasSearched) {
                            // searchWord follows the typed text.
                            searchWord = searchText
                            presenter?.loadSearchPredict(searchText) { result ->
                                if (result == null) {
                                    return@loadSearchPredict
                                }
                                // A reply that arrives after a search ran, or after a newer word was typed, is dropped.
                                if (hasSearched || searchWord != searchText) {
                                    return@loadSearchPredict
                                }
                                val list = result.candidatesLists
                                // Ignores a reply with no candidates, or one that arrives after
                                // the box has been emptied, so the current layout stays as it is.
                                if (list == null || list.isEmpty() || TextUtils.isEmpty(binding.etSearch.text?.toString())) {
                                    return@loadSearchPredict
                                }
                                binding.layoutNoResult.visibility = View.GONE
                                binding.layoutSearchDefault.visibility = View.GONE
                                binding.layoutSearchResult.visibility = View.GONE
                                binding.layoutPredict.visibility = View.VISIBLE
                                // For a "show" event, the order field carries the number of
                                // candidates, for example 5 when five suggestions are listed.
                                logSearchProcess("show", result.candidatesLists?.size ?: 0, searchText)
                                showPredictions(result.candidatesLists)
                            }
                        }
                    }
                }
            }
        })

        binding.ivClearHistory.setOnClickListener {
            trackSearchEvent("click_clear")
            // A successful clear reloads history with fromInit true. The empty list then goes to
            // the branch that hides the history title, clear icon and list.
            presenter?.clearSearchHistory { success: Boolean ->
                if (success) {
                    loadHistory()
                }
            }
        }

        binding.btnNoResultPerson.setOnClickListener {
            // When the genres result is already complete, the result page opens and
            // returnedFromGenres is set so onResume clears the box. Otherwise the detail page
            // opens and nothing is marked. Both routes pass the same noresult_person tag and a
            // null options parcelable.
            if (GenresCompletionStore.INSTANCE.isResultComplete()) {
                val genresNtu = NPGenresNtu("noresult_person", null)
                val intent = Intent(this, NPGenresResultActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("genres_ntu", genresNtu)
                intent.putExtra("genres_result_options", null as Parcelable?)
                startActivity(intent)
                returnedFromGenres = true
            } else {
                val genresNtu = NPGenresNtu("noresult_person", null)
                val intent = Intent(this, NPGenresDetailActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("genres_ntu", genresNtu)
                intent.putExtra("genres_result_options", null as Parcelable?)
                startActivity(intent)
            }

            trackSearchEvent("click_noresult_person", null, null, searchWord, false)
        }

        binding.btnNoResultDiscover.setOnClickListener {
            trackSearchEvent("click_noresult_discover", null, null, searchWord, false)
            val bundle = Bundle()
            // Opens home on the discover tab with search_page as the source, then closes this
            // screen.
            bundle.putInt("HOME_TAB_INDEX", NpMainActivity.getDiscoverTabIndex())
            bundle.putString("source", "search_page")
            AppNavigator.startHomeActivity(this, bundle)
            closePage()
        }

        binding.layoutNoNetwork.btnRetry.setOnClickListener {
            // Retries with the current searchWord as a fresh first page.
            performSearch(true)
        }

        // Load-more calls performSearch(false). This keeps resultPage and the listed items, so the
        // next page is appended, unless shouldSaveHistory is still pending.
        binding.refreshLayout.setOnLoadMoreListener { performSearch(false) }

        binding.rcvSearchResult.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Reports exposure each time scrolling stops, so rows that scroll into view are
                // counted.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    resultAdapter?.reportExposure(binding.rcvSearchResult, searchWord, false, sourceFrom)
                }
            }
        })
    }

    /**
     * Shows the prediction list. A new linear layout manager is set on every call, but the adapter
     * and its click handler are built only once. After that, the adapter's items are only
     * replaced.
     */
    fun showPredictions(results: ArrayList<ItemSearchPredict>?) {
        val linearLayoutManager = LinearLayoutManager(this)
        binding.rcvSearchPredict.layoutManager = linearLayoutManager
        if (predictAdapter == null) {
            predictAdapter = PredictAdapter(this, "search_page") { item: ItemSearchPredict, position: Int ->
                toggleKeyboard(binding.etSearch, true)
                logSearchProcess("click", position, item.candidateText)
                // The record id is "id_" plus the candidate text, so picking the same candidate
                // twice gives the same id with a newer timestamp. The candidate's action, book,
                // author and genre fields are kept so a later tap on the history entry can repeat
                // the same action.
                val record = NSearchHistoryRecord(
                    "id_" + item.candidateText,
                    item.candidateText,
                    System.currentTimeMillis(),
                    item.candidateAction,
                    item.bookId,
                    item.recTuId,
                    item.authorUrl,
                    item.genre,
                    0
                )
                // Once the history write succeeds, the history list is refreshed with fromInit
                // false, which leaves the section's visibility unchanged.
                presenter?.insertSearchHistory(record) { success ->
                    if (success == true) {
                        loadHistory(false)
                    }
                }

                // The candidate's action decides where the tap goes: the book detail page, the
                // reader, a genre list, an author web page, or otherwise a plain search for the
                // candidate text.
                when (item.candidateAction) {
                    "book_detail" -> {
                        val bookId = item.bookId
                        // Only a positive id opens a page, so an id of 0 or a missing id does
                        // nothing apart from the history write above.
                        if (bookId != null && bookId.toLong() > 0L) {
                            val rBookInfo = RBookInfo(item.bookId, "")
                            AudioBookReporter.getInstance().reportRecAction(
                                item.recTuId,
                                item.bookId?.toString(),
                                "search_page",
                                "click",
                                false, 0L, 0L, 0L, null, null, null, null, null, null,
                                searchWord, -1, item.isRealSerial, false, -1, null
                            )
                            AppNavigator.openBookDetail(
                                this@NPSearchActivity, rBookInfo, "search_page",
                                sourceFrom, recTuId = item.recTuId ?: "null",
                                pushAlarmTitle = "search_page_predict",
                                isFromSearch = true
                            )
                        }
                    }
                    "book_reader" -> {
                        val bookId = item.bookId
                        if (bookId != null && bookId.toLong() > 0L) {
                            val rBookInfo = RBookInfo(item.bookId, "")
                            AudioBookReporter.getInstance().reportRecAction(
                                item.recTuId,
                                item.bookId?.toString(),
                                "search_page",
                                "click",
                                false, 0L, 0L, 0L, null, null, null, null, null, null,
                                searchWord, -1, item.isRealSerial, false, -1, null
                            )
                            NPReaderActivity.start(
                                this@NPSearchActivity,
                                rBookInfo, sourceFrom, from = "search_page",
                                recTuId = item.recTuId ?: "", sourcePage = "search_page_predict",
                                searchWord = searchWord
                            )
                        }
                    }
                    "genre" -> {
                        val genreTag = item.genre
                        // The genre list is opened with the tapped row's position and
                        // search_predict as the source. A missing genre becomes an empty tag.
                        val genresParam = NPNewGenresParam("genres_book", genreTag ?: "", position, "search_predict", null)
                        NPNewGenresBookActivity.start(this@NPSearchActivity, genresParam)
                    }
                    "author_page" -> {
                        val authorUrl = item.authorUrl
                        if (authorUrl != null) {
                            NPWebActivity.start(this@NPSearchActivity, authorUrl, "search_page")
                        }
                    }
                    else -> {
                        // Writes the candidate into the box with the text watcher turned off, so
                        // no new prediction request is scheduled. It then sets searchType 0 and a
                        // pending history save, and either searches or shows the no-network
                        // layout.
                        searchWord = item.candidateText
                        allowTextWatch = false
                        searchWord?.let { word ->
                            binding.etSearch.setText(word)
                            binding.etSearch.setSelection(word.length)
                        }
                        searchType = 0
                        shouldSaveHistory = true
                        if (!NetworkUtils.isNetworkAvailable()) {
                            binding.layoutNoNetwork.root.visibility = View.VISIBLE
                            binding.layoutNoResult.visibility = View.GONE
                            binding.layoutSearchDefault.visibility = View.GONE
                            binding.layoutSearchResult.visibility = View.GONE
                            binding.layoutPredict.visibility = View.GONE
                        } else {
                            performSearch(true)
                        }
                    }
                }
            }
        }

        // Clears the old items before setting the new list, then reattaches the adapter to the
        // freshly configured list.
        predictAdapter?.items?.clear()
        predictAdapter?.setItems(results)
        binding.rcvSearchPredict.adapter = predictAdapter
    }

    /**
     * Builds the result adapter with two click handlers: a book click reports and opens book
     * detail, and a tag click opens that genre's book list. It is called only while resultAdapter
     * is null, so later pages go through the append path in onHotWordsUpdated.
     */
    private fun showSearchResults(items: ArrayList<NSearchItem>?, total: Int) {
        val linearLayoutManager = LinearLayoutManager(this)
        binding.rcvSearchResult.layoutManager = linearLayoutManager
        resultAdapter = SearchResultAdapter(
            this,
            "search_page",
            sourceFrom,
            { item: NSearchItem?, position: Int ->
                trackSearchEvent(
                    "click_book",
                    "",
                    item?.bookId.toString(),
                    isErotica = !TextUtils.isEmpty(item?.code)
                )
                val rBookInfo = RBookInfo(item?.bookId, item?.name, bookCoverUrl = item?.coverUrl)
                AudioBookReporter.getInstance().reportRecAction(
                    item?.recTuId,
                    item?.bookId?.toString(),
                    "search_page",
                    "click",
                    false, 0L, 0L, 0L, null, null, null, null, null, null,
                    searchWord, -1, item?.isRealSerial ?: 0, false, -1, null
                )
                AppNavigator.openBookDetail(
                    this, rBookInfo, "search_page",
                    sourceFrom, recTuId = item?.recTuId ?: "null",
                    pushAlarmTitle = "search_page_result",
                    isFromSearch = true
                )
            },
            { tags: String, position: Int ->
                val genresParam = NPNewGenresParam("genres_book", tags, position, "search_result", null)
                trackSearchEvent("click_genres", tags)
                NPNewGenresBookActivity.start(this, genresParam)
            }
        ).also { it.setItems(items) }
        // The keyword, selected source position and total count are given to the adapter after its
        // items, and the same three are refreshed on each appended page.
        resultAdapter?.setKeyword(searchWord)
        resultAdapter?.setSelectedPosition(searchSource)
        resultAdapter?.setCount(total)
        binding.rcvSearchResult.adapter = resultAdapter
    }

    /**
     * Fires after the result list has laid out. It removes itself straight away, so each
     * registration produces exactly one exposure report for the rows now on screen.
     */
    override fun onGlobalLayout() {
        val viewTreeObserver = binding.rcvSearchResult.viewTreeObserver
        viewTreeObserver?.removeOnGlobalLayoutListener(this)
        resultAdapter?.reportExposure(binding.rcvSearchResult, searchWord, false, sourceFrom)
    }

    /**
     * Runs a search for searchWord. isRefresh true restarts from page 0, false fetches the next
     * page. Without a network it only shows a snackbar 60 dp up and changes no state.
     */
    fun performSearch(isRefresh: Boolean = false) {
        if (!NetworkUtils.isNetworkAvailable()) {
            val offset = DensityUtils.dp2px(this, 60.0f)
            SnackbarHelper.show(
                binding.rootSearch,
                getString(R.string.network_error_tips),
                offset,
                false,
                false,
                "",
                null
            )
            return
        }

        // With an empty searchWord nothing happens, and loading and paging stay as they were.
        if (!TextUtils.isEmpty(searchWord)) {
            // A refresh, or a pending history save, stores the word with the current time, resets
            // resultPage to 0 and empties the existing adapter in place. That way the first page
            // is not appended after stale rows.
            if (isRefresh || shouldSaveHistory) {
                shouldSaveHistory = false
                val record = NSearchHistoryRecord(
                    "id_" + searchWord,
                    searchWord,
                    System.currentTimeMillis(),
                    null, null, null, null, null, 0
                )
                presenter?.insertSearchHistory(record) { success ->
                    if (success == true) {
                        loadHistory(false)
                    }
                }
                resultPage = 0
                if (resultAdapter != null) {
                    val size = resultAdapter?.items?.size ?: 0
                    if (size > 0) {
                        resultAdapter?.items?.clear()
                        resultAdapter?.notifyDataSetChanged()
                    }
                }
            }

            toggleKeyboard(binding.etSearch, true)
            // The full loading view appears only for a refresh. Load-more relies on the refresh
            // layout's own footer.
            if (isRefresh) {
                binding.loadingView.show()
            }
            // Set before the request goes out, so any prediction reply still in flight is dropped
            // and cannot cover the results.
            hasSearched = true
            // Restricted terms get the blocked page instead of a search
            if (AppPrefs.getInstance().isTeenUser && searchWord?.contains("erotica", ignoreCase = true) == true) {
                showNoResultPage()
            } else {
                // The presenter gets the word, the current page index and the search type.
                presenter?.searchBooks(searchWord, resultPage, searchType)
            }
        }
    }

    /**
     * Shows or hides the hot words section, sets up its wrapping layout and click handling, and
     * asks the presenter for the words. The section is visible only when neither the feeds helper
     * flag nor HIDE_HOT_SEARCH hides it.
     */
    private fun initHotWords() {
        if (!NPFeedsHelper.isHotWordsHidden() && !hideHotSearch) {
            binding.rcvHotWords.visibility = View.VISIBLE
            binding.tvHotWordsTitle.visibility = View.VISIBLE
        } else {
            binding.rcvHotWords.visibility = View.GONE
            binding.tvHotWordsTitle.visibility = View.GONE
        }

        // These overrides fix the direction and wrap to the same values initHistoryRecycler sets,
        // whatever a caller passes. Vertical scrolling is turned off so the grid stays inside the
        // page and does not scroll on its own.
        binding.rcvHotWords.layoutManager = object : FlexboxLayoutManager(this) {
            override fun setFlexDirection(value: Int) {
                super.setFlexDirection(0)
            }

            override fun setFlexWrap(value: Int) {
                super.setFlexWrap(1)
            }

            override fun canScrollVertically(): Boolean = false
        }

        binding.rcvHotWords.setHasFixedSize(true)
        binding.rcvHotWords.setNestedScrollingEnabled(false)

        // Dispatches on the word's action: "book" opens book detail, "tag" opens a category list
        // and "search" runs a search with searchType 1. Any other action does nothing.
        hotWordsAdapter = HotWordsAdapter(this, true) { item: NHotWordsSearchItem ->
            if (TextUtils.equals(item.action, "book")) {
                trackSearchEvent("click_wordgroup", item.word, item.bookId.toString())

                val rBookInfo = RBookInfo(item.bookId)

                // The link code is built from two fixed codes, searchSource and the word's
                // position. The same value is reported as the source and passed as recTuId.
                val source = AudioBookReporter.getInstance().buildPageLinkCode("018", "0083", searchSource, item.pos)
                AudioBookReporter.getInstance().reportRecAction(
                    source,
                    item.bookId.toString(),
                    "search_page",
                    "click",
                    false, 0L, 0L, 0L, null, null, null, null, null, null,
                    item.word, -1, -1, false, -1, null
                )
                AppNavigator.openBookDetail(
                    this@NPSearchActivity, rBookInfo, sourceFrom,
                    "search_page_hot_words", recTuId = source,
                    pushAlarmTitle = "search_page",
                    isFromSearch = true
                )
            } else if (TextUtils.equals(item.action, "tag")) {
                trackSearchEvent("click_genre", item.word)
                NpCategoryListActivity.starter.start(this, "search_page", item.word, null, "")
            } else if (TextUtils.equals(item.action, "search")) {
                trackSearchEvent("click_searchword", item.word)
                searchWord = item.word
                allowTextWatch = false
                searchWord?.let { word ->
                    binding.etSearch.setText(word)
                    binding.etSearch.setSelection(word.length)
                }
                searchType = 1
                // The pending history save, together with performSearch(true), stores the hot word
                // and starts from page 0.
                shouldSaveHistory = true
                if (!NetworkUtils.isNetworkAvailable()) {
                    binding.layoutNoNetwork.root.visibility = View.VISIBLE
                    binding.layoutNoResult.visibility = View.GONE
                    binding.layoutSearchDefault.visibility = View.GONE
                    binding.layoutSearchResult.visibility = View.GONE
                    binding.layoutPredict.visibility = View.GONE
                } else {
                    performSearch(true)
                }
            }
        }

        // The words are requested before the adapter is attached. onHotWordsLoaded then fills the
        // adapter and refreshes it.
        presenter?.loadHotWords()
        binding.rcvHotWords.adapter = hotWordsAdapter
    }

    /**
     * Shows the blocked-term page instead of results. It stops the loading view, resets the
     * load-more footer, swaps in the blocked icon and text, and hides every other layout.
     */
    fun showNoResultPage() {
        binding.loadingView.hide()
        binding.viewLoadMore.visibility = View.VISIBLE
        binding.refreshLayout.setNoMoreData(false)
        binding.layoutPredict.visibility = View.GONE
        binding.ivNoResult.setImageResource(R.drawable.ic_search_blocked)
        binding.tvNoResult.setText(R.string.search_blocked_tips)
        binding.layoutNoNetwork.root.visibility = View.GONE
        binding.layoutNoResult.visibility = View.VISIBLE
        binding.layoutSearchDefault.visibility = View.GONE
        binding.layoutSearchResult.visibility = View.GONE
    }

    /**
     * Loads stored history and shows at most the first 20 entries. For example, 35 records are cut
     * to a view of records 0 to 19. fromInit only controls whether the history section is made
     * visible. Any load, empty or not, hides the result and prediction layouts.
     */
    fun loadHistory(fromInit: Boolean = true) {
        presenter?.loadSearchHistory { records: ArrayList<NSearchHistoryRecord>? ->
            if (records != null && records.size > 0) {
                var displayRecords: List<NSearchHistoryRecord> = records
                if (fromInit) {
                    binding.tvHistoryTitle.visibility = View.VISIBLE
                    binding.ivClearHistory.visibility = View.VISIBLE
                    binding.rcvSearchHistory.visibility = View.VISIBLE
                }

                binding.layoutSearchResult.visibility = View.GONE
                binding.layoutPredict.visibility = View.GONE

                if (records.size > 20) {
                    displayRecords = records.subList(0, 20)
                }

                // The first non-empty load builds the adapter with its click handler. Later loads
                // only swap its items and notify it.
                if (historyAdapter == null) {
                    historyAdapter = HotWordsAdapter(this, false) { item: NSearchHistoryRecord ->
                        trackSearchEvent("click_history", item.searchContent)

                        // Tapping an entry saves it again under the same "id_" plus text id with a
                        // fresh timestamp, keeping its stored action details.
                        val record = NSearchHistoryRecord(
                            "id_" + item.searchContent,
                            item.searchContent,
                            System.currentTimeMillis(),
                            item.candidateAction, item.bookId, item.recTuId,
                            item.authorUrl, item.genre, 0
                        )
                        presenter?.insertSearchHistory(record) { success ->
                            if (success == true) {
                                loadHistory(false)
                            }
                        }

                        // The teen check runs before any navigation, so a blocked word shows the
                        // blocked page even for book or author entries.
                        if (AppPrefs.getInstance().isTeenUser && item.searchContent?.contains("erotica", ignoreCase = true) == true) {
                            showNoResultPage()
                        } else {
                            when (item.candidateAction) {
                                "book_detail" -> {
                                    val bookId = item.bookId
                                    if (bookId != null && bookId.toLong() > 0L) {
                                        val rBookInfo = RBookInfo(item.bookId, "")
                                        AudioBookReporter.getInstance().reportRecAction(
                                            item.recTuId,
                                            item.bookId?.toString(),
                                            "search_page",
                                            "click",
                                            false, 0L, 0L, 0L, null, null, null, null, null, null,
                                            searchWord, -1, item.isRealSerial, false, -1, null
                                        )
                                        AppNavigator.openBookDetail(
                                            this@NPSearchActivity, rBookInfo, "search_page",
                                            sourceFrom, recTuId = item.recTuId ?: "null",
                                            pushAlarmTitle = "search_page_predict",
                                            isFromSearch = true
                                        )
                                    }
                                }
                                "book_reader" -> {
                                    val bookId = item.bookId
                                    if (bookId != null && bookId.toLong() > 0L) {
                                        val rBookInfo = RBookInfo(item.bookId, "")
                                        AudioBookReporter.getInstance().reportRecAction(
                                            item.recTuId,
                                            item.bookId?.toString(),
                                            "search_page",
                                            "click",
                                            false, 0L, 0L, 0L, null, null, null, null, null, null,
                                            searchWord, -1, item.isRealSerial, false, -1, null
                                        )
                                        NPReaderActivity.start(
                                            this@NPSearchActivity,
                                            rBookInfo, sourceFrom, from = "search_page",
                                            recTuId = item.recTuId ?: "", sourcePage = "search_page_predict",
                                            searchWord = searchWord
                                        )
                                    }
                                }
                                "genre" -> {
                                    val genres = item.genre
                                    // History entries have no list position, so the genre list is
                                    // always opened with position 0.
                                    val genresParam = NPNewGenresParam("genres_book", genres ?: "", 0, "search_predict", null)
                                    NPNewGenresBookActivity.start(this@NPSearchActivity, genresParam)
                                }
                                "author_page" -> {
                                    val authorUrl = item.authorUrl
                                    if (authorUrl != null) {
                                        NPWebActivity.start(this@NPSearchActivity, authorUrl, "search_page")
                                    }
                                }
                                else -> {
                                    searchWord = item.searchContent
                                    allowTextWatch = false
                                    searchWord?.let { word ->
                                        binding.etSearch.setText(word)
                                        binding.etSearch.setSelection(word.length)
                                    }
                                    searchType = 0
                                    // performSearch(true) still saves history and restarts paging,
                                    // so clearing the flag here does not skip the history write.
                                    shouldSaveHistory = false
                                    if (!NetworkUtils.isNetworkAvailable()) {
                                        binding.layoutNoNetwork.root.visibility = View.VISIBLE
                                        binding.layoutNoResult.visibility = View.GONE
                                        binding.layoutSearchDefault.visibility = View.GONE
                                        binding.layoutSearchResult.visibility = View.GONE
                                        binding.layoutPredict.visibility = View.GONE
                                    } else {
                                        performSearch(true)
                                    }
                                }
                            }
                        }
                    }
                    historyAdapter?.setItems(displayRecords)
                    binding.rcvSearchHistory.adapter = historyAdapter
                } else {
                    historyAdapter?.setItems(displayRecords)
                    historyAdapter?.notifyDataSetChanged()
                }
            } else {
                binding.tvHistoryTitle.visibility = View.GONE
                binding.ivClearHistory.visibility = View.GONE
                binding.rcvSearchHistory.visibility = View.GONE
                binding.layoutSearchResult.visibility = View.GONE
                binding.layoutPredict.visibility = View.GONE
            }
        }
    }

    /**
     * Reads the launch extras. If a SEARCH_WORD is present, it searches at once with searchType 1.
     * Otherwise it shows the hint and opens the keyboard. It then maps the source, reports the
     * page and sets up hot words and history.
     */
    override fun initData(savedInstanceState: Bundle?) {
        if (intent.hasExtra("SOURCE_FROM")) {
            sourceFrom = intent.getStringExtra("SOURCE_FROM")
        }

        hideHotSearch = intent.getBooleanExtra("HIDE_HOT_SEARCH", false)

        if (intent.hasExtra("SEARCH_WORD")) {
            searchWord = intent.getStringExtra("SEARCH_WORD")
            // The text watcher stays on here, so setText schedules a prediction request. When the
            // network is available, performSearch below sets hasSearched first, and the delayed
            // request is then skipped.
            allowTextWatch = true
            searchWord?.let { word ->
                binding.etSearch.setText(word)
                binding.etSearch.setSelection(word.length)
            }
            searchType = 1
            binding.ivClear.visibility = View.VISIBLE
            shouldSaveHistory = true
            if (!NetworkUtils.isNetworkAvailable()) {
                binding.layoutNoNetwork.root.visibility = View.VISIBLE
                binding.layoutNoResult.visibility = View.GONE
                binding.layoutSearchDefault.visibility = View.GONE
                binding.layoutSearchResult.visibility = View.GONE
                binding.layoutPredict.visibility = View.GONE
            } else {
                toggleKeyboard(binding.etSearch, true)
                performSearch(true)
            }
        } else {
            if (intent.hasExtra("HINT_WORD")) {
                hintWord = intent.getStringExtra("HINT_WORD")
                binding.etSearch.hint = hintWord
            }
            toggleKeyboard(binding.etSearch, false)
        }

        // Map the entry point to the source id used in reports
        sourceFrom?.let { source ->
            searchSource = when (source) {
                "discover_person_top" -> 1
                "discover_person_module" -> 2
                "ongoing_person" -> 3
                "end_person" -> 4
                "genre_person" -> 5
                "library_person" -> 6
                "search_person" -> 7
                else -> -1
            }
        }

        // searchSource is computed above before these run, because hot word exposure and link
        // codes read it.
        trackSearchPage("show_search")
        initHotWords()
        initHistoryRecycler()
    }

    /**
     * Gives the history list a wrapping flex layout that does not scroll on its own, then loads
     * history with fromInit true.
     */
    private fun initHistoryRecycler() {
        val flexboxLayoutManager = FlexboxLayoutManager(this)
        flexboxLayoutManager.setFlexDirection(0)
        flexboxLayoutManager.setFlexWrap(1)
        binding.rcvSearchHistory.layoutManager = flexboxLayoutManager
        binding.rcvSearchHistory.setHasFixedSize(true)
        binding.rcvSearchHistory.setNestedScrollingEnabled(false)
        loadHistory()
    }

    /**
     * With hide true, the keyboard is dismissed through the view's window token. Otherwise the
     * view takes focus first and then the keyboard is shown for it. A null view is ignored.
     */
    private fun toggleKeyboard(editText: View?, hide: Boolean) {
        if (editText == null) return
        val inputMethodManager = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (hide) {
            inputMethodManager.hideSoftInputFromWindow(editText.windowToken, 0)
        } else {
            editText.requestFocus()
            inputMethodManager.showSoftInput(editText, 0)
        }
    }

    /**
     * Sends a search_page click event. Null arguments are sent as empty strings, and isErotica
     * becomes search_code_type 1 or 0.
     */
    fun trackSearchEvent(
        clickRecord: String?,
        option: String? = "",
        bookId: String? = "",
        searchText: String? = "",
        isErotica: Boolean = false
    ) {
        val fields = HashMap<String, Any>()
        fields["action"] = "click"
        fields["source"] = sourceFrom ?: ""
        fields["click_record"] = clickRecord ?: ""
        fields["option"] = option ?: ""
        fields["book_id"] = bookId ?: ""
        fields["search_text"] = searchText ?: ""
        fields["search_code_type"] = if (isErotica) 1 else 0
        Analytics.track("search_page", fields)
    }

    /**
     * Sends a search_page event with the given action, such as show_search, show_result or
     * show_noresult, for page states rather than clicks.
     */
    private fun trackSearchPage(
        action: String,
        searchText: String? = "",
        isErotica: Boolean = false
    ) {
        val fields = HashMap<String, Any>()
        fields["action"] = action
        fields["source"] = sourceFrom ?: ""
        fields["search_text"] = searchText ?: ""
        fields["search_code_type"] = if (isErotica) 1 else 0
        Analytics.track("search_page", fields)
    }

    /**
     * Sends a search_process event for predictions. order carries the candidate count for "show"
     * and the tapped position for "click".
     */
    fun logSearchProcess(
        action: String?,
        order: Int,
        actionTxt: String?
    ) {
        val fields = HashMap<String, Any>()
        fields["source"] = sourceFrom ?: ""
        fields["action"] = action ?: ""
        fields["order"] = order
        fields["action_txt"] = actionTxt ?: ""
        Analytics.track("search_process", fields)
    }

    /**
     * A null list is ignored. Exposure is reported before the adapter is notified, and only when
     * the feeds helper has not hidden hot words.
     */
    override fun onHotWordsLoaded(list: ArrayList<NHotWordsSearchItem>?) {
        list?.let { words ->
            hotWordsAdapter?.setItems(words)
            if (!NPFeedsHelper.isHotWordsHidden()) {
                hotWordsAdapter?.reportExposure(searchSource, sourceFrom)
            }
            hotWordsAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Renders one page of search results. It always stops the loading view and resets the footer
     * first, then picks the result, no-result or no-network layout. Whether more pages exist is
     * decided from the adapter size compared with totalNum.
     */
    override fun onHotWordsUpdated(result: SearchResult?) {
        binding.loadingView.hide()
        binding.viewLoadMore.visibility = View.VISIBLE
        binding.refreshLayout.setNoMoreData(false)
        binding.layoutPredict.visibility = View.GONE

        if (result != null) {
            val items = result.bookLists
            val total = result.totalNum
            // The count label is updated from totalNum on every page, even when the page has no
            // items.
            binding.tvResultCount.text = getString(R.string.search_result_count, total.toString())

            if (items != null && items.size > 0) {
                binding.layoutNoNetwork.root.visibility = View.GONE
                binding.layoutNoResult.visibility = View.GONE
                binding.layoutSearchDefault.visibility = View.GONE
                binding.layoutSearchResult.visibility = View.VISIBLE

                // show_result is reported only for the first page of a query, not for load-more
                // pages.
                if (resultPage == 0) {
                    trackSearchPage("show_result", searchWord)
                }

                // On a refresh the existing adapter was emptied by performSearch, so appending
                // here refills it and the list scrolls back to the top. On load-more the new rows
                // are simply added after the existing ones.
                if (resultAdapter == null) {
                    showSearchResults(items, total)
                } else {
                    items.forEach { item ->
                        resultAdapter?.items?.add(item)
                    }
                    if (resultPage == 0) {
                        (binding.rcvSearchResult.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(0, 0)
                    }
                    resultAdapter?.setKeyword(searchWord)
                    resultAdapter?.setSelectedPosition(searchSource)
                    resultAdapter?.setCount(total)
                    resultAdapter?.notifyDataSetChanged()
                }

                // The page counter moves on only after a non-empty page. The layout listener is
                // then registered so exposure is reported once the new rows have been drawn.
                resultPage++
                binding.refreshLayout.finishLoadMore()
                val viewTreeObserver = binding.rcvSearchResult.viewTreeObserver
                viewTreeObserver?.addOnGlobalLayoutListener(this)
            } else {
                // An empty first page shows the no-result layout. An empty later page just ends
                // the load-more spinner and keeps what is already listed.
                if (resultPage == 0) {
                    trackSearchPage("show_noresult", searchWord)
                    binding.ivNoResult.setImageResource(R.drawable.ic_search_no_result)
                    binding.tvNoResult.setText(R.string.search_no_result_tips)
                    binding.layoutNoNetwork.root.visibility = View.GONE
                    binding.layoutNoResult.visibility = View.VISIBLE
                    binding.layoutSearchDefault.visibility = View.GONE
                    binding.layoutSearchResult.visibility = View.GONE
                } else {
                    binding.refreshLayout.finishLoadMore()
                }
            }

            // Checked after either branch. For example, with totalNum 25 and pages of 10, 10 and 5
            // items, the adapter holds 25 after the third page, so load-more is switched off and
            // the footer hidden. With no adapter and a total of 0, 0 >= 0 switches it off as well.
            val currentSize = resultAdapter?.items?.size ?: 0
            if (currentSize >= total) {
                binding.refreshLayout.setNoMoreData(true)
                binding.viewLoadMore.visibility = View.GONE
            }
        } else {
            // A null result on the first page shows the no-network overlay. On a later page it
            // only stops the load-more spinner.
            if (resultPage == 0) {
                binding.layoutNoNetwork.root.visibility = View.VISIBLE
            } else {
                binding.refreshLayout.finishLoadMore()
            }
        }
    }

    /**
     * Coming back from the genres result page clears the box and reports the page as shown again.
     * Otherwise it reports hot word exposure again when hot words are visible.
     */
    override fun onResume() {
        super.onResume()
        if (returnedFromGenres) {
            trackSearchPage("show_search")
            binding.etSearch.setText("")
            returnedFromGenres = false
        } else if (!NPFeedsHelper.isHotWordsHidden()) {
            hotWordsAdapter?.reportExposure(searchSource, sourceFrom)
        }
        // After the first resume, if results are on screen, exposure is reported 200 ms later with
        // the third flag true.
        if (!firstResume && hasSearched) {
            binding.rcvSearchResult.runDelayed(200L) {
                resultAdapter?.reportExposure(binding.rcvSearchResult, searchWord, true, sourceFrom)
            }
        }
        firstResume = false
    }

    companion object Launcher {
        /**
         * A null context makes this do nothing. The word and hint are added only when non-empty,
         * so initData's hasExtra checks never see an empty word. FLAG_ACTIVITY_NEW_TASK allows a
         * context that is not an activity to start the screen.
         */
        fun start(context: Context?, sourceFrom: String?, searchWord: String? = null, hintWord: String? = null, hideHotSearch: Boolean = false) {
            if (context == null) return
            val intent = Intent(context, NPSearchActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("SOURCE_FROM", sourceFrom)
            intent.putExtra("HIDE_HOT_SEARCH", hideHotSearch)
            if (!TextUtils.isEmpty(searchWord)) {
                intent.putExtra("SEARCH_WORD", searchWord)
            }
            if (!TextUtils.isEmpty(hintWord)) {
                intent.putExtra("HINT_WORD", hintWord)
            }
            context.startActivity(intent)
        }
    }
}
