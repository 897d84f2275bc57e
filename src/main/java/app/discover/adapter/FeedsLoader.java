/*
 * Loads one page of feeds and marks which feed books appear in the user's locally stored read
 * records. loadFeeds zips a local record query with the remote feeds request, and the combiner
 * attaches the records to the response. The subscriber then ends in either onFeedsResult or
 * onFeedsError. Each handler reports timing and outcome to ApiTracker, hands the list, or null on
 * failure, to the FeedsPresenter, and asks the presenter to remove the subscription. The
 * Disposable sits in a Ref.ObjectRef so the callbacks, built before subscribe returns, read it
 * only when they run.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFeedsInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class FeedsLoader {
    private final FeedsPresenter view;
    public FeedsLoader(FeedsPresenter view) {
        this.view = view;
    }
    public final FeedsPresenter getView() {
        return view;
    }
    public final void loadFeeds(int offset) {
        // Filled by the subscribe call below. The callbacks read its element when they run and
        // pass it to removeDisposable.
        Ref.ObjectRef disposable = new Ref.ObjectRef<>();
        String campaign = CampaignStore.instance.getCampaignInfo();
        // The offset selects the page. Both handlers treat offset 0 as the first page when they
        // call deliverFeeds.
        NPFeedsRequest request = new NPFeedsRequest(offset, campaign, null, 4, null);
        // The start time is used for the cost reported by every trackEnd call below. Those calls
        // close the tracking that trackBegin opens under the same key.
        long startTime = System.currentTimeMillis();
        ApiTracker.INSTANCE.trackBegin("query_feeds_result");
        
        Observable feedsObservable = BookApiRepository.INSTANCE.loadFeedsResult(request);
        // zip pairs one item from each source, so a response reaches the subscriber only after
        // both the local record query and the network call have produced a value. An error in
        // either source goes to onFeedsError instead. The local query gets the same scheduler
        // transformer as the combined stream.
        Observable combined = Observable.zip(
            (ObservableSource)Observable.create(emitter -> fetchLibraryRecords(emitter))
                    .compose(RxSchedulers.RxSchedulers.transformer()),
            (ObservableSource)feedsObservable,
            (libRecords, response) -> attachLibraryRecords((ArrayList) libRecords, (ApiResponse) response)
        ).compose(RxSchedulers.RxSchedulers.transformer());
        
        Ref.ObjectRef disposableRef = disposable;
        FeedsLoader loader = this;
        disposable.element = combined.subscribe(
            (Consumer<ApiResponse>) response -> onFeedsResult(loader, offset, startTime, disposableRef, response),
            (Consumer<Throwable>) e -> onFeedsError(startTime, loader, offset, disposableRef, e)
        );
    }
    /**
     * Runs inside Observable.create. It emits the stored records, or an empty list when the DAO
     * returns null, so the combiner always receives a non-null list. It then logs the name of the
     * thread the query ran on.
     */
    private static final void fetchLibraryRecords(ObservableEmitter emitter) {
        Intrinsics.checkNotNullParameter(emitter, "it");
        ArrayList<RBookReadRecord> records = ReadRecordDao.queryShelfRecords();
        if (records != null) {
            emitter.onNext(records);
        } else {
            emitter.onNext(new ArrayList<RBookReadRecord>());
        }
        AppLogger.debug("FEEDS_TAG", Intrinsics.stringPlus("thread is ", (Object)Thread.currentThread().getName()));
    }
    /**
     * zip combiner that stores the record list on the response data and returns the same response
     * object. When the data is null, the records are dropped and the response passes through
     * unchanged.
     */
    private static final ApiResponse attachLibraryRecords(ArrayList libResult, ApiResponse feedResult) {
        Intrinsics.checkNotNullParameter(libResult, "libResult");
        Intrinsics.checkNotNullParameter(feedResult, "feedResult");
        NPFeedsResponse feedsResponse = (NPFeedsResponse)feedResult.getData();
        if (feedsResponse != null) {
            feedsResponse.setLibRecords(libResult);
        }
        return feedResult;
    }
    /**
     * Success needs a non-null response with error code 0. Anything else, including a null
     * response, takes the failure branch, which delivers a null list and an empty version string.
     */
    private static final void onFeedsResult(FeedsLoader loader, int offset, long startTime, Ref.ObjectRef $disposable, ApiResponse response) {
        Intrinsics.checkNotNullParameter(loader, "this$0");
        Intrinsics.checkNotNullParameter($disposable, "$disposable");
        
        // first is always true, so the flag passed to deliverFeeds reduces to offset == 0.
        boolean first = true;
        boolean success = response != null && response.getErrorCode() == 0;
        
        if (success) {
            NPFeedsResponse feedsResponse = (NPFeedsResponse)response.getData();
            String feedsVersion = feedsResponse == null ? null : feedsResponse.getFeedsVersion();
            List bookIds = (List)new ArrayList();
            ArrayList<RBookReadRecord> libRecords = feedsResponse == null ? null : feedsResponse.getLibRecords();
            List<NPFeedsInfo> resultFeeds = (List)new ArrayList();
            List<NPFeedsInfo> feeds = feedsResponse == null ? null : feedsResponse.getFeeds();
            
            FeedsBinder binder = FeedsBinder.instance;
            Integer searchWithHotWords;
            // Hot-words search is set only when the response data carries searchWithHotWords equal
            // to 0. Null data or a null field gives false. The flag is stored on
            // FeedsBinder.instance before the list is delivered.
            boolean hotWordsSearch = (feedsResponse != null && (searchWithHotWords = feedsResponse.getSearchWithHotWords()) != null && searchWithHotWords.intValue() == 0) ? true : false;
            binder.setHotWordsSearch(hotWordsSearch);
            
            // Book ids from the records are collected first so each feed below can be checked
            // against them. A null record list leaves no ids, and then no feed is marked.
            if (libRecords != null) {
                for (RBookReadRecord record : libRecords) {
                    bookIds.add(record.getBookId());
                }
            }
            
            if (feeds != null) {
                for (NPFeedsInfo info : feeds) {
                    Iterable iterable = (Iterable)bookIds;
                    RBookInfo bookInfo = info.getBookInfo();
                    // A feed without book info looks up a null id. Example: records with ids 5 and
                    // 9, and feeds for books 9 and 12. Only the feed for 9 is marked as on the
                    // shelf, and both feeds are kept in order.
                    boolean inShelf = CollectionsKt.contains(iterable, bookInfo == null ? null : bookInfo.getBookId());
                    if (inShelf) {
                        info.setOnShelf(true);
                    }
                    resultFeeds.add(info);
                }
            }
            
            FeedsPresenter presenter = loader.getView();
            if (presenter != null) {
                // resultFeeds is a new list, so null feeds data delivers an empty list rather than
                // null.
                presenter.deliverFeeds((List)resultFeeds, offset == 0 ? first : false, feedsVersion);
            }
            AppLogger.debug("FEEDS_TAG", Intrinsics.stringPlus("list is ", resultFeeds));
            
            ApiTracker tracker = ApiTracker.INSTANCE;
            long cost = System.currentTimeMillis() - startTime;
            long respTime = response.getRespTime();
            FeedsPresenter presenter2 = loader.getView();
            // Reports success with the elapsed cost and the server response time. The detached
            // flag is the presenter's isDetached, or false when there is no presenter.
            ApiTracker.trackEnd$default(tracker, "query_feeds_result", "", true, cost, 0, "", respTime, 
                presenter2 == null ? false : presenter2.isDetached(), 0L, 256, null);
        } else {
            AppLogger.error("FEEDS_TAG", "queryFeedsFinish error");
            FeedsPresenter presenter = loader.getView();
            if (presenter != null) {
                presenter.deliverFeeds(null, offset == 0 ? first : false, "");
            }
            
            ApiTracker tracker = ApiTracker.INSTANCE;
            long cost = System.currentTimeMillis() - startTime;
            // With no response at all, both the error code and the response time are reported as
            // -1. Otherwise the response's own code, message and time are used, with a null
            // message sent as an empty string.
            int errorCode = response == null ? -1 : response.getErrorCode();
            String message = "";
            if (response != null) {
                String msg = response.getMessage();
                message = msg == null ? "" : msg;
            }
            long respTime = response == null ? -1L : response.getRespTime();
            FeedsPresenter presenter2 = loader.getView();
            ApiTracker.trackEnd$default(tracker, "query_feeds_result", "", false, cost, errorCode, message, respTime,
                presenter2 == null ? false : presenter2.isDetached(), 0L, 256, null);
        }
        
        // Runs after both branches, so the presenter stops holding this request's subscription
        // once the request finishes.
        FeedsPresenter presenter = loader.getView();
        if (presenter != null) {
            presenter.removeDisposable((Disposable)$disposable.element);
        }
    }
    /**
     * Handles any error from either zipped source. It logs the error and reports a failure with an
     * error code and response time that ApiTracker derives from the throwable. It then delivers a
     * null list, as the failure branch of onFeedsResult does, and removes the subscription.
     */
    private static final void onFeedsError(long startTime, FeedsLoader loader, int offset, Ref.ObjectRef $disposable, Throwable e) {
        Intrinsics.checkNotNullParameter(loader, "this$0");
        Intrinsics.checkNotNullParameter($disposable, "$disposable");
        
        e.printStackTrace();
        AppLogger.error("FEEDS_TAG", Intrinsics.stringPlus("Error is ", e));
        
        ApiTracker tracker = ApiTracker.INSTANCE;
        long cost = System.currentTimeMillis() - startTime;
        ApiTracker errorTracker = ApiTracker.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(e, "error");
        int errorCode = errorTracker.getErrorCode3(e);
        String msg = e.getMessage();
        String message = msg == null ? "" : msg;
        long respTime = ApiTracker.INSTANCE.getResponseTime(e);
        FeedsPresenter presenter = loader.getView();
        ApiTracker.trackEnd$default(tracker, "query_feeds_result", "", false, cost, errorCode, message, respTime,
            presenter == null ? false : presenter.isDetached(), 0L, 256, null);
        
        FeedsPresenter presenter2 = loader.getView();
        if (presenter2 != null) {
            presenter2.deliverFeeds(null, offset == 0 ? true : false, "");
        }
        FeedsPresenter presenter3 = loader.getView();
        if (presenter3 != null) {
            presenter3.removeDisposable((Disposable)$disposable.element);
        }
    }
}
