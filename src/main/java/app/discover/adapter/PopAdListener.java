/*
 * Life-cycle callbacks for a pop ad; PopAdManager wraps them to report results and trigger
 * reloads.
 */
package app.discover.adapter;

public interface PopAdListener {
    void onPopAdClicked();

    void onPopAdClosed();

    void onPopAdError(int code, String msg);

    void onPopAdFinished(boolean resourceBusy, int code, String msg);

    void onPopAdLoaded();

    void onPopAdResult(boolean complete);
}
