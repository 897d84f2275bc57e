/*
 * Handles a purchase SKU response, whether or not it is null. It clears cached coupons,
 * reinitialises the activity's data and then refreshes its special discount, in that order.
 */
package feature.taskcenter

import app.discover.adapter.PurchaseCouponManager
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuResponse

internal class PurchaseResponseHandler(
    private val activity: TaskCenterRewardActivity,
) : (NPPurchaseSkuResponse?) -> Unit {
    override fun invoke(response: NPPurchaseSkuResponse?) {
        PurchaseCouponManager.getInstance().clearCoupons()
        TaskCenterRewardActivity.initData(activity)
        TaskCenterRewardActivity.refreshSpecialDiscount(activity)
    }
}
