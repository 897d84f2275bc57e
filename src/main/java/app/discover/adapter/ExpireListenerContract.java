/*
 * Callback contract for a view told that a book list response has expired.
 */
package app.discover.adapter;

public interface ExpireListenerContract {
    interface Listener extends LoadListener {
        void onExpired(BookListResponse bookSection);
    }
}
