/*
 * A zero-argument Kotlin function that returns a new PurchaseCouponRequester on each invoke, with
 * one shared stateless INSTANCE.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PurchaseCouponRequesterFactory extends Lambda<PurchaseCouponRequester> implements Function0<PurchaseCouponRequester> {
    public static final PurchaseCouponRequesterFactory INSTANCE = new PurchaseCouponRequesterFactory();

    @Override // kotlin.jvm.functions.Function0
    public final PurchaseCouponRequester invoke() {
        return new PurchaseCouponRequester();
    }

    PurchaseCouponRequesterFactory() {
        // Arity 0 declares a no-argument function to the Lambda base.
        super(0);
    }
}
