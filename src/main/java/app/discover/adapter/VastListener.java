/*
 * Callbacks a VastView sends for an ad: orientation requests, clicks with their URL, shown or
 * failed display, completion, and finish with a completed flag.
 */
package app.discover.adapter;

import com.explorestack.iab.vast.activity.VastView;

public interface VastListener {
    void onOrientationRequested(VastView view, VastAd ad, int orientation);

    void onClick(VastView view, VastAd ad, VastClickInfo clickInfo, String url);

    void onShown(VastView view, VastAd ad);

    void onShowFailed(VastView view, VastAd ad, Status status);

    void onComplete(VastView view, VastAd ad);

    void onFinish(VastView view, VastAd ad, boolean completed);
}
