package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.discover.adapter.BookApiRepository;
import app.discover.adapter.CampaignStore;
import app.discover.adapter.KeyValueStore;
import app.discover.adapter.LiteOrmHelper;
import app.discover.adapter.NPBookLibRequest;
import app.discover.adapter.ReadRecordDao;
import app.discover.adapter.ShelfBookAdapter;
import app.discover.adapter.ShelfPresenter;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.main.view.BookShelfFragment;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import feature.taskcenter.GenresDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Waits;

/** The library tab: the user's books on the shelf, the books only read among the viewed, and its genres card. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTabTest {

    @Test
    public void theGenresCardOpensTheGenresPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        stubserver.BackendSetting.install(app);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BookShelfFragment library = BookShelfFragment.factory.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, library).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        library.getView().findViewById(R.id.view_genres_entrance).performClick();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("the genres card opened nothing", next);
        assertEquals(GenresDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aReturnToHomeListsTheShelfWithTheServersBookInfoAndTheBooksOnlyReadAmongTheViewed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        stubserver.BackendSetting.install(app);
        LiteOrmHelper.getInstance().init(app);
        LiteOrmHelper.getInstance().getLiteOrm().deleteAll(RBookReadRecord.class);
        // A book kept on the shelf on this device, not yet on the server's library list, and one only read.
        RBookReadRecord kept = new RBookReadRecord("103_a", 103);
        kept.setOnShelf(true);
        ReadRecordDao.insertOrUpdateRecord(kept, false);
        RBookReadRecord read = new RBookReadRecord("102_b", 102);
        read.setBookName("Only read");
        read.setLastRecordTime(System.currentTimeMillis());
        ReadRecordDao.insertOrUpdateRecord(read, false);
        KeyValueStore store = KeyValueStore.getDefault();
        int entries = store.getInt("HOME_MAIN_ENTER_COUNT", 0);
        boolean synced = ShelfPresenter.isSynced();
        // The second entry to home (MainActivity.onCreate counts each): the shelf syncs, then lists.
        store.put("HOME_MAIN_ENTER_COUNT", 2);
        ShelfPresenter.setSynced(false);
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            BookShelfFragment library = BookShelfFragment.factory.newInstance();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, library).commitNow();
            RecyclerView shelf = library.getView().findViewById(R.id.rcy_book_shelf);
            RecyclerView viewed = library.getView().findViewById(R.id.rcy_book_viewed);
            // Runs what the app hands to the main thread (the sync's and the lists' answers) until both are shown.
            Waits.idleUntil(() -> named(shelf) && viewed.getChildCount() > 0);

            ArrayList<RBookReadRecord> shown = ((ShelfBookAdapter) shelf.getAdapter()).getRecords();
            assertEquals(1, shown.size());
            assertEquals(103, shown.get(0).getBookId());
            assertEquals("Ember of the North", shown.get(0).getBookName());
            assertEquals(1, viewed.getChildCount());
            assertEquals("Only read", ((TextView) viewed.getChildAt(0).findViewById(R.id.home_shelf_book_title)).getText().toString());
        } finally {
            store.put("HOME_MAIN_ENTER_COUNT", entries);
            ShelfPresenter.setSynced(synced);
            BookApiRepository.INSTANCE.removeFromLibrary(new NPBookLibRequest(new ArrayList<>(Collections.singletonList(103)),
                    CampaignStore.INSTANCE.getCampaignInfo(), null, null, null, null, null, 124, null)).blockingFirst();
        }
    }

    private static boolean named(RecyclerView shelf) {
        if (!(shelf.getAdapter() instanceof ShelfBookAdapter)) {
            return false;
        }
        ArrayList<RBookReadRecord> records = ((ShelfBookAdapter) shelf.getAdapter()).getRecords();
        return !records.isEmpty() && records.get(0).getBookName() != null && !records.get(0).getBookName().isEmpty();
    }
}
