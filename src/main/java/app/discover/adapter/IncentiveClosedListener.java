/*
 * Close callback for the showIncentive ad that only forwards to the caller's optional onClosed and
 * logs no event of its own.
 */
package app.discover.adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class IncentiveClosedListener implements ClosedCallback {
    final Function0<Unit> val$onClosed;

    IncentiveClosedListener(Function0<Unit> function0) {
        val$onClosed = function0;
    }

    @Override
    public void onClosed() {
        Function0<Unit> function0 = val$onClosed;
        if (function0 != null) {
            function0.invoke();
        }
    }
}
