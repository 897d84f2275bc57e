/*
 * Presenter for coin and VIP purchases that hands requests to a TaskRewardManager built with this
 * presenter and relays results to the attached View2. The request methods first call the view's
 * onError with an empty string, then pass the call on, while the result methods call onSuccess and
 * then the matching View2 callback. The view is looked up again for each call, so a missing view
 * simply receives nothing. Progress tracking goes to a PurchaseCouponRequester created lazily.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * 金币购买
 */
public final class RCoinPurchasePresenter extends BasePresenter<BaseView> {

    /**
     * Created in the constructor with a reference back to this presenter; every use still checks
     * it for null before calling it.
     */
    private TaskRewardManager purchaseHelper;
    /**
     * Filled on the first getTracker call through TrackerFactory, then the same requester is
     * reused.
     */
    private final Lazy tracker = LazyKt.lazy(TrackerFactory.INSTANCE);

    public RCoinPurchasePresenter() {
        this.purchaseHelper = new TaskRewardManager(this);
    }

    private final PurchaseCouponRequester getTracker() {
        return (PurchaseCouponRequester) this.tracker.getValue();
    }

    /**
     * Returns the attached view only when getProxy yields a View2, otherwise null, which is why
     * every caller checks the result.
     */
    public RCoinPurchaseContract.View2 getView24() {
        Object obj = getProxy(RCoinPurchaseContract.View2.class);
        if (obj == null || !(obj instanceof RCoinPurchaseContract.View2)) {
            return null;
        }
        return (RCoinPurchaseContract.View2) obj;
    }

    public void purchaseRCoins(int form, NPPurchaseSkuRCoins spSku, int pid, String purchaseToken, String originalPurchaseJson) {
        RCoinPurchaseContract.View2 v2 = getView24();
        if (v2 != null) {
            v2.onError("");
        }
        TaskRewardManager taskRewardManager = this.purchaseHelper;
        if (taskRewardManager != null) {
            taskRewardManager.purchaseRcoins(form, spSku, pid, purchaseToken, originalPurchaseJson);
        }
    }

    public void onPurchaseResult(boolean purchaseSuccess, NPPurchaseSkuRCoins spSku, String purchaseToken, UserBalance userBalance, String originalPurchaseJson) {
        RCoinPurchaseContract.View2 v2 = getView24();
        if (v2 != null) {
            v2.onSuccess();
        }
        // The view is fetched again before the second call, so if it goes away after onSuccess the
        // purchase result is not delivered.
        RCoinPurchaseContract.View2 v22 = getView24();
        if (v22 != null) {
            v22.onRCoinPurchased(purchaseSuccess, spSku, purchaseToken, userBalance, originalPurchaseJson);
        }
    }

    public void purchaseWithToken(String purchaseToken) {
        RCoinPurchaseContract.View2 v2 = getView24();
        if (v2 != null) {
            v2.onError("");
        }
        TaskRewardManager taskRewardManager = this.purchaseHelper;
        if (taskRewardManager != null) {
            taskRewardManager.onTaskAction(purchaseToken);
        }
    }

    public void onVipPurchaseResult(boolean purchaseSuccess, TaskRewards taskDetail) {
        RCoinPurchaseContract.View2 v2 = getView24();
        if (v2 != null) {
            v2.onSuccess();
        }
        RCoinPurchaseContract.View2 v22 = getView24();
        if (v22 != null) {
            v22.onVipPurchased(purchaseSuccess, taskDetail);
        }
    }

    public void queryPurchases() {
        TaskRewardManager taskRewardManager = this.purchaseHelper;
        if (taskRewardManager != null) {
            taskRewardManager.fetchTaskList();
        }
    }

    public void cancelPurchase() {
        RCoinPurchaseContract.View2 v2 = getView24();
        if (v2 != null) {
            v2.onPurchaseCancelled();
        }
    }

    public final void loadSkuList() {
        TaskRewardManager taskRewardManager = this.purchaseHelper;
        if (taskRewardManager != null) {
            // Hands over a copy of the task list held by the shared RCoinManager instance.
            taskRewardManager.updateTaskStatuses(RCoinManager.Companion.get().getTaskListCopy());
        }
    }

    public final void trackProgress(float progress) {
        // Passes the progress with a null second argument; the first call here creates the
        // requester.
        getTracker().requestCoupon(progress, null);
    }
}
