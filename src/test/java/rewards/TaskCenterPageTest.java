package rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.BookApiRepository;
import app.discover.adapter.CampaignStore;
import app.discover.adapter.LoginManager;
import app.discover.adapter.TaskCenterInfoReq;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NBoxInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPTaskBubblesItem;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NTaskCenterInfoRes;
import com.teltavik.fiction.read.story.book.taskcenter.widget.NPGoldCoinBubblesItemView;
import com.teltavik.fiction.read.story.book.taskcenter.widget.NPRewardBoxView;

import feature.taskcenter.MainActivity;
import feature.taskcenter.TaskCenterRewardActivity;

import host.Waits;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BackendSetting;

/**
 * The task center shows the backend's check-in state and its daily reading tasks. Its loader tracks the request and fails on the
 * hidden network-service lookup, so the test fetches as TaskCenterLoader.loadTaskCenter does and hands
 * the answer on as the loader would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = Waits.CLICK_THROTTLE)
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
    public void aDailyReadingRowsReadNowGoesHome() {
        ActivityController<TaskCenterRewardActivity> page = Robolectric.buildActivity(TaskCenterRewardActivity.class)
                .setup();
        TaskCenterRewardActivity activity = page.get();
        TaskCenterInfoReq req = new TaskCenterInfoReq(CampaignStore.INSTANCE.getCampaignInfo(), null, "", null, null,
                26, null);
        activity.showTaskCenter(BookApiRepository.INSTANCE.loadTaskCenterInfo(req).blockingFirst().getData());
        shadowOf(Looper.getMainLooper()).idle();

        // The first daily row is the stand-in's first reading task ("read_time").
        View readNow = activity.findViewById(R.id.view_task_item_btn);
        assertTrue(readNow.isShown());
        Waits.tapPastThrottle(readNow);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        page.destroy();
    }

    @Test
    public void theCoinInfoAsksALoggedOutUserToLogIn() {
        LoginManager.getInstance().setUserInfo(null);
        ActivityController<TaskCenterRewardActivity> page = Robolectric.buildActivity(TaskCenterRewardActivity.class)
                .setup();
        TaskCenterRewardActivity activity = page.get();

        activity.findViewById(R.id.img_task_sku_info).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.login),
                info.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        page.destroy();
    }

    @Test
    public void aRewardBoxCountdownOfOverAnHourShowsAllItsMinutes() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NPRewardBoxView box = new NPRewardBoxView(activity);

        // Two hours, one minute and five seconds.
        box.bind(new NBoxInfo("box", 7265L, 10, 0), null, null);
        shadowOf(Looper.getMainLooper()).idle();

        TextView countdown = box.findViewById(R.id.tv_count_down);
        assertEquals(activity.getString(R.string.task_center_treasure_time, "121", "05"), countdown.getText().toString());
    }

    @Test
    public void aReboundCoinBubbleKeepsCountingDownWhenTheOldCountdownEnds() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NPGoldCoinBubblesItemView bubble = new NPGoldCoinBubblesItemView(activity);
        bubble.bind(new NPTaskBubblesItem("bubble_1", 10, 0, 5L, "daily"));
        NPTaskBubblesItem next = new NPTaskBubblesItem("bubble_2", 20, 0, 600L, "daily");

        bubble.bind(next);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertTrue(next.getCountDownTimer() > 0);
        TextView label = bubble.findViewById(R.id.tv_gold_coin_claim);
        assertEquals(activity.getString(R.string.task_center_gold_coins_count_down, "9", "50"), label.getText().toString());
    }
}
