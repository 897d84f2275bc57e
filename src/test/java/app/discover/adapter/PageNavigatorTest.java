package app.discover.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;

import feature.taskcenter.PremiumActivity;
import feature.taskcenter.UserRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PageNavigatorTest {
    @Test
    public void aPageAskedWithATransitionFromTheApplicationStartsInANewTask() {
        Application app = RuntimeEnvironment.getApplication();

        PageNavigator.startActivityIf(app, PremiumActivity.class, null, null, true);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PremiumActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void theSourcePageAskedFromAContextWrapperStartsInANewTask() {
        Application app = RuntimeEnvironment.getApplication();

        PageNavigator.startSourceActivity(new ContextWrapper(app), null);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(UserRecordActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
