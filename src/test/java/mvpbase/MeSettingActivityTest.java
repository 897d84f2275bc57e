package mvpbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import app.discover.adapter.AppContextHolder;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.me.view.activity.MeSettingActivity;
import com.teltavik.fiction.read.story.book.nreader.service.ReaderLockService;

import feature.taskcenter.MePrivacyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The me tab's settings screen for a visitor who has not signed in. */
@RunWith(RobolectricTestRunner.class)
public class MeSettingActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppContextHolder.init(app);
    }

    @Test
    public void showsTheEntriesAndTheirTapsDoWhatTheySay() {
        MeSettingActivity activity = Robolectric.buildActivity(MeSettingActivity.class).setup().get();

        // Signed out: no close-account or logout entry; terms and auto-lock are there.
        assertEquals(View.GONE, activity.findViewById(R.id.close_account_row).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.logout_button).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.terms_row).getVisibility());
        CompoundButton autoLock = activity.findViewById(R.id.auto_lock_switch);
        assertFalse(autoLock.isChecked());

        // The auto-lock row turns the stored setting on and the switch with it. A lock time is
        // already stored, so no new one is asked for: that request's tracker looks its network
        // service up by a hidden name and finds none here.
        ReaderLockService.instance.setAutoLockTime(5f);
        activity.findViewById(R.id.auto_lock_row).performClick();
        assertTrue(ReaderLockService.instance.getAutoLock());
        assertTrue(autoLock.isChecked());

        // The terms entry opens the terms and policy screen.
        activity.findViewById(R.id.terms_row).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MePrivacyActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aVisitorWithNotificationsOnIsStillOfferedTheNotificationRow() {
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(true);
        MeSettingActivity activity = Robolectric.buildActivity(MeSettingActivity.class).setup().get();

        // Only a signed-in, unrestricted user with notifications on has the row hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.notification_row).getVisibility());
    }
}
