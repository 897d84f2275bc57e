package app.discover.adapter;

import app.discover.adapter.fjw;
import app.discover.adapter.fjx;

public final class ReadProgressPresenter extends BasePresenter<LoadListener> {

    /**
     * The requester is built through ReadProgressFactory on the first getProgressHelper call.
     */
    private final fjw progressLazy = fjx.mvm(ReadProgressFactory.INSTANCE);

    private final PurchaseCouponRequester getProgressHelper() {
        return (PurchaseCouponRequester) this.progressLazy.getValue();
    }

    public final void setProgress(float progress) {
        getProgressHelper().requestCoupon(progress, null);
    }
}
