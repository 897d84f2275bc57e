package app.discover.adapter.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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
import com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPReadingGiftInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPReadingGiftTask;
import com.teltavik.fiction.read.story.book.taskcenter.adapter.ReadTaskHolder;

import feature.taskcenter.ReadingGiftActivity;
import feature.taskcenter.MainActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import host.Waits;
import stubserver.BackendSetting;

/**
 * Coins and rewards: the reading-gift page as the discover banner opens it (the server's reading tasks and the
 * gift's total, Start reading goes home; a claim and the balance it stores, a gift not yet reached); free-ad time.
 */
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

    private static int backendBalance() {
        BookCommonRequest request = new BookCommonRequest(CampaignStore.INSTANCE.getCampaignInfo(),
                null, 0, 0, 0, 0, 0, 0, 0, 0, 0, null, null, 0, 0, null, null, null, null, null,
                null, null, null, null, null, null, null, 134217726, null);
        return BookApiRepository.INSTANCE.loadUserBalance(request).blockingFirst().getData().getBalance();
    }

    /** The reading-gift page, once its gifts have loaded. */
    private static ActivityController<ReadingGiftActivity> openPage() {
        ActivityController<ReadingGiftActivity> page = Robolectric.buildActivity(ReadingGiftActivity.class).setup();
        Waits.idleUntil(() -> page.get().findViewById(R.id.view_loading).getVisibility() != View.VISIBLE);
        return page;
    }

    /** The reading-gift page, opened and left once its gifts have loaded. */
    private static NPReadingGiftInfo openGifts() {
        ActivityController<ReadingGiftActivity> page = openPage();
        RecyclerView tasks = page.get().findViewById(R.id.rv_reading_tasks);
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

    /** On a phone-sized screen: the default one leaves the list no height under the page's other parts. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void thePageListsTheServersReadingTasksAndStartReadingGoesHome() {
        Application app = RuntimeEnvironment.getApplication();
        // As on a fresh start: no gift kept from before (another test in this JVM may have left one).
        ReadTimeTaskHandler.Companion.getInstance().setReadingGiftInfo(null);
        ReadingGiftActivity.launcher.start(app, "reward");
        Intent opened = shadowOf(app).getNextStartedActivity();
        ReadingGiftActivity page = Robolectric.buildActivity(ReadingGiftActivity.class, opened).setup().get();
        RecyclerView tasks = page.findViewById(R.id.rv_reading_tasks);
        TextView total = page.findViewById(R.id.tv_gift_total);
        NFullLoadingView loading = page.findViewById(R.id.view_loading);

        Waits.idleUntil(() -> !loading.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // The data set's two reading tasks (10 and 20 coins a day) over the gift's seven days.
        assertEquals(2, tasks.getChildCount());
        assertEquals("Read for 10 minutes",
                ((TextView) tasks.getChildAt(0).findViewById(R.id.reading_gift_task_title)).getText().toString());
        assertEquals("Read for 30 minutes",
                ((TextView) tasks.getChildAt(1).findViewById(R.id.reading_gift_task_title)).getText().toString());
        assertEquals("210", total.getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.view_network_error).getVisibility());

        page.findViewById(R.id.ll_start_reading).performClick();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(page.isFinishing());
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
    public void aTapOnAGiftNotYetReachedTellsHowLongIsLeftToRead() {
        ReadingGiftActivity page = openPage().get();
        RecyclerView tasks = page.findViewById(R.id.rv_reading_tasks);
        tasks.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        tasks.layout(0, 0, 1080, 4000);
        List<NPReadingGiftTask> gifts = ((ReadingGiftTaskAdapter) tasks.getAdapter()).getGiftInfo().getTaskList();
        int last = gifts.size() - 1;
        assertEquals(0, gifts.get(last).getClaimed());

        ((ReadTaskHolder) tasks.findViewHolderForAdapterPosition(last)).getItemRoot().performClick();
        shadowOf(Looper.getMainLooper()).idle();

        TextView told = page.getWindow().getDecorView().findViewById(R.id.tv_snackbar);
        assertTrue(told.getText().toString().startsWith(page.getString(R.string.reading_gift_continue_read_toast, "")));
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
