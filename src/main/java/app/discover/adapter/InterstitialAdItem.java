package app.discover.adapter;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/** An AdMob interstitial as a loaded ad: it shows over the current activity and reports its impression, click and close. */
public final class InterstitialAdItem extends BaseAdWrapper {
    private final InterstitialAd interstitialAd;

    public InterstitialAdItem(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                onImpression();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                onClose();
            }

            @Override
            public void onAdClicked() {
                onClick();
            }
        });
    }

    @Override
    public int getTypeCode() {
        return ErrorCodes.INSTANCE.getCode4();
    }

    @Override
    public boolean show(Context context, String placementId) {
        Activity activity = ForegroundActivityTracker.INSTANCE.getCurrentActivity();
        if (activity == null) {
            return false;
        }
        this.interstitialAd.show(activity);
        return true;
    }
}
