/*
 * Contract for a pop ad controller: PopAdManager calls init with an Activity, traffic unit, ad
 * unit id and listener, then shows ads by PopAdType and reloads them with loadAd.
 */
package app.discover.adapter;

import android.app.Activity;

public interface PopAdController {
    PopAdType getAdType();

    int getTuId();

    void setDimensions(int width, int height);

    void init(Activity activity, int adType, String adUnitId, PopAdListener listener);

    void loadAd(PopAdType adType);

    void showAdInSlot(PopAdType adType, int widthValue, int heightValue, int widthPercentage, int heightPercentage, String from);

    void showAd(PopAdType adType, String from);

    void showAd(PopAdType adType, boolean force, int retryCount);

    void destroy();

    boolean isReady();
}
