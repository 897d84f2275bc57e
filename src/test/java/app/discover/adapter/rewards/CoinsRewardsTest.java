package app.discover.adapter.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.BookApiRepository;
import app.discover.adapter.BookCommonRequest;
import app.discover.adapter.CampaignStore;
import app.discover.adapter.RCoinManager;
import app.discover.adapter.ReadRewardManager;
import app.discover.adapter.ReadTimeTaskHandler;
import app.discover.adapter.ReadingGiftTaskAdapter;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPReadingGiftInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPReadingGiftTask;

import feature.taskcenter.ReadingGiftActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedLooper;

import stubserver.BackendSetting;

/** Coins and rewards: a reading-gift claim on the reading-gift page and the balance it stores; free-ad time. */
@RunWith(RobolectricTestRunner.class)
public class CoinsRewardsTest {

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        BackendSetting.install(app);
        // The page's load runs as it is asked; the answer waits on the main looper.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    /** Runs the main looper until done; between rounds it waits for the next answer posted to it. */
    private static void runUntil(BooleanSupplier done) {
        ShadowPausedLooper main = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        for (int round = 0; round < 10 && !done.getAsBoolean(); round++) {
            main.idle();
            if (!done.getAsBoolean()) {
                main.poll(5_000);
            }
        }
    }

    private static int backendBalance() {
        BookCommonRequest request = new BookCommonRequest(CampaignStore.INSTANCE.getCampaignInfo(),
                null, 0, 0, 0, 0, 0, 0, 0, 0, 0, null, null, 0, 0, null, null, null, null, null,
                null, null, null, null, null, null, null, 134217726, null);
        return BookApiRepository.INSTANCE.loadUserBalance(request).blockingFirst().getData().getBalance();
    }

    /** The reading-gift page, opened and left once its gifts have loaded. */
    private static NPReadingGiftInfo openGifts() {
        ActivityController<ReadingGiftActivity> page = Robolectric.buildActivity(ReadingGiftActivity.class).setup();
        RecyclerView tasks = page.get().findViewById(R.id.rv_reading_tasks);
        runUntil(() -> page.get().findViewById(R.id.view_loading).getVisibility() != View.VISIBLE);
        NPReadingGiftInfo shown = ((ReadingGiftTaskAdapter) tasks.getAdapter()).getGiftInfo();
        page.pause().stop().destroy();
        return shown;
    }

    private static int claimed(NPReadingGiftInfo gifts, String name) {
        for (NPReadingGiftTask task : gifts.getTaskList()) {
            if (name.equals(task.getTaskName())) {
                return task.getClaimed();
            }
        }
        return -1;
    }

    @Test
    public void aGiftReachedByReadingIsClaimedWhenThePageOpensAndTheBalanceStored() {
        // The page tells the app its gifts; then ten minutes of reading reach the first.
        openGifts();
        ReadTimeTaskHandler reading = ReadTimeTaskHandler.Companion.getInstance();
        reading.onReadingStart();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        reading.onReadingStop();
        RCoinManager.get().saveRcoinBalance(-1);

        NPReadingGiftInfo gifts = openGifts();

        assertEquals(1, claimed(gifts, "daily_read_10"));
        assertTrue(backendBalance() >= 10);
        assertEquals(backendBalance(), RCoinManager.get().loadRcoinBalance());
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
