/*
 * Routes chapter-unlock ads in the reader between two pop ad managers (a general one and a
 * chapter-split one) and one rewarded video ad. Each show and load method first calls prepareAds
 * with the activity, which creates and initialises whichever managers have an ad unit and requests
 * the reward load once an activity is available. Callers then register listeners and unlock types,
 * and the unlock type decides whether an unlock goes to the chapter-split pop ad or to the
 * rewarded ad. Callbacks from both pop managers are forwarded to the one shared pop listener.
 * release resets all three ads and drops the listeners.
 */
package app.discover.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView;

/**
 * 广告控制器，统一管理章节解锁弹窗广告与 MAX 视频广告。
 */
public final class ChapterUnlockAdController {

    private PopAdManager popAd;
    private PopAdManager chapterSplitPopAd;
    private int adStatus = -1;
    private final AdUnitInfo popAdSource;
    private final AdUnitInfo chapterPopSource;
    /**
     * Null until setUnlockAdType is called. It is read when the source flag is true, and only the
     * value "pop" selects the chapter-split pop ad.
     */
    private String unlockAdType;
    /**
     * getChapterSplitUnlockType reports "reward" while this is unset. loadRewardAd and
     * showChapterDivideAd read the raw field instead, so a null value there never matches "pop".
     */
    private String chapterSplitUnlockType;
    private MaxRewardAd rewardAd;

    private PopAdListener adListener;
    private RewardAdListener rewardCallback;
    private RewardAdType adTypeSource;
    private final int unlockPosition;

    /**
     * Set by onChapterSplit. At -1 or 0, isRewardLimitActive returns false, so no frequency window
     * applies yet.
     */
    private long lastRewardShowTime = -1;

    public ChapterUnlockAdController(@NonNull RewardAdType rewardAdTypeSource,
                                    int unlockPosition,
                                    @Nullable AdUnitInfo popAdSource, @Nullable AdUnitInfo chapterPopSource) {
        this.adTypeSource = rewardAdTypeSource;
        this.unlockPosition = unlockPosition;
        this.popAdSource = popAdSource;
        this.chapterPopSource = chapterPopSource;
        // With no activity yet, this only builds the managers. The reward load is first requested
        // by a later show or load call that passes an activity.
        prepareAds(null);
    }

    public ChapterUnlockAdController(@NonNull RewardAdType rewardAdTypeSource, int unlockPosition, @Nullable AdUnitInfo popAdSource){
        this(rewardAdTypeSource, unlockPosition, popAdSource, null);
    }

    PopAdManager getChapterSplitPopAd() {
        return chapterSplitPopAd;
    }

    public String getChapterSplitUnlockType(){
        return chapterSplitUnlockType != null ? chapterSplitUnlockType : "reward";
    }

    /**
     * Safe to call repeatedly. Pop managers are re-initialised only while they report not ready,
     * the reward ad is created once, and its load is requested once: only when an activity is
     * given and no load has been requested yet.
     */
    private void prepareAds(@Nullable Activity activity) {
        if (this.popAdSource != null) {
            initPopAd(activity, this.popAdSource);
        }
        if (this.chapterPopSource != null) {
            initChapterSplitPopAd(activity, this.chapterPopSource);
        }
        if (this.rewardAd == null) {
            this.rewardAd = new MaxRewardAd(MaxAdManager.Companion.getInstance().getRewardAdUnitId());
        }
        if (activity != null && (rewardAd == null || !rewardAd.isLoadRequested())) {
            if (rewardAd != null) {
                rewardAd.loadAd(activity, unlockPosition);
            }
        }
    }

    /**
     * The manager is created once, but init and setListener repeat on every prepareAds call until
     * isReady is true. The listener reads adListener at callback time, so a later setListeners
     * call takes effect without re-registering.
     */
    private void initPopAd(@Nullable Activity activity, @NonNull AdUnitInfo adUnit) {
        if (popAd == null) {
            popAd = new PopAdManager();
        }
        if (popAd != null && !popAd.isReady()) {
            if (popAd != null) {
                popAd.init(activity, adUnit);
            }
            if (popAd != null) {
                popAd.setListener(new PopAdListener() {

                    @Override
                    public void onPopAdLoaded() {
                        if (adListener != null) {
                            adListener.onPopAdLoaded();
                        }
                    }

                    @Override
                    public void onPopAdClosed() {
                        if (adListener != null) {
                            adListener.onPopAdClosed();
                        }
                    }

                    @Override
                    public void onPopAdClicked() {
                        if (adListener != null) {
                            adListener.onPopAdClicked();
                        }
                    }

                    @Override
                    public void onPopAdError(int code, String message) {
                        if (adListener != null) {
                            adListener.onPopAdError(code, message);
                        }
                    }

                    @Override
                    public void onPopAdResult(boolean result) {
                        if (adListener != null) {
                            adListener.onPopAdResult(result);
                        }
                    }

                    @Override
                    public void onPopAdFinished(boolean success, int errorCode, String errorMessage) {
                        if (adListener != null) {
                            adListener.onPopAdFinished(success, errorCode, errorMessage);
                        }
                    }
                });
            }
        }
    }

    /**
     * Same lazy setup as initPopAd, applied to the chapter-split manager. Its callbacks go to the
     * same shared adListener.
     */
    private void initChapterSplitPopAd(@Nullable Activity activity, @NonNull AdUnitInfo adUnit){
        if(chapterSplitPopAd == null){
            chapterSplitPopAd = new PopAdManager();
        }
        if(chapterSplitPopAd != null && !chapterSplitPopAd.isReady()){
            if(chapterSplitPopAd != null){
                chapterSplitPopAd.init(activity, adUnit);
            }
            if(chapterSplitPopAd != null){
                chapterSplitPopAd.setListener(new PopAdListener() {

                    @Override
                    public void onPopAdLoaded() {
                        if(adListener != null){
                            adListener.onPopAdLoaded();
                        }
                    }

                    @Override
                    public void onPopAdClosed() {
                        if(adListener != null){
                            adListener.onPopAdClosed();
                        }
                    }

                    @Override
                    public void onPopAdClicked() {
                        if(adListener != null){
                            adListener.onPopAdClicked();
                        }
                    }

                    @Override
                    public void onPopAdError(int code, String message) {
                        if(adListener != null){
                            adListener.onPopAdError(code, message);
                        }
                    }

                    @Override
                    public void onPopAdResult(boolean result) {
                        // Unlike the general pop ad, a result here also reports the end of the
                        // show, using this manager's ad source ("" when absent), the traffic unit
                        // of the unit captured at init, and the "pop" label.
                        String adSource = chapterSplitPopAd != null ? chapterSplitPopAd.getAdSource() : null;
                        if (adSource == null) {
                            adSource = "";
                        }
                        AdReportTracker.INSTANCE.reportRewardShowEnd(adSource, result, adUnit.getTrafficUnit(), false, "pop");
                        if(adListener != null){
                            adListener.onPopAdResult(result);
                        }
                    }

                    @Override
                    public void onPopAdFinished(boolean success, int errorCode, String errorMessage) {
                        if(adListener != null){
                            adListener.onPopAdFinished(success, errorCode, errorMessage);
                        }
                    }
                });
            }
        }
    }

    /**
     * 设置监听器。
     *
     * @param rewardAdListener       激励广告监听器（可为 null）
     * @param popAdListener          弹窗广告监听器（可为 null）
     */
    public void setListeners(@Nullable RewardAdListener rewardAdListener, @Nullable PopAdListener popAdListener) {
        // The pop listener is only stored, because the forwarding adapters read it lazily. The
        // reward listener is pushed straight into the reward ad, which the constructor has already
        // created.
        this.rewardCallback = rewardAdListener;
        this.adListener = popAdListener;
        if (rewardAd != null) {
            rewardAd.setAdListener(rewardAdListener);
        }
    }

    public void setUnlockAdType(@NonNull String unlockAdType) {
        this.unlockAdType = unlockAdType;
    }

    public void setChapterSplitUnlockType(@NonNull String chapterSplitUnlockType){
        this.chapterSplitUnlockType = chapterSplitUnlockType;
    }

    /**
     * The same width and status are pushed to all three ads, so they share one size setting.
     */
    public void updateAdStatus(int width, int status) {
        adStatus = status;
        if (popAd != null) {
            popAd.setDimensions(width, status);
        }
        if(chapterSplitPopAd != null){
            chapterSplitPopAd.setDimensions(width, status);
        }
        if (rewardAd != null) {
            rewardAd.setSize(width, status);
        }
    }

    /**
     * Shows the general pop ad with only its type given, leaving the manager's other show options
     * at their defaults.
     */
    public void showPopAd(@Nullable Activity act, @NonNull PopAdType popAdTypeSource) {
        prepareAds(act);
        if (popAd != null) {
            PopAdManager.showAd$default(popAd, popAdTypeSource, false, 0, 6, null);
        }
    }

    public void showPopAdFromSource(@Nullable Activity act, @NonNull PopAdType popAdTypeSource) {
        prepareAds(act);
        if (popAd != null) {
            PopAdManager.showAd$default(popAd, popAdTypeSource, false, 0, 6, null);
        }
    }

    /**
     * Passes the explicit slot size, margin, gravity, flag and scene to the general pop ad, not
     * the chapter-split one.
     */
    public void showPopAdWithOptions(@Nullable Activity act,
                                     int adWidth,
                                     int adHeight,
                                     int adMargin,
                                     int adGravity,
                                     @NonNull PopAdType popAdTypeSource,
                                     boolean fromDindord,
                                     @Nullable String sceneName) {
        prepareAds(act);
        if (popAd != null) {
            popAd.showAdInSlot(popAdTypeSource, adWidth, adHeight, adMargin, adGravity, fromDindord, sceneName);
        }
    }

    /**
     * 加载激励广告，免广告状态下不加载；解锁类型为 pop 时同时加载章节结束弹窗广告。
     *
     * @param act           当前 Activity，可为 null
     * @param adTypeSource  广告类型标记
     * @param checkReady    为 true 且激励广告已可用时不再加载，默认 false
     * @param source    为 true 时按解锁广告类型判断，否则按章节分割解锁类型，默认 true
     */
    public void loadRewardAd(@Nullable Activity act, @NonNull RewardAdType adTypeSource, boolean checkReady, boolean source) {
        prepareAds(act);
        // Stored before the early returns below, so the latest type is kept even when no load
        // happens.
        this.adTypeSource = adTypeSource;
        if (checkReady && rewardAd != null && rewardAd.isMaxAvailable()) {
            return;
        }
        // Nothing loads while any of the three free-ad states is active.
        if (ReadRewardManager.Companion.getInstance().isFreeAdActive() || BookFreeState.Companion.getInstance().isBookFreeActive() || AppPrefs.Companion.getInstance().isEligibleUser()) {
            AppLogger.log("N_APPLOVIN_MAX", "try to load reader ad, but now in free-ad status, return");
            return;
        }
        // Example: with source false and chapterSplitUnlockType "pop" (and a chapter unit
        // supplied), the chapter-end pop ad is requested and the reward ad is still set up below,
        // because the two steps are not exclusive.
        final String unlockType = source ? unlockAdType : chapterSplitUnlockType;
        if(chapterSplitPopAd != null && TextUtils.equals(unlockType, "pop")){
            if(chapterSplitPopAd != null) {
                PopAdManager.showAd$default(chapterSplitPopAd, PopAdType.POP_AD_CHAPTER_END, false, 0, 6, null);
            }
        }
        if (rewardAd != null) {
            // Sets the reward ad type with the other options left at their defaults.
            MaxRewardAd.setAdType(rewardAd, adTypeSource, false, 0, 6, null);
        }
    }

    /**
     * Unlike loadRewardAd, this always uses unlockAdType, skips the free-ad check, and picks
     * either the pop ad or the reward ad, not both. checkReady and delay are passed through.
     */
    public void loadAd(@Nullable Activity act, @NonNull RewardAdType adTypeSource, boolean checkReady, int delay){
        prepareAds(act);
        this.adTypeSource = adTypeSource;
        final String unlockType = unlockAdType;
        if(chapterSplitPopAd != null && TextUtils.equals(unlockType, "pop")) {
            if (chapterSplitPopAd != null) {
                chapterSplitPopAd.showAd(PopAdType.POP_AD_CHAPTER_END, checkReady, delay);
            }
        }else if(rewardAd != null) {
            rewardAd.setAdType(adTypeSource, checkReady, delay);
        }
    }

    public void showChapterDivideAd(@Nullable Activity act, @NonNull View doubleRewardView, @NonNull RewardAdType adType, @Nullable NFullLoadingView loadingView, boolean source, @Nullable String sceneName) {
        prepareAds(act);
        this.adTypeSource = adType;
        // The source flag picks both the unlock type and the scene label: true means a chapter
        // unlock, false means an in-chapter split.
        final String unlockType = source ? unlockAdType : chapterSplitUnlockType;
        final String popSceneName = source ? "reader_chapter_unlock_Interstitial" : "reader_inchapter_unlock_Interstitial";
        if(chapterSplitPopAd != null && TextUtils.equals(unlockType, "pop")){
            showChapterPopWithLoading(doubleRewardView, adType, loadingView, popSceneName);
            AppLogger.log("NP_CHAPTER_DIVIDE_AD", "try to show chapter divide pop ad");
        }else if(!source && chapterSplitPopAd != null && isRewardLimitActive()) {
            showChapterPopWithLoading(doubleRewardView, adType, loadingView, popSceneName);
            AppLogger.log("NP_CHAPTER_DIVIDE_AD", "try to show chapter divide pop ad, because of reward ad's " + FreeAdManager.Companion.getInstance().getAdsFrequency() + " sec limit.");
        }else {
            if (source) {
                AppLogger.log("NP_CHAPTER_DIVIDE_AD", "try to show chapter unlock reward ad");
            }else{
                AppLogger.log("NP_CHAPTER_DIVIDE_AD", "try to show chapter divide reward ad");
            }
            // The show-begin event is only reported while the network is reachable.
            if (DeviceUtils.INSTANCE.isNetworkAvailable(AppContextHolder.INSTANCE.getContext())) {
                AdReportTracker.reportRewardShowBegin(AdReportTracker.INSTANCE, adType.getAdSource(), null, 2, null);
            }
            if (rewardAd != null) {
                // A null scene name is sent as "".
                rewardAd.showAd(act, loadingView, doubleRewardView, adType, sceneName != null ? sceneName : "");
            }
        }
    }

    /**
     * Compares the milliseconds elapsed since onChapterSplit with the ads frequency, which is
     * given in seconds and scaled by 1000.
     */
    private boolean isRewardLimitActive(){
        if(lastRewardShowTime <= 0){
            return false;
        }
        final long closableDuration = System.currentTimeMillis() - lastRewardShowTime;
        AppLogger.log("NP_CHAPTER_DIVIDE_AD", "chapter divide reward ad last show's closable duration: " + closableDuration);
        return closableDuration < (FreeAdManager.Companion.getInstance().getAdsFrequency() * 1000L);
    }

    private void showChapterPopWithLoading(@NonNull View triggerView, @NonNull RewardAdType adTypeSource, @Nullable NFullLoadingView loadingView, @NonNull String sceneName){
        if (DeviceUtils.INSTANCE.isNetworkAvailable(AppContextHolder.INSTANCE.getContext())) {
            AdReportTracker.INSTANCE.reportRewardShowBegin(adTypeSource.getAdSource(), "pop");
        }
        // If the chapter-split controller is already ready, the ad is shown at once with the ready
        // check on. Otherwise a load is requested, the loading view is shown, and a
        // PopAdShowAction is posted on triggerView to retry the show after the load timeout.
        if(chapterSplitPopAd != null && chapterSplitPopAd.isControllerReady()){
            if(chapterSplitPopAd != null){
                chapterSplitPopAd.showAd(PopAdType.POP_AD_CHAPTER_END, true, sceneName);
            }
        }else{
            if(chapterSplitPopAd != null){
                PopAdManager.showAd$default(chapterSplitPopAd, PopAdType.POP_AD_CHAPTER_END, false, 0, 6, null);
            }
            if(loadingView != null){
                loadingView.show();
            }
            final long delayTs = MaxAdManager.Companion.getInstance().getLoadTimeoutMillis();
            final PopAdShowAction popAdShowRun = new PopAdShowAction(loadingView, this, sceneName);
            // The delay comes from the shared load timeout. When it elapses, the action hides the
            // loading view and shows whatever the chapter-split manager has by then.
            ViewExtensionsKt.postDelayedOnLifecycle(triggerView, delayTs, popAdShowRun);
        }
    }

    public void onChapterSplit(){
        // This time starts the window that isRewardLimitActive checks.
        lastRewardShowTime = System.currentTimeMillis();
        // Preloads the split pop ad only while it is missing a ready controller. A null manager
        // means nothing is preloaded.
        if(chapterSplitPopAd == null || !chapterSplitPopAd.isControllerReady()){
            if(chapterSplitPopAd != null){
                PopAdManager.showAd$default(chapterSplitPopAd, PopAdType.POP_AD_READER_CHAPTER_SPLIT, false, 0, 6, null);
            }
        }
    }

    /**
     * 激励广告是否已加载。
     */
    public boolean isRewardAdLoaded() {
        // Readiness here comes from isMaxReady, while loadRewardAd's skip check uses
        // isMaxAvailable.
        return rewardAd == null ? false : rewardAd.isMaxReady();
    }

    public void release() {
        if (popAd != null) {
            popAd.reset();
        }
        if (chapterSplitPopAd != null) {
            chapterSplitPopAd.reset();
        }
        if (rewardAd != null) {
            rewardAd.release();
        }
        // Clearing these after the resets means any later pop callbacks hit the null checks in the
        // forwarders and go nowhere.
        rewardCallback = null;
        adListener = null;
    }
}
