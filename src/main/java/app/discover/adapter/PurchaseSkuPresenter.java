/*
 * Fetches the coin and VIP purchase SKU configuration and spreads it over the app's purchase
 * managers. fetchSkuConfig builds the request, starts API timing and subscribes. The result
 * handler stores each part of the response in RCoinManager, VipSkuManager, PurchaseCouponManager
 * and PurchaseActManager, notifies the SkuCallback and posts a DISCOUNT event. On a failed
 * response or a stream error, coin data is reloaded from local storage and the callback gets null.
 * Every path removes its subscription from the presenter when done.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.npurchase.model.NPExpandCardInfo;
import com.teltavik.fiction.read.story.book.npurchase.model.NPOfflinePurchaseConf;
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseCouponCountDown;
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuResponse;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import io.reactivex.disposables.Disposable;

public class PurchaseSkuPresenter extends BasePresenter<LoadListener> {
    /**
     * Returns null when no view is attached or the attached one is not a SkuCallback, so every
     * notification below is null-checked.
     */
    public PurchaseSkuCallbacks.SkuCallback getCallback() {
        LoadListener mCallback = getProxy(PurchaseSkuCallbacks.SkuCallback.class);
        if (mCallback == null || !(mCallback instanceof PurchaseSkuCallbacks.SkuCallback)) {
            return null;
        }
        return (PurchaseSkuCallbacks.SkuCallback) mCallback;
    }

    public void fetchSkuConfig() {
        // The holder lets both handlers reach the Disposable that subscribe returns, so each can
        // remove its own subscription once it runs.
        Ref.ObjectRef disposable = new Ref.ObjectRef();
        // The update flag is sent as 1 or 0 in the request.
        int shouldShowUpdate = RCoinManager.Companion.get().shouldShowUpdate() ? 1 : 0;
        PurchaseRequest request = new PurchaseRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, 0, 0, shouldShowUpdate, null, null, null, 238, null);
        ApiTracker.INSTANCE.trackBegin("rcoins_sku_cfg_query");
        long startTime = System.currentTimeMillis();
        PurchaseSkuPresenter presenter = this;
        // The shared transformer applies the app's Rx scheduling before either handler runs.
        disposable.element = PurchaseRepository.INSTANCE.queryRCoinsInfo(request).compose(RxSchedulers.INSTANCE.getTransformer())
                .subscribe(apiResponse -> onSkuConfigResult(startTime, presenter, disposable, apiResponse),
                        th -> onSkuConfigError(startTime, presenter, disposable, th));
        addDisposable((Disposable) disposable.element);
    }

    private static final void onSkuConfigResult(long startTime, PurchaseSkuPresenter this$0, Ref.ObjectRef disposable, ApiResponse apiResponse) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        // Only a non-null response with error code 0 counts as success. Any other code, or a
        // missing response, takes the fallback branch.
        if ((apiResponse == null ? false : apiResponse.getErrorCode() == 0)) {
            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "rcoins_sku_cfg_query", "", true, System.currentTimeMillis() - startTime, 0, "", apiResponse.getRespTime(), false, 0L, 256, null);
            RCoinManager rCoinManager = RCoinManager.Companion.get();
            // getData is read again for each field, and each field falls back to null, 0 or false
            // when the data is null, so a success with empty data still resets the managers with
            // empty values.
            NPPurchaseSkuResponse skuListResponse = (NPPurchaseSkuResponse) apiResponse.getData();
            ArrayList skuList = skuListResponse == null ? null : skuListResponse.getSkuList();
            NPPurchaseSkuResponse discountResponse = (NPPurchaseSkuResponse) apiResponse.getData();
            ArrayList discountSkuList = discountResponse == null ? null : discountResponse.getDiscountSkuList();
            NPPurchaseSkuResponse offlineConfResponse = (NPPurchaseSkuResponse) apiResponse.getData();
            NPOfflinePurchaseConf offlinePurchaseConf = offlineConfResponse == null ? null : offlineConfResponse.getOfflinePurchaseConf();
            NPPurchaseSkuResponse specialSkuResponse = (NPPurchaseSkuResponse) apiResponse.getData();
            ArrayList specialSkuConf = specialSkuResponse == null ? null : specialSkuResponse.getSpecialSkuConf();
            NPPurchaseSkuResponse expandCardResponse = (NPPurchaseSkuResponse) apiResponse.getData();
            NPExpandCardInfo expandCardInfo = expandCardResponse == null ? null : expandCardResponse.getExpandCardInfo();
            NPPurchaseSkuResponse hasPurchasedResponse = (NPPurchaseSkuResponse) apiResponse.getData();
            Integer hasPurchased;
            // A null hasPurchased counts as 0; any non-zero value such as 1 or 2 becomes true.
            int hasPurchasedValue = (hasPurchasedResponse == null || (hasPurchased = hasPurchasedResponse.getHasPurchased()) == null) ? 0 : hasPurchased.intValue();
            boolean z = hasPurchasedValue != 0;
            NPPurchaseSkuResponse styleVersionResponse = (NPPurchaseSkuResponse) apiResponse.getData();
            int skuStyleVersion = styleVersionResponse == null ? 0 : styleVersionResponse.getSkuStyleVersion();
            NPPurchaseSkuResponse purchasedRcoinResponse = (NPPurchaseSkuResponse) apiResponse.getData();
            rCoinManager.applySkuData(skuList, discountSkuList, offlinePurchaseConf, specialSkuConf, expandCardInfo, z, skuStyleVersion, purchasedRcoinResponse == null ? 0 : purchasedRcoinResponse.getHasPurchasedRcoin());
            VipSkuManager vipSkuManager = VipSkuManager.Companion.getInstance();
            NPPurchaseSkuResponse vipSkuResponse = (NPPurchaseSkuResponse) apiResponse.getData();
            ArrayList vipSkuList = vipSkuResponse == null ? null : vipSkuResponse.getVipSkuList();
            NPPurchaseSkuResponse vipRuleResponse = (NPPurchaseSkuResponse) apiResponse.getData();
            vipSkuManager.setVipSkusAndRules(vipSkuList, vipRuleResponse == null ? null : vipRuleResponse.getVipSkuRuleList());
            VipSkuManager onlineSkuManager = VipSkuManager.Companion.getInstance();
            NPPurchaseSkuResponse skuIdResponse = (NPPurchaseSkuResponse) apiResponse.getData();
            List skuIdList = skuIdResponse == null ? null : skuIdResponse.getSkuIdList();
            NPPurchaseSkuResponse vipSkuIdResponse = (NPPurchaseSkuResponse) apiResponse.getData();
            onlineSkuManager.setOnlineSkuList(skuIdList, vipSkuIdResponse == null ? null : vipSkuIdResponse.getVipSkuIds());
            PurchaseCouponManager purchaseCouponManager = PurchaseCouponManager.Companion.getInstance();
            NPPurchaseSkuResponse skuTipsResponse = (NPPurchaseSkuResponse) apiResponse.getData();
            purchaseCouponManager.setChannel(skuTipsResponse == null ? null : skuTipsResponse.getPurchaseSkuTips());
            PurchaseCouponManager countDownManager = PurchaseCouponManager.Companion.getInstance();
            NPPurchaseSkuResponse couponResponse = (NPPurchaseSkuResponse) apiResponse.getData();
            NPPurchaseCouponCountDown couponConf = couponResponse == null ? null : couponResponse.getCouponConf();
            NPPurchaseSkuResponse oldCouponResponse = (NPPurchaseSkuResponse) apiResponse.getData();
            countDownManager.updateCouponCountDown(couponConf, oldCouponResponse == null ? null : oldCouponResponse.getOldCouponConf());
            PurchaseActManager purchaseActManager = PurchaseActManager.INSTANCE;
            NPPurchaseSkuResponse purchaseActResponse = (NPPurchaseSkuResponse) apiResponse.getData();
            purchaseActManager.setPurchaseAct(purchaseActResponse == null ? null : purchaseActResponse.getPurchaseAct());
            // A null argument here does not prove failure: a successful response with null data
            // also delivers null.
            PurchaseSkuCallbacks.SkuCallback callback = this$0.getCallback();
            if (callback != null) {
                callback.onSkuLoaded((NPPurchaseSkuResponse) apiResponse.getData());
            }
            // Posted only on success, after all managers have been updated, so subscribers read
            // fresh discount data.
            EventBus.instance.post(AppEvent.DISCOUNT);
        } else {
            ApiTracker apiTracker = ApiTracker.INSTANCE;
            long elapsed = System.currentTimeMillis() - startTime;
            // A missing response is tracked with error code -1 and an empty message.
            int errorCode = apiResponse == null ? -1 : apiResponse.getErrorCode();
            String message;
            if (apiResponse == null || (message = apiResponse.getMessage()) == null) {
                message = "";
            }
            ApiTracker.trackEnd$default(apiTracker, "rcoins_sku_cfg_query", "", false, elapsed, errorCode, message, apiResponse.getRespTime(), false, 0L, 256, null);
            // Restores the last stored coin configuration so purchase screens still have data
            // after a failed fetch.
            RCoinManager.Companion.get().loadFromStore();
            PurchaseSkuCallbacks.SkuCallback callback2 = this$0.getCallback();
            if (callback2 != null) {
                callback2.onSkuLoaded(null);
            }
        }
        // Runs after both branches, so the presenter stops tracking this finished subscription.
        this$0.removeDisposable((Disposable) disposable.element);
    }

    /**
     * Handles stream errors such as network failures. It restores stored coin data, tracks the
     * failure with an error code and response time taken from the throwable, then notifies the
     * callback with null.
     */
    private static final void onSkuConfigError(long startTime, PurchaseSkuPresenter this$0, Ref.ObjectRef disposable, Throwable it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        RCoinManager.Companion.get().loadFromStore();
        ApiTracker apiTracker = ApiTracker.INSTANCE;
        long elapsed = System.currentTimeMillis() - startTime;
        ApiTracker apiTracker2 = ApiTracker.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(it, "it");
        int errorCode = apiTracker2.getErrorCode3(it);
        String message = it.getMessage();
        if (message == null) {
            message = "";
        }
        ApiTracker.trackEnd$default(apiTracker, "rcoins_sku_cfg_query", "", false, elapsed, errorCode, message, ApiTracker.INSTANCE.getResponseTime(it), false, 0L, 256, null);
        // Here the subscription is removed before the callback is notified, unlike the result
        // handler, which notifies first.
        this$0.removeDisposable((Disposable) disposable.element);
        PurchaseSkuCallbacks.SkuCallback callback = this$0.getCallback();
        if (callback != null) {
            callback.onSkuLoaded(null);
        }
    }
}
