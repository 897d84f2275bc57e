/*
 * Callback receiving a readiness signal and a boolean result.
 */
package app.discover.adapter;

public interface StatusCallback {
    void onReady();

    void onResult(boolean value);
}
