/*
 * Loads one page of the R-coin detail list for RCoinsPresenter and feeds the result back to it.
 * loadCoinDetails builds a request and brackets the call with ApiTracker begin and end records
 * under one key. It caches the returned coin and star balances in the RCoinManager singleton, then
 * hands the records to the presenter. The subscription is registered with the presenter right
 * after subscribe and removed again in whichever callback runs.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPRCoinsEntity;

import java.util.ArrayList;

import kotlin.jvm.internal.Ref;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * R币明细列表加载逻辑类
 */
public final class CoinDetailLoader {

    /**
     * May be null; every use below is guarded, so the request still runs and balances are still
     * cached without a presenter.
     */
    private final RCoinsPresenter view;

    public CoinDetailLoader(RCoinsPresenter view) {
        this.view = view;
    }

    /**
     * page == 0 is reported to the presenter as the first page, and the request carries page * 20,
     * so page 0 sends 0 and page 3 sends 60.
     */
    public final void loadCoinDetails(int page, String type) {
        // Holder so both callbacks can reach the subscription, which only exists once subscribe
        // has returned.
        final Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef<>();
        final RCoinsRequest request = new RCoinsRequest(
                CampaignStore.INSTANCE.getCampaignInfo(),
                null,
                null,
                Integer.valueOf(page * 20),
                type,
                null, null, null, null, null, null, null, null, null, null, null,
                65510,
                null
        );
        ApiTracker.INSTANCE.trackBegin("rcoins_detail_list");
        // Start time for the elapsed milliseconds passed to trackEnd in both callbacks.
        final long startTime = System.currentTimeMillis();
        Observable<ApiResponse<RCoinsResponse>> observable = BookApiRepository.INSTANCE
                .loadRCoinsDetailList(request)
                .compose(RxSchedulers.INSTANCE.applySchedulers());
        disposable.element = observable.subscribe(response -> {
            // 掩码 256：最后一个参数取默认值
            ApiTracker.trackEnd$default(
                    ApiTracker.INSTANCE,
                    "rcoins_detail_list",
                    request.toString(),
                    true,
                    System.currentTimeMillis() - startTime,
                    0,
                    "",
                    response == null ? 0L : response.getRespTime(),
                    view != null && view.isDetached(),
                    0L,
                    256,
                    null
            );

            // Balance and star balance are each saved only when present, so a missing field leaves
            // the cached value unchanged.
            RCoinsResponse data = response.getData();
            if (data != null) {
                Integer balance = data.getBalance();
                if (balance != null) {
                    int value = balance.intValue();
                    RCoinManager.Companion.get().saveRcoinBalance(value);
                }
            }
            data = response.getData();
            if (data != null) {
                Integer starBalance = data.getStarBalance();
                if (starBalance != null) {
                    int value = starBalance.intValue();
                    RCoinManager.Companion.get().setStarBalance(value);
                }
            }
            if (view != null) {
                ArrayList<NPRCoinsEntity> records = null;
                if (response != null) {
                    RCoinsResponse result = response.getData();
                    if (result != null) {
                        records = result.getRecords();
                    }
                }
                // Records may be null here; the second argument is true on this success path and
                // false on the error path below.
                view.onRCoins(page == 0, true, records);
            }
            if (view != null) {
                view.removeDisposable(disposable.element);
            }

        }, error -> {
            ApiTracker.trackEnd$default(
                    ApiTracker.INSTANCE,
                    "rcoins_detail_list",
                    request.toString(),
                    false,
                    System.currentTimeMillis() - startTime,
                    ApiTracker.INSTANCE.getErrorCode3(error),
                    error.getMessage() == null ? "" : error.getMessage(),
                    ApiTracker.INSTANCE.getResponseTime(error),
                    view != null && view.isDetached(),
                    0L,
                    256,
                    null
            );
            if (view != null) {
                // On failure the presenter gets no records but still learns whether this was the
                // first page.
                view.onRCoins(page == 0, false, null);
            }
            if (view != null) {
                view.removeDisposable(disposable.element);
            }

        });
        if (view != null) {
            view.addDisposable(disposable.element);
        }
    }




}
