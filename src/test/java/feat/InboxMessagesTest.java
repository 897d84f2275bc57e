package feat;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import app.discover.adapter.AppContextHolder;

import com.teltavik.fiction.read.story.book.R;

import feature.taskcenter.InboxMessageSecActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A user's messages: the page is titled with the user's name; the messages load only when the
 * device reports a network, which under Robolectric it never does (the service name is a hidden
 * string, see the README), so the page shows its network error. Its try-again loads without that
 * check and stops in ApiTracker.trackBegin (NetworkUtils3, same README entry), so it is not run here.
 */
@RunWith(RobolectricTestRunner.class)
public class InboxMessagesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void thePageIsTitledWithTheSenderAndShowsTheNetworkErrorOffline() {
        AppContextHolder.init(app);
        Intent intent = new Intent(app, InboxMessageSecActivity.class).putExtra("USER_ID", 7).putExtra("USER_NAME", "Ann");
        InboxMessageSecActivity activity = Robolectric.buildActivity(InboxMessageSecActivity.class, intent).setup().get();

        assertEquals("Ann", activity.getSupportActionBar().getTitle().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_inbox_message_sec_network_error).getVisibility());
    }
}
