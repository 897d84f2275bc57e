/*
 * Connects the book flow view to BookFlowPresenter: requests are forwarded to the presenter, and
 * results go to whichever registered view implements BookFlowListener.
 */
package app.discover.adapter;

import java.util.List;

public final class BookFlowViewModel extends AddLibraryPresenter<LoadListener> {
    private BookFlowPresenter presenter = new BookFlowPresenter(this);

    public void requestVideoBooks(String source, int targetRecTuId, int mptBookId, int bookId) {
        if (presenter != null) {
            presenter.loadVideoBookList(targetRecTuId, mptBookId);
        }
    }

    public void dispatchBookList(List<VideoBookInfo> bookList, int defaultRecTuId) {
        BookFlowContract.BookFlowListener listener = getListener();
        // With no listener view attached, the loaded list is dropped.
        if (listener != null) {
            listener.onBookListLoaded(bookList, defaultRecTuId);
        }
    }

    public void syncBookRecord(int bookId) {
        if (presenter != null) {
            presenter.syncBookRecord(bookId);
        }
    }

    public void reportVideoBookView(String source) {
        // Views are reported only for the "mt_book" source; any other source, null included, does
        // nothing.
        if ("mt_book".equals(source) && presenter != null) {
            presenter.reportVideoBookView(source);
        }
    }

    public BookFlowContract.BookFlowListener getListener() {
        // getProxy may return a view that is not a BookFlowListener; such a view yields null
        // instead of a failed cast.
        BaseView view = getProxy(BookFlowContract.BookFlowListener.class);
        return (view != null && (view instanceof BookFlowContract.BookFlowListener)) ? (BookFlowContract.BookFlowListener) view : null;
    }
}
