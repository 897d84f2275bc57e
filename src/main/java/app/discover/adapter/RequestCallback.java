/*
 * Outcome of a request whose reply body the caller does not need.
 */
package app.discover.adapter;

public interface RequestCallback {
    void onSuccess();

    void onFailure(ApiException3 apiException);
}
