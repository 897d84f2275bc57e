package app.discover.adapter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClickThrottleTest {
    @Test
    public void aSecondTapOnTheSameViewWithinTheWindowIsADuplicate() {
        View button = new View(RuntimeEnvironment.getApplication());
        View other = new View(RuntimeEnvironment.getApplication());

        assertFalse(ClickThrottle.isDuplicateClick(60_000L, button));
        assertTrue(ClickThrottle.isDuplicateClick(60_000L, button));
        // Another view is a new click, even inside the window.
        assertFalse(ClickThrottle.isDuplicateClick(60_000L, other));
    }
}
