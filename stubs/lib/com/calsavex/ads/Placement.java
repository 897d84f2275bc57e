// Stand-in for the display ad SDK behind com.calsavex.ads (not to be had): it loads no ad.
// A placement holds no ad requests.
package com.calsavex.ads;

import com.calsavex.ads.exceptions.DioSdkException;
import com.calsavex.ads.request.AdRequest;

public abstract class Placement {
    private final String placementId;

    Placement(String placementId) {
        this.placementId = placementId;
    }

    public AdRequest newAdRequest() throws DioSdkException {
        throw new DioSdkException("No ad request in placement " + placementId + ": the SDK is not initialised");
    }

    public AdRequest getAdRequestById(String adRequestId) throws DioSdkException {
        throw new DioSdkException("No ad request " + adRequestId + " in placement " + placementId);
    }
}
