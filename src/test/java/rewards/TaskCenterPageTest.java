package rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.BookApiRepository;
import app.discover.adapter.CampaignStore;
import app.discover.adapter.EventBus;
import app.discover.adapter.EventType2;
import app.discover.adapter.TaskCenterInfoReq;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NTaskCenterInfoRes;

import feature.taskcenter.MainActivity;
import feature.taskcenter.TaskCenterRewardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.BackendSetting;

/**
 * The task center shows the backend's check-in state. Its loader tracks the request and fails on the
 * hidden network-service lookup, so the test fetches as TaskCenterLoader.loadTaskCenter does and hands
 * the answer on as the loader would.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskCenterPageTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppContextHolder.init(app);
        BackendSetting.install(app);
    }

    @Test
    public void showsTheBackendsCheckInDays() {
        ActivityController<TaskCenterRewardActivity> page = Robolectric.buildActivity(TaskCenterRewardActivity.class)
                .setup();
        TaskCenterRewardActivity activity = page.get();
        TaskCenterInfoReq req = new TaskCenterInfoReq(CampaignStore.INSTANCE.getCampaignInfo(), null, "", null, null,
                26, null);
        NTaskCenterInfoRes res = BookApiRepository.INSTANCE.loadTaskCenterInfo(req).blockingFirst().getData();

        activity.showTaskCenter(res);

        TextView streak = activity.findViewById(R.id.tv_task_center_check_in_continue);
        assertEquals(activity.getString(R.string.task_center_daily_reward_title_01,
                res.getTaskCenterCheckInTask().getConsecutiveDays()), streak.getText().toString());
        RecyclerView days = activity.findViewById(R.id.rcv_task_center_daily_check);
        assertEquals(res.getTaskCenterCheckInTask().getCheckInItemLists().size(), days.getAdapter().getItemCount());
        page.destroy();
    }

    @Test
    public void readNowGoesToTheFirstHomeTabUnlessOpenedFromTheAdFreePopup() {
        TaskCenterRewardActivity page = Robolectric.buildActivity(TaskCenterRewardActivity.class).setup().get();
        Intent fromPopup = new Intent(app, TaskCenterRewardActivity.class).putExtra("SOURCE_FROM", "redeem_ad_free_popup");
        TaskCenterRewardActivity popupPage = Robolectric.buildActivity(TaskCenterRewardActivity.class, fromPopup).setup()
                .get();
        shadowOf(app).clearNextStartedActivities();

        EventBus.getInstance().post(EventType2.CLICK_READ_NOW_FROM_TASK_CENTER);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page.isFinishing());
        assertTrue(popupPage.isFinishing());
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(0, home.getIntExtra("HOME_TAB_INDEX", -1));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
