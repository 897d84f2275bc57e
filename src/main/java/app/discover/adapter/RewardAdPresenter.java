/*
 * Coordinates a primary reward ad (MaxRewardAd) with a backup pop ad (PopAdManager) that is only
 * created when an AdUnitInfo is supplied. attach, initWithAdType and tryToShowRewardAd each store
 * the activity and call loadAds. loadAds creates both ads lazily, starts any load not yet
 * requested and binds one forwarding listener to each. Those listeners pass events on to the
 * reward and pop listeners given to setListeners, which are read at event time. When the user
 * closes the reward ad and a backup is configured, the backup is shown instead of forwarding the
 * close.
 */
package app.discover.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RewardAdPresenter implements RewardAdDisplayer {
    /**
     * Activity from attach, initWithAdType or tryToShowRewardAd; loadAds does nothing while it is
     * null.
     */
    private Activity activity2;
    /**
     * Current reward ad type, replaced by initWithAdType and tryToShowRewardAd; the close handler
     * reads it to choose the backup placement string.
     */
    private RewardAdType adListener;
    /**
     * Caller's reward listener from setListeners; each forwarded event reads it again, so setting
     * it to null drops reward events.
     */
    private RewardAdListener backupConfig;
    /**
     * Backup pop ad, created only when the AdUnitInfo field is non-null.
     */
    private PopAdManager backupAd2;
    /**
     * Caller's pop listener from setListeners, read per event just like backupConfig.
     */
    private PopAdListener adTypeSource;
    /**
     * Primary reward ad, created by the first loadAds call that has an activity.
     */
    private MaxRewardAd getRewardListener;
    /**
     * Passed unchanged to MaxRewardAd.loadAd on each load.
     */
    private final int backupAd;
    /**
     * AdUnitInfo for the backup; when null, no backup is created and every reward close goes
     * straight to the caller.
     */
    private final AdUnitInfo activity;

    public RewardAdPresenter(RewardAdType rewardAdTypeSource, int backupAd1, AdUnitInfo activity) {
        Intrinsics.checkNotNullParameter(rewardAdTypeSource, "rewardAdTypeSource");
        this.adListener = rewardAdTypeSource;
        this.backupAd = backupAd1;
        this.activity = activity;
    }

    /**
     * Bit 4 of the mask replaces the AdUnitInfo with null; for example, a mask of 4 builds a
     * presenter without a backup. Other bits have no effect here.
     */
    public RewardAdPresenter(RewardAdType rewardAdType, int backupAd1, AdUnitInfo activity, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(rewardAdType, backupAd1, (i & 4) != 0 ? null : activity);
    }

    public static final PopAdManager getBackupAd2(RewardAdPresenter presenter) {
        return presenter.backupAd2;
    }

    public static final RewardAdListener getBackupConfig(RewardAdPresenter presenter) {
        return presenter.backupConfig;
    }

    public static final AdUnitInfo getActivity(RewardAdPresenter presenter) {
        return presenter.activity;
    }

    public static final Activity getActivity2(RewardAdPresenter presenter) {
        return presenter.activity2;
    }

    public static final PopAdListener getAdTypeSource(RewardAdPresenter presenter) {
        return presenter.adTypeSource;
    }

    public static final RewardAdType getAdListener(RewardAdPresenter presenter) {
        return presenter.adListener;
    }

    /**
     * Reports that a primary load was requested with an activity, not that an ad has finished
     * loading.
     */
    public boolean isReady() {
        return getRewardListener != null && getRewardListener.isLoadRequested();
    }

    /**
     * Can run many times: the primary ad unit id is read from MaxAdManager only when the
     * MaxRewardAd is first built, and loadAd is skipped once a load has been requested.
     */
    public void loadAds() {
        Activity activity = activity2;
        if (activity == null) {
            return;
        }
        if (getRewardListener == null) {
            getRewardListener = new MaxRewardAd(MaxAdManager.Companion.getInstance().getRewardAdUnitId());
        }
        if (!(getRewardListener != null && getRewardListener.isLoadRequested())) {
            if (getRewardListener != null) {
                getRewardListener.loadAd(activity, backupAd);
            }
        }
        // The backup's init is repeated on each loadAds call until the backup reports ready,
        // always with the same activity and AdUnitInfo.
        if (this.activity != null) {
            if (backupAd2 == null) {
                backupAd2 = new PopAdManager();
            }
            if (!(backupAd2 != null && backupAd2.isReady())) {
                if (backupAd2 != null) {
                    backupAd2.init(activity, this.activity);
                }
            }
        }
        // Binding runs after the creation steps above so it reaches objects built in this same
        // call.
        bindAdListeners();
    }

    /**
     * Each ad gets a forwarding listener only when it has none, so repeated loadAds calls do not
     * stack listeners; after MaxRewardAd.release clears its listener, the next call binds a new
     * one.
     */
    private final void bindAdListeners() {
        if (!(getRewardListener != null && getRewardListener.hasListener())) {
            if (getRewardListener != null) {
                getRewardListener.setAdListener(new RewardAdListener() {
                    @Override
                    public void onRewardAmount(double d) {
                        RewardAdListener backupConfig0;
                        backupConfig0 = RewardAdPresenter.this.backupConfig;
                        if (backupConfig0 != null) {
                            backupConfig0.onRewardAmount(d);
                        }
                    }

                    @Override
                    public void onRewardProgress(String adType, int stage) {
                        Intrinsics.checkNotNullParameter(adType, "adType");
                        RewardAdListener backupConfig0 = RewardAdPresenter.this.backupConfig;
                        if (backupConfig0 != null) {
                            backupConfig0.onRewardProgress(adType, stage);
                        }
                    }

                    @Override
                    public void onRewardGranted(String adType) {
                        Intrinsics.checkNotNullParameter(adType, "adType");
                        RewardAdListener backupConfig0 = RewardAdPresenter.this.backupConfig;
                        if (backupConfig0 != null) {
                            backupConfig0.onRewardGranted(adType);
                        }
                    }

                    @Override
                    public void onRewardError(String adType) {
                        Intrinsics.checkNotNullParameter(adType, "adType");
                        RewardAdListener backupConfig0 = RewardAdPresenter.this.backupConfig;
                        if (backupConfig0 != null) {
                            backupConfig0.onRewardError(adType);
                        }
                    }

                    @Override
                    public void onRewardUserClosed(String adType) {
                        Intrinsics.checkNotNullParameter(adType, "adType");
                        RewardAdListener backupConfig0;
                        // The caller sees the close only if the backup, the activity or the
                        // AdUnitInfo is missing. Otherwise no reward close is forwarded, and the
                        // backup's pop events reach the caller's pop listener instead.
                        if (backupAd2 == null || activity2 == null || activity == null) {
                            backupConfig0 = RewardAdPresenter.this.backupConfig;
                            if (backupConfig0 != null) {
                                backupConfig0.onRewardUserClosed(adType);
                            }
                            return;
                        }
                        // A backup ad is configured, so it is shown instead of reporting the close
                        String adType0 = getAdListener(RewardAdPresenter.this).getAdType();
                        // Example: a web game or big wheel type gives the rcoin_task_Interstitial
                        // placement, and any other type gives an empty string.
                        String adType1 = (Intrinsics.areEqual(adType0, RewardAdType.REWARD_AD_PLAY_WEB_GAME.getAdType()) ? true
                                : Intrinsics.areEqual(adType0, RewardAdType.REWARD_AD_BIG_WHEEL.getAdType())) ? "rcoin_task_Interstitial" : "";
                        PopAdManager popAdManager = backupAd2;
                        if (popAdManager != null) {
                            popAdManager.showAd(PopAdType.POP_AD_CHAPTER_UNLOCK_BACKUP, true, adType1);
                        }
                    }

                    @Override
                    public void onRewardShown(String adType) {
                        Intrinsics.checkNotNullParameter(adType, "adType");
                        RewardAdListener backupConfig0 = RewardAdPresenter.this.backupConfig;
                        if (backupConfig0 != null) {
                            backupConfig0.onRewardShown(adType);
                        }
                    }

                    @Override
                    public void onRewardFinished(String adType, boolean z, int i) {
                        Intrinsics.checkNotNullParameter(adType, "adType");
                        RewardAdListener backupConfig0 = RewardAdPresenter.this.backupConfig;
                        if (backupConfig0 != null) {
                            backupConfig0.onRewardFinished(adType, z, i);
                        }
                    }

                    @Override
                    public void onRewardResult(String adType, boolean z) {
                        Intrinsics.checkNotNullParameter(adType, "adType");
                        RewardAdListener backupConfig0 = RewardAdPresenter.this.backupConfig;
                        if (backupConfig0 != null) {
                            backupConfig0.onRewardResult(adType, z);
                        }
                    }
                });
            }
        }
        // Binds only when the backup exists and has no listener; the inner check skips the null
        // case that the first test lets through.
        if (backupAd2 == null || !backupAd2.hasListener()) {
            if (backupAd2 != null) {
                // Each pop event is forwarded unchanged to the caller's pop listener, looked up at
                // event time.
                backupAd2.setListener(new PopAdListener() {
                    @Override
                    public void onPopAdLoaded() {
                        PopAdListener adTypeSource0 = RewardAdPresenter.this.adTypeSource;
                        if (adTypeSource0 != null) {
                            adTypeSource0.onPopAdLoaded();
                        }
                    }

                    @Override
                    public void onPopAdClosed() {
                        PopAdListener adTypeSource0 = RewardAdPresenter.this.adTypeSource;
                        if (adTypeSource0 != null) {
                            adTypeSource0.onPopAdClosed();
                        }
                    }

                    @Override
                    public void onPopAdClicked() {
                        PopAdListener adTypeSource0 = RewardAdPresenter.this.adTypeSource;
                        if (adTypeSource0 != null) {
                            adTypeSource0.onPopAdClicked();
                        }
                    }

                    @Override
                    public void onPopAdError(int i, String s) {
                        PopAdListener adTypeSource0 = RewardAdPresenter.this.adTypeSource;
                        if (adTypeSource0 != null) {
                            adTypeSource0.onPopAdError(i, s);
                        }
                    }

                    @Override
                    public void onPopAdResult(boolean z) {
                        PopAdListener adTypeSource0 = RewardAdPresenter.this.adTypeSource;
                        if (adTypeSource0 != null) {
                            adTypeSource0.onPopAdResult(z);
                        }
                    }

                    @Override
                    public void onPopAdFinished(boolean z, int i, String str) {
                        PopAdListener adTypeSource0 = RewardAdPresenter.this.adTypeSource;
                        if (adTypeSource0 != null) {
                            adTypeSource0.onPopAdFinished(z, i, str);
                        }
                    }
                });
            }
        }
    }

    /**
     * Stores the activity and starts loading; with a null activity nothing is created or bound.
     */
    public void attach(Activity activity) {
        this.activity2 = activity;
        loadAds();
    }

    /**
     * Can be called before or after loading, because the bound listeners read these fields per
     * event; passing null mutes that channel.
     */
    public void setListeners(RewardAdListener rewardAdListener, PopAdListener popAdListener) {
        this.backupConfig = rewardAdListener;
        this.adTypeSource = popAdListener;
    }

    /**
     * Loads first so both ads can exist, then passes the new type to MaxRewardAd.setAdType with
     * mask 6, meaning false and 0. The backup's showAd is called for the chapter-unlock backup
     * type with false, 0 and the same mask.
     */
    public void initWithAdType(Activity activity, RewardAdType adTypeSource) {
        Intrinsics.checkNotNullParameter(adTypeSource, "adTypeSource");
        this.activity2 = activity;
        this.adListener = adTypeSource;
        loadAds();
        if (getRewardListener != null) {
            MaxRewardAd.setAdType(getRewardListener, this.adListener, false, 0, 6, null);
        }
        if (backupAd2 != null) {
            PopAdManager.showAd$default(backupAd2, PopAdType.POP_AD_CHAPTER_UNLOCK_BACKUP, false, 0, 6, null);
        }
    }

    @Override
    public void tryToShowRewardAd(Activity activity, View doubleRewardView, RewardAdType adType, NFullLoadingView loadingView, String sceneName) {
        Intrinsics.checkNotNullParameter(doubleRewardView, "doubleRewardView");
        Intrinsics.checkNotNullParameter(adType, "adType");
        Intrinsics.checkNotNullParameter(sceneName, "sceneName");
        this.activity2 = activity;
        this.adListener = adType;
        loadAds();
        // When offline, the caller gets onRewardUserClosed at once and no show-begin report is made.
        if (!DeviceUtils.INSTANCE.isNetworkAvailable(
                (Context) AppContextHolder.INSTANCE.getContext())) {
            RewardAdListener rewardAdListener = this.backupConfig;
            if (rewardAdListener != null) {
                rewardAdListener.onRewardUserClosed(adType.getAdType());
            }
            return;
        }
        // The show begin is reported with the type's ad source before MaxRewardAd.showAd, which
        // checks the network again. With no MaxRewardAd, as after a null activity, the report is
        // still made but nothing is shown and no callback follows.
        AdReportTracker.reportRewardShowBegin(AdReportTracker.INSTANCE, adType.getAdSource(), null, 2, null);
        if (this.getRewardListener != null) {
            this.getRewardListener.showAd(activity, loadingView, doubleRewardView, adType, sceneName);
        }
    }

    /**
     * Resets the backup and detaches both caller listeners. The MaxRewardAd keeps its forwarding
     * listener, so later reward events still arrive but are dropped here.
     */
    public void release() {
        if (backupAd2 != null) {
            backupAd2.reset();
        }
        backupConfig = null;
        adTypeSource = null;
    }
}
