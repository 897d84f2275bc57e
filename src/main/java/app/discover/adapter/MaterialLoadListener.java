/*
 * Handles the interstitial load outcome in the showIncentive flow. A loaded PurchaseItem becomes
 * the caller's result, a report event and the onLoaded call. On failure only onResult hears of it,
 * as (false, null, 0.0); onLoaded is not called and nothing is reported.
 */
package app.discover.adapter;

import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class MaterialLoadListener implements AdController.InterstitialListener {
    final int val$bookId;
    final int val$chapterId;
    final String val$requestId;
    final Function3<Boolean, String, Double, Unit> val$onResult;
    final Integer val$adId;
    final Function0<Unit> val$onLoaded;

    MaterialLoadListener(Function3<? super Boolean, ? super String, ? super Double, Unit> function3, Integer num, int i, int i2, String str, Function0<Unit> function0) {
        this.val$onResult = (Function3<Boolean, String, Double, Unit>) function3;
        this.val$adId = num;
        this.val$bookId = i;
        this.val$chapterId = i2;
        this.val$requestId = str;
        this.val$onLoaded = function0;
    }

    @Override
    public void onFailed() {
        Function3<Boolean, String, Double, Unit> function3 = this.val$onResult;
        if (function3 != null) {
            function3.invoke(false, null, 0.0);
        }
    }

    @Override
    public void onLoaded(PurchaseItem material) {
        Intrinsics.checkNotNullParameter(material, "material");
        Function3<Boolean, String, Double, Unit> function3 = this.val$onResult;
        if (function3 != null) {
            Boolean resOf = true;
            String symbolOrNamare = material.getName();
            if (symbolOrNamare == null) {
                symbolOrNamare = material.getId();
            }
            function3.invoke(resOf, symbolOrNamare, material.getPrice());
        }
        EventLogger eventLogger = AppContextHolder.INSTANCE.getEventLogger();
        // Unboxing is reached only with a non-null adId, because showIncentive returns early on
        // null.
        int intValue = this.val$adId.intValue();
        IncentiveAdManager manager = IncentiveAdManager.INSTANCE;
        int i = this.val$bookId;
        int i1 = this.val$chapterId;
        String s = material.getName();
        // Unlike the tasks' calls, platform here is the material label, so ad_plat is added when
        // the label is non-empty and the book/chapter check passes.
        Map<String, Object> extraParams = manager.buildExtraParams(i, i1, (s != null) ? s : material.getId());
        String requestId = this.val$requestId;
        // Reports with the same request ID that IncentiveShownCallback uses, which ties the load
        // and shown events together.
        EventLogger.DefaultImpls.reportDefault(eventLogger, intValue, extraParams, requestId, null,  8, null);
        Function0<Unit> function0 = this.val$onLoaded;
        if (function0 != null) {
            function0.invoke();
        }
    }
}
