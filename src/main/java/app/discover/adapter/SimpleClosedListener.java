/*
 * Close callback for showSimpleIncentive. It logs a cached event under the request ID shared with
 * that show's other listeners, then runs the caller's optional onClosed. It does not cancel a
 * RewardAdLoader load, unlike PopClosedListener.
 */
package app.discover.adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SimpleClosedListener implements ClosedCallback {
    final Integer val$adId;
    final String val$requestId;
    final Function0<Unit> val$onClosed;

    SimpleClosedListener(Integer num, String str, Function0<Unit> function0) {
        val$adId = num;
        val$requestId = str;
        val$onClosed = function0;
    }

    @Override
    public void onClosed() {
        EventTracker.instance.logCached(val$adId, val$requestId);
        Function0<Unit> function0 = val$onClosed;
        if (function0 != null) {
            function0.invoke();
        }
    }
}
