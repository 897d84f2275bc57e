package app.discover.adapter;

import app.discover.adapter.fot;
import app.discover.adapter.fqe;

/**
 * Supplies a new PurchaseCouponRequester each time invoke runs; the presenter keeps the one held
 * by its field.
 */
final class ReaderControllerFactory extends fqe<PurchaseCouponRequester> implements fot<PurchaseCouponRequester> {

    public static final ReaderControllerFactory INSTANCE = new ReaderControllerFactory();
    ReaderControllerFactory() {
        super(0);
    }

    @Override
    public final PurchaseCouponRequester invoke() {
        return new PurchaseCouponRequester();
    }
}
