package anim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.ChapterSplitAdManager;
import app.discover.adapter.RecommendBaseCallback;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapterCreativeConf;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import app.discover.adapter.ReaderPageItem;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nreader.widget.view.animreader.NReaderAnimChapterView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A chapter view of the animated reader lays out one chapter's pages. */
@RunWith(RobolectricTestRunner.class)
public class NReaderAnimChapterViewTest {

    @Test
    public void aBoundChapterShowsThePageItOpensAt() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        ArrayList<ReaderPageItem> pages = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            ReaderPageItem page = new ReaderPageItem(7, i, "Chapter 7", 0, 1);
            page.setPageContent(Arrays.asList("Page " + i + " of the storm.\n"));
            pages.add(page);
        }
        NReaderAnimChapterView chapter = new NReaderAnimChapterView(app);

        chapter.bindChapter(11, pages, 7, false, false, false, false, false, null, 2, false);
        chapter.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        chapter.layout(0, 0, 1080, 1920);

        assertEquals(3, chapter.getAdapter().getItemCount());
        TextView first = chapter.getChildAt(0).findViewById(R.id.tv_reader_content);
        String shown = first.getText().toString();
        assertTrue(shown, shown.contains("Page 2 of the storm."));
    }

    @Test
    public void anUnlockOfTheNextChapterPartResumesTheReader() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        NReaderAnimChapterView chapter = new NReaderAnimChapterView(app);
        ChapterSplitAdManager splitter = new ChapterSplitAdManager(true);
        chapter.setChapterSplitAdHandler(splitter);
        ResumeRecorder reader = new ResumeRecorder();
        chapter.setReaderAnimCallBack(reader);

        splitter.onUnlockClicked();

        assertEquals(1, reader.resumed);
    }

    /** The scroll view's side: counts the resumes the chapter hands on. */
    private static final class ResumeRecorder extends RecommendBaseCallback {
        int resumed;

        @Override public void onResume() { resumed++; }
        @Override public void onStatusChanged(boolean nextExists, int beforeChapterState, boolean afterChapterState) { }
        @Override public void onScrolled(RecyclerView recyclerView, int state, int newState) { }
        @Override public void onHide() { }
        @Override public void onCreativeShow(String creativeId) { }
        @Override public void onCreativeClose(String creativeId, String source) { }
        @Override public void onShow() { }
        @Override public void onPageSelected(int position) { }
        @Override public void onCreativeConfLoaded(RBookChapterCreativeConf conf) { }
        @Override public void onBookClick(RBookInfo bookInfo, String source, String position) { }
        @Override public void onLinkClick(String link) { }
        @Override public void onCreativeAction(String creativeId, int action, int position) { }
        @Override public void onCreativeExposure(String creativeId, Integer bookId, int position) { }
        @Override public void onDeepLink(String link, String source) { }
        @Override public void onCreativeButtonClick(String creativeId, String type, Integer bookId, int position,
                RBookChapterCreativeConf conf) { }
        @Override public void onCreativeItemClick(String creativeId, String type, String link, Integer bookId,
                int position, RBookChapterCreativeConf conf) { }
        @Override public void onCreativeDismiss(String creativeId) { }
    }
}
