/*
 * Callbacks for a reward ad's lifecycle, adding ready-result, revenue, reward and dismiss
 * notifications to ready, show, result, click and close.
 */
package app.discover.adapter;

public interface AdRewardListener {
    void onAdReady();
    void onAdReadyResult(boolean result);
    void onAdShow();
    void onAdResult(boolean result);
    void onAdResultWithCode(boolean result, int adNetworkId);
    void onAdRevenue(double revenue);
    void onAdClick();
    void onAdClose();
    void onAdReward();
    void onAdDismiss();
}
