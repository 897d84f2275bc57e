package app.discover.adapter.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.discover.adapter.Analytics;
import app.discover.adapter.AppContextHolder;
import app.discover.adapter.EventTracker6;

@RunWith(RobolectricTestRunner.class)
public class PageTrackerTest {
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        Analytics.init(RuntimeEnvironment.getApplication(), (source, event, args) -> events.add(event));
        EventTracker6.companion.install();
        AppContextHolder.getBackend().initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aScreenCountsWhenShownAndReportsItsStayWhenLeft() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        int shown = events.size();
        assertTrue("the first screen shown is counted", shown >= 1);

        screen.pause();

        assertEquals("leaving the screen reports its stay", shown + 1, events.size());
    }
}
