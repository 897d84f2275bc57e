// Stand-in for the display ad SDK behind com.calsavex.ads (not to be had): it loads no ad.
// Describes the screen.
package com.calsavex.ads.device;

import android.content.res.Resources;

public class DeviceDescriptor {
    public int getPxWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
