package rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import app.discover.adapter.AppContextHolder;

import com.teltavik.fiction.read.story.book.R;

import feature.taskcenter.HbTaskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Waits;
import stubserver.BackendSetting;

/**
 * The partner game's task page, as the discover banner opens it: the server's install reward and
 * day rewards, today first while the game is not played. (Install and Play stop before the store
 * page, on the device id's hidden preference key: README.)
 */
@RunWith(RobolectricTestRunner.class)
public class HbTaskPageTest {

    private static String text(HbTaskActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void thePageShowsTheGamesInstallAndDayRewards() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        BackendSetting.install(app);
        HbTaskActivity.Launcher.start(app, "reward");
        HbTaskActivity page = Robolectric.buildActivity(HbTaskActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();

        Waits.idleUntil(() -> ((TextView) page.findViewById(R.id.playRewardNum)).length() > 0);

        // The data set's game: 1800 s of ad-free reading for the install, 10, 20 and 30 stars for the days played.
        assertEquals(View.GONE, page.findViewById(R.id.view_network_error).getVisibility());
        assertEquals(app.getString(R.string.hb_game_task_reward_ads_free_card, 30), text(page, R.id.installRewardNum));
        assertEquals("+60", text(page, R.id.playRewardNum));
        assertEquals("+10", text(page, R.id.playTask1_reward));
        assertEquals("+30", text(page, R.id.playTask3_reward));
        assertEquals(app.getString(R.string.hb_game_play_task_today), text(page, R.id.playTask1_date));
        assertTrue(page.findViewById(R.id.installAction).isEnabled());
    }
}
