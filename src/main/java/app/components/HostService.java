package app.components;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The receiver of the keep-alive assistant entry. Waking the resident processes is the host
 * system's part, so a broadcast here has nothing further to do.
 */
public final class HostService extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
