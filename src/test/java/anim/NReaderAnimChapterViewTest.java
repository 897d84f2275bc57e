package anim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import app.discover.adapter.AppContextHolder;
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
}
