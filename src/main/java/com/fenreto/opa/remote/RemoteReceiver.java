/*
 * Broadcast receiver that turns four system or app broadcasts into work on the RemoteManager
 * singleton. A config-update action and the user-present action always refresh it, while
 * connectivity and device-idle changes refresh and reschedule only when RefreshPolicy allows. Each
 * path hands the receiver's context to the manager before or instead of refreshing.
 */
package com.fenreto.opa.remote;

import app.discover.adapter.Logger;
import app.discover.adapter.RefreshPolicy;
import app.discover.adapter.Scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.PowerManager;

public class RemoteReceiver extends BroadcastReceiver {

    private static final String TAG = RemoteReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug(TAG, "onReceive: intent:" + intent);
        // A null intent or action ends here, so the equals calls below never run on null.
        if (intent == null || intent.getAction() == null) {
            return;
        }

        String action = intent.getAction();
        if (action.equals("com.fenreto.opa.action.UPDATE_CONFIG")) {
            RemoteManager.getInstance().setContext(context);
            RemoteManager.getInstance().refresh();
        } else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            Logger.debug(TAG, "onReceive: network is changed");
            RemoteManager.getInstance().setContext(context);
            if (RefreshPolicy.isAllowed()) {
                RemoteManager.getInstance().refresh();
                Scheduler.schedule();
            }
        } else if (action.equals(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED)) {
            if (RefreshPolicy.isAllowed()) {
                RemoteManager.getInstance().setContext(context);
                RemoteManager.getInstance().refresh();
                Scheduler.schedule();
            }
        } else if (action.equals(Intent.ACTION_USER_PRESENT)) {
            RemoteManager.getInstance().setContext(context);
            RemoteManager.getInstance().refresh();
            Scheduler.schedule();
            new RemoteTasks.RefreshTask().executeOnExecutor(RemoteTasks.EXECUTOR, new Void[0]);
        }
    }
}
