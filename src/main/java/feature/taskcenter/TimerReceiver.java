/*
 * Resets a stored flag to zero when its broadcast arrives, if StatsReporter is initialized; the
 * intent itself is never read.
 */
package feature.taskcenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.discover.adapter.StatsPrefs;
import app.discover.adapter.StatsReporter;
import app.discover.adapter.StringDecryptor;

public class TimerReceiver extends BroadcastReceiver {
    private final String jobTag;

    public TimerReceiver() {
        String decrypt = StringDecryptor.decrypt("");
        // Resolved per instance, so each receiver creation repeats the decrypt call.
        this.jobTag = decrypt;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Before initialization the broadcast is dropped and the flag keeps its old value.
        if (!StatsReporter.isInitialized()) {
            return;
        }
        if (StatsReporter.isDebugEnabled()) {
            Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        StatsPrefs.getInstance().setFlag(jobTag, 0L);
    }
}
