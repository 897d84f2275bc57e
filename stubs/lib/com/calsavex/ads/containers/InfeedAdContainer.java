// Stand-in for the display ad SDK behind com.calsavex.ads (not to be had): it loads no ad.
package com.calsavex.ads.containers;

import android.view.ViewGroup;

public abstract class InfeedAdContainer {
    public abstract void bindTo(ViewGroup container);
}
