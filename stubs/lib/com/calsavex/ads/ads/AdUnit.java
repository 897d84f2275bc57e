// Stand-in for the display ad SDK behind com.calsavex.ads (not to be had): it loads no ad.
// No AdUnit is ever made.
package com.calsavex.ads.ads;

import com.calsavex.ads.ads.components.ViewabilityMeasurer;

public abstract class AdUnit extends Ad {
    public interface OnClickListener {
        void onClick();
    }

    public abstract void close();

    public abstract void reenter();

    public abstract void leave();

    public abstract String getFormat();

    public abstract boolean isImpressed();

    public abstract void markImpressed();

    public abstract void registerMRCImpression(ViewabilityMeasurer measurer, int durationMillis);

    public abstract void setOnClickListener(OnClickListener listener);

    public abstract void removeOnClickListener();
}
