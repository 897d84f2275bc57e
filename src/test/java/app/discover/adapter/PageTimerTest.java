package app.discover.adapter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageTimerTest {
    @Test
    public void aNewTimerKeepsThePageItWasStartedFor() {
        PageTimer timer = PageTimer.factory.obtain(null, "reader");

        assertEquals("reader", timer.getPageName());
    }
}
