package home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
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

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedLooper;

/** The library tab's presenter (ShelfPresenter) through the tab: the shelf holds kept books, the viewed row read ones. */
@RunWith(RobolectricTestRunner.class)
public class ShelfPresenterTest {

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

    private static List<Integer> shelved(RecyclerView shelf) {
        List<Integer> ids = new ArrayList<>();
        for (RBookReadRecord record : ((ShelfBookAdapter) shelf.getAdapter()).getRecords()) {
            ids.add(record.getBookId());
        }
        return ids;
    }

    @Test
    public void aBookReadButNotKeptShowsAmongTheViewedAndNotOnTheShelf() throws Exception {
        // The presenter's loads run as they are asked; their answers wait on the main looper.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        Application app = RuntimeEnvironment.getApplication();
        stubserver.BackendSetting.install(app);
        LiteOrmHelper.getInstance().init(app);
        LiteOrmHelper.getInstance().getLiteOrm().deleteAll(RBookReadRecord.class);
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
        // A later entry to home: the tab syncs the shelf, then lists it.
        store.put("HOME_MAIN_ENTER_COUNT", 2);
        ShelfPresenter.setSynced(false);
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            BookShelfFragment library = BookShelfFragment.factory.newInstance();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, library).commitNow();
            RecyclerView shelf = library.getView().findViewById(R.id.rcy_book_shelf);
            runUntil(() -> !shelved(shelf).isEmpty());

            assertEquals(List.of(103), shelved(shelf));
            RecyclerView viewed = library.getView().findViewById(R.id.rcy_book_viewed);
            assertEquals(1, viewed.getChildCount());
            assertEquals("Only read", ((TextView) viewed.getChildAt(0).findViewById(R.id.home_shelf_book_title)).getText().toString());
        } finally {
            store.put("HOME_MAIN_ENTER_COUNT", entries);
            ShelfPresenter.setSynced(synced);
            BookApiRepository.INSTANCE.removeFromLibrary(new NPBookLibRequest(new ArrayList<>(Collections.singletonList(103)),
                    CampaignStore.INSTANCE.getCampaignInfo(), null, null, null, null, null, 124, null)).blockingFirst();
        }
    }
}
