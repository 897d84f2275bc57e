package inbox;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import app.discover.adapter.AppContextHolder;

import com.teltavik.fiction.read.story.book.me.widget.NPMeSettingView;
import com.teltavik.fiction.read.story.book.me.NPSetting;

import feature.taskcenter.InboxActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The me page's settings list: its inbox row opens the inbox, marked as coming from the me page. */
@RunWith(RobolectricTestRunner.class)
public class MeInboxEntryTest {

    @Test
    public void theInboxRowOpensTheInbox() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NPMeSettingView view = new NPMeSettingView(activity);

        view.onSettingChanged(new NPSetting(null, "Inbox", false, "PAGE_ME_INBOX", 0));

        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(InboxActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("me_inbox", started.getStringExtra("SOURCE_FROM"));
    }
}
