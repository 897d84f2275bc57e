/*
 * Declares a loading-state callback taking a boolean and a no-argument refresh callback.
 */
package app.discover.adapter;

public interface ReaderStateListener {

    void onLoadingChanged(boolean isLoading);


    void onRefresh();
}
