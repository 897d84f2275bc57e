package com.teltavik.fiction.read.story.book.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.discover.adapter.Analytics2
import app.discover.adapter.AppPrefs
import app.discover.adapter.BaseMvpActivity
import app.discover.adapter.DensityUtils
import app.discover.adapter.DeviceUtils
import app.discover.adapter.HotWordsCallbacks
import app.discover.adapter.MessageToaster
import app.discover.adapter.Navigator2
import app.discover.adapter.RewardData
import app.discover.adapter.SearchAdapter
import app.discover.adapter.SearchPredictAdapter
import app.discover.adapter.SearchRepository
import app.discover.adapter.SearchResultAdapter
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView
import com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView
import com.teltavik.fiction.read.story.book.genres.bean.NPNewGenresParam
import com.teltavik.fiction.read.story.book.nbooks.online.bean.ItemSearchPredict
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NHotWordsSearchItem
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NSearchHistoryRecord
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NSearchItem
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo
import feature.taskcenter.GenresBookActivity
import feature.taskcenter.HistoryListHandler
import feature.taskcenter.NpCategoryListActivity
import feature.taskcenter.PredictRecordCallback
import feature.taskcenter.PredictSearchTask
import feature.taskcenter.SearchLayoutManager
import java.util.HashMap

/**
 * The search screen: hot words and the search history while nothing is typed, predictions while
 * typing, then the pages of results for the word searched.
 */
class NPSearchActivity : BaseMvpActivity<SearchRepository>(), HotWordsCallbacks.HotWordsListener,
    ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Keeps onResume from re-reporting result exposure on the very first resume.
     */
    private var firstResume = true

    /**
     * Set by taps whose word should be saved to history. performSearch clears it once it has
     * saved.
     */
    var needSaveHistory = false

    /**
     * Sent with every page request: 0 for typed, predicted and history searches, 1 for hot-word
     * and SEARCH_WORD searches.
     */
    var searchType = 0

    /**
     * Off while a tapped word is put into the field, so that setText asks for no predictions. It
     * turns back on once the field becomes empty.
     */
    var suggestEnabled = true

    private var hideHotSearch = false

    private var hotWordsAdapter: SearchAdapter<NHotWordsSearchItem>? = null

    var historyAdapter: SearchAdapter<NSearchHistoryRecord>? = null

    private var predictAdapter: SearchPredictAdapter? = null

    private var resultAdapter: SearchResultAdapter? = null

    /**
     * The next page to request. It is 0 for a fresh search and grows by one per non-empty page.
     */
    private var resultPage = 0

    var sourceFrom: String? = ""

    var searchWord: String? = null

    private var hintWord: String? = null

    /**
     * Set before each search request; the empty-text branch of the watcher uses it to restore the
     * default panels, and pending prediction tasks see it and stop.
     */
    var isSearched = false

    /**
     * Stays -1 unless SOURCE_FROM matches one of the known entry points in initData.
     */
    private var searchSource = -1

    override fun createPresenter(): SearchRepository = SearchRepository()

    override fun onError(message: String?) {
        super.onError(message ?: "")
    }

    override fun getLayoutId(): Int = R.layout.activity_search

    override fun setupViews() {
        val immersionBar = ImmersionBar.with(this)
        immersionBar.transparentStatusBar()
        immersionBar.fitsSystemWindows(false)
        immersionBar.statusBarDarkFont(true)
        immersionBar.init()
        findViewById<SmartRefreshLayout>(R.id.srl_search_result)?.setEnableRefresh(false)
        findViewById<ImageView>(R.id.img_search_back)?.setOnClickListener {
            trackClick("click_cancel")
            toggleKeyboard(searchInput(), true)
            finish()
        }
    }

    private fun searchInput(): EditText? = findViewById(R.id.et_search_input)

    override fun restoreState(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.img_search_clear)?.setOnClickListener {
            searchInput()?.setText("")
            searchType = 0
            trackClick("click_delete")
        }

        searchInput()?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Every other editor action is left to the default handling.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false
                }
                searchWord = searchInput()?.text.toString().trim()
                if (TextUtils.isEmpty(searchWord)) {
                    // An empty field falls back to the HINT_WORD hint. If both are empty, no
                    // search request is sent.
                    searchWord = hintWord
                }
                needSaveHistory = false
                searchType = 0
                if (!TextUtils.isEmpty(searchWord)) {
                    trackClick("click_searchbutton", null, null, searchWord)
                }
                performSearch(true)
                return true
            }
        })

        searchInput()?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val inputContent = s.toString().trim()
                if (TextUtils.isEmpty(inputContent)) {
                    findViewById<ImageView>(R.id.img_search_clear)?.visibility = View.GONE
                    findViewById<LinearLayout>(R.id.view_search_predict)?.visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.view_search_content)?.visibility = View.VISIBLE
                    suggestEnabled = true
                    // Only when leaving a finished search are the result and error panels reset
                    // and hot-word exposure reported again. Clearing isSearched lets typing
                    // predict again.
                    if (isSearched) {
                        findViewById<View>(R.id.view_network_error)?.visibility = View.GONE
                        findViewById<LinearLayout>(R.id.view_search_empty)?.visibility = View.GONE
                        findViewById<LinearLayout>(R.id.view_search_result)?.visibility = View.GONE
                        hotWordsAdapter?.reportExposure(searchSource, sourceFrom)
                        isSearched = false
                    }
                    return
                }
                findViewById<ImageView>(R.id.img_search_clear)?.visibility = View.VISIBLE
                if (suggestEnabled) {
                    // Wait for typing to settle before asking for predictions. The task reads
                    // isSearched when it runs, so a search started within the delay drops it.
                    val task = PredictSearchTask(this@NPSearchActivity, inputContent)
                    searchInput()?.postDelayed({ task.invoke() }, 800L)
                }
            }
        })

        findViewById<LatoRegularTextView>(R.id.tv_search_history_cancel)?.setOnClickListener {
            trackClick("click_clear")
            presenter?.clearSearchHistory { success: Boolean? ->
                if (success == true) {
                    loadHistory()
                }
                Unit
            }
        }

        findViewById<View>(R.id.tv_search_empty_discover)?.setOnClickListener {
            trackClick("click_noresult_discover", null, null, searchWord)
            val bundle = Bundle()
            bundle.putString("source", "search_page")
            Navigator2.startHomeActivity(this, bundle)
            finish()
        }

        findViewById<View>(R.id.tv_try_again)?.setOnClickListener {
            performSearch()
        }

        // false keeps resultPage and the current list, so this asks for the next page of the same
        // search.
        findViewById<SmartRefreshLayout>(R.id.srl_search_result)?.setOnLoadMoreListener { performSearch(false) }

        findViewById<RecyclerView>(R.id.rcy_search_result)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    resultAdapter?.reportExposure(recyclerView, searchWord, false, sourceFrom)
                }
            }
        })
    }

    /**
     * The predict adapter and its click handler are made once. Each call swaps in the new list.
     */
    fun showPredictions(results: ArrayList<ItemSearchPredict>?) {
        val predictList = findViewById<RecyclerView>(R.id.rcy_search_predict) ?: return
        if (predictAdapter == null) {
            predictList.layoutManager = LinearLayoutManager(this)
            predictAdapter = SearchPredictAdapter(this, "search_page") { item: ItemSearchPredict, position: Int ->
                onPredictClick(item, position)
                Unit
            }
            predictList.adapter = predictAdapter
        }
        predictAdapter?.setItems(results)
        predictAdapter?.notifyDataSetChanged()
    }

    private fun onPredictClick(item: ItemSearchPredict, position: Int) {
        toggleKeyboard(searchInput(), true)
        // Here order is the tapped position, while for "show" it is the number of predictions.
        trackSearchProcess("click", position, item.candidateText)
        // Every predict tap is saved to history before any navigation.
        val record = NSearchHistoryRecord(
            "id_" + item.candidateText, item.candidateText, System.currentTimeMillis(),
            item.candidateAction, item.bookId, item.recTuId, item.authorUrl, item.genre, item.isRealSerial
        )
        presenter?.insertSearchHistory(record, PredictRecordCallback(this))

        when (item.candidateAction) {
            "book_detail" -> {
                val bookId = item.bookId
                // Ids of 0 or below open nothing, though the history entry is still saved.
                if (bookId != null && bookId > 0) {
                    Navigator2.openBookDetail(
                        this, RBookInfo(bookId, ""), "search_page", sourceFrom,
                        recTuId = item.recTuId ?: "null", pushAlarmTitle = "search_page_predict",
                        isFromSearch = true
                    )
                }
            }
            "genre" -> {
                val genresParam = NPNewGenresParam("genres_book", item.genre ?: "", position, "search_predict", null)
                GenresBookActivity.start(this, genresParam)
            }
            else -> {
                // Plain-word predictions search in place: the text is set with the watcher muted,
                // and the search saves history.
                searchWord = item.candidateText
                suggestEnabled = false
                searchWord?.let { word ->
                    searchInput()?.setText(word)
                    searchInput()?.setSelection(word.length)
                }
                searchType = 0
                needSaveHistory = true
                if (!DeviceUtils.INSTANCE.isNetworkAvailable(this)) {
                    showPanel(R.id.view_network_error)
                } else {
                    performSearch(true)
                }
            }
        }
    }

    /**
     * Shows one of the panels below the search bar and hides the others.
     */
    private fun showPanel(panelId: Int) {
        for (id in intArrayOf(
            R.id.view_network_error, R.id.view_search_empty, R.id.view_search_content,
            R.id.view_search_result, R.id.view_search_predict
        )) {
            findViewById<View>(id)?.visibility = if (id == panelId) View.VISIBLE else View.GONE
        }
    }

    /**
     * The teen filter's answer to a blocked word: the empty panel with the blocked icon and text.
     */
    fun showTeenModeEmpty() {
        findViewById<NFullLoadingView>(R.id.view_search_loading)?.hideLoading()
        findViewById<ImageView>(R.id.img_search_empty)?.setImageResource(R.drawable.ic_search_blocked)
        findViewById<TextView>(R.id.tv_search_empty)?.setText(R.string.search_blocked_tips)
        showPanel(R.id.view_search_empty)
    }

    private fun showSearchResults(items: ArrayList<NSearchItem>, total: Int) {
        val resultList = findViewById<RecyclerView>(R.id.rcy_search_result) ?: return
        resultList.layoutManager = LinearLayoutManager(this)
        resultAdapter = SearchResultAdapter(
            this, "search_page", sourceFrom,
            { item: NSearchItem?, position: Int ->
                trackClick("click_book", "", item?.bookId.toString(), searchWord)
                Navigator2.openBookDetail(
                    this, RBookInfo(item?.bookId, item?.name), "search_page", sourceFrom,
                    recTuId = item?.recTuId ?: "null", pushAlarmTitle = "search_page_result",
                    bookPosition = position, isFromSearch = true
                )
                Unit
            },
            { tag: String, position: Int ->
                trackClick("click_genres", tag)
                GenresBookActivity.start(this, NPNewGenresParam("genres_book", tag, position, "search_result", null))
                Unit
            }
        )
        resultAdapter?.setItems(items)
        resultAdapter?.setKeyword(searchWord)
        resultAdapter?.setCount(total)
        resultList.adapter = resultAdapter
    }

    /**
     * Registered after each non-empty page. Removing the listener first makes the report
     * one-shot.
     */
    override fun onGlobalLayout() {
        val resultList = findViewById<RecyclerView>(R.id.rcy_search_result) ?: return
        resultList.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        resultAdapter?.reportExposure(resultList, searchWord, false, sourceFrom)
    }

    fun performSearch(isRefresh: Boolean = false) {
        // Offline, only a snackbar with a 60 dp offset is shown. resultPage, the held list and
        // isSearched are left as they were.
        if (!DeviceUtils.INSTANCE.isNetworkAvailable(this)) {
            val root = findViewById<View>(R.id.view_search_root) ?: return
            MessageToaster.showSnackbar(
                root, getString(R.string.readict_network_error), DensityUtils.dp2px(this, 60.0f),
                false, false, "", null
            )
            return
        }
        val word = searchWord
        if (TextUtils.isEmpty(word)) {
            return
        }
        // A fresh search or a tap that asked for saving stores the word in history and restarts
        // from page 0. A call with neither keeps resultPage and the held results, so the next page
        // is appended.
        if (isRefresh || needSaveHistory) {
            needSaveHistory = false
            presenter?.insertSearchHistory(
                NSearchHistoryRecord("id_$word", word, System.currentTimeMillis(), null, null, null, null, null, 0), PredictRecordCallback(this)
            )
            resultPage = 0
            resultAdapter?.items?.clear()
        }
        toggleKeyboard(searchInput(), true)
        if (isRefresh) {
            findViewById<NFullLoadingView>(R.id.view_search_loading)?.showLoading()
        }
        isSearched = true
        // Teen users get the blocked page for restricted terms instead of a search.
        if (AppPrefs.getInstance().isTeenUser && word!!.contains("erotica", ignoreCase = true)) {
            showTeenModeEmpty()
        } else {
            presenter?.searchBooks(word, resultPage, searchType)
        }
    }

    private fun initHotWords() {
        val hotList = findViewById<RecyclerView>(R.id.rcy_search_hot) ?: return
        val visibility = if (hideHotSearch) View.GONE else View.VISIBLE
        hotList.visibility = visibility
        findViewById<View>(R.id.tv_search_hot_title)?.visibility = visibility
        hotList.layoutManager = SearchLayoutManager(this)
        hotList.setHasFixedSize(true)
        hotList.isNestedScrollingEnabled = false
        hotWordsAdapter = SearchAdapter(this, true) { item: NHotWordsSearchItem ->
            onHotWordClick(item)
            Unit
        }
        hotList.adapter = hotWordsAdapter
        presenter?.loadHotWords()
    }

    private fun onHotWordClick(item: NHotWordsSearchItem) {
        when (item.action) {
            "book" -> {
                trackClick("click_wordgroup", item.word, item.bookId.toString())
                Navigator2.openBookDetail(
                    this, RBookInfo(item.bookId), sourceFrom, "search_page_hot_words",
                    recTuId = "", pushAlarmTitle = "search_page", isFromSearch = true
                )
            }
            "tag" -> {
                trackClick("click_genre", item.word)
                NpCategoryListActivity.starter.start(this, "search_page", item.word, null, "")
            }
            "search" -> {
                trackClick("click_searchword", item.word)
                searchWord = item.word
                suggestEnabled = false
                searchWord?.let { word ->
                    searchInput()?.setText(word)
                    searchInput()?.setSelection(word.length)
                }
                // Hot-word searches use type 1, unlike typed, predicted and history words.
                searchType = 1
                needSaveHistory = true
                if (!DeviceUtils.INSTANCE.isNetworkAvailable(this)) {
                    showPanel(R.id.view_network_error)
                } else {
                    performSearch(true)
                }
            }
        }
    }

    fun loadHistory(isShowHistoryView: Boolean = true) {
        presenter?.loadSearchHistory(HistoryListHandler(this, isShowHistoryView))
    }

    override fun initData() {
        // Without SOURCE_FROM, sourceFrom stays "".
        if (intent.hasExtra("SOURCE_FROM")) {
            sourceFrom = intent.getStringExtra("SOURCE_FROM")
        }
        hideHotSearch = intent.getBooleanExtra("HIDE_HOT_SEARCH", false)

        // Map the entry point to the source id used in reports.
        searchSource = when (sourceFrom) {
            "discover_person_top" -> 1
            "discover_person_module" -> 2
            "ongoing_person" -> 3
            "end_person" -> 4
            "genre_person" -> 5
            "library_person" -> 6
            "search_person" -> 7
            else -> -1
        }

        trackPage("show_search")
        initHotWords()
        initHistoryRecycler()

        // A SEARCH_WORD launch searches at once with searchType 1, and HINT_WORD is ignored.
        if (intent.hasExtra("SEARCH_WORD")) {
            searchWord = intent.getStringExtra("SEARCH_WORD")
            searchWord?.let { word ->
                searchInput()?.setText(word)
                searchInput()?.setSelection(word.length)
            }
            searchType = 1
            needSaveHistory = true
            // Offline, only the network panel is shown and nothing is searched; the retry button
            // searches the same word later.
            if (!DeviceUtils.INSTANCE.isNetworkAvailable(this)) {
                showPanel(R.id.view_network_error)
            } else {
                performSearch(true)
            }
        } else {
            if (intent.hasExtra("HINT_WORD")) {
                hintWord = intent.getStringExtra("HINT_WORD")
                searchInput()?.hint = hintWord
            }
            // The keyboard comes up once the field has focus.
            searchInput()?.post { toggleKeyboard(searchInput(), false) }
        }
    }

    private fun initHistoryRecycler() {
        val historyList = findViewById<RecyclerView>(R.id.rcy_search_history) ?: return
        historyList.layoutManager = SearchLayoutManager(this)
        historyList.setHasFixedSize(true)
        historyList.isNestedScrollingEnabled = false
        loadHistory()
    }

    /**
     * Hiding uses the field's window token. Showing requests focus first, because showSoftInput
     * works on the focused view.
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

    fun trackClick(
        clickRecord: String?,
        option: String? = "",
        bookId: String? = "",
        searchText: String? = ""
    ) {
        // Null arguments are stored as empty strings, so every event carries the same keys.
        val fields = HashMap<String, Any>()
        fields["action"] = "click"
        fields["source"] = sourceFrom ?: ""
        fields["click_record"] = clickRecord ?: ""
        fields["option"] = option ?: ""
        fields["book_id"] = bookId ?: ""
        fields["search_text"] = searchText ?: ""
        Analytics2.track("search_page", fields)
    }

    private fun trackPage(action: String, searchText: String? = "") {
        val fields = HashMap<String, Any>()
        fields["action"] = action
        fields["source"] = sourceFrom ?: ""
        fields["search_text"] = searchText ?: ""
        Analytics2.track("search_page", fields)
    }

    fun trackSearchProcess(action: String?, order: Int, actionTxt: String?) {
        val fields = HashMap<String, Any>()
        fields["source"] = sourceFrom ?: ""
        fields["action"] = action ?: ""
        fields["order"] = order
        fields["action_txt"] = actionTxt ?: ""
        Analytics2.track("search_process", fields)
    }

    /**
     * A null list leaves the current hot words unchanged.
     */
    override fun onHotWordsLoaded(words: ArrayList<NHotWordsSearchItem>?) {
        words?.let {
            hotWordsAdapter?.setItems(it)
            hotWordsAdapter?.reportExposure(searchSource, sourceFrom)
            hotWordsAdapter?.notifyDataSetChanged()
        }
    }

    override fun onHotWordsUpdated(searchResult: RewardData?) {
        findViewById<NFullLoadingView>(R.id.view_search_loading)?.hideLoading()
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.srl_search_result)
        refreshLayout?.setNoMoreData(false)
        findViewById<LinearLayout>(R.id.view_search_predict)?.visibility = View.GONE
        if (searchResult == null) {
            // A null result on page 0 shows the network panel. On later pages the results already
            // loaded stay visible.
            if (resultPage == 0) {
                showPanel(R.id.view_network_error)
            } else {
                refreshLayout?.finishLoadMore()
            }
            return
        }
        val items = searchResult.bookLists
        val total = searchResult.totalNum
        findViewById<LatoBoldTextView>(R.id.tv_search_result_count)?.text =
            getString(R.string.search_result_count, total.toString())
        if (items != null && items.size > 0) {
            showPanel(R.id.view_search_result)
            // Page 0 is the first page of a fresh search: it is tracked once, and the reused list
            // scrolls back to the top.
            if (resultPage == 0) {
                trackPage("show_result", searchWord)
            }
            if (resultAdapter == null) {
                showSearchResults(items, total)
            } else {
                resultAdapter?.items?.addAll(items)
                if (resultPage == 0) {
                    (findViewById<RecyclerView>(R.id.rcy_search_result)?.layoutManager as? LinearLayoutManager)
                        ?.scrollToPositionWithOffset(0, 0)
                }
                resultAdapter?.setKeyword(searchWord)
                resultAdapter?.setCount(total)
                resultAdapter?.notifyDataSetChanged()
            }
            // Only pages that returned items advance the page; an empty page is asked for again.
            resultPage++
            refreshLayout?.finishLoadMore()
            findViewById<RecyclerView>(R.id.rcy_search_result)?.viewTreeObserver?.addOnGlobalLayoutListener(this)
        } else if (resultPage == 0) {
            trackPage("show_noresult", searchWord)
            findViewById<ImageView>(R.id.img_search_empty)?.setImageResource(R.drawable.ic_search_no_result)
            findViewById<TextView>(R.id.tv_search_empty)?.setText(R.string.search_no_result_tips)
            showPanel(R.id.view_search_empty)
        } else {
            refreshLayout?.finishLoadMore()
        }
        // Once the held items reach the total, paging ends.
        if ((resultAdapter?.items?.size ?: 0) >= total) {
            refreshLayout?.setNoMoreData(true)
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isSearched) {
            hotWordsAdapter?.reportExposure(searchSource, sourceFrom)
        }
        // The first resume is skipped. On returning to a page that has results, item exposure is
        // reported again after 200 ms.
        if (!firstResume && isSearched) {
            val resultList = findViewById<RecyclerView>(R.id.rcy_search_result)
            resultList?.postDelayed({
                resultAdapter?.reportExposure(resultList, searchWord, true, sourceFrom)
            }, 200L)
        }
        firstResume = false
    }

    companion object Launcher {
        @JvmStatic
        @JvmOverloads
        fun start(
            context: Context?, sourceFrom: String?, searchWord: String? = null, hintWord: String? = null,
            hideHotSearch: Boolean = false
        ) {
            // A null context is ignored without any error.
            if (context == null) return
            val intent = Intent(context, NPSearchActivity::class.java)
            // The caller's context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("SOURCE_FROM", sourceFrom)
            intent.putExtra("HIDE_HOT_SEARCH", hideHotSearch)
            // Empty strings are not put, so the hasExtra checks in initData treat them as absent.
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
