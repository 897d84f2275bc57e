/*
 * Adapts a string error callback into a reward toast shown by the activity.
 */
package feature.taskcenter

internal class ErrorMessageHandler(
    private val activity: TaskCenterRewardActivity,
) : (String) -> Unit {
    override fun invoke(message: String) {
        TaskCenterRewardActivity.invokeShowRewardToast(activity, message)
    }
}
