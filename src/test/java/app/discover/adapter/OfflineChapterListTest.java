package app.discover.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.teltavik.fiction.read.story.book.nbooks.offline.bean.NOfflineBookChapter;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The offline chapter list as the offline front saves it. */
@RunWith(RobolectricTestRunner.class)
public class OfflineChapterListTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** A chapter stored as downloaded whose file is gone is stored as one to download when its list is saved again. */
    @Test
    public void aDownloadedChapterWhoseFileIsGoneIsStoredAsToDownload() {
        AppContextHolder.init(app);
        LiteOrmHelper.getInstance().init(app);
        NOfflineBookChapter stored = new NOfflineBookChapter("9301_1", 9301, 1, "One", "", "u", "", null, null, 3,
                1L, null, false);
        OfflineChapterDao.saveChapter(stored);

        OfflineBookManager.companion.getInstance().downloadChapters(9301, "u",
                Collections.singletonList(stored.toBookChapter()));

        assertEquals(1, OfflineChapterDao.findChapter("9301_1").getDownloadStatus());
    }
}
