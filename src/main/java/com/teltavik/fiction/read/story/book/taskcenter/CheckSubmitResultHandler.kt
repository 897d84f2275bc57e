/*
 * Boolean callback that either loads the read record through the presenter or leaves the page,
 * with the main page opened first if gotoMain was set.
 */
package com.teltavik.fiction.read.story.book.taskcenter

internal class CheckSubmitResultHandler(
    private val activity: NPTaskCenterRewardActivity,
    private val gotoMain: Boolean,
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        if (result) {
            activity.presenter?.loadReadRecord(StoreReadRecordOnCheck(activity))
        } else {
            // On a false result, gotoMain decides whether the main page is opened before this page
            // finishes.
            if (gotoMain) {
                activity.navigateToMain()
            }
            activity.finishPage()
        }
    }
}
