/*
 * Completion callback for a reward ad request that clears the slot's in-flight flag and then
 * reports the outcome. A failure, or a success whose ad is still not ready, calls the failure
 * callback with whether retryCount is below 2 and the result callback with false. A ready ad gets
 * true on the result callback and a log line.
 */
package app.discover.adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RewardAdCallback implements AdShowCallback {
    final int adId;
    final Function1<? super Boolean, Unit> failureCallback;
    final int retryCount;
    final Function1<? super Boolean, Unit> resultCallback;
    
    RewardAdCallback(int adId, @org.jetbrains.annotations.Nullable()
    Function1<? super Boolean, Unit> failureCallback, int retryCount, @org.jetbrains.annotations.Nullable()
    Function1<? super Boolean, Unit> resultCallback) {
        super();
        this.adId = adId;
        this.failureCallback = failureCallback;
        this.retryCount = retryCount;
        this.resultCallback = resultCallback;
    }
    
    @java.lang.Override()
    public void onFailure() {
        RewardAdLoader.access$setLoadingState(RewardAdLoader.INSTANCE, adId, false);
        if (failureCallback != null) {
            // The flag depends only on retryCount: for example, 1 gives true and 2 gives false.
            failureCallback.invoke(retryCount < 2);
        }
        if (resultCallback != null) {
            resultCallback.invoke(false);
        }
    }
    
    @java.lang.Override()
    public void onSuccess() {
        RewardAdLoader.access$setLoadingState(RewardAdLoader.INSTANCE, adId, false);
        boolean ready = RewardAdLoader.INSTANCE.isReady(adId);
        // A reported success still counts as a failure when the controller has no ad ready for
        // this id.
        if (!ready) {
            if (failureCallback != null) {
                failureCallback.invoke(retryCount < 2);
            }
            if (resultCallback != null) {
                resultCallback.invoke(false);
            }
        } else {
            if (resultCallback != null) {
                resultCallback.invoke(true);
            }
            AppLogger.log("NPAdRequestImpl", "reward wwkk ad load success");
        }
    }
}
