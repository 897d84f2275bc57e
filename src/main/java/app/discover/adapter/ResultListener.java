/*
 * Callback with separate success and failure notifications, carrying no data.
 */
package app.discover.adapter;

public interface ResultListener {

    void onSuccess();

    void onFailure();
}
