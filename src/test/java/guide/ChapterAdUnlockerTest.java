package guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.discover.adapter.ChapterAdUnlocker;
import app.discover.adapter.LiteOrmHelper;

import com.teltavik.fiction.read.story.book.nbooks.bean.NBookChapterAdUnLock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The book detail's chapter ad-unlocks: what a later save of the same chapter may change. */
@RunWith(RobolectricTestRunner.class)
public class ChapterAdUnlockerTest {
    @Before
    public void setUp() {
        LiteOrmHelper.getInstance().init(RuntimeEnvironment.getApplication());
        LiteOrmHelper.getInstance().getLiteOrm().deleteAll(NBookChapterAdUnLock.class);
    }

    @Test
    public void anUnlockedChapterStaysUnlockedWhenSavedAgain() {
        assertTrue(ChapterAdUnlocker.saveUnlock(new NBookChapterAdUnLock("any", 7, 200L, 3, true, 3, 0, false)));
        assertTrue(ChapterAdUnlocker.saveUnlock(new NBookChapterAdUnLock("any", 7, 100L, 3, false, 3, 0, false)));

        // the key is rebuilt as book_chapter, so both saves hit one row
        NBookChapterAdUnLock stored = ChapterAdUnlocker.findUnlockByKey("7_3");
        assertTrue(stored.isAdUnLocked());
        assertEquals(1, ChapterAdUnlocker.queryAdUnlocks(7).size());
    }
}
