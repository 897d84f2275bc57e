/*
 * Runs when the countdown finishes. Whatever the success flag, it posts a forced SKU refresh,
 * calls onError with an empty message and re-requests the task when a presenter exists.
 */
package feature.taskcenter

import app.discover.adapter.AppEventBus as EventBus
import app.discover.adapter.AppEvent

internal class CountDownFinishedCallback(
    private val activity: TaskCenterRewardActivity,
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        EventBus.instance.post(AppEvent.PURCHASE_SKU_FORCE_REFRESH)
        activity.onError("")
        TaskCenterRewardActivity.getPresenter(activity)?.requestTask(TaskCenterRewardActivity.getCreativeId(activity))
    }
}
