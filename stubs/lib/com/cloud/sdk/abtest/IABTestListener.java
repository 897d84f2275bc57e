// Stand-in for the A/B test SDK (com.cloud.sdk.abtest, no known artifact): there is no A/B server, so no experiment
// config ever arrives and the app keeps its defaults.
package com.cloud.sdk.abtest;

import android.os.IInterface;
import android.os.RemoteException;

public interface IABTestListener extends IInterface {
    void onConfigUpdated() throws RemoteException;
}
