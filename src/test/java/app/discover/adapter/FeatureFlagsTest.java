package app.discover.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeatureFlagsTest {
    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        KeyValueStore.Companion.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theDebugOverrideWinsOverTheServersGroup() {
        ConfigKey key = ConfigKey.DIV_SERIES_BOOK_NEW_STYLE;
        // Nothing assigned yet: the first group, and the switch it drives is off.
        assertEquals("0", FeatureFlags.getValue(key));
        assertFalse(FeatureFlags.isSeriesBookNewStyleEnabled());

        FeatureFlags.update(Collections.singletonMap(key.getParam(), "1"));
        assertTrue(FeatureFlags.isSeriesBookNewStyleEnabled());
        assertEquals("1", FeatureFlags.getValue(FeatureFlags.INSTANCE, key, "0", 0, null));

        // What the debug screen stores for this param wins.
        KeyValueStore.Companion.getDefault().put("ez_expect_" + key.getParam(), "0");
        assertFalse(FeatureFlags.isSeriesBookNewStyleEnabled());
    }
}
