/*
 * Deferred work for showIncentive, run by the ad controller after initialization. onReady reads
 * the caller's Context from the delegate and builds one request ID, then logs it. It then calls
 * showInterstitial with four listeners that share that ID and the caller's callbacks. If the
 * context is gone, or the controller calls onNotReady, the caller's onResult gets (false, null,
 * 0.0).
 */
package app.discover.adapter;

import android.content.Context;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class ShowIncentiveTask implements AdController.InitCallback {
    final Function3<Boolean, String, Double, Unit> val$onResult;
    final WeakDelegate<Context> val$contextRef;
    final Integer val$adId;
    final int val$bookId;
    final int val$chapterId;
    final String val$platform;
    final Function0<Unit> val$onStart;
    final Function0<Unit> val$onReward;
    final Function0<Unit> val$onClosed;
    final Function0<Unit> val$onLoaded;

    ShowIncentiveTask(Function3<? super Boolean, ? super String, ? super Double, Unit> function3,
                      WeakDelegate<Context> contextRef, Integer num,
                      int i, int i2, String str,
                      Function0<Unit> function0, Function0<Unit> function02,
                      Function0<Unit> function03, Function0<Unit> function04) {
        this.val$onResult = (Function3<Boolean, String, Double, Unit>) function3;
        this.val$contextRef = contextRef;
        this.val$adId = num;
        this.val$bookId = i;
        this.val$chapterId = i2;
        this.val$platform = str;
        this.val$onStart = function0;
        this.val$onReward = function02;
        this.val$onClosed = function03;
        this.val$onLoaded = function04;
    }

    @Override
    public void onReady() {
        // A null context skips showing and falls through to the unit == null branch below.
        Context context = IncentiveAdManager.accessShowIncentiveContext(this.val$contextRef);
        // unit stays null only when the context branch did not run, so it marks that case for the
        // failure report.
        Unit unit = null;
        if (context != null) {
            Integer num = this.val$adId;
            int i = this.val$bookId;
            int i2 = this.val$chapterId;
            String str = this.val$platform;
            Function0<Unit> function0 = this.val$onStart;
            Function0<Unit> function02 = this.val$onReward;
            Function0<Unit> function03 = this.val$onClosed;
            Function3<Boolean, String, Double, Unit> function3 = this.val$onResult;
            Function0<Unit> function04 = this.val$onLoaded;
            // This one ID goes to the initial log, IncentiveShownCallback and
            // MaterialLoadListener, so their events can be matched.
            String requestId = IncentiveAdManager.INSTANCE.buildRequestId("showIncentive");
            AppContextHolder.INSTANCE.getEventLogger().log(num.intValue(), requestId);
            // The extra params use mask 4, so platform is dropped from the map and sent only as
            // the separate last argument. Success is reported later by MaterialLoadListener, not
            // here.
            AppContextHolder.INSTANCE.getAdController().showInterstitial(context, num.intValue(), new RewardListener(function0, function02), new IncentiveShownCallback(num, requestId), new IncentiveClosedListener(function03), new MaterialLoadListener(function3, num, i, i2, requestId, function04), false, IncentiveAdManager.buildExtraParams$default(IncentiveAdManager.INSTANCE, i, i2, null,  4, null), str);
            Unit unit2 = Unit.INSTANCE;
            unit = unit2;
        }
        if (unit == null) {
            Function3<Boolean, String, Double, Unit> function32 = this.val$onResult;
            if (function32 != null) {
                function32.invoke(false, null, 0.0);
            }
        }
    }

    @Override
    public void onNotReady() {
        Function3<Boolean, String, Double, Unit> function3 = this.val$onResult;
        if (function3 != null) {
            function3.invoke(false, null, 0.0);
        }
    }

}
