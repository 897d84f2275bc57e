package reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapter;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapterCreativeConf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.discover.adapter.ChapterCreativeInserter;
import app.discover.adapter.ReaderPageItem;

/** Where the reader places a chapter's creative (game) pages among the chapter's text pages. */
@RunWith(RobolectricTestRunner.class)
public class ChapterCreativeInserterTest {

    private static RBookChapterCreativeConf game(int paragraph) {
        return new RBookChapterCreativeConf("c" + paragraph, paragraph, "", 7, "", 0, "", "game", null, null, 0,
                false, 0);
    }

    private static RBookChapter chapter(RBookChapterCreativeConf conf) {
        // Chapter 3 of book 7 with the one creative conf.
        return new RBookChapter("3", "", "", "Three", 3, null, 0, 0, 0, null, null, null, 0, null, 0, null, 0, null, -1,
                null, null, Collections.singletonList(conf), false, -1, 3, false, false, false, false, false, false,
                false, null, null, 7, 0, false, null, null);
    }

    /** Two text pages: paragraphs 1-3 and 4-6. */
    private static ArrayList<ReaderPageItem> pages() {
        ReaderPageItem first = new ReaderPageItem(3, 1, "Three", 1, 3);
        first.setPageContent(Arrays.asList("one\n", "two\n", "three\n"));
        ReaderPageItem second = new ReaderPageItem(3, 2, "Three", 4, 6);
        second.setPageContent(Arrays.asList("four\n", "five\n", "six\n"));
        return new ArrayList<>(Arrays.asList(first, second));
    }

    @Test
    public void aCreativeAtParagraphZeroOpensTheChapter() {
        RBookChapterCreativeConf conf = game(0);
        ArrayList<ReaderPageItem> pages = pages();

        new ChapterCreativeInserter().insertCreatives(7, chapter(conf), pages, 1, true);

        assertEquals(3, pages.size());
        assertSame(conf, pages.get(0).getChapterCreativeConf());
        assertEquals(Arrays.asList("one\n", "two\n", "three\n"), pages.get(1).getPageContent());
    }

    @Test
    public void aCreativePastTheLastParagraphClosesTheChapter() {
        RBookChapterCreativeConf conf = game(9);
        ArrayList<ReaderPageItem> pages = pages();

        new ChapterCreativeInserter().insertCreatives(7, chapter(conf), pages, 1, true);

        assertEquals(3, pages.size());
        assertNull(pages.get(0).getChapterCreativeConf());
        assertSame(conf, pages.get(2).getChapterCreativeConf());
        assertTrue(conf.isChapterEnd());
    }
}
