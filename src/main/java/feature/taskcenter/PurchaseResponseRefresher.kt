/*
 * Lighter response callback that ignores the response and only refreshes the special discount,
 * leaving coupons and data untouched.
 */
package feature.taskcenter

import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuResponse

internal class PurchaseResponseRefresher(
    private val activity: TaskCenterRewardActivity,
) : (NPPurchaseSkuResponse?) -> Unit {
    override fun invoke(response: NPPurchaseSkuResponse?) {
        TaskCenterRewardActivity.refreshSpecialDiscount(activity)
    }
}
