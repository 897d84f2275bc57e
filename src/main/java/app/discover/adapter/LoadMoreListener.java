/*
 * A callback interface whose only method, onLoadMore, takes no arguments and returns nothing.
 */
package app.discover.adapter;

public interface LoadMoreListener {
    void onLoadMore();
}
