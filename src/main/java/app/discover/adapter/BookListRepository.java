package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Ref;

/**
 * Loads the books of one category, 21 to a page in the given order, and hands each page to the
 * presenter: the first page to onBookInfosLoaded, later pages to onBookInfosAppended. A failure
 * hands over null.
 */
public final class BookListRepository {
    private final BookListPresenter presenter;

    public BookListRepository(BookListPresenter presenter) {
        this.presenter = presenter;
    }

    public final void loadBooks(int categoryId, String orderBy) {
        load(categoryId, 0, orderBy, false);
    }

    public final void loadMoreBooks(int categoryId, int offset, String orderBy) {
        load(categoryId, offset, orderBy, true);
    }

    private void load(int categoryId, int offset, String orderBy, boolean append) {
        final Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef<>();
        final BookCategoryRequest request = new BookCategoryRequest(categoryId, offset, 21, CampaignStore.INSTANCE.getCampaignInfo(),
                null, null, 0, orderBy, 0, 16, null);
        ApiTracker.INSTANCE.trackBegin("view_by_category");
        final long start = System.currentTimeMillis();
        Observable<ApiResponse<BookListResponse>> call = BookApiRepository.INSTANCE.loadCategoryBooks(request);
        disposable.element = call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                response -> {
                    ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "view_by_category", request.toString(), true,
                            System.currentTimeMillis() - start, 0, "", response == null ? 0L : response.getRespTime(),
                            presenter.isDetached(), 0L, 256, null);
                    BookListResponse page = response == null ? null : response.getData();
                    deliver(page == null ? null : page.getBooks(), append);
                    presenter.removeDisposable(disposable.element);
                },
                error -> {
                    String message = error.getMessage();
                    ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "view_by_category", request.toString(), false,
                            System.currentTimeMillis() - start, ApiTracker.INSTANCE.getErrorCode3(error),
                            message == null ? "" : message, ApiTracker.INSTANCE.getResponseTime(error),
                            presenter.isDetached(), 0L, 256, null);
                    deliver(null, append);
                    presenter.removeDisposable(disposable.element);
                });
        presenter.addDisposable(disposable.element);
    }

    private void deliver(ArrayList<RBookInfo> books, boolean append) throws NoSuchMethodException {
        if (append) {
            presenter.onBookInfosAppended(books);
        } else {
            presenter.onBookInfosLoaded(books);
        }
    }
}
