/*
 * Wraps a loaded AdMob RewardedAd and turns its full-screen callbacks into ActivityAdAdapter
 * events: an impression when the ad is shown, a click, a reward and a close. rewardEarned is set
 * when the user earns the reward and decides on dismissal whether onRewardSkipped is sent first,
 * while a failed show always counts as skipped. show needs a foreground Activity from
 * ForegroundActivityTracker and displays the ad through SpecialsBridge.
 */
package app.discover.adapter;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.safedk.android.internal.special.SpecialsBridge;

import kotlin.jvm.internal.Intrinsics;

public final class RewardedAdItem extends ActivityAdAdapter {
    private final RewardedAd rewardedAd;
    /**
     * Set only by onUserEarnedReward and never cleared.
     */
    private boolean rewardEarned;

    private static final void onUserEarnedReward(RewardedAdItem adItem, RewardItem rewardItem) {
        Intrinsics.checkNotNullParameter(adItem, StringDecryptor.decrypt(""));
        float reward = rewardItem.getAmount();
        String type = rewardItem.getType();
        Intrinsics.checkNotNullExpressionValue(type, StringDecryptor.decrypt(""));
        // onReward gets the SDK's amount and type before the flag is set.
        adItem.onReward(reward, type);
        adItem.rewardEarned = true;
    }

    public RewardedAdItem(RewardedAd rewardedAd) {
        Intrinsics.checkNotNullParameter(rewardedAd, StringDecryptor.decrypt(""));
        this.rewardedAd = rewardedAd;
        // Installed in the constructor so events are tracked from the first show.
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {

            @Override
            public void onAdShowedFullScreenContent() {
                onImpression();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // A dismissal without an earned reward sends onRewardSkipped before onClose.
                if (!rewardEarned) {
                    onRewardSkipped();
                }
                onClose();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                Intrinsics.checkNotNullParameter(adError, StringDecryptor.decrypt(""));
                onRewardSkipped();
                onClose();
            }

            @Override
            public void onAdClicked() {
                onClick();
            }
        });
    }

    public static final void notifyDismissed(RewardedAdItem adItem) {
        adItem.onRewardSkipped();
    }

    public static final boolean isRewardEarned(RewardedAdItem adItem) {
        return adItem.rewardEarned;
    }

    @Override
    public boolean show(Context context, String label) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        Activity activity = ForegroundActivityTracker.INSTANCE.getCurrentActivity();
        // Without a current Activity nothing is shown and false is returned; true only means the
        // show was started.
        if (activity == null) {
            return false;
        }
        SpecialsBridge.rewardedAdShow(this.rewardedAd, activity, (OnUserEarnedRewardListener) rewardItem -> RewardedAdItem.onUserEarnedReward(RewardedAdItem.this, rewardItem));
        return true;
    }

    @Override
    public int getTypeCode() {
        return ErrorCodes.INSTANCE.getCode4();
    }

    @Override
    public void release() {
    }
}
