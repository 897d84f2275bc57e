/*
 * Drives a paged category book list. Each load goes through OnlineWorkRunner.check to a
 * CategoryBookLoader built around this presenter, and the loader's callbacks return results
 * through showBooks for a first page or showMoreBooks for later pages. pageCount is the shared
 * state: it counts non-empty pages received since the last first-page result, and
 * loadCategoryBooksPage multiplies it by 10 to get the next request's value. Results reach the
 * view only when the proxied view is a BookListView.Callback2. loadUserLike passes a like request
 * straight to the loader.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPModuleInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryBookListPresenter extends BasePresenter<LoadListener> {
    public static final Companion Companion = new Companion(null);
    /**
     * Created in the constructor with this presenter, so the loader can call back into showBooks
     * and showMoreBooks and register its subscriptions here.
     */
    private CategoryBookLoader loader;
    /**
     * Grows by one per non-empty page and returns to zero on every showBooks call, including
     * failed first-page loads.
     */
    private int pageCount;

    /**
     * Static accessor that lets the anonymous ConnectivityCheck classes read pageCount when they
     * run, not when they are created.
     */
    public static final int getPageCount(CategoryBookListPresenter bookListPresenter) {
        return bookListPresenter.pageCount;
    }

    public static final CategoryBookLoader getLoader(CategoryBookListPresenter bookListPresenter) {
        return bookListPresenter.loader;
    }

    public CategoryBookListPresenter() {
        this.loader = new CategoryBookLoader(this);
    }

    /**
     * Returns null when there is no proxied view or when it does not implement Callback2, so both
     * show methods drop results silently in that case.
     */
    public BookListView.Callback2 getBookListView() {
        LoadListener view = getProxy(BookListView.Callback2.class);
        return ((view != null) && (view instanceof BookListView.Callback2)) ? (BookListView.Callback2) view : null;
    }

    /**
     * The load runs inside a ConnectivityCheck handed to OnlineWorkRunner.check, not directly.
     */
    public void loadCategoryBooks(final int categoryId, final int index, final ArrayList<Integer> tagIds) {
        OnlineWorkRunner.Companion.check(new OnlineWorkRunner.ConnectivityCheck() {
            @Override
            public void run() {
                CategoryBookLoader loader = CategoryBookListPresenter.getLoader(CategoryBookListPresenter.this);
                if (loader != null) {
                    loader.loadCategoryBooks(categoryId, index, tagIds);
                }
            }
        });
    }

    /**
     * A first page restarts pageCount, and only a non-empty list counts as one page. A null or
     * empty list leaves the next offset at zero.
     */
    public void showBooks(ArrayList<RBookInfo> list, NPModuleInfo info) throws NoSuchMethodException {
        this.pageCount = 0;
        if (list != null && !list.isEmpty()) {
            this.pageCount = this.pageCount + 1;
        }
        BookListView.Callback2 iView = getBookListView();
        if (iView != null) {
            iView.onModuleLoaded(list, info);
        }
    }

    /**
     * The value passed is pageCount * 10, read when the check runs. For example, after a non-empty
     * first page and one non-empty further page, pageCount is 2 and the request receives 20.
     */
    public void loadCategoryBooksPage(final int categoryId, final int index, final ArrayList<Integer> tagIds) {
        OnlineWorkRunner.Companion.check(new OnlineWorkRunner.ConnectivityCheck() {
            @Override
            public void run() {
                CategoryBookLoader loader = CategoryBookListPresenter.getLoader(CategoryBookListPresenter.this);
                if (loader != null) {
                    loader.loadCategoryBooksPage(categoryId, index, tagIds, CategoryBookListPresenter.getPageCount(CategoryBookListPresenter.this) * 10);
                }
            }
        });
    }

    /**
     * An empty or null page does not advance pageCount, so the next loadCategoryBooksPage asks for
     * the same value again. The view still gets onLoadMore, with the null or empty list.
     */
    public void showMoreBooks(ArrayList<RBookInfo> list) {
        if (list != null && !list.isEmpty()) {
            this.pageCount = this.pageCount + 1;
        }
        BookListView.Callback2 iView = getBookListView();
        if (iView != null) {
            iView.onLoadMore(list);
        }
    }

    public final void loadUserLike(int bookId, final Function1<? super Boolean, Unit> callBack) {
        Intrinsics.checkNotNullParameter(callBack, "callBack");
        // A zero or negative id returns before any request, and callBack is never invoked in that
        // case.
        if (bookId <= 0) {
            return;
        }
        CategoryBookLoader loader = this.loader;
        if (loader != null) {
            loader.loadUserLike(bookId, callBack);
        }
    }

    /**
     * Holds no members; it only gives the class a static Companion instance.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
