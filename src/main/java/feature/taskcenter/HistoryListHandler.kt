/*
 * Renders the search-history list on the search screen and decides what a tap on a history entry
 * does. It is called with a nullable record list. A non-empty list is cut to 20 entries and handed
 * to an adapter stored on the activity, which is built on the first call and refreshed on later
 * ones; a null or empty list hides the history views. A tap stores a fresh copy of the entry, then
 * acts on the entry's candidateAction: it opens a reader, a book detail page, an author web page
 * or a genre list, or else puts the text back in the search field and searches. The state it
 * touches (searchWord, flags and the adapter) lives on the activity.
 */
package feature.taskcenter

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.discover.adapter.AppPrefs
import app.discover.adapter.DeviceUtils
import app.discover.adapter.PageNavigator
import app.discover.adapter.ReaderChapterManager
import app.discover.adapter.SearchAdapter
import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.web.NPWebActivity
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView
import com.teltavik.fiction.read.story.book.genres.bean.NPNewGenresParam
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NSearchHistoryRecord
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo
import com.teltavik.fiction.read.story.book.search.NPSearchActivity

/**
 * Acts as a plain function from a nullable record list to Unit, so it can be passed wherever such
 * a callback is expected.
 */
internal class HistoryListHandler(
    private val activity: NPSearchActivity,
    private val isShowHistoryView: Boolean
) : (ArrayList<NSearchHistoryRecord>?) -> Unit {

    override fun invoke(list: ArrayList<NSearchHistoryRecord>?) {
        if (list != null && list.size > 0) {
            // Only the history title, clear button and list depend on the flag; the result and
            // predict layouts below are hidden either way.
            if (isShowHistoryView) {
                activity.findViewById<LatoBoldTextView>(R.id.tv_history_title)?.visibility = View.VISIBLE
                activity.findViewById<ImageView>(R.id.iv_clear_history)?.visibility = View.VISIBLE
                activity.findViewById<RecyclerView>(R.id.rcv_search_history)?.visibility = View.VISIBLE
            }
            activity.findViewById<LinearLayout>(R.id.layout_search_result)?.visibility = View.GONE
            activity.findViewById<LinearLayout>(R.id.layout_predict)?.visibility = View.GONE
            // With 25 records, indices 0 to 19 are shown; with 20 or fewer, the list is used as
            // is.
            val displayList = if (list.size > 20) list.subList(0, 20) else list
            // The click handler below is captured once, when the adapter is first built, and every
            // later call reuses it.
            if (activity.historyAdapter == null) {
                val onItemClick = object : (NSearchHistoryRecord) -> Unit {
                    override fun invoke(item: NSearchHistoryRecord) {
                        activity.trackSearchEvent("click_history", item.searchContent)
                        // The copy gets the id "id_" plus the search text and the current time,
                        // keeping the other fields from the tapped item.
                        val clickRecord = NSearchHistoryRecord(
                            "id_" + item.searchContent, item.searchContent,
                            System.currentTimeMillis(), item.candidateAction,
                            item.bookId, item.recTuId, item.authorUrl, item.genre, item.isRealSerial
                        )
                        // If the presenter is null, nothing is stored and no reload happens.
                        activity.presenter?.insertSearchHistory(clickRecord) { b ->
                            if (b == true) activity.loadHistory(false)
                        }
                        // This check runs after the record was already stored. A teen user whose
                        // text contains "erotica" in any letter case sees the no-result page and
                        // nothing else happens.
                        val isTeen = AppPrefs.getInstance().isTeenUser
                        if (isTeen && (item.searchContent?.contains("erotica", ignoreCase = true) == true)) {
                            activity.showNoResultPage()
                            return
                        }
                        val action = item.candidateAction
                        // Each of the four branches returns, so only entries with some other or
                        // null action fall through to the text search below.
                        when (action) {
                            "book_reader" -> {
                                val bid = item.bookId
                                // A null or non-positive bookId opens nothing, and the branch
                                // still returns.
                                if (bid != null && bid > 0) {
                                    val r = RBookInfo(item.bookId, "")
                                    // The click is reported before the reader opens, with the
                                    // current searchWord and the entry's isRealSerial flag.
                                    ReaderChapterManager.getInstance().reportRecAction(
                                        item.recTuId, item.bookId?.toString(), "search_page", "click",
                                        false, 0L, 0L, 0L, null, null, null, null, null, null,
                                        activity.searchWord, -1, item.isRealSerial, false, -1, null
                                    )
                                    // A missing recTuId is passed here as an empty string.
                                    BookReaderLauncher.launch(
                                        activity, r, activity.sourceFrom, pageName = "search_page",
                                        recTuId = item.recTuId ?: "", sourcePage = "search_page_predict",
                                        searchWord = activity.searchWord
                                    )
                                }
                                return
                            }
                            "book_detail" -> {
                                val bid2 = item.bookId
                                if (bid2 != null && bid2 > 0) {
                                    val rBook = RBookInfo(item.bookId, "")
                                    ReaderChapterManager.getInstance().reportRecAction(
                                        item.recTuId, item.bookId?.toString(), "search_page", "click",
                                        false, 0L, 0L, 0L, null, null, null, null, null, null,
                                        activity.searchWord, -1, item.isRealSerial, false, -1, null
                                    )
                                    // Here a missing recTuId is passed as the text "null".
                                    PageNavigator.openBookDetail(
                                        activity, rBook, "search_page", activity.sourceFrom,
                                        recTuId = item.recTuId ?: "null", pushAlarmTitle = "search_page_predict",
                                        isFromSearch = true
                                    )
                                }
                                return
                            }
                            "author_page" -> {
                                // A null authorUrl makes the elvis return leave the whole handler
                                // without starting the page.
                                NPWebActivity.start(activity, item.authorUrl ?: return, "search_page")
                                return
                            }
                            "genre" -> {
                                // A null genre is passed as an empty string.
                                val gParam = NPNewGenresParam("genres_book", item.genre ?: "", 0, "search_predict", null)
                                GenresBookActivity.start(activity, gParam)
                                return
                            }
                        }
                        activity.searchWord = item.searchContent
                        // The flag is cleared before the field text is set below, so it is already
                        // off while setText runs.
                        activity.allowTextWatch = false
                        val sw = activity.searchWord
                        if (sw != null) {
                            // The cursor moves to the end of the text; for "harry" the selection
                            // index is 5.
                            activity.findViewById<EditText>(R.id.et_search).setText(sw)
                            activity.findViewById<EditText>(R.id.et_search).setSelection(sw.length)
                        }
                        activity.searchType = 0
                        // Both flags are set before the offline check, so they hold even when no
                        // search runs.
                        activity.shouldSaveHistory = false
                        // When offline, only the no-network layout stays visible and the handler
                        // returns without searching.
                        if (!DeviceUtils.INSTANCE.isNetworkAvailable(activity)) {
                            activity.findViewById<View>(R.id.layout_no_network)?.visibility = View.VISIBLE
                            activity.findViewById<LinearLayout>(R.id.layout_no_result)?.visibility = View.GONE
                            activity.findViewById<ConstraintLayout>(R.id.layout_search_default)?.visibility = View.GONE
                            activity.findViewById<LinearLayout>(R.id.layout_search_result)?.visibility = View.GONE
                            activity.findViewById<LinearLayout>(R.id.layout_predict)?.visibility = View.GONE
                            return
                        }
                        activity.performSearch(true)
                    }
                }
                activity.historyAdapter = SearchAdapter(activity, false, onItemClick)
                activity.historyAdapter?.setItems(displayList)
                activity.findViewById<RecyclerView>(R.id.rcv_search_history)?.adapter = activity.historyAdapter
            } else {
                // Later calls swap in the new items and force a full redraw of the list.
                activity.historyAdapter?.setItems(displayList)
                activity.historyAdapter?.notifyDataSetChanged()
            }
        } else {
            // A null or empty list hides the history views whatever isShowHistoryView says.
            activity.findViewById<LatoBoldTextView>(R.id.tv_history_title)?.visibility = View.GONE
            activity.findViewById<ImageView>(R.id.iv_clear_history)?.visibility = View.GONE
            activity.findViewById<RecyclerView>(R.id.rcv_search_history)?.visibility = View.GONE
            activity.findViewById<LinearLayout>(R.id.layout_search_result)?.visibility = View.GONE
            activity.findViewById<LinearLayout>(R.id.layout_predict)?.visibility = View.GONE
        }
    }
}
