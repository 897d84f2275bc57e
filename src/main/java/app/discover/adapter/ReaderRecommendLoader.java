/*
 * Loads recommendations for the reader in chained asynchronous steps. loadRecommend calls the
 * reader-recommend API, caches the category list under the current book id and hands the response
 * to the presenter. On success it also looks in local read records for a shelf book added today or
 * yesterday, other than the current one. If one is found, it fetches that book's details and
 * caches them as a pending recommendation carrying a chapter task taken from the recommend
 * response. Each step registers its Disposable with the presenter and removes it in both its
 * success and failure handlers, and every API call is timed through ApiTracker.
 */
package app.discover.adapter;

import android.text.TextUtils;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookCategoryInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapterTask;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.schedulers.Schedulers;

public final class ReaderRecommendLoader {
    /**
     * May be null; every use is null-checked. Without a presenter, disposables are not tracked and
     * no result is delivered, though the caches are still filled.
     */
    private final ReaderPopupHolder presenter;

    public ReaderRecommendLoader(ReaderPopupHolder presenter) {
        this.presenter = presenter;
    }

    public final ReaderPopupHolder getPresenter() {
        return this.presenter;
    }

    /**
     * num is the current book id (null becomes -1 in the request and the cache keys), str goes
     * into the request, and i is carried unchanged until it is stored on the pending book as its
     * serial flag.
     */
    public final void loadRecommend(final Integer num, final String str, final int i) {
        // This holder lets the callbacks reach the Disposable that subscribe returns, because the
        // lambdas are built before that Disposable exists.
        final Ref.ObjectRef objectRef = new Ref.ObjectRef();
        final RecommendRequest readerRecommendRequest = new RecommendRequest(Integer.valueOf(num == null ? -1 : num.intValue()), str, 0, null, 0, 28, null);
        ApiTracker.INSTANCE.trackBegin("reader_recommend");
        // Start time for the duration that either callback sends to ApiTracker.
        final long jCurrentTimeMillis = System.currentTimeMillis();
        objectRef.element = BookApiRepository.INSTANCE.loadReaderRecommendBooksV2(readerRecommendRequest).compose(RxSchedulers.INSTANCE.transformer()).subscribe(
                (Consumer<ApiResponse>) apiResponse -> onRecommendLoaded(readerRecommendRequest, jCurrentTimeMillis, this, num, objectRef, i, apiResponse),
                (Consumer<Throwable>) th -> onRecommendFailed(readerRecommendRequest, jCurrentTimeMillis, this, objectRef, th));
        ReaderPopupHolder readerPopupHolder = this.presenter;
        if (readerPopupHolder == null) {
            return;
        }
        readerPopupHolder.addDisposable((Disposable) objectRef.element);
    }

    /**
     * Success path: ends the timing, picks a chapter task, starts the read-record lookup, then
     * caches and delivers the response. The lookup runs in the background, so the presenter is
     * usually notified before any pending book is cached.
     */
    private static void onRecommendLoaded(RecommendRequest request, long j, final ReaderRecommendLoader loader, final Integer num, Ref.ObjectRef disposable, final int i, ApiResponse apiResponse) {
        List<RBookCategoryInfo> categoryList;
        ReaderPopupHolder presenter = loader.getPresenter();
        // Elapsed time is measured from the request start; the detached flag comes from the
        // presenter, or is false when there is none.
        ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "reader_recommend", request.toString(), true, System.currentTimeMillis() - j, 0, "", apiResponse.getRespTime(), presenter == null ? false : presenter.isDetached(), 0L, 256, null);
        final Ref.ObjectRef<RBookChapterTask> objectRef = new Ref.ObjectRef<>();
        RecommendResponse readerRecommendResponse = apiResponse == null ? null : (RecommendResponse) apiResponse.getData();
        categoryList = readerRecommendResponse == null ? null : readerRecommendResponse.getCategoryList();
        if (categoryList != null) {
            // The chapter task comes from the first book of the vertical list category
            for (RBookCategoryInfo rBookCategoryInfo : categoryList) {
                // The loop does not break, so when several categories match, the task comes from
                // the last one with a non-empty book list. A match with an empty list leaves an
                // earlier task untouched, and with no match the task stays null.
                if (Intrinsics.areEqual(rBookCategoryInfo.getCategoryStyle(), "linearlayout_vertical_normal")) {
                    Collection bookList = rBookCategoryInfo.getBookList();
                    if (!(bookList == null || bookList.isEmpty())) {
                        ArrayList<RBookInfo> bookList2 = rBookCategoryInfo.getBookList();
                        RBookInfo firstBook = bookList2 == null ? null : bookList2.get(0);
                        objectRef.element = firstBook == null ? null : firstBook.getMChapterTask();
                    }
                }
            }
        }
        // A null record, meaning nothing qualified or the query failed, ends the chain here, so no
        // book info is requested.
        loader.loadReadRecords(num, new Function1<RBookReadRecord, Unit>() {
            @Override
            public Unit invoke(RBookReadRecord rBookReadRecord) {
                if (rBookReadRecord != null) {
                    loader.loadBookInfo(rBookReadRecord.getBookId(), objectRef.element, num, Integer.valueOf(i));
                }
                return Unit.INSTANCE;
            }
        });
        RecommendCache companion2 = RecommendCache.Companion.getInstance();
        int iIntValue = num == null ? -1 : num.intValue();
        // Cached under the current book id, or -1 when it is null; categoryList may itself be null
        // here.
        companion2.putRecommendList(iIntValue, categoryList);
        if (presenter != null) {
            presenter.notifyResult(apiResponse == null ? null : (RecommendResponse) apiResponse.getData());
        }
        if (presenter != null) {
            presenter.removeDisposable((Disposable) disposable.element);
        }
    }

    /**
     * Failure path only records timing and error details: nothing is cached, the presenter is not
     * notified and no read-record lookup starts.
     */
    private static void onRecommendFailed(RecommendRequest request, long j, ReaderRecommendLoader loader, Ref.ObjectRef disposable, Throwable th) {
        ApiTracker apiTracker = ApiTracker.INSTANCE;
        String string = request.toString();
        long jCurrentTimeMillis = System.currentTimeMillis() - j;
        ApiTracker apiTracker2 = ApiTracker.INSTANCE;
        int errorCode = apiTracker2.getErrorCode3(th);
        String message = th.getMessage();
        long responseTime = ApiTracker.INSTANCE.getResponseTime(th);
        ReaderPopupHolder presenter = loader.getPresenter();
        ApiTracker.trackEnd$default(apiTracker, "reader_recommend", string, false, jCurrentTimeMillis, errorCode, message == null ? "" : message, responseTime, presenter == null ? false : presenter.isDetached(), 0L, 256, null);
        if (presenter != null) {
            presenter.removeDisposable((Disposable) disposable.element);
        }
    }

    /**
     * Runs queryLatestRecord on the io scheduler and passes the chosen record, or null on error,
     * to function1. The observer is built and registered with the presenter before subscribing, so
     * either callback can remove it.
     */
    private final void loadReadRecords(final Integer num, final Function1<? super RBookReadRecord, Unit> function1) {
        final Ref.ObjectRef objectRef = new Ref.ObjectRef();
        final Ref.ObjectRef objectRef2 = new Ref.ObjectRef();
        objectRef.element = new LambdaObserver<Boolean>(
                bool -> onLatestRecordQueried(function1, objectRef2, this, objectRef, bool),
                th -> onLatestRecordFailed(function1, this, objectRef, th), Functions.EMPTY_ACTION, Functions.emptyConsumer());
        ReaderPopupHolder readerPopupHolder = this.presenter;
        if (readerPopupHolder != null) {
            readerPopupHolder.addDisposable((Disposable) objectRef.element);
        }
        // No observeOn is applied, so function1, and therefore loadBookInfo, starts on an io
        // thread.
        Observable.<Boolean>create(emitter -> queryLatestRecord(objectRef2, num, emitter)).subscribeOn(Schedulers.io()).subscribe((LambdaObserver<Boolean>) objectRef.element);
    }

    /**
     * Writes the chosen record into record instead of emitting it; the emitted true only signals
     * that the query finished, and record stays null when nothing qualifies.
     */
    private static void queryLatestRecord(Ref.ObjectRef record, Integer num, ObservableEmitter it) {
        ArrayList<RBookReadRecord> allBooksSortedByTime = ReadRecordDao.queryShelfRecordsByOrder();
        String today = DateUtils2.getTodayCompact();
        String yesterday = DateUtils2.getYesterdayCompact();
        List list = allBooksSortedByTime;
        if (list != null) {
            // Shelf books added today or yesterday
            Collection arrayList = new ArrayList();
            for (Object obj : list) {
                RBookReadRecord rBookReadRecord = (RBookReadRecord) obj;
                // Keeps a record only if it is on the shelf and its add time falls on today's or
                // yesterday's compact date; a record added two days ago is dropped.
                if (!(rBookReadRecord.isOnShelf() && (TextUtils.equals(DateUtils2.formatCompactDate(rBookReadRecord.getAddRecordTime()), today) || TextUtils.equals(DateUtils2.formatCompactDate(rBookReadRecord.getAddRecordTime()), yesterday)))) {
                    obj = null;
                }
                if (obj != null) {
                    arrayList.add(obj);
                }
            }
            list = (List) arrayList;
        }
        List list2 = list;
        if (list2 != null) {
            // Skip the book that is currently being read
            Collection arrayList2 = new ArrayList();
            for (Object obj2 : list2) {
                int bookId = ((RBookReadRecord) obj2).getBookId();
                // A null num excludes nothing.
                if ((num != null && bookId == num.intValue()) ? false : true) {
                    arrayList2.add(obj2);
                }
            }
            list2 = (List) arrayList2;
        }
        // Takes the first remaining record, in the order the DAO returned.
        if (list2 != null && (!list2.isEmpty())) {
            record.element = list2.get(0);
        }
        it.onNext(true);
    }

    /**
     * Passes the record, which may be null, to the callback and then unregisters this observer.
     */
    private static void onLatestRecordQueried(Function1 function1, Ref.ObjectRef record, ReaderRecommendLoader loader, Ref.ObjectRef disposable, Boolean bool) {
        if (function1 != null) {
            function1.invoke((RBookReadRecord) record.element);
        }
        ReaderPopupHolder presenter = loader.getPresenter();
        if (presenter != null) {
            presenter.removeDisposable((Disposable) disposable.element);
        }
    }

    /**
     * Treats a failed query like an empty one, so the caller's callback still runs, with null.
     */
    private static void onLatestRecordFailed(Function1 function1, ReaderRecommendLoader loader, Ref.ObjectRef disposable, Throwable th) {
        if (function1 != null) {
            function1.invoke(null);
        }
        ReaderPopupHolder presenter = loader.getPresenter();
        if (presenter != null) {
            presenter.removeDisposable((Disposable) disposable.element);
        }
    }

    /**
     * i is the id of the book to fetch, num is the current book id used as the cache key, and num2
     * is the value stored as the serial flag.
     */
    private final void loadBookInfo(final int i, final RBookChapterTask rBookChapterTask, final Integer num, final Integer num2) {
        final Ref.ObjectRef objectRef = new Ref.ObjectRef();
        ArrayList arrayList = new ArrayList();
        arrayList.add(Integer.valueOf(i));
        // Requests only this single book id, together with the current campaign info.
        final NPBookLibRequest nPBookLibRequest = new NPBookLibRequest(arrayList, CampaignStore.INSTANCE.getCampaignInfo(), null, null, null, null, null, 124, null);
        ApiTracker.INSTANCE.trackBegin("batch_book_info");
        final long jCurrentTimeMillis = System.currentTimeMillis();
        objectRef.element = new LambdaObserver<ApiResponse>(
                (Consumer<ApiResponse>) apiResponse -> onBookInfoLoaded(nPBookLibRequest, jCurrentTimeMillis, rBookChapterTask, num2, num, this, objectRef, apiResponse),
                (Consumer<Throwable>) th -> onBookInfoFailed(nPBookLibRequest, jCurrentTimeMillis, this, objectRef, th), Functions.EMPTY_ACTION, Functions.emptyConsumer());
        ReaderPopupHolder readerPopupHolder = this.presenter;
        if (readerPopupHolder != null) {
            readerPopupHolder.addDisposable((Disposable) objectRef.element);
        }
        BookApiRepository.INSTANCE.loadBookInfo(nPBookLibRequest).subscribeOn(Schedulers.io()).subscribe((LambdaObserver<ApiResponse>) objectRef.element);
    }

    /**
     * Marks the first returned book as a recently added recommendation carrying the chapter task
     * and serial flag, then caches it as the pending book for the current book id, or -1 when that
     * id is null. A missing or empty list caches nothing.
     */
    private static void onBookInfoLoaded(NPBookLibRequest request, long j, RBookChapterTask rBookChapterTask, Integer isSerialByNet, Integer bookId, ReaderRecommendLoader loader, Ref.ObjectRef disposable, ApiResponse apiResponse) {
        ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "batch_book_info", request.toString(), true, System.currentTimeMillis() - j, 0, "", apiResponse == null ? 0L : apiResponse.getRespTime(), false, 0L, 256, null);
        BookListResponse bookListData = apiResponse == null ? null : (BookListResponse) apiResponse.getData();
        ArrayList<RBookInfo> books2 = bookListData == null ? null : bookListData.getBooks();
        if ((books2 == null || books2.isEmpty()) ? false : true) {
            Object obj = books2.get(0);
            RBookInfo rBookInfo = (RBookInfo) obj;
            rBookInfo.setRecTuId("61003002012600000");
            rBookInfo.setReaderRecommendReason("Recently Added");
            rBookInfo.setMChapterTask(rBookChapterTask);
            rBookInfo.setIsSerialByNet(isSerialByNet);
            RecommendCache companion = RecommendCache.Companion.getInstance();
            int iIntValue = bookId == null ? -1 : bookId.intValue();
            companion.putPendingBook(iIntValue, rBookInfo);
        }
        ReaderPopupHolder presenter = loader.getPresenter();
        if (presenter != null) {
            presenter.removeDisposable((Disposable) disposable.element);
        }
    }

    /**
     * Records the failure with ApiTracker, passing false for the detached flag as the success path
     * does; nothing is cached.
     */
    private static void onBookInfoFailed(NPBookLibRequest request, long j, ReaderRecommendLoader loader, Ref.ObjectRef disposable, Throwable th) {
        ApiTracker apiTracker = ApiTracker.INSTANCE;
        String string = request.toString();
        long jCurrentTimeMillis = System.currentTimeMillis() - j;
        ApiTracker apiTracker2 = ApiTracker.INSTANCE;
        int errorCode = apiTracker2.getErrorCode3(th);
        String message = th.getMessage();
        ApiTracker.trackEnd$default(apiTracker, "batch_book_info", string, false, jCurrentTimeMillis, errorCode, message == null ? "" : message, ApiTracker.INSTANCE.getResponseTime(th), false, 0L, 256, null);
        ReaderPopupHolder presenter = loader.getPresenter();
        if (presenter != null) {
            presenter.removeDisposable((Disposable) disposable.element);
        }
    }
}
