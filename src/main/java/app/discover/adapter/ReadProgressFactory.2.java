package app.discover.adapter;

import app.discover.adapter.fot;
import app.discover.adapter.fqe;

/**
 * Lazy initializer for ReadProgressPresenter; each invoke builds a new PurchaseCouponRequester.
 */
final class ReadProgressFactory extends fqe<PurchaseCouponRequester> implements fot<PurchaseCouponRequester> {
    public static final ReadProgressFactory INSTANCE = new ReadProgressFactory();

    ReadProgressFactory() {
        super(0);
    }

    @Override
    public final PurchaseCouponRequester invoke() {
        return new PurchaseCouponRequester();
    }
}
