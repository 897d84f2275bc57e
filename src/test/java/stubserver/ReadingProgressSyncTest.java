package stubserver;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.CampaignStore;
import app.discover.adapter.CommonRequest;
import app.discover.adapter.EmptyResponse;
import app.discover.adapter.LoginRepository;
import app.discover.adapter.ReadRecordSyncList;

import com.teltavik.fiction.read.story.book.naccount.model.bean.NPReadRecordSync;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Reader group: reading progress synced through the app's own LoginRepository against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReadingProgressSyncTest {

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        BackendSetting.install(app);
    }

    @Test
    public void uploadedReadingProgressComesBackFirstInTheSyncedRecords() {
        long now = System.currentTimeMillis() / 1000;
        // As NPReadRecordUploadCmd turns a local record into a sync row (times in seconds).
        NPReadRecordSync row = new NPReadRecordSync(102, now - 600, now - 600, now, 0.5, 1, 0, 0, 0L, 540L,
                "102001", false, -1, -1, null, 0.0, null, null, null, null);
        ReadRecordSyncList upload = new ReadRecordSyncList(new ArrayList<>(Collections.singletonList(row)),
                CampaignStore.INSTANCE.getCampaignInfo(), null, 4, null);
        EmptyResponse sent = LoginRepository.INSTANCE.updateSyncReadRecord(upload).blockingFirst();
        assertEquals(0, sent.getErrorCode());

        ReadRecordSyncList synced = LoginRepository.INSTANCE.querySyncReadRecord(
                new CommonRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, 0, 0, null, 30, null))
                .blockingFirst().getData();
        NPReadRecordSync first = synced.getReadSyncList().get(0);
        assertEquals(Integer.valueOf(102), first.getBookId());
        assertEquals(now, first.getLastReadTime());
        assertEquals(0.5, first.getReadProgress(), 0.0);
        assertEquals("102001", first.getCurChapterId());
    }
}
