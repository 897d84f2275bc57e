package reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.BookApiRepository;
import app.discover.adapter.BookInfoRequest;
import app.discover.adapter.CampaignStore;
import app.discover.adapter.LiteOrmHelper;
import app.discover.adapter.ReadRecordDao;
import app.discover.adapter.ReaderHttpCache;
import app.discover.adapter.ReaderPresenter;
import app.discover.adapter.ReaderUnlockCache;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookChapterContent;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapter;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;
import feature.taskcenter.BookReaderLauncher;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendSetting;

/** The reader screen is the view of the reader's presenter pair: it shows the chapter the presenter opens. */
@RunWith(RobolectricTestRunner.class)
public class ReaderLauncherTest {

    private RBookInfo book;
    private String firstChapterText;

    /**
     * The book and its first chapter come from the stand-in through the app's repository and the
     * reader's HTTP client; the presenter's own requests for them are tracked and stop at ApiTracker
     * (a hidden system-service name), so the book is handed to the screen as the presenter hands it
     * and the chapter is in the reader's cache as a finished load leaves it. The screen asks the
     * presenter for the chapter, which pages it and hands the pages back.
     */
    private BookReaderLauncher openFirstChapter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        LiteOrmHelper.getInstance().init(app);
        BackendSetting.install(app);
        BookInfoRequest request = new BookInfoRequest(101, CampaignStore.INSTANCE.getCampaignInfo(), null, null, null,
                "book_viewer", 0, 0, 0, 0, 0, 0, 0, null, 0, null, 0, 0, 0, 0, 0, null, 0, null, 16777116, null);
        book = BookApiRepository.INSTANCE.loadBookDetail(request).blockingFirst().getData().getBookInfo();
        RBookChapter first = book.getChapterList().get(0);
        try (Response response = ReaderHttpCache.INSTANCE.getClient()
                .newCall(new Request.Builder().url(first.getDownloadUrl()).build()).execute()) {
            firstChapterText = response.body().string();
        }
        ReaderUnlockCache.Companion.getInstance().cacheChapter(101, 1,
                new NBookChapterContent(101, 1, first.getTitle(), new StringBuilder(firstChapterText), first.getChapterId()), null);

        BookReaderLauncher.start(app, book, "test");
        BookReaderLauncher reader = Robolectric.buildActivity(BookReaderLauncher.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ((ReaderPresenter) (Object) reader.getPresenter()).setBookInfoAndCollection(book, true, true, 1, null);
        TextView content = reader.findViewById(R.id.tv_reader_page_content);
        for (int i = 0; i < 250 && content.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return reader;
    }

    private static String text(BookReaderLauncher reader, int id) {
        return ((TextView) reader.findViewById(id)).getText().toString();
    }

    @Test
    public void theReaderShowsTheChapterItsPresenterOpens() throws Exception {
        BookReaderLauncher reader = openFirstChapter();

        assertEquals(book.getChapterList().get(0).getTitle(), text(reader, R.id.tv_reader_chapter_title));
        assertTrue(text(reader, R.id.tv_reader_page_content).trim().startsWith(firstChapterText.trim().substring(0, 20)));
        assertTrue(text(reader, R.id.tv_reader_progress).startsWith("Chapter 1 · 1/"));
    }

    @Test
    public void aTapOnTheRightTurnsThePageAndOnTheLeftTurnsBack() throws Exception {
        BookReaderLauncher reader = openFirstChapter();
        String firstPage = text(reader, R.id.tv_reader_page_content);

        reader.findViewById(R.id.view_page_next).performClick();
        assertTrue(text(reader, R.id.tv_reader_progress).startsWith("Chapter 1 · 2/"));
        assertNotEquals(firstPage, text(reader, R.id.tv_reader_page_content));

        reader.findViewById(R.id.view_page_prev).performClick();
        assertEquals(firstPage, text(reader, R.id.tv_reader_page_content));
    }

    @Test
    public void theReaderKeepsThePageOnScreenAsTheBooksReadRecord() throws Exception {
        BookReaderLauncher reader = openFirstChapter();
        reader.findViewById(R.id.view_page_next).performClick();
        RBookReadRecord record = null;
        for (int i = 0; i < 250 && (record == null || record.getLastReadPage() != 2); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            record = ReadRecordDao.findRecordByBookId(101);
        }

        assertEquals(1, record.getLastReadChapter());
        assertEquals(2, record.getLastReadPage());
    }
}
