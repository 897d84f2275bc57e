/*
 * Two no-argument callbacks, onSuccess and onFailure, for passing an outcome back.
 */
package app.discover.adapter;

public interface AdShowCallback {
    void onSuccess();
    void onFailure();
}
