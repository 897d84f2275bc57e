/*
 * Runs the network requests behind the category book list and the trial-read like action, and
 * reports the results to the presenter it was built with. Each load builds a request, marks the
 * start with ApiTracker, subscribes on the io scheduler with delivery on the Android main thread,
 * and registers the subscription with the presenter. Each success or error handler records the
 * outcome and elapsed time, hands data to the presenter or to the caller's callback, then
 * unregisters the subscription. First-page results go to showBooks and later pages to
 * showMoreBooks, so the presenter's page counter changes only through these handlers.
 */
package app.discover.adapter;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public final class CategoryBookLoader {
    /**
     * May be null. Every use is guarded, so with a null presenter requests still run and are
     * tracked, but list results are dropped and nothing is registered or removed.
     */
    private final CategoryBookListPresenter presenter;

    public CategoryBookLoader(CategoryBookListPresenter bookListPresenter) {
        this.presenter = bookListPresenter;
    }

    /**
     * The first-page request passes 0 as the second constructor argument and 10 as the third.
     * loadCategoryBooksPage passes its pageCount in the second position instead.
     */
    public final void loadCategoryBooks(final int index, final int categoryId, final ArrayList<Integer> arrayList) {
        // The holder lets the static handlers reach the Disposable. It is filled only once
        // subscribe returns, after the lambdas have already captured the holder itself.
        final Ref.ObjectRef<Disposable> objectRef = new Ref.ObjectRef<>();
        final BookCategoryRequest bookCategoryRequest = new BookCategoryRequest(index, 0, 10, CampaignStore.INSTANCE.getCampaignInfo(), null, arrayList, categoryId, null, null, 400, null);
        ApiTracker.INSTANCE.trackBegin("view_by_category");
        // The start time is taken after trackBegin; each handler subtracts it from the current
        // time to report the elapsed milliseconds.
        final long currentTimeMillis = System.currentTimeMillis();
        objectRef.element = BookApiRepository.INSTANCE.loadCategoryBooks(bookCategoryRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                (Consumer<ApiResponse>) apiResponse -> CategoryBookLoader.onCategoryBooksLoaded(bookCategoryRequest, currentTimeMillis, this, objectRef, apiResponse),
                (Consumer<Throwable>) error -> CategoryBookLoader.onCategoryBooksError(bookCategoryRequest, currentTimeMillis, this, objectRef, error));
        // The presenter keeps the subscription so it can dispose it. Both handlers remove it again
        // once they have delivered a result.
        CategoryBookListPresenter bookListPresenter = this.presenter;
        if (bookListPresenter != null) {
            bookListPresenter.addDisposable(objectRef.element);
        }
    }

    /**
     * Records a success with error code 0 and an empty message. respTime falls back to 0 when the
     * response is null, and the detached flag is false when there is no presenter.
     */
    private static final void onCategoryBooksLoaded(BookCategoryRequest request, long j, CategoryBookLoader this$0, Ref.ObjectRef disposable, ApiResponse apiResponse) throws NoSuchMethodException {
        BookListResponse bookPage;
        BookListResponse bookPage2;
        Intrinsics.checkNotNullParameter(request, "$request");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        ApiTracker companion = ApiTracker.INSTANCE;
        String request2 = request.toString();
        long currentTimeMillis = System.currentTimeMillis() - j;
        long respTime = apiResponse == null ? 0L : apiResponse.getRespTime();
        CategoryBookListPresenter bookListPresenter = this$0.presenter;
        ApiTracker.trackEnd$default(companion, "view_by_category", request2, true, currentTimeMillis, 0, "", respTime, bookListPresenter == null ? false : bookListPresenter.isDetached(), 0L, 256, null);
        CategoryBookListPresenter bookListPresenter2 = this$0.presenter;
        if (bookListPresenter2 != null) {
            // A null response or null data gives showBooks(null, null), which resets the
            // presenter's page count to zero.
            bookListPresenter2.showBooks((apiResponse == null || (bookPage = (BookListResponse) apiResponse.getData()) == null) ? null : bookPage.getBooks(), (apiResponse == null || (bookPage2 = (BookListResponse) apiResponse.getData()) == null) ? null : bookPage2.getModuleInfo());
        }
        // Removal happens after showBooks, so the subscription stays registered while the view is
        // being updated.
        CategoryBookListPresenter bookListPresenter3 = this$0.presenter;
        if (bookListPresenter3 != null) {
            bookListPresenter3.removeDisposable((Disposable) disposable.element);
        }
    }

    /**
     * Records a failure with the code from getErrorCode3, the error message and the response time
     * read from the error. It then calls showBooks(null, null), which sets the presenter's page
     * count back to zero and passes a null list and null module info to the view.
     */
    private static final void onCategoryBooksError(BookCategoryRequest request, long j, CategoryBookLoader this$0, Ref.ObjectRef disposable, Throwable error) throws NoSuchMethodException {
        Intrinsics.checkNotNullParameter(request, "$request");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        ApiTracker companion = ApiTracker.INSTANCE;
        String request2 = request.toString();
        long currentTimeMillis = System.currentTimeMillis() - j;
        ApiTracker companion2 = ApiTracker.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(error, "error");
        int errorCode3 = companion2.getErrorCode3(error);
        String message = error.getMessage();
        // The tracker always receives a non-null message. A throwable without a message is
        // recorded as an empty string.
        if (message == null) {
            message = "";
        }
        long responseTime = ApiTracker.INSTANCE.getResponseTime(error);
        CategoryBookListPresenter bookListPresenter = this$0.presenter;
        ApiTracker.trackEnd$default(companion, "view_by_category", request2, false, currentTimeMillis, errorCode3, message, responseTime, bookListPresenter == null ? false : bookListPresenter.isDetached(), 0L, 256, null);
        // Logs the raw message, which can be null, unlike the value given to the tracker.
        AppLogger.error(error.getMessage());
        CategoryBookListPresenter bookListPresenter2 = this$0.presenter;
        if (bookListPresenter2 != null) {
            bookListPresenter2.showBooks(null, null);
        }
        CategoryBookListPresenter bookListPresenter3 = this$0.presenter;
        if (bookListPresenter3 != null) {
            bookListPresenter3.removeDisposable((Disposable) disposable.element);
        }
    }

    /**
     * pageCount is the value the presenter computed as its page count times 10. The request has
     * the same shape as the first-page load and is tracked under the same name,
     * "view_by_category", so first and later pages share one tracking name.
     */
    public final void loadCategoryBooksPage(final int index, final int categoryId, final ArrayList<Integer> arrayList, int pageCount) {
        final Ref.ObjectRef<Disposable> objectRef = new Ref.ObjectRef<>();
        final BookCategoryRequest bookCategoryRequest = new BookCategoryRequest(index, pageCount, 10, CampaignStore.INSTANCE.getCampaignInfo(), null, arrayList, categoryId, null, null, 400, null);
        ApiTracker.INSTANCE.trackBegin("view_by_category");
        final long currentTimeMillis = System.currentTimeMillis();
        objectRef.element = BookApiRepository.INSTANCE.loadCategoryBooks(bookCategoryRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                (Consumer<ApiResponse>) apiResponse -> CategoryBookLoader.onCategoryBooksPageLoaded(bookCategoryRequest, currentTimeMillis, this, objectRef, apiResponse),
                (Consumer<Throwable>) error -> CategoryBookLoader.onCategoryBooksPageError(bookCategoryRequest, currentTimeMillis, this, objectRef, error));
        CategoryBookListPresenter bookListPresenter = this.presenter;
        if (bookListPresenter != null) {
            bookListPresenter.addDisposable(objectRef.element);
        }
    }

    /**
     * Passes only the book list to showMoreBooks and ignores the module info. A null response or
     * null data becomes showMoreBooks(null), which leaves the page count unchanged.
     */
    private static final void onCategoryBooksPageLoaded(BookCategoryRequest request, long j, CategoryBookLoader this$0, Ref.ObjectRef disposable, ApiResponse apiResponse) {
        BookListResponse bookPage;
        Intrinsics.checkNotNullParameter(request, "$request");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        ApiTracker companion = ApiTracker.INSTANCE;
        String request2 = request.toString();
        long currentTimeMillis = System.currentTimeMillis() - j;
        long respTime = apiResponse == null ? 0L : apiResponse.getRespTime();
        CategoryBookListPresenter bookListPresenter = this$0.presenter;
        ApiTracker.trackEnd$default(companion, "view_by_category", request2, true, currentTimeMillis, 0, "", respTime, bookListPresenter == null ? false : bookListPresenter.isDetached(), 0L, 256, null);
        CategoryBookListPresenter bookListPresenter2 = this$0.presenter;
        if (bookListPresenter2 != null) {
            bookListPresenter2.showMoreBooks((apiResponse == null || (bookPage = (BookListResponse) apiResponse.getData()) == null) ? null : bookPage.getBooks());
        }
        CategoryBookListPresenter bookListPresenter3 = this$0.presenter;
        if (bookListPresenter3 != null) {
            bookListPresenter3.removeDisposable((Disposable) disposable.element);
        }
    }

    /**
     * On failure, calls showMoreBooks(null) after tracking and logging. The page count does not
     * advance, so the next page request repeats the same value.
     */
    private static final void onCategoryBooksPageError(BookCategoryRequest request, long j, CategoryBookLoader this$0, Ref.ObjectRef disposable, Throwable error) {
        Intrinsics.checkNotNullParameter(request, "$request");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        ApiTracker companion = ApiTracker.INSTANCE;
        String request2 = request.toString();
        long currentTimeMillis = System.currentTimeMillis() - j;
        ApiTracker companion2 = ApiTracker.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(error, "error");
        int errorCode3 = companion2.getErrorCode3(error);
        String message = error.getMessage();
        if (message == null) {
            message = "";
        }
        long responseTime = ApiTracker.INSTANCE.getResponseTime(error);
        CategoryBookListPresenter bookListPresenter = this$0.presenter;
        ApiTracker.trackEnd$default(companion, "view_by_category", request2, false, currentTimeMillis, errorCode3, message, responseTime, bookListPresenter == null ? false : bookListPresenter.isDetached(), 0L, 256, null);
        AppLogger.error(error.getMessage());
        CategoryBookListPresenter bookListPresenter2 = this$0.presenter;
        if (bookListPresenter2 != null) {
            bookListPresenter2.showMoreBooks(null);
        }
        CategoryBookListPresenter bookListPresenter3 = this$0.presenter;
        if (bookListPresenter3 != null) {
            bookListPresenter3.removeDisposable((Disposable) disposable.element);
        }
    }

    /**
     * The caller's id is boxed into a TrialReadRequest together with the current campaign info,
     * and the request is tracked as "trial_read_user_like". This method does not check the id; the
     * presenter filters out ids of zero or less before calling it.
     */
    public final void loadUserLike(int i, final Function1<? super Boolean, Unit> callBack) {
        Intrinsics.checkNotNullParameter(callBack, "callBack");
        final Ref.ObjectRef<Disposable> objectRef = new Ref.ObjectRef<>();
        final TrialReadRequest trialReadRequest = new TrialReadRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, Integer.valueOf(i), 2, null);
        ApiTracker.INSTANCE.trackBegin("trial_read_user_like");
        final long currentTimeMillis = System.currentTimeMillis();
        objectRef.element = BookApiRepository.INSTANCE.likeTrialRead(trialReadRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                (Consumer<EmptyResponse>) emptyResponse -> CategoryBookLoader.onUserLikeSuccess(trialReadRequest, currentTimeMillis, this, callBack, objectRef, emptyResponse),
                (Consumer<Throwable>) error -> CategoryBookLoader.onUserLikeError(trialReadRequest, currentTimeMillis, this, callBack, objectRef, error));
        CategoryBookListPresenter bookListPresenter = this.presenter;
        if (bookListPresenter != null) {
            bookListPresenter.addDisposable(objectRef.element);
        }
    }

    /**
     * On success the response body is used only for its respTime. callBack receives TRUE before
     * the subscription is unregistered.
     */
    private static final void onUserLikeSuccess(TrialReadRequest request, long j, CategoryBookLoader this$0, Function1 callBack, Ref.ObjectRef disposable, EmptyResponse emptyResponse) {
        Intrinsics.checkNotNullParameter(request, "$request");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(callBack, "$callBack");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        ApiTracker companion = ApiTracker.INSTANCE;
        String request2 = request.toString();
        long currentTimeMillis = System.currentTimeMillis() - j;
        long respTime = emptyResponse == null ? 0L : emptyResponse.getRespTime();
        CategoryBookListPresenter bookListPresenter = this$0.presenter;
        ApiTracker.trackEnd$default(companion, "trial_read_user_like", request2, true, currentTimeMillis, 0, "", respTime, bookListPresenter == null ? false : bookListPresenter.isDetached(), 0L, 256, null);
        callBack.invoke(Boolean.TRUE);
        CategoryBookListPresenter bookListPresenter2 = this$0.presenter;
        if (bookListPresenter2 != null) {
            bookListPresenter2.removeDisposable((Disposable) disposable.element);
        }
    }

    /**
     * On failure the error is tracked and logged, then callBack receives FALSE. The callback is
     * therefore invoked exactly once on either path of a started request.
     */
    private static final void onUserLikeError(TrialReadRequest request, long j, CategoryBookLoader this$0, Function1 callBack, Ref.ObjectRef disposable, Throwable error) {
        Intrinsics.checkNotNullParameter(request, "$request");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(callBack, "$callBack");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        ApiTracker companion = ApiTracker.INSTANCE;
        String request2 = request.toString();
        long currentTimeMillis = System.currentTimeMillis() - j;
        ApiTracker companion2 = ApiTracker.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(error, "error");
        int errorCode3 = companion2.getErrorCode3(error);
        String message = error.getMessage();
        if (message == null) {
            message = "";
        }
        long responseTime = ApiTracker.INSTANCE.getResponseTime(error);
        CategoryBookListPresenter bookListPresenter = this$0.presenter;
        ApiTracker.trackEnd$default(companion, "trial_read_user_like", request2, false, currentTimeMillis, errorCode3, message, responseTime, bookListPresenter == null ? false : bookListPresenter.isDetached(), 0L, 256, null);
        AppLogger.error(error.getMessage());
        callBack.invoke(Boolean.FALSE);
        CategoryBookListPresenter bookListPresenter2 = this$0.presenter;
        if (bookListPresenter2 != null) {
            bookListPresenter2.removeDisposable((Disposable) disposable.element);
        }
    }
}
