package app.discover.adapter;

/**
 * What every MVP screen shows for its presenter: a load in progress with its message, and the
 * end of that load.
 */
public interface BaseView {
    void onError(String loadingMsg);

    void onSuccess();
}
