/*
 * Deferred work for tryPop, run after the ad controller initializes. onReady optionally logs the
 * attempt and checks RewardAdLoader readiness. It then fetches the ad data and attaches params,
 * PopShownListener and PopClosedListener. Last, it opens the ad and reports success. Each failure
 * path calls onResult(false) once: loader not ready, no ad data, or onNotReady.
 */
package app.discover.adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TryPopTask implements AdController.InitCallback {
    final Integer val$adId;
    final boolean val$logTry;
    final Function1<Boolean, Unit> val$onResult;
    final int val$bookId;
    final int val$chapterId;
    final Function0<Unit> val$onShown;
    final Function0<Unit> val$onClosed;

    TryPopTask(Integer num, boolean z, Function1<? super Boolean, Unit> function1, int i, int i2, Function0<Unit> function0, Function0<Unit> function02) {
        val$adId = num;
        val$logTry = z;
        val$onResult = (Function1<Boolean, Unit>) function1;
        val$bookId = i;
        val$chapterId = i2;
        val$onShown = function0;
        val$onClosed = function02;
    }

    @Override
    public void onReady() {
        Integer num = val$adId;
        boolean shouldShow = true;
        if (val$logTry) {
            EventTracker.instance.logEventWithLabel(num, IncentiveAdManager.INSTANCE.buildRequestId("tryPop"));
        }
        // Readiness is checked after the optional log, so a logged attempt can still end in
        // failure here.
        if (RewardAdLoader.INSTANCE.isReady(val$adId)) {

        } else {
            Function1<Boolean, Unit> function1 = val$onResult;
            if (function1 != null) {
                function1.invoke(false);
            }
            shouldShow = false;
        }
        if (shouldShow) {
            // The controller can return null even after the loader reports ready, which leads to
            // onResult(false) below.
            SubscriptionInfo adData = AppContextHolder.INSTANCE.getAdController().getAdData(num);
            Unit unit = null;
            if (adData != null) {
                int i = val$bookId;
                int i2 = val$chapterId;
                Function1<Boolean, Unit> function12 = val$onResult;
                Function0<Unit> function0 = val$onShown;
                Function0<Unit> function02 = val$onClosed;
                adData.setParams(IncentiveAdManager.buildExtraParams$default(IncentiveAdManager.INSTANCE, i, i2, null, 4, null));
                adData.setCallback(new PopShownListener(num, function0));
                adData.setListener(new PopClosedListener(num, function02));
                // open runs before the immediate log and onResult(true), so the caller hears of
                // success only after the ad was opened; this log builds its own request ID again.
                adData.open();
                EventTracker.instance.logImmediate(num, IncentiveAdManager.INSTANCE.buildRequestId("tryPop"));
                if (function12 != null) {
                    function12.invoke(true);
                }
                unit = Unit.INSTANCE;
            }
            if (unit == null) {
                Function1<Boolean, Unit> function13 = val$onResult;
                if (function13 != null) {
                    function13.invoke(false);
                }
            }
        }
    }

    @Override
    public void onNotReady() {
        Function1<Boolean, Unit> function1 = val$onResult;
        if (function1 != null) {
            function1.invoke(false);
        }
    }
}
