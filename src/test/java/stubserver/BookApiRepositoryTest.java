package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.BookApiRepository;
import app.discover.adapter.BookCommonRequest;
import app.discover.adapter.BookListResponse;
import app.discover.adapter.CampaignStore;
import app.discover.adapter.EmptyResponse;
import app.discover.adapter.NPBookLibRequest;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Books group: the app's own BookApiRepository against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BookApiRepositoryTest {

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        BackendSetting.install(app);
    }

    /** As BookDetailPresenter.addToLibrary builds it: book ids and campaign, the rest defaults. */
    private static NPBookLibRequest libRequest(int bookId) {
        return new NPBookLibRequest(new ArrayList<>(Collections.singletonList(bookId)),
                CampaignStore.INSTANCE.getCampaignInfo(), null, null, null, null, null, 124, null);
    }

    private static List<Integer> libraryIds() {
        BookCommonRequest req = new BookCommonRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, 0, 0, 0, 0, 0, 0,
                0, 0, 0, null, null, 0, 0, null, null, null, null, null, null, null, null, null, null, null, null,
                0x7FFFFFE, null);
        BookListResponse list = BookApiRepository.INSTANCE.loadReaderLibrary(req).blockingFirst().getData();
        List<Integer> ids = new ArrayList<>();
        for (RBookInfo book : list.getBooks()) {
            ids.add(book.getBookId());
        }
        return ids;
    }

    @Test
    public void aBookAddedToTheLibraryHeadsTheLibraryListUntilRemoved() {
        EmptyResponse added = BookApiRepository.INSTANCE.addToLibrary(libRequest(104)).blockingFirst();
        assertEquals(0, added.getErrorCode());
        assertEquals(Integer.valueOf(104), libraryIds().get(0));

        BookApiRepository.INSTANCE.removeFromLibrary(libRequest(104)).blockingFirst();
        assertFalse(libraryIds().contains(104));
    }
}
