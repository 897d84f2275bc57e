package rewards;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.CampaignFetchPresenter;

import com.teltavik.fiction.read.story.book.R;

import feature.taskcenter.FriendLandingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Waits;
import stubserver.BackendSetting;

/**
 * The friend landing page shows the book's character from the backend. The page's connectivity check
 * reads a hidden service name and answers offline, so the test asks the page's presenter as its
 * loadData would.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendLandingPageTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppContextHolder.init(app);
        BackendSetting.install(app);
    }

    @Test
    public void showsTheBooksFriendFromTheBackend() throws Exception {
        Intent intent = new Intent(app, FriendLandingActivity.class).putExtra("BOOK_ID", 101).putExtra("SOURCE_FROM", "push");
        FriendLandingActivity activity = Robolectric.buildActivity(FriendLandingActivity.class, intent).setup().get();
        ((CampaignFetchPresenter) activity.getPresenter()).fetchFriendLanding(101);
        TextView name = activity.findViewById(R.id.tv_friend_name);
        Waits.idleUntil(() -> name.getText().length() > 0);

        assertEquals("Nora", name.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.view_net_error).getVisibility());
    }
}
