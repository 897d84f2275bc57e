/*
 * Turns statistics reporting on or off from a broadcast, once StatsReporter is initialized.
 */
package feature.taskcenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.discover.adapter.StatsReporter;
import app.discover.adapter.StringDecryptor;

public class ActionReceiver extends BroadcastReceiver {
    public static final String extraKey;
    public static final String action;

    @Override  // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        if (!StatsReporter.isInitialized()) {
            return;
        }
        if (StatsReporter.isDebugEnabled()) {
            Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + intent.getStringExtra(extraKey));
        }
        String action2 = intent.getAction();
        // Calling equals on the constant keeps a null action from throwing.
        if (action.equals(action2)) {
            // A missing extra gives null, which equals no string, so it disables reporting, as
            // does any value other than the expected one.
            StatsReporter.setEnabled(StringDecryptor.decrypt("").equals(intent.getStringExtra(extraKey)));
        }
    }

    static {
        String decrypt = StringDecryptor.decrypt("");
        extraKey = decrypt;
        String decrypt2 = StringDecryptor.decrypt("");
        action = decrypt2;
    }
}
