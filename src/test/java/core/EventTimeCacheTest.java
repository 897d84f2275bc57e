package core;

import static org.junit.Assert.assertEquals;

import app.discover.adapter.ActivityTracker4;
import app.discover.adapter.EventTimeCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** EventTimeCache counts the recent time stamps of an event by its id and by its name; an unknown one counts 1. */
@RunWith(RobolectricTestRunner.class)
public class EventTimeCacheTest {
    @Test
    public void countsRecentStampsByIdAndName() {
        ActivityTracker4.application = RuntimeEnvironment.getApplication();
        EventTimeCache cache = new EventTimeCache();
        cache.addTimestamp(7, "open");
        cache.addTimestamp(7, "open");
        cache.addTimestamp(8, "close");

        assertEquals(2, cache.countRecentById(7));
        assertEquals(2, cache.countRecentByName("open"));
        assertEquals(1, cache.countRecentByName("close"));
        assertEquals(1, cache.countRecentById(9));
        assertEquals(1, cache.countRecentByName(null));
    }
}
