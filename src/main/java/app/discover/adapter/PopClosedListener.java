/*
 * Close callback for the tryPop ad. It logs a cached event under a newly built request ID, cancels
 * the RewardAdLoader load for the ad ID, then runs the caller's optional onClosed.
 */
package app.discover.adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PopClosedListener implements ClosedCallback {
    final Integer val$adId;
    final Function0<Unit> val$onClosed;

    PopClosedListener(Integer num, Function0<Unit> function0) {
        val$adId = num;
        val$onClosed = function0;
    }

    @Override
    public void onClosed() {
        EventTracker.instance.logCached(val$adId, IncentiveAdManager.INSTANCE.buildRequestId("tryPop"));
        RewardAdLoader.INSTANCE.cancelLoad(val$adId);
        Function0<Unit> function0 = val$onClosed;
        if (function0 != null) {
            function0.invoke();
        }
    }
}
