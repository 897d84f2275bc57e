package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.discover.adapter.RecommendCache;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookCategoryInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapterTask;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecommendCacheTest {
    private final RecommendCache cache = RecommendCache.Companion.getInstance();

    @After
    public void clear() {
        cache.clearAll();
    }

    private static RBookCategoryInfo category(int id, RBookInfo... books) {
        return new RBookCategoryInfo(id, "c" + id, null, null, null, null, new ArrayList<>(Arrays.asList(books)));
    }

    private static RBookInfo bookWithTask(int id, String task) {
        RBookInfo book = new RBookInfo();
        book.setBookId(id);
        book.setMChapterTask(new RBookChapterTask(task, 5, 10));
        return book;
    }

    @Test
    public void aChapterTaskIsClearedByNameOnceAndTheRestByClearAll() {
        RBookInfo a = bookWithTask(1, "read_a");
        RBookInfo b = bookWithTask(2, "read_b");
        cache.putRecommendList(7, Arrays.asList(category(1, a, b)));

        assertTrue(cache.clearChapterTask("read_a"));
        assertFalse(cache.clearChapterTask("read_a"));
        assertTrue(cache.hasChapterTask(new ArrayList<>(Arrays.asList(a, b))));
        cache.clearChapterTasks();
        assertFalse(cache.hasChapterTask(new ArrayList<>(Arrays.asList(a, b))));
    }

    @Test
    public void anUnknownBookGetsEveryCachedCategory() {
        cache.putRecommendList(7, Arrays.asList(category(1)));
        cache.putRecommendList(8, Arrays.asList(category(2), category(3)));

        List<RBookCategoryInfo> list = cache.getRecommendList(99);
        assertEquals(3, list.size());
        assertEquals(1, cache.getRecommendList(7).size());
    }
}
