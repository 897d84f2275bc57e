// Stand-in for the display ad SDK behind com.calsavex.ads (not to be had): it loads no ad.
package com.calsavex.ads.listeners;

import com.calsavex.ads.ads.Ad;

public abstract class AdEventListener {
    public abstract void onShown(Ad ad);

    public abstract void onFailedToShow(Ad ad);

    public abstract void onClicked(Ad ad);

    public abstract void onClosed(Ad ad);

    public abstract void onAdCompleted(Ad ad);
}
