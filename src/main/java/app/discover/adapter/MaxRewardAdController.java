/*
 * Runs one rewarded-ad slot for a single traffic unit. init and setDimensions store the unit id,
 * listener and size. The showAd overloads preload through RewardAdLoader, and showWithLoading
 * shows through IncentiveAdManager behind a loading view and a disabled reward button. The
 * callbacks share the mutable fields below and so carry one show at a time: showing guards the
 * timeout, platform picks AdMob or other handling, and lastRewarded, adClosed and rewardReceived
 * decide what the close path reports. Listener message strings are the current ad type, or empty
 * when adInfo or its type is null, and nothing loads or shows until init sets a positive tu id.
 */
package app.discover.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class MaxRewardAdController implements RewardAdBackend {
    private static final String LOG_TAG = "N_APPLOVIN_MAX";

    /**
     * Replaced by any non-null activity passed to showWithLoading; used to post listener callbacks
     * to the UI thread and to skip loading-view work while it is finishing.
     */
    private Activity activity;
    private NFullLoadingView loadingView;
    private RewardAdListener listener;
    /**
     * Stays -1 until init; every load and show returns early while it is 0 or below, and destroy
     * cancels a load only when it is positive.
     */
    private int trafficUnitId = -1;
    private View rewardButton;
    /**
     * Read by the callbacks when they fire, not captured per show, so a later show or load changes
     * the message of callbacks still pending from an earlier one.
     */
    private RewardAdType adInfo;
    /**
     * Emptied at the start of each show and set by the load-result callback; the reward and close
     * callbacks use it to choose AdMob or other handling.
     */
    private String platform;
    /**
     * True from the start of a show until the load result, shown, close, timeout or destroy clears
     * it; the timeout acts only while it is still true, and hasAd returns it.
     */
    private boolean showing;
    /**
     * Cleared when a show starts, on the load result and on shown, and set once a close has been
     * handled; a further close on Facebook before either reset skips the close report.
     */
    private boolean rewardReceived;
    /**
     * Incremented on each load result that has an ad.
     */
    private int rewardCount;
    /**
     * Zeroed by each showAd and incremented by the result callback of the three-argument overload.
     */
    private int retryCount;
    /**
     * Width and height stay -1 until setDimensions and are passed unchanged to both loaders and to
     * showIncentive.
     */
    private int adHeight = -1;
    private int adWidth = -1;
    /**
     * Set by the reward callback on platforms other than AdMob and sent as the close outcome for
     * them.
     */
    private boolean adClosed;
    /**
     * AdMob counterpart of adClosed; on close it also makes the listener get onRewardError instead
     * of onRewardResult(false).
     */
    private boolean lastRewarded;

    @Override
    public void init(Activity activity, int tuId, String adUnitId, RewardAdListener listener) {
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");

        this.activity = activity;
        this.trafficUnitId = tuId;
        this.listener = listener;
    }

    @Override
    public void setDimensions(int width, int height) {
        this.adWidth = width;
        this.adHeight = height;
    }

    @Override
    public void showAd(RewardAdType adType) {
        Intrinsics.checkNotNullParameter(adType, "adType");

        int tuId = this.trafficUnitId;
        if (tuId <= 0) return;

        this.adInfo = adType;
        this.retryCount = 0;
        AppLogger.log(
                LOG_TAG,
                "try to load we mix reward ad, tu: " + tuId
        );

        // The null sits in the slot where the three-argument overload passes its retry callback,
        // so this path never reloads by itself.
        RewardAdLoader.INSTANCE.loadPostersWithCallbacks(
                new Poster[]{ Poster.Companion.create(trafficUnitId, false) },
                0,
                adWidth,
                adHeight,
                null,
                result -> {
                    AppLogger.log(
                            LOG_TAG,
                            "load we mix reward ad finished, tu: " + trafficUnitId
                                    + ", result : " + result
                    );
                    return Unit.INSTANCE;
                }
        );
    }

    @Override
    public void showAd(RewardAdType adType, boolean autoRetry, int requestIndex) {
        Intrinsics.checkNotNullParameter(adType, "adType");

        int tuId = this.trafficUnitId;
        if (tuId <= 0) return;

        this.adInfo = adType;
        this.retryCount = 0;
        AppLogger.log(
                LOG_TAG,
                "try to load we mix reward ad, tu: " + tuId
        );

        RewardAdLoader.INSTANCE.loadPostersWithCallbacks(
                new Poster[]{ Poster.Companion.create(trafficUnitId, false) },
                autoRetry ? requestIndex : 0,
                adWidth,
                adHeight,
                result -> {
                    // Each result counts as an attempt; the reload goes through the one-argument
                    // overload, which has no retry callback, and uses adInfo as it stands when the
                    // result arrives.
                    retryCount = retryCount + 1;
                    // Reload at most twice after the first attempt
                    if (autoRetry && retryCount <= 2) {
                        RewardAdType lastType = adInfo;
                        if (lastType != null) {
                            showAd(lastType);
                        }
                    }
                    return Unit.INSTANCE;
                },
                result -> {
                    AppLogger.log(
                            LOG_TAG,
                            "load we mix reward ad finished, tu: " + trafficUnitId
                                    + ", result : " + result
                    );
                    return Unit.INSTANCE;
                }
        );
    }

    @Override
    public void showWithLoading(
            Activity activity,
            NFullLoadingView loading,
            View doubleRewardView,
            RewardAdType adType,
            String sceneName
    ) {
        Intrinsics.checkNotNullParameter(doubleRewardView, "doubleRewardView");
        Intrinsics.checkNotNullParameter(adType, "adType");
        Intrinsics.checkNotNullParameter(sceneName, "sceneName");

        int tuId = this.trafficUnitId;
        // A traffic unit id of 0 or below, including the initial -1 before init, makes every load
        // and show a no-op.
        if (tuId <= 0) return;
        // A null activity keeps the one from init or from an earlier show.
        if (activity != null) {
            this.activity = activity;
        }
        this.loadingView = loading;
        this.rewardButton = doubleRewardView;
        this.adInfo = adType;

        Activity currentActivity = this.activity;
        if (currentActivity == null) return;
        if (doubleRewardView == null) return;

        // Network availability is checked against the application context, not the activity.
        boolean hasNetwork = DeviceUtils.INSTANCE.isNetworkAvailable((Context) AppContextHolder.INSTANCE.getContext());
        // Without a network the show is abandoned at once: the button is re-enabled and the
        // listener gets onRewardUserClosed, as on timeout.
        if (!hasNetwork) {
            this.showing = false;
            dismissLoading(false);
            RewardAdListener current = this.listener;
            if (current != null) {
                RewardAdType target = this.adInfo;
                String message = target != null ? target.getAdType() : null;
                if (message == null) {
                    message = "";
                }
                current.onRewardUserClosed(message);
            }
            return;
        }
        Activity showActivity = this.activity;
        if (showActivity == null) return;
        AppLogger.log(
                LOG_TAG,
                "try to show we mix reward ad, tu: " + this.trafficUnitId
        );

        // Fresh state for this show; platform stays empty until the load-result callback fills it.
        this.rewardReceived = false;
        this.platform = "";
        NFullLoadingView loadingView = this.loadingView;
        // XOR with true negates the test, so the loading view is shown only when it exists and is
        // not already showing.
        boolean shouldShowLoading = (loadingView != null && loadingView.isShowing()) ^ true;
        if (shouldShowLoading) {
            NFullLoadingView loading2 = this.loadingView;
            if (loading2 != null) {
                loading2.show();
            }
        }
        this.showing = true;
        View rewardView2 = this.rewardButton;
        if (rewardView2 != null) {
            // The button stays disabled until dismissLoading(false) re-enables it on no network,
            // no ad or timeout; a load result with an ad keeps it disabled.
            rewardView2.setEnabled(false);
        }
        View loadRef = this.rewardButton;
        if (loadRef != null) {
            // Gives up on the show if no result arrives before the timeout
            ViewExtensionsKt.postDelayedOnLifecycle(
                    loadRef,
                    MaxAdManager.Companion.getInstance().getLoadTimeoutMillis(),
                    null,
                    () -> {
                        if (showing) {
                            showing = false;
                            RewardAdLoader.INSTANCE.cancelLoad(Integer.valueOf(trafficUnitId));
                            AppLogger.log(LOG_TAG, "show we mix reward ad result : false, time out");

                            dismissLoading(false);
                            RewardAdListener current = listener;
                            if (current != null) {
                                RewardAdType target = adInfo;
                                String message = target != null ? target.getAdType() : null;
                                if (message == null) {
                                    message = "";
                                }
                                current.onRewardUserClosed(message);
                            }
                        }
                        return Unit.INSTANCE;
                    }
            );
        }

        // Six callbacks follow in this order: load result, close, reward granted, a second reward
        // grant, shown, and extra reward count.
        IncentiveAdManager.INSTANCE.showIncentive(
                (Context) showActivity,
                Integer.valueOf(trafficUnitId),
                adWidth,
                adHeight,
                adType.getAdType(),
                (hasAd, platform, ecpm) -> {
                    // Only a positive ecpm reaches the listener, but every value is logged.
                    if (ecpm > 0.0) {
                        RewardAdListener callback = listener;
                        if (callback != null) {
                            callback.onRewardAmount(ecpm);
                        }
                    }
                    AppLogger.log(
                            "NP_ADS_ECPM",
                            "reward ecpm callback, tu: " + trafficUnitId + ", ecpm: " + ecpm
                    );
                    // The lambda parameter shadows the field, so this.platform stores the network
                    // for the later callbacks.
                    this.platform = platform;
                    rewardReceived = false;
                    if (hasAd) {
                        rewardCount = rewardCount + 1;
                        AppLogger.log(
                                LOG_TAG,
                                "show we mix reward ad result : true , tu: " + trafficUnitId
                                        + ", ad plat: " + platform
                        );
                    } else {
                        // With no ad, any reward flags from an earlier show are cleared so they
                        // cannot feed a later close report.
                        lastRewarded = false;
                        adClosed = false;
                        AppLogger.log(
                                LOG_TAG,
                                "show we mix reward ad result : false , tu: " + trafficUnitId
                                        + ", ad plat: " + platform
                        );
                    }
                    // Passing hasAd keeps the button disabled while an ad is about to play and
                    // re-enables it when there is none; clearing showing then makes the pending
                    // timeout a no-op.
                    dismissLoading(hasAd);
                    showing = false;
                    if (!hasAd) {
                        RewardAdListener callback2 = listener;
                        if (callback2 != null) {
                            RewardAdType curInfo = adInfo;
                            String message = curInfo != null ? curInfo.getAdType() : null;
                            if (message == null) {
                                message = "";
                            }
                            callback2.onRewardUserClosed(message);
                        }
                    }
                    return Unit.INSTANCE;
                },
                () -> {
                    // Clearing showing guards the timeout. On AdMob a granted reward leads to
                    // onRewardError and no reward to onRewardResult(false); every other platform
                    // gets onRewardError.
                    showing = false;
                    if (MaxAdManager.Companion.getInstance().isAdMobNetwork(platform)) {
                        if (lastRewarded) {
                            notifyAdLoadFailed();
                        } else {
                            notifyAdDismissed();
                        }
                    } else {
                        notifyAdLoadFailed();
                    }
                    // Equivalent to skipping the report only when rewardReceived is already true
                    // on Facebook: false reports, true on Facebook skips, true on any other
                    // platform reports.
                    if (!rewardReceived
                            || (rewardReceived && !MaxAdManager.Companion.getInstance().isFacebookNetwork(platform))) {
                        String tag = AdReportTracker.INSTANCE.generateTag(String.valueOf(trafficUnitId));
                        RewardAdType reportInfo = adInfo;
                        String reportType = reportInfo != null ? reportInfo.getAdType() : null;
                        if (reportType == null) {
                            reportType = "";
                        }
                        String reportSource = reportInfo != null ? reportInfo.getAdSource() : null;
                        if (reportSource == null) {
                            reportSource = "";
                        }
                        // The reported outcome is lastRewarded for AdMob and adClosed for any
                        // other platform.
                        AdReportTracker.INSTANCE.reportAdClose(
                                Integer.valueOf(trafficUnitId),
                                tag,
                                reportType,
                                reportSource,
                                platform,
                                Boolean.valueOf(MaxAdManager.Companion.getInstance().isAdMobNetwork(platform)
                                        ? lastRewarded
                                        : adClosed)
                        );
                    }
                    // Flags are reset for the next show, rewardReceived marks this close as
                    // handled, and showAd preloads another ad of the same type.
                    lastRewarded = false;
                    adClosed = false;
                    rewardReceived = true;
                    showAd(adType);
                    return Unit.INSTANCE;
                },
                () -> {
                    // The flag set here is the one the close callback later reads for this
                    // platform.
                    if (MaxAdManager.Companion.getInstance().isAdMobNetwork(platform)) {
                        lastRewarded = true;
                    } else {
                        adClosed = true;
                    }

                    RewardAdListener current = listener;
                    if (current != null) {
                        RewardAdType target = adInfo;
                        String message = target != null ? target.getAdType() : null;
                        if (message == null) {
                            message = "";
                        }
                        current.onRewardGranted(message);
                    }
                    return Unit.INSTANCE;
                },
                () -> {
                    // Grants the reward like the callback above but sets neither flag, so the
                    // close report and the AdMob listener choice do not change.
                    RewardAdListener current = listener;
                    if (current != null) {
                        RewardAdType target = adInfo;
                        String message = target != null ? target.getAdType() : null;
                        if (message == null) {
                            message = "";
                        }
                        current.onRewardGranted(message);
                    }
                    return Unit.INSTANCE;
                },
                () -> {
                    // Clearing showing stops the timeout from reporting a close after the ad is on
                    // screen; resetting rewardReceived lets the next close be reported.
                    rewardReceived = false;
                    showing = false;
                    RewardAdListener current = listener;
                    if (current != null) {
                        RewardAdType target = adInfo;
                        String message = target != null ? target.getAdType() : null;
                        if (message == null) {
                            message = "";
                        }
                        current.onRewardShown(message);
                    }
                    AppLogger.log(
                            LOG_TAG,
                            "show we mix reward ad, tu: " + trafficUnitId
                                    + " success, "
                                    + ", ad plat: " + platform
                    );
                    return Unit.INSTANCE;
                },
                count -> {
                    // The extra reward is always reported, but progress goes to the listener only
                    // for a positive count, truncated toward zero: 2.7 sends 2, and 0.5 sends 0
                    // yet is still forwarded because 0.5 > 0.
                    RewardAdType reportInfo = adInfo;
                    String reportType = reportInfo != null ? reportInfo.getAdType() : null;
                    if (reportType == null) {
                        reportType = "";
                    }
                    String reportSource = reportInfo != null ? reportInfo.getAdSource() : null;
                    if (reportSource == null) {
                        reportSource = "";
                    }
                    AdReportTracker.INSTANCE.reportExtraReward(
                            trafficUnitId,
                            count,
                            platform,
                            reportType,
                            reportSource
                    );
                    AppLogger.log(
                            LOG_TAG,
                            "record ad multi reward, tu: " + trafficUnitId
                                    + ", reward: " + count
                    );
                    if (count > 0.0F) {
                        RewardAdListener current = listener;
                        if (current != null) {
                            RewardAdType target = adInfo;
                            String message = target != null ? target.getAdType() : null;
                            if (message == null) {
                                message = "";
                            }
                            current.onRewardProgress(message, (int) (float) count);
                        }
                    }
                    return Unit.INSTANCE;
                }
        );
    }

    /**
     * Without an activity the listener gets onRewardError at once; otherwise the call is posted to
     * the UI thread, and the task reads listener and adInfo when it runs, so a destroy in between
     * drops it.
     */
    private final void notifyAdLoadFailed() {
        Activity currentActivity = this.activity;
        if (currentActivity == null) {
            RewardAdListener current = this.listener;
            if (current != null) {
                RewardAdType target = this.adInfo;
                String message = target != null ? target.getAdType() : null;
                if (message == null) {
                    message = "";
                }
                current.onRewardError(message);
            }
        } else {
            Activity targetActivity = currentActivity;
            if (targetActivity != null) {
                targetActivity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        MaxRewardAdController.postLoadFailed(MaxRewardAdController.this);
                    }
                });
            }
        }
    }

    /**
     * Body of the posted task; it reads the controller's current listener and ad type, not those
     * from when it was posted.
     */
    private static final void postLoadFailed(MaxRewardAdController ad) {
        Intrinsics.checkNotNullParameter(ad, "this$0");
        RewardAdListener listener = ad.listener;
        if (listener != null) {
            RewardAdType info = ad.adInfo;
            String message = info != null ? info.getAdType() : null;
            if (message == null) {
                message = "";
            }
            listener.onRewardError(message);
        }
    }

    /**
     * Same routing as notifyAdLoadFailed, but the listener gets onRewardResult with false.
     */
    private final void notifyAdDismissed() {
        Activity currentActivity = this.activity;
        if (currentActivity == null) {
            RewardAdListener current = this.listener;
            if (current != null) {
                RewardAdType target = this.adInfo;
                String message = target != null ? target.getAdType() : null;
                if (message == null) {
                    message = "";
                }
                current.onRewardResult(message, false);
            }
        } else {
            Activity targetActivity = currentActivity;
            if (targetActivity != null) {
                targetActivity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        MaxRewardAdController.postDismissed(MaxRewardAdController.this);
                    }
                });
            }
        }
    }

    /**
     * Body of the posted task; like postLoadFailed it reads the listener and ad type when it runs.
     */
    private static final void postDismissed(MaxRewardAdController ad) {
        Intrinsics.checkNotNullParameter(ad, "this$0");
        RewardAdListener listener = ad.listener;
        if (listener != null) {
            RewardAdType info = ad.adInfo;
            String message = info != null ? info.getAdType() : null;
            if (message == null) {
                message = "";
            }
            listener.onRewardResult(message, false);
        }
    }

    /**
     * Does nothing at all while the activity is finishing, leaving both the loading view and the
     * button as they are; keepHidden true leaves the button disabled.
     */
    private final void dismissLoading(boolean keepHidden) {
        Activity activity = this.activity;
        boolean skipDismissal = activity != null && activity.isFinishing();
        if (skipDismissal) return;

        NFullLoadingView loadingView = this.loadingView;
        if (loadingView != null) {
            loadingView.dismiss();
        }

        if (!keepHidden) {
            View rewardButton = this.rewardButton;
            if (rewardButton != null) {
                rewardButton.setEnabled(true);
            }
        }
    }

    @Override
    public boolean hasAd() {
        return showing;
    }

    @Override
    public boolean isLoaded() {
        // Asks the loader whether an ad for this unit is ready.
        return RewardAdLoader.INSTANCE.isReady(trafficUnitId);
    }

    @Override
    public int getTuId() {
        return trafficUnitId;
    }

    @Override
    public RewardAdType getAdType() {
        return adInfo;
    }

    @Override
    public void destroy() {
        this.listener = null;
        this.showing = false;
        if (trafficUnitId > 0) {
            RewardAdLoader.INSTANCE.cancelLoad(Integer.valueOf(trafficUnitId));
        }
        Activity activity = this.activity;
        boolean skipDismissal = activity != null && activity.isFinishing();
        if (skipDismissal) return;

        NFullLoadingView loadingView = this.loadingView;
        boolean shouldDismiss = loadingView != null && loadingView.isShowing();
        if (shouldDismiss) {
            NFullLoadingView loadingView2 = this.loadingView;
            if (loadingView2 != null) {
                loadingView2.dismiss();
            }
        }
    }
}
