/*
 * Bound service that exposes the RemoteManager singleton to other processes through the
 * IRemoteService AIDL interface. Each binder method forwards its arguments unchanged to the
 * matching RemoteManager call, so all state lives in that singleton and not in the service.
 * onCreate gives the manager the application context and starts it before any client can bind, and
 * the service asks to be restarted if killed. On Android O and later it also calls the two
 * LegacyCleaner methods during creation.
 */
package com.fenreto.opa.remote;

import app.discover.adapter.LegacyCleaner;
import app.discover.adapter.Logger;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.List;

public class RemoteService extends Service {

    private static final String TAG = "RemoteService";

    /**
     * Binder calls run on binder threads, so the RemoteManager methods reached from here may be
     * called by several clients at once.
     */
    private final IRemoteService.Stub binder = new IRemoteService.Stub() {
        @Override
        public void ping() throws RemoteException {
        }

        @Override
        public void requestUpdate() throws RemoteException {
            // Does the same thing as refresh below.
            RemoteManager.getInstance().refresh();
        }

        @Override
        public void load(String unitId, String sessionId) throws RemoteException {
            RemoteManager.getInstance().load(unitId, sessionId);
        }

        @Override
        public void show(String unitId, String sessionId, ShowSetting setting)
                throws RemoteException {
            Logger.debug(TAG, "show: " + unitId);
            RemoteManager.getInstance().show(unitId, sessionId, setting);
        }

        @Override
        public void reinitialize() throws RemoteException {
            // The application context is passed rather than the service, so the manager holds
            // nothing tied to this service's lifetime.
            RemoteManager.getInstance().reinitialize(getApplicationContext());
        }

        @Override
        public List getEntries() throws RemoteException {
            return RemoteManager.getInstance().getEntries();
        }

        @Override
        public void subscribe(String channelId) throws RemoteException {
            RemoteManager.getInstance().subscribe(channelId);
        }

        @Override
        public void unsubscribe(String channelId) throws RemoteException {
            RemoteManager.getInstance().unsubscribe(channelId);
        }

        @Override
        public void enableChannel(String channelId) throws RemoteException {
            RemoteManager.getInstance().enableChannel(channelId);
        }

        @Override
        public void disableChannel(String channelId) throws RemoteException {
            RemoteManager.getInstance().disableChannel(channelId);
        }

        @Override
        public void release() throws RemoteException {
            RemoteManager.getInstance().release();
        }

        @Override
        public void refresh() throws RemoteException {
            RemoteManager.getInstance().refresh();
        }

        @Override
        public void setListener(IRemoteListener listener) throws RemoteException {
            RemoteManager.getInstance().setListener(listener);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY makes the system recreate the service after it is killed, which runs
        // onCreate and restarts the manager again.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The context is set before start so the manager already has one when it starts.
        RemoteManager.getInstance().setContext(getApplicationContext());
        RemoteManager.getInstance().start();
        ServiceHelper.onCreate(this, TAG);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LegacyCleaner.stopScheduledWork(this);
            LegacyCleaner.cancelPendingWork(this);
        }
    }
}
