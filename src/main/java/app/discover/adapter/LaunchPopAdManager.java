/*
 * Runs the launch full-screen ad in two phases. requestEnterAd starts loading and races a minimum
 * delay against a timeout, then reports through EnterAdCallback whether the ad is ready, failed or
 * skipped. showLaunchAd shows the ad at most once for this instance and reports through
 * ShowAdCallback. Load and show events reach the manager through a PopAdListener built in
 * loadPopAd, which stores the load result and may answer early. destroyLaunchAd finishes the load
 * activity and cancels every pending timer. It also drops both callbacks and the controller.
 */
package app.discover.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPremiumVipInfo;

import java.util.HashMap;
import java.util.Map;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LaunchPopAdManager {
    public static final Companion Companion = new Companion(null);
    private static final Lazy<LaunchPopAdManager> instanceHolder = LazyKt.lazy(LaunchPopAdFactory.INSTANCE);

    /**
     * Cleared by the first showLaunchAd that passes its launch check and never set again. After
     * that, requests answer false at once and shows only destroy.
     */
    private boolean shouldRequestAd = true;
    /**
     * Bound to the looper of the thread that built the manager; all three runnables run there, and
     * destroyLaunchAd removes them together.
     */
    private final Handler handler = new Handler();
    private EnterAdCallback enterAdCallback;
    private ShowAdCallback showAdCallback;
    private int adSlotId;

    /**
     * These three flags are only ever set to true here; dispatchResult reads them to choose the
     * answer.
     */
    private boolean delayElapsed;
    private boolean adSkipped;
    private boolean loadTimedOut;

    private int adLoadResult = -1; // -1: under loading, 0: success, 1: fail
    /**
     * With a 2000 ms delay and a 5000 ms timeout, the delay fires first. If a result has arrived
     * by then, the delay cancels the timeout.
     */
    private long timeoutMillis = 5000;
    private long delayMillis = 2000; // 2s
    private long requestStartTime;

    private Activity loadActivity;
    private PopAdController popAdController;

    /**
     * Fires only if neither the delay runnable nor the listener removed it. It reports "timeout",
     * and dispatchResult then answers false unless the delay already elapsed with a result.
     */
    private final Runnable timeoutRunnable = () -> {
        loadTimedOut = true;
        reportRequestStatus("timeout");
        dispatchResult();
    };

    /**
     * If the load finished before the delay, this answers now. While the load is still in progress
     * (-1) it does nothing and leaves the answer to the listener or the timeout. Example: success
     * at 800 ms gives no answer until 2000 ms, then onAdResult(true).
     */
    private final Runnable delayRunnable = () -> {
        delayElapsed = true;
        if (adLoadResult == 0) {
            handler.removeCallbacks(timeoutRunnable);
            dispatchResult();
        } else if (adLoadResult == 1) {
            handler.removeCallbacks(timeoutRunnable);
            dispatchResult();
        }
    };

    /**
     * Posted only on paths that load nothing. With no load result or timeout set, dispatchResult
     * reaches the skip branch and calls onAdDismissed.
     */
    private final Runnable adSkipRunnable = () -> {
        adSkipped = true;
        dispatchResult();
    };

    public LaunchPopAdManager() {
    }

    public static final Lazy getInstanceHolder() {
        return instanceHolder;
    }

    /** The shared instance, for Kotlin callers (they cannot reach Companion.getInstance()). */
    public static final LaunchPopAdManager getInstance() {
        return Companion.getInstance();
    }

    public final void requestEnterAd(Activity act, boolean isLaunchOpenSuccess, EnterAdCallback callback) {
        Activity activity = act;
        boolean isSuccess = isLaunchOpenSuccess;
        Intrinsics.checkNotNullParameter(activity, "activity");
        // The callback and activity are stored before any branch, so the runnables and
        // destroyLaunchAd act on them later.
        enterAdCallback = callback;
        loadActivity = activity;
        if (isSuccess) {
            // VIP users load nothing; once the delay passes, the callback gets onAdDismissed.
            if (isVipUser()) {
                AppLogger.log("NP_NO_LAUNCH_AD", "you are vip user, request no launch ad");
                handler.postDelayed(adSkipRunnable, delayMillis);
                return;
            }

            // Once a show has been attempted, a new request gets false immediately and no timers
            // are posted.
            if (!shouldRequestAd) {
                AppLogger.log("NP_NO_LAUNCH_AD", "you are not in no launch pop ad group, but enter ad has been trying to show, return");
                EnterAdCallback callbackRef = enterAdCallback;
                if (callbackRef != null) {
                    callbackRef.onAdResult(false);
                }
                return;
            } else {
                AppLogger.log("NP_NO_LAUNCH_AD", "you are not in no launch pop ad group, start request launch ad");
            }

            // loadPopAd only builds and initialises the controller. Loading begins at loadAd
            // below, after both timers are posted and the start time is taken.
            loadPopAd(activity);
            handler.postDelayed(timeoutRunnable, timeoutMillis);
            handler.postDelayed(delayRunnable, delayMillis);
            requestStartTime = SystemClock.elapsedRealtime();

            PopAdController popAdController = this.popAdController;
            if (popAdController != null) {
                popAdController.loadAd(PopAdType.POP_AD_LAUNCH_MAX);
            }
        } else {
            // Without a successful launch no ad is loaded, and the caller gets onAdDismissed after
            // the delay.
            handler.postDelayed(adSkipRunnable, delayMillis);
            if (!isSuccess) {
                AppLogger.log("NP_NO_LAUNCH_AD", "you are not in no launch pop ad group, enter ad forbidden by server");
            } else if (!MaxAdManager.Companion.getInstance().isInitialized2((Context) activity)) {
                AppLogger.log("NP_NO_LAUNCH_AD", "you are not in no launch pop ad group, max init status is not finished");
            }
        }
    }

    public final void showLaunchAd(boolean isLaunchOpenSuccess, ShowAdCallback showAdCallback) {
        this.showAdCallback = showAdCallback;
        // shouldRequestAd is cleared before the VIP check, so even the VIP exit blocks later
        // requests and shows.
        if (isLaunchOpenSuccess && shouldRequestAd) {
            shouldRequestAd = false;
            if (isVipUser()) {
                AppLogger.log("NP_NO_LAUNCH_AD", "you are vip user, show no launch ad");
                destroyLaunchAd();
                return;
            }

            AppLogger.log("NP_NO_LAUNCH_AD", "you are not in no launch pop ad group, start showing launch ad");
            // Re-initialises the controller with the stored activity. If destroyLaunchAd already
            // ran, both are null, nothing is shown and no callback fires.
            loadPopAd(loadActivity);
            PopAdController popAdController = this.popAdController;
            if (popAdController != null) {
                popAdController.showAd(PopAdType.POP_AD_LAUNCH_MAX, null);
            }
        } else {
            if (!isLaunchOpenSuccess) {
                AppLogger.log("NP_NO_LAUNCH_AD", "you are not in no launch pop ad group, show no launch ad, because enter ad forbidden by server");
            } else {
                AppLogger.log("NP_NO_LAUNCH_AD", "you are not in no launch pop ad group, show no launch ad, because enter ad has been trying to show");
            }

            destroyLaunchAd();
        }
    }

    /**
     * Every step checks for null, so repeated calls do nothing further. Removing with a null token
     * drops every runnable pending on the handler, so no timer fires after this.
     */
    public final void destroyLaunchAd() {
        AppLogger.log("N_APPLOVIN_MAX", "check and destroy launch pop ad's load activity");
        Activity activity = loadActivity;
        if (activity != null) {
            activity.finish();
        }
        loadActivity = null;
        handler.removeCallbacksAndMessages(null);
        enterAdCallback = null;
        showAdCallback = null;

        PopAdController popAdController = this.popAdController;
        if (popAdController != null) {
            popAdController.destroy();
        }
        this.popAdController = null;
    }

    /**
     * Returns without change on a null activity. The controller is created once and reused; each
     * call re-initialises it with the current activity and a new listener.
     */
    private final void loadPopAd(final Activity activity) {
        final Activity activity2 = activity;
        if (activity2 == null) {
            return;
        }
        loadActivity = activity2;
        if (popAdController == null) {
            popAdController = (PopAdController) new PopAdRouter(12);
        }

        PopAdController popAdController = this.popAdController;
        if (popAdController != null) {
            Integer itemId = ItemIdLookup.INSTANCE.getItemId(adSlotId);
            // -1 when no item id is mapped to the slot.
            int adId = itemId != null ? itemId.intValue() : -1;

            String adUnitId = AppContextHolder.INSTANCE.getContext().getString(R.string.applovin_max_launch_pop_ad_unit);
            Intrinsics.checkNotNullExpressionValue(adUnitId, "wwkk.app().getString(R.s…n_max_launch_pop_ad_unit)");

            PopAdListener listener = new PopAdListener() {

                @Override
                public void onPopAdLoaded() {
                    AppLogger.log("N_APPLOVIN_MAX", "onAdClick");
                }

                @Override
                public void onPopAdClosed() {
                    AppLogger.log("N_APPLOVIN_MAX", "onAdClose");
                    // The show callback hears onAdDismissed before destroyLaunchAd clears it.
                    ShowAdCallback showAdCallback = LaunchPopAdManager.this.showAdCallback;
                    if (showAdCallback != null) {
                        showAdCallback.onAdDismissed();
                    }

                    destroyLaunchAd();
                }

                @Override
                public void onPopAdClicked() {
                    AppLogger.log("N_APPLOVIN_MAX", "onAdShowSuccess");
                    // A click reports onAdResult(true) to the show callback.
                    ShowAdCallback showAdCallback = LaunchPopAdManager.this.showAdCallback;
                    if (showAdCallback != null) {
                        showAdCallback.onAdResult(true);
                    }
                }

                @Override
                public void onPopAdError(int errorCode, String errorMsg) {
                    AppLogger.log("N_APPLOVIN_MAX", "onAdShowFailed");
                    // keep the callback, destroyLaunchAd() clears it
                    ShowAdCallback showAdCallback = LaunchPopAdManager.this.showAdCallback;
                    destroyLaunchAd();

                    if (showAdCallback != null) {
                        showAdCallback.onAdResult(false);
                    }
                }

                @Override
                public void onPopAdResult(boolean isSuccessful) {
                    AppLogger.log("N_APPLOVIN_MAX", Intrinsics.stringPlus("onAdResult result=", Boolean.valueOf(isSuccessful)));
                }

                @Override
                public void onPopAdFinished(boolean isSuccessful, int code, String msg) {
                    AppLogger.log("N_APPLOVIN_MAX", Intrinsics.stringPlus("onAdLoad,result=", Boolean.valueOf(isSuccessful)));

                    // The result is stored even after a timeout, but the status is reported only
                    // while no timeout has happened, so each request reports exactly one status.
                    adLoadResult = isSuccessful ? 0 : 1;
                    if (!loadTimedOut) {
                        String status = isSuccessful ? "success" : "fail";
                        reportRequestStatus(status);
                    }

                    // If the delay has not yet elapsed, delayRunnable answers when it fires.
                    // Example: failure at 3000 ms, after the 2000 ms delay, answers false at once.
                    if (delayElapsed && !loadTimedOut) {
                        // delay has fired but timeout has not: remove the timeout callback and dispatch directly
                        handler.removeCallbacks(timeoutRunnable);
                        dispatchResult();
                    }
                }
            };
            popAdController.init(activity, adId, adUnitId, listener);
        }
    }

    /**
     * True only when VIP info exists, the user is logged in and isVip equals 1; null info counts
     * as not VIP.
     */
    private final boolean isVipUser() {
        LoginManager loginManager = LoginManager.Companion.getInstance();
        // mask 1 leaves the flag at its default value
        NPremiumVipInfo vipInfo = LoginManager.getVipInfo$default(loginManager, false, 1, null);
        return vipInfo != null && vipInfo.getLoginStatus() && vipInfo.getIsVip() == 1;
    }

    /**
     * Priority order: a result once the delay has elapsed, then timeout, then skip. With none of
     * these set, the method does nothing.
     */
    private final void dispatchResult() {
        if (delayElapsed && adLoadResult == 0) {
            EnterAdCallback enterAdCallback = this.enterAdCallback;
            if (enterAdCallback != null) {
                enterAdCallback.onAdResult(true);
            }
        } else if (delayElapsed && adLoadResult == 1) {
            EnterAdCallback enterAdCallback = this.enterAdCallback;
            if (enterAdCallback != null) {
                enterAdCallback.onAdResult(false);
            }
        } else if (loadTimedOut) {
            EnterAdCallback enterAdCallback = this.enterAdCallback;
            if (enterAdCallback != null) {
                enterAdCallback.onAdResult(false);
            }
        } else if (adSkipped) {
            EnterAdCallback enterAdCallback = this.enterAdCallback;
            if (enterAdCallback != null) {
                enterAdCallback.onAdDismissed();
            }
        }
    }

    /**
     * Sends the milliseconds since requestStartTime with the status word. Example: a start at
     * 10000 and a result at 11500 send 1500.
     */
    private final void reportRequestStatus(String status) {
        Map params = new HashMap();
        params.put("request_time", (SystemClock.elapsedRealtime() - requestStartTime));
        params.put("request_status", status);
        AppContextHolder.INSTANCE.getTracker().track("max_material_splash_time", MapsKt.toMap(params));
    }

    /**
     * Answers requestEnterAd. onAdResult tells whether a loaded ad is ready, and onAdDismissed
     * means no ad was loaded.
     */
    public interface EnterAdCallback {
        void onAdResult(boolean isSuccessful);
        void onAdDismissed();
    }

    /**
     * Answers showLaunchAd. onAdResult is true on a click and false on a show error; onAdDismissed
     * comes when the ad closes.
     */
    public interface ShowAdCallback {
        void onAdResult(boolean isSuccessful);
        void onAdDismissed();
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Builds the manager on the first call and returns the same instance afterwards.
         */
        public final LaunchPopAdManager getInstance() {
            return (LaunchPopAdManager) getInstanceHolder().getValue();
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
