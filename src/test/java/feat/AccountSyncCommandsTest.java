package feat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.ChapterReadTimeDao;
import app.discover.adapter.LiteOrmHelper;
import app.discover.adapter.LoginManager;
import app.discover.adapter.ReadRecordDao;
import app.discover.adapter.ReadRecordSyncDao;
import app.discover.adapter.ReadTimeTracker;

import com.teltavik.fiction.read.story.book.naccount.model.bean.NPReadRecordSync;
import com.teltavik.fiction.read.story.book.naccount.service.NPAccountSyncService;
import com.teltavik.fiction.read.story.book.nbooks.bean.NChapterReadTime;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;
import com.teltavik.fiction.read.story.book.service.account.NPAccountServiceHandler;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The account sync service runs the command its intent names; the commands are found through
 * ServiceLoader (META-INF/services). The intents come from the app's own callers.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSyncCommandsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppContextHolder.init(app);
    }

    @Test
    public void deepReadCheckOfOneBookStoresItsChapterTimeAndCountsIt() {
        RBookReadRecord record = new RBookReadRecord("501", 501);
        record.setTotalReadTime(1000L);
        LiteOrmHelper.getInstance().getLiteOrm().insert(record);
        ChapterReadTimeDao.save(new NChapterReadTime("501_1", 501, 1L, 200000L, 1));
        ChapterReadTimeDao.save(new NChapterReadTime("501_2", 501, 2L, 150000L, 2));

        NPAccountServiceHandler.INSTANCE.initDeepReadStatisticCheck(501);
        runStartedService();

        assertEquals(350000L, ReadRecordDao.findRecordByBookId(501).getTotalReadTime());
        assertTrue(ReadTimeTracker.companion.getInstance().getDeepReadBookIds().contains(501));
    }

    @Test
    public void deepReadCheckBelowTheThresholdCountsNothing() {
        RBookReadRecord record = new RBookReadRecord("502", 502);
        LiteOrmHelper.getInstance().getLiteOrm().insert(record);
        ChapterReadTimeDao.save(new NChapterReadTime("502_1", 502, 1L, 299000L, 1));

        NPAccountServiceHandler.INSTANCE.initDeepReadStatisticCheck(502);
        runStartedService();

        assertEquals(0L, ReadRecordDao.findRecordByBookId(502).getTotalReadTime());
        assertFalse(ReadTimeTracker.companion.getInstance().getDeepReadBookIds().contains(502));
    }

    /**
     * The logout clean-up first drops the reading records waiting for upload; its next step, the
     * task list request, is tracked and stops on the network-type limit (README), so the library
     * reset after it does not run here.
     */
    @Test
    public void tokenLoginDropsTheReadingRecordsWaitingForUpload() {
        ReadRecordSyncDao.saveReadRecordSync(new NPReadRecordSync());
        assertEquals(1, ReadRecordSyncDao.findUnsyncedRecords().size());

        LoginManager.getInstance().onTokenLogin("token");
        runStartedService();

        assertTrue(ReadRecordSyncDao.findUnsyncedRecords().isEmpty());
    }

    /** Runs the sync service intent the app started, as the device would, and waits for its worker. */
    private void runStartedService() {
        Intent intent = shadowOf(app).getNextStartedService();
        while (intent != null && !NPAccountSyncService.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(app).getNextStartedService();
        }
        assertNotNull(intent);
        NPAccountSyncService service = Robolectric.buildService(NPAccountSyncService.class, intent).create().get();
        service.onStartCommand(intent, 0, 1);
        try {
            Field field = IntentService.class.getDeclaredField("mServiceLooper");
            field.setAccessible(true);
            shadowOf((Looper) field.get(service)).idle();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
