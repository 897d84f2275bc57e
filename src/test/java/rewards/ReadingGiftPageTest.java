package rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.ReadTimeTaskHandler;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView;

import feature.taskcenter.MainActivity;
import feature.taskcenter.ReadingGiftActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import host.Waits;
import stubserver.BackendSetting;

/**
 * The reading-gift page as the discover banner opens it: the server's reading tasks, one row each,
 * and the gift's total; Start reading goes home. On a phone-sized screen (the default one leaves the
 * list no height under the page's other parts).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ReadingGiftPageTest {

    @Test
    public void thePageListsTheServersReadingTasksAndStartReadingGoesHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        BackendSetting.install(app);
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
}
