package app.discover.adapter.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.discover.adapter.AppState;
import app.discover.adapter.DeviceInfo;
import app.discover.adapter.PreferenceStore2;
import kotlin.Pair;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    private final Map<String, String> stored = new HashMap<>();

    @Before
    public void setUp() {
        // The preference store the ad/track code reads through AppState, kept in a map.
        AppState.preferenceStore = (PreferenceStore2) Proxy.newProxyInstance(PreferenceStore2.class.getClassLoader(),
                new Class<?>[]{PreferenceStore2.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getString")) {
                        return stored.get((String) args[0]);
                    }
                    if (method.getName().equals("putString")) {
                        stored.put((String) args[0], (String) args[1]);
                        return null;
                    }
                    throw new UnsupportedOperationException(method.getName());
                });
    }

    @After
    public void tearDown() {
        AppState.preferenceStore = null;
    }

    @Test
    public void anEventAfterTwentyFiveRecentOnesIsReportedAsFrequentAndRapid() throws Exception {
        Pair<Boolean, Boolean> first = DeviceInfo.instance.recordEventTimes("click");
        assertFalse(first.getFirst());
        assertFalse(first.getSecond());
        JSONArray recent = new JSONArray();
        long now = System.currentTimeMillis();
        for (int i = 25; i > 0; i--) {
            recent.put(now - i * 1000L);
        }
        stored.put("click", recent.toString());

        Pair<Boolean, Boolean> next = DeviceInfo.instance.recordEventTimes("click");

        assertTrue(next.getFirst());
        assertTrue(next.getSecond());
        assertEquals(26, new JSONArray(stored.get("click")).length());
    }

    @Test
    public void eventsOlderThanHalfAnHourAreDropped() throws Exception {
        JSONArray old = new JSONArray();
        long now = System.currentTimeMillis();
        for (int i = 0; i < 30; i++) {
            old.put(now - 31 * 60 * 1000L - i);
        }
        stored.put("click", old.toString());

        Pair<Boolean, Boolean> result = DeviceInfo.instance.recordEventTimes("click");

        assertFalse(result.getFirst());
        assertFalse(result.getSecond());
        assertEquals(1, new JSONArray(stored.get("click")).length());
    }

    @Test
    public void deviceInfoCarriesTheScreenSizeAndLanguage() {
        Map<String, Object> params = new HashMap<>();

        DeviceInfo.instance.fillDeviceInfo(RuntimeEnvironment.getApplication(), params);

        assertEquals(RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels, params.get("screen_width"));
        assertEquals("en", params.get("language"));
    }

    @Test
    @Config(qualifiers = "fr-rCA")
    public void theLocaleTagHomeSendsForItsConfigIsLanguageDashCountryInLowerCase() {
        assertEquals("fr-ca", DeviceInfo.instance.getLocaleTag(RuntimeEnvironment.getApplication()));
    }
}
