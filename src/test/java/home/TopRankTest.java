package home;

import static org.junit.Assert.assertArrayEquals;

import android.app.Application;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.LiteOrmHelper;
import app.discover.adapter.TagsPresenter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A top rank's check, when a reading session ends, of whether the book opened from it is now in the
 * library (the rank then marks the row). The rank page itself stops at start on the tracked-request
 * limit (README): its first request is tracked through ApiTracker, whose network-type lookup asks for
 * a system service by a hidden name.
 */
@RunWith(RobolectricTestRunner.class)
public class TopRankTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppContextHolder.init(app);
    }

    private static Object[] check(int bookId) throws Exception {
        CompletableFuture<Object[]> answer = new CompletableFuture<>();
        new TagsPresenter().loadBookAddLib(bookId, (id, added, readTime) -> {
            answer.complete(new Object[]{id, added, readTime});
            return Unit.INSTANCE;
        });
        return answer.get(5, TimeUnit.SECONDS);
    }

    @Test
    public void aBookOnTheShelfIsReportedAddedWithItsLastReadTime() throws Exception {
        RBookReadRecord record = new RBookReadRecord("601", 601);
        record.setBookEnabled(true);
        record.setOnShelf(true);
        record.setLastRecordTime(1234L);
        LiteOrmHelper.getInstance().getLiteOrm().insert(record);

        assertArrayEquals(new Object[]{601, true, 1234L}, check(601));
        assertArrayEquals(new Object[]{602, false, 0L}, check(602));
    }
}
