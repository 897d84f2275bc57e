/*
 * Opens a URL in an external activity. openUrl builds an intent carrying the URL and checks that
 * some activity can handle it. When one of the matching activities belongs to targetPackage, it
 * pins the intent to that package before starting it. Every launch goes through the static start
 * helper, which logs the call and passes the intent to an ad-click check before
 * Context.startActivity.
 */
package app.discover.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class BrowserLauncher {
    public static final BrowserLauncher INSTANCE = new BrowserLauncher();
    private static final String targetPackage = StringDecoder.decode("");

    private BrowserLauncher() {
    }

    public final void openUrl(Context context, String url) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(url, StringDecoder.decode(""));
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(StringDecoder.decode(""));
        // The new-task flag is needed because the context passed in may not be an Activity, and
        // starting an activity from a non-Activity context without it throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        if (intent.resolveActivity(packageManager) != null) {
            boolean foundTargetPackage = false;
            // The loop stops at the first matching activity whose package name equals
            // targetPackage.
            List<ResolveInfo> resolvedPackage = packageManager.queryIntentActivities(intent, 65536);
            context.getPackageManager().queryIntentActivities(intent, 65536);
            Iterator<ResolveInfo> iterator = resolvedPackage.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                ResolveInfo resolveInfo = iterator.next();
                if (Intrinsics.areEqual(resolveInfo.activityInfo.packageName, targetPackage)) {
                    foundTargetPackage = true;
                    break;
                }
            }
            // If no handler comes from the target package, the intent stays implicit and the
            // system picks the handler itself.
            if (foundTargetPackage) {
                intent.setPackage(targetPackage);
            }
            safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
        } else {
            // When nothing resolved the first time, the intent is checked again and started only
            // if a handler now exists; otherwise the call silently does nothing.
            intent.setData(Uri.parse(url));
            if (intent.resolveActivity(packageManager) != null) {
                safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
            }
        }
    }

    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored rather than passed to startActivity.
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "");
        context.startActivity(intent);
    }
}
