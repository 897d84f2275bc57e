package core;

import static org.junit.Assert.assertEquals;

import app.discover.adapter.ActivityTracker4;
import app.discover.adapter.DurationTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** DurationTracker hands back the time stamp it stored last for a code and keeps the new one. */
@RunWith(RobolectricTestRunner.class)
public class DurationTrackerTest {
    @Test
    public void eachRecordReturnsThePreviousTime() {
        ActivityTracker4.application = RuntimeEnvironment.getApplication();
        DurationTracker tracker = DurationTracker.getInstance();

        assertEquals(0L, tracker.recordDeltaFor(4711, 1000L));
        assertEquals(1000L, tracker.recordDeltaFor(4711, 5000L));
        assertEquals(5000L, tracker.recordDeltaFor(4711, 9000L));
    }
}
