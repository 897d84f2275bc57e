/*
 * Callback contract reporting completion, or failure with an integer code and message.
 */
package app.discover.adapter;

public interface AdRedeemCallback {
    void onFinished();
    void onError(int code, String msg);
}
