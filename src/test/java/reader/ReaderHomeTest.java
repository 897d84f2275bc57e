package reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.AppEventBus;
import app.discover.adapter.EventType2;
import app.discover.adapter.LiteOrmHelper;
import app.discover.adapter.ReadRecordDao;
import app.discover.adapter.ReaderHomePresenter;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendSetting;

/**
 * The home's data (ReaderHomePresenter) as MainActivity joins it: MainActivity itself stops in
 * onCreate here (README), so the home's event bus and a listener in its place hear the answers.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderHomeTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        LiteOrmHelper.getInstance().init(app);
        BackendSetting.install(app);
    }

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void theHomeFeedTellsTheHomeItsDiscoverPageLoaded() throws Exception {
        List<EventType2> heard = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch finished = new CountDownLatch(1);
        Disposable listening = AppEventBus.ofType(EventType2.class).subscribe(event -> {
            heard.add(event);
            if (event == EventType2.DISCOVER_PAGE_LOAD_FINISH) finished.countDown();
        });
        try {
            new ReaderHomePresenter().requestHomeData();
            assertTrue(finished.await(10, TimeUnit.SECONDS));
        } finally {
            listening.dispose();
        }

        // The stand-in's feed holds sections: the home hands on its pending launch and offers its landing.
        assertTrue(heard.toString(), heard.contains(EventType2.DISCOVER_PAGE_SUCCESS));
        assertTrue(heard.contains(EventType2.BUNDLE_DISCOVER_BOOKS_REQUEST_FINISH));
    }

    @Test
    public void aStoredReadRecordRefreshesTheContinueReadingCardAndTheFirstEntryPopsItsFloat() {
        LiteOrmHelper.getInstance().getLiteOrm().deleteAll(RBookReadRecord.class);
        List<Object[]> shown = new ArrayList<>();
        ReaderHomePresenter home = new ReaderHomePresenter();
        home.setListener(new ReaderHomePresenter.BookLoadListener() {
            @Override
            public void onBookLoaded(RBookInfo bookInfo, boolean fromCache) {
            }

            @Override
            public void onReadRecordLoaded(RBookReadRecord record, RBookInfo bookInfo, boolean noUpdate, boolean fromLand) {
                shown.add(new Object[]{record, noUpdate});
            }

            @Override
            public void onComicPreload(RBookInfo bookInfo) {
            }
        });
        home.registerObservers();

        // As the reader stores a page: the record, then LIBRARY_RECORD_UPDATE.
        RBookReadRecord read = new RBookReadRecord("105_a", 105);
        read.setLastRecordTime(System.currentTimeMillis());
        ReadRecordDao.insertOrUpdateRecord(read, false);
        AppEventBus.post(EventType2.LIBRARY_RECORD_UPDATE);
        home.loadLastReadRecord(true);
        home.release();

        assertEquals(2, shown.size());
        assertEquals(105, ((RBookReadRecord) shown.get(0)[0]).getBookId());
        assertEquals(false, shown.get(0)[1]);
        assertEquals(true, shown.get(1)[1]);
    }
}
