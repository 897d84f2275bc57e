// Stand-in for the display ad SDK behind com.calsavex.ads (not to be had): it loads no ad.
package com.calsavex.ads.request;

import com.calsavex.ads.AdProvider;

public abstract class AdRequest {
    public abstract AdProvider getAdProvider();
}
