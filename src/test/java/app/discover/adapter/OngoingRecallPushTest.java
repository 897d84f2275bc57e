package app.discover.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import com.google.gson.Gson;
import com.teltavik.fiction.read.story.book.nbooks.bean.NReaderOnGoingBookInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ongoing book's recall push: sent once the fetched book has chapters past the reader's place. */
@RunWith(RobolectricTestRunner.class)
public class OngoingRecallPushTest {

    private static BookListResponse fetched(int serialChapterNum, int chapterCount) {
        return new Gson().fromJson("{\"books\":[{\"book_id\":7,\"serial_chapter_num\":" + serialChapterNum
                + ",\"chapter_count\":" + chapterCount + "}]}", BookListResponse.class);
    }

    @Test
    public void newChaptersPastTheReadersPlaceNotifyAndCloseTodaysRecall() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        new OngoingRecallCallback(new NReaderOnGoingBookInfo("7", 7, "Tide", 0L, null, 100)).invoke(fetched(100, 120));
        assertEquals(0, shadowOf(manager).size());
        assertFalse(BookFollowPush.instance.isPushedToday("NOTIFY_READER_ONGOING_RECALL_PUSH"));

        new OngoingRecallCallback(new NReaderOnGoingBookInfo("7", 7, "Tide", 0L, null, 95)).invoke(fetched(100, 120));
        assertEquals(1, shadowOf(manager).size());
        assertTrue(BookFollowPush.instance.isPushedToday("NOTIFY_READER_ONGOING_RECALL_PUSH"));
    }
}
