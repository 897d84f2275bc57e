package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.BookApiRepository;
import app.discover.adapter.CampaignStore;
import app.discover.adapter.LiteOrmHelper;
import app.discover.adapter.NPBookLibRequest;
import app.discover.adapter.ReadRecordDao;
import app.discover.adapter.ShelfContract;
import app.discover.adapter.ShelfPresenter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendSetting;

/** The library tab's presenter: the server's library list and the local shelf reach its view. */
@RunWith(RobolectricTestRunner.class)
public class ShelfPresenterTest {

    /** What the library tab receives, as the fragment's callbacks would. */
    static final class ShelfViewRecorder implements ShelfContract.ShelfView {
        ArrayList<RBookInfo> shelfBooks;
        boolean shelfLoaded;
        ArrayList<RBookReadRecord> readRecords;
        ArrayList<RBookReadRecord> viewedRecords;

        @Override public void onShelfBooksLoaded(ArrayList<RBookInfo> books) { shelfBooks = books; shelfLoaded = true; }
        @Override public void onReadRecordsLoaded(ArrayList<RBookReadRecord> records) { readRecords = records; }
        @Override public void onViewedRecordsLoaded(ArrayList<RBookReadRecord> records) { viewedRecords = records; }
        @Override public void onReadDurationAdded(long duration) { }
        @Override public void onReadDurationUpdated(long duration) { }
        @Override public void onLazyLoad() { }
        @Override public void onError(String loadingMsg) { }
        @Override public void onSuccess() { }
    }

    private Application app;
    private ShelfViewRecorder view;
    private ShelfPresenter presenter;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        BackendSetting.install(app);
        LiteOrmHelper.getInstance().init(app);
        LiteOrmHelper.getInstance().getLiteOrm().deleteAll(RBookReadRecord.class);
        view = new ShelfViewRecorder();
        presenter = new ShelfPresenter();
        presenter.attachView(view, app);
    }

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static List<Integer> ids(List<RBookInfo> books) {
        List<Integer> ids = new ArrayList<>();
        for (RBookInfo book : books) ids.add(book.getBookId());
        return ids;
    }

    private static NPBookLibRequest libRequest(int bookId) {
        return new NPBookLibRequest(new ArrayList<>(Collections.singletonList(bookId)),
                CampaignStore.INSTANCE.getCampaignInfo(), null, null, null, null, null, 124, null);
    }

    @Test
    public void aBookAddedToTheLibraryIsListedOnTheShelf() throws Exception {
        BookApiRepository.INSTANCE.addToLibrary(libRequest(103)).blockingFirst();
        try {
            presenter.fetchShelfBooks();
            await(() -> view.shelfLoaded);

            assertNotNull(view.shelfBooks);
            assertTrue(ids(view.shelfBooks).contains(103));
        } finally {
            BookApiRepository.INSTANCE.removeFromLibrary(libRequest(103)).blockingFirst();
        }
    }

    @Test
    public void onlyRecordsOnTheShelfAreLoadedAsShelfRecords() throws Exception {
        RBookReadRecord onShelf = new RBookReadRecord("101_a", 101);
        onShelf.setOnShelf(true);
        onShelf.setBookName("On the shelf");
        RBookReadRecord readOnly = new RBookReadRecord("102_b", 102);
        readOnly.setBookName("Only read");
        readOnly.setLastRecordTime(System.currentTimeMillis());
        ReadRecordDao.insertOrUpdateRecord(onShelf, false);
        ReadRecordDao.insertOrUpdateRecord(readOnly, false);

        presenter.loadReadRecords();
        presenter.loadViewedRecords();
        await(() -> view.readRecords != null && view.viewedRecords != null);

        assertEquals(1, view.readRecords.size());
        assertEquals(101, view.readRecords.get(0).getBookId());
        assertEquals(1, view.viewedRecords.size());
        assertEquals(102, view.viewedRecords.get(0).getBookId());
    }

    @Test
    public void aRecordTheServerNoLongerListsIsTakenOffTheShelf() throws Exception {
        RBookReadRecord onShelf = new RBookReadRecord("101_a", 101);
        onShelf.setOnShelf(true);
        ReadRecordDao.insertOrUpdateRecord(onShelf, false);

        presenter.deleteRecords(new ArrayList<>(ReadRecordDao.queryShelfRecords()));
        for (int i = 0; i < 200 && !ReadRecordDao.queryShelfRecords().isEmpty(); i++) Thread.sleep(25);

        assertTrue(ReadRecordDao.queryShelfRecords().isEmpty());
    }
}
