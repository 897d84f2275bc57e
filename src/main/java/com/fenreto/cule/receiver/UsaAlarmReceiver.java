/*
 * Broadcast receiver that does nothing unless Tracker is enabled, and starts a Tracker upload only
 * for the "com.fenreto.cule.alarm_operation" action.
 */
package com.fenreto.cule.receiver;

import com.fenreto.cule.Tracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UsaAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if(!Tracker.isEnabled()) return;
        boolean traceEnabled = Tracker.isDebug();
        if (traceEnabled) {
            new StringBuilder("broadcast received from ").append(intent.getStringExtra("from"));
        }
        if ("com.fenreto.cule.alarm_operation".equals(intent.getAction())) {
            // The upload is forced only when the "from" extra equals "force_upload" exactly; a
            // missing extra compares as unequal and gives false.
            Tracker.upload("force_upload".equals(intent.getStringExtra("from")));
        }
    }
}
