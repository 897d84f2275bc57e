/*
 * Turns an incoming deep-link Uri into an activity launch. routeUri drops the first character of
 * the path to get a route name. It copies the query parameters into a map for the RouteHandler
 * held by the RouteRegistry singleton, and also into intent extras. It then looks for a RouteEntry
 * with the same path and starts its target class. When the path is empty, no entry matches, or
 * every matching start throws, it falls back to launchApp, which starts the app's own launcher
 * activity. Starts and failed attempts are logged through the shared EventLogger.
 */
package app.discover.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DeepLinkNavigator {

    public static final Companion Companion;

    private static final String TAG;

    public DeepLinkNavigator() {
    }

    /**
     * Static accessor that Companion.getTag uses to read TAG.
     */
    public static final String accessTag() {
        return TAG;
    }

    public final void routeUri(Context context, Uri uri) {
        String pathSegment = uri.getPath();
        // A null or empty path leaves no route to look up, so the app is opened at its launcher
        // screen instead.
        if (pathSegment == null || pathSegment.isEmpty()) {
            launchApp(context);
            return;
        }
        // Route name is the path without its leading slash
        int length = pathSegment.length();
        int lower = 1;
        // For example, a path of /offers gives the route name offers. A path of just / gives an
        // empty name, which only matches an entry whose path is empty.
        String substring = pathSegment.substring(lower, length);
        Intent qry = new Intent();
        // NEW_TASK lets startActivity work when the given context is not an Activity.
        int flag = Intent.FLAG_ACTIVITY_NEW_TASK;
        qry.addFlags(flag);
        HashMap<String, String> map = new HashMap<>();
        try {
            // Each parameter goes into map, with a missing value stored as the empty string. It
            // also goes onto the intent as an extra, where the raw value, possibly null, is kept.
            // getQueryParameterNames throws UnsupportedOperationException for a non-hierarchical
            // Uri; in that case no parameters are copied and routing continues.
            for (String string : uri.getQueryParameterNames()) {
                String up = uri.getQueryParameter(string);
                Map<String, String> s1 = map;
                s1.put(string, up != null ? up : "");
                qry.putExtra(string, up);
            }
        } catch (UnsupportedOperationException unsupportedOperationEx) {
            unsupportedOperationEx.printStackTrace();
        }
        // The RouteHandler is told about the route before any matching, whether or not a
        // RouteEntry matches. A missing registry or handler just skips this step.
        RouteRegistry registry = RouteRegistry.Companion.getInstance();
        if (registry != null) {
            RouteHandler routeHandler = registry.getHandler();
            if (routeHandler != null) {
                routeHandler.dispatch(substring, map);
            }
        }
        // The registry is read again. If it is absent or has no routes, the loop is skipped and
        // the launcher fallback runs.
        RouteRegistry routeReg = RouteRegistry.Companion.getInstance();
        List<RouteEntry> routes;
        if (routeReg == null) {
            routes = null;
        } else {
            routes = routeReg.getRoutes();
        }
        if (routes != null) {
            for (RouteEntry entry : routes) {
                // Entries are tried in list order. A matching entry with a null target still gets
                // a start attempt, using the intent as built so far.
                if (substring.equals(entry.getPath())) {
                    Class<?> target = entry.getTarget();
                    if (target != null) {
                        qry.setClass(context, target);
                    }
                    if (AppContextHolder.INSTANCE.isDebug()) {
                        AppContextHolder holder = AppContextHolder.INSTANCE;
                        String tag = TAG;
                        holder.log(tag, StringDecryptor.decrypt("") + entry.getTarget());
                    }
                    try {
                        // The original Uri is attached as intent data so the target can read the
                        // full link, not only the extras.
                        qry.setData(uri);
                        DeepLinkNavigator.safedkStartActivity(context, qry);
                        EventLogger logger = AppContextHolder.INSTANCE.getEventLogger();
                        TrackingStringTable companion2 = TrackingStringTable.INSTANCE;
                        String action = companion2.getOpenEvent();
                        ParamKeys paramKeys = ParamKeys.Instance;
                        String qryKey = paramKeys.getSecondaryKey();
                        // The open event records the route name under the secondary key from
                        // ParamKeys, for example offers for the path /offers.
                        Map<String, Object> wrapMap = wrapPair(qryKey, substring);
                        logger.log(action, MapsKt.toMap(wrapMap));
                        // The first successful start ends the loop and skips the launcher
                        // fallback.
                        return;
                    } catch (Exception exception) {
                        // A failed start logs the failure event and the loop keeps running, so a
                        // later entry with the same path can still be tried before the fallback.
                        EventLogger eventLogger = AppContextHolder.INSTANCE.getEventLogger();
                        TrackingStringTable stringTable = TrackingStringTable.INSTANCE;
                        String failedAction = stringTable.getOpenFailedEvent();
                        ParamKeys paramKeys2 = ParamKeys.Instance;
                        String primaryKey = paramKeys2.getPrimaryKey();
                        String targetWrap = StringDecryptor.decrypt("");
                        Map<String, Object> targetPair = wrapPair(primaryKey, targetWrap);
                        eventLogger.log(failedAction, MapsKt.toMap(targetPair));
                        exception.printStackTrace();
                    }
                }
            }
        }
        // Reached only when nothing above was started.
        launchApp(context);
    }

    /**
     * The open event is logged before the launch attempt, so it is recorded even if the start then
     * fails. A null launch intent is passed through, and safedkStartActivity returns without
     * starting anything.
     */
    private final void launchApp(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            Intent launchQry = packageManager.getLaunchIntentForPackage(packageName);
            EventLogger eventLogger = AppContextHolder.INSTANCE.getEventLogger();
            TrackingStringTable companion = TrackingStringTable.INSTANCE;
            String openAction = companion.getOpenEvent();
            ParamKeys paramKeys = ParamKeys.Instance;
            String secondaryKey = paramKeys.getSecondaryKey();
            Map<String, Object> eventValues = wrapPair(secondaryKey, StringDecryptor.decrypt(""));
            eventLogger.log(openAction, MapsKt.toMap(eventValues));
            safedkStartActivity(context, launchQry);
        } catch (Exception launchEx) {
            launchEx.printStackTrace();
        }
    }

    /**
     * Builds a mutable single-entry map; callers copy it with MapsKt.toMap before logging.
     */
    private final Map<String, Object> wrapPair(String key, Object value) {
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put(key, value);
        return resultMap;
    }

    static {
        Companion = new Companion(null);
        TAG = DeepLinkNavigator.class.getSimpleName();
    }

    public static final class Companion {

        private Companion() {
            super();
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public final String getTag() {
            return DeepLinkNavigator.accessTag();
        }
    }

    /**
     * Wraps Context.startActivity. It logs the call, returns without starting when intent is null,
     * and hands the intent to BrandSafetyUtils.detectAdClick before starting it. Exceptions from
     * startActivity reach the caller.
     */
    public static void safedkStartActivity(Context ctx, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "");
        ctx.startActivity(intent);
    }
}
