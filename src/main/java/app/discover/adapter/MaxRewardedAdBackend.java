/*
 * Adapts a rewarded ad controller to the RewardAdBackend calls. init stores the activity, traffic
 * unit, unit id and listener; showAd or showWithLoading then prepares the controller and loads or
 * shows it. Controller events become RewardAdListener calls tagged with the current ad type
 * string. The loading view and double-reward button are shared state that show-related events
 * disable, hide and restore. init must run with a positive traffic unit first, or every load and
 * show does nothing.
 */
package app.discover.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView;

import kotlin.Unit;

/**
 * Drives a RewardAdController from the RewardAdBackend calls. The manager is built on the
 * first load and reused, and UI work from its callbacks is posted to the activity's UI thread.
 */
public final class MaxRewardedAdBackend implements RewardAdBackend {

    private RewardAdListener listener;
    private RewardAdController adManager;

    private Activity activity;
    /**
     * Stays -1 until init; any value of zero or less makes loadAd return without creating the
     * controller.
     */
    private int trafficUnit = -1;
    /**
     * Scene range from setDimensions, passed to setScenePosition before each load or show; both
     * stay -1 until set.
     */
    private int minShown = -1;
    private int maxShown = -1;
    private String adUnitId = "";

    private RewardAdType adType;

    private NFullLoadingView loadingView;
    private View doubleRewardView;

    /**
     * Shown count for the traffic unit, seeded from MaxAdManager when the controller is created
     * and advanced on each reward event.
     */
    private int rewardCount;

    /**
     * Creates the controller on first use, or points the existing one at adTu with a fresh load
     * id; while the activity is null no controller exists and the null checks below skip all work.
     */
    private void loadAd(int adTu) {
        if (trafficUnit <= 0) return;

        if (adManager == null && activity != null) {
            adManager = new RewardAdController(adTu, activity, adUnitId);

            rewardCount = MaxAdManager.Companion.getInstance().getShowCount(adTu);
            AppLogger.log("N_APPLOVIN_MAX", "get last reward ad shown count: " + rewardCount + ", tu: " + adTu);
        } else {
            if (adManager != null) adManager.setAdspace(adTu);
            if (adManager != null) adManager.renewLoadId();
        }

        // The listener is attached only once, so its callbacks read this object's fields when they
        // fire; a later show with a new adType or loading view takes effect without registering
        // again.
        if (adManager != null && adManager.hasNoListener()) {
            if (adManager != null) adManager.setListener(new AdRewardListener() {
                @Override
                public void onAdShow() {
                    if (activity != null) activity.runOnUiThread(() -> {
                        if (doubleRewardView != null) doubleRewardView.setEnabled(false);
                        if (loadingView != null) loadingView.show();
                    });
                }

                @Override
                public void onAdResult(boolean result) {
                    if (activity != null) activity.runOnUiThread(() -> handleResult(result));
                }

                // A false result re-enables the double-reward button and reports a user close; a
                // true result only hides the loading view and leaves the button disabled.
                private void handleResult(boolean result) {
                    hideLoading(result);
                    if (!result) {
                        // The ad type string falls back to an empty string when adType or its
                        // value is null; every callback below uses the same rule.
                        if (listener != null) listener.onRewardUserClosed(adType == null || adType.getAdType() == null ? "" : adType.getAdType());
                    }
                }

                @Override
                public void onAdClose() {
                    if (activity != null) activity.runOnUiThread(() -> onCloseUi());
                }

                private void onCloseUi() {
                    // A close is reported as a grant, the same report the click event sends.
                    if (listener != null) listener.onRewardGranted(adType == null || adType.getAdType() == null ? "" : adType.getAdType());
                }

                @Override
                public void onAdClick() {
                    if (activity != null) activity.runOnUiThread(() -> onClickUi());
                }

                private void onClickUi() {
                    if (listener != null) listener.onRewardGranted(adType == null || adType.getAdType() == null ? "" : adType.getAdType());
                }

                @Override
                public void onAdDismiss() {
                    if (activity != null) activity.runOnUiThread(() -> onDismissUi());
                }

                private void onDismissUi() {
                    hideLoading(false);
                    if (listener != null) listener.onRewardUserClosed(adType == null || adType.getAdType() == null ? "" : adType.getAdType());
                }

                @Override
                public void onAdReward() {
                    // Persist the updated shown count for this traffic unit
                    rewardCount++;
                    // This event, the result-code event and the revenue event are not posted to
                    // the UI thread, so the listener receives them on the thread the controller
                    // calls from.
                    MaxAdManager.Companion.getInstance().incrementShowCount(trafficUnit, rewardCount);
                    if (listener != null) listener.onRewardShown(adType == null || adType.getAdType() == null ? "" : adType.getAdType());
                }

                @Override
                public void onAdResultWithCode(boolean result, int errorCode) {
                    if (listener != null) listener.onRewardFinished(adType == null || adType.getAdType() == null ? "" : adType.getAdType(), result, errorCode);
                }

                @Override
                public void onAdRevenue(double revenue) {
                    if (listener != null) listener.onRewardAmount(revenue);
                }

                @Override
                public void onAdReady() {

                }

                @Override
                public void onAdReadyResult(boolean result) {
                    if (activity != null) activity.runOnUiThread(() -> onReadyResultUi(result));
                }

                private void onReadyResultUi(boolean result) {
                    // Hiding with false re-enables the double-reward button before the ready
                    // result is reported.
                    hideLoading(false);
                    if (listener != null) listener.onRewardResult(adType == null || adType.getAdType() == null ? "" : adType.getAdType(), result);
                }

            });
        }
    }

    @Override
    public void init(Activity activity, int adTu, String adUnitId, RewardAdListener listener) {
        this.activity = activity;
        this.trafficUnit = adTu;
        this.adUnitId = adUnitId;
        // TextUtils.isEmpty is true for both null and empty, so either falls back to the manager's
        // reward unit id.
        if (TextUtils.isEmpty(adUnitId)) {
            this.adUnitId = MaxAdManager.Companion.getInstance().getRewardAdUnitId();
        }

        this.listener = listener;
    }

    @Override
    public void setDimensions(int minShown, int maxShown) {
        this.minShown = minShown;
        this.maxShown = maxShown;
    }

    @Override
    public void showAd(RewardAdType adType) {
        this.adType = adType;
        loadAd(trafficUnit);

        if (adManager != null) adManager.setScenePosition(minShown, maxShown);
        // Passes fixed false flags and position 0 to loadAd2, whereas the overload below forwards
        // the caller's reset flag and scene position.
        if (adManager != null) adManager.loadAd2(false, false, 0);
    }

    @Override
    public void showAd(RewardAdType adType, boolean reset, int scenePosition) {
        this.adType = adType;
        loadAd(trafficUnit);

        if (adManager != null) adManager.setScenePosition(minShown, maxShown);
        if (adManager != null) adManager.loadAd2(false, reset, scenePosition);
    }

    @Override
    public void showWithLoading(Activity activity,
                                NFullLoadingView loadingView,
                                View doubleRewardView,
                                RewardAdType adType,
                                String sceneName) {
        // A null activity keeps the one stored by init.
        if (activity != null) this.activity = activity;
        this.loadingView = loadingView;
        this.doubleRewardView = doubleRewardView;
        this.adType = adType;

        loadAd(trafficUnit);

        // After the manager's load timeout, a controller that still reports isShowing is reset;
        // the task is scheduled through the button view and skipped when there is no button.
        if (this.doubleRewardView != null) ViewExtensionsKt.postDelayedOnLifecycle(
                this.doubleRewardView,
                MaxAdManager.Companion.getInstance().getLoadTimeoutMillis(),
                () -> {
                    if (adManager != null && adManager.isShowing()) {
                        if (adManager != null) adManager.reset();
                    }
                    // The Kotlin function type expects a Unit result.
                    return Unit.INSTANCE;
                }
        );

        if (adManager != null) adManager.setScenePosition(minShown, maxShown);
        // Unlike the callbacks, type and source are passed as null rather than empty when adType
        // is null; the first argument is always true here.
        if (adManager != null) adManager.showAd(
                true,
                adType == null ? null : adType.getAdType(),
                adType == null ? null : adType.getAdSource(),
                sceneName
        );
    }

    private void hideLoading(boolean result) {
        // Skips all view work once the activity is finishing.
        if (activity != null && activity.isFinishing()) return;
        if (loadingView != null) loadingView.hide();
        if (!result) {
            if (doubleRewardView != null) doubleRewardView.setEnabled(true);
        }
    }

    @Override
    public boolean hasAd() {
        // hasAd reports isShowing, while isLoaded below reports isReady; both are false before any
        // controller exists.
        return adManager == null ? false : adManager.isShowing();
    }

    @Override
    public boolean isLoaded() {
        return adManager == null ? false : adManager.isReady();
    }

    @Override
    public int getTuId() {
        return trafficUnit;
    }

    @Override
    public RewardAdType getAdType() {
        return adType;
    }

    @Override
    public void destroy() {
        // Clearing the listener first makes callbacks already posted to the UI thread report
        // nothing.
        listener = null;
        if (adManager != null) adManager.destroy();
    }

}
