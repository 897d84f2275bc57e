package app.discover.adapter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.ContextWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RepeatingAlarmSchedulerTest {
    @Test
    public void theFirstAlarmComesOneIntervalFromNow() {
        Context app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The scheduler names the service by a hidden string: hand it the alarm service whatever the name.
        Context context = new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                return alarms;
            }
        };
        long before = System.currentTimeMillis();

        new RepeatingAlarmScheduler().schedule(context, 120_000L);

        long firstTrigger = shadowOf(alarms).getNextScheduledAlarm().triggerAtTime;
        assertTrue("first alarm at " + firstTrigger, firstTrigger >= before + 120_000L);
    }
}
