/*
 * Used by ReadRecordLoader to pass a loaded read record, which may be null, to the activity's
 * record-click reporter.
 */
package feature.taskcenter

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord

internal class ReadRecordHandler(
    private val activity: TaskCenterRewardActivity,
) : (RBookReadRecord?) -> Unit {
    override fun invoke(record: RBookReadRecord?) {
        TaskCenterRewardActivity.invokeReportRecordClick(activity, record)
    }
}
