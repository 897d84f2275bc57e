/*
 * Purchase success callback that runs the account sync check init, then hides the loading
 * indicator and refreshes the page; the response is ignored, so null is accepted.
 */
package com.teltavik.fiction.read.story.book.taskcenter

import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuResponse
import com.teltavik.fiction.read.story.book.service.account.NPAccountServiceHandler

internal class OnPurchaseSkuSuccess(
    private val activity: NPTaskCenterRewardActivity,
) : (NPPurchaseSkuResponse?) -> Unit {
    override fun invoke(response: NPPurchaseSkuResponse?) {
        NPAccountServiceHandler.initAccountSyncCheck()
        activity.hideLoading()
        activity.refreshPage()
    }
}
