/*
 * Callbacks for an ad's ready, show, result, click and close events; the WithCode variants also
 * pass a network id.
 */
package app.discover.adapter;

public interface AdListener2 {
    void onAdReady();
    void onAdReadyWithCode(String code, int adNetworkId);
    void onAdShow();
    void onAdShowWithCode(String code, int adNetworkId);
    void onAdResult(boolean showed);
    void onAdResultWithCode(boolean result, int adNetworkId);
    void onAdClick();
    void onAdClose();
}
