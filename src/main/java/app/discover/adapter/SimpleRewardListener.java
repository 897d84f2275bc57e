/*
 * Progress listener for showSimpleIncentive that maps ad start to onStart and each progress event
 * to onReward. Its constructor takes onReward first, the reverse of RewardListener.
 */
package app.discover.adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SimpleRewardListener implements ProgressListener {
    final Function0<Unit> val$onReward;
    final Function0<Unit> val$onStart;

    SimpleRewardListener(Function0<Unit> function0, Function0<Unit> function02) {
        val$onReward = function0;
        val$onStart = function02;
    }

    @Override
    public void onProgress(float price, String currency) {
        Intrinsics.checkNotNullParameter(currency, "currency");
        Function0<Unit> function0 = val$onReward;
        if (function0 != null) {
            function0.invoke();
        }
    }

    @Override
    public void onStart() {
        Function0<Unit> function0 = val$onStart;
        if (function0 != null) {
            function0.invoke();
        }
    }
}
