/*
 * Progress listener for showIncentive that maps the ad's start and progress events onto the
 * caller's onStart and onReward callbacks.
 */
package app.discover.adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class RewardListener implements ProgressListener {
    final Function0<Unit> val$onStart;
    final Function0<Unit> val$onReward;

    RewardListener(Function0<Unit> function0, Function0<Unit> function02) {
        val$onStart = function0;
        val$onReward = function02;
    }

    @Override
    public void onStart() {
        Function0<Unit> function0 = val$onStart;
        if (function0 != null) {
            function0.invoke();
        }
    }

    @Override
    public void onProgress(float price, String currency) {
        Intrinsics.checkNotNullParameter(currency, "currency");
        Function0<Unit> function0 = val$onReward;
        if (function0 != null) {
            function0.invoke();
        }
    }
}
