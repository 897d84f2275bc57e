/*
 * Supplies the lazy initializer for the reader controller: the shared INSTANCE goes to
 * LazyKt.lazy, and each invoke builds a new PurchaseCouponRequester.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ReaderControllerFactory extends Lambda<PurchaseCouponRequester> implements Function0<PurchaseCouponRequester> {

    public static final ReaderControllerFactory INSTANCE = new ReaderControllerFactory();
    ReaderControllerFactory() {
        super(0);
    }

    @Override
    public final PurchaseCouponRequester invoke() {
        return new PurchaseCouponRequester();
    }
}
