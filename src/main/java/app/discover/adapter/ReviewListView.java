/*
 * Callbacks that mark a request's start, success and failure for a listening view.
 */
package app.discover.adapter;

public interface ReviewListView {
    void onRequestStart();

    void onRequestSuccess();

    void onRequestError();
}
