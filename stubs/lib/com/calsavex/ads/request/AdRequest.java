// Stand-in for the display ad SDK behind com.calsavex.ads (not to be had): it loads no ad.
package com.calsavex.ads.request;

import com.calsavex.ads.AdProvider;
import com.calsavex.ads.ads.Ad;

public abstract class AdRequest {
    /** What a request hears back: an ad, or none. */
    public interface Listener {
        void onAdReceived(Ad ad);

        void onNoAds(String message);
    }

    public abstract AdProvider getAdProvider();

    public abstract String getId();

    public abstract void setAdRequestListener(Listener listener);

    public abstract void requestAd();
}
