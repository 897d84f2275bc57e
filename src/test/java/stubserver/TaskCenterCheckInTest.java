package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.BookApiRepository;
import app.discover.adapter.CampaignStore;
import app.discover.adapter.TaskCenterInfoReq;
import app.discover.adapter.TaskRewards;
import app.discover.adapter.TaskRewardsCommon;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NTaskCenterCheckItem;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NTaskCenterInfoRes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Coins/tasks group: a daily check-in through the app's own BookApiRepository against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TaskCenterCheckInTest {

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        BackendSetting.install(app);
    }

    /** As TaskCenterLoader.loadTaskCenter builds it. */
    private static NTaskCenterInfoRes taskCenter() {
        TaskCenterInfoReq req = new TaskCenterInfoReq(CampaignStore.INSTANCE.getCampaignInfo(), null, "", null, null,
                26, null);
        return BookApiRepository.INSTANCE.loadTaskCenterInfo(req).blockingFirst().getData();
    }

    @Test
    public void aCheckInAddsItsCoinsAndTheTaskCenterShowsTodayCheckedIn() {
        NTaskCenterInfoRes before = taskCenter();
        assertFalse(before.getTaskCenterCheckInTask().isCheckInToday());

        // As TaskCenterLoader.checkIn builds it.
        TaskRewardsCommon req = new TaskRewardsCommon(CampaignStore.INSTANCE.getCampaignInfo(), null, null, 1, 0, 0,
                null, null, 246, null);
        TaskRewards reward = BookApiRepository.INSTANCE.submitCheckIn(req).blockingFirst().getData();
        assertTrue(reward.getAmount() > 0);
        assertEquals(before.getBalance() + reward.getAmount(), reward.getBalance());

        NTaskCenterInfoRes after = taskCenter();
        assertEquals(reward.getBalance(), after.getBalance());
        assertTrue(after.getTaskCenterCheckInTask().isCheckInToday());
        assertEquals(reward.getConsecutiveDays().intValue(), after.getTaskCenterCheckInTask().getConsecutiveDays());
        Long today = Long.parseLong(after.getTaskCenterCheckInTask().getTodayDateName());
        boolean todayMarked = false;
        for (NTaskCenterCheckItem day : after.getTaskCenterCheckInTask().getCheckInItemLists()) {
            if (today.equals(day.getDateName())) {
                todayMarked = day.isCheckIned();
            }
        }
        assertTrue(todayMarked);
    }
}
