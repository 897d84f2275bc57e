/*
 * Checks that a context holds a set of runtime permissions.
 */
package app.discover.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class PermissionUtils {
    public static boolean isPermissionGranted(int result) {
        // 0 is PackageManager.PERMISSION_GRANTED; any other result, such as -1 for denied, returns
        // false.
        return result == 0;
    }

    public static boolean hasAllPermissions(Context context, String... permissions) {
        if (context == null || permissions == null || permissions.length == 0) {
            // Missing input throws instead of returning false, so callers must always pass a
            // context and at least one permission.
            throw new IllegalArgumentException();
        }
        for (String permission : permissions) {
            // Stops at the first denied permission, so one denial makes the whole check fail.
            if (!isPermissionGranted(ContextCompat.checkSelfPermission(context, permission))) {
                return false;
            }
        }
        return true;
    }
}
