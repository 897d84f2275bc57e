// Stand-in for the Mintegral SDK (com.mbridge.msdk, not served by the registry): it loads no ad.
// No buyer id is ever made.
package com.mbridge.msdk.mbbid.out;

import android.content.Context;

public class BidManager {
    public static String getBuyerUid(Context context) {
        return "";
    }
}
