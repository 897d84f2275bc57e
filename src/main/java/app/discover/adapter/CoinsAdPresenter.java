/*
 * Redeems a free ad-removal card through the book API, then refreshes the ads configuration before
 * telling the optional view the result. redeemFreeAd sends a request whose only caller-supplied
 * value is the chosen SKU id, and tracks timing through ApiTracker. It stores any returned coin
 * and star balances in RCoinManager and marks the card used in ReadRewardManager. On success it
 * chains into queryAdsConfig, whose callback calls onFreeAdRedeemed only once the config call has
 * finished, whether it succeeded or not. Each subscription is registered with the view through
 * addDisposable and removed when its callback runs, so the view holds them while they are in
 * flight.
 */
package app.discover.adapter;

import androidx.annotation.Nullable;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAdsConfig;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NRCoinsFreeAdRedeem;
import com.teltavik.fiction.read.story.book.service.account.NPAccountServiceHandler;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

public final class CoinsAdPresenter {

    /**
     * May be null. Every use below is guarded, and a null view is reported to tracking as not
     * detached.
     */
    @Nullable
    private final FreeAdRedeemController view;

    public CoinsAdPresenter(@Nullable FreeAdRedeemController view) {
        this.view = view;
    }

    /**
     * The tmp argument supplies only the redeem SKU id and is handed back unchanged to the view on
     * success. A null tmp sends a null SKU id.
     */
    public final void redeemFreeAd(@Nullable NRCoinsFreeAdRedeem tmp) {
        // Holder for the subscription: the lambdas must capture a final variable, yet they need
        // the Disposable that subscribe returns only after they are created, so they read it from
        // here and pass it to removeDisposable.
        final Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef<>();
        // Every field except the SKU id and one fixed numeric value is left zero or null.
        final NRCoinsFreeAdRedeem request = new NRCoinsFreeAdRedeem(
                0, 0, 0, null, tmp == null
                ? null : tmp.getRedeemSkuId(), 0, null,
                null, null, null, null,
                null,
                4079, null);

        ApiTracker.INSTANCE.trackBegin("use_ads_free_card");
        // Start time for the latency reported in trackEnd. For example, a start at 1000 ms and a
        // response at 1250 ms logs 250.
        long startTime = System.currentTimeMillis();
        disposable.element = BookApiRepository.INSTANCE.redeemFreeAdReward(request)
                .compose(RxSchedulers.INSTANCE.getTransformer())
                .subscribe(res -> {
                    ApiTracker.INSTANCE.trackEnd(
                            "use_ads_free_card",
                            request.toString(),
                            true,
                            System.currentTimeMillis() - startTime,
                            0,
                            "",
                            res.getRespTime(),
                            view == null ? false : view.isDetached(),
                            0
                    );
                    // A new coin balance is saved, and the ads-config check restarted, only when
                    // the response carries one.
                    if (res != null && res.getData() != null && res.getData().getBalance() != null) {
                        RCoinManager.Companion.get().saveRcoinBalance(res.getData().getBalance());
                        NPAccountServiceHandler.INSTANCE.startAdsConfigCheck(false, false, true);
                    }
                    if (res.getData() != null && res.getData().getStarBalance() != null)    {
                        RCoinManager.Companion.get().setStarBalance(res.getData().getStarBalance());
                    }
                    // Runs whether or not data is present, so a response without data sets the
                    // page name to null.
                    RCoinManager.Companion.get().setPageName(res.getData() == null ? null: res.getData().getStarBalanceTip());

                    // The card is marked used on every successful response, including one that
                    // carries an error code.
                    ReadRewardManager.Companion.getInstance().setFreeCardUsed(true);
                    // Error code 40103 selects the card-specific tip. Any other code leaves the
                    // message empty, and the view receives that message together with the
                    // remaining time.
                    String errorMsg =
                            (res != null && res.getErrorCode() == 40103) ?
                                    AppContextHolder.Companion.getContext().getString(R.string.redeem_ad_free_card_error_tips) :
                                    "";
                    // The view is notified from inside the config callback. It therefore sees the
                    // result only after the ads config has been refreshed or has failed to load.
                    queryAdsConfig(() -> {
                        FreeAdRedeemController localController = view;
                        if (localController != null) {
                            localController.onFreeAdRedeemed(res == null ? null : res.getData() == null ? null : res.getData().getRedeemFreeAdLeftTime(), tmp, errorMsg);
                        }
                        return Unit.INSTANCE;
                    });
                    // Runs right away, before the config query finishes. A missing data block
                    // stores 0.
                    ReadRewardManager.Companion.getInstance().setFreeAdLeftTime(res == null ? 0 : res.getData() == null ? 0 : res.getData().getRedeemFreeAdLeftTime());
                    // Releases this request's subscription now; the config query registers its
                    // own.
                    FreeAdRedeemController localController = view;
                    if (localController != null) {
                        localController.removeDisposable(disposable.element);
                    }
                }, error -> {
                    ApiTracker.INSTANCE.trackEnd(
                            "use_ads_free_card",
                            request.toString(),
                            false,
                            System.currentTimeMillis() - startTime,
                            ApiTracker.INSTANCE.getErrorCode3(error),
                            error.getMessage() == null ? "" : error.getMessage(),
                            ApiTracker.INSTANCE.getResponseTime(error),
                            view == null ? false : view.isDetached(),
                            0
                    );
                    // Failure messages always come from resources. A tracker error code of 40103
                    // picks the first tip, and any other code picks the generic second one.
                    String errorMsg =
                            (ApiTracker.INSTANCE.getErrorCode3(error) == 40103) ?
                                    AppContextHolder.Companion.getContext().getString(R.string.redeem_ad_free_card_error_tips) :
                                    AppContextHolder.Companion.getContext().getString(R.string.redeem_ad_free_card_error_tips_2);
                    FreeAdRedeemController localController = view;
                    if (localController != null) {
                        // On failure no remaining time or SKU is passed, only the message.
                        localController.onFreeAdRedeemed(null, null, errorMsg);
                    }
                    if (localController != null) {
                        localController.removeDisposable(disposable.element);
                    }
                });

        // Registration happens after subscribe returns, so the view holds the Disposable while the
        // request is in flight and can dispose of it.
        FreeAdRedeemController localController = view;
        if (localController != null) {
            localController.addDisposable(disposable.element);
        }
    }

    /**
     * Loads the ads configuration using the stored campaign info and media source, and pushes it
     * into FreeAdManager and ReaderChapterManager. The callback is invoked from both the success
     * and the error branch.
     */
    private void queryAdsConfig(Function0<Unit> callback) {
        final Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef<>();
        ApiTracker.INSTANCE.trackBegin("ads_config_query");
        long startTime = System.currentTimeMillis();
        // subscribeOn(Schedulers.io()) puts the request on the IO scheduler before the shared
        // transformer is applied.
        disposable.element = BookApiRepository.INSTANCE.loadAdsConfig(new NPAdsConfigRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, CampaignStore.INSTANCE.getMediaSource(), 2, null))// 获取广告配置
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.INSTANCE.getTransformer())
                .subscribe(it -> {
                    ApiTracker.INSTANCE.trackEnd(
                            "ads_config_query",
                            "",
                            true,
                            System.currentTimeMillis() - startTime,
                            0,
                            "",
                            it.getRespTime(),
                            view == null ? false : view.isDetached(),
                            0
                    );
                    // A null response or a null data block skips the stamping and storing below.
                    NPAdsConfig adsConfig = it == null ? null : it.getData();
                    if (adsConfig != null)  {
                        adsConfig.setLastRequestTime(System.currentTimeMillis());
                    }
                    if (adsConfig != null) {
                        // Only a positive word count overrides the reader's native-ad setting; 0
                        // or less keeps the current value.
                        if (adsConfig.getReaderNativeAdWords() > 0) {
                            ReaderChapterManager.Companion.getInstance().setReaderNativeAdWords(adsConfig.getReaderNativeAdWords());
                        }
                        FreeAdManager.Companion.getInstance().setAdsConfig(adsConfig);
                    }
                    if (it != null && it.getData() != null) {
                        if (it.getData().getReaderNativeAdWords() > 0) {
                            ReaderChapterManager.Companion.getInstance().setReaderNativeAdWords(it.getData().getReaderNativeAdWords());
                        }
                        FreeAdManager.Companion.getInstance().setAdsConfig(it.getData());
                    }
                    // The callback runs before the subscription is released, so the redeem result
                    // reaches the view first.
                    callback.invoke();
                    FreeAdRedeemController localController = view;
                    if (localController != null) {
                        localController.removeDisposable(disposable.element);
                    }
                }, error -> {
                    ApiTracker.INSTANCE.trackEnd(
                            "ads_config_query",
                            "",
                            false,
                            System.currentTimeMillis() - startTime,
                            ApiTracker.INSTANCE.getErrorCode3(error),
                            error.getMessage() == null ? "" : error.getMessage(),
                            ApiTracker.INSTANCE.getResponseTime(error),
                            view == null ? false : view.isDetached(),
                            0
                    );
                    // A failed config load still completes the redeem flow for the view.
                    callback.invoke();
                    FreeAdRedeemController localController = view;
                    if (localController != null) {
                        localController.removeDisposable(disposable.element);
                    }
                });

        FreeAdRedeemController localController = view;
        if (localController != null) {
            localController.addDisposable(disposable.element);
        }
    }
}
