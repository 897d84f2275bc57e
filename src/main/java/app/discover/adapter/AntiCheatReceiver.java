package app.discover.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by AntiCheatMonitor for its broadcast: when it arrives, the device stops counting as
 * in hand (the monitor's shake flag clears) until the accelerometer sees movement again.
 */
public final class AntiCheatReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AntiCheatMonitor monitor = AntiCheatMonitor.Companion.getInstance();
        if (monitor != null) {
            monitor.deactivate();
        }
    }
}
