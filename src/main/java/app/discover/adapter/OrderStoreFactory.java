package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Singleton Function0 used as BillingManager's lazy initializer; each invocation builds a new
 * RCoinPurchaseManager.
 */
final class OrderStoreFactory extends Lambda<RCoinPurchaseManager> implements Function0<RCoinPurchaseManager> {
    public static final OrderStoreFactory INSTANCE = new OrderStoreFactory();

    @Override
    public final RCoinPurchaseManager invoke() {
        return new RCoinPurchaseManager();
    }

    OrderStoreFactory() {
        super(0);
    }
}
