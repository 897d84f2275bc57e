/*
 * Supplier behind RCoinPurchasePresenter's lazy tracker: its single shared instance builds a new
 * PurchaseCouponRequester on each invoke, which the lazy wrapper calls once.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class TrackerFactory extends Lambda<PurchaseCouponRequester> implements Function0<PurchaseCouponRequester> {
    public static final TrackerFactory INSTANCE = new TrackerFactory();

    TrackerFactory() {
        super(0);
    }

    @Override
    public final PurchaseCouponRequester invoke() {
        return new PurchaseCouponRequester();
    }
}
