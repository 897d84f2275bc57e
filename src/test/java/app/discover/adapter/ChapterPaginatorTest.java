package app.discover.adapter;

import static org.junit.Assert.assertEquals;

import com.teltavik.fiction.read.story.book.nbooks.bean.NBookChapterContent;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reader's paginator: a chapter's text laid out in lines, each letter once. */
@RunWith(RobolectricTestRunner.class)
public class ChapterPaginatorTest {
    @Test
    public void aLongWordEndingAtTheLastCutIsLaidOutOnce() {
        // 18 letters and the paragraph's newline: a 9-letter line, then a last window of ten that
        // ends exactly at the paragraph end.
        String word = "Aaaaaaaaaaaaaaaaah";
        ArrayList<ReaderPageItem> pages = ChapterPaginator.INSTANCE.paginate(
                new NBookChapterContent(1, 1, "One", new StringBuilder(word), "1_1"), 10, 100000, 10, 10, 1, false);
        StringBuilder text = new StringBuilder();
        for (ReaderPageItem page : pages) {
            for (String line : page.getPageContent()) {
                text.append(line);
            }
        }
        assertEquals(word + "\n", text.toString());
    }
}
