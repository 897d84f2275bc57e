package feature.taskcenter

// Reloads the history list when the callback reports true
internal class PredictRecordCallback(private val activity: SearchActivity) : (Boolean?) -> Unit {
    override fun invoke(result: Boolean?) {
        // A null or false result leaves the history list unchanged.
        if (result == true) activity.loadHistory(false)
    }
}
