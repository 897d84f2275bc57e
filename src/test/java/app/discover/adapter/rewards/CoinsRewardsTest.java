package app.discover.adapter.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.BookApiRepository;
import app.discover.adapter.BookCommonRequest;
import app.discover.adapter.CampaignStore;
import app.discover.adapter.RCoinManager;
import app.discover.adapter.ReadDutyPageRes;
import app.discover.adapter.ReadRewardManager;
import app.discover.adapter.ReadTimeTaskHandler;
import app.discover.adapter.TaskListContract;
import app.discover.adapter.TaskListPresenter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPReadingGiftInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPReadingGiftTask;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendSetting;

/** Coins and rewards: a reading-gift claim and the balance it stores; a refused claim; free-ad time. */
@RunWith(RobolectricTestRunner.class)
public class CoinsRewardsTest {

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        BackendSetting.install(app);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The reading-gift screen's presenter with a view that keeps what it is shown. */
    private static TaskListPresenter presenter(AtomicReference<ReadDutyPageRes> shown, AtomicBoolean answered) {
        TaskListPresenter presenter = new TaskListPresenter();
        presenter.attachView(new TaskListContract.TaskListView() {
            @Override
            public void showTaskList(ReadDutyPageRes page) {
                shown.set(page);
                answered.set(true);
            }

            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String message) {
            }
        }, RuntimeEnvironment.getApplication());
        return presenter;
    }

    private static int backendBalance() {
        BookCommonRequest request = new BookCommonRequest(CampaignStore.INSTANCE.getCampaignInfo(),
                null, 0, 0, 0, 0, 0, 0, 0, 0, 0, null, null, 0, 0, null, null, null, null, null,
                null, null, null, null, null, null, null, 134217726, null);
        return BookApiRepository.INSTANCE.loadUserBalance(request).blockingFirst().getData().getBalance();
    }

    private static void reached(String giftName) {
        // A gift the app's reading time has reached (target 0 seconds), not yet claimed.
        ArrayList<NPReadingGiftTask> tasks = new ArrayList<>();
        tasks.add(new NPReadingGiftTask(giftName, "", 0L, 0, null, null, 0));
        ReadTimeTaskHandler.Companion.getInstance().setReadingGiftInfo(
                new NPReadingGiftInfo(1, 0L, 0L, 0, null, 0, 0, 0, 0f, null, tasks));
    }

    @Test
    public void aReachedReadingGiftIsClaimedAndTheBackendBalanceStored() throws Exception {
        reached("daily_read_10");
        RCoinManager coins = RCoinManager.get();
        coins.saveRcoinBalance(-1);

        AtomicReference<ReadDutyPageRes> shown = new AtomicReference<>();
        AtomicBoolean answered = new AtomicBoolean();
        // As ReadingGiftActivity loads its page.
        presenter(shown, answered).destroy();
        waitFor(answered::get);

        int claimed = -1;
        for (NPReadingGiftTask task : shown.get().getReadGiftInfo().getTaskList()) {
            if ("daily_read_10".equals(task.getTaskName())) {
                claimed = task.getClaimed();
            }
        }
        assertEquals(1, claimed);
        assertTrue(backendBalance() >= 10);
        assertEquals(backendBalance(), coins.loadRcoinBalance());
    }

    @Test
    public void aGiftClaimTheBackendRefusesShowsNothingAndKeepsTheBalance() throws Exception {
        // Reached, the app says; the backend has no reading task of that name.
        reached("no_such_gift");
        RCoinManager coins = RCoinManager.get();
        coins.saveRcoinBalance(7);

        AtomicReference<ReadDutyPageRes> shown = new AtomicReference<>();
        AtomicBoolean answered = new AtomicBoolean();
        presenter(shown, answered).destroy();
        waitFor(answered::get);

        assertTrue(answered.get());
        assertNull(shown.get());
        assertEquals(7, coins.loadRcoinBalance());
    }

    @Test
    public void freeAdTimeRunsOutInTheBackgroundOnce() {
        ReadRewardManager rewards = ReadRewardManager.getInstance();
        rewards.setFreeAdLeftTime(5);
        assertTrue(rewards.isFreeAdActive());

        // Not reading: background checks count the time down.
        assertFalse(rewards.consumeFreeAdTime(3000L, false));
        assertTrue(rewards.isFreeAdActive());
        assertTrue(rewards.consumeFreeAdTime(3000L, false));
        assertFalse(rewards.isFreeAdActive());
        // The end is told once.
        assertFalse(rewards.consumeFreeAdTime(3000L, false));
    }
}
