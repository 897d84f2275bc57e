/*
 * Loads the read record into the activity only when the result is true; a false result does
 * nothing.
 */
package com.teltavik.fiction.read.story.book.taskcenter

internal class LoadReadRecordOnResult(
    private val activity: NPTaskCenterRewardActivity,
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        if (result) {
            activity.presenter?.loadReadRecord(StoreReadRecord(activity))
        }
    }
}
