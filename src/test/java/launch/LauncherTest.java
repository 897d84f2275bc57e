package launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import app.discover.adapter.KeyValueStore;
import app.discover.adapter.LaunchTracker;
import feature.taskcenter.GenresTagActivity;
import feature.taskcenter.MainActivity;
import novel.launch.NPLaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: the launcher opens and hands on to the onboarding screen on a first run, to the home later. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void firstRunHandsOnToTheOnboarding() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        stubserver.BackendSetting.install(app);
        Robolectric.buildActivity(NPLaunchActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("the launcher started no screen", next);
        assertEquals(GenresTagActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void laterRunHandsOnToTheHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        stubserver.BackendSetting.install(app);
        LaunchTracker.setGdprAccepted();
        try {
            Robolectric.buildActivity(NPLaunchActivity.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            Intent next = shadowOf(app).getNextStartedActivity();
            assertNotNull("the launcher started no screen", next);
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            // The store outlives the test's application: the next test starts as a first run again.
            KeyValueStore.getDefault().put("IS_GDPR_ACCEPTED", false);
        }
    }
}
