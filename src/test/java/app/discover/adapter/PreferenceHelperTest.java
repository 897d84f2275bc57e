package app.discover.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceHelperTest {
    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void valuesReadBackAndSectionsKeepTheirOwn() {
        PreferenceHelper.getInstance().putBoolean("SET_PROFILE", true);
        PreferenceHelper.section("FEEDS_KV_NAME").putString("show_date", "2024-05-01");
        PreferenceHelper.section("FEEDS_KV_NAME").putInt("count", 3);

        assertTrue(PreferenceHelper.getDefault().getBoolean("SET_PROFILE", false));
        assertEquals("2024-05-01", PreferenceHelper.getPrefs("FEEDS_KV_NAME").getString("show_date", ""));
        assertEquals(3, PreferenceHelper.get("FEEDS_KV_NAME").getInt("count", 0));
        // A section is a file of its own: the default file does not see its keys, nor it the default's.
        assertFalse(PreferenceHelper.getDefault().contains("show_date"));
        assertFalse(PreferenceHelper.section("FEEDS_KV_NAME").getBoolean("SET_PROFILE", false));
    }
}
