/*
 * Adapts a pop-up interstitial controller to the PopAdController calls. init stores the activity,
 * count, unit id and listener; each load or show then builds or updates the controller, sets its
 * waterfall range and loads or shows it. The maxCount value is the ad space handed to the
 * controller and is also what getTuId returns. Controller events reach the PopAdListener through a
 * single listener registered on first setup.
 */
package app.discover.adapter;

import android.app.Activity;
import android.text.TextUtils;

import com.teltavik.fiction.read.story.book.nmerization.R;

public final class PopupAdController implements PopAdController {

    private Activity activity;
    private PopInterstitialAd adManager;
    private PopAdType adType;
    private PopAdListener listener;

    /**
     * Waterfall range from setDimensions or showAdInSlot; showAd with a source resets both ends to
     * 0.
     */
    private int startPosition = -1;
    private int endPosition = -1;
    private int sourceType = -1;

    private int maxCount = -1;
    private int shownCount = 0;

    private String adUnitId = "";

    /**
     * Does nothing unless maxCount is positive and an activity is set; the first call builds the
     * controller, later calls only update its ad space.
     */
    private void setupAdManager() {
        if (maxCount > 0 && activity != null) {
            if (adManager == null) {
                if (activity == null) return;
                adManager = new PopInterstitialAd(maxCount, activity, adUnitId);
            } else {
                if (adManager != null) adManager.setAdSpace(maxCount);
            }
            // Registered once, so callbacks read the current listener field and stop forwarding
            // after destroy clears it.
            if (adManager != null && adManager.hasNoListener()) {
                if (adManager != null) adManager.setListener(new AdListener2() {

                    @Override
                    public void onAdShow() {
                        if (listener != null) listener.onPopAdClicked();
                    }

                    @Override
                    public void onAdResult(boolean result) {
                        if (listener != null) listener.onPopAdResult(result);
                    }

                    @Override
                    public void onAdResultWithCode(boolean result, int errorCode) {

                    }

                    @Override
                    public void onAdClick() {
                        if (listener != null) listener.onPopAdLoaded();
                    }

                    @Override
                    public void onAdReadyWithCode(String placementId, int errorCode) {
                        // Ready events become a finished report: success with code 0, or failure
                        // with the controller's code, each with an empty message.
                        if (listener != null) listener.onPopAdFinished(false, errorCode, "");
                    }

                    @Override
                    public void onAdReady() {
                        if (listener != null) listener.onPopAdFinished(true, 0, "");
                    }

                    @Override
                    public void onAdClose() {
                        if (listener != null) listener.onPopAdClosed();
                    }

                    @Override
                    public void onAdShowWithCode(String adUnitId, int errorCode) {
                        if (listener != null) listener.onPopAdError(errorCode, "");
                    }
                });
            }
        }
    }

    @Override
    public void init(Activity activity, int maxCount, String adUnitId, PopAdListener listener) {
        this.activity = activity;
        this.maxCount = maxCount;
        this.adUnitId = adUnitId;

        if (TextUtils.isEmpty(adUnitId)) {
            // TextUtils.isEmpty covers null and empty ids, which fall back to the reader pop ad
            // unit string resource.
            this.adUnitId = AppContextHolder.app().getString(R.string.applovin_max_reader_pop_ad_unit);
        }

        this.listener = listener;
    }

    @Override
    public void setDimensions(int startPosition, int endPosition) {
        this.startPosition = startPosition;
        this.endPosition = endPosition;
    }

    @Override
    public void loadAd(PopAdType adType) {
        this.adType = adType;
        setupAdManager();
        if (adManager != null) adManager.setWaterfall(startPosition, endPosition);
        // Loads with the same fixed arguments (false, 0, 3, null) whatever the ad type.
        if (adManager != null) PopInterstitialAd.loadAd(adManager, false, 0, 3, null);
    }

    @Override
    public void showAd(PopAdType adType, boolean loaded, int adCount) {
        this.adType = adType;
        setupAdManager();
        if (adManager != null) adManager.setWaterfall(startPosition, endPosition);
        // Runs the same load sequence as loadAd.
        if (adManager != null) PopInterstitialAd.loadAd(adManager, false, 0, 3, null);
    }

    @Override
    public void showAd(PopAdType adType, String adSource) {
        // Without a positive maxCount nothing is stored or shown.
        if (maxCount <= 0) return;

        this.adType = adType;
        // adType is stored before this check, so a null type clears the stored one and then
        // returns.
        if (adType == null) return;
        setupAdManager();

        // The range and counters are reset, so a range from setDimensions, say 2 to 5, becomes 0
        // to 0 for this show.
        startPosition = 0;
        endPosition = 0;
        sourceType = 0;
        shownCount = 0;

        if (adManager != null) adManager.setAdSpace(maxCount);
        if (adManager != null) adManager.setWaterfall(startPosition, endPosition);
        if (adManager != null) adManager.showAd(
                adType == null || adType.getAdType() == null ? "" : adType.getAdType(),
                adType == null ? null : adType.getAdSource(),
                adSource
        );
    }

    @Override
    public void showAdInSlot(PopAdType adType,
                       int startPosition,
                       int endPosition,
                       int sourceType,
                       int shownCount,
                       String adSource) {
        if (maxCount <= 0) return;

        this.adType = adType;
        if (adType == null) return;
        setupAdManager();

        // Caller values replace the stored range and counters, so later loads use this slot's
        // range until it changes.
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.sourceType = sourceType;
        this.shownCount = shownCount;

        if (adManager != null) adManager.setAdSpace(maxCount);
        if (adManager != null) adManager.setWaterfall(this.startPosition, this.endPosition);
        if (adManager != null) adManager.showAd(
                adType == null || adType.getAdType() == null ? "" : adType.getAdType(),
                adType == null ? null : adType.getAdSource(),
                adSource
        );
    }

    @Override
    public int getTuId() {
        // Returns the maxCount given to init, the same value used as the ad space.
        return maxCount;
    }

    @Override
    public PopAdType getAdType() {
        return adType;
    }

    @Override
    public boolean isReady() {
        // False until a controller has been built.
        return adManager == null ? false : adManager.isReady();
    }

    @Override
    public void destroy() {
        listener = null;
        // Clearing the listener above stops forwarding from the callbacks still registered on this
        // controller.
        if (adManager != null) adManager.destroy();
    }
}
