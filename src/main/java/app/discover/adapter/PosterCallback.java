/*
 * Completion callback for one poster ad request: it clears the slot's in-flight flag in
 * RewardAdLoader, then calls the success callback only if the controller now reports the ad ready,
 * and the failure callback otherwise. A null callback is skipped.
 */
package app.discover.adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PosterCallback implements AdShowCallback {
    final int adId;
    final Function0<Unit> failureCallback;
    final Function0<Unit> successCallback;
    
    PosterCallback(int adId, @org.jetbrains.annotations.Nullable()
    Function0<Unit> failureCallback, @org.jetbrains.annotations.Nullable()
    Function0<Unit> successCallback) {
        super();
        this.adId = adId;
        this.failureCallback = failureCallback;
        this.successCallback = successCallback;
    }
    
    @java.lang.Override()
    public void onFailure() {
        RewardAdLoader.access$setLoadingState(RewardAdLoader.INSTANCE, adId, false);
        if (failureCallback != null) {
            failureCallback.invoke();
        }
    }
    
    @java.lang.Override()
    public void onSuccess() {
        // Because the flag is cleared first, a load started from either callback is not skipped as
        // still in flight.
        RewardAdLoader.access$setLoadingState(RewardAdLoader.INSTANCE, adId, false);
        if (RewardAdLoader.INSTANCE.isReady(adId)) {
            if (successCallback != null) {
                successCallback.invoke();
            }
        } else {
            if (failureCallback != null) {
                failureCallback.invoke();
            }
        }
    }
}
