/*
 * Callback reporting whether a search found results, how many it found, and for which keyword.
 */
package app.discover.adapter;

public interface SearchResultListener {
    void onSearchResult(boolean hasResult, int count, String keyword);
}
