package reader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.LiteOrmHelper;
import app.discover.adapter.ReaderUnlockCache;
import app.discover.adapter.VideoBookInfo;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.videobook.view.NPReaderVideoBookBackKeepDlg;
import feature.taskcenter.BookReaderLauncher;
import feature.taskcenter.VideoFlowActivity;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The reader's keep popup offers the book's video stories; a row opens them in the video flow. */
@RunWith(RobolectricTestRunner.class)
public class VideoFlowTest {

    @After
    public void tearDown() {
        ReaderUnlockCache.Companion.getInstance().clearChapterSegments(101);
        RxJavaPlugins.reset();
    }

    @Test
    public void aKeepPopupRowOpensTheFlowOnTheBooksStories() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        LiteOrmHelper.getInstance().init(app);
        // Book 101's stories as BookReadPresenter caches them for the keep popup.
        ArrayList<VideoBookInfo> stories = new ArrayList<>();
        stories.add(new VideoBookInfo(301, "First story", null, null, null, null, "rt", 0L, null, false, false));
        stories.add(new VideoBookInfo(302, "Second story", null, null, null, null, "rt", 0L, null, false, false));
        ReaderUnlockCache.Companion.getInstance().cacheChapterSegments(101, stories, 3, "reader_back_pop");
        BookReaderLauncher reader = Robolectric.buildActivity(BookReaderLauncher.class,
                new Intent(app, BookReaderLauncher.class).putExtra(BookReaderLauncher.EXTRA_BOOK_ID, "101")).setup().get();

        NPReaderVideoBookBackKeepDlg.instance.show(reader.getSupportFragmentManager(), reader, "reader_back_pop", 101, () -> kotlin.Unit.INSTANCE);
        shadowOf(Looper.getMainLooper()).idle();
        NPReaderVideoBookBackKeepDlg popup = (NPReaderVideoBookBackKeepDlg) reader.getSupportFragmentManager().findFragmentByTag("NPReaderVideoBookBackKeepDlg");
        ((LinearLayout) popup.requireView().findViewById(R.id.ll_reader_keep_videos)).getChildAt(1).performClick();

        Intent started = shadowOf(reader).getNextStartedActivity();
        assertEquals(VideoFlowActivity.class.getName(), started.getComponent().getClassName());
        // The flow reads its stories on the io scheduler: here in place, the list shown on the main thread.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        VideoFlowActivity flow = Robolectric.buildActivity(VideoFlowActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView pages = flow.findViewById(R.id.rcy_book_video_flow);
        assertEquals(2, pages.getAdapter().getItemCount());
        assertEquals(View.GONE, flow.findViewById(R.id.view_video_flow_net_error).getVisibility());
        assertEquals(1, started.getIntExtra("NP_SELECTED_VIDEO_INDEX", -1));
    }
}
