/*
 * Loads a page of books for one category and hands it to a RecommendPresenter. loadCategory
 * fetches the first page as a refresh, and loadCategoryPage fetches from a caller-given offset as
 * a load-more. Both methods build a 21-book request and time the call through ApiTracker. They run
 * the request on the io scheduler and deliver the result on the main thread. The view owns each
 * subscription: addDisposable registers it right after subscribing, and whichever callback ends
 * the call removes it. With a null view the request still runs and is still tracked, but nothing
 * receives the books.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import java.util.ArrayList;
import kotlin.jvm.internal.Ref;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public final class CategoryBookPresenter {
    /**
     * May be null; every use below checks for that first, so requests still run and are tracked
     * without a view.
     */
    private final RecommendPresenter view;

    public CategoryBookPresenter(RecommendPresenter view) {
        this.view = view;
    }

    public final void loadCategory(int categoryId) {
        // The callbacks are created before subscribe returns the Disposable. This holder lets them
        // read it afterwards to remove it, which a captured local could not do because it would
        // have to be assigned first.
        Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef<>();
        // Offset 0 asks for the first page, and 21 is the page size. 496 is 16+32+64+128+256, so
        // the five null arguments after the campaign info take their defaults.
        final BookCategoryRequest request = new BookCategoryRequest(Integer.valueOf(categoryId), 0, 21, CampaignStore.instance.getCampaignInfo(), null, null, null, null, null, 496, null);
        ApiTracker.INSTANCE.trackBegin("view_by_category");
        final long j = System.currentTimeMillis();
        Observable<ApiResponse<BookListResponse>> observable = BookApiRepository.INSTANCE.loadCategoryBooks(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        disposable.element = observable.subscribe((Consumer<ApiResponse<BookListResponse>>) (ApiResponse<BookListResponse> response) -> {
            // mask 256: the last tracking argument keeps its default value
            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "view_by_category", request.toString(), true, System.currentTimeMillis() - j, 0, "", response == null ? 0L : response.getRespTime(), view == null ? false : view.isDetached(), 0L, 256, null);
            RecommendPresenter recommendPresenter = view;
            if (recommendPresenter != null) {
                ArrayList<RBookInfo> books = null;
                if (response != null) {
                    BookListResponse module = response.getData();
                    if (module != null) {
                        books = module.getBooks();
                    }
                }
                // books stays null when the response or its data is null, so onRefreshData can get
                // null even on success.
                recommendPresenter.onRefreshData(books);
            }
            RecommendPresenter view2 = view;
            if (view2 == null) {
                return;
            }
            view2.removeDisposable(disposable.element);
        }, (Consumer<Throwable>) error -> {
            // Passes false, the error code and response time that ApiTracker derives from the
            // throwable, and the message, or "" when it has none.
            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "view_by_category", request.toString(), false, System.currentTimeMillis() - j, ApiTracker.INSTANCE.getErrorCode3(error), error.getMessage() == null ? "" : error.getMessage(), ApiTracker.INSTANCE.getResponseTime(error), view == null ? false : view.isDetached(), 0L, 256, null);
            AppLogger.error(error.getMessage());
            RecommendPresenter recommendPresenter = view;
            if (recommendPresenter != null) {
                recommendPresenter.onRefreshData((ArrayList) null);
            }
            RecommendPresenter view2 = view;
            if (view2 == null) {
                return;
            }
            view2.removeDisposable(disposable.element);
        });
        RecommendPresenter view2 = this.view;
        if (view2 == null) {
            return;
        }
        // This runs right after subscribe returns. Results come through the main-thread scheduler,
        // so for a call made on the main thread this add happens before the callback's
        // removeDisposable.
        view2.addDisposable(disposable.element);
    }

    /**
     * Same flow as loadCategory, except the request starts at the caller's offset and results go
     * to onLoadMoreData instead of onRefreshData.
     */
    public final void loadCategoryPage(int categoryId, int offset) {
        Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef<>();
        // offset is used exactly as given; nothing here checks or advances it, and the page size
        // stays 21.
        final BookCategoryRequest request = new BookCategoryRequest(Integer.valueOf(categoryId), offset, 21, CampaignStore.instance.getCampaignInfo(), null, null, null, null, null, 496, null);
        ApiTracker.INSTANCE.trackBegin("view_by_category");
        final long j = System.currentTimeMillis();
        Observable<ApiResponse<BookListResponse>> observable = BookApiRepository.INSTANCE.loadCategoryBooks(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        disposable.element = observable.subscribe((Consumer<ApiResponse<BookListResponse>>) (ApiResponse<BookListResponse> response) -> {
            // mask 256: the last tracking argument keeps its default value
            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "view_by_category", request.toString(), true, System.currentTimeMillis() - j, 0, "", response == null ? 0L : response.getRespTime(), view == null ? false : view.isDetached(), 0L, 256, null);
            RecommendPresenter recommendPresenter = view;
            if (recommendPresenter != null) {
                ArrayList<RBookInfo> books = null;
                if (response != null) {
                    BookListResponse module = response.getData();
                    if (module != null) {
                        books = module.getBooks();
                    }
                }
                recommendPresenter.onLoadMoreData(books);
            }
            RecommendPresenter view2 = view;
            if (view2 == null) {
                return;
            }
            view2.removeDisposable(disposable.element);
        }, (Consumer<Throwable>) error -> {
            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "view_by_category", request.toString(), false, System.currentTimeMillis() - j, ApiTracker.INSTANCE.getErrorCode3(error), error.getMessage() == null ? "" : error.getMessage(), ApiTracker.INSTANCE.getResponseTime(error), view == null ? false : view.isDetached(), 0L, 256, null);
            AppLogger.error(error.getMessage());
            RecommendPresenter recommendPresenter = view;
            if (recommendPresenter != null) {
                // On failure the load-more callback gets null, the same value the success path
                // gives for a reply without data.
                recommendPresenter.onLoadMoreData((ArrayList) null);
            }
            RecommendPresenter view2 = view;
            if (view2 == null) {
                return;
            }
            view2.removeDisposable(disposable.element);
        });
        RecommendPresenter view2 = this.view;
        if (view2 == null) {
            return;
        }
        view2.addDisposable(disposable.element);
    }
}
