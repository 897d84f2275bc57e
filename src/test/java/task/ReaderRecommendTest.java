package task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookCategoryInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.discover.adapter.RecommendCache;
import feature.taskcenter.BookDetailLauncher;
import feature.taskcenter.ReaderRecommendActivity;

/** The recommendation page a book's end (or an ongoing book's last chapter) opens. */
@RunWith(RobolectricTestRunner.class)
public class ReaderRecommendTest {

    private final RecommendCache cache = RecommendCache.Companion.getInstance();

    @After
    public void clearCache() {
        cache.clearAll();
    }

    private static ReaderRecommendActivity open(int bookId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReaderRecommendActivity.class);
        intent.putExtra("BOOK_ID", bookId);
        intent.putExtra("CHAPTER_ID", 3);
        return Robolectric.buildActivity(ReaderRecommendActivity.class, intent).setup().get();
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A cached list shows at once; tapping a recommended book opens its detail page. */
    @Test
    public void theCachedListShowsAndABookTapOpensItsDetails() {
        RBookInfo book = new RBookInfo(42);
        book.setBookName("Harbour Lights");
        cache.putRecommendList(7, Collections.singletonList(new RBookCategoryInfo(1, "Picks", null, null,
                "linearlayout_vertical_normal", null, new ArrayList<>(Collections.singletonList(book)))));

        ReaderRecommendActivity page = open(7);
        TextView row = findText(page.findViewById(R.id.view_reader_recommend_new), "Harbour Lights");
        row.performClick();

        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(BookDetailLauncher.class.getName(), started.getComponent().getClassName());
        assertEquals(42, ((RBookInfo) started.getParcelableExtra("READER_BOOK_ENTITY")).getBookId().intValue());
    }

    /** An ongoing book with notifications off offers "notify me"; a tap turns the book's reminder on. */
    @Test
    public void notifyMeTurnsTheOngoingBooksReminderOn() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        RBookInfo book = new RBookInfo(7);
        book.setIsSerialByNet(1);
        cache.putBook(7, book);
        cache.putRecommendList(7, Collections.singletonList(new RBookCategoryInfo(1, "Picks")));

        ReaderRecommendActivity page = open(7);
        View notifyMe = page.findViewById(R.id.cl_notify_me);
        assertEquals(View.VISIBLE, notifyMe.getVisibility());
        notifyMe.performClick();

        assertTrue(cache.isReminderOn(7));
    }
}
