/*
 * Broadcast receiver that, only while Tracker reports it is enabled, overwrites the long stored
 * under the key "correct" in TrackerPreferences with 0; with tracking disabled the stored value
 * stays as it was.
 */
package com.fenreto.cule.receiver;

import com.fenreto.cule.Tracker;
import com.fenreto.cule.TrackerPreferences;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TimeChangeReceiver extends BroadcastReceiver {

    private final String key = "correct";

    @Override
    public void onReceive(Context context, Intent intent) {
        if(!Tracker.isEnabled()) return;
        Tracker.isDebug();
        // when the time changes, reset the stored "correct" value
        TrackerPreferences.getInstance().putLong(key, 0L);
    }
}
