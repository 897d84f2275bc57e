/*
 * Runs rewarded ads for one placement id behind the RewardAdBackend interface. init must come
 * first, because every load and show call returns at once while placeId is 0 or less. The price
 * bounds stay at -1 until setDimensions sets them. The showAd overloads only load ads through
 * RewardAdLoader. showWithLoading puts up a loading view and asks IncentiveAdManager to play the
 * ad, and the inner callback classes pass its outcomes on to the listener. Those callbacks read
 * the shared fields (listener, adType, activity, loadingView, rewardView) when they fire, and
 * handleShowResult tidies the views after each show.
 */
package app.discover.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView;
import com.teltavik.fiction.read.story.book.nmerization.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IncentiveRewardAdBackend implements RewardAdBackend {

    /**
     * Starts at -1, so every load and show call is ignored until init stores a positive id.
     */
    private int placeId = -1;
    private Activity activity;
    private RewardAdListener listener;
    /**
     * Set by showWithLoading. The success callback, handleShowResult and destroy hide it, and
     * hasAd reports whether it is showing.
     */
    private NFullLoadingView loadingView;
    /**
     * handleShowResult enables it again after a failed show. Nothing in this class disables it.
     */
    private View rewardView;
    private RewardAdType adType;
    /**
     * Price bounds handed to every load and show call and to the revenue report. Both stay -1
     * until setDimensions runs.
     */
    private int maxPrice = -1;
    private int minPrice = -1;
    /**
     * Counts load callbacks since the last showAd call. Each showAd resets it to 0 and
     * RetryLoadCallback adds one per call.
     */
    private int retryCount;
    /**
     * Increased by one for each successful show reported to EcpmCallback.
     */
    private int rewardCount;

    /**
     * These static accessors take the backend explicitly. The inner callbacks use them, so they
     * see the field values at the moment they fire, not the values from when they were created.
     */
    public static final int getPlaceId(IncentiveRewardAdBackend controller) {
        return controller.placeId;
    }

    public static final RewardAdListener getListener(IncentiveRewardAdBackend controller) {
        return controller.listener;
    }

    public static final RewardAdType getCurrentAdType(IncentiveRewardAdBackend controller) {
        return controller.adType;
    }

    public static final Activity getActivity(IncentiveRewardAdBackend controller) {
        return controller.activity;
    }

    public static final int getMinPrice(IncentiveRewardAdBackend controller) {
        return controller.minPrice;
    }

    public static final int getMaxPrice(IncentiveRewardAdBackend controller) {
        return controller.maxPrice;
    }

    @Override
    public void init(Activity activity, int tuId, String adUnitId, RewardAdListener listener) {
        // adUnitId is only checked for null and is not stored, so tuId alone identifies the
        // placement.
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        this.activity = activity;
        placeId = tuId;
        this.listener = listener;
    }

    @Override
    public void setDimensions(int minPriceTab, int maxPriceTab) {
        // Stored as given with no ordering check, so a minimum above the maximum is passed on
        // unchanged.
        minPrice = minPriceTab;
        maxPrice = maxPriceTab;
    }

    @Override
    public void showAd(RewardAdType adType) {
        Intrinsics.checkNotNullParameter(adType, "adType");
        // An id of 0 or below, including the initial -1 before init, makes this a no-op and leaves
        // adType unchanged.
        if (placeId <= 0) {
            return;
        }
        // Stored before the load so callbacks that fire later report this type.
        this.adType = adType;
        retryCount = 0;

        AppLogger.log("N_APPLOVIN_MAX", "try to load we reward ad, tu: " + placeId);
        // Mask 16 leaves the first callback at its default; mask 2 leaves the poster's second argument at its default.
        RewardAdLoader.loadPostersWithCallbacks$default(
                RewardAdLoader.INSTANCE,
                new Poster[]{Poster.Factory.create$default(Poster.Companion, placeId, false, 2, null)},
                0,
                minPrice,
                maxPrice,
                null,
                new ReloadLogCallback(),
                16,
                null
        );
    }

    /**
     * retryDelay is passed only when needRetry is set; otherwise 0 goes in that position, the same
     * value showAd(RewardAdType) passes.
     */
    @Override
    public void showAd(RewardAdType adType, boolean needRetry,  int retryDelay) {
        Intrinsics.checkNotNullParameter(adType, "adType");
        if (placeId <= 0) {
            return;
        }
        this.adType = adType;
        retryCount = 0;
        AppLogger.log("N_APPLOVIN_MAX", "try to load we reward ad, tu: " + placeId);
        // Unlike the one-argument overload, this passes RetryLoadCallback first and
        // LoadLogCallback second. The reload that RetryLoadCallback may start goes through the
        // one-argument overload, which does not pass a RetryLoadCallback.
        RewardAdLoader.INSTANCE.loadPostersWithCallbacks(
                new Poster[]{Poster.Factory.create$default(Poster.Companion, placeId, false, 2, null)},
                needRetry?retryDelay:0,
                minPrice,
                maxPrice,
                new RetryLoadCallback(needRetry),
                new LoadLogCallback()
        );
    }

    @Override
    public void showWithLoading(Activity activity, NFullLoadingView loadingView, View doubleRewardView, RewardAdType adType, String sceneName) {
        // Throws at once if doubleRewardView, adType or sceneName is null. sceneName is only
        // checked and is not used further.
        Intrinsics.checkNotNullParameter(doubleRewardView, "doubleRewardView");
        Intrinsics.checkNotNullParameter(adType, "adType");
        Intrinsics.checkNotNullParameter(sceneName, "sceneName");
        if (placeId <= 0) {
            return;
        }
        // A null activity argument keeps the one stored by init, so the call can still go ahead
        // with it.
        if (activity != null) this.activity = activity;
        // These fields are set before the activity checks, so even a call that returns early
        // leaves its loading view, reward view and ad type for later callbacks and
        // handleShowResult.
        this.loadingView = loadingView;
        this.rewardView = doubleRewardView;
        this.adType = adType;
        if (this.activity == null) {
            return;
        }
        if(doubleRewardView == null){
            return;
        }

        // With no network the failure path runs right away: the loader is hidden, the reward view
        // is enabled again, a toast may appear, and the listener gets onRewardUserClosed.
        if (!DeviceUtils.INSTANCE.isNetworkAvailable(AppContextHolder.INSTANCE.getContext())) {
            handleShowResult(false);
            RewardAdListener listener = this.listener;
            if (listener != null) {
                RewardAdType currentAdType = this.adType;
                String adTypeName = currentAdType != null ? currentAdType.getAdType() : null;
                listener.onRewardUserClosed(adTypeName != null ? adTypeName : "");
            }
            return;
        }
        Activity currentActivity = this.activity;
        if (currentActivity == null) {
            return;
        }

        AppLogger.log("N_APPLOVIN_MAX", "try to show we reward ad, tu: " + placeId);

        // Shows the loader only if it is not already visible, so repeated calls do not show it
        // twice.
        if (this.loadingView != null && !this.loadingView.isShowing()) {
            this.loadingView.show();
        }

        // IncentiveAdManager decides when each of these callbacks fires. Each one reads listener,
        // adType and the views as they are at that time.
        IncentiveAdManager.INSTANCE.showSimpleIncentive(
                currentActivity,
                placeId,
                minPrice,
                maxPrice,
                new EcpmCallback(),
                new ShowFailCallback(adType),
                new ShowStartCallback(),
                new ShowClickCallback(),
                new ShowSuccessCallback()
        );
    }

    /**
     * Hides the loader, sends onRewardShown with the current ad type name, or an empty string if
     * the type or its name is null, and then logs the success.
     */
    private final class ShowSuccessCallback extends Lambda implements Function0 {
        ShowSuccessCallback() {
            super(0);
        }

        @Override
        public Object invoke() {
            invokeBody();
            return Unit.INSTANCE;
        }

        public final void invokeBody() {
            NFullLoadingView nFullLoadingView = loadingView;
            if (nFullLoadingView != null) {
                nFullLoadingView.hide();
            }
            RewardAdListener listener = IncentiveRewardAdBackend.this.getListener(IncentiveRewardAdBackend.this);
            if (listener != null) {
                RewardAdType rewardAdType = IncentiveRewardAdBackend.this.getCurrentAdType(IncentiveRewardAdBackend.this);
                String adTypeName = rewardAdType != null ? rewardAdType.getAdType() : null;
                listener.onRewardShown(adTypeName != null ? adTypeName : "");
            }
            AppLogger.log("N_APPLOVIN_MAX", "show we reward ad, tu: " + IncentiveRewardAdBackend.this.getPlaceId(IncentiveRewardAdBackend.this) + " success");
        }
    }

    /**
     * Sends onRewardGranted with the current ad type name or an empty string. ShowStartCallback
     * makes the same listener call.
     */
    private final class ShowClickCallback extends Lambda implements Function0 {
        ShowClickCallback() {
            super(0);
        }

        @Override
        public Object invoke() {
            invokeBody();
            return Unit.INSTANCE;
        }

        public final void invokeBody() {
            RewardAdListener listener = IncentiveRewardAdBackend.this.getListener(IncentiveRewardAdBackend.this);
            if (listener != null) {
                RewardAdType rewardAdType = IncentiveRewardAdBackend.this.getCurrentAdType(IncentiveRewardAdBackend.this);
                String adTypeName = rewardAdType != null ? rewardAdType.getAdType() : null;
                listener.onRewardGranted(adTypeName != null ? adTypeName : "");
            }
        }
    }

    /**
     * Sends onRewardGranted with the current ad type name, or an empty string when none is set.
     */
    private final class ShowStartCallback extends Lambda implements Function0 {
        ShowStartCallback() {
            super(0);
        }

        @Override
        public Object invoke() {
            invokeBody();
            return Unit.INSTANCE;
        }

        public final void invokeBody() {
            RewardAdListener listener = IncentiveRewardAdBackend.this.getListener(IncentiveRewardAdBackend.this);
            if (listener != null) {
                RewardAdType rewardAdType = IncentiveRewardAdBackend.this.getCurrentAdType(IncentiveRewardAdBackend.this);
                String adTypeName = rewardAdType != null ? rewardAdType.getAdType() : null;
                listener.onRewardGranted(adTypeName != null ? adTypeName : "");
            }
        }
    }

    private final class ShowFailCallback extends Lambda implements Function0 {
        /**
         * Captured when the show starts and used for the reload below. The error report instead
         * reads adType from the backend when the callback fires.
         */
        final RewardAdType adType;

        ShowFailCallback(RewardAdType adType) {
            super(0);
            this.adType = adType;
        }

        @Override
        public Object invoke() {
            invokeBody();
            return Unit.INSTANCE;
        }

        public final void invokeBody() {
            // With no activity, the error goes to the listener on the calling thread. With one, it
            // is handed to the UI thread through runOnUiThread.
            if (IncentiveRewardAdBackend.this.getActivity(IncentiveRewardAdBackend.this) == null) {
                RewardAdListener listener = IncentiveRewardAdBackend.this.getListener(IncentiveRewardAdBackend.this);
                if (listener != null) {
                    RewardAdType rewardAdType = IncentiveRewardAdBackend.this.getCurrentAdType(IncentiveRewardAdBackend.this);
                    String adTypeName = rewardAdType != null ? rewardAdType.getAdType() : null;
                    listener.onRewardError(adTypeName != null ? adTypeName : "");
                }
            } else {
                Activity activity = IncentiveRewardAdBackend.this.getActivity(IncentiveRewardAdBackend.this);
                if (activity != null) {
                    IncentiveRewardAdBackend externalController = IncentiveRewardAdBackend.this;
                    activity.runOnUiThread(() -> {
                        Intrinsics.checkNotNullParameter(externalController, "this$0");
                        RewardAdListener delegateListener = IncentiveRewardAdBackend.this.getListener(IncentiveRewardAdBackend.this);
                        if (delegateListener != null) {
                            RewardAdType rewardAdType = IncentiveRewardAdBackend.this.getCurrentAdType(IncentiveRewardAdBackend.this);
                            String adTypeName = rewardAdType != null ? rewardAdType.getAdType() : null;
                            delegateListener.onRewardError(adTypeName != null ? adTypeName : "");
                        }
                    });
                }
            }
            // After the error it starts a fresh load for the captured type. This runs at once on
            // the current thread, so it can come before a posted error report has run.
            IncentiveRewardAdBackend.this.showAd(adType);
        }
    }

    /**
     * Receives the show outcome as a Boolean and the eCPM as a Number and unboxes both. On success
     * it counts the reward and reports revenue. For both outcomes it then settles the views
     * through handleShowResult.
     */
    private final class EcpmCallback extends Lambda implements Function2 {
        EcpmCallback() {
            super(2);
        }

        @Override
        public Object invoke(Object obj, Object obj2) {
            invoke(((Boolean) obj).booleanValue(), ((Number) obj2).doubleValue());
            return Unit.INSTANCE;
        }

        public final void invoke(boolean success, double ecpm) {
            AppLogger.log("NP_ADS_ECPM", "reward ecpm callback, tu: " + IncentiveRewardAdBackend.this.getPlaceId(IncentiveRewardAdBackend.this) + ", ecpm: " + ecpm);
            if (success) {
                rewardCount = rewardCount + 1;
                AppLogger.log("N_APPLOVIN_MAX", "show we reward ad result : true , tu: " + IncentiveRewardAdBackend.this.getPlaceId(IncentiveRewardAdBackend.this));
                // eCPM is revenue per thousand impressions, so dividing by 1000 gives the value of
                // this single show. For example, an eCPM of 12.5 is reported as 0.0125.
                AdReportTracker.INSTANCE.reportSspAdShow(
                        IncentiveRewardAdBackend.this.getPlaceId(IncentiveRewardAdBackend.this),
                        AdReportTracker.buildRevenueParams(
                                AdReportTracker.INSTANCE,
                                IncentiveRewardAdBackend.this.getMinPrice(IncentiveRewardAdBackend.this),
                                IncentiveRewardAdBackend.this.getMaxPrice(IncentiveRewardAdBackend.this),
                                ecpm / 1000.0,
                                "wwkk",
                                "backup",
                                null,
                                null,
                                96
                                , null),
                        "");
            } else {
                AppLogger.log("N_APPLOVIN_MAX", "show we reward ad result : false , tu: " + IncentiveRewardAdBackend.this.getPlaceId(IncentiveRewardAdBackend.this));
            }
            // Runs for both outcomes, so the loader is hidden either way unless the activity is
            // finishing.
            IncentiveRewardAdBackend.this.handleShowResult(success);
            // onRewardUserClosed is sent only on failure; a success is reported through
            // ShowSuccessCallback.
            if (!success) {
                RewardAdListener listener = IncentiveRewardAdBackend.this.getListener(IncentiveRewardAdBackend.this);
                if (listener != null) {
                    RewardAdType rewardAdType = IncentiveRewardAdBackend.this.getCurrentAdType(IncentiveRewardAdBackend.this);
                    String adTypeName = rewardAdType != null ? rewardAdType.getAdType() : null;
                    listener.onRewardUserClosed(adTypeName != null ? adTypeName : "");
                }
            }
        }
    }

    /**
     * Does nothing while the activity is finishing, so a closing screen's views are left alone; a
     * null activity does not stop it. After a failed show it enables the reward view again and
     * shows the load-failed toast for every ad type except chapter unlock.
     */
    private final void handleShowResult(boolean success) {
        Activity activity = this.activity;
        if (activity != null && activity.isFinishing()) {
            return;
        }
        NFullLoadingView nFullLoadingView = this.loadingView;
        if (nFullLoadingView != null) {
            nFullLoadingView.hide();
        }
        if (!success) {
            View view = this.rewardView;
            if (view != null) {
                view.setEnabled(true);
            }
            RewardAdType rewardAdType = this.adType;
            // TextUtils.equals accepts nulls, so a missing adType is compared safely and only a
            // chapter-unlock failure skips the toast.
            if (!TextUtils.equals(rewardAdType == null ? null : rewardAdType.getAdType(), RewardAdType.REWARD_AD_CHAPTER_UNLOCK.getAdType())) {
                int tip_id = R.string.merization_load_failed_try_again;
                MessageToaster instance = MessageToaster.instance;
                Context context = AppContextHolder.INSTANCE.getContext();
                Activity activity2 = this.activity;
                // The text is read from the stored activity. With no activity, the toast goes to
                // the application context with an empty string.
                String tip = activity2 != null ? activity2.getString(tip_id) : null;
                instance.showToast(context, tip != null ? tip : "");
            }
        }
    }


    /**
     * Every call, success or not, counts one attempt. While needRetry is set and the count is 2 or
     * less, it reloads through showAd(RewardAdType), which resets retryCount to 0.
     */
    private final class RetryLoadCallback extends Lambda implements Function1 {
        private final boolean needRetry;

        RetryLoadCallback(boolean needRetry) {
            super(1);
            this.needRetry = needRetry;
        }

        @Override
        public Object invoke(Object obj) {
            invoke(((Boolean) obj).booleanValue());
            return Unit.INSTANCE;
        }

        /**
         * The result is ignored, so a successful load still counts and can still trigger a reload.
         */
        public final void invoke(boolean result) {
            retryCount = retryCount + 1;
            if (!needRetry || retryCount > 2) return;
            RewardAdType rewardAdType = getCurrentAdType(IncentiveRewardAdBackend.this);
            // A null current ad type ends the chain without a reload.
            if (rewardAdType != null) showAd(rewardAdType);
        }
    }

    /**
     * Logs the load outcome for the retry-capable showAd. It behaves like ReloadLogCallback but is
     * passed in the second callback position.
     */
    private final class LoadLogCallback extends Lambda implements Function1 {
        LoadLogCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            invoke(((Boolean) obj).booleanValue());
            return Unit.INSTANCE;
        }

        public final void invoke(boolean result) {
            AppLogger.log("N_APPLOVIN_MAX", "load we reward ad finished, tu: " + getPlaceId(IncentiveRewardAdBackend.this) + ", result : " + result);
        }
    }

    /**
     * Logs the result of showAd(RewardAdType) only.
     */
    private final class ReloadLogCallback extends Lambda implements Function1 {
        ReloadLogCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            invoke(((Boolean) obj).booleanValue());
            return Unit.INSTANCE;
        }

        public final void invoke(boolean result) {
            AppLogger.log("N_APPLOVIN_MAX", "load we reward ad finished, tu: " + getPlaceId(IncentiveRewardAdBackend.this) + ", result : " + result);
        }
    }

    @Override
    public boolean hasAd() {
        // True from showWithLoading until the loader is hidden by a callback, handleShowResult or
        // destroy. It does not ask the ad loader anything.
        return this.loadingView != null && this.loadingView.isShowing();
    }

    @Override
    public boolean isLoaded() {
        // Unlike the show methods it has no placeId guard, so before init it asks about id -1.
        return RewardAdLoader.INSTANCE.isReady(placeId);
    }

    @Override
    public int getTuId() {
        return placeId;
    }

    @Override
    public RewardAdType getAdType() {
        return adType;
    }

    @Override
    public void destroy() {
        // Cleared first, so callbacks that fire after this find no listener and send nothing.
        listener = null;
        if (placeId > 0) {
            // A pending load is cancelled only for a valid placement id.
            RewardAdLoader.INSTANCE.cancelLoad(placeId);
        }
        // A finishing activity leaves the loader as it is; otherwise a visible loader is hidden.
        if (activity != null && activity.isFinishing()) {
            return;
        }
        if (loadingView != null && loadingView.isShowing()) {
            loadingView.hide();
        }
    }
}
