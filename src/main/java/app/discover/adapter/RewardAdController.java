/*
 * Wraps one AppLovin MAX rewarded ad unit so callers can load it, show it and hear about its
 * lifecycle through an AdRewardListener, while each step is reported to the app's trackers. A load
 * may be chained after an Amazon DTB video bid on the first request, and a show request made while
 * no ad is ready can start a load that shows the ad once it arrives. The MAX callbacks drive
 * shared flags (showing, pendingShow, shown, retry and reward state) that the public methods read,
 * so the order of load, display, reward and hide callbacks matters. After each close the
 * controller clears its per-show data and starts a fresh load without auto-show.
 */
package app.discover.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.teltavik.fiction.read.story.book.nmerization.R;

import java.util.HashMap;

import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

/**
 * 激励广告控制器
 */
public final class RewardAdController implements MaxAdRevenueListener, MaxRewardedAdListener {
    /**
     * 最大重试次数
     */
    private final int maxRetries = 2;
    /**
     * The MAX rewarded instance for the chosen unit; this controller stays registered as its ad
     * and revenue listener until destroy().
     */
    private MaxRewardedAd rewardedAd;
    /**
     * tu
     */
    private int adspace;
    /**
     * Last ad delivered by onAdLoaded or onAdRevenuePaid; its revenue decides whether a reload is
     * needed and feeds revenue reports, and it is null after a failed load or destroy.
     */
    private MaxAd loadedAd;
    /**
     * True from the moment a show is requested (even before the ad has loaded) until hide, display
     * failure, load failure or reset; showAd refuses to show while it is set.
     */
    private boolean showing;
    /**
     * Set when a load was started with showAfterLoad, so onAdLoaded shows the ad and
     * onAdLoadFailed reports a dismiss.
     */
    private boolean pendingShow;
    private AdRewardListener listener;
    /**
     * Enables retry counting in onAdLoadFailed; cleared once a load succeeds.
     */
    private boolean retryOnFail;
    /**
     * Failed-load count for the retry notice; it is compared with maxRetries and set to maxRetries
     * after a success so later failures add no more count.
     */
    private int retryCount;
    /**
     * Records that a non-AdMob network granted the reward; read by onAdHidden for the close report
     * and cleared after hide or display failure.
     */
    private boolean rewardPending;
    /**
     * 上次展示是否已关闭
     */
    private boolean shown;
    /**
     * 展示位置
     */
    private String showPlacement;
    /**
     * 自定义数据
     */
    private String customData;
    /**
     * 业务方提供的参数（拿来上报后台用）
     */
    private String adInfo;
    /**
     * 开始加载的时间戳，单位：毫秒
     */
    private long loadStartTime;
    /**
     * 标识每次加载广告的ID（包含时间戳和随机数）
     */
    private String loadId;
    /**
     * 场景
     */
    private int scene;
    /**
     * 位置
     */
    private int position;
    /**
     * 是否首次加载（首次加载时先请求 amazon dtb）
     */
    private boolean firstLoad;

    /**
     * 创建激励
     *
     * @param tu       tu
     * @param activity
     * @param adUnitAd 广告id：RewardAd
     */
    public RewardAdController(int tu, Activity activity, String adUnitAd) {
        // The constructor does not start a load; callers must call loadAd2 before the ad can
        // become ready.
        this.adspace = tu;
        // An empty or null ad unit id falls back to the manager's default rewarded unit id.
        rewardedAd = MaxRewardedAd.getInstance(
                TextUtils.isEmpty(adUnitAd) ? MaxAdManager.Companion.getInstance().getRewardAdUnitId() : adUnitAd,
                activity);
        rewardedAd.setListener(this);
        rewardedAd.setRevenueListener(this);
        // -1 marks scene and position as unset until setScenePosition is called; they only feed
        // the revenue parameters of reports.
        this.position = -1;
        this.scene = -1;
        // Only the first load goes through the Amazon DTB bid; later loads call MAX directly.
        this.firstLoad = true;
    }

    /**
     * 是否正在展示
     */
    public boolean isShowing() {
        return showing;
    }

    public void setListener(AdRewardListener listener) {
        this.listener = listener;
    }

    public boolean hasNoListener() {
        return null == listener;
    }

    /**
     * 使用外部维护的adspace进行展示上报
     *
     * @param adspace
     */
    public void setAdspace(int adspace) {
        this.adspace = adspace;
    }

    /**
     * 重新设置监听器
     */
    public void reattachListeners() {
        // Puts this controller back as the listener of the MAX instance, useful when something
        // else has replaced it.
        rewardedAd.setListener(this);
        rewardedAd.setRevenueListener(this);
    }

    public boolean isReady() {
        return rewardedAd.isReady();
    }

    public void setScenePosition(final int scene, final int position){
        this.scene = scene;
        this.position = position;
    }

    /**
     * 加载广告
     *
     * @param showAfterLoad 加载后是否需要直接展示
     * @param showInteractionAds 加载失败后是否重试
     * @param retryCount 重试次数
     */
    public void loadAd2(final boolean showAfterLoad, final boolean showInteractionAds, final int retryCount) {
        // Without network it returns at once, so no listener call happens and pendingShow, retry
        // state and showing keep their old values.
        if (!DeviceUtils.INSTANCE.isNetworkAvailable(AppContextHolder.instance.getContext())) return;
        // The listener hears onAdShow and showing is set before the ad exists; onAdLoaded clears
        // showing again so that showAd can go through.
        if (showAfterLoad) {
            if (null != listener) {
                listener.onAdShow();
            }
            showing = true;
        }
        pendingShow = showAfterLoad;
        retryOnFail = showInteractionAds;
        this.retryCount = retryCount;
        AppLogger.log("N_APPLOVIN_MAX", "try to load reward ad, unit: " + rewardedAd.getAdUnitId() + ", tu: " + adspace + ", isReady: " + rewardedAd.isReady());
        // A load is issued when the ad is not ready, or when it is ready but the held ad's revenue
        // is zero or below (no held ad counts as 0); only a ready ad with positive revenue skips
        // the load.
        if (!rewardedAd.isReady() || ((null == loadedAd ? 0 : loadedAd.getRevenue()) <= 0)) {
            if (firstLoad) {
                firstLoad = false;
                // The Amazon slot id comes from a string resource; a 320x480 video size is
                // requested for it.
                String slotId = AppContextHolder.instance.getContext().getString(R.string.applovin_amazon_reward_slot_id);// DTB Ad Unit ID goes here
                DTBAdRequest loader = new DTBAdRequest();
                loader.setSizes(new DTBAdSize.DTBVideo(320, 480, slotId));
                loader.loadAd(new DTBAdCallback() {
                    @Override
                    public void onFailure(AdError adError) {
                        AppLogger.log("N_APPLOVIN_MAX",
                                "load reward ad DTBAd failed: " + adError.getCode() + ", " +
                                        adError.getMessage() +
                                        ", tu: " + adspace +
                                        ", ad unit: " + rewardedAd.getAdUnitId() +
                                        ", slot id: " + slotId);
                        // On either outcome the Amazon result is handed to MAX as a local extra
                        // parameter and the MAX load is started, so a failed bid never blocks the
                        // real load.
                        rewardedAd.setLocalExtraParameter("amazon_ad_error", adError);
                        rewardedAd.loadAd();
                    }

                    /**
                     * Callback method executed when an ad has been loaded successfully
                     *
                     * @param dtbAdResponse - the DTBAdResponse instance containing state for the loaded ad
                     */
                    @Override
                    public void onSuccess(DTBAdResponse dtbAdResponse) {
                        AppLogger.log("N_APPLOVIN_MAX",
                                "load reward ad DTBAd success, tu: " + adspace +
                                        ", ad unit: " + rewardedAd.getAdUnitId() +
                                        ", slot id: " + slotId);
                        rewardedAd.setLocalExtraParameter("amazon_ad_response", dtbAdResponse);
                        rewardedAd.loadAd();
                    }
                });
            } else {
                rewardedAd.loadAd();
            }
            // Set after the load is dispatched; reportLoadTime measures from here and only reports
            // when the value is positive.
            loadStartTime = System.currentTimeMillis();
            // 上报广告请求
            AdReportTracker.INSTANCE.reportSspAdRequest(adspace, AdReportTracker.INSTANCE.buildRevenueParams(scene, position, 0,
                    null, null, null, null), rewardedAd.getAdUnitId());
            // The request start is paired with reportRequestEnd in onAdLoaded or onAdLoadFailed.
            AdReportTracker.INSTANCE.reportRequestStart(adspace);
        } else {
            AppLogger.log("N_APPLOVIN_MAX", "reward ad is ready, unit: " + rewardedAd.getAdUnitId() + ", tu: " + adspace + ", m: " + getRevenueText() + ", no need to load");
        }
    }

    /**
     * @param showInteractionWhenFail 未就绪时是否加载并在加载后展示
     */
    public void showAd(final boolean showInteractionWhenFail, final String showPlacement, final String customData, final String adInfo) {
        // This page-view report is sent for every call, even when there is no network or nothing
        // to show.
        AdReportTracker.INSTANCE.reportAdFeaturePv(adspace, showPlacement, customData);
        if (!DeviceUtils.INSTANCE.isNetworkAvailable(AppContextHolder.instance.getContext())) {
            // With no network the placement is cleared and the caller gets onAdDismiss at once.
            this.showPlacement = null;
            if (null != listener) {
                listener.onAdDismiss();
            }
            return;
        }
        this.showPlacement = showPlacement;
        this.customData = customData;
        this.adInfo = adInfo;
        AppLogger.log("N_APPLOVIN_MAX", "try to show reward ad, unit: " + rewardedAd.getAdUnitId() + ", tu: " + adspace + ", isReady: " + rewardedAd.isReady());
        AdReportTracker.INSTANCE.reportAdShouldShow(adspace, AdReportTracker.INSTANCE.generateTag(String.valueOf(adspace)), this.showPlacement, customData);
        // Shows only a ready ad with no show in progress; shown is cleared here so the next
        // onAdHidden treats this as a fresh display.
        if (rewardedAd.isReady() && !showing) {
            shown = false;
            showing = true;

            rewardedAd.showAd(this.showPlacement);

            // The shown report and session start are sent right after showAd is called, before MAX
            // confirms the display in onAdDisplayed.
            AdReportTracker.INSTANCE.reportAdShown(adspace, AdReportTracker.INSTANCE.generateTag(String.valueOf(adspace)), this.showPlacement, this.customData, loadedAd == null ? null : loadedAd.getNetworkName());
            AdEventTracker.getInstance().startTrackedSession(rewardedAd.getAdUnitId() != null ? rewardedAd.getAdUnitId() : "");

            // Revenue is scaled by 1000 before it goes to the listener, e.g. a held revenue of
            // 0.0025 reaches onAdRevenue as 2.5; with no held ad it is 0.
            final double revenue = (null == loadedAd ? 0 : loadedAd.getRevenue()) * 1000;
            if (null != listener) {
                listener.onAdRevenue(revenue);
            }
        } else {
            // When allowed, a missing ad triggers a load that shows on arrival, with retries off;
            // the saved placement, custom data and adInfo are reused by onAdLoaded.
            if (showInteractionWhenFail) {
                loadAd2(true, false, 0);
                return;
            }
            if (null != listener) {
                listener.onAdDismiss();
            }
        }
    }

    public void destroy() {
        // Zeroing the start time keeps any late load result from being timed; listeners are
        // detached before the MAX instance is destroyed so it cannot call back into this object.
        loadStartTime = 0;
        rewardedAd.setListener(null);
        rewardedAd.setRevenueListener(null);
        rewardedAd.destroy();
        listener = null;
        loadedAd = null;
    }

    /**
     * 复位（加载完成后不自动显示）
     */
    public void reset() {
        // Clearing pendingShow means a load still in flight will not auto-show; the caller is told
        // the ad was dismissed.
        showing = false;
        pendingShow = false;
        if (null != listener) {
            listener.onAdDismiss();
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        // Timing is reported first because reportLoadTime reads and then zeroes loadStartTime.
        reportLoadTime(false, error.getMessage(), null, null);
        loadedAd = null;
        AppLogger.log("N_APPLOVIN_MAX", "reward ad load failed, unit: " + rewardedAd.getAdUnitId() + ", tu: " + adspace + ", error code: " + error.getCode() + ", error: " + error.getMessage());

        showing = false;
        // A caller waiting for this load to show gets onAdDismiss; callers that only preloaded
        // hear nothing.
        if (pendingShow) {
            pendingShow = false;
            if (null != listener) {
                listener.onAdDismiss();
            }
        }
        // No reload is issued here; the listener gets the count and decides. With maxRetries of 2
        // the count goes 0 to 1, then 1 to 2, and stops, so the flag passed is true in every call.
        if (retryOnFail && retryCount < maxRetries) {
            retryCount++;
            AppLogger.log("N_APPLOVIN_MAX", "reward ad load failed, unit: " + rewardedAd.getAdUnitId() + ", tu: " + adspace + ", retry load: retryCount= " + retryCount);
            if (null != listener) {
                listener.onAdResultWithCode(retryCount <= maxRetries, retryCount);
            }
        }
        AdReportTracker.INSTANCE.reportAdLoadFailed(adspace, AdReportTracker.INSTANCE.generateTag(String.valueOf(adspace)), error.getCode(), error.getMessage());
        AdReportTracker.INSTANCE.reportRequestEnd(adspace, false);
        // Per-show data is dropped so a later show starts clean.
        showPlacement = null;
        customData = null;
        adInfo = null;
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        AdReportTracker.INSTANCE.reportRewardRevenue("ad_click", adspace, UrlUtils.formatNumber(ad.getRevenue(), 0), null == customData ? "" : customData, null, ad.getNetworkName(), ad.getPlacement(), ad.getNetworkPlacement(), loadId);

        AppLogger.log("N_APPLOVIN_MAX", "reward ad click, unit: " + rewardedAd.getAdUnitId() + ", tu: " + adspace + ", m: " + getRevenueText() + ", plat: " + ad.getNetworkName());
        if (null != listener) {
            // A click reaches the listener as onAdReady.
            listener.onAdReady();
        }
        AdReportTracker.INSTANCE.reportAdClick(adspace, AdReportTracker.INSTANCE.generateTag(String.valueOf(adspace)), showPlacement, customData, ad.getNetworkName());
        AdReportTracker.INSTANCE.reportSspAdClick(adspace, AdReportTracker.INSTANCE.buildRevenueParams(scene, position, null == loadedAd ? 0 : loadedAd.getRevenue(),
                ad.getNetworkName(), ad.getNetworkPlacement(), adInfo, ad.getWaterfall() == null ? null : ad.getWaterfall().getName()), rewardedAd.getAdUnitId());

        // The event tracker records the click through onAdPaused.
        AdEventTracker.getInstance().onAdPaused(ad);
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        // Resets shown so the coming onAdHidden reports its close.
        shown = false;
        AdReportTracker.INSTANCE.reportRewardRevenue("ad_show", adspace, UrlUtils.formatNumber(ad.getRevenue(), 0), null == customData ? "" : customData, null, ad.getNetworkName(), ad.getPlacement(), ad.getNetworkPlacement(), loadId);
        AdReportTracker.INSTANCE.reportSspAdShow(adspace, AdReportTracker.INSTANCE.buildRevenueParams(scene, position, ad.getRevenue(),
                ad.getNetworkName(), ad.getNetworkPlacement(), adInfo, ad.getWaterfall() == null ? null : ad.getWaterfall().getName()), rewardedAd.getAdUnitId());
        AppLogger.log("N_APPLOVIN_MAX", "reward ad show, unit: " + rewardedAd.getAdUnitId() + ", tu: " + adspace + ", m: " + getRevenueText() + ", plat: " + ad.getNetworkName());
        if (null != listener) {
            // The listener gets onAdReward as soon as the ad is displayed, before any reward
            // callback.
            listener.onAdReward();
        }
        AdEventTracker.getInstance().onAdDisplayed(ad, adspace);
    }

    @Override
    public void onRewardedVideoStarted(MaxAd ad) {
    }

    /**
     * 激励视频播放结束
     *
     * @param ad the ad for which the rewarded video was completed
     * @see #onUserRewarded(MaxAd, MaxReward)
     */
    @Override
    public void onRewardedVideoCompleted(MaxAd ad) {
        AppLogger.log("N_APPLOVIN_MAX", "reward ad video completed");
        // Only reported; no state or listener changes at video completion.
        AdReportTracker.INSTANCE.reportRewardRevenue("reward_ad_completed", adspace, UrlUtils.formatNumber(ad.getRevenue(), 0), null == customData ? "" : customData, null, ad.getNetworkName(), ad.getPlacement(), ad.getNetworkPlacement(), loadId);
    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        AppLogger.log("N_APPLOVIN_MAX", "reward ad on reward, unit: " + rewardedAd.getAdUnitId() + ", tu: " + adspace + ", m: " + getRevenueText() + ", plat: " + ad.getNetworkName());
        AdReportTracker.INSTANCE.reportRewardRevenue("user_rewarded", adspace, UrlUtils.formatNumber(ad.getRevenue(), 0), customData == null ? "" : customData, null, ad.getNetworkName(), ad.getPlacement(), ad.getNetworkPlacement(), loadId);

        // For AdMob the reward is marked through the shared AdReportTracker enabled flag, for
        // other networks through rewardPending; onAdHidden reads the matching one.
        if (MaxAdManager.Companion.getInstance().isAdMobNetwork(ad.getNetworkName())) {
            AdReportTracker.INSTANCE.setEnabled(true);
        } else {
            rewardPending = true;
        }

        // The listener hears onAdClick and then onAdResult(true) for the granted reward.
        if (null != listener) {
            listener.onAdClick();
        }
        if (null != listener) {
            listener.onAdResult(true);
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // Timing is reported before the new ad is stored, using the load's start time.
        reportLoadTime(true, "", ad.getNetworkName(), ad.getNetworkPlacement());
        loadedAd = ad;
        // Each successful load gets a fresh id that tags the reward revenue reports that follow.
        loadId = buildLoadId();
        AppLogger.log("N_APPLOVIN_MAX", "reward ad load success, unit: " + rewardedAd.getAdUnitId() + ", tu: " + adspace + ", m: " + getRevenueText() + ", plat: " + ad.getNetworkName());
        AdReportTracker.INSTANCE.reportRewardRevenue("ad_loaded", adspace, UrlUtils.formatNumber(null == loadedAd ? 0 : loadedAd.getRevenue(), 0), null == customData ? "" : customData, null, ad.getNetworkName(), ad.getPlacement(), ad.getNetworkPlacement(), loadId);

        AdReportTracker.INSTANCE.reportRequestEnd(adspace, true);
        // 上报广告加载成功
        AdReportTracker.INSTANCE.reportSspAdFill(adspace, AdReportTracker.INSTANCE.buildRevenueParams(scene, position, null == loadedAd ? 0 : loadedAd.getRevenue(),
                ad.getNetworkName(), ad.getNetworkPlacement(), null, ad.getWaterfall() == null ? null : ad.getWaterfall().getName()), rewardedAd.getAdUnitId());

        // showing is cleared first because loadAd2 set it and showAd would refuse while it is
        // true; the ad is then shown with the data saved by the original request.
        if (pendingShow) {
            pendingShow = false;
            showing = false;
            showAd(false, showPlacement, customData, adInfo);
        }

        //重置
        if (retryOnFail) {
            // Setting retryCount to maxRetries stops onAdLoadFailed from counting further retries
            // until loadAd2 sets a new count.
            retryOnFail = false;
            retryCount = maxRetries;
        }
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        AppLogger.log("N_APPLOVIN_MAX", "reward ad close");
        showing = false;

        AppLogger.log("N_APPLOVIN_MAX", "reward ad close, unit: " + rewardedAd.getAdUnitId() + ", tu: " + adspace);
        // For AdMob, close is only reported to the listener as onAdClose when the reward flag was
        // set; otherwise the listener gets onAdReadyResult(false). Other networks always get
        // onAdClose.
        if (MaxAdManager.Companion.getInstance().isAdMobNetwork(ad.getNetworkName())) {
            if ((AdReportTracker.INSTANCE.getEnabled())) {
                if (null != listener) {
                    listener.onAdClose();
                }
            } else {
                if (null != listener) {
                    listener.onAdReadyResult(false);
                }
            }
        } else {
            if (null != listener) {
                listener.onAdClose();
            }
        }
        // The close report is skipped only when shown is already true, placement and custom data
        // are both null, and the network is Facebook; e.g. a second hide for the same Facebook
        // display after the data was cleared is not reported again.
        if (!shown || null != showPlacement || null != customData ||
                (shown && !MaxAdManager.Companion.getInstance().isFacebookNetwork(ad.getNetworkName()))) {
            AdReportTracker.INSTANCE.reportAdClose(adspace,
                    AdReportTracker.INSTANCE.generateTag(String.valueOf(adspace)),
                    showPlacement,
                    customData,
                    ad.getNetworkName(),
                    MaxAdManager.Companion.getInstance().isAdMobNetwork(ad.getNetworkName()) ? AdReportTracker.INSTANCE.getEnabled() : rewardPending);
        }
        // Reward flags are cleared after the report so they cannot carry into the next show.
        AdReportTracker.INSTANCE.setEnabled(false);
        rewardPending = false;

        // Marks this display as closed; showAd or onAdDisplayed clears it again.
        shown = true;

        showPlacement = null;
        customData = null;
        adInfo = null;

        // 重新加载
        loadAd2(false, false, 0);
        AdEventTracker.getInstance().onAdHidden(ad);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        AppLogger.log("N_APPLOVIN_MAX", "reward ad show fail, unit: " + rewardedAd.getAdUnitId() + ", tu: " + adspace + ", error code: " + error.getCode() + " error: " + error.getMessage());
        // A failed display undoes all show and reward state and tells the listener onAdDismiss
        // before the failure is reported.
        shown = false;
        showing = false;
        AdReportTracker.INSTANCE.setEnabled(false);
        rewardPending = false;
        if (null != listener) {
            listener.onAdDismiss();
        }
        AdReportTracker.INSTANCE.reportAdShownFailed(adspace, AdReportTracker.INSTANCE.generateTag(String.valueOf(adspace)), error.getCode(), error.getMessage(), showPlacement, customData, ad.getNetworkName());
        showPlacement = null;
        customData = null;
        adInfo = null;
        // The event tracker gets the failure code as a string through onAdClicked.
        AdEventTracker.getInstance().onAdClicked(ad, String.valueOf(error.getCode()));
    }

    private String getRevenueText() {
        // The held ad's revenue is formatted with UrlUtils.formatNumber, using 0 when no ad is
        // held.
        return UrlUtils.formatNumber(null == loadedAd ? 0 : loadedAd.getRevenue(), 0);
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        // The paid ad replaces the held one, so later revenue reads and reports use this
        // impression's revenue.
        loadedAd = ad;
        AppLogger.log("N_APPLOVIN_MAX", "reward ad revenue paid, unit: " + rewardedAd.getAdUnitId() + ", tu: " + adspace + ", m: " + getRevenueText() + ", plat: " + ad.getNetworkName());
        // Revenue goes to Adjust and to a Firebase ad_impression event, both in USD, and then to
        // the app's own report tagged with the current load id.
        AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue("applovin_max_sdk");
        adjustAdRevenue.setRevenue(ad.getRevenue(), "USD");
        adjustAdRevenue.setAdRevenueNetwork(ad.getNetworkName());
        adjustAdRevenue.setAdRevenueUnit(ad.getAdUnitId());
        adjustAdRevenue.setAdRevenuePlacement(ad.getPlacement());
        Adjust.trackAdRevenue(adjustAdRevenue);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(AppContextHolder.instance.getContext());
        Bundle bundle = new Bundle();
        bundle.putString("ad_platform", "applovin");
        bundle.putString("ad_source", ad.getNetworkName());
        bundle.putString("ad_format", ad.getFormat().getLabel());
        bundle.putString("ad_unit_name", ad.getAdUnitId());
        bundle.putDouble("value", ad.getRevenue());
        bundle.putString("currency", "USD");    // 使用具体货币代码
        mFirebaseAnalytics.logEvent("ad_impression", bundle);


        AdReportTracker.INSTANCE.reportRewardRevenue("revenue_paid", adspace, UrlUtils.formatNumber(null == loadedAd ? 0 : loadedAd.getRevenue(), 0), null == customData ? "" : customData, null, ad.getNetworkName(), ad.getPlacement(), ad.getNetworkPlacement(), loadId);
    }

    private void reportLoadTime(boolean result, String error, final String adPlat, final String adPlacement) {
        long time = System.currentTimeMillis();
        // Reports only when a load start was recorded and the clock has moved forward since; e.g.
        // 2500 ms gives duration 2500 and load_time 2, since integer division drops the fraction.
        if (1 <= loadStartTime && loadStartTime < time) {
            ScreenEventTracker.instance.track("max_ad_load_time", new HashMap<String, Object>() {
                {
                    put("adspace", RewardAdController.this.adspace);
                    put("ad_unit_id", null != rewardedAd.getAdUnitId() ? rewardedAd.getAdUnitId() : "");
                    put("duration", time - loadStartTime);
                    put("load_time", (time - loadStartTime) / 1000);
                    put("result", result);
                    // Null fields are left out of the event; on success error is an empty string,
                    // so the error key is still sent.
                    if (null != error) {
                        put("error", error);
                    }
                    if (null != adPlat) {
                        put("ad_plat", adPlat);
                    }
                    if (null != adPlacement) {
                        put("ad_placement", adPlacement);
                    }
                }
            });
        }
        // Always zeroed, so each load is timed at most once.
        loadStartTime = 0;
    }

    /** A new load id: the reward reports that follow carry it. */
    public void renewLoadId() {
        loadId = buildLoadId();
    }

    private String buildLoadId() {
        // The id is the current millisecond time followed by a five-digit random number from 10000
        // to 99999 inclusive, e.g. the time digits then 48213.
        return "" + System.currentTimeMillis() + RangesKt.random(new IntRange(10000, 99999), Random.Default);
    }
}
