package app.discover.adapter;

import android.text.TextUtils;
import com.teltavik.fiction.read.story.book.nbooks.bean.NReaderExitPathInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFriendLandingResponse;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NRCoinsFreeAdRedeem;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookCategoryInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapter;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuResponse;
import com.teltavik.fiction.read.story.book.service.account.NPAccountServiceHandler;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import org.aspectj.lang.JoinPoint;

/**
 * This presenter runs reader-side requests and local queries. Each one registers its subscription
 * with the view and removes it again in both the success and error callbacks.
 */
public final class BookReadPresenter {
    private static final JoinPoint.StaticPart chapterPageJoinPoint = null;
    private static Annotation cachedAnnotation;
    private final ReaderPresenter view;
    private final Lazy ioScheduler;
    private final Lazy bookRepo;

    public final void loadFriendLanding(Integer bookId, Integer chapterId) {
        if (bookId == null) {
            return;
        }
        bookId.intValue();
        final Ref.ObjectRef objectRef = new Ref.ObjectRef<>();
        // A null chapterId is sent as 0. Mask 8 is bit 3, so only the fourth constructor argument
        // takes its default; the campaign info is passed explicitly.
        final NPFriendLandingRequest nPFriendLandingRequest = new NPFriendLandingRequest(bookId.intValue(), chapterId == null ? 0 : chapterId.intValue(), CampaignStore.INSTANCE.getCampaignInfo(), null, 8, null);
        ApiTracker.INSTANCE.trackBegin("friend_landing_config");
        final long start = System.currentTimeMillis();
        Observable observable = BookApiRepository.INSTANCE.loadFriendLandingConfig(nPFriendLandingRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        // Without observeOn, both callbacks here run on the main scheduler. The subscription is
        // kept in objectRef so that either callback can take it back out of the view's disposable
        // set once the request ends.
        objectRef.element = observable.subscribe(
                (Consumer<ApiResponse>) response -> onFriendLandingSuccess(nPFriendLandingRequest, start, this, objectRef, response),
                (Consumer<Throwable>) e -> onFriendLandingError(nPFriendLandingRequest, start, this, objectRef, e));
        ReaderPresenter view = this.view;
        if (view == null) {
            return;
        }
        // The subscription is registered only after subscribe() returns. If view is null, the
        // request still runs but nothing tracks or disposes it.
        view.addDisposable((Disposable) objectRef.element);
    }

    private static final void onFriendLandingSuccess(NPFriendLandingRequest request, long start, BookReadPresenter this$0, Ref.ObjectRef disposable, ApiResponse it) {
        Intrinsics.checkNotNullParameter(request, "$request");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        ApiTracker instance = ApiTracker.INSTANCE;
        String request2 = request.toString();
        long currentTimeMillis = System.currentTimeMillis() - start;
        long respTime = it == null ? 0L : it.getRespTime();
        ReaderPresenter readerPresenter = this$0.view;
        // Mask 256 is bit 8, so only the ninth argument (the trailing 0L) takes its default. Every
        // other tracking field is passed explicitly.
        ApiTracker.trackEnd$default(instance, "friend_landing_config", request2, true, currentTimeMillis, 0, "", respTime,
                readerPresenter == null ? false : readerPresenter.isDetached(), 0L, 256, null);
        ReaderPresenter readerPresenter2 = this$0.view;
        if (readerPresenter2 != null) {
            readerPresenter2.removeDisposable((Disposable) disposable.element);
        }
        ReaderPresenter readerPresenter3 = this$0.view;
        if (readerPresenter3 == null) {
            return;
        }
        readerPresenter3.onFriendLanding((NPFriendLandingResponse) it.getData());
    }

    private static final void onFriendLandingError(NPFriendLandingRequest request, long start, BookReadPresenter this$0, Ref.ObjectRef disposable, Throwable th) {
        Intrinsics.checkNotNullParameter(request, "$request");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        ApiTracker instance = ApiTracker.INSTANCE;
        String request2 = request.toString();
        long currentTimeMillis = System.currentTimeMillis() - start;
        ApiTracker tracker = ApiTracker.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(th, "error");
        int errorCode3 = tracker.getErrorCode3(th);
        String message = th.getMessage();
        if (message == null) {
            message = "";
        }
        // The response time is read from the throwable, because there is no response body on this
        // path.
        long respTime = ApiTracker.INSTANCE.getRespTime(th);
        ReaderPresenter readerPresenter = this$0.view;
        ApiTracker.trackEnd$default(instance, "friend_landing_config", request2, false, currentTimeMillis, errorCode3, message, respTime,
                readerPresenter == null ? false : readerPresenter.isDetached(), 0L, 256, null);
        Logger.logError(th.getMessage());
        ReaderPresenter readerPresenter2 = this$0.view;
        if (readerPresenter2 != null) {
            readerPresenter2.removeDisposable((Disposable) disposable.element);
        }
        ReaderPresenter readerPresenter3 = this$0.view;
        if (readerPresenter3 == null) {
            return;
        }
        // A null response is how the view learns that the friend-landing load failed. The success
        // path always passes the response data instead.
        readerPresenter3.onFriendLanding((NPFriendLandingResponse) null);
    }

    public final void refreshReaderState() {
        // The popup state is passed to the query as an int, 1 or 0.
        int purchasePopupShow = RCoinManager.INSTANCE.get().isPurchasePopupShow() ? 1 : 0;
        final class SkuConfigCallback extends Lambda<Unit> implements Function1<NPPurchaseSkuResponse, Unit> {
            @Override
            public final Unit invoke(NPPurchaseSkuResponse nPPurchaseSkuResponse) {
                ReaderPresenter viewOf = BookReadPresenter.viewOf(BookReadPresenter.this);
                if (viewOf == null) {
                    return null;
                }
                // The view is told only whether a SKU response arrived. A null response passes
                // false.
                viewOf.onNightModeSwitch(nPPurchaseSkuResponse != null);
                return Unit.INSTANCE;
            }

            SkuConfigCallback() {
                super(1);
            }
        }
        getReadRecordStore().querySkuConfig(purchasePopupShow, (Function1) new SkuConfigCallback());
        // The read record is loaded only while a coupon is active. The SKU query above runs in
        // either case.
        if (!PurchaseCouponManager.INSTANCE.getInstance().isCouponActive()) {
            return;
        }
        // mask 3: both arguments take their default values
        loadReadRecord$default(this, null, null, 3, null);
    }

    public final void saveReaderSettings(int bookId, int chapterId, List<RBookChapter> chapterList, List<RBookChapter> chapterList2, int nextOffset, int totalOffset, List<Integer> freeBidList) {
        // All three chapter-cache calls tag the work with the source "reader_setting".
        getChapterCache().purchaseChapters(bookId, chapterId, chapterList, chapterList2, "reader_setting", nextOffset, totalOffset, freeBidList);
    }

    public final void saveReaderSettingValue(int bookId, int chapterId) {
        getChapterCache().prepareOffline(bookId, "reader_setting", chapterId);
    }

    public final void saveChapterSettings(int bookId, List<RBookChapter> chapterList, int chapterId) {
        getChapterCache().downloadChapters(bookId, chapterList, "reader_setting", chapterId);
    }

    public final void reportReaderExit(NReaderExitPathInfo readerExitPathInfo) {
        Intrinsics.checkNotNullParameter(readerExitPathInfo, "readerExitPathInfo");
        final Ref.ObjectRef objectRef = new Ref.ObjectRef<>();
        final Ref.BooleanRef insertSuccess = new Ref.BooleanRef();
        // The insert runs on an io-scheduler thread. It emits the DAO result once and never
        // completes.
        objectRef.element = Observable.<Boolean>create(emitter -> insertExitPathInfo(insertSuccess, readerExitPathInfo, emitter))
                .subscribeOn(Schedulers.io())
                .subscribe(b -> onReaderExitReported(this, objectRef, b), e -> onReaderExitReportFailed(this, objectRef, e));
        ReaderPresenter readerPresenter = this.view;
        if (readerPresenter == null) {
            return;
        }
        readerPresenter.addDisposable((Disposable) objectRef.element);
    }

    private static final void insertExitPathInfo(Ref.BooleanRef insertSuccess, NReaderExitPathInfo readerExitPathInfo, ObservableEmitter it) {
        Intrinsics.checkNotNullParameter(insertSuccess, "$insertSuccess");
        Intrinsics.checkNotNullParameter(readerExitPathInfo, "$readerExitPathInfo");
        Intrinsics.checkNotNullParameter(it, "it");
        insertSuccess.element = ReaderExitPathDao.saveExitPathInfo(readerExitPathInfo);
        it.onNext(insertSuccess.element);
    }

    /**
     * The insert result is not read here. This callback only untracks the subscription.
     */
    private static final void onReaderExitReported(BookReadPresenter this$0, Ref.ObjectRef disposable, Boolean it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        ReaderPresenter readerPresenter = this$0.view;
        if (readerPresenter == null) {
            return;
        }
        readerPresenter.removeDisposable((Disposable) disposable.element);
    }

    private static final void onReaderExitReportFailed(BookReadPresenter this$0, Ref.ObjectRef disposable, Throwable th) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        ReaderPresenter readerPresenter = this$0.view;
        if (readerPresenter == null) {
            return;
        }
        readerPresenter.removeDisposable((Disposable) disposable.element);
    }

    public final void redeemAdsFreeCard(NRCoinsFreeAdRedeem redeem) {
        final Ref.ObjectRef objectRef = new Ref.ObjectRef<>();
        // The request is built fresh rather than sent as given. Mask 4079 is 4095 minus 16, so
        // every argument except the fifth (bit 4, the redeem sku id) takes its default. A null
        // redeem sends a null sku id.
        final NRCoinsFreeAdRedeem nRCoinsFreeAdRedeem = new NRCoinsFreeAdRedeem(0, 0, 0, null, redeem == null ? null : redeem.getRedeemSkuId(), 0, null, null, null, null, null, null, 4079, null);
        ApiTracker.INSTANCE.trackBegin("use_ads_free_card");
        final long start = System.currentTimeMillis();
        Observable observable = BookApiRepository.INSTANCE.redeemFreeAdReward(nRCoinsFreeAdRedeem).compose(RxSchedulers.INSTANCE.getTransformer());
        objectRef.element = observable.subscribe(
                (Consumer<ApiResponse>) response -> onRedeemAdsFreeCardSuccess(nRCoinsFreeAdRedeem, start, this, redeem, objectRef, response),
                (Consumer<Throwable>) e -> onRedeemAdsFreeCardError(nRCoinsFreeAdRedeem, start, this, redeem, objectRef, e));
        ReaderPresenter readerPresenter = this.view;
        if (readerPresenter == null) {
            return;
        }
        readerPresenter.addDisposable((Disposable) objectRef.element);
    }

    private static final void onRedeemAdsFreeCardSuccess(NRCoinsFreeAdRedeem nRCoinsFreeAdRedeem, long start, BookReadPresenter this$0, NRCoinsFreeAdRedeem redeem, Ref.ObjectRef disposable, ApiResponse it) {
        Intrinsics.checkNotNullParameter(nRCoinsFreeAdRedeem, "$request");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        ApiTracker instance = ApiTracker.INSTANCE;
        String nRCoinsFreeAdRedeem2 = nRCoinsFreeAdRedeem.toString();
        long currentTimeMillis = System.currentTimeMillis() - start;
        long respTime = it.getRespTime();
        ReaderPresenter readerPresenter = this$0.view;
        ApiTracker.trackEnd$default(instance, "use_ads_free_card", nRCoinsFreeAdRedeem2, true, currentTimeMillis, 0, "", respTime,
                readerPresenter == null ? false : readerPresenter.isDetached(), 0L, 256, null);
        RewardEventReporter rewardEventReporter = RewardEventReporter.INSTANCE;
        String string = "";
        String source;
        if (redeem == null || (source = redeem.getSource()) == null) {
            source = "";
        }
        Integer num = null;
        // Mask 80 is 64 plus 16, so the fifth and seventh arguments take their defaults and the
        // cost in coins is reported. The error path uses mask 112, which also drops the cost.
        RewardEventReporter.trackRedeemAdFreePopup$default(rewardEventReporter, "result", source, redeem == null ? null : redeem.getRedeemSkuId(), "true", null,
                redeem == null ? null : Integer.valueOf(redeem.getCostRCoinsNum()), null, 80, null);
        // The balance is stored and the ads config check started only when the response carries a
        // balance. A missing balance leaves the stored value unchanged.
        if (it != null) {
            NRCoinsFreeAdRedeem balanceData = (NRCoinsFreeAdRedeem) it.getData();
            if (balanceData != null) {
                Integer balance = balanceData.getBalance();
                if (balance != null) {
                    int intValue = balance.intValue();
                    RCoinManager.INSTANCE.get().saveRcoinBalance(intValue);
                    NPAccountServiceHandler.INSTANCE.startAdsConfigCheck(false, false, true);
                }
            }
        }
        // The star balance is updated independently of the balance above, so either one can change
        // without the other.
        if (it != null) {
            NRCoinsFreeAdRedeem starData = (NRCoinsFreeAdRedeem) it.getData();
            if (starData != null) {
                Integer starBalance = starData.getStarBalance();
                if (starBalance != null) {
                    int intValue2 = starBalance.intValue();
                    RCoinManager.INSTANCE.get().setStarBalance(intValue2);
                }
            }
        }
        RCoinManager coinManager = RCoinManager.INSTANCE.get();
        String starBalanceTip;
        NRCoinsFreeAdRedeem tipData;
        if (it != null && (tipData = (NRCoinsFreeAdRedeem) it.getData()) != null) {
            starBalanceTip = tipData.getStarBalanceTip();
        } else {
            starBalanceTip = null;
        }
        // When no data came back, setPageName receives null.
        coinManager.setPageName(starBalanceTip);
        this$0.loadAdsConfig(true);
        ReadRewardManager.Companion.get().setFreeCardUsed(true);
        ReadRewardManager rewardManager = ReadRewardManager.Companion.get();
        int leftTime;
        NRCoinsFreeAdRedeem leftTimeData;
        if (it != null && (leftTimeData = (NRCoinsFreeAdRedeem) it.getData()) != null) {
            leftTime = leftTimeData.getRedeemFreeAdLeftTime();
        } else {
            leftTime = 0;
        }
        // If the response has no data, the left time is set to 0.
        rewardManager.setFreeAdLeftTime((long) leftTime);
        // Error code 40103 on a response that reached onSuccess still sets the first error tip.
        // Any other code leaves the tip empty.
        if (it.getErrorCode() == 40103) {
            string = AppContextHolder.INSTANCE.getContext().getString(com.teltavik.fiction.read.story.book.R.string.redeem_ad_free_card_error_tips);
            Intrinsics.checkNotNullExpressionValue(string, "{\n                      \u2026ps)\n                    }");
        }
        ReaderPresenter readerPresenter2 = this$0.view;
        if (readerPresenter2 != null) {
            if (it != null) {
                NRCoinsFreeAdRedeem nRCoinsFreeAdRedeem3 = (NRCoinsFreeAdRedeem) it.getData();
                if (nRCoinsFreeAdRedeem3 != null) {
                    num = nRCoinsFreeAdRedeem3.getRedeemFreeAdLeftTime();
                }
            }
            // This receives the left time (null when there is no data), the caller's original
            // redeem object rather than the built request, and the tip string.
            readerPresenter2.onAdRedeemResult(num, redeem, string);
        }
        ReaderPresenter readerPresenter3 = this$0.view;
        if (readerPresenter3 == null) {
            return;
        }
        readerPresenter3.removeDisposable((Disposable) disposable.element);
    }

    private static final void onRedeemAdsFreeCardError(NRCoinsFreeAdRedeem nRCoinsFreeAdRedeem, long start, BookReadPresenter this$0, NRCoinsFreeAdRedeem redeem, Ref.ObjectRef disposable, Throwable th) {
        Intrinsics.checkNotNullParameter(nRCoinsFreeAdRedeem, "$request");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        ApiTracker instance = ApiTracker.INSTANCE;
        String nRCoinsFreeAdRedeem2 = nRCoinsFreeAdRedeem.toString();
        long currentTimeMillis = System.currentTimeMillis() - start;
        ApiTracker tracker = ApiTracker.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(th, "error");
        int errorCode3 = tracker.getErrorCode3(th);
        String message = th.getMessage();
        if (message == null) {
            message = "";
        }
        long respTime = ApiTracker.INSTANCE.getRespTime(th);
        ReaderPresenter readerPresenter = this$0.view;
        ApiTracker.trackEnd$default(instance, "use_ads_free_card", nRCoinsFreeAdRedeem2, false, currentTimeMillis, errorCode3, message, respTime,
                readerPresenter == null ? false : readerPresenter.isDetached(), 0L, 256, null);
        RewardEventReporter rewardEventReporter = RewardEventReporter.INSTANCE;
        String source;
        if (redeem == null || (source = redeem.getSource()) == null) {
            source = "";
        }
        RewardEventReporter.trackRedeemAdFreePopup$default(rewardEventReporter, "result", source, redeem == null ? null : redeem.getRedeemSkuId(), "false", null, null, null, 112, null);
        String string;
        // An error code of 40103 picks the first tip and every other code picks the second, so the
        // view always gets a non-empty message to show.
        if (ApiTracker.INSTANCE.getErrorCode3(th) == 40103) {
            string = AppContextHolder.INSTANCE.getContext()
                    .getString(com.teltavik.fiction.read.story.book.R.string.redeem_ad_free_card_error_tips);
            Intrinsics.checkNotNullExpressionValue(string, "{\n                      \u2026ps)\n                    }");
        } else {
            string = AppContextHolder.INSTANCE.getContext()
                    .getString(com.teltavik.fiction.read.story.book.R.string.redeem_ad_free_card_error_tips_2);
            Intrinsics.checkNotNullExpressionValue(string, "wwkk.app().getString(R.s\u2026d_free_card_error_tips_2)");
        }
        ReaderPresenter readerPresenter2 = this$0.view;
        if (readerPresenter2 != null) {
            // Both the left time and the redeem object are null here, which tells the view the
            // redeem failed.
            readerPresenter2.onAdRedeemResult((Integer) null, (NRCoinsFreeAdRedeem) null, string);
        }
        ReaderPresenter readerPresenter3 = this$0.view;
        if (readerPresenter3 == null) {
            return;
        }
        readerPresenter3.removeDisposable((Disposable) disposable.element);
    }

    /**
     * Because there is no observeOn, the query and the callback both run on an io-scheduler
     * thread. The callback receives the chosen record, or null.
     */
    private final void loadReadRecord(Integer bookId, final Function1<? super RBookReadRecord, Unit> callback) {
        final Ref.ObjectRef objectRef = new Ref.ObjectRef<>();
        final Ref.ObjectRef objectRef2 = new Ref.ObjectRef<>();
        objectRef.element = Observable.<Boolean>create(emitter -> queryReadRecords(objectRef2, bookId, emitter))
                .subscribeOn(Schedulers.io())
                .subscribe(b -> onReadRecordLoaded(callback, objectRef2, this, objectRef, b),
                        e -> onReadRecordLoadFailed(callback, this, objectRef, e));
        ReaderPresenter readerPresenter = this.view;
        if (readerPresenter == null) {
            return;
        }
        readerPresenter.addDisposable((Disposable) objectRef.element);
    }

    /**
     * This picks the first shelf record, in DAO order, that was added today or yesterday and does
     * not belong to bookId. A null bookId excludes no record. If nothing matches, the result stays
     * null. The emitter gets a single true and is never completed.
     */
    private static final void queryReadRecords(Ref.ObjectRef result, Integer bookId, ObservableEmitter it) {
        Intrinsics.checkNotNullParameter(result, "$result");
        Intrinsics.checkNotNullParameter(it, "it");
        ArrayList<RBookReadRecord> queryShelfRecordsByOrder = ReadRecordDao.queryShelfRecordsByOrder();
        String todayCompact = DateUtils2.getTodayCompact();
        String yesterdayCompact = DateUtils2.getYesterdayCompact();
        List<RBookReadRecord> list = null;
        List<RBookReadRecord> list2;
        if (queryShelfRecordsByOrder == null) {
            list2 = null;
        } else {
            // shelf records added today or yesterday
            list2 = new ArrayList<>();
            for (RBookReadRecord rBookReadRecord : queryShelfRecordsByOrder) {
                // Dates are compared as compact-date strings, so "today" and "yesterday" follow
                // the calendar days returned by DateUtils, not the last 48 hours.
                if (rBookReadRecord.isOnShelf()
                        && (TextUtils.equals(DateUtils2.formatCompactDate(rBookReadRecord.getAddRecordTime()), todayCompact)
                        || TextUtils.equals(DateUtils2.formatCompactDate(rBookReadRecord.getAddRecordTime()), yesterdayCompact))) {
                    list2.add(rBookReadRecord);
                }
            }
        }
        if (list2 != null) {
            // leave out the current book
            list = new ArrayList<>();
            for (RBookReadRecord rBookReadRecord : list2) {
                int recordBookId = rBookReadRecord.getBookId();
                if (bookId == null || recordBookId != bookId.intValue()) {
                    list.add(rBookReadRecord);
                }
            }
        }
        if (list != null && !list.isEmpty()) {
            result.element = list.get(0);
        }
        it.onNext(true);
    }

    private static final void onReadRecordLoaded(Function1 function1, Ref.ObjectRef result, BookReadPresenter this$0, Ref.ObjectRef disposable, Boolean it) {
        Intrinsics.checkNotNullParameter(result, "$result");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        if (function1 != null) {
            // A null element means no record matched. The failure path below also passes null, so
            // the callback cannot tell an empty result from an error.
            function1.invoke(result.element);
        }
        ReaderPresenter readerPresenter = this$0.view;
        if (readerPresenter == null) {
            return;
        }
        readerPresenter.removeDisposable((Disposable) disposable.element);
    }

    private static final void onReadRecordLoadFailed(Function1 function1, BookReadPresenter this$0, Ref.ObjectRef disposable, Throwable th) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        if (function1 != null) {
            function1.invoke(null);
        }
        ReaderPresenter readerPresenter = this$0.view;
        if (readerPresenter == null) {
            return;
        }
        readerPresenter.removeDisposable((Disposable) disposable.element);
    }

    public final void loadReaderRecommend(RBookInfo bookInfo, String scene, boolean isLongSeries, int startBookId) {
        final Ref.ObjectRef objectRef = new Ref.ObjectRef<>();
        // The request id is taken in this order: startBookId if it is positive, otherwise the
        // bookInfo id, otherwise -1. For example, startBookId 0 with bookInfo id 42 gives 42, and
        // startBookId 7 gives 7.
        int intValue = -1;
        if (startBookId > 0) {
            intValue = startBookId;
        } else if (bookInfo != null) {
            Integer bookId = bookInfo.getBookId();
            if (bookId != null) {
                intValue = bookId;
            }
        }
        // Mask 28 covers bits 2, 3 and 4, so the third through fifth arguments take their
        // defaults. The id and scene are passed explicitly.
        final RecommendRequest recommendRequest = new RecommendRequest(Integer.valueOf(intValue), scene, 0, null, 0, 28, null);
        recommendRequest.setIsLongSeriesBook(isLongSeries ? 1 : 0);
        // The extra lib bids are added only when the feature flag is on, the book is not a long
        // series, and the recorder already holds this id.
        if (FeatureFlags.INSTANCE.isRecommendEnabled() && !isLongSeries && InnerRecRecorder.INSTANCE.containsLibBid(intValue)) {
            recommendRequest.setAddLibBids(InnerRecRecorder.INSTANCE.getChapterBids());
        }
        ApiTracker.INSTANCE.trackBegin("reader_recommend");
        final long start = System.currentTimeMillis();
        // No observeOn is applied, so the success handler, including the read-record load and the
        // cache write, runs on an io-scheduler thread.
        Observable observable = BookApiRepository.INSTANCE.loadReaderRecommendBooksV2(recommendRequest).subscribeOn(Schedulers.io());
        objectRef.element = observable.subscribe(
                (Consumer<ApiResponse>) response -> onReaderRecommendSuccess(recommendRequest, start, this, bookInfo, objectRef, response),
                (Consumer<Throwable>) e -> onReaderRecommendError(recommendRequest, start, this, objectRef, e));
        ReaderPresenter readerPresenter = this.view;
        if (readerPresenter == null) {
            return;
        }
        readerPresenter.addDisposable((Disposable) objectRef.element);
    }

    private static final void onReaderRecommendSuccess(RecommendRequest request, long start, final BookReadPresenter this$0, RBookInfo rBookInfo, Ref.ObjectRef disposable, ApiResponse it) {
        Intrinsics.checkNotNullParameter(request, "$request");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        ApiTracker instance = ApiTracker.INSTANCE;
        String request2 = request.toString();
        long currentTimeMillis = System.currentTimeMillis() - start;
        long respTime = it.getRespTime();
        ReaderPresenter readerPresenter = this$0.view;
        ApiTracker.trackEnd$default(instance, "reader_recommend", request2, true, currentTimeMillis, 0, "", respTime,
                readerPresenter == null ? false : readerPresenter.isDetached(), 0L, 256, null);
        final Ref.ObjectRef objectRef = new Ref.ObjectRef<>();
        Integer num = null;
        List<RBookCategoryInfo> categoryList;
        RecommendResponse recommendResponse;
        if (it != null && (recommendResponse = (RecommendResponse) it.getData()) != null) {
            categoryList = recommendResponse.getCategoryList();
        } else {
            categoryList = null;
        }
        if (categoryList != null) {
            // The loop does not break, so the last "linearlayout_vertical_normal" category with a
            // non-empty book list sets the chapter task. It is taken from that category's first
            // book.
            for (RBookCategoryInfo rBookCategoryInfo : categoryList) {
                if (Intrinsics.areEqual((Object) rBookCategoryInfo.getCategoryStyle(), (Object) "linearlayout_vertical_normal")) {
                    ArrayList<RBookInfo> bookList = rBookCategoryInfo.getBookList();
                    if ((bookList == null ? 0 : bookList.size()) > 0) {
                        ArrayList<RBookInfo> bookList2 = rBookCategoryInfo.getBookList();
                        RBookInfo firstBook;
                        if (bookList2 == null) {
                            firstBook = null;
                        } else {
                            firstBook = bookList2.get(0);
                        }
                        objectRef.element = firstBook == null ? null : firstBook.getMChapterTask();
                    }
                }
            }
        }
        // Passing a null id, when there is no bookInfo, means no book is left out of the
        // read-record lookup.
        this$0.loadReadRecord(rBookInfo != null ? rBookInfo.getBookId() : num, (Function1) new RecommendRecordCallback(this$0, objectRef, rBookInfo));
        RecommendCache recommendCache = RecommendCache.Companion.getInstance();
        int intValue = -1;
        if (rBookInfo != null) {
            Integer bookId = rBookInfo.getBookId();
            if (bookId != null) {
                intValue = bookId;
            }
        }
        // The cache key is the bookInfo id, or -1 when there is none. This is not necessarily the
        // id sent in the request, which prefers startBookId. A null category list is stored as
        // well.
        recommendCache.putRecommendList(intValue, categoryList);
        ReaderPresenter readerPresenter2 = this$0.view;
        if (readerPresenter2 == null) {
            return;
        }
        readerPresenter2.removeDisposable((Disposable) disposable.element);
    }

    private static final void onReaderRecommendError(RecommendRequest request, long start, BookReadPresenter this$0, Ref.ObjectRef disposable, Throwable th) {
        Intrinsics.checkNotNullParameter(request, "$request");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        ApiTracker instance = ApiTracker.INSTANCE;
        String request2 = request.toString();
        long currentTimeMillis = System.currentTimeMillis() - start;
        ApiTracker tracker = ApiTracker.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(th, "error");
        int errorCode3 = tracker.getErrorCode3(th);
        String message = th.getMessage();
        if (message == null) {
            message = "";
        }
        long respTime = ApiTracker.INSTANCE.getRespTime(th);
        ReaderPresenter readerPresenter = this$0.view;
        ApiTracker.trackEnd$default(instance, "reader_recommend", request2, false, currentTimeMillis, errorCode3, message, respTime,
                readerPresenter == null ? false : readerPresenter.isDetached(), 0L, 256, null);
        // On failure nothing is cached and no read record is loaded. The subscription is only
        // untracked.
        ReaderPresenter readerPresenter2 = this$0.view;
        if (readerPresenter2 == null) {
            return;
        }
        readerPresenter2.removeDisposable((Disposable) disposable.element);
    }
}
