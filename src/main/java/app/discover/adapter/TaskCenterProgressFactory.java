package app.discover.adapter;

import app.discover.adapter.fot;
import app.discover.adapter.fqe;

/**
 * Lazy initializer for TaskCenterPresenter; each invoke builds a new PurchaseCouponRequester.
 */
final class TaskCenterProgressFactory extends fqe<PurchaseCouponRequester> implements fot<PurchaseCouponRequester> {
    public static final TaskCenterProgressFactory INSTANCE = new TaskCenterProgressFactory();

    TaskCenterProgressFactory() {
        super(0);
    }

    @Override
    public final PurchaseCouponRequester invoke() {
        return new PurchaseCouponRequester();
    }
}
