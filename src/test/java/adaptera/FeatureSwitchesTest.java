package adaptera;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.ConfigKey;
import app.discover.adapter.FeatureSwitches;
import app.discover.adapter.KeyValueStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeatureSwitchesTest {
    @Test
    public void withTheNewFlowOnAScenarioSwitchIsOnOnlyForExactlyOne() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        KeyValueStore.Companion.init(RuntimeEnvironment.getApplication());
        KeyValueStore store = KeyValueStore.Companion.getDefault();
        // The server put the user in the new recommendation flow (not the upgraded one).
        store.put(ConfigKey.DIV_RECOMMEND_ONOFF_NEW.getParam(), "1");
        assertTrue(FeatureSwitches.INSTANCE.isRecommendOn());

        String key = "lib_mylist_rec_onoff";
        assertFalse(FeatureSwitches.isRemoteSwitchOnFor(FeatureSwitches.INSTANCE, key));
        store.put(key, "true");
        assertFalse(FeatureSwitches.isRemoteSwitchOnFor(FeatureSwitches.INSTANCE, key));
        store.put(key, "1");
        assertTrue(FeatureSwitches.isRemoteSwitchOnFor(FeatureSwitches.INSTANCE, key));
    }
}
