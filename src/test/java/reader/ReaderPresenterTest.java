package reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.Gson;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RTaskInfoItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.BookReadPresenter;
import app.discover.adapter.LiteOrmHelper;
import app.discover.adapter.RCoinManager;
import app.discover.adapter.ReaderPresenter;
import feature.taskcenter.BookReaderLauncher;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** The reader's presenter pair (ReaderPresenter over BookReadPresenter): rules that run without a request. */
@RunWith(RobolectricTestRunner.class)
public class ReaderPresenterTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The read-state query runs on the io scheduler: here in place, its result posted to the main thread.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        AppContextHolder.init(app);
        LiteOrmHelper.getInstance().init(app);
        LiteOrmHelper.getInstance().getLiteOrm().deleteAll(RBookReadRecord.class);
    }

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    private static RTaskInfoItem task(String name, boolean complete) {
        RTaskInfoItem item = new Gson().fromJson("{\"task_name\":\"" + name + "\"}", RTaskInfoItem.class);
        item.setComplete(complete);
        return item;
    }

    /**
     * Nothing read yet: the progress tasks are open, the ad, check-in and wheel tasks always done. The task list's
     * request is tracked (README), so its answer is handed to the reader's presenter as the request hands it.
     */
    @Test
    public void savedTasksTakeTheirDoneFlagsFromTheReadState() {
        RCoinManager.Companion.get().setTaskList(new ArrayList<>());
        BookReaderLauncher.start(app, new RBookInfo(101, "Book"), "test");
        BookReaderLauncher reader = Robolectric.buildActivity(BookReaderLauncher.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        BookReadPresenter presenter = ReaderPresenter.presenterOf((ReaderPresenter) (Object) reader.getPresenter());
        ArrayList<RTaskInfoItem> tasks = new ArrayList<>(Arrays.asList(task("start_book", true),
                task("checkin", false), task("watch_ad", false), task("other", true)));

        presenter.saveTaskItems(tasks);
        shadowOf(Looper.getMainLooper()).idle();

        ArrayList<RTaskInfoItem> saved = RCoinManager.Companion.get().getTaskListCopy();
        assertEquals(4, saved.size());
        assertFalse(saved.get(0).isComplete());
        assertTrue(saved.get(1).isComplete());
        assertTrue(saved.get(2).isComplete());
        assertTrue(saved.get(3).isComplete());
    }
}
