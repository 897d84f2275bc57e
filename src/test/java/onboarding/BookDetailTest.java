package onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import app.discover.adapter.AppContextHolder;
import com.teltavik.fiction.read.story.book.R;

import feature.taskcenter.BookDetailLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The book detail screen opened with a book id. Online, its detail request stops at the
 * tracked-request limit (README), so what is tested is its retry offline and its close without a book.
 */
@RunWith(RobolectricTestRunner.class)
public class BookDetailTest {

    @Test
    public void withoutABookTheScreenCloses() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        BookDetailLauncher activity = Robolectric.buildActivity(BookDetailLauncher.class,
                new Intent(app, BookDetailLauncher.class)).setup().get();
        assertTrue(activity.isFinishing());
    }

    /** Robolectric's device has no network with internet capability, so the screen sees itself offline. */
    @Test
    public void offlineTheScreenOffersTheRetry() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        BookDetailLauncher.launch(app, 101, "test", "");
        BookDetailLauncher activity = Robolectric.buildActivity(BookDetailLauncher.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_book_detail_error).getVisibility());
    }
}
