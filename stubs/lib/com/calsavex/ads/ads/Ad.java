// Stand-in for the display ad SDK behind com.calsavex.ads (not to be had): it loads no ad.
// No Ad is ever made.
package com.calsavex.ads.ads;

import android.content.Context;

import com.calsavex.ads.listeners.AdEventListener;

public abstract class Ad {
    public abstract void setEventListener(AdEventListener listener);

    public abstract void showAd(Context context);
}
