package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.discover.adapter.AppContextHolder;
import app.launch.NotificationLaunchActivity;

import feature.taskcenter.MainActivity;
import novel.launch.NPLaunchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A local notification's entry: it reads the notification's action, hands the target on to the
 * launcher (the app counts as running, since this activity itself is alive) and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationLaunchTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppContextHolder.init(app);
    }

    private Intent open(Intent notification) {
        NotificationLaunchActivity activity = Robolectric.buildActivity(NotificationLaunchActivity.class, notification)
                .create().get();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(NPLaunchActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void theUnlockChapterPushOpensItsBookAtTheChapter() {
        Intent next = open(new Intent(app, NotificationLaunchActivity.class)
                .setAction("com.teltavik.fiction.read.story.book.unlock.chapter")
                .putExtra("extra_book_id", 7).putExtra("extra_book_chapter_num", 3));
        assertEquals("books_reader", next.getStringExtra("EXTRA_NAVIGATION_TARGET"));
        assertEquals("7", next.getStringExtra("bid"));
        assertEquals(3, next.getIntExtra("book_cid", -1));
        assertEquals("local_push_ongoing", next.getStringExtra("source"));
    }

    @Test
    public void theDailyPushOpensItsBookOnlyForTheReadType() {
        Intent read = open(new Intent(app, NotificationLaunchActivity.class)
                .setAction("com.teltavik.fiction.read.story.book.read.every.day")
                .putExtra("extra_book_id", 7).putExtra("extra_book_push_type", 1));
        assertEquals("books_reader", read.getStringExtra("EXTRA_NAVIGATION_TARGET"));
        assertEquals("7", read.getStringExtra("bid"));
        assertEquals("activate_2days", read.getStringExtra("creative_id"));
        assertEquals("local_push", read.getStringExtra("source"));

        Intent remind = open(new Intent(app, NotificationLaunchActivity.class)
                .setAction("com.teltavik.fiction.read.story.book.read.every.day")
                .putExtra("extra_book_id", 7).putExtra("extra_book_push_type", 3));
        assertEquals(null, remind.getStringExtra("EXTRA_NAVIGATION_TARGET"));
        assertEquals(MainActivity.getDiscoverTabIndex(), remind.getIntExtra("HOME_TAB_INDEX", -1));
    }
}
