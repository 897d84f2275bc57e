/*
 * Runs three server flows for a screen object and reports their results back to it: fetching the
 * coin and star balances, fetching the ads configuration, and restoring coins from past billing
 * purchases. Each network request is timed and reported to ApiTracker, with trackBegin before the
 * call and trackEnd in both the success and error callbacks under the same key. Results go to
 * shared singletons such as RCoinManager and FreeAdManager before the view is told. Restoring
 * chains three steps: loadBillingOrders reads purchase history, verifyOrders fills in counts from
 * a local store, and restoreRcoins posts the orders. Each Rx subscription is handed to the view
 * with addDisposable and removed in each of its callbacks.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAdsConfig;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPOrderBean;
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseOrder;
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins;

import java.util.ArrayList;

import io.reactivex.Observable;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;

public final class RcoinsPresenter {

    /**
     * Receives results and tracks subscriptions. Every use is null-checked, so a null view only
     * suppresses UI calls while the shared stores are still written.
     */
    private final RcoinsView view;
    /**
     * Created lazily by loadBillingOrders and reused by later calls.
     */
    private BillingManager billingManager;

    public RcoinsPresenter(RcoinsView view) {
        this.view = view;
    }

    /**
     * Requests the user's balances. On a zero error code it stores the coin balance (0 when
     * absent) and the star balance (only when present) in RCoinManager, then passes the raw,
     * possibly null, balance to the view. Errors are tracked and logged but give the view no
     * result callback.
     */
    public void fetchRcoinsBalance() {
        // Holder so the lambdas, which may only capture effectively final variables, can reach the
        // Disposable that is assigned after subscribe returns.
        Ref.ObjectRef<io.reactivex.disposables.Disposable> disposable = new Ref.ObjectRef<>();
        // The request carries the current campaign info; the other arguments are constants as
        // written.
        final BookCommonRequest request =
                new BookCommonRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, 0, 0, 0, 0, 0,
                        0, 0, 0, 0, null, null, 0, 0, null, null,
                        null, null, null, null, null, null, null,
                        null, null, null, 134217726, null);
        // The key given to trackBegin must match the one in both trackEnd calls, and startTime
        // gives the elapsed milliseconds reported there.
        ApiTracker.INSTANCE.trackBegin("user_rcoins_balance");
        final long startTime = System.currentTimeMillis();
        Observable<ApiResponse<UserBalance>> observable = BookApiRepository.INSTANCE.loadUserBalance(request)
                .compose(RxSchedulers.INSTANCE.getTransformer());
        disposable.element = observable.subscribe(
                apiResponse -> {
                    // Success is tracked even when the payload has a non-zero error code; the
                    // request text, server response time and the view's detached state are
                    // recorded.
                    ApiTracker.INSTANCE.trackEnd("user_rcoins_balance", request.toString(),
                            true, System.currentTimeMillis() - startTime, 0, "",
                            apiResponse.getRespTime(), view == null ? false : view.isDetached());

                    // A non-zero error code skips every store update but still reaches the view
                    // calls below.
                    if (apiResponse != null && apiResponse.getErrorCode() == 0) {

                        // rcoins 余额
                        int balance = 0;
                        // A missing balance is saved as 0, so data with a null balance resets
                        // RCoinManager to 0 rather than keeping the previous value.
                        if (apiResponse.getData() != null && apiResponse.getData().getBalance() != null) {
                            balance = apiResponse.getData().getBalance();
                        }
                        RCoinManager.Companion.get().saveRcoinBalance(balance);

                        // rstar 余额
                        if (apiResponse.getData() != null) {
                            // Unlike the coin balance, a null star balance leaves the stored value
                            // unchanged.
                            Integer starBalance = apiResponse.getData().getStarBalance();
                            if (starBalance != null) {
                                RCoinManager.Companion.get().setStarBalance(starBalance);
                            }
                        }
                        // The star balance tip is stored through setPageName, and null is stored
                        // when the response has no data.
                        RCoinManager.Companion.get().setPageName(apiResponse.getData() != null ?
                                apiResponse.getData().getStarBalanceTip() : null);
                    }
                    if (view != null) {
                        // The view gets the unmodified balance, so it may receive null where
                        // RCoinManager received 0, and it is called even when the error code was
                        // non-zero.
                        view.showRcoinsBalance(apiResponse.getData() != null ? apiResponse.getData().getBalance() : null);
                    }
                    if (view != null) {
                        view.removeDisposable(disposable.element);
                    }
                },
                error -> {
                    ApiTracker.INSTANCE.trackEnd("user_rcoins_balance", request.toString(),
                            false, System.currentTimeMillis() - startTime,
                            ApiTracker.INSTANCE.getErrorCode3(error),
                            error.getMessage() != null ? error.getMessage() : "",
                            ApiTracker.INSTANCE.getResponseTime(error), view == null ? false : view.isDetached());
                    // Only this path logs; the view is not told about the failure.
                    AppLogger.logError(error.getMessage());
                    if (view != null) {
                        view.removeDisposable(disposable.element);
                    }
                }

        );
        if (view != null) {
            view.addDisposable(disposable.element);
        }
    }

    /**
     * Fetches the ads configuration, stamps it with the receipt time, pushes its native ad word
     * count and the config itself into shared managers, then tells the view whether any ads-free
     * SKU exists. A failed fetch reports ads as unavailable.
     */
    public void fetchAdsConfig() {
        Ref.ObjectRef<io.reactivex.disposables.Disposable> disposable = new Ref.ObjectRef<>();
        ApiTracker.INSTANCE.trackBegin("ads_config_query");
        final long startTime = System.currentTimeMillis();
        // Campaign info and media source come from CampaignStore; the remaining arguments are
        // constants.
        NPAdsConfigRequest request = new NPAdsConfigRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, CampaignStore.INSTANCE.getMediaSource(), 2, null);
        Observable<ApiResponse<NPAdsConfig>> observable = BookApiRepository.INSTANCE.loadAdsConfig(request)
                .compose(RxSchedulers.INSTANCE.getTransformer());
        disposable.element = observable.subscribe(
                apiResponse -> {
                    ApiTracker.INSTANCE.trackEnd("ads_config_query", "",
                            true, System.currentTimeMillis() - startTime, 0, "",
                            apiResponse.getRespTime(), view == null ? false : view.isDetached());
                    NPAdsConfig npAdsConfig = apiResponse == null ? null : apiResponse.getData();
                    // The receipt time is set on the same object that is later handed to
                    // FreeAdManager, so the stored config carries when it was fetched.
                    if (npAdsConfig != null) {
                        npAdsConfig.setLastRequestTime(System.currentTimeMillis());
                    }
                    if (apiResponse != null) {
                        NPAdsConfig adsConfig = apiResponse.getData();
                        if (adsConfig != null) {
                            int wordsCount = adsConfig.getReaderNativeAdWords();
                            // Only a positive word count replaces the reader setting; 0 or a
                            // negative value keeps the current one.
                            if (wordsCount > 0) {
                                ReaderChapterManager.Companion.getInstance().setReaderNativeAdWords(wordsCount);
                            }
                            FreeAdManager.Companion.getInstance().setAdsConfig(adsConfig);
                        }
                    }
                    // Availability is read back from FreeAdManager rather than from the response,
                    // so when the response has no data the previously stored config decides; a
                    // null or empty ads-free SKU list means false.
                    if (FreeAdManager.Companion.getInstance().getAdsConfig().getAdsFreeSkuList() == null ||
                            FreeAdManager.Companion.getInstance().getAdsConfig().getAdsFreeSkuList().isEmpty()) {
                        if (view != null) {
                            view.showAdsAvailable(false);
                        }
                    } else {
                        if (view != null) {
                            view.showAdsAvailable(true);
                        }
                    }
                    if (view != null) {
                        view.removeDisposable(disposable.element);
                    }
                },
                error -> {
                    ApiTracker.INSTANCE.trackEnd("ads_config_query", "",
                            false, System.currentTimeMillis() - startTime,
                            ApiTracker.INSTANCE.getErrorCode3(error),
                            error.getMessage() != null ? error.getMessage() : "",
                            ApiTracker.INSTANCE.getResponseTime(error), view == null ? false : view.isDetached());
                    if (view != null) {
                        view.showAdsAvailable(false);
                    }
                    if (view != null) {
                        view.removeDisposable(disposable.element);
                    }
                }
        );
        if (view != null) {
            view.addDisposable(disposable.element);
        }
    }

    /**
     * Queries past purchases and converts them to order beans. Status 0 with orders continues to
     * verifyOrders; status 0 with none shows a response built from constants; any other status
     * shows null.
     */
    public void loadBillingOrders() {
        if (billingManager == null) {
            billingManager = new BillingManager("me", null);
        }
        if (billingManager != null) {
            billingManager.queryHistoryPurchases(
                    new Function2<Integer, ArrayList<NPPurchaseOrder>, Unit>() {
                        @Override
                        public Unit invoke(Integer successCode, ArrayList<NPPurchaseOrder> billingOrderList) {
                            if (successCode == 0) {
                                if (!billingOrderList.isEmpty()) {
                                    ArrayList<NPOrderBean> res = new ArrayList<>();
                                    for (NPPurchaseOrder npPurchaseOrder : billingOrderList) {
                                        // Each purchase keeps only its SKU id, order id and token;
                                        // coin and star counts are left for verifyOrders to fill
                                        // in.
                                        res.add(new NPOrderBean(npPurchaseOrder.getSkuId(), npPurchaseOrder.getOrderId(),
                                                npPurchaseOrder.getOrderToken(), null, null, 24, null));
                                    }
                                    verifyOrders(res);
                                } else if (view != null) {
                                    // An empty history yields a non-null response object, whereas
                                    // a non-zero status below yields null.
                                    view.showRestoreResult(new RestoreRCoinsResponse(0, null, null, null, null, 30, null));
                                }
                            } else if (view != null) {
                                view.showRestoreResult((RestoreRCoinsResponse) null);
                            }
                            return kotlin.Unit.INSTANCE;
                        }
                    }
            );
        }
    }

    /**
     * Fills coin and star counts on each order from PurchaseSkuRCoinsStore, matched by order id or
     * token, and copies in a missing order id from the store. Orders without a match stay as they
     * were. The beans are changed in place, and the same list then goes to restoreRcoins whether
     * the lookup succeeds or fails.
     */
    private void verifyOrders(ArrayList<NPOrderBean> orderList) {
        Ref.ObjectRef<io.reactivex.disposables.Disposable> disposable = new Ref.ObjectRef<>();
        Observable<Boolean> observable = Observable.create(emitter -> {
            for (NPOrderBean orderBean : orderList) {
                 // Null ids and tokens become empty strings, so the lookup always gets non-null
                 // keys.
                 String orderId = orderBean.getOrderId() != null ? orderBean.getOrderId() : "";
                 String orderToken = orderBean.getOrderToken() != null ? orderBean.getOrderToken() : "";
                 NPPurchaseSkuRCoins skuCoins =
                         PurchaseSkuRCoinsStore.instance.findByOrderOrToken(orderId, orderToken);
                 if (skuCoins == null) {
                     continue;
                 }
                 orderBean.setCount(skuCoins.getCoinCount());
                 orderBean.setStarCount(skuCoins.getStarCount());
                 // The stored id is copied only when the purchase had none and the store has a
                 // non-empty one; for example, an order matched by token alone gains its order id
                 // here.
                 if ((orderBean.getOrderId() == null || orderBean.getOrderId().isEmpty()) &&
                         (skuCoins.getOrderId() != null && !skuCoins.getOrderId().isEmpty())) {
                     orderBean.setOrderId(skuCoins.getOrderId());
                 }
            }
             // One true value marks that the loop has finished; the subscriber ignores the value
             // itself.
             emitter.onNext(true);
        });
        // The lookup runs on the scheduler from Schedulers.io(). The callbacks then call restoreRcoins,
        // which applies the shared Rx transformer itself.
        disposable.element = observable.subscribeOn(Schedulers.io()).subscribe(
                o -> {
                    if (view != null) {
                        view.removeDisposable(disposable.element);
                    }
                    // Restoration follows the lookup, so the orders carry whatever counts the loop
                    // filled in.
                    restoreRcoins(orderList);
                },
                t -> {
                    if (view != null) {
                        view.removeDisposable(disposable.element);
                    }
                    // A failed lookup still restores, sending the orders with the counts filled
                    // before the failure.
                    restoreRcoins(orderList);
                }
        );
        if (view != null) {
            view.addDisposable(disposable.element);
        }
    }

    /**
     * Sends the orders to the server. On a zero error code it stores both balances and the tip in
     * RCoinManager and shows the response data; a non-zero code or an error shows null.
     */
    private void restoreRcoins(ArrayList<NPOrderBean> orderList) {
        Ref.ObjectRef<io.reactivex.disposables.Disposable> disposable = new Ref.ObjectRef<>();
        ApiTracker.INSTANCE.trackBegin("restore_rcoins");
        final long startTime = System.currentTimeMillis();
        RestoreRCoinsRequest request = new RestoreRCoinsRequest(orderList);
        Observable<ApiResponse<RestoreRCoinsResponse>> observable = BookApiRepository.INSTANCE.restoreRCoins(request)
                .compose(RxSchedulers.INSTANCE.getTransformer());
        disposable.element = observable.subscribe(
                response -> {
                    ApiTracker.INSTANCE.trackEnd("restore_rcoins", "", true,
                            System.currentTimeMillis() - startTime, 0, "", response.getRespTime(),
                            view == null ? false : view.isDetached());
                    if (response.getErrorCode() == 0) {
                        // rcoins 余额
                        if (response.getData() != null && response.getData().getBalance() != null) {
                            // Unlike fetchRcoinsBalance, a missing coin balance here leaves the
                            // stored value unchanged instead of saving 0.
                            RCoinManager.Companion.get().saveRcoinBalance(response.getData().getBalance());
                        }
                        // rstar 余额
                        if (response.getData() != null && response.getData().getStarBalance() != null) {
                            RCoinManager.Companion.get().setStarBalance(response.getData().getStarBalance());
                        }
                        RCoinManager.Companion.get().setPageName(response.getData() != null ?
                                response.getData().getStarBalanceTip() : null);
                        if (view != null) {
                            view.showRestoreResult(response.getData());
                        }
                    } else if (view != null) {
                        view.showRestoreResult((RestoreRCoinsResponse) null);
                    }
                    if (view != null) {
                        view.removeDisposable(disposable.element);
                    }
                },
                error -> {
                    ApiTracker.INSTANCE.trackEnd("restore_rcoins", "", false,
                            System.currentTimeMillis() - startTime, ApiTracker.INSTANCE.getErrorCode3(error),
                            error.getMessage() != null ? error.getMessage() : "", ApiTracker.INSTANCE.getResponseTime(error),
                            view == null ? false : view.isDetached());
                    if (view != null) {
                        view.showRestoreResult((RestoreRCoinsResponse) null);
                    }
                    if (view != null) {
                        view.removeDisposable(disposable.element);
                    }
                }
        );
        if (view != null) {
            view.addDisposable(disposable.element);
        }
    }

}
