package reader;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.LiteOrmHelper;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import feature.taskcenter.BookReaderLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendSetting;

/**
 * The reader's back goes through ReaderExitManager's exit popup; here nothing caches what the popups offer (the
 * recommended books, an audio book, video stories; README), so back closes the reader at once.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderExitPopupTest {

    @Test
    public void backWithNothingToOfferClosesTheReaderAtOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        LiteOrmHelper.getInstance().init(app);
        BackendSetting.install(app);
        BookReaderLauncher.start(app, new RBookInfo(101, "Book"), "test");
        BookReaderLauncher reader = Robolectric.buildActivity(BookReaderLauncher.class, shadowOf(app).getNextStartedActivity())
                .setup().get();

        reader.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(reader.isFinishing());
        assertNull(reader.getSupportFragmentManager().findFragmentByTag("NReaderExitDialog"));
    }
}
