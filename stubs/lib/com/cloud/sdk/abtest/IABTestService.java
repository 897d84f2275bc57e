// Stand-in for the A/B test SDK (com.cloud.sdk.abtest, no known artifact): there is no A/B server, so no experiment
// config ever arrives. The binder works within the app's own process.
package com.cloud.sdk.abtest;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface IABTestService extends IInterface {
    void triggerDiversions(List diversions, boolean needSync) throws RemoteException;

    void registerListener(IABTestListener listener) throws RemoteException;

    void unregisterListener(IABTestListener listener) throws RemoteException;

    abstract class Stub extends Binder implements IABTestService {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
