package app.discover.adapter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ReportScheduler shortens its alarm period to 5 s while the stored upload time lies within the last hour. */
@RunWith(RobolectricTestRunner.class)
public class ReportSchedulerTest {
    @Test
    public void recentUploadShortensTheAlarmPeriod() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        ConfigStore2 store = ConfigStore2.FACTORY.getInstance(RuntimeEnvironment.getApplication());
        ReportScheduler scheduler = new ReportScheduler();
        // The scheduler's key is hidden: StringDecryptor.decrypt("") gives "".
        String key = StringDecryptor.decrypt("");

        store.putLong(key, System.currentTimeMillis() - 60_000L);
        assertEquals(5000L, scheduler.getAlarmPeriod());

        store.putLong(key, System.currentTimeMillis() - 2 * 3_600_000L);
        assertEquals(0L, scheduler.getAlarmPeriod());
    }
}
