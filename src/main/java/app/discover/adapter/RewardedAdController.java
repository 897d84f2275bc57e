/*
 * Adapts the ads SDK's rewarded-ad callbacks to an AdEventListener2. The load callback attaches
 * the full-screen callback to each loaded ad and stores the ad in the shared AdHolder. From then
 * on, show, impression, click, dismiss and show-failure events are forwarded one-to-one. Earned
 * rewards reach the listener through a separate reward listener that callers pass when showing the
 * ad.
 */
package app.discover.adapter;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/** 激励广告控制器：负责加载回调与展示事件回调。 */
public class RewardedAdController extends AdControllerBase {
    private final RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onAdLoaded(RewardedAd ad) {
            handleLoadedAd(ad);
        }

        // The full-screen callback is attached before the ad is stored, so any later show of the
        // held ad reports its events. The optional loaded callback is skipped when it is null.
        public void handleLoadedAd(RewardedAd ad) {
            super.onAdLoaded(ad);
            listener.onAdLoaded();
            ad.setFullScreenContentCallback(fullScreenCallback);
            adHolder.setAd(ad);
            if (loadedCallback != null) {
                loadedCallback.onLoaded();
            }
        }

        @Override
        public void onAdFailedToLoad(LoadAdError e) {
            super.onAdFailedToLoad(e);
            // Forwards the numeric error code together with the error's full string form.
            listener.onAdFailedToLoad(e.getCode(), e.toString());
        }
    };

    /**
     * Returned by getRewardListener for use when showing the ad, since the load and full-screen
     * callbacks carry no reward event.
     */
    private final OnUserEarnedRewardListener rewardListener = new OnUserEarnedRewardListener() {
        @Override
        public void onUserEarnedReward(RewardItem item) {
            listener.onUserEarnedReward();
        }
    };

    private final FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {
        @Override
        public void onAdFailedToShowFullScreenContent(AdError e) {
            super.onAdFailedToShowFullScreenContent(e);
            listener.onAdFailedToShow(e.getCode(), e.toString());
        }

        @Override
        public void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();
            listener.onAdOpened();
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent();
            listener.onAdClosed();
        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();
            listener.onAdImpression();
        }

        @Override
        public void onAdClicked() {
            super.onAdClicked();
            listener.onAdClicked();
        }
    };

    private final AdEventListener2 listener;
    private final AdHolder adHolder;

    public RewardedAdController(AdEventListener2 listener, AdHolder adHolder) {
        this.listener = listener;
        this.adHolder = adHolder;
    }

    /**
     * Returns the same listener instance on every call.
     */
    public OnUserEarnedRewardListener getRewardListener() {
        return rewardListener;
    }

    public RewardedAdLoadCallback getLoadCallback() {
        return loadCallback;
    }
}
