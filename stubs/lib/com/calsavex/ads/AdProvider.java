// Stand-in for the display ad SDK behind com.calsavex.ads (not to be had): it loads no ad.
package com.calsavex.ads;

import com.calsavex.ads.ads.AdUnit;

public abstract class AdProvider {
    public abstract AdUnit getAd();
}
