/*
 * Reads the app's version name, caching the PackageInfo per package name in a static map for the
 * life of the process.
 */
package app.discover.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;

public class AppVersionProvider {

    /**
     * Entries are only ever added; a failed lookup stores nothing, so the next call queries
     * PackageManager again.
     */
    private static HashMap<String, PackageInfo> packageInfoCache = new HashMap<>();

    public static String getVersionName(Context context) {
        final PackageInfo packageInfo = getPackageInfo(context);
        if (packageInfo == null) {
            return null;
        }
        // String.valueOf turns a null versionName into the text "null" rather than returning null.
        return String.valueOf(packageInfo.versionName);
    }

    private static PackageInfo getPackageInfo(Context context) {
        final String pkgName = context.getPackageName();
        PackageInfo packageInfo = packageInfoCache.get(pkgName);
        if (packageInfo == null) {
            try {
                packageInfo = context.getPackageManager()
                        .getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
                packageInfoCache.put(pkgName, packageInfo);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return packageInfo;
    }

}
