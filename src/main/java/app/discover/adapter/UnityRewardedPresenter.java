/*
 * Shows a Unity Ads rewarded ad and maps the SDK show callbacks to impression, click, reward, skip
 * and close events. It uses the given context when that is an Activity. Otherwise it falls back to
 * the foreground activity from ForegroundActivityTracker, so a non-Activity context can still
 * show.
 */
package app.discover.adapter;

import android.app.Activity;
import android.content.Context;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

public final class UnityRewardedPresenter extends ActivityAdAdapter {
    @Override
    public boolean show(Context context, String tag) {
        // The tag is used as the Unity placement id.
        String placementId = tag;
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity)context;
        } else {
            // The tracker holds a weak reference, so this fallback can still find no activity.
            WeakReference<Activity> reference = ForegroundActivityTracker.INSTANCE.getActivityReference();
            if (reference != null) {
                activity = reference.get();
            }
        }

        if (activity != null) {
            UnityAds.show(activity, placementId, (IUnityAdsShowListener)(new IUnityAdsShowListener() {
                public void onUnityAdsShowStart(String placementId) {
                    Intrinsics.checkNotNullParameter(placementId, StringDecryptor.decrypt(""));
                    UnityRewardedPresenter.this.onImpression();
                }

                public void onUnityAdsShowClick(String placementId) {
                    Intrinsics.checkNotNullParameter(placementId, StringDecryptor.decrypt(""));
                    UnityRewardedPresenter.this.onClick();
                }

                public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                    Intrinsics.checkNotNullParameter(placementId, StringDecryptor.decrypt(""));
                    Intrinsics.checkNotNullParameter(error, StringDecryptor.decrypt(""));
                    Intrinsics.checkNotNullParameter(message, StringDecryptor.decrypt(""));
                    // A failed show counts as a skipped reward and then closes.
                    UnityRewardedPresenter.this.onRewardSkipped();
                    UnityRewardedPresenter.this.onClose();
                }

                public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                    Intrinsics.checkNotNullParameter(placementId, StringDecryptor.decrypt(""));
                    Intrinsics.checkNotNullParameter(state, StringDecryptor.decrypt(""));
                    // Only COMPLETED grants the reward, with amount 0 and an empty label; other
                    // states close with neither a reward nor a skip event.
                    if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED)
                        UnityRewardedPresenter.this.onReward(0f, "");
                    UnityRewardedPresenter.this.onClose();
                }
            }));
        }

        // Returns whether a show was started; with no activity, no callback follows.
        return activity != null;
    }

    @Override
    public void release() {

    }

    @Override
    public int getTypeCode() {
        return  ErrorCodes.INSTANCE.getCode22();
    }
}
