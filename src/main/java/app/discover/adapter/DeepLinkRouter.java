/*
 * Reads launch intents to report reopen analytics, and checks whether an intent's path matches a
 * registered route. handleIntent first looks for the app's own launcher URI and sends its query
 * values as a reopen event. Any other intent goes to checkLaunchFromWebIntent, which sends the
 * same event built from intent extras. Both events use the same keys, and every missing value is
 * sent as an empty string.
 */
package app.discover.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;

public final class DeepLinkRouter {

    public static final DeepLinkRouter instance = new DeepLinkRouter();

    private DeepLinkRouter() {
    }


    public final void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        AppLogger.log("NP_RDAU", Intrinsics.stringPlus("check intent: ", intent.getExtras()));

        Uri uri = intent.getData();
        // All three parts must match exactly. TextUtils.equals returns false when one side is
        // null, so an intent without data never counts as a reopen, and a path with a trailing
        // slash or an extra segment fails too.
        boolean isNpReopen = TextUtils.equals(uri == null ? null : uri.getScheme(), "storyapp")
                && TextUtils.equals(uri == null ? null : uri.getHost(), "storyapp.example")
                && TextUtils.equals(uri == null ? null : uri.getPath(), "/launcher");

        if (isNpReopen) {
            String source = uri != null ? uri.getQueryParameter("source") : null;
            if (source == null) {
                source = "";
            }
            String camp = uri != null ? uri.getQueryParameter("camp") : null;
            if (camp == null) {
                camp = "";
            }
            String campId = uri != null ? uri.getQueryParameter("camp_id") : null;
            if (campId == null) {
                campId = "";
            }
            String bookId = uri != null ? uri.getQueryParameter("bid") : null;
            if (bookId == null) {
                bookId = "";
            }
            // The full URI, query included, is sent as origin_deeplink; the extras path sends an
            // empty string there instead.
            String deepLink = uri != null ? uri.toString() : null;
            if (deepLink == null) {
                deepLink = "";
            }

            // Example: a launcher URI whose query has source=push and bid=42 but no camp values
            // yields reopen_media_source push, book_id 42, both campaign keys empty and
            // launch_type reopen.
            Map<String, String> map = MapsKt.mapOf(TuplesKt.to("reopen_media_source", source), TuplesKt.to("reopen_campaign", camp), TuplesKt.to("reopen_campaign_id", campId), TuplesKt.to("book_id", bookId), TuplesKt.to("launch_type", "reopen"), TuplesKt.to("origin_deeplink", deepLink));
            AppLogger.log("NP_RDAU", map.toString());

            AppContextHolder.instance.getAnalytics().trackEvent(map);
        } else {
            checkLaunchFromWebIntent(intent);
        }
    }

    /** True when the intent's URI path names a registered route (the links DeepLinkNavigator routes). */
    public final boolean isDeepLink(Context context, Intent intent) {
        // The context argument is not read.
        Uri uri = intent == null ? null : intent.getData();
        List<RouteEntry> routes = RouteRegistry.Companion.getRoutes();
        if (uri == null || uri.getPath() == null || routes == null) {
            return false;
        }
        for (RouteEntry entry : routes) {
            // Each route path is compared with a slash put in front, exactly and case-sensitively.
            // An entry book therefore gives true for /book but false for /book/ or /Book.
            if (uri.getPath().equals("/" + entry.getPath())) {
                return true;
            }
        }
        return false;
    }

    private void checkLaunchFromWebIntent(Intent intent) {
        // Only the presence of a source extra is checked. hasExtra is true even when that extra
        // holds null, and in that case source is sent as an empty string.
        if (intent.hasExtra("source")) {
            String source = intent.getStringExtra("source");
            if (source == null) {
                source = "";
            }
            String camp = intent.getStringExtra("camp");
            if (camp == null) {
                camp = "";
            }
            String campId = intent.getStringExtra("camp_id");
            if (campId == null) {
                campId = "";
            }
            String bookId = intent.getStringExtra("bid");
            if (bookId == null) {
                bookId = "";
            }

            Map<String, String> info = MapsKt.mapOf(TuplesKt.to("reopen_media_source", source), TuplesKt.to("reopen_campaign", camp), TuplesKt.to("reopen_campaign_id", campId), TuplesKt.to("book_id", bookId), TuplesKt.to("launch_type", "reopen"), TuplesKt.to("origin_deeplink", ""));
            AppLogger.log("NP_RDAU", info.toString());

            AppContextHolder.instance.getAnalytics().trackEvent(info);
        }
    }
}
