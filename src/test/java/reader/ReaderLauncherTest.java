package reader;

import static org.junit.Assert.assertEquals;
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
import app.discover.adapter.ReaderHttpCache;
import app.discover.adapter.ReaderPresenter;
import app.discover.adapter.ReaderUnlockCache;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookChapterContent;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapter;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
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

    /**
     * The book and its first chapter come from the stand-in through the app's repository and the
     * reader's HTTP client; the presenter's own requests for them are tracked and stop at ApiTracker
     * (a hidden system-service name), so the chapter is in the reader's cache as a finished load
     * leaves it. The presenter pages it and hands the pages to the screen.
     */
    @Test
    public void theReaderShowsTheChapterItsPresenterOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        LiteOrmHelper.getInstance().init(app);
        BackendSetting.install(app);
        BookInfoRequest request = new BookInfoRequest(101, CampaignStore.INSTANCE.getCampaignInfo(), null, null, null,
                "book_viewer", 0, 0, 0, 0, 0, 0, 0, null, 0, null, 0, 0, 0, 0, 0, null, 0, null, 16777116, null);
        RBookInfo book = BookApiRepository.INSTANCE.loadBookDetail(request).blockingFirst().getData().getBookInfo();
        RBookChapter first = book.getChapterList().get(0);
        StringBuilder text;
        try (Response response = ReaderHttpCache.INSTANCE.getClient()
                .newCall(new Request.Builder().url(first.getDownloadUrl()).build()).execute()) {
            text = new StringBuilder(response.body().string());
        }
        ReaderUnlockCache.Companion.getInstance().cacheChapter(101, 1,
                new NBookChapterContent(101, 1, first.getTitle(), text, first.getChapterId()), null);

        BookReaderLauncher.start(app, book, "test");
        BookReaderLauncher reader = Robolectric.buildActivity(BookReaderLauncher.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ((ReaderPresenter) (Object) reader.getPresenter())
                .queryBookOneChapterContent(101, first.getChapterId(), book.getChapterList(), 1, true, false, false, false);
        TextView content = reader.findViewById(R.id.tv_reader_page_content);
        for (int i = 0; i < 250 && content.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(first.getTitle(), ((TextView) reader.findViewById(R.id.tv_reader_chapter_title)).getText().toString());
        String firstWords = text.toString().trim().substring(0, 20);
        assertTrue(content.getText().toString().trim().startsWith(firstWords));
    }
}
