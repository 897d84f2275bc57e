package app.discover.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Analytics2Test {
    private final List<String> events = new ArrayList<>();
    private final List<Map<String, Object>> params = new ArrayList<>();

    @After
    public void tearDown() {
        Analytics2.setEnabled(true);
    }

    @Test
    public void eventsReachTheTrackerWithoutNullParamsAndNotWhileDisabled() {
        Analytics.init(RuntimeEnvironment.getApplication(), (source, event, args) -> {
            events.add(event);
            params.add(new HashMap<>(args));
        });
        Map<String, Object> map = new HashMap<>();
        map.put("book_id", 12);
        map.put("source", null);

        Analytics2.INSTANCE.track("book_detail_page", map);
        Analytics2.instance.trackEvent("nobid_discover_page_show", "source", "push");
        Analytics2.setEnabled(false);
        Analytics2.track("dropped");

        assertEquals(2, events.size());
        assertEquals("book_detail_page", events.get(0));
        assertEquals(12, params.get(0).get("book_id"));
        assertFalse(params.get(0).containsKey("source"));
        assertEquals("push", params.get(1).get("source"));
        // The caller's map is left as it was.
        assertEquals(2, map.size());
    }
}
