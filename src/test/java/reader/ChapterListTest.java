package reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapter;

import host.Waits;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.discover.adapter.ChapterAdapter;
import app.discover.adapter.ReaderControlListener;

/** The reader's chapter list: rows show the chapter titles, a tap on a row asks to open (unlock) it. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = Waits.CLICK_THROTTLE)
public class ChapterListTest {

    private static RBookChapter chapter(int num, String title, boolean adLocked) {
        RBookChapter c = new RBookChapter(String.valueOf(num), "", "", title, num, null, 0, 0, 0, null, null, null, 0,
                null, 0, null, 0, null, -1, null, null, null, false, -1, num, false, false, false, false, false,
                false, false, null, null, 7, 0, false, null, null);
        c.setChapterAdLock(adLocked);
        return c;
    }

    /** Records each unlock request as "bookId/chapter/locked". */
    private static final class Requests implements ReaderControlListener {
        final List<String> seen = new ArrayList<>();

        @Override public void onBookClick() { }
        @Override public void onMoreClick() { }
        @Override public void onDownloadClick() { }
        @Override public boolean isUnlockEnabled() { return true; }

        @Override
        public void onChapterUnlockRequest(int bookId, int chapterNum, boolean locked, String unlockType, int amount) {
            seen.add(bookId + "/" + chapterNum + "/" + locked);
        }

        @Override
        public void onChapterUnlocked(int bookId, int chapterNum, boolean locked, String unlockType, int amount) {
        }
    }


    private static ChapterAdapter.ChapterViewHolder row(ChapterAdapter adapter, int position) {
        Context context = RuntimeEnvironment.getApplication();
        ChapterAdapter.ChapterViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void tappingALockedRowAsksToUnlockThatChapter() {
        ChapterAdapter adapter = new ChapterAdapter(RuntimeEnvironment.getApplication(), false);
        adapter.setChapters(Arrays.asList(chapter(1, "Morning", false), chapter(2, "The Letter", true)));
        Requests requests = new Requests();
        adapter.setListener(requests);

        ChapterAdapter.ChapterViewHolder holder = row(adapter, 1);
        assertEquals("The Letter", ((TextView) holder.getTitle()).getText().toString());
        Waits.tapPastThrottle(holder.getContainer());

        assertEquals(Arrays.asList("7/2/true"), requests.seen);
    }

    @Test
    public void theChapterBeingReadIsNotOpenedAgain() {
        ChapterAdapter adapter = new ChapterAdapter(RuntimeEnvironment.getApplication(), false);
        RBookChapter current = chapter(1, "Morning", false);
        current.setHadSelected(true);
        adapter.setChapters(Arrays.asList(current));
        Requests requests = new Requests();
        adapter.setListener(requests);

        Waits.tapPastThrottle(row(adapter, 0).getContainer());

        assertTrue(requests.seen.isEmpty());
    }
}
