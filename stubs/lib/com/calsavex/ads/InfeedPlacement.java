// Stand-in for the display ad SDK behind com.calsavex.ads (not to be had): it loads no ad.
// No Placement is ever made, as no placement is ever loaded.
package com.calsavex.ads;

import android.content.Context;

import com.calsavex.ads.containers.InfeedAdContainer;
import com.calsavex.ads.exceptions.DioSdkException;

public abstract class InfeedPlacement extends Placement {
    InfeedPlacement(String placementId) {
        super(placementId);
    }

    public abstract void setFullWidth(boolean fullWidth);

    public abstract void setFrameless(boolean frameless);

    public abstract void setShowTimer(boolean showTimer);

    public abstract InfeedAdContainer getInfeedContainer(Context context, String adRequestId) throws DioSdkException;
}
