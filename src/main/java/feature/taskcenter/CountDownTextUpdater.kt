/*
 * Writes each countdown second into the timer view, using the activity's purchase data to format
 * it; if the view is missing, nothing is set.
 */
package feature.taskcenter

import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.common.base.views.widget.DDinBoldTextView

class CountDownTextUpdater(
    private val activity: TaskCenterRewardActivity,
) {
    suspend fun update(second: Int) {
        val text = TaskCenterRewardActivity.fetchPurchaseData(activity).formatSpaced(second)
        activity.findViewById<DDinBoldTextView>(R.id.tv_count_down_time)?.text = text
    }
}
