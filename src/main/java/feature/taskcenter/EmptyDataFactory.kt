/*
 * Factory lambda that returns a new PurchaseSkuRepo on every call.
 */
package feature.taskcenter

import app.discover.adapter.PurchaseSkuRepo

internal class EmptyDataFactory : () -> PurchaseSkuRepo {
    override fun invoke(): PurchaseSkuRepo {
        return PurchaseSkuRepo()
    }
}
