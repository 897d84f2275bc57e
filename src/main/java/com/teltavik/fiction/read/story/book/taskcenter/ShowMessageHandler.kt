/*
 * Forwards any message string unchanged to the activity's toast display.
 */
package com.teltavik.fiction.read.story.book.taskcenter

internal class ShowMessageHandler(
    private val activity: NPTaskCenterRewardActivity,
) : (String) -> Unit {
    override fun invoke(message: String) {
        activity.showToast(message)
    }
}
