package feat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.EmptyResponse;
import app.discover.adapter.VideoBookFlowAdapter;
import app.discover.adapter.VideoBookInfo;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import feature.taskcenter.VideoFlowActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The video flow's add to library. The answer is handed over as AddLibraryPresenter hands it: the
 * response, the book and the screen's own flags (the screen asks with a false pop-up flag).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoFlowTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private VideoFlowActivity open() {
        AppContextHolder.init(app);
        Intent intent = new Intent(app, VideoFlowActivity.class).putExtra("READER_BOOK_ID", 7);
        return Robolectric.buildActivity(VideoFlowActivity.class, intent).setup().get();
    }

    @Test
    public void aFailedAddShowsNoAddedToast() {
        VideoFlowActivity activity = open();
        shadowOf(Looper.getMainLooper()).idle();
        int before = ShadowToast.shownToastCount();

        activity.notifyAddToLibraryResult(null, null, "", false);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(before, ShadowToast.shownToastCount());
    }

    @Test
    public void anAddedBookIsMarkedOnTheShelf() {
        VideoFlowActivity activity = open();
        VideoBookInfo book = new VideoBookInfo(7, "Book", null, null, null, null, "rt", 0L, null, false, false);
        RecyclerView list = activity.findViewById(R.id.rcy_book_video_flow);
        ((VideoBookFlowAdapter) list.getAdapter()).setItems(Collections.singletonList(book));

        activity.notifyAddToLibraryResult(new EmptyResponse("", 0, 0L), new RBookInfo(7), "", false);

        assertTrue(book.isAddToShelf());
    }
}
