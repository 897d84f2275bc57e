/*
 * Runs after a load step. Success loads viewed books and reports them through
 * ReadRecordSaveHandler; failure finishes loading, first navigating home when gotoMain is set.
 */
package feature.taskcenter

internal class ReadRecordLoadCallback(
    private val activity: TaskCenterRewardActivity,
    private val gotoMain: Boolean,
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            TaskCenterRewardActivity.getPresenter(activity)?.loadViewedBooks(ReadRecordSaveHandler(activity))
        } else {
            if (gotoMain) {
                TaskCenterRewardActivity.invokeNavigateToHome(activity)
            }
            activity.finishLoading()
        }
    }
}
