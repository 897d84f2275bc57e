/*
 * Bound service that carries out activation requests through ActivateClient and reports each
 * result to all registered IActivateCallback clients. A client calls activate on the binder, which
 * first waits until the service's own handler thread has handled a marker message and then runs
 * the request on the calling binder thread. The stored token and the requested status decide
 * whether a request is sent at all. Callbacks are dropped when they unregister or when their
 * process dies.
 */
package com.fenreto.s;

import app.discover.adapter.ActivateClient;
import app.discover.adapter.ActivatePreferences;
import app.discover.adapter.ActivateRequest;
import app.discover.adapter.ActivateResult;
import app.discover.adapter.ClientInfo;
import app.discover.adapter.IActivateCallback;
import app.discover.adapter.IActivateService;
import com.dorvitec.business.utils.NetworkUtils;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;

public class ActivateService extends Service {
    /**
     * Volatile because these are set in onCreate on the main thread and read by binder threads.
     */
    private volatile ActivateHandler handler;
    private volatile Looper looper;
    private ActivateBinder binder;

    private ActivateResult activate(int activateStatus) {
        if (!ActivateClient.getInstance().isInitialized()) {
            return ActivateResult.error("ActivateClient need to be initialized");
        }
        if (!NetworkUtils.isConnected(this)) {
            return ActivateResult.error("no network connection");
        }
        String token = ActivatePreferences.getInstance().getString("token", "");
        int ACTIVATE_STATUS_NORMAL = 0;
        // Status 0 goes ahead only when no token is stored; any other status only when one is. For
        // example, status 0 with token "" sends a request, while status 1 with token "" returns
        // the "unexpected activate status" error.
        if ((activateStatus != ACTIVATE_STATUS_NORMAL || TextUtils.isEmpty(token))
                && (activateStatus == ACTIVATE_STATUS_NORMAL || !TextUtils.isEmpty(token))) {
            ClientInfo info = ActivateClient.getInstance().getClientInfo();
            return new ActivateRequest(activateStatus, info, token).execute();
        }
        return ActivateResult.error("unexpected activate status");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ActivatePreferences.getInstance().init(this);
        HandlerThread thread = new HandlerThread("ActivateService");
        thread.start();
        this.looper = thread.getLooper();
        // The handler runs on its own HandlerThread, and onDestroy quits its looper.
        this.handler = new ActivateHandler(this.looper);
        this.binder = new ActivateBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.binder = null;
        this.looper.quit();
    }

    private final class ActivateHandler extends Handler {
        ActivateHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            // Message 2 only releases the semaphore it carries, which wakes the binder thread
            // waiting in activate.
            if (message.what == 2) {
                ((Semaphore) message.obj).release();
            }
        }
    }

    public class ActivateBinder extends IActivateService.Stub {
        private CopyOnWriteArrayList callbacks = new CopyOnWriteArrayList();

        @Override
        public void activate(int activateStatus) throws RemoteException {
            // Only statuses 0 and 1 are accepted; any other value returns without sending a
            // request or notifying any callback.
            if (activateStatus >= 0 && activateStatus < 2) {
                // wait until the handler thread has processed the message
                Semaphore semaphore = new Semaphore(0);
                // The marker message is queued behind any earlier messages, so acquire returns
                // only after the handler thread has handled them all and reached this one.
                Message message = ActivateService.this.handler.obtainMessage(2, semaphore);
                ActivateService.this.handler.sendMessage(message);
                try {
                    semaphore.acquire();
                } catch (InterruptedException e) {
                    // After an interrupt the wait ends early, and activation still goes ahead.
                    e.printStackTrace();
                }
                // The request runs on this binder thread, so the calling client is blocked until
                // it completes.
                ActivateResult result = ActivateService.this.activate(activateStatus);
                // Every callback gets the same result; a failure in one is printed and the loop
                // moves on to the next.
                for (IActivateCallback callback : (CopyOnWriteArrayList<IActivateCallback>) this.callbacks) {
                    try {
                        callback.onResult(result.code, result.message, result.data);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void registerCallback(IActivateCallback activateCallback) throws RemoteException {
            if (!this.callbacks.contains(activateCallback)) {
                this.callbacks.add(activateCallback);
                // The death link removes the callback automatically if the client process dies
                // without unregistering.
                activateCallback.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                    @Override
                    public void binderDied() {
                        ActivateBinder.this.callbacks.remove(activateCallback);
                    }
                }, 0);
            }
        }

        @Override
        public void unregisterCallback(IActivateCallback activateCallback) throws RemoteException {
            for (Object callback : this.callbacks) {
                // Binders are compared by identity, which is stable for one remote object even
                // when the proxy objects differ.
                if (((IActivateCallback) callback).asBinder() == activateCallback.asBinder()) {
                    this.callbacks.remove(callback);
                }
            }
        }
    }
}
