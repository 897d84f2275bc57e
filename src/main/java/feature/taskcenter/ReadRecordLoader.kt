/*
 * On success, loads viewed books and reports the record through ReadRecordHandler; on failure it
 * does nothing.
 */
package feature.taskcenter

internal class ReadRecordLoader(
    private val activity: TaskCenterRewardActivity,
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            TaskCenterRewardActivity.getPresenter(activity)?.loadViewedBooks(ReadRecordHandler(activity))
        }
    }
}
