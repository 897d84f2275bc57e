package app.discover.adapter.track;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.Button;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.discover.adapter.Analytics;
import app.discover.adapter.ClickTracker;
import app.discover.adapter.ViewPathHelper;

@RunWith(RobolectricTestRunner.class)
public class ClickTrackerTest {
    private final List<String> events = new ArrayList<>();
    private final List<Map<String, Object>> params = new ArrayList<>();
    private Button first;
    private Button second;

    @Before
    public void setUp() {
        Analytics.init(RuntimeEnvironment.getApplication(), (source, event, args) -> {
            events.add(event);
            params.add(new HashMap<>(args));
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        first = new Button(activity);
        second = new Button(activity);
        first.setId(android.R.id.button1);
        second.setId(android.R.id.button2);
        root.addView(first);
        root.addView(second);
        activity.setContentView(root);
    }

    @Test
    public void aClickIsSentWithTheViewsPath() {
        ClickTracker.Companion.getInstance().trackView(first);

        assertEquals(1, events.size());
        assertEquals("view_click", events.get(0));
        assertEquals(ViewPathHelper.buildViewPath(first), params.get(0).get("target"));
    }

    @Test
    public void aRepeatOnTheSameViewWithin50msIsDroppedButAnotherViewCounts() {
        ClickTracker tracker = ClickTracker.Companion.getInstance();
        tracker.trackView(first);
        tracker.trackView(first);
        tracker.trackView(second);

        assertEquals(2, events.size());
        assertEquals(ViewPathHelper.buildViewPath(second), params.get(1).get("target"));
    }
}
