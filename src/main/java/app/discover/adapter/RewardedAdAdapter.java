/*
 * Loads a MAX rewarded ad for the current foreground activity and bridges its listener callbacks
 * to the AdSource base and to a RewardedAdWrapper. load fails fast through reportError when no
 * activity is in front; otherwise it installs an anonymous listener and starts loading. On load,
 * the listener creates the wrapper and notifies the base with the ad's parameter map. Display,
 * hide, click and reward callbacks forward to that wrapper and to the AdEventTracker singleton,
 * and a hide without a prior reward marks the wrapper expired before closing it.
 */
package app.discover.adapter;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import kotlin.jvm.internal.Intrinsics;

public final class RewardedAdAdapter extends AdSource {
    private final int priority;
    private final PlatformSource adPlacement;

    @Override
    public int getTypeCode() {
        return this.priority;
    }

    @Override
    public PlatformSource getPlatformSource() {
        return this.adPlacement;
    }

    @Override
    public void load(Context context, int crowdId) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        final Activity activity = ForegroundActivityTracker.INSTANCE.getCurrentActivity();
        if (activity == null) {
            this.reportError(StringDecryptor.decrypt(""));
        } else {
            final MaxRewardedAd rewardedAd = MaxRewardedAd.getInstance(this.getAdUnitId(), activity);
            rewardedAd.setListener(new MaxRewardedAdListener() {
                // The reward flag and wrapper live in this listener, so each load call tracks its
                // own state; callbacks that arrive before onAdLoaded find no wrapper and only
                // reach the tracker.
                private boolean rewarded;
                private RewardedAdWrapper wrapper;

                @Override
                public void onRewardedVideoStarted(MaxAd ad) {
                }

                @Override
                public void onRewardedVideoCompleted(MaxAd ad) {
                }

                @Override
                public void onAdLoaded(MaxAd ad) {
                    Intrinsics.checkNotNullParameter(ad, StringDecryptor.decrypt(""));
                    RewardedAdAdapter adapter = RewardedAdAdapter.this;
                    Activity currentActivity = activity;
                    MaxRewardedAd loadedAd = rewardedAd;
                    Intrinsics.checkNotNullExpressionValue(loadedAd, StringDecryptor.decrypt(""));
                    this.wrapper = new RewardedAdWrapper(currentActivity, loadedAd, ad);
                    // The wrapper goes to the base together with the loaded ad's network,
                    // placement and revenue map.
                    adapter.notifyLoaded(this.wrapper, MaxAdUtils.toParams(ad));
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    // A null error reports code 0 and an empty message instead of passing null on.
                    int code = error == null ? 0 : error.getCode();
                    String message;
                    if (error == null) {
                        message = null;
                    } else {
                        message = error.getMessage();
                    }

                    RewardedAdAdapter.this.notifyLoadFailed(code, message == null ? "" : message);
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    RewardedAdWrapper currentWrapper = this.wrapper;
                    if (currentWrapper != null) {
                        currentWrapper.onImpression();
                    }

                    AdEventTracker tracker = AdEventTracker.getInstance();
                    tracker.onAdDisplayed(ad, priorityOf(RewardedAdAdapter.this));
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    // The rewarded flag is set only in onUserRewarded. If the ad is hidden without
                    // that callback, onExpired runs first, and onClose follows in every case.
                    if (!this.rewarded) {
                        RewardedAdWrapper expiredWrapper = this.wrapper;
                        if (expiredWrapper != null) {
                            expiredWrapper.onExpired();
                        }
                    }

                    RewardedAdWrapper currentWrapper = this.wrapper;
                    if (currentWrapper != null) {
                        currentWrapper.onClose();
                    }

                    AdEventTracker tracker = AdEventTracker.getInstance();
                    tracker.onAdHidden(ad);
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    RewardedAdWrapper currentWrapper = this.wrapper;
                    if (currentWrapper != null) {
                        currentWrapper.onClick();
                    }

                    AdEventTracker tracker = AdEventTracker.getInstance();
                    tracker.onAdPaused(ad);
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    AdEventTracker tracker = AdEventTracker.getInstance();
                    String errorText = error == null ? null : error.toString();
                    tracker.onAdClicked(ad, errorText);
                }

                @Override
                public void onUserRewarded(MaxAd ad, MaxReward reward) {
                    this.rewarded = true;
                    RewardedAdWrapper mopubWrapper = this.wrapper;
                    if (mopubWrapper != null) {
                        String label = reward == null ? null : reward.getLabel();
                        // A null reward forwards amount 0 and an empty label; the integer amount
                        // is widened to float.
                        mopubWrapper.onReward(reward == null ? 0.0F : (float) reward.getAmount(), label == null ? "" : label);
                    }

                }
            });
            rewardedAd.loadAd();
        }
    }

    public RewardedAdAdapter(int largeWeight, String adPlacement) {
        // The superclass gets the weight and placement, while priority is fixed at 20 and the
        // platform source at the max rewarded type, whatever the arguments.
        super(largeWeight, adPlacement, null, 4, null);
        Intrinsics.checkNotNullParameter(adPlacement, StringDecryptor.decrypt(""));
        this.priority = 20;
        this.adPlacement = RewardedAdTypes.max;
    }

    /**
     * Reads the adapter's ad type id from the base, for the display event.
     */
    public static final int priorityOf(RewardedAdAdapter adapter) {
        return adapter.getAdTypeId();
    }
}
