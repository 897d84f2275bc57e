/*
 * Shown callback for the tryPop ad. It logs a delayed event with a request ID built at show time
 * rather than shared with TryPopTask, then runs the optional onShown.
 */
package app.discover.adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PopShownListener implements ShownCallback {
    final Integer val$adId;
    final Function0<Unit> val$onShown;

    PopShownListener(Integer num, Function0<Unit> function0) {
        val$adId = num;
        val$onShown = function0;
    }

    @Override
    public void onShown() {
        EventTracker.instance.logDelayed(val$adId, IncentiveAdManager.INSTANCE.buildRequestId("tryPop"));
        Function0<Unit> function0 = val$onShown;
        if (function0 != null) {
            function0.invoke();
        }
    }
}
