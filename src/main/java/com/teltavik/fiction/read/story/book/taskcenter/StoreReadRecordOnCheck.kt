/*
 * Does the same forwarding as StoreReadRecord; CheckSubmitResultHandler passes this one after a
 * true check result.
 */
package com.teltavik.fiction.read.story.book.taskcenter

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord

internal class StoreReadRecordOnCheck(
    private val activity: NPTaskCenterRewardActivity,
) : (RBookReadRecord?) -> Unit {
    override fun invoke(readRecord: RBookReadRecord?) {
        activity.handleReadRecord(readRecord)
    }
}
