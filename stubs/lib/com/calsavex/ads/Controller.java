// Stand-in for the display ad SDK behind com.calsavex.ads (not to be had): it loads no ad.
// The SDK is never initialised (there is no ad server), so it has no context and no placements:
// getPlacement throws DioSdkException.
package com.calsavex.ads;

import android.content.Context;

import com.calsavex.ads.device.DeviceDescriptor;
import com.calsavex.ads.exceptions.DioSdkException;

public class Controller {
    private static final Controller INSTANCE = new Controller();

    public final DeviceDescriptor deviceDescriptor = new DeviceDescriptor();

    private Controller() {
    }

    public static Controller getInstance() {
        return INSTANCE;
    }

    public boolean isInitialized() {
        return false;
    }

    public Context getContext() {
        return null;
    }

    public Placement getPlacement(String placementId) throws DioSdkException {
        throw new DioSdkException("No placement " + placementId + ": the SDK is not initialised");
    }
}
