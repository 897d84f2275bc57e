/*
 * Loads pages of books through BookListRepository and relays each result to the View2 proxy. Every
 * repository request sits inside a ConnectivityCheck handed to OnlineWorkRunner.runIfConnected, so
 * it runs only when onConnected is invoked. Results arriving at onBookInfosLoaded and
 * onBookInfosAppended update pageCount before they are forwarded. loadMoreBooks turns pageCount
 * into its offset, so loadBooks should come first; before any load the offset is 0.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BookListPresenter extends BasePresenter<BaseView> {
    public static final Companion Companion = new Companion(null);
    private BookListRepository repository = new BookListRepository(this);
    /**
     * Number of non-empty pages received. A non-empty first load sets it to 1, and each non-empty
     * append adds one.
     */
    private int pageCount;

    /**
     * Returns the proxy only when it implements View2; otherwise it returns null, so every caller
     * checks for null.
     */
    public BookListContract.View2 getView4() {
        BaseView view = getProxy(BookListContract.View2.class);
        if (view != null) {
            if (view instanceof BookListContract.View2) {
                return (BookListContract.View2) view;
            }
            return null;
        }
        return null;
    }

    public void loadBooks(final int i, final String str) {
        Intrinsics.checkNotNullParameter(str, "orderBy");
        OnlineWorkRunner.runIfConnected(new OnlineWorkRunner.ConnectivityCheck() {
            @Override
            public void onConnected() {
                BookListRepository repository = getRepository(BookListPresenter.this);
                if (repository != null) {
                    repository.loadBooks(i, str);
                }
            }
        });
    }

    public void onBookInfosLoaded(ArrayList<RBookInfo> arrayList) throws NoSuchMethodException {
        // A null or empty first load leaves pageCount as it was, so a later loadMoreBooks reuses
        // the old offset.
        if (!(arrayList == null || arrayList.isEmpty())) {
            pageCount = 1;
        }
        BookListContract.View2 view4 = getView4();
        if (view4 != null) {
            view4.onBookInfosLoaded(arrayList);
        }
    }

    public void loadMoreBooks(final int i, final String str) {
        Intrinsics.checkNotNullParameter(str, "orderBy");
        OnlineWorkRunner.runIfConnected(new OnlineWorkRunner.ConnectivityCheck() {
            @Override
            public void onConnected() {
                BookListRepository repository = getRepository(BookListPresenter.this);
                // With a first page and two non-empty appends, pageCount is 3 and the offset is 3
                // * 21 = 63. It is read when onConnected runs, not when loadMoreBooks is called.
                if (repository != null) {
                    // Offset is the number of loaded pages times the page size
                    repository.loadMoreBooks(i, getPageCount(BookListPresenter.this) * 21, str);
                }
            }
        });
    }

    public void onBookInfosAppended(ArrayList<RBookInfo> arrayList) {
        // An empty or null append does not advance pageCount, so calling loadMoreBooks again asks
        // for the same offset.
        if (!(arrayList == null || arrayList.isEmpty())) {
            pageCount++;
        }
        BookListContract.View2 view4 = getView4();
        if (view4 != null) {
            view4.onBookInfosAppended(arrayList);
        }
    }

    /**
     * Holds no members; the marker constructor only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Static accessors let the anonymous ConnectivityCheck callbacks read the private fields.
     */
    public static final int getPageCount(BookListPresenter bookListPresenter) {
        return bookListPresenter.pageCount;
    }

    public static final BookListRepository getRepository(BookListPresenter bookListPresenter) {
        return bookListPresenter.repository;
    }
}
