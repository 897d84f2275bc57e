/*
 * Deferred work for showSimpleIncentive. Once the ad controller is initialized, onReady fetches
 * the ad data for adId and attaches listeners and parameters. It then reports, tells the caller,
 * and opens the ad with the caller's Context. Unlike ShowIncentiveTask it does not wait for a load
 * callback, so success and the price come straight from the fetched data. A missing context,
 * missing data or onNotReady each give onResult (false, 0.0).
 */
package app.discover.adapter;

import android.content.Context;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ShowSimpleIncentiveTask implements AdController.InitCallback {
    final Function2<Boolean, Double, Unit> val$onResult;
    final WeakDelegate<Context> val$contextRef;
    final Integer val$adId;
    final int val$bookId;
    final int val$chapterId;
    final Function0<Unit> val$onLoaded;
    final Function0<Unit> val$onReward;
    final Function0<Unit> val$onStart;
    final Function0<Unit> val$onClosed;

    ShowSimpleIncentiveTask(Function2<? super Boolean, ? super Double, Unit> function2, WeakDelegate<Context> contextRef, Integer num, int i, int i2, Function0<Unit> function0, Function0<Unit> function02, Function0<Unit> function03, Function0<Unit> function04) {
        this.val$onResult = (Function2<Boolean, Double, Unit>) function2;
        this.val$contextRef = contextRef;
        this.val$adId = num;
        this.val$bookId = i;
        this.val$chapterId = i2;
        this.val$onLoaded = function0;
        this.val$onReward = function02;
        this.val$onStart = function03;
        this.val$onClosed = function04;
    }

    @Override
    public void onReady() {
        Context context = IncentiveAdManager.accessShowSimpleIncentiveContext(this.val$contextRef);
        Unit unit = null;
        if (context != null) {
            Integer num = this.val$adId;
            Function2<Boolean, Double, Unit> function2 = this.val$onResult;
            int i = this.val$bookId;
            int i2 = this.val$chapterId;
            Function0<Unit> function0 = this.val$onLoaded;
            Function0<Unit> function02 = this.val$onReward;
            Function0<Unit> function03 = this.val$onStart;
            Function0<Unit> function04 = this.val$onClosed;
            // The log, SimpleClosedListener, SimpleShownListener and the report all share this
            // request ID, so every event of this show matches.
            String requestId = IncentiveAdManager.INSTANCE.buildRequestId("showIncentive");
            AppContextHolder.INSTANCE.getEventLogger().log(num.intValue(), requestId);
            // A null result means no ad data; it is reported as failure in the check below,
            // because unit is set whenever the context exists.
            PurchaseItem adData = AppContextHolder.INSTANCE.getAdController().getInterstitial(num);
            if (adData != null) {
                adData.setParams(IncentiveAdManager.buildExtraParams$default(IncentiveAdManager.INSTANCE, i, i2, null,  4, null));
                // SimpleRewardListener takes onReward first and onStart second, the reverse of
                // this class's field order; all listeners are attached before open is called.
                adData.setProgressListener(new SimpleRewardListener(function02, function03));
                String str = requestId;
                adData.setListener(new SimpleClosedListener(num, str, function04));
                adData.setCallback(new SimpleShownListener(num, str));
                EventLogger.DefaultImpls.reportDefault(AppContextHolder.INSTANCE.getEventLogger(), num.intValue(), IncentiveAdManager.buildExtraParams$default(IncentiveAdManager.INSTANCE, i, i2, null,  4, null), str, null,  8, null);
                // Success, the price and onLoaded reach the caller before the context is set and
                // open is called.
                if (function2 != null) {
                    function2.invoke(true, adData.getPrice());
                }
                if (function0 != null) {
                    function0.invoke();
                }
                adData.setContext(context);
                adData.open();
            }
            if (adData == null && function2 != null) {
                function2.invoke(false, 0.0);
            }
            Unit unit2 = Unit.INSTANCE;
            unit = unit2;
        }
        if (unit == null) {
            Function2<Boolean, Double, Unit> function22 = this.val$onResult;
            if (function22 != null) {
                function22.invoke(false, 0.0);
            }
        }
    }

    @Override
    public void onNotReady() {
        Function2<Boolean, Double, Unit> function2 = this.val$onResult;
        if (function2 != null) {
            function2.invoke(false, Double.valueOf(0.0d));
        }
    }
}
