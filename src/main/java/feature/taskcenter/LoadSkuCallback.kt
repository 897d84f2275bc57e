/*
 * Handles the result of loading SKUs. On success it posts a forced SKU refresh, calls onError with
 * an empty message and re-requests the task.
 */
package feature.taskcenter

import app.discover.adapter.AppEventBus as EventBus
import app.discover.adapter.AppEvent

internal class LoadSkuCallback(
    private val activity: TaskCenterRewardActivity,
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            EventBus.instance.post(AppEvent.PURCHASE_SKU_FORCE_REFRESH)
            activity.onError("")
            TaskCenterRewardActivity.getPresenter(activity)?.requestTask(TaskCenterRewardActivity.getCreativeId(activity))
        } else {
            // On failure, loading only finishes and no refresh is posted.
            activity.finishLoading()
        }
    }
}
