/*
 * Presenter whose only action passes a progress value to a PurchaseCouponRequester created on
 * first use, with null as the second argument of requestCoupon.
 */
package app.discover.adapter;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ReadProgressPresenter extends BasePresenter<LoadListener> {

    /**
     * The requester is built through ReadProgressPresenterFactory on the first getProgressHelper call.
     */
    private final Lazy progressLazy = LazyKt.lazy(ReadProgressPresenterFactory.INSTANCE);

    private final PurchaseCouponRequester getProgressHelper() {
        return (PurchaseCouponRequester) this.progressLazy.getValue();
    }

    public final void setProgress(float progress) {
        getProgressHelper().requestCoupon(progress, null);
    }
}
