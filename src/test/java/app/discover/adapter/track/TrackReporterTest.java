package app.discover.adapter.track;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.discover.adapter.Analytics;
import app.discover.adapter.TrackReporter;

@RunWith(RobolectricTestRunner.class)
public class TrackReporterTest {
    private final List<String> events = new ArrayList<>();
    private final List<Map<String, Object>> params = new ArrayList<>();

    @Before
    public void setUp() {
        Analytics.init(RuntimeEnvironment.getApplication(), (source, event, args) -> {
            events.add(event);
            params.add(new HashMap<>(args));
        });
    }

    @Test
    public void anAttributionStepGoesOutUnderTheRecordersEventWithItsPageAndParams() {
        TrackReporter.instance.recordHttpStart(true);

        assertEquals(1, events.size());
        assertEquals("np_adjust_process", events.get(0));
        assertEquals("np_adjust", params.get(0).get("page_name"));
        assertEquals("http_start", params.get(0).get("action"));
        assertEquals(true, params.get(0).get("first_launch"));
    }
}
