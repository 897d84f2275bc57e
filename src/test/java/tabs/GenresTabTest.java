package tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.BaseView;
import app.discover.adapter.BookTagsContract;
import app.discover.adapter.BookTagsPresenter;
import app.discover.adapter.HotTagsResponse;
import app.discover.adapter.NPTagsDetailsResponse;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NBookHotTagItem;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPTagsDetailsItem;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendSetting;

/** The genres tab's data path: tags, then the chosen tag's books, from the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class GenresTabTest {

    private static final class TagsView implements BookTagsContract.TagsView {
        HotTagsResponse tags;
        NPTagsDetailsResponse books;
        NPTagsDetailsResponse more;
        int calls;

        @Override
        public void onHotTagsResult(HotTagsResponse body) {
            tags = body;
            calls++;
        }

        @Override
        public void onTagBooksResult(NPTagsDetailsResponse body) {
            books = body;
            calls++;
        }

        @Override
        public void onMoreTagBooksResult(NPTagsDetailsResponse body) {
            more = body;
            calls++;
        }

        @Override
        public void onError(String loadingMsg) {
        }

        @Override
        public void onSuccess() {
        }
    }

    private final TagsView view = new TagsView();
    private final BookTagsPresenter presenter = new BookTagsPresenter();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        BackendSetting.install(app);
        presenter.attachView((BaseView) view, app);
    }

    private void await(int calls) throws InterruptedException {
        for (int i = 0; i < 200 && view.calls < calls; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(calls, view.calls);
    }

    @Test
    public void listsTheTagsAndOpensOneWithItsBooks() throws InterruptedException {
        presenter.loadHotTags();
        await(1);
        List<NBookHotTagItem> tags = view.tags.getData();
        assertFalse(tags.isEmpty());
        String first = tags.get(0).getTagName();

        presenter.loadTagBooks(first, 0);
        await(2);
        List<NPTagsDetailsItem> books = view.books.getBookLists();
        assertFalse(books.isEmpty());
        for (NPTagsDetailsItem book : books) {
            assertTrue(Arrays.asList(book.getTags()).contains(first));
        }
        // The first tag is the one on the most books: no other tag has more.
        for (NBookHotTagItem tag : tags) {
            presenter.loadTagBooks(tag.getTagName(), 0);
            await(view.calls + 1);
            assertTrue(view.books.getBookLists().size() <= books.size());
        }
    }

    @Test
    public void aPagePastTheLastHandsBackNoBooks() throws InterruptedException {
        presenter.loadTagBooks("Magic", 5);
        await(1);
        assertNotNull(view.more);
        assertTrue(view.more.getBookLists().isEmpty());
    }
}
