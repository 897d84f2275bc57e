package push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.discover.adapter.ConfigStore2;
import app.discover.adapter.FcmMessageHandler;
import feature.taskcenter.ExitProgressActivity;

@RunWith(RobolectricTestRunner.class)
public class FirstLaunchTokenTest {

    @Test
    public void aLaunchScreenWithNoStoredPushTokenGetsThroughItsStartAndStoresNone() {
        // A first run: the store is read afresh from this run's empty preferences (other tests leave their own
        // store behind in this JVM).
        ConfigStore2.setInstance(null);
        ExitProgressActivity page = Robolectric.buildActivity(ExitProgressActivity.class).create().get();
        ShadowLooper.idleMainLooper();

        assertFalse(page.isFinishing());
        assertEquals("", ConfigStore2.FACTORY.getInstance(RuntimeEnvironment.getApplication())
                .getStringOrResource(FcmMessageHandler.Instance.getTag(), ""));
    }
}
