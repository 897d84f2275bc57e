package rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.discover.adapter.AppContextHolder;

import com.teltavik.fiction.read.story.book.R;

import feature.taskcenter.BookReaderLauncher;
import feature.taskcenter.NoBidLandingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Waits;
import stubserver.BackendSetting;

/** The no-bid landing page: it shows the first landing book from the backend and reads it on a tap. */
@RunWith(RobolectricTestRunner.class)
public class NoBidLandingTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppContextHolder.init(app);
        BackendSetting.install(app);
    }

    @Test
    public void firstLandingBookIsShownAndReadOnNextChapter() throws Exception {
        Intent intent = new Intent(app, NoBidLandingActivity.class).putExtra("source", "push");
        NoBidLandingActivity activity = Robolectric.buildActivity(NoBidLandingActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.tv_book_title);
        Waits.idleUntil(() -> title.getText().length() > 0);
        assertFalse(title.getText().toString().isEmpty());

        activity.findViewById(R.id.btn_next_chapter).performClick();
        Intent reader = shadowOf(app).getNextStartedActivity();
        assertNotNull(reader);
        assertEquals(BookReaderLauncher.class.getName(), reader.getComponent().getClassName());
        assertEquals("nobid_landing", reader.getStringExtra(BookReaderLauncher.EXTRA_SOURCE));
    }
}
