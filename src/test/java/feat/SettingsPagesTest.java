package feat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.RCoinManager;

import com.teltavik.fiction.read.story.book.R;

import feature.taskcenter.NtPermissionActivity;
import feature.taskcenter.ReadSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The settings pages the me tab leads to: reading settings and the notification permission page. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppContextHolder.init(app);
    }

    @Test
    public void readingSettingSwitchStoresAutoUnlock() {
        ReadSettingActivity activity = Robolectric.buildActivity(ReadSettingActivity.class).setup().get();
        CompoundButton unlock = activity.findViewById(R.id.unlock_chapter_switch);
        assertFalse(unlock.isChecked());

        unlock.performClick();
        assertTrue(RCoinManager.Companion.get().isAutoPaySwitch());
        unlock.performClick();
        assertFalse(RCoinManager.Companion.get().isAutoPaySwitch());
    }

    @Test
    public void notificationPageOpensTheSettingsAndClosesOnceEnabled() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(manager).setNotificationsEnabled(false);
        ActivityController<NtPermissionActivity> controller = Robolectric.buildActivity(NtPermissionActivity.class,
                new Intent(app, NtPermissionActivity.class).putExtra("nt_source", "me")).setup();
        NtPermissionActivity activity = controller.get();

        activity.findViewById(R.id.btn_nt_permission).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra("android.provider.extra.APP_PACKAGE"));

        // Back from the system page with notifications still off: the page stays.
        controller.pause().resume();
        assertFalse(activity.isFinishing());
        // Turned on there: the page closes on return.
        shadowOf(manager).setNotificationsEnabled(true);
        controller.pause().resume();
        assertTrue(activity.isFinishing());
    }
}
