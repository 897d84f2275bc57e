package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.LiteOrmHelper;
import app.discover.adapter.MyListAdapter;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.library.view.NPCollectionListActivity;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import java.time.Duration;
import java.util.ArrayList;

import feature.taskcenter.BookReaderLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import host.Waits;
import stubserver.BackendSetting;

/**
 * A book collection's page: its books in the "my list" rows, a tap opens the book in the reader. Its
 * own request (book_collection/detail) stops on the tracked-request limit, so the test hands the
 * user's read records to the page's presenter as its loader would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = Waits.CLICK_THROTTLE)
public class CollectionListTest {

    private static RBookReadRecord record(int bookId, String name) {
        RBookReadRecord record = new RBookReadRecord(bookId + "_a", bookId);
        record.setBookName(name);
        return record;
    }

    @Test
    public void theCollectionsBooksAreListedAndATapOpensTheReader() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        BackendSetting.install(app);
        LiteOrmHelper.getInstance().init(app);
        // With no collection id the page asks nothing and shows its empty view.
        NPCollectionListActivity page = Robolectric.buildActivity(NPCollectionListActivity.class,
                new Intent(app, NPCollectionListActivity.class).putExtra("source_collection_name", "Small Town Hearts"))
                .setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.empty_view).getVisibility());

        ArrayList<RBookReadRecord> records = new ArrayList<>();
        records.add(record(101, "Ember of the North"));
        records.add(record(104, "The Porch Light"));
        page.getPresenter().notifyRecords(records);
        RecyclerView list = page.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals(View.GONE, page.findViewById(R.id.empty_view).getVisibility());
        assertEquals(2, ((MyListAdapter) list.getAdapter()).getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // The row takes one tap a second (the app's click throttle).
        Waits.tapPastThrottle(first.findViewById(R.id.view_book_library));

        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("the tap opened nothing", next);
        assertEquals(BookReaderLauncher.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("bid"));
    }
}
