/*
 * Singleton entry point for three reward-ad flows: tryPop, showIncentive and showSimpleIncentive.
 * Each flow returns silently when adId is null. Otherwise it logs the event through EventTracker
 * and passes a task object to the ad controller's initialize call. That task's onReady or
 * onNotReady later does the showing and drives the caller's callbacks. The show flows wrap the
 * caller's Context in a WeakDelegate, which the tasks read back through the static access bridges.
 * buildRequestId and buildExtraParams are shared helpers that the tasks and listeners use for
 * event reporting and ad parameters.
 */
package app.discover.adapter;

import android.content.Context;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class IncentiveAdManager {
    // Property metadata for the local delegated "context" values read through WeakDelegate.
    static final KProperty<Object>[] contextProperties;
    /**
     * Shared instance that every task and listener uses for request IDs and extra params; the
     * private constructor keeps it the only one.
     */
    public static final IncentiveAdManager INSTANCE = new IncentiveAdManager();

    static {
        // getShowIncentiveContext reads index 0 and getShowSimpleIncentiveContext reads index 1,
        // so reordering this array swaps the metadata each getter passes.
        KProperty<Object>[] anyEntryArray = new KProperty[]{(KProperty) Reflection.property1((PropertyReference1) new PropertyReference1Impl(IncentiveAdManager.class, "context", "<v#0>", 0)), (KProperty) Reflection.property1((PropertyReference1) new PropertyReference1Impl(IncentiveAdManager.class, "context", "<v#1>", 0))};
        contextProperties = anyEntryArray;
    }

    private IncentiveAdManager() {
    }

    /**
     * Static bridges that let ShowSimpleIncentiveTask and ShowIncentiveTask read the delegated
     * context through the private getters.
     */
    public static final Context accessShowSimpleIncentiveContext(WeakDelegate contextRef) {
        return getShowSimpleIncentiveContext(contextRef);
    }

    public static final Context accessShowIncentiveContext(WeakDelegate contextRef) {
        return getShowIncentiveContext(contextRef);
    }

    // Applies the default arguments whose bits are set in mask.
    public static void tryPop$default(IncentiveAdManager manager, Integer adId, int bookId, int chapterId,
            Function0 onStart, Function1 onResult, Function0 onShown, Function0 onClosed, boolean logTry,
            int mask, Object marker) {
        // Example: mask 0x18 passes null for both onStart and onResult, and mask 0x80 forces
        // logTry to true whatever was passed; adId, bookId and chapterId are always taken as
        // given.
        manager.tryPop(adId, bookId, chapterId, (mask & 8) != 0 ? null : onStart, (mask & 0x10) != 0 ? null : onResult,
                (mask & 0x20) != 0 ? null : onShown, (mask & 0x40) != 0 ? null : onClosed,
                (mask & 0x80) != 0 ? true : logTry);
    }

    /**
     * onStart runs synchronously, before logging and initialization. onResult, onShown and
     * onClosed go to TryPopTask and fire only after the controller reports whether it is ready.
     * logTry decides whether TryPopTask logs the attempt with a request ID.
     */
    public final void tryPop(Integer adId, int bookId, int chapterId, Function0<Unit> onStart,
            Function1<? super Boolean, Unit> onResult, Function0<Unit> onShown, Function0<Unit> onClosed,
            boolean logTry) {
        // A null adId ends the call before any callback runs, onStart and onResult included, so
        // the caller gets no result at all.
        if (adId == null) {
            return;
        }
        adId.intValue();
        if (onStart != null) {
            onStart.invoke();
        }
        EventTracker.instance.logEvent(adId);
        // Showing is deferred: TryPopTask runs onReady or onNotReady once the ad controller has
        // initialized.
        AppContextHolder.INSTANCE.getAdController()
                .initialize(new TryPopTask(adId, logTry, onResult, bookId, chapterId, onShown, onClosed));
    }

    /**
     * onResult receives (success, material name or id, price), and ShowIncentiveTask or
     * MaterialLoadListener report failure as (false, null, 0.0). platform is passed as the last
     * argument of showInterstitial rather than into the extra params map.
     */
    public final void showIncentive(Context ctx, Integer adId, int bookId, int chapterId, String platform,
            Function3<? super Boolean, ? super String, ? super Double, Unit> onResult, Function0<Unit> onClosed,
            Function0<Unit> onReward, Function0<Unit> onStart, Function0<Unit> onLoaded,
            Function1<? super Float, Unit> onProgress) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        // A null adId returns without invoking onResult, whereas the later failures report false.
        if (adId == null) {
            return;
        }
        adId.intValue();
        // The context is held in a supplier-backed delegate, so the task reads it only when
        // onReady runs and treats a null read as failure.
        WeakDelegate contextRef = new WeakDelegate<>((Function0) new ShowIncentiveContextSupplier(ctx));
        EventTracker.instance.logEvent(adId);
        AppContextHolder.INSTANCE.getAdController().initialize(new ShowIncentiveTask(onResult, contextRef, adId,
                bookId, chapterId, platform, onStart, onReward, onClosed, onLoaded));
    }

    /**
     * Reads the delegated context with metadata slot 0; callers must handle a null result.
     */
    private static final Context getShowIncentiveContext(WeakDelegate<Context> contextRef) {
        return contextRef.getValue(null, contextProperties[0]);
    }

    /**
     * Same shape as showIncentive, but the result carries only (success, price), and the task
     * opens the controller's interstitial data itself instead of calling showInterstitial.
     */
    public final void showSimpleIncentive(Context ctx, Integer adId, int bookId, int chapterId,
            Function2<? super Boolean, ? super Double, Unit> onResult, Function0<Unit> onClosed,
            Function0<Unit> onReward, Function0<Unit> onStart, Function0<Unit> onLoaded) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        if (adId == null) {
            return;
        }
        adId.intValue();
        WeakDelegate contextRef = new WeakDelegate<>((Function0) new SimpleIncentiveContextSupplier(ctx));
        EventTracker.instance.logEvent(adId);
        AppContextHolder.INSTANCE.getAdController().initialize(new ShowSimpleIncentiveTask(onResult, contextRef,
                adId, bookId, chapterId, onLoaded, onReward, onStart, onClosed));
    }

    private static final Context getShowSimpleIncentiveContext(WeakDelegate<Context> contextRef) {
        return contextRef.getValue(null, contextProperties[1]);
    }

    /**
     * Hex digest of the device ID, tag and current millis joined together. For example, tag
     * "tryPop" at two different milliseconds gives two different IDs. Callers that need matching
     * IDs across events must pass one string along instead of calling this again.
     */
    public final String buildRequestId(String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        return DeviceUtils.INSTANCE.digestHex(AppContextHolder.INSTANCE.getRegionHolder().getDeviceId() + tag + System.currentTimeMillis());
    }

    // Applies the default arguments whose bits are set in mask.
    public static Map buildExtraParams$default(IncentiveAdManager manager, int bookId, int chapterId,
            String platform, int mask, Object marker) {
        // Only bit 4 is checked, and it nulls platform. The tasks call this with mask 4, so on
        // their paths ad_plat is never added.
        return manager.buildExtraParams(bookId, chapterId, (mask & 4) != 0 ? null : platform);
    }

    /**
     * A value of -1 omits its key, and the early return drops everything when both IDs are zero or
     * negative. Examples: (0, 0, x) gives an empty map, (5, -1, null) gives {book_id=5}, and (0,
     * 3, "p") gives {book_id=0, chapter_id=3, ad_plat=p}. Insertion order is book_id, chapter_id,
     * ad_plat.
     */
    public final Map<String, Object> buildExtraParams(int bookId, int chapterId, String platform) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (bookId <= 0 && chapterId <= 0) {
            return map;
        }
        if (bookId != -1) {
            map.put("book_id", bookId);
        }
        if (chapterId != -1) {
            map.put("chapter_id", chapterId);
        }
        if (!TextUtils.isEmpty(platform)) {
            map.put("ad_plat", platform == null ? "" : platform);
        }
        return map;
    }
}
