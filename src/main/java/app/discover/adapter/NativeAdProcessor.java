/*
 * Drives one MREC banner slot in the reader. attach takes a MaxAdView (only if the supplied
 * container is one), registers this object as its ad and revenue listener, adds the view to a pool
 * and picks a placement name. The three-argument setRange stores the chapter and page and calls
 * requestAd, which asks Amazon for a 300x250 bid, attaches the bid or the error to the view and
 * then loads the MAX ad. The MAX callbacks update loadedAd and adReady, report to AdReportTracker
 * and to the lazily created NativeAdTracker, change the view's visibility and forward to
 * AdDisplayCallback. They post that work to the main looper when they run on another thread.
 * destroy tears down every pooled view.
 */
package app.discover.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.teltavik.fiction.read.story.book.nmerization.R;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

/**
 * Loads and shows AppLovin MAX MREC ads in the reader, with an Amazon bid attached to each request.
 */
public final class NativeAdProcessor implements MaxAdRevenueListener, MaxAdViewAdListener,
        RewardAdHost{

    /**
     * Static holder with no members of its own.
     */
    public static final Companion Companion = new Companion(null);

    private static final String TAG = "N_READER_NATIVE_ADS_HANDLER";
    /**
     * The tracker is built on the first getController call and then shared by every reporting call
     * in this class.
     */
    private final Lazy<NativeAdTracker> controllerLazy = LazyKt.lazy(NativeAdProcessor$ControllerFactory.INSTANCE);

    private AdDisplayCallback callback;
    private ViewGroup container;
    private MaxAdView adView;
    private String placementId;

    /**
     * A value of -1 means the unit id was never set or could not be parsed as an integer.
     */
    private int trafficUnitId = -1;
    private int chapterIndex = -1;
    private int pageIndex = -1;
    private MaxAd loadedAd;
    private String requestId;
    /**
     * Starts false. The first display only sets it; each later display of the same processor, such
     * as after an auto-refresh, also reports an inventory opportunity.
     */
    private boolean firstImpression;
    private boolean runDirect;
    private boolean adReady;
    /**
     * Holds every distinct MaxAdView passed to attach, so destroy can stop and destroy all of them
     * and not just the current one.
     */
    private LinkedList<MaxAdView> adViewPool;

    /**
     * Only records the position. Unlike the three-argument overload, it neither informs the
     * tracker nor starts a request.
     */
    @Override
    public void setRange(int start, int end1) {
        chapterIndex = start;
        pageIndex = end1;
    }

    @Override
    public void setPadding(int top, int left) {
        RewardAdHost.RewardAdDefaults.setPadding(this, top, left);
    }

    @Override
    public boolean isReady() {
        return RewardAdHost.RewardAdDefaults.isReady(this);
    }

    @Override
    public void release() {
        RewardAdHost.RewardAdDefaults.release(this);
    }

    /**
     * The callback is cleared first, so any listener callback or posted main-thread task that runs
     * later finds it null and forwards nothing. Exceptions thrown while tearing down the pool are
     * printed and swallowed.
     */
    @Override
    public void destroy() {
        callback = null;
        adReady = false;
        if (adView!=null){
            adView.destroy();
        }
        loadedAd = null;
        AppLogger.log(TAG,"destroyNativeAd NApplovinNativeAdProcessor");
        try {
            if (adViewPool!=null){
                for (MaxAdView item:adViewPool){
                    item.stopAutoRefresh();
                    item.destroy();
                }
            }
            adView = null;
            if (adViewPool!=null){
                adViewPool.clear();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Does nothing here. Loading starts from setRange with three arguments.
     */
    @Override
    public void load(String unitId, boolean b) {

    }

    private NativeAdTracker getController() {
        return controllerLazy.getValue();
    }

    @Override
    public void attach(String unitId, ViewGroup container, ViewGroup adContainer,AdDisplayCallback callback, Activity activity, String position) {
         // A unit id that is not numeric leaves -1. For example "12" gives 12, while "abc" or null
         // gives -1 and prints the exception.
         int trafficUnitId = -1;
         try {
             trafficUnitId = Integer.parseInt(unitId);
         } catch (Exception e) {
             e.printStackTrace();
         }
         this.trafficUnitId = trafficUnitId;
         this.container = container;
         // A container that is not a MaxAdView is ignored, and adView keeps its earlier value,
         // which may be null. When it is null, every later view call in this class is skipped.
         if (adContainer!=null){
            if(adContainer instanceof MaxAdView){
                adView = (MaxAdView) adContainer;
            }
         }

        AppLogger.log(TAG, "initNativeAd " + "NApplovinNativeAdProcessor"
                + " mAdTuId=" + this.trafficUnitId);
        this.callback = callback;
        // The listeners must be attached before a load so that the load, display and revenue
        // events come back to this object.
        attachListeners();
        addToPool();
        // Only "break_dlg" selects the reading-break placement. Any other value, including null,
        // selects the insert placement. Display and click reports use this name.
        placementId = Intrinsics.areEqual(position, "break_dlg")
                ? "reader_reading_break_mrec"
                : "reader_insert_mrec";
    }

    /**
     * Creates the list on first use and adds the current view only if it is not already there.
     * Calling attach twice with the same view therefore leaves a single entry.
     */
    private void addToPool() {
        if (adViewPool == null) {
            adViewPool = new LinkedList<>();
        }
        MaxAdView adView = this.adView;
        if (adView != null) {
            boolean shouldAdd = adViewPool != null && !adViewPool.contains(adView);
            if (shouldAdd) {
                LinkedList<MaxAdView> adViewPool = this.adViewPool;
                if (adViewPool != null) {
                    adViewPool.add(adView);
                }
            }
        }
    }

    /**
     * The third value goes only to the tracker. Every call starts a new request at once.
     */
    @Override
    public void setRange(int i, int i1, int i2) {
        chapterIndex = i;
        pageIndex = i1;
        getController().setPosition(i,i1,i2);
        requestAd();
    }



    /**
     * The feature page view is reported before the network check, so it is counted even when
     * offline. Without a network connection the method returns before any request or request-start
     * report.
     */
    public void requestAd() {
        AdReportTracker.reportAdFeaturePv(AdReportTracker.INSTANCE, trafficUnitId, null, null, 6, null);
        if (!DeviceUtils.INSTANCE.isNetworkAvailable(AppContextHolder.INSTANCE.getApp())) {
            return;
        }
        AppLogger.log(TAG, "try to load native ad " + trafficUnitId + ", ad unit: " + (adView == null ? null : adView.getAdUnitId()));
        // The Amazon slot id comes from an app string resource and is captured by both callbacks
        // for logging.
        String slotId = AppContextHolder.INSTANCE.getApp().getString(R.string.applovin_amazon_mrec_slot_id);
        // Ask Amazon for a bid first; the MAX ad is loaded with the response or the error attached.
        DTBAdRequest dtbAdRequest = new DTBAdRequest();
        dtbAdRequest.setSizes(new DTBAdSize(300, 250, slotId));
        // The MAX load starts only inside these callbacks, after Amazon answers, whether it
        // succeeds or fails.
        dtbAdRequest.loadAd(new DTBAdCallback() {
                                @Override
                                public void onFailure(AdError adError) {
                                    Intrinsics.checkNotNullParameter(adError, "adError");
                                    AppLogger.log(TAG, "load native ad DTBAd failed: " + adError.getCode() + ", " + adError.getMessage() + ", tu: " + trafficUnitId + ", ad unit: " + (adView == null ? null : adView.getAdUnitId()) + ", slot id: " + slotId);
                                    if (adView != null) {
                                        adView.setLocalExtraParameter("amazon_ad_error", adError);
                                    }
                                    if (adView != null) {
                                        adView.loadAd();
                                    }
                                }

                                @Override
                                public void onSuccess(DTBAdResponse dtbAdResponse) {
                                    Intrinsics.checkNotNullParameter(dtbAdResponse, "dtbAdResponse");
                                    AppLogger.log(TAG, "load native ad DTBAd Success. tu: " + trafficUnitId +", ad unit: " + (adView == null ? null : adView.getAdUnitId()) + ", slot id: " + slotId);
                                    if (adView != null) {
                                        adView.setLocalExtraParameter("amazon_ad_response", dtbAdResponse);
                                    }
                                    if (adView != null) {
                                        adView.loadAd();
                                    }
                                }
                            }
        );
        // Revenue is 0.0 because no ad has loaded yet. These reports run right after the Amazon
        // request is sent and do not wait for its answer.
        Map<String, Object> params = AdReportTracker.buildRevenueParams(AdReportTracker.INSTANCE, chapterIndex, pageIndex, 0.0, null, null, null, null, 124, null);
        AdReportTracker.INSTANCE.reportSspAdRequest(trafficUnitId, params, adView == null ? null : adView.getAdUnitId());
        AdReportTracker.INSTANCE.reportRequestStart(trafficUnitId);
        getController().reportRequestStart(trafficUnitId, buildMediationParams());
    }

    private void hideAd() {
        if (adView!=null){
            adView.setVisibility(View.GONE);
        }
    }

    private void showAd() {
        if (adView!=null){
            adView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both registrations are skipped when no MaxAdView was attached.
     */
    private void attachListeners() {
        if (adView!=null){
            adView.setListener(this);
        }
        if (adView!=null){
            adView.setRevenueListener(this);
        }
    }

    /**
     * Updates the tracker's position and reports an inventory opportunity without loading
     * anything.
     */
    @Override
    public void setPadding(int i, int i1, int i2) {
        getController().setPosition(i,i1,i2);
        getController().reportAdInventory(trafficUnitId, buildMediationParams());
    }

    /**
     * Stores the ad and a fresh request id, reports the fill, and sets adReady before anything is
     * forwarded. It then either notifies the callback directly (runDirect) or shows the view and
     * calls onRewarded, posting that step to the main thread when needed because visibility must
     * change on the UI thread.
     */
    @Override
    public void onAdLoaded(MaxAd maxAd) {
        loadedAd = maxAd;
        requestId = generateRequestId();
        AppLogger.log(TAG, "max native ad " + trafficUnitId + ", ad unit: " + (adView == null ? null : adView.getAdUnitId()) + ",  load success, plat: " + maxAd.getNetworkName() + ", m: " + formatRevenue(maxAd));
        getController().reportRequestEnd(trafficUnitId, true, buildMediationParams());
        MaxAdWaterfallInfo waterfall = maxAd.getWaterfall();
        AdReportTracker.INSTANCE.reportSspAdFill(trafficUnitId, AdReportTracker.buildRevenueParams(AdReportTracker.INSTANCE, chapterIndex, pageIndex,maxAd.getRevenue(),maxAd.getNetworkName(),maxAd.getNetworkPlacement(),null,waterfall == null ? null : waterfall.getName(), 32, null),adView == null ? null : adView.getAdUnitId());
        adReady = true;
        if (this.runDirect) {
            AdDisplayCallback adCallback = this.callback;
            if (adCallback != null) {
                adCallback.onRewarded(String.valueOf(trafficUnitId), null);
            }
        } else {
            if (!Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                (new Handler(Looper.getMainLooper())).post(() -> showAdOnMainThread(NativeAdProcessor.this));
            } else {
                showAd();
                AdDisplayCallback adCallback = this.callback;
                if (adCallback != null) {
                    adCallback.onRewarded(String.valueOf(trafficUnitId), null);
                }
            }
        }

    }

    /**
     * Clears the loaded ad and readiness and reports the failure to both trackers. It then calls
     * the callback's load, either directly or after hiding the view on the main thread.
     */
    @Override
    public void onAdLoadFailed(String s, MaxError maxError) {
        loadedAd = null;
        adReady = false;
        AppLogger.log(TAG, "max native ad " + this.trafficUnitId + ", ad unit: " + (this.adView != null ? this.adView.getAdUnitId() : null) + ", load failed, error code: " + maxError.getCode());
        this.getController().reportRequestEnd(this.trafficUnitId, false, this.buildMediationParams());
        AdReportTracker.INSTANCE.reportAdLoadFailed(trafficUnitId, AdReportTracker.INSTANCE.generateTag(String.valueOf(trafficUnitId)), maxError.getCode(), maxError.getMessage());
        AdReportTracker.INSTANCE.reportRequestEnd(trafficUnitId, false);
        if (this.runDirect) {
            AdDisplayCallback adCallback = this.callback;
            if (adCallback != null) {
                adCallback.load(String.valueOf(trafficUnitId));
            }
        } else {
            if (!Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                (new Handler(Looper.getMainLooper())).post(() -> hideAdOnMainThread(NativeAdProcessor.this));
            } else {
                hideAd();
                AdDisplayCallback adCallback = this.callback;
                if (adCallback != null) {
                    adCallback.load(String.valueOf(trafficUnitId));
                }
            }
        }
    }

    /**
     * Reports a show with the view's on-screen position and forwards show to the callback. It then
     * restarts auto-refresh, so further displays can follow without a new request.
     */
    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        AppLogger.log(TAG, "max native ad " + this.trafficUnitId + " show");
        // Stays {0, 0} when there is no view, which makes real_show false.
        int[] location = new int[2];
        if (adView!=null){
            adView.getLocationOnScreen(location);
        }
        AppLogger.log(TAG, "max native ad " + this.trafficUnitId + ", ad unit: " + (this.adView != null ? this.adView.getAdUnitId() : null) + ",  show, plat: " + maxAd.getNetworkName() + ", m: " + this.formatRevenue(maxAd) + ", location: " + location[0] + '-' + location[1]);
        if (!this.firstImpression) {
            this.firstImpression = true;
        } else {
            this.getController().reportAdInventory(this.trafficUnitId, this.buildMediationParams());
        }

        MaxAdWaterfallInfo waterfall = maxAd.getWaterfall();
        // The map is copied into a mutable one so that real_show can be added.
        Map showParams = MapsKt.toMutableMap(AdReportTracker.INSTANCE.buildRevenueParams(chapterIndex, pageIndex,maxAd.getRevenue(),maxAd.getNetworkName(),maxAd.getNetworkPlacement(),placementId,waterfall == null ? null : waterfall.getName()));
        // True only when the view's top edge is below the screen's top. For example, y = 240 gives
        // true, while a view scrolled above the top edge with y = -30 gives false.
        showParams.put("real_show", location[1] > 0);
        AdReportTracker.INSTANCE.reportSspAdShow(trafficUnitId,showParams,adView == null ? null : adView.getAdUnitId());
        this.getController().reportAdImpression(this.trafficUnitId, true, this.buildMediationParams());
        if (this.runDirect) {
            AdDisplayCallback adCallback = this.callback;
            if (adCallback != null) {
                adCallback.show(String.valueOf(this.trafficUnitId), null);
            }
        } else {
            if (!Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                (new Handler(Looper.getMainLooper())).post(() -> notifyShownOnMainThread(NativeAdProcessor.this));
            } else {
                AdDisplayCallback adCallback = this.callback;
                if (adCallback != null) {
                    adCallback.show(String.valueOf(this.trafficUnitId), null);
                }
            }
        }
        if (this.adView!=null){
            adView.startAutoRefresh();
        }
    }

    /**
     * Only marks the ad as not ready and reports the failure. Visibility and the display callback
     * are left untouched.
     */
    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        AppLogger.log(TAG, "max native ad " + trafficUnitId + " show failed, error code: " + maxError.getCode());
        adReady = false;
        AdReportTracker.reportAdShownFailed(AdReportTracker.INSTANCE, trafficUnitId, AdReportTracker.INSTANCE.generateTag(String.valueOf(trafficUnitId)), maxError.getCode(), maxError.getMessage(), null, null, maxAd.getNetworkName(), 48, null);

    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
        AppLogger.log(TAG, "max native ad " + this.trafficUnitId + " clicked, plat: " + maxAd.getNetworkName() + ", m: " + this.formatRevenue(maxAd));
        this.getController().reportAdClick(this.trafficUnitId, this.buildMediationParams());
        MaxAdWaterfallInfo waterfall = maxAd.getWaterfall();
        AdReportTracker.INSTANCE.reportSspAdClick(trafficUnitId, AdReportTracker.INSTANCE.buildRevenueParams(chapterIndex, pageIndex,maxAd.getRevenue(),maxAd.getNetworkName(),maxAd.getNetworkPlacement(),placementId,waterfall == null ? null : waterfall.getName()),adView == null ? null : adView.getAdUnitId());
    }

    /**
     * Reports a close with the network placement. Nothing is hidden and nothing is forwarded.
     */
    @Override
    public void onAdHidden(MaxAd maxAd) {
        AppLogger.log(TAG, "max native ad " + trafficUnitId + " close");
        AdReportTracker.reportAdClose(AdReportTracker.INSTANCE, trafficUnitId, AdReportTracker.INSTANCE.generateTag(String.valueOf(trafficUnitId)), maxAd.getNetworkPlacement(), null, maxAd.getNetworkName(), null, 40, null);
    }

    @Override
    public void onAdCollapsed(MaxAd maxAd) {

    }

    @Override
    public void onAdExpanded(MaxAd maxAd) {

    }

    /**
     * Sends each paid impression's USD revenue to Adjust under the "applovin_max_sdk" source, then
     * logs a Firebase "ad_impression" event with the network, format, unit and value.
     */
    @Override
    public void onAdRevenuePaid(MaxAd maxAd) {
        loadedAd = maxAd;
        AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue("applovin_max_sdk");
        adjustAdRevenue.setRevenue(maxAd.getRevenue(), "USD");
        adjustAdRevenue.setAdRevenueNetwork(maxAd.getNetworkName());
        adjustAdRevenue.setAdRevenueUnit(maxAd.getAdUnitId());
        adjustAdRevenue.setAdRevenuePlacement(maxAd.getPlacement());
        Adjust.trackAdRevenue(adjustAdRevenue);
       Bundle firebaseAdRevenue =  new Bundle();
        firebaseAdRevenue.putString("ad_platform", "applovin");
        firebaseAdRevenue.putString("ad_source", maxAd.getNetworkName());
        firebaseAdRevenue.putString("ad_format", maxAd.getFormat().getLabel());
        firebaseAdRevenue.putString("ad_unit_name", maxAd.getAdUnitId());
        firebaseAdRevenue.putDouble("value", maxAd.getRevenue());
        firebaseAdRevenue.putString("currency", "USD");
        FirebaseAnalytics.getInstance(AppContextHolder.INSTANCE.getApp()).logEvent("ad_impression",firebaseAdRevenue);
    }

    /**
     * Runs from the posted task. It reads the callback when it runs, so a destroy in between means
     * the callback is skipped.
     */
    private static final void showAdOnMainThread(NativeAdProcessor processor) {
        processor.showAd();
        AdDisplayCallback adCallback = processor.callback;
        if (adCallback != null) {
            adCallback.onRewarded(String.valueOf(processor.trafficUnitId), null);
        }

    }

    /**
     * The main-thread half of a load failure: it hides the view, then calls the callback's load.
     */
    private static final void hideAdOnMainThread(NativeAdProcessor processor) {
        processor.hideAd();
        AdDisplayCallback adCallback = processor.callback;
        if (adCallback != null) {
            adCallback.load(String.valueOf(processor.trafficUnitId));
        }

    }

    /**
     * The main-thread half of a display. The view is already visible, so only the callback is
     * notified.
     */
    private static final void notifyShownOnMainThread(NativeAdProcessor processor) {
        AdDisplayCallback adCallback = processor.callback;
        if (adCallback != null) {
            adCallback.show(String.valueOf(processor.trafficUnitId), null);
        }

    }

    /**
     * Builds a new map on each call with the single mediation entry, so no caller shares or
     * changes another caller's map.
     */
    private final Map<String, Object> buildMediationParams() {
        Map<String, Object> params = new HashMap();
        Map rawParams = (Map) params;
        String key = "merization";
        String value = "applovin_max";
        rawParams.put(key, value);
        return params;
    }

    /**
     * A null ad is treated as zero revenue before formatting.
     */
    private final String formatRevenue(MaxAd placement) {
        double revenue = placement == null ? 0 : placement.getRevenue();
        return UrlUtils.formatNumber(revenue);
    }

    /**
     * Joins the current milliseconds with a random five-digit number. For example, 1234567890123
     * and 48213 give "123456789012348213".
     */
    private String generateRequestId() {
        String time = "" + System.currentTimeMillis();
        int i = RangesKt.random(new IntRange(10000, 99999), Random.Default);
        return time + i;
    }

    /**
     * Has no members. The marker constructor only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
