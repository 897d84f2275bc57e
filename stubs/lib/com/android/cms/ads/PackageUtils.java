// Stand-in for the cms ad SDK's package helper (the SDK's core is not in the project): asks the package manager.
package com.android.cms.ads;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public final class PackageUtils {
    private PackageUtils() {
    }

    public static boolean isInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
