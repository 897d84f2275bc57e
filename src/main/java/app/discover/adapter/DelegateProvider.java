/*
 * Hands out one shared LoadMoreView, a ComicsLoadMoreView created when the class loads, through
 * getInstance.
 */
package app.discover.adapter;

public final class DelegateProvider {

    public static final DelegateProvider INSTANCE = new DelegateProvider();
    private static LoadMoreView delegate = new ComicsLoadMoreView();

    private DelegateProvider() {}

    public static final LoadMoreView getInstance() {
        return delegate;
    }


}
