package launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import feature.taskcenter.GenresTagActivity;
import novel.launch.NPLaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: the launcher opens and, on a first run, hands on to the onboarding screen. */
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
}
