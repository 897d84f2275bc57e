// Stand-in for the Amazon APS SDK (com.amazon.device.ads, not served by the registry): it loads no ad.
package com.amazon.device.ads;

public interface DTBAdCallback {
    void onFailure(AdError error);

    void onSuccess(DTBAdResponse response);
}
