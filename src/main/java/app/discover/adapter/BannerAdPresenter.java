/*
 * Shows an AppLovin MAX banner in a host view and reports its whole life cycle to analytics.
 * attach parses the numeric tu id, takes the MaxAdView and registers the MAX listeners. showFull
 * then sends an Amazon DTB bid request and starts the MAX load from its callback, whichever way
 * the bid ends. The MAX callbacks then report load, fill, display, click and revenue events
 * through AdReportTracker, Adjust and Firebase. show and load only hide or reveal the view and
 * toggle auto-refresh, while destroy releases it.
 */
package app.discover.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.teltavik.fiction.read.story.book.nmerization.R;

import java.util.Map;

public final class BannerAdPresenter implements BannerAdView {
    /**
     * Parsed from the ad unit id string in attach and stays -1 until then or when the string is
     * not numeric. It is the key for every AdReportTracker call and the source of every generated
     * tag.
     */
    private int tuId = -1;
    /**
     * Only set when the banner container passed to attach is a MaxAdView. Otherwise it stays null
     * and every use is guarded, so loading, refresh and the listeners silently do nothing.
     */
    private MaxAdView adView;
    private ViewGroup container;
    private AdCallback listener;
    /**
     * adType and tuPosition stay -1 until showFull stores them, including on the full-scone path.
     * They feed every revenue parameter map built later.
     */
    private int adType = -1;
    /**
     * Set by showFull on the non-full path and by load, and cleared by show. It goes into the
     * display and click parameters but not the fill parameters, which pass null.
     */
    private String placement;
    private int tuPosition = -1;
    /**
     * Set on the first display; every later display is reported again as a should-show event.
     */
    private boolean hasDisplayed;
    private boolean forceLoad;

    @Override
    public void setSize(int width, int height) {
        BannerAdView.BannerAdDefaults.setSize(this, width, height);
    }

    @Override
    public void loadWithPosition(String adUnitId, int adType, int tuPosition, int showFlag) {
    }

    @Override
    public void showWithReward(boolean isFullScone, int tuId, int tuPosition, int adType, String placement) {
        BannerAdView.BannerAdDefaults.showWithReward(this, isFullScone, tuId, tuPosition, adType, placement);
    }

    @Override
    public void attach(String adUnitId, ViewGroup container, ViewGroup bannerContainer, AdCallback listener, boolean forceLoad) {
        // Stored without being read anywhere in this class.
        this.forceLoad = forceLoad;
        int tid;
        // For example, "123" gives tuId 123, while "abc" or null throws, the stack trace is
        // printed and tuId becomes -1.
        try {
            tid = Integer.parseInt(adUnitId);
        } catch (Exception e) {
            e.printStackTrace();
            tid = -1;
        }
        this.tuId = tid;
        this.container = container;
        if (bannerContainer instanceof MaxAdView) {
            adView = (MaxAdView) bannerContainer;
        }
        this.listener = listener;
        // Must run after adView is assigned, because attachListeners registers nothing when adView
        // is null.
        this.attachListeners();
    }

    @Override
    public void showFull(boolean isFullScone, int adType, int tuPosition, String placement) {
        this.adType = adType;
        this.tuPosition = tuPosition;
        // In the full-scone case the container is hidden and the method returns before any report
        // or request. This leaves placement unchanged.
        if (isFullScone) {
            if (this.container != null) this.container.setVisibility(View.GONE);
            return;
        }
        this.placement = placement;
        // The page-view report comes before the network check, so it is counted even when the
        // device is offline and nothing is requested.
        AdReportTracker.INSTANCE.reportAdFeaturePv(this.tuId, null, null);

        if (!DeviceUtils.INSTANCE.isNetworkAvailable((Context) AppContextHolder.INSTANCE.getContext())) {
            return;
        }

        AppLogger.log("NP_BANNER_AD_APPLOVIN", "try to load banner ad, tu: " + this.tuId + ", ad unit: " + (this.adView == null ? null : this.adView.getAdUnitId()));
        // Tablets use the LEADER format and other devices use BANNER. The bid is then sized to
        // that format, for example 320x50 for BANNER.
        MaxAdFormat maxAdFormat = AppLovinSdkUtils.isTablet((Context) AppContextHolder.INSTANCE.getContext()) ? MaxAdFormat.LEADER : MaxAdFormat.BANNER;
        final String slotId = AppContextHolder.INSTANCE.getContext().getString(R.string.applovin_amazon_banner_slot_id);
        DTBAdSize dtbAdSize = new DTBAdSize(
                maxAdFormat.getSize().getWidth(),
                maxAdFormat.getSize().getHeight(),
                slotId
        );

        DTBAdRequest request = new DTBAdRequest();
        request.setSizes(dtbAdSize);
        // The bid request is asynchronous, and both outcomes call adView.loadAd(). The MAX load
        // therefore always follows once the bid settles, with either the response or the error
        // attached as a local extra for mediation.
        request.loadAd(new DTBAdCallback() {
            @Override
            public void onSuccess(DTBAdResponse dtbAdResponse) {
                AppLogger.log("NP_BANNER_AD_APPLOVIN", "load banner ad DTBAd success, tu: " + BannerAdPresenter.this.tuId + ", ad unit: " + (BannerAdPresenter.this.adView == null ? null : BannerAdPresenter.this.adView.getAdUnitId()) + ", slot id: " + slotId);
                if (BannerAdPresenter.this.adView != null) {
                    BannerAdPresenter.this.adView.setLocalExtraParameter("amazon_ad_response", dtbAdResponse);
                }
                if (BannerAdPresenter.this.adView != null) {
                    BannerAdPresenter.this.adView.loadAd();
                }
            }

            @Override
            public void onFailure(AdError adError) {
                AppLogger.log("NP_BANNER_AD_APPLOVIN", "load banner ad DTBAd failed: " + adError.getCode() + ", " + adError.getMessage() + ", tu: " + BannerAdPresenter.this.tuId + ", ad unit: " + (BannerAdPresenter.this.adView == null ? null : BannerAdPresenter.this.adView.getAdUnitId()) + ", slot id: " + slotId);
                if (BannerAdPresenter.this.adView != null) {
                    BannerAdPresenter.this.adView.setLocalExtraParameter("amazon_ad_error", adError);
                }
                if (BannerAdPresenter.this.adView != null) {
                    BannerAdPresenter.this.adView.loadAd();
                }
            }
        });

        // These reports are sent right after the bid is dispatched, without waiting for either
        // callback. Revenue is 0 here because no ad has loaded yet.
        Map<String, Object> params = AdReportTracker.INSTANCE.buildRevenueParams(this.adType, this.tuPosition, 0D, null, null, null, null);
        AdReportTracker.INSTANCE.reportSspAdRequest(this.tuId, params, this.adView == null ? null : this.adView.getAdUnitId());
        AdReportTracker.INSTANCE.reportRequestStart(this.tuId);
        // This is the first should-show report for the tu. onAdDisplayed skips it on the first
        // display and repeats it on later ones.
        AdReportTracker.INSTANCE.reportAdShouldShow(this.tuId, AdReportTracker.INSTANCE.generateTag(String.valueOf(tuId)), null, null);
    }

    private void attachListeners() {
        if (adView != null) {
            adView.setListener(new MaxAdViewAdListener() {
                @Override
                public void onAdExpanded(MaxAd ad) {
                }

                @Override
                public void onAdCollapsed(MaxAd ad) {
                }

                // Closes the request as successful and reports the fill with the winning network
                // and waterfall name. Only after that does it tell the callback owner through
                // onShow, with the tu id as a string.
                @Override
                public void onAdLoaded(MaxAd ad) {
                    AppLogger.log("NP_BANNER_AD_APPLOVIN", "banner ad " + tuId + ", ad unit: " + (adView == null ? null : adView.getAdUnitId()) + ",  load success, plat: " + ad.getNetworkName() + ", m: " + formatRevenue(ad));
                    AdReportTracker.INSTANCE.reportRequestEnd(tuId, true);
                    MaxAdWaterfallInfo waterfall = ad.getWaterfall();
                    Map<String, Object> params = AdReportTracker.INSTANCE.buildRevenueParams(adType, tuPosition, ad.getRevenue(), ad.getNetworkName(), ad.getNetworkPlacement(), null, waterfall == null ? null : waterfall.getName());
                    AdReportTracker.INSTANCE.reportSspAdFill(tuId, params, adView == null ? null : adView.getAdUnitId());
                    if (listener != null) listener.onShow(String.valueOf(tuId), null);
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    // onClose is only signalled when the container was hidden, as after a
                    // full-scone showFull. A failure while the container is visible only reports
                    // and logs the error.
                    boolean isHidden = container != null && container.getVisibility() == View.GONE;
                    if (isHidden) {
                        if (listener != null) listener.onClose();
                    }

                    AppLogger.log("NP_BANNER_AD_APPLOVIN", "banner ad " + tuId + ", ad unit: " + (adView == null ? null : adView.getAdUnitId()) + ", load failed, error code: " + error.getCode());
                    AdReportTracker.INSTANCE.reportAdLoadFailed(tuId, AdReportTracker.INSTANCE.generateTag(String.valueOf(tuId)), error.getCode(), error.getMessage());
                    // The request is closed as unsuccessful after the load-failed report.
                    AdReportTracker.INSTANCE.reportRequestEnd(tuId, false);
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    AppLogger.log("NP_BANNER_AD_APPLOVIN", "banner ad " + tuId + ", ad unit: " + (adView == null ? null : adView.getAdUnitId()) + ",  show, plat: " + ad.getNetworkName() + ", m: " + formatRevenue(ad));
                    // After the first display has been recorded, each auto-refresh display adds a
                    // should-show report before the shown report.
                    if (!hasDisplayed) {
                        hasDisplayed = true;
                    } else {
                        AdReportTracker.INSTANCE.reportAdShouldShow(tuId, AdReportTracker.INSTANCE.generateTag(String.valueOf(tuId)), ad.getNetworkPlacement(), ad.getNetworkName());
                    }
                    AdReportTracker.INSTANCE.reportAdShown(tuId, AdReportTracker.INSTANCE.generateTag(String.valueOf(tuId)), ad.getNetworkPlacement(), null, ad.getNetworkName());
                    MaxAdWaterfallInfo waterfall = ad.getWaterfall();
                    Map<String, Object> params = AdReportTracker.INSTANCE.buildRevenueParams(adType, tuPosition, ad.getRevenue(), ad.getNetworkName(), ad.getNetworkPlacement(), placement, waterfall == null ? null : waterfall.getName());
                    AdReportTracker.INSTANCE.reportSspAdShow(tuId, params, adView == null ? null : adView.getAdUnitId());
                    // Auto-refresh is restarted after every display, so the banner keeps cycling
                    // until show or destroy stops it.
                    if (adView != null) adView.startAutoRefresh();
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    AppLogger.log("NP_BANNER_AD_APPLOVIN", "banner ad " + tuId + " close");
                    AdReportTracker.INSTANCE.reportAdClose(tuId, AdReportTracker.INSTANCE.generateTag(String.valueOf(tuId)), ad.getNetworkPlacement(), null, ad.getNetworkName(), null);
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    AppLogger.log("NP_BANNER_AD_APPLOVIN", "banner ad " + tuId + " clicked, plat: " + ad.getNetworkName() + ", m: " + formatRevenue(ad));
                    // Each click is reported twice: once as an ad click keyed by tag, and once as
                    // an SSP click with the full revenue parameters.
                    AdReportTracker.INSTANCE.reportAdClick(tuId, AdReportTracker.INSTANCE.generateTag(String.valueOf(tuId)), ad.getNetworkPlacement(), null, ad.getNetworkName());
                    MaxAdWaterfallInfo waterfall = ad.getWaterfall();
                    Map<String, Object> params = AdReportTracker.INSTANCE.buildRevenueParams(adType, tuPosition, ad.getRevenue(), ad.getNetworkName(), ad.getNetworkPlacement(), placement, waterfall == null ? null : waterfall.getName());
                    AdReportTracker.INSTANCE.reportSspAdClick(tuId, params, adView == null ? null : adView.getAdUnitId());
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    AppLogger.log("NP_BANNER_AD_APPLOVIN", "banner ad " + tuId + " show failed, error code: " + error.getCode());
                    // Only the failure is reported here. No retry or visibility change happens,
                    // and the callback owner is not notified.
                    AdReportTracker.INSTANCE.reportAdShownFailed(tuId, AdReportTracker.INSTANCE.generateTag(String.valueOf(tuId)), error.getCode(), error.getMessage(), null, null, ad.getNetworkName());
                }
            });
        }
        if (adView != null) {
            // Each paid impression is sent both to Adjust as MAX ad revenue and to Firebase as an
            // ad_impression event. Both use USD and the same revenue value, so the two totals
            // should match.
            adView.setRevenueListener(ad -> {
                AppLogger.log("NP_BANNER_AD_APPLOVIN", "banner ad " + tuId + " revenue : " + ad.getRevenue());
                AdjustAdRevenue adRevenue = new AdjustAdRevenue("applovin_max_sdk");
                adRevenue.setRevenue(ad.getRevenue(), "USD");
                adRevenue.setAdRevenueNetwork(ad.getNetworkName());
                adRevenue.setAdRevenueUnit(ad.getAdUnitId());
                adRevenue.setAdRevenuePlacement(ad.getPlacement());
                Adjust.trackAdRevenue(adRevenue);
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance((Context) AppContextHolder.INSTANCE.getContext());
                Bundle bundle = new Bundle();
                bundle.putString("ad_platform", "applovin");
                bundle.putString("ad_source", ad.getNetworkName());
                bundle.putString("ad_format", ad.getFormat().getLabel());
                bundle.putString("ad_unit_name", ad.getAdUnitId());
                bundle.putDouble("value", ad.getRevenue());
                bundle.putString("currency", "USD");
                firebaseAnalytics.logEvent("ad_impression", bundle);
            });
        }
    }

    @Override
    public void show() {
        // Despite its name, this method hides the banner and stops refresh. Clearing placement
        // means any later display or click reports a null placement until load or showFull sets it
        // again.
        if (adView != null) adView.setVisibility(View.GONE);
        if (adView != null) adView.stopAutoRefresh();
        placement = null;
        AppLogger.log("NP_BANNER_AD_APPLOVIN", "banner ad " + tuId + " hide");
    }

    @Override
    public void load(String placement) {
        // Reveals the view and restarts refresh but never calls loadAd. An ad must already have
        // been requested through showFull for anything to appear.
        this.placement = placement;
        if (adView != null) adView.setVisibility(View.VISIBLE);
        if (adView != null) adView.startAutoRefresh();
        AppLogger.log("NP_BANNER_AD_APPLOVIN", "banner ad " + tuId + " begin to show");
    }

    private String formatRevenue(MaxAd ad) {
        // A null ad is formatted as revenue 0 instead of throwing.
        return UrlUtils.formatNumber((ad == null ? 0d : ad.getRevenue()), 0);
    }

    @Override
    public void destroy() {
        // With the listener cleared, callbacks that still arrive skip onShow and onClose through
        // their null checks. Auto-refresh is stopped before the view is destroyed.
        listener = null;
        if (adView != null) adView.stopAutoRefresh();
        if (adView != null) adView.destroy();
    }
}
