/*
 * Wraps one AppLovin MAX interstitial ad unit, the "pop" ad, for a given ad space. loadAd requests
 * an ad, and showAd displays one that is ready. The SDK then calls back into this object, which
 * forwards each outcome to an optional AdListener2 and to the logging, report and analytics
 * trackers. Show context (placement, tag, info) stored by showAd is read by the click, display,
 * close and failure callbacks and cleared when a show ends. lastAd and requestId come from the
 * latest load and tag later entries, while load timing runs from loadAd to the first load
 * callback.
 */
package app.discover.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.teltavik.fiction.read.story.book.nmerization.R;

import java.util.HashMap;
import java.util.Map;
import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class PopInterstitialAd implements MaxAdListener, MaxAdRevenueListener {
    private int adSpace;
    private AdListener2 listener;
    private MaxInterstitialAd interstitialAd;

    /**
     * Set from loadAd's callbackOnLoad; while true, a load failure with retryCount below
     * maxRetryCount increments the count and reports it through onAdResultWithCode.
     */
    private boolean retryOnLoad;
    private final int maxRetryCount;
    private int retryCount;
    /**
     * Millis when the last real load request was sent; 0 means no load is being timed, so
     * trackLoadTime skips its event.
     */
    private long loadStartTime;

    /**
     * Most recent ad from a load or revenue callback; null before any load, after a failed load
     * and after destroy.
     */
    private MaxAd lastAd;
    /**
     * Show context from showAd, read by the click, display, close and failure reports and cleared
     * when a show ends.
     */
    private String currentPlacement;
    private String extraTag;

    /**
     * Both waterfall values stay -1 until setWaterfall and go into the params of every SSP report.
     */
    private int waterfallTier;
    private int waterfallIndex;
    private String extraInfo;
    /**
     * Built on each successful load and attached to the ad_loaded, ad_show, ad_click and
     * revenue_paid reports, so they share the id of the latest loaded ad; null before the first
     * load.
     */
    private String requestId;

    public PopInterstitialAd(int adSpace, Activity activity, String adUnitId) {
                this.adSpace = adSpace;
                // A null or empty adUnitId falls back to the unit id from the string resources.
                interstitialAd = new MaxInterstitialAd(
                TextUtils.isEmpty(adUnitId) ? AppContextHolder.getContext().getString(R.string.applovin_max_reader_pop_ad_unit) : adUnitId, activity);
                maxRetryCount = 2;
                waterfallTier = -1;
                waterfallIndex = -1;
                // Registers this object for both load/show and revenue callbacks; destroy removes
                // them again.
                interstitialAd.setListener(this);
                interstitialAd.setRevenueListener(this);
            }

    public final void setListener(AdListener2 listener) {
                this.listener = listener;
            }

    public final boolean hasNoListener() {
                return listener == null;
            }

    public final void setAdSpace(int adSpace) {
                this.adSpace = adSpace;
            }

    public final void setWaterfall(int tier, int index) {
                waterfallTier = tier;
                waterfallIndex = index;
            }

    // Bit 1 of the mask falls back to false, bit 2 to a retry count of 0
    public static void loadAd(PopInterstitialAd pop, boolean callbackOnLoad, int retryCount, int defaultMask, Object marker) {
                if ((defaultMask & 1) != 0) {
                    callbackOnLoad = false;
                }
                if ((defaultMask & 2) != 0) {
                    retryCount = 0;
                }
                pop.loadAd(callbackOnLoad, retryCount);
            }

    /**
     * Requests a new ad only when the network is up and none is ready. Without network it returns
     * with no callback and leaves the retry state unchanged.
     */
    public final void loadAd(boolean callbackOnLoad, int retryCount) {
                if (!DeviceUtils.INSTANCE.isNetworkAvailable(AppContextHolder.getContext())) {
                    return;
                }

                AppLogger.log("N_APPLOVIN_MAX", "try to load pop ad, unit: " + interstitialAd.getAdUnitId() + ", tu: " + adSpace + ", isReady: " + interstitialAd.isReady());

                // The retry settings are stored even when an ad is already ready and nothing gets
                // loaded.
                retryOnLoad = callbackOnLoad;
                this.retryCount = retryCount;

                if (!interstitialAd.isReady()) {
                    interstitialAd.loadAd();
                    // The timer starts after the load is issued; trackLoadTime reports the elapsed
                    // time at the first load callback.
                    loadStartTime = System.currentTimeMillis();

                    // Report SSP Ad Request
                    AdReportTracker.INSTANCE.reportSspAdRequest(adSpace,
                            AdReportTracker.buildRevenueParams(AdReportTracker.INSTANCE, waterfallTier, waterfallIndex, 0.0, null, null, null, null, 124, null),
                            interstitialAd.getAdUnitId());

                    // Report Ad Request
                    AdReportTracker.INSTANCE.reportRequestStart(adSpace);
                } else {
                    // An already ready ad sends no request reports and no listener callback.
                    AppLogger.log("N_APPLOVIN_MAX", "pop ad is ready, unit: " + interstitialAd.getAdUnitId() + ", tu: " + adSpace + ", m: " + revenueText() + ", no need to load");
                }
            }

    /**
     * Shows the cached ad if one is ready. onAdResult(true) is sent as soon as the show is
     * requested; the actual display or failure arrives later through onAdDisplayed or
     * onAdDisplayFailed.
     */
    public final void showAd(String placement, String tag, String info) {
                // Report Feature PV
                AdReportTracker.reportAdFeaturePv(AdReportTracker.INSTANCE, Integer.valueOf(adSpace), null, null, 6, null);

                // Without network the listener gets onAdResult(false) and only the placement is
                // cleared; tag and info from an earlier call remain.
                if (!DeviceUtils.INSTANCE.isNetworkAvailable(AppContextHolder.getContext())) {
                    AdListener2 currentListener = listener;
                    if (currentListener != null) {
                        currentListener.onAdResult(false);
                    }
                    currentPlacement = null;
                    return;
                }

                // Stored before the show so that the later SDK callbacks can attach them to their
                // reports.
                currentPlacement = placement;
                extraTag = tag;
                extraInfo = info;

                AppLogger.log("N_APPLOVIN_MAX", "try to show pop ad, unit: " + interstitialAd.getAdUnitId() + ", tu: " + adSpace + ", m: " + revenueText() + ", isReady: " + interstitialAd.isReady());

                AdReportTracker.INSTANCE.reportAdShouldShow(Integer.valueOf(adSpace), AdReportTracker.INSTANCE.generateTag(String.valueOf(adSpace)), placement, tag);

                if (interstitialAd.isReady()) {
                    interstitialAd.showAd(placement);
                    AdListener2 currentListener = listener;
                    if (currentListener != null) {
                        currentListener.onAdResult(true);
                    }

                    AdReportTracker.INSTANCE.reportAdShown(Integer.valueOf(adSpace), AdReportTracker.INSTANCE.generateTag(String.valueOf(adSpace)), currentPlacement, extraTag, lastAd != null ? lastAd.getNetworkName() : null);

                    AdEventTracker instance = AdEventTracker.getInstance();
                    String adUnitId = interstitialAd.getAdUnitId();
                    if (adUnitId == null) {
                        adUnitId = "";
                    }
                    instance.startTrackedSession(adUnitId);
                } else {
                    // When no ad is ready, the listener gets code 204 with the unit id, then
                    // onAdResult(false); no load is started here.
                    AdListener2 codeListener = listener;
                    if (codeListener != null) {
                        codeListener.onAdShowWithCode(interstitialAd.getAdUnitId(), 204);
                    }
                    AdListener2 resultListener = listener;
                    if (resultListener != null) {
                        resultListener.onAdResult(false);
                    }
                }
            }

    public final boolean isReady() {
                return interstitialAd.isReady();
            }

    /**
     * Stops load timing and detaches both SDK listeners before destroying the ad, so no later
     * callback reaches this object. Then it drops the listener and lastAd.
     */
    public final void destroy() {
                loadStartTime = 0;
                interstitialAd.setListener(null);
                interstitialAd.setRevenueListener(null);
                interstitialAd.destroy();
                listener = null;
                lastAd = null;
            }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
                // Load time is reported first, while loadStartTime is still set.
                trackLoadTime(false, error.getMessage(), null, null);
                lastAd = null;
                AppLogger.log("N_APPLOVIN_MAX", "pop ad " + adSpace + " load failed, error code: " + error.getCode() + " error: " + error.getMessage());

                AdListener2 currentListener = listener;
                if (currentListener != null) {
                    currentListener.onAdReadyWithCode(adUnitId, error.getCode());
                }

                // With retryOnLoad true and the count below 2, the count goes up by one and the
                // listener is told; no new load is issued here. Starting from 0, two failures give
                // counts 1 and 2, and then the branch stops.
                if (retryOnLoad && retryCount < maxRetryCount) {
                    retryCount++;
                    AppLogger.log("N_APPLOVIN_MAX", "pop ad " + adSpace + " load failed, retry load: retryCount= " + retryCount);
                    AdListener2 retryListener = listener;
                    if (retryListener != null) {
                        // The first argument is true in every case that reaches here, since the
                        // count was below the max before the increment.
                        retryListener.onAdResultWithCode(retryCount <= maxRetryCount, retryCount);
                    }
                }

                AdReportTracker.INSTANCE.reportAdLoadFailed(Integer.valueOf(adSpace), AdReportTracker.INSTANCE.generateTag(String.valueOf(adSpace)), error.getCode(), error.getMessage());
                AdReportTracker.INSTANCE.reportRequestEnd(adSpace, false);
                // Only the placement is cleared; tag and info stay until a show ends.
                currentPlacement = null;
            }

    @Override
    public void onAdClicked(MaxAd ad) {
                AppLogger.log("N_APPLOVIN_MAX", "pop ad click, unit: " + interstitialAd.getAdUnitId() + ", tu: " + adSpace + ", m: " + revenueText() + ", plat: " + ad.getNetworkName());

                // Report AppLovin Revenue
                AdReportTracker.INSTANCE.reportRewardRevenue(
                        "ad_click",
                        adSpace,
                        UrlUtils.formatNumber(ad.getRevenue(), 8),
                        extraTag == null ? "" : extraTag,
                        "pop",
                        ad.getNetworkName(),
                        ad.getPlacement(),
                        ad.getNetworkPlacement(),
                        requestId
                );

                AdListener2 currentListener = listener;
                if (currentListener != null) {
                    currentListener.onAdClick();
                }

                AdReportTracker.INSTANCE.reportAdClick(Integer.valueOf(adSpace), AdReportTracker.INSTANCE.generateTag(String.valueOf(adSpace)), currentPlacement, extraTag, ad.getNetworkName());

                // Report SSP Ad Click
                AdReportTracker.INSTANCE.reportSspAdClick(adSpace,
                        AdReportTracker.INSTANCE.buildRevenueParams(waterfallTier, waterfallIndex, ad.getRevenue(), ad.getNetworkName(), ad.getNetworkPlacement(), extraInfo,
                                ad.getWaterfall() == null ? null : ad.getWaterfall().getName()),
                        interstitialAd.getAdUnitId());

                AdEventTracker.getInstance().onAdPaused(ad);
            }

    @Override
    public void onAdDisplayed(MaxAd ad) {
                AppLogger.log("N_APPLOVIN_MAX", "pop ad show,  unit: " + interstitialAd.getAdUnitId() + ", tu: " + adSpace + ", m: " + revenueText() + ", plat: " + ad.getNetworkName());

                // Report SSP Ad Show
                AdReportTracker.INSTANCE.reportSspAdShow(adSpace,
                        AdReportTracker.INSTANCE.buildRevenueParams(waterfallTier, waterfallIndex, ad.getRevenue(), ad.getNetworkName(), ad.getNetworkPlacement(), extraInfo,
                                ad.getWaterfall() == null ? null : ad.getWaterfall().getName()),
                        interstitialAd.getAdUnitId());

                AdReportTracker.INSTANCE.reportRewardRevenue(
                        "ad_show",
                        adSpace,
                        UrlUtils.formatNumber(ad.getRevenue(), 8),
                        extraTag == null ? "" : extraTag,
                        "pop",
                        ad.getNetworkName(),
                        ad.getPlacement(),
                        ad.getNetworkPlacement(),
                        requestId
                );

                AdListener2 currentListener = listener;
                if (currentListener != null) {
                    currentListener.onAdShow();
                }
                AdEventTracker.getInstance().onAdDisplayed(ad, adSpace);
            }

    @Override
    public void onAdLoaded(MaxAd ad) {
                // The load timer stops first; the empty fail reason is still non-null, so the
                // error key is set to an empty string.
                trackLoadTime(true, "", ad.getNetworkName(), ad.getNetworkPlacement());
                lastAd = ad;
                // A fresh request id for each loaded ad; the ad_loaded report below is the first
                // to carry it.
                requestId = generateRequestId();
                AppLogger.log("N_APPLOVIN_MAX", "pop ad load success, unit: " + interstitialAd.getAdUnitId() + ", tu: " + adSpace + ", m: " + revenueText() + ", plat: " + ad.getNetworkName());

                AdReportTracker.INSTANCE.reportRewardRevenue(
                        "ad_loaded",
                        adSpace,
                        UrlUtils.formatNumber(ad.getRevenue(), 8),
                        extraTag == null ? "" : extraTag,
                        "pop",
                        ad.getNetworkName(),
                        ad.getPlacement(),
                        ad.getNetworkPlacement(),
                        requestId
                );

                AdListener2 currentListener = listener;
                if (currentListener != null) {
                    currentListener.onAdReady();
                }

                // A success ends retrying: the flag is cleared and the count is set to the max, so
                // the retry branch in onAdLoadFailed stays off until loadAd sets them again.
                if (retryOnLoad) {
                    retryOnLoad = false;
                    retryCount = maxRetryCount;
                }
                AdReportTracker.INSTANCE.reportRequestEnd(adSpace, true);

                // Report SSP Ad Fill
                AdReportTracker.INSTANCE.reportSspAdFill(adSpace,
                        AdReportTracker.buildRevenueParams(AdReportTracker.INSTANCE, waterfallTier, waterfallIndex, ad.getRevenue(), ad.getNetworkName(), ad.getNetworkPlacement(), null,
                                ad.getWaterfall() == null ? null : ad.getWaterfall().getName(), 32, null),
                        interstitialAd.getAdUnitId());
            }

    @Override
    public void onAdHidden(MaxAd ad) {
                AppLogger.log("N_APPLOVIN_MAX", "pop ad close, unit: " + interstitialAd.getAdUnitId() + ", tu: " + adSpace + ", m: " + revenueText() + " ");

                AdListener2 currentListener = listener;
                if (currentListener != null) {
                    currentListener.onAdClose();
                }
                // Close is reported with the stored placement and tag, so it must run before they
                // are cleared below.
                AdReportTracker.reportAdClose(AdReportTracker.INSTANCE, Integer.valueOf(adSpace), AdReportTracker.INSTANCE.generateTag(String.valueOf(adSpace)), currentPlacement, extraTag, ad.getNetworkName(), null, 32, null);
                AdEventTracker.getInstance().onAdHidden(ad);
                currentPlacement = null;
                extraTag = null;
                extraInfo = null;
            }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                AppLogger.log("N_APPLOVIN_MAX", "pop ad " + adSpace + " show failed, error code: " + error.getCode() + " error: " + error.getMessage());
                AdListener2 currentListener = listener;
                if (currentListener != null) {
                    // The listener gets the SDK error code through onAdShowWithCode, the same path
                    // showAd uses for 204 when no ad is ready.
                    currentListener.onAdShowWithCode(ad.getAdUnitId(), error.getCode());
                }
                AdReportTracker.INSTANCE.reportAdShownFailed(Integer.valueOf(adSpace), AdReportTracker.INSTANCE.generateTag(String.valueOf(adSpace)), error.getCode(), error.getMessage(), currentPlacement, extraTag, ad.getNetworkName());
                // Show context is cleared only after the failure report above has used it.
                currentPlacement = null;
                extraTag = null;
                extraInfo = null;
                AdEventTracker.getInstance().onAdClicked(ad, String.valueOf(error.getCode()));
            }

    /**
     * Revenue of lastAd, or 0.0 when there is none, passed to UrlUtils.formatNumber with 8 as its
     * second argument; used only in log lines.
     */
    private final String revenueText() {
                MaxAd maxAd = lastAd;
                return UrlUtils.formatNumber(maxAd == null ? 0.0d : maxAd.getRevenue(), 8);
            }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
                // Updating lastAd makes later log lines show this ad's revenue.
                lastAd = ad;
                AppLogger.log("N_APPLOVIN_MAX", "pop ad revenue paid, unit: " + interstitialAd.getAdUnitId() + ", tu: " + adSpace + ", m: " + revenueText() + ", plat: " + ad.getNetworkName());
                // Sends the revenue to Adjust in USD, with the network, unit and placement of the
                // paid ad.
                AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue("applovin_max_sdk");
                adjustAdRevenue.setRevenue(ad.getRevenue(), "USD");
                adjustAdRevenue.setAdRevenueNetwork(ad.getNetworkName());
                adjustAdRevenue.setAdRevenueUnit(ad.getAdUnitId());
                adjustAdRevenue.setAdRevenuePlacement(ad.getPlacement());
                Adjust.trackAdRevenue(adjustAdRevenue);

                // Logs Firebase's ad_impression event carrying the same revenue as its value in
                // USD.
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(AppContextHolder.getContext());
                Bundle bundle = new Bundle();
                bundle.putString("ad_platform", "applovin");
                bundle.putString("ad_source", ad.getNetworkName());
                bundle.putString("ad_format", ad.getFormat().getLabel());
                bundle.putString("ad_unit_name", ad.getAdUnitId());
                bundle.putDouble("value", ad.getRevenue());
                bundle.putString("currency", "USD");
                firebaseAnalytics.logEvent("ad_impression", bundle);

                AdReportTracker.INSTANCE.reportRewardRevenue(
                        "revenue_paid",
                        adSpace,
                        UrlUtils.formatNumber(ad.getRevenue(), 8),
                        extraTag == null ? "" : extraTag,
                        "pop",
                        ad.getNetworkName(),
                        ad.getPlacement(),
                        ad.getNetworkPlacement(),
                        requestId
                );
            }

    /**
     * Concatenates the current millis with a random number from the inclusive range 10000..99999,
     * so the suffix always has five digits; for example, millis 123456 and a draw of 42817 give
     * "12345642817".
     */
    private final String generateRequestId() {
                StringBuilder sb = new StringBuilder();
                sb.append(System.currentTimeMillis());
                sb.append(RangesKt.random(new IntRange(10000, 99999), Random.Default));
                return sb.toString();
            }

    /**
     * Sends a max_ad_load_time event only while a load is being timed (loadStartTime at least 1
     * and earlier than now). It then resets the timer, so a second callback for the same load
     * reports nothing.
     */
    private final void trackLoadTime(boolean isSuccess, String failReason, String source, String placement) {
                long curLoadTime = System.currentTimeMillis();
                if (1 <= loadStartTime && loadStartTime < curLoadTime) {
                    Analytics analytics = AppContextHolder.getAnalytics();
                    HashMap hashMap = new HashMap();
                    hashMap.put("adspace", Integer.valueOf(adSpace));
                    String adUnitId = interstitialAd.getAdUnitId();
                    hashMap.put("ad_unit_id", adUnitId == null ? "" : adUnitId);
                    hashMap.put("duration", Long.valueOf(curLoadTime - loadStartTime));
                    // Whole seconds by integer division: a 2500 ms load gives duration 2500 and
                    // load_time 2.
                    hashMap.put("load_time", Long.valueOf((curLoadTime - loadStartTime) / 1000));
                    hashMap.put("result", Boolean.valueOf(isSuccess));
                    // Null arguments leave their keys out; the failure path passes null source and
                    // placement.
                    if (failReason != null) {
                        hashMap.put("error", failReason);
                    }
                    if (source != null) {
                        hashMap.put("ad_plat", source);
                    }
                    if (placement != null) {
                        hashMap.put("ad_placement", placement);
                    }
                    analytics.track("max_ad_load_time", (Map) hashMap);
                }
                loadStartTime = 0;
            }
        }
