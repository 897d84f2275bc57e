/*
 * Runs one search-suggestion request for a fixed input and shows the candidates unless they have
 * become stale. Calling it stores the input as the activity's searchWord and asks the presenter
 * for predictions. The reply is checked against that same searchWord, so a later task that stores
 * a newer word makes this reply be ignored.
 */
package feature.taskcenter

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.search.NPSearchActivity

internal class PredictSearchTask(
    private val activity: NPSearchActivity,
    private val inputContent: String
) : () -> Unit {
    override fun invoke() {
        // Once a search has run, no suggestions are requested.
        if (activity.hasSearched) return
        activity.searchWord = inputContent
        val currentPresenter = activity.presenter
        if (currentPresenter != null) {
            // With no presenter, nothing is requested.
            currentPresenter.loadSearchPredict(inputContent) { res ->
                if (res == null) return@loadSearchPredict
                val cl = res.candidatesLists
                // A null reply or an empty candidate list leaves the layouts as they are.
                if (cl == null || cl.isEmpty()) return@loadSearchPredict
                // A reply that arrives after a search ran, or after a newer word was stored, is dropped.
                if (activity.hasSearched || activity.searchWord != inputContent) return@loadSearchPredict
                val text = activity.findViewById<EditText>(R.id.et_search)?.text?.toString()
                // If the field was cleared while waiting, the candidates are not shown.
                if (!TextUtils.isEmpty(text)) {
                    activity.findViewById<LinearLayout>(R.id.layout_no_result)?.visibility = View.GONE
                    activity.findViewById<ConstraintLayout>(R.id.layout_search_default)?.visibility = View.GONE
                    activity.findViewById<LinearLayout>(R.id.layout_search_result)?.visibility = View.GONE
                    activity.findViewById<LinearLayout>(R.id.layout_predict)?.visibility = View.VISIBLE
                    activity.logSearchProcess("show", res.candidatesLists?.size ?: 0, inputContent)
                    activity.showPredictions(res.candidatesLists)
                }
            }
        }
    }
}
