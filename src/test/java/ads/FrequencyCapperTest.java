package ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.discover.adapter.AdEventType;
import app.discover.adapter.FrequencyCapper;
import app.discover.adapter.PreferenceStore2;
import app.discover.adapter.SessionStats2;

/** The ad frequency caps: a placement shows no more ads once its daily impressions or clicks reach the cap. */
@RunWith(RobolectricTestRunner.class)
public class FrequencyCapperTest {

    /** A store that holds nothing: no frequency config was fetched yet. */
    private static PreferenceStore2 emptyStore() {
        return (PreferenceStore2) Proxy.newProxyInstance(PreferenceStore2.class.getClassLoader(),
                new Class<?>[] {PreferenceStore2.class}, (proxy, method, args) -> {
                    Class<?> type = method.getReturnType();
                    if (type == long.class) {
                        return 0L;
                    }
                    if (type == int.class) {
                        return 0;
                    }
                    return null;
                });
    }

    private static boolean canShow(FrequencyCapper capper, String slot) {
        return capper.canShow(slot, 0, "", "", new HashMap<>());
    }

    @Test
    public void aPlacementStopsAtItsDailyImpressionCap() {
        FrequencyCapper capper = new FrequencyCapper(RuntimeEnvironment.getApplication(), emptyStore());
        SessionStats2 caps = new SessionStats2();
        caps.setMisses(2);
        capper.setCaps(Collections.singletonMap("reader_banner", caps));

        capper.recordEvent(AdEventType.Impression, "reader_banner", "", 0, "");
        assertTrue(canShow(capper, "reader_banner"));
        // Another placement's impressions count for that placement only.
        capper.recordEvent(AdEventType.Impression, "exit_page", "", 0, "");
        assertTrue(canShow(capper, "reader_banner"));

        capper.recordEvent(AdEventType.Impression, "reader_banner", "", 0, "");
        assertFalse(canShow(capper, "reader_banner"));
        // A placement with no caps is never held back.
        assertTrue(canShow(capper, "exit_page"));
    }

    @Test
    public void aPlacementStopsAtItsDailyClickCap() {
        FrequencyCapper capper = new FrequencyCapper(RuntimeEnvironment.getApplication(), emptyStore());
        SessionStats2 caps = new SessionStats2();
        caps.setErrors(1);
        capper.setCaps(Collections.singletonMap("reader_banner", caps));

        assertTrue(canShow(capper, "reader_banner"));
        capper.recordEvent(AdEventType.Click, "reader_banner", "", 0, "");
        assertFalse(canShow(capper, "reader_banner"));
    }
}
