/*
 * Callback that receives an integer outcome code and an optional message.
 */
package app.discover.adapter;

public interface ActiveResultListener {
    void onActiveResult(int code, String message);
}
