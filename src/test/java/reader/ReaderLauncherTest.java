package reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.BookApiRepository;
import app.discover.adapter.BookInfoRequest;
import app.discover.adapter.ChapterAdapter;
import app.discover.adapter.CampaignStore;
import app.discover.adapter.LiteOrmHelper;
import app.discover.adapter.ReadRecordDao;
import app.discover.adapter.ReaderHttpCache;
import app.discover.adapter.ReaderPageItem;
import app.discover.adapter.ReaderPresenter;
import app.discover.adapter.ReaderUnlockCache;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookChapterContent;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapter;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.Arrays;
import feature.taskcenter.BookReaderLauncher;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import host.Waits;
import stubserver.BackendSetting;

/** The reader screen is the view of the reader's presenter pair: it shows the chapter the presenter opens. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = Waits.CLICK_THROTTLE)
public class ReaderLauncherTest {

    private RBookInfo book;
    private String firstChapterText;

    /**
     * The book and its first chapter come from the stand-in through the app's repository and the
     * reader's HTTP client; the presenter's own requests for them are tracked and stop at ApiTracker
     * (a hidden system-service name), so the book is handed to the screen as the presenter hands it
     * and the chapter is in the reader's cache as a finished load leaves it. The screen asks the
     * presenter for the chapter, which pages it and hands the pages back; the presenter's io work runs in place.
     */
    private BookReaderLauncher openFirstChapter() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        LiteOrmHelper.getInstance().init(app);
        BackendSetting.install(app);
        BookInfoRequest request = new BookInfoRequest(101, CampaignStore.INSTANCE.getCampaignInfo(), null, null, null,
                "book_viewer", 0, 0, 0, 0, 0, 0, 0, null, 0, null, 0, 0, 0, 0, 0, null, 0, null, 16777116, null);
        book = BookApiRepository.INSTANCE.loadBookDetail(request).blockingFirst().getData().getBookInfo();
        firstChapterText = cacheChapter(1);

        BookReaderLauncher.start(app, book, "test");
        BookReaderLauncher reader = Robolectric.buildActivity(BookReaderLauncher.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ((ReaderPresenter) (Object) reader.getPresenter()).setBookInfoAndCollection(book, true, true, 1, null);
        shadowOf(Looper.getMainLooper()).idle();
        return reader;
    }

    /** Puts chapter [num] of the stand-in's book into the reader's cache; returns its text. */
    private String cacheChapter(int num) throws Exception {
        RBookChapter chapter = book.getChapterList().get(num - 1);
        String text;
        try (Response response = ReaderHttpCache.INSTANCE.getClient()
                .newCall(new Request.Builder().url(chapter.getDownloadUrl()).build()).execute()) {
            text = response.body().string();
        }
        ReaderUnlockCache.Companion.getInstance().cacheChapter(101, num,
                new NBookChapterContent(101, num, chapter.getTitle(), new StringBuilder(text), chapter.getChapterId()), null);
        return text;
    }

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    /** The book's read record once the page shown is saved (on the io scheduler, in place here). */
    private static RBookReadRecord savedRecord() {
        shadowOf(Looper.getMainLooper()).idle();
        return ReadRecordDao.findRecordByBookId(101);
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

    /** Opens the book's catalogue over the page and lays its rows out. */
    private static RecyclerView openCatalogue(BookReaderLauncher reader) {
        reader.findViewById(R.id.tv_reader_chapters).performClick();
        RecyclerView rows = reader.findViewById(R.id.rcy_book_category);
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        return rows;
    }

    /** Taps a catalogue row; rows take one tap a second (ClickThrottle), whichever test tapped last. */
    private static void tapRow(RecyclerView rows, int position) {
        Waits.tapPastThrottle(((ChapterAdapter.ChapterViewHolder) rows.findViewHolderForAdapterPosition(position)).getContainer());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRowOfTheCatalogueOpensThatChapter() throws Exception {
        BookReaderLauncher reader = openFirstChapter();
        cacheChapter(2);

        tapRow(openCatalogue(reader), 1);

        assertEquals(View.GONE, reader.findViewById(R.id.reader_chapter_panel).getVisibility());
        assertEquals(book.getChapterList().get(1).getTitle(), text(reader, R.id.tv_reader_chapter_title));
    }

    @Test
    public void theChapterOpenedFromTheCatalogueIsNotOpenedAgain() throws Exception {
        BookReaderLauncher reader = openFirstChapter();
        cacheChapter(2);
        tapRow(openCatalogue(reader), 1);

        // The catalogue marks the row it opened; a tap on it leaves the catalogue open.
        tapRow(openCatalogue(reader), 1);

        assertEquals(View.VISIBLE, reader.findViewById(R.id.reader_chapter_panel).getVisibility());
    }

    @Test
    public void theReaderKeepsThePageOnScreenAsTheBooksReadRecord() throws Exception {
        BookReaderLauncher reader = openFirstChapter();
        assertEquals(1, savedRecord().getLastReadPage());
        reader.findViewById(R.id.view_page_next).performClick();
        RBookReadRecord record = savedRecord();

        assertEquals(1, record.getLastReadChapter());
        assertEquals(2, record.getLastReadPage());
    }

    @Test
    public void theNextChapterThePresenterHandsOnOpensPastTheLastPage() throws Exception {
        BookReaderLauncher reader = openFirstChapter();
        ReaderPageItem next = new ReaderPageItem(2, 1, "Two", 0, 0);
        next.setPageContent(Arrays.asList("Handed on ahead of the turn.\n"));
        ((ReaderPresenter) (Object) reader.getPresenter()).showTaskSummary(new ArrayList<>(Arrays.asList(next)), 1);

        for (int i = 0; i < 20 && !text(reader, R.id.tv_reader_progress).startsWith("Chapter 2"); i++) {
            reader.findViewById(R.id.view_page_next).performClick();
        }

        assertEquals("Chapter 2 · 1/1", text(reader, R.id.tv_reader_progress));
        assertEquals("Handed on ahead of the turn.\n", text(reader, R.id.tv_reader_page_content));
    }
}
