package reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.ChapterSplitAdManager;
import app.discover.adapter.ReaderPageItem;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapter;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapterSplitAdConf;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A chapter the server divides for ads: the reader gets its first part until the parts are unlocked. */
@RunWith(RobolectricTestRunner.class)
public class ChapterSplitTest {

    private static RBookChapter chapter(String... unlocked) {
        // Chapter 3 of book 7, divided in two by the server.
        RBookChapterSplitAdConf conf = new RBookChapterSplitAdConf(2, 0, 0, new ArrayList<>(Arrays.asList(unlocked)),
                null);
        return new RBookChapter("3", "", "", "Three", 3, null, 0, 0, 0, null, null, null, 0, null, 0, null, 0, null, -1,
                conf, null, null, false, -1, 3, false, false, false, false, false, false,
                false, null, null, 7, 0, false, null, null);
    }

    private static ArrayList<ReaderPageItem> pages() {
        ArrayList<ReaderPageItem> pages = new ArrayList<>();
        for (int page = 1; page <= 6; page++) {
            ReaderPageItem item = new ReaderPageItem(3, page, "Three", page, page);
            item.setPageContent(Arrays.asList("line " + page + "\n"));
            pages.add(item);
        }
        return pages;
    }

    private static int textPages(ArrayList<ReaderPageItem> shown) {
        int count = 0;
        for (ReaderPageItem item : shown) {
            if (item.getPageContent() != null && !item.getPageContent().isEmpty()) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void aLockedChapterShowsItsFirstPartAndAnUnlockedOneShowsAll() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());

        ArrayList<ReaderPageItem> locked = new ChapterSplitAdManager(false).splitChapter(7, chapter(), pages(), 1);
        assertEquals(3, textPages(locked));
        assertTrue(locked.get(locked.size() - 1).isChapterAdSplitEnd());

        ArrayList<ReaderPageItem> unlocked = new ChapterSplitAdManager(false).splitChapter(7, chapter("7_3_2"), pages(), 1);
        assertEquals(6, textPages(unlocked));
    }
}
