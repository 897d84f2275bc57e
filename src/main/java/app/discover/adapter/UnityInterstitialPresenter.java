/*
 * Shows a Unity Ads interstitial and turns the SDK show callbacks into the impression, click,
 * reward and close events of ActivityAdAdapter. A show starts only from an Activity context, and
 * the tag serves as the placement id.
 */
package app.discover.adapter;

import android.app.Activity;
import android.content.Context;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import kotlin.jvm.internal.Intrinsics;

public final class UnityInterstitialPresenter extends ActivityAdAdapter {
    /**
     * Static bridge that lets the anonymous show listener call onReward on the presenter.
     */
    public static final void onRewarded(UnityInterstitialPresenter presenter, float amount, String label) {
        presenter.onReward(amount, label);
    }

    @Override
    public boolean show(Context context, String tag) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        // Only an Activity context can show; any other context returns false, and no callback
        // follows.
        if (context instanceof Activity) {
            // The tag argument is passed straight through as the Unity placement id.
            UnityAds.show((Activity)context, tag, (IUnityAdsShowListener)(new IUnityAdsShowListener() {
                public void onUnityAdsShowStart(String placementId) {
                    Intrinsics.checkNotNullParameter(placementId, StringDecryptor.decrypt(""));
                    UnityInterstitialPresenter.this.onImpression();
                }

                public void onUnityAdsShowClick(String placementId) {
                    Intrinsics.checkNotNullParameter(placementId, StringDecryptor.decrypt(""));
                    UnityInterstitialPresenter.this.onClick();
                }

                public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                    Intrinsics.checkNotNullParameter(placementId, StringDecryptor.decrypt(""));
                    Intrinsics.checkNotNullParameter(error, StringDecryptor.decrypt(""));
                    Intrinsics.checkNotNullParameter(message, StringDecryptor.decrypt(""));
                    // A failed show is reported only as a close, with no reward event.
                    UnityInterstitialPresenter.this.onClose();
                }

                public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                    Intrinsics.checkNotNullParameter(placementId, StringDecryptor.decrypt(""));
                    Intrinsics.checkNotNullParameter(state, StringDecryptor.decrypt(""));
                    // Only the COMPLETED state produces a reward, sent with amount 0 and an empty
                    // label; in every state the show still ends with onClose.
                    if(state== UnityAds.UnityAdsShowCompletionState.COMPLETED)
                        UnityInterstitialPresenter.onRewarded(UnityInterstitialPresenter.this, 0f, "");
                    UnityInterstitialPresenter.this.onClose();
                }
            }));
        }

    return context instanceof Activity;
}


@Override
public void release() {

}

@Override
public int getTypeCode() {
    return  ErrorCodes.INSTANCE.getCode22();
}
}
