/*
 * Reads the mobile country code from the SIM subscriber id, and returns 0 if the permission is
 * missing, the id is null or shorter than three characters, or the prefix isn't numeric.
 */
package app.discover.adapter;

import android.content.Context;
import android.telephony.TelephonyManager;

public class CarrierUtils {
    // The first three digits of the subscriber id are the mobile country code.
    public static int getMcc(Context context) {
        String subscriberId;
        int mcc = 0;
        try {
            if (PermissionUtils.hasAllPermissions(context, "android.permission.READ_PHONE_STATE")) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                if (telephonyManager != null && (subscriberId = telephonyManager.getSubscriberId()) != null && subscriberId.length() >= 3) {
                    try {
                        // An id starting "310" gives 310; leading zeros are lost, so "001" gives
                        // 1.
                        return Integer.parseInt(subscriberId.substring(0, 3));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        return 0;
                    }
                }
            }
        } catch (Exception e) {
            // Any other failure in the telephony lookup is printed, and the method falls through
            // to the default 0 held in mcc.
            e.printStackTrace();
        }
        return mcc;
    }
}
