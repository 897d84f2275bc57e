/*
 * Caches the app's package name in a static field on the first call and returns the cached value
 * afterwards. An empty or null cache is refilled from the given context.
 */
package app.discover.adapter;

import android.content.Context;
import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class PackageNameHelper {
    private static String mPackageName;

    public final String getPackageName(
            @NotNull Context context
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (TextUtils.isEmpty(mPackageName)) {
            mPackageName = context.getPackageName();
        }
        String str = mPackageName;
        if (str == null) {
            Intrinsics.throwNpe();
        }
        return str;
    }

    private PackageNameHelper() {
    }

    /**
     * Single shared instance. The cache is static, so all callers share it.
     */
    public static final PackageNameHelper INSTANCE = new PackageNameHelper();

}
