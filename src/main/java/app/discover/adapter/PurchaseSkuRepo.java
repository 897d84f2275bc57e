/*
 * Fetches the coin purchase SKU configuration from the server and passes it to the coin, coupon,
 * VIP SKU and purchase activity managers. querySkuConfig builds a request from the stored campaign
 * info, marks a tracking start and subscribes. On a response with error code 0, the success
 * callback pushes every response field into those managers and posts a discount event. On any
 * other response, and in the error callback, RCoinManager.loadFromStore is used as the fallback.
 * Every outcome reports elapsed time to ApiTracker, calls the optional onFinish with the data or
 * null, and then disposes the subscription held in the shared Ref.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.npurchase.model.NPExpandCardInfo;
import com.teltavik.fiction.read.story.book.npurchase.model.NPOfflinePurchaseConf;
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuResponse;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import io.reactivex.disposables.Disposable;

public final class PurchaseSkuRepo {

    /**
     * Fills in defaults chosen by bits of n2. Bit 1 replaces n with -1, so no shown count is sent,
     * and bit 2 replaces the callback with null. For example, n2 = 3 calls querySkuConfig(-1,
     * null). The trailing object is never read.
     */
    public static void querySkuConfig$default(
            PurchaseSkuRepo purchaseSkuRepo, int n, Function1 function1, int n2, Object object) {
        if ((n2 & 1) != 0) {
            n = -1;
        }
        if ((n2 & 2) != 0) {
            function1 = null;
        }
        purchaseSkuRepo.querySkuConfig(n, function1);
    }

    public final void querySkuConfig(int shownTotal, Function1<? super NPPurchaseSkuResponse, Unit> onFinish) {
        // The Disposable sits in a mutable Ref so the callbacks, built before subscribe returns,
        // can read it later and dispose the subscription when they finish.
        Ref.ObjectRef disposable = new Ref.ObjectRef();
        // The update flag becomes 1 or 0 because the request constructor takes an int here.
        int showUpdate = RCoinManager.Companion.get().shouldShowUpdate() ?
                1 : 0;
        PurchaseRequest request = new PurchaseRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, 0, 0, showUpdate, null, null, null, 238, null);
        // A negative shownTotal, such as the default -1, leaves the request's shown count at its
        // constructor value.
        if (shownTotal >= 0) {
            request.setHasShown(shownTotal);
        }
        ApiTracker.INSTANCE.trackBegin("rcoins_sku_cfg_query");
        // The start time is captured once and passed into both callbacks, so each can report
        // elapsed milliseconds since the request began.
        long beginTime = System.currentTimeMillis();
        // The Disposable is stored only after subscribe returns, so a callback that ran before
        // that would find a null element and skip disposal.
        disposable.element = PurchaseRepository.INSTANCE.queryRCoinsInfo(request).compose(RxSchedulers.INSTANCE.getTransformer()).subscribe(resp -> onSkuConfigLoaded(beginTime, onFinish, disposable, resp), e -> onSkuConfigError(beginTime, onFinish, disposable, e));
    }

    private static final void onSkuConfigLoaded(long $beginTime, Function1 $onFinish, Ref.ObjectRef $disposable, ApiResponse resp) {
        // Only a non-null response with error code 0 counts as success; every other response takes
        // the fallback branch below.
        if (resp != null
                && resp.getErrorCode() == 0) {

            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "rcoins_sku_cfg_query", "", true, System.currentTimeMillis() - $beginTime, 0, "", resp.getRespTime(), false, 0L, 256, null);

            RCoinManager rCoinManager = RCoinManager.Companion.get();
            NPPurchaseSkuResponse data = (NPPurchaseSkuResponse) resp.getData();
            ArrayList skuList = data == null ? null : data.getSkuList();
            ArrayList discountSkuList = data == null ? null : data.getDiscountSkuList();
            NPOfflinePurchaseConf offlineConf = data == null ? null : data.getOfflinePurchaseConf();
            ArrayList specialOfferSkuList = data == null ? null : data.getSpecialSkuConf();
            NPExpandCardInfo vipPackageConf = data == null ? null : data.getExpandCardInfo();
            int purchasedValue;
            Integer purchased;
            // A missing data object and a null flag both count as not purchased. Any nonzero
            // value, for example 2, counts as purchased.
            if (data != null && (purchased = data.getHasPurchased()) != null) {
                purchasedValue = purchased;
            } else {
                purchasedValue = 0;
            }
            boolean hasPurchased = purchasedValue != 0;
            int promptVersion = data == null ? 0 : data.getSkuStyleVersion();
            // When data is null the managers still get called, each with null or 0 values, rather
            // than being skipped.
            rCoinManager.applySkuData(skuList,
                    discountSkuList,
                    offlineConf,
                    specialOfferSkuList,
                    vipPackageConf,
                    hasPurchased,
                    promptVersion,
                    data == null ?
                            0 : data.getHasPurchasedRcoin());
            PurchaseCouponManager.Companion.getInstance().setChannel(data == null ? null : data.getPurchaseSkuTips());
            VipSkuManager vipSkuManager = VipSkuManager.Companion.getInstance();
            ArrayList list3 = data == null ? null : data.getVipSkuList();
            vipSkuManager.setVipSkusAndRules(list3, data == null ? null : data.getVipSkuRuleList());
            VipSkuManager vipSkuManager2 = VipSkuManager.Companion.getInstance();
            List list4 = data == null ? null : data.getSkuIdList();
            vipSkuManager2.setOnlineSkuList(list4, data == null ? null : data.getVipSkuIds());
            PurchaseActManager actManager = PurchaseActManager.INSTANCE;
            actManager.setPurchaseAct(data == null ? null : data.getPurchaseAct());
            // The discount event is posted after all managers are updated, so listeners see the
            // new SKU state.
            EventBus.instance.post(AppEvent.DISCOUNT);
            if ($onFinish != null) {
                $onFinish.invoke(resp.getData());
            }
        } else {
            ApiTracker apiTracker = ApiTracker.INSTANCE;
            long lDuration = System.currentTimeMillis() - $beginTime;
            int i = resp == null ?
                    -1 : resp.getErrorCode();
            String message = resp == null ? null : resp.getMessage();
            ApiTracker.trackEnd$default(apiTracker, "rcoins_sku_cfg_query", "", false, lDuration, i, message == null ? "" : message, resp.getRespTime(), false, 0L, 256, null);
            // On a server error code, the locally stored configuration is reloaded so the coin
            // manager still has SKUs to show.
            RCoinManager.Companion.get().loadFromStore();
            if ($onFinish != null) {
                $onFinish.invoke((NPPurchaseSkuResponse) null);
            }
        }
        // Disposal runs after onFinish in both branches.
        if ((Disposable) $disposable.element != null
                && !((Disposable) $disposable.element).isDisposed()) {
            Disposable disposable = (Disposable) $disposable.element;
            disposable.dispose();
        }
    }

    private static final void onSkuConfigError(long $beginTime, Function1 $onFinish,
                                               Ref.ObjectRef $disposable, Throwable it) {
        // A network or parsing failure takes the same stored-configuration fallback as a server
        // error code, before the failure is tracked.
        RCoinManager.Companion.get().loadFromStore();
        ApiTracker apiTracker = ApiTracker.INSTANCE;
        long lDuration = System.currentTimeMillis() - $beginTime;
        ApiTracker apiTracker2 = ApiTracker.INSTANCE;
        // The reported code and response time come from the throwable through ApiTracker, since
        // there is no response object here.
        int iErrorCode3 = apiTracker2.getErrorCode3(it);
        String message = it.getMessage();
        ApiTracker.trackEnd$default(apiTracker, "rcoins_sku_cfg_query", "", false, lDuration, iErrorCode3, message == null ? "" : message, ApiTracker.INSTANCE.getResponseTime(it), false, 0L, 256, null);
        if ($onFinish != null) {
            $onFinish.invoke((NPPurchaseSkuResponse) null);
        }
        if ((Disposable) $disposable.element != null
                && !((Disposable) $disposable.element).isDisposed()) {
            Disposable disposable = (Disposable) $disposable.element;
            disposable.dispose();
        }
    }
}
