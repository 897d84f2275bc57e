package app.discover.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The app-state monitor: whether the app shows, and what it reports of its pages to its reporter. */
@RunWith(RobolectricTestRunner.class)
public class AppLifecycleMonitorTest {

    private final List<Map<String, Object>> heard = new ArrayList<>();

    private AppLifecycleMonitor started() {
        // What init sets up (its process-name lookup asks for a hidden service name, so it throws here).
        AppLifecycleMonitor monitor = AppLifecycleMonitor.getInstance();
        AppLifecycleMonitor.application = RuntimeEnvironment.getApplication();
        AppLifecycleMonitor.reporter = new AppEventReporter() {
            @Override
            public void onEvent(String identifier, String event, Map<String, Object> params) {
                heard.add(params);
            }
        };
        monitor.registerLifecycle("1.0");
        return monitor;
    }

    @Test
    public void theAppIsForegroundWhileAPageIsStarted() {
        AppLifecycleMonitor monitor = started();
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(monitor.isForeground());
        page.pause().stop();
        assertFalse(monitor.isForeground());
        page.destroy();
    }

    @Test
    public void leavingTheAppReportsThePagesStatsAndItsPageTrail() {
        started();
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup().pause().stop();
        assertEquals(2, heard.size());
        page.destroy();
    }

    @Test
    public void closingTheAppsTaskReportsIt() {
        started();
        Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();
        assertEquals(3, heard.size());
    }
}
