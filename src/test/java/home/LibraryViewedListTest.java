package home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.LibraryLoginGate;
import app.discover.adapter.LiteOrmHelper;
import app.discover.adapter.ReadRecordDao;
import app.discover.adapter.RecordSyncContract;

import com.teltavik.fiction.read.story.book.nbooks.bean.NBookCollection;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAudioBookRecord;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The library presenter's recently viewed list, built from the local read records. */
@RunWith(RobolectricTestRunner.class)
public class LibraryViewedListTest {

    static final class Recorder implements RecordSyncContract.RecordSyncView {
        ArrayList<RBookReadRecord> loaded;

        @Override public void onRecordsLoaded(ArrayList<RBookReadRecord> records) { loaded = records; }
        @Override public void onRecordsSaved(ArrayList<RBookReadRecord> records) { }
        @Override public void onSuccess() { }
        @Override public void onError(String message) { }
    }

    private static RBookReadRecord record(String id, int bookId, long time) {
        RBookReadRecord record = new RBookReadRecord(id, bookId);
        record.setBookName("Book " + bookId);
        record.setLastRecordTime(time);
        return record;
    }

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    @Test
    public void viewedBooksComeNewestFirstWithThePlaceholderAfterThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        LiteOrmHelper.getInstance().init(app);
        LiteOrmHelper.getInstance().getLiteOrm().deleteAll(RBookReadRecord.class);
        LiteOrmHelper.getInstance().getLiteOrm().deleteAll(NBookCollection.class);
        LiteOrmHelper.getInstance().getLiteOrm().deleteAll(NPAudioBookRecord.class);
        ReadRecordDao.insertOrUpdateRecord(record("101_a", 101, 1_000L), false);
        ReadRecordDao.insertOrUpdateRecord(record("102_b", 102, 5_000L), false);

        // The shelf reads the records on the io scheduler: here in place, the list handed to the view on the main thread.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        Recorder view = new Recorder();
        LibraryLoginGate presenter = new LibraryLoginGate();
        presenter.attachView(view, app);
        presenter.refresh();
        shadowOf(Looper.getMainLooper()).idle();

        List<Integer> ids = new ArrayList<>();
        for (RBookReadRecord record : view.loaded) ids.add(record.getBookId());
        assertEquals(List.of(102, 101, -1), ids);
    }
}
