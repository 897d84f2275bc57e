/*
 * Outcome of a request, with the raw reply body on success.
 */
package app.discover.adapter;

public interface ResponseCallback {
    void onSuccess(String response);

    void onFailure(ApiException3 apiException);
}
