// Stand-in for the Mintegral SDK (com.mbridge.msdk, not served by the registry): it loads no ad.
// No native ad is ever loaded, so there is no view to register and no video to clear.
package com.mbridge.msdk.out;

import android.view.View;

public class MBBidNativeHandler {
    public void registerView(View view, Campaign campaign) {
    }

    public void unregisterView(View view, Campaign campaign) {
    }

    public void clearVideoCache() {
    }
}
