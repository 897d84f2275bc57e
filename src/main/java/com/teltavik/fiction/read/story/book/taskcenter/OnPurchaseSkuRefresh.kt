/*
 * Purchase callback that ignores the response, null included, and only refreshes the activity
 * page.
 */
package com.teltavik.fiction.read.story.book.taskcenter

import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuResponse

internal class OnPurchaseSkuRefresh(
    private val activity: NPTaskCenterRewardActivity,
) : (NPPurchaseSkuResponse?) -> Unit {
    override fun invoke(response: NPPurchaseSkuResponse?) {
        activity.refreshPage()
    }
}
