package feature.taskcenter

import com.teltavik.fiction.read.story.book.search.NPSearchActivity

// Reloads the history list when the callback reports true
internal class PredictRecordCallback(private val activity: NPSearchActivity) : (Boolean?) -> Unit {
    override fun invoke(result: Boolean?) {
        // A null or false result leaves the history list unchanged.
        if (result == true) activity.loadHistory(false)
    }
}
