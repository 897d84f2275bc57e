/*
 * Sets a repeating wall-clock AlarmManager broadcast to ActionReceiver in this package, with
 * ALARM_ACTION as an extra. The PendingIntent is kept so cancel2 can remove that alarm.
 */
package app.discover.adapter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import feature.taskcenter.ActionReceiver;

public class RepeatingAlarmScheduler implements PeriodicScheduler {
    public static final String ALARM_ACTION = StringDecryptor.decrypt("");
    private PendingIntent pendingIntent;
    /**
     * Starts true, so isScheduled reports true until cancel2 runs, even before schedule has been
     * called.
     */
    private boolean enabled = true;

    @Override
    public void cancel2(Context context) {
        if (pendingIntent != null) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(StringDecryptor.decrypt(""));
            alarmManager.cancel(pendingIntent);
            pendingIntent = null;
        }
        enabled = false;
    }

    @Override
    public void schedule(Context context, long intervalMs) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(StringDecryptor.decrypt(""));
        Intent intent = new Intent(StringDecryptor.decrypt(""));
        intent.putExtra(StringDecryptor.decrypt(""), ALARM_ACTION);
        intent.setComponent(new ComponentName(context, ActionReceiver.class));
        intent.setPackage(context.getPackageName());
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Android 12 and later reject PendingIntents that declare neither FLAG_IMMUTABLE nor
            // FLAG_MUTABLE.
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // The fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent, so
        // rescheduling replaces the alarm instead of adding another.
        pendingIntent = PendingIntent.getBroadcast(context, 0x100, intent, flags);
        // The first fire is intervalMs from now, then every intervalMs after that; RTC alarms do
        // not wake a sleeping device.
        alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + intervalMs, intervalMs, pendingIntent);
    }

    @Override
    public boolean isScheduled() {
        return enabled;
    }
}
