package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAudioBook;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterRecBookData;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReviewsSum;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPReadingGiftTask;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapterCreativeConf;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapterTask;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * Presenter for the reader screen. Every request subscribes on the IO scheduler and registers its
 * subscription with the view, if there is one. The subscription is then removed from the view in
 * both the success and the error callback.
 */
public final class BookReadPresenter {

    private final ReaderView view;
    // Only one "read to ongoing" report may be in flight; reset when the report fails.
    private boolean firstLoad;
    private final Lazy bookRepo$delegate;
    private final Lazy ioScheduler$delegate;

    /**
     * Fetches a single book by id and caches it as a "Recently Added" entry for the book currently
     * open. Nothing is shown to the view. The response only feeds the cache.
     */
    private final void fetchBatchBookInfo(int bookId, RBookChapterTask rBookChapterTask, RBookInfo currentBookInfo) {
        // Holder that lets the callbacks reach the Disposable returned by the same subscribe call.
        // Its element is set only after subscribe returns.
        Ref.ObjectRef disposable = new Ref.ObjectRef<>();
        ArrayList<Integer> bookIds = new ArrayList<>();
        bookIds.add(Integer.valueOf(bookId));
        BatchBookInfoRequest request = new BatchBookInfoRequest(bookIds, AppSession.Companion.getUserId(), null, null,
                null, null, null, 124, null);
        ApiReporter.INSTANCE.markStart("batch_book_info");
        long startTime = System.currentTimeMillis();
        Observable observable = BookApi.INSTANCE.getBatchBookInfo(request).subscribeOn(Schedulers.io());
        BookReadPresenter presenter = this;
        disposable.element = observable.subscribe(
                (Consumer<ApiResponse>) response -> onBatchBookInfoLoaded(request, startTime, rBookChapterTask,
                        currentBookInfo, presenter, disposable, response),
                (Consumer<Throwable>) error -> onBatchBookInfoError(request, startTime, presenter, disposable, error));
        // With no view, the request still runs, but its subscription is not tracked.
        ReaderView readerView = this.view;
        if (readerView != null) {
            readerView.addDisposable((Disposable) disposable.element);
        }
    }

    private static final void onBatchBookInfoLoaded(BatchBookInfoRequest request, long startTime,
            RBookChapterTask task, RBookInfo currentBookInfo, BookReadPresenter presenter, Ref.ObjectRef disposable,
            ApiResponse response) {
        ApiReporter.report$default(ApiReporter.INSTANCE, "batch_book_info", request.toString(), true,
                System.currentTimeMillis() - startTime, 0, "", response == null ? 0L : response.getServerTime(), false,
                0L, 256, null);
        Integer noRefBookId = null;
        ArrayList<RBookInfo> bookList;
        BookListData data;
        // A null response or null data is treated like an empty list. The cache is then left
        // alone, but the subscription is still removed.
        if (response != null && (data = (BookListData) response.getData()) != null) {
            bookList = data.getBookList();
        } else {
            bookList = null;
        }
        if (bookList != null && !bookList.isEmpty()) {
            // Only the first book of the batch is used, even though the request takes a list of
            // ids.
            RBookInfo recBook = bookList.get(0);
            // The trace id, module name, chapter task and ref id are stamped onto the book before
            // it enters the cache, so the cached entry carries them.
            recBook.setTraceId("61003002012600000");
            recBook.setModuleName("Recently Added");
            recBook.setChapterTask(task);
            // The ref book id is null when there is no current book.
            recBook.setRefBookId(currentBookInfo != null ? currentBookInfo.getRefBookId() : noRefBookId);
            RecentBookCache cache = RecentBookCache.Companion.getInstance();
            // The cache key falls back to -1 when the current book or its id is missing, so all
            // such entries share one key.
            int currentBookId = -1;
            if (currentBookInfo != null) {
                Integer id = currentBookInfo.getBookId();
                if (id != null) {
                    currentBookId = id;
                }
            }
            cache.addRecentlyAdded(currentBookId, recBook);
        }
        ReaderView readerView = presenter.view;
        if (readerView != null) {
            readerView.removeDisposable((Disposable) disposable.element);
        }
    }

    /**
     * Reports the failure with the server time taken from the error, then releases the
     * subscription. Nothing is cached.
     */
    private static final void onBatchBookInfoError(BatchBookInfoRequest request, long startTime,
            BookReadPresenter presenter, Ref.ObjectRef disposable, Throwable error) {
        ApiReporter reporter = ApiReporter.INSTANCE;
        String requestText = request.toString();
        long elapsed = System.currentTimeMillis() - startTime;
        int errorCode = ApiReporter.INSTANCE.getErrorCode(error);
        String message = error.getMessage();
        ApiReporter.report$default(reporter, "batch_book_info", requestText, false, elapsed, errorCode,
                message == null ? "" : message, ApiReporter.INSTANCE.getServerTime(error), false, 0L, 256, null);
        ReaderView readerView = presenter.view;
        if (readerView != null) {
            readerView.removeDisposable((Disposable) disposable.element);
        }
    }

    public final void reportReadToOngoing(Integer actionPos, Integer readActionPos, String chapterName) {
        // After a successful report the flag stays false. Every later call only logs and returns
        // until the flag is reset by a failure.
        if (!firstLoad) {
            LogUtil.d("OnGoingData", "uploaded");
            return;
        }
        // Cleared before the request is sent, so a second call made while this one is in flight is
        // also dropped.
        firstLoad = false;
        Ref.ObjectRef disposable = new Ref.ObjectRef<>();
        // A null action position is sent as -1.
        ChapterRequest request = new ChapterRequest(AppSession.Companion.getUserId(), null, 0, 0, 0, 0, 0,
                actionPos == null ? -1 : actionPos.intValue(), 0, 0,
                readActionPos == null ? -1 : readActionPos.intValue(), null, null, 0, 0, null, null, null, null, null,
                null, null, null, null, null, null, null, 134216574, null);
        ApiReporter.INSTANCE.markStart("read_to_ongoing");
        long startTime = System.currentTimeMillis();
        Observable observable = BookApi.INSTANCE.reportReadToOngoing(request).subscribeOn(Schedulers.io());
        BookReadPresenter presenter = this;
        disposable.element = observable.subscribe(
                (Consumer<BaseResponse>) response -> onReadToOngoingReported(request, startTime, actionPos,
                        chapterName, readActionPos, presenter, disposable, response),
                (Consumer<Throwable>) error -> onReadToOngoingError(request, startTime, presenter, disposable, error));
        ReaderView readerView = this.view;
        if (readerView != null) {
            readerView.addDisposable((Disposable) disposable.element);
        }
    }

    private static final void onReadToOngoingReported(ChapterRequest request, long startTime, Integer actionPos,
            String chapterName, Integer readActionPos, BookReadPresenter presenter, Ref.ObjectRef disposable,
            BaseResponse response) {
        ApiReporter.report$default(ApiReporter.INSTANCE, "read_to_ongoing", request.toString(), true,
                System.currentTimeMillis() - startTime, 0, "", response == null ? 0L : response.getServerTime(), false,
                0L, 256, null);
        // Progress is saved locally only after the server accepts the report. Null positions
        // become -1 and a null chapter name becomes "".
        OngoingRecorder.save$default(actionPos == null ? -1 : actionPos.intValue(),
                chapterName == null ? "" : chapterName, readActionPos != null ? readActionPos.intValue() : -1, false,
                8, null);
        ReaderView readerView = presenter.view;
        if (readerView != null) {
            readerView.removeDisposable((Disposable) disposable.element);
        }
    }

    private static final void onReadToOngoingError(ChapterRequest request, long startTime,
            BookReadPresenter presenter, Ref.ObjectRef disposable, Throwable error) {
        ApiReporter reporter = ApiReporter.INSTANCE;
        String requestText = request.toString();
        long elapsed = System.currentTimeMillis() - startTime;
        int errorCode = ApiReporter.INSTANCE.getErrorCode(error);
        String message = error.getMessage();
        ApiReporter.report$default(reporter, "read_to_ongoing", requestText, false, elapsed, errorCode,
                message == null ? "" : message, ApiReporter.INSTANCE.getServerTime(error), false, 0L, 256, null);
        // Lets the next call send the report again.
        presenter.firstLoad = true;
        ReaderView readerView = presenter.view;
        if (readerView != null) {
            readerView.removeDisposable((Disposable) disposable.element);
        }
    }

    public final void loadChapterReviews(String chapterId, int bookId) {
        Ref.ObjectRef disposable = new Ref.ObjectRef<>();
        ChapterRequest request = new ChapterRequest(AppSession.Companion.getUserId(), null, 0, 0, 0, 0, 0, 0, 0, 0,
                0, null, null, 0, 0, null, null, null, null, null, null, null, null, null, null, null, null,
                134217726, null);
        // A positive book id takes precedence. Zero or a negative id falls back to looking up by
        // chapter id instead.
        if (bookId > 0) {
            request.setBookId(bookId);
        } else {
            request.setChapterId(chapterId);
        }
        System.currentTimeMillis();
        BookReadPresenter presenter = this;
        disposable.element = BookApi.INSTANCE.getChapterReviewsSum(request).subscribeOn(Schedulers.io())
                .subscribe(response -> onChapterReviewsLoaded(presenter, chapterId, disposable, response),
                        error -> onChapterReviewsError(presenter, chapterId, disposable, error));
        ReaderView readerView = this.view;
        if (readerView != null) {
            readerView.addDisposable((Disposable) disposable.element);
        }
    }

    /**
     * The chapter id is passed back so the view can match the summary to the chapter it asked
     * about.
     */
    private static final void onChapterReviewsLoaded(BookReadPresenter presenter, String chapterId,
            Ref.ObjectRef disposable, ApiResponse response) {
        ReaderView readerView = presenter.view;
        if (readerView != null) {
            readerView.onChapterReviewsSumLoaded(
                    response == null ? null : (NPChapterReviewsSum) response.getData(), chapterId);
        }
        ReaderView readerView1 = presenter.view;
        if (readerView1 != null) {
            readerView1.removeDisposable((Disposable) disposable.element);
        }
    }

    private static final void onChapterReviewsError(BookReadPresenter presenter, String chapterId,
            Ref.ObjectRef disposable, Throwable error) {
        ReaderView readerView = presenter.view;
        if (readerView != null) {
            // A failure is delivered as a null summary, so the view handles it the same way as a
            // response with no data.
            readerView.onChapterReviewsSumLoaded((NPChapterReviewsSum) null, chapterId);
        }
        ReaderView readerView1 = presenter.view;
        if (readerView1 != null) {
            readerView1.removeDisposable((Disposable) disposable.element);
        }
    }

    public final Pair<ArrayList<CreativeBlock>, RBookChapterCreativeConf> getChapterCreatives(int chapterIndex,
            RBookChapterCreativeConf targetBlockCreative) {
        return getChapterRecommendManager().buildCreativeBlocks(chapterIndex, targetBlockCreative);
    }

    /**
     * The callback is invoked exactly once per request: true on success, false on error.
     */
    public final void likeChapterReview(Integer postId, String bookId, Integer chapterId, Integer paraIdx,
            Function1<? super Boolean, Unit> callBack) {
        Ref.ObjectRef disposable = new Ref.ObjectRef<>();
        // A null bookId becomes the text "null" here.
        String bookIdText = String.valueOf(bookId);
        ReviewLikeRequest likeRequest = new ReviewLikeRequest(chapterId, postId, bookIdText, paraIdx);
        long startTime = System.currentTimeMillis();
        ApiReporter.INSTANCE.markStart("chapter_review_like");
        // Unlike the other requests in this class, this one goes through RxTransformers.ioToMain
        // rather than subscribeOn alone.
        Observable observable = BookApi.INSTANCE.likeChapterReview(likeRequest)
                .compose(RxTransformers.INSTANCE.ioToMain());
        BookReadPresenter presenter = this;
        disposable.element = observable.subscribe(
                (Consumer<BaseResponse>) response -> onReviewLikeSuccess(likeRequest, startTime, presenter, callBack,
                        disposable, response),
                (Consumer<Throwable>) error -> onReviewLikeError(likeRequest, startTime, presenter, callBack,
                        disposable, error));
        ReaderView readerView = this.view;
        if (readerView != null) {
            readerView.addDisposable((Disposable) disposable.element);
        }
    }

    private static final void onReviewLikeSuccess(ReviewLikeRequest likeRequest, long startTime,
            BookReadPresenter presenter, Function1<? super Boolean, Unit> callBack, Ref.ObjectRef disposable,
            BaseResponse response) {
        ApiReporter reporter = ApiReporter.INSTANCE;
        String requestText = likeRequest.toString();
        long elapsed = System.currentTimeMillis() - startTime;
        long serverTime = response == null ? 0L : response.getServerTime();
        ReaderView readerView = presenter.view;
        // Visibility is read when the response arrives, not when the request was made. A missing
        // view counts as not visible.
        ApiReporter.report$default(reporter, "chapter_review_like", requestText, true, elapsed, 0, "", serverTime,
                readerView == null ? false : readerView.isVisibleToUser(), 0L, 256, null);
        // Invoked before the subscription is removed from the view.
        callBack.invoke(true);
        ReaderView readerView1 = presenter.view;
        if (readerView1 != null) {
            readerView1.removeDisposable((Disposable) disposable.element);
        }
    }

    private static final void onReviewLikeError(ReviewLikeRequest likeRequest, long startTime,
            BookReadPresenter presenter, Function1<? super Boolean, Unit> callBack, Ref.ObjectRef disposable,
            Throwable error) {
        ApiReporter reporter = ApiReporter.INSTANCE;
        String requestText = likeRequest.toString();
        long elapsed = System.currentTimeMillis() - startTime;
        int errorCode = ApiReporter.INSTANCE.getErrorCode(error);
        String message = error.getMessage();
        String errorMessage = message == null ? "" : message;
        long serverTime = ApiReporter.INSTANCE.getServerTime(error);
        ReaderView readerView = presenter.view;
        ApiReporter.report$default(reporter, "chapter_review_like", requestText, false, elapsed, errorCode,
                errorMessage, serverTime, readerView == null ? false : readerView.isVisibleToUser(), 0L, 256, null);
        callBack.invoke(false);
        ReaderView readerView1 = presenter.view;
        if (readerView1 != null) {
            readerView1.removeDisposable((Disposable) disposable.element);
        }
    }

    public final void setTextSize(float newSize) {
        // The view is notified whatever the applied flag says.
        getReaderSettings().setTextSize(newSize, (Function1<Boolean, Unit>) applied -> {
            ReaderView readerView = view;
            if (readerView != null) {
                readerView.onTextSizeApplied();
            }
            return Unit.INSTANCE;
        });
    }

    public final void observeCurrentPage(Function1<? super Integer, Unit> callback) {
        getReaderSettings().observePage(callback);
    }

    public final void observeCurrentChapter(Function1<? super Integer, Unit> callback) {
        getReaderSettings().observeChapter(callback);
    }

    public final void observeScrollProgress(Function1<? super Float, Unit> callback) {
        getReaderSettings().observeScrollProgress(callback);
    }

    public final void clearChapterRecommend() {
        getChapterRecommendManager().setRecBookData((NPChapterRecBookData) null);
    }

    /**
     * The book id is sent in the request and also used as the cache key for the result.
     */
    public final void loadAudioBook(int bookId) {
        Ref.ObjectRef disposable = new Ref.ObjectRef<>();
        ChapterRequest request = new ChapterRequest(AppSession.Companion.getUserId(), null, 0, 0, 0, 0, 0, bookId, 0,
                0, 0, null, null, 0, 0, null, null, null, null, null, null, null, null, null, null, null, null,
                134217598, null);
        Observable observable = BookApi.INSTANCE.getAudioBooks(request).subscribeOn(Schedulers.io());
        BookReadPresenter presenter = this;
        disposable.element = observable.subscribe(
                (Consumer<ApiResponse>) response -> onAudioBookLoaded(presenter, disposable, bookId, response),
                (Consumer<Throwable>) error -> onAudioBookError(presenter, disposable, error));
        ReaderView readerView = this.view;
        if (readerView != null) {
            readerView.addDisposable((Disposable) disposable.element);
        }
    }

    private static final void onAudioBookLoaded(BookReadPresenter presenter, Ref.ObjectRef disposable, int bookId,
            ApiResponse response) {
        if (response != null) {
            BookListData data = (BookListData) response.getData();
            if (data != null) {
                // A null list leaves the cache untouched. An empty list stores null for this book
                // id.
                ArrayList<NPAudioBook> audioBooks = data.getAudioBooks();
                if (audioBooks != null) {
                    AudioBookCache.Companion.getInstance().put(bookId,
                            (NPAudioBook) CollectionsKt.firstOrNull((List) audioBooks));
                }
            }
        }
        ReaderView readerView = presenter.view;
        if (readerView != null) {
            readerView.removeDisposable((Disposable) disposable.element);
        }
    }

    /**
     * Only logs the error. The audio book cache keeps whatever it held for this book.
     */
    private static final void onAudioBookError(BookReadPresenter presenter, Ref.ObjectRef disposable,
            Throwable error) {
        LogUtil.e(error.getMessage());
        ReaderView readerView = presenter.view;
        if (readerView != null) {
            readerView.removeDisposable((Disposable) disposable.element);
        }
    }

    public final void claimReadingGiftTasks(ArrayList<NPReadingGiftTask> tasks, int bookId) {
        Ref.ObjectRef disposable = new Ref.ObjectRef<>();
        // Task names are collected in the same order as the tasks and sent together in one claim
        // request.
        ArrayList taskNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tasks, 10));
        for (NPReadingGiftTask task : tasks) {
            taskNames.add(task.getTaskName());
        }
        ReadingGiftRequest request = new ReadingGiftRequest(AppSession.Companion.getUserId(), null, null, null, null,
                null, null, Integer.valueOf(bookId), null, null, null, null, null, null, null, taskNames, 32638, null);
        BookReadPresenter presenter = this;
        disposable.element = BookApi.INSTANCE.claimReadingGift(request).subscribeOn(Schedulers.io())
                .subscribe(response -> onReadingGiftClaimed(presenter, tasks, disposable, taskNames, response),
                        error -> onReadingGiftError(presenter, tasks, disposable, error));
        ReaderView readerView = this.view;
        if (readerView != null) {
            readerView.addDisposable((Disposable) disposable.element);
        }
    }

    private static final void onReadingGiftClaimed(BookReadPresenter presenter, ArrayList tasks,
            Ref.ObjectRef disposable, List taskNames, ApiResponse response) {
        // The claimed tasks are marked, and the wallet balances updated, only when the response
        // carries a wallet. Without one, nothing is stored.
        if (response != null) {
            ReadingGiftResult result = (ReadingGiftResult) response.getData();
            if (result != null) {
                WalletInfo wallet = result.getWallet();
                if (wallet != null) {
                    // Marking comes first, then coins, bonus and vouchers are each overwritten
                    // with the server's values.
                    ReadingGiftTaskStore.Companion.getInstance().markClaimed(taskNames);
                    WalletStore.Companion.getInstance().setCoins(wallet.getCoins());
                    WalletStore.Companion.getInstance().setBonus(wallet.getBonus());
                    WalletStore.Companion.getInstance().setVouchers(wallet.getVouchers());
                }
            }
        }
        ReaderView readerView = presenter.view;
        if (readerView != null) {
            // The view is told about the outcome whether or not a wallet came back. The result may
            // be null here.
            readerView.onReadingGiftClaimed(tasks, response == null ? null : (ReadingGiftResult) response.getData());
        }
        ReaderView readerView1 = presenter.view;
        if (readerView1 != null) {
            readerView1.removeDisposable((Disposable) disposable.element);
        }
    }

    private static final void onReadingGiftError(BookReadPresenter presenter, ArrayList tasks,
            Ref.ObjectRef disposable, Throwable error) {
        LogUtil.e(error.getMessage());
        ReaderView readerView = presenter.view;
        if (readerView != null) {
            // A null result tells the view that the claim failed. It receives the same task list
            // that was sent.
            readerView.onReadingGiftClaimed(tasks, null);
        }
        ReaderView readerView1 = presenter.view;
        if (readerView1 != null) {
            readerView1.removeDisposable((Disposable) disposable.element);
        }
    }

    private static final void ignoreError(Throwable throwable) {
    }
}
