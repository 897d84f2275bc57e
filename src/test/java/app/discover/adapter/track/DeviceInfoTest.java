package app.discover.adapter.track;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.discover.adapter.DeviceInfo;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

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
