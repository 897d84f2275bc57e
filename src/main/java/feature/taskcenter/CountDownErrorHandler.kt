/*
 * Reacts to a countdown flow that ended with an error by dropping cached coupons, broadcasting a
 * forced SKU refresh and refreshing the activity's special discount.
 */
package feature.taskcenter

import app.discover.adapter.AppEventBus as EventBus
import app.discover.adapter.AppEvent
import app.discover.adapter.PurchaseCouponManager
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.CancellationException

class CountDownErrorHandler(
    private val activity: TaskCenterRewardActivity,
) {
    suspend fun handle(collector: FlowCollector<Int>, cause: Throwable) {
        // Cancellation is skipped, so stopping the countdown triggers no refresh.
        if (cause !is CancellationException) {
            PurchaseCouponManager.getInstance().clearCoupons()
            EventBus.instance.post(AppEvent.PURCHASE_SKU_FORCE_REFRESH)
            TaskCenterRewardActivity.refreshSpecialDiscount(activity)
        }
    }
}
