package rewards;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.BookApiRepository;
import app.discover.adapter.CampaignStore;
import app.discover.adapter.TaskCenterInfoReq;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NTaskCenterInfoRes;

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
}
