package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.main.view.BookShelfFragment;

import java.time.Duration;

import feature.taskcenter.GenresDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The library tab: a tap on its genres card opens the genres page. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTabTest {

    @Test
    public void theGenresCardOpensTheGenresPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        stubserver.BackendSetting.install(app);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BookShelfFragment library = BookShelfFragment.factory.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, library).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        library.getView().findViewById(R.id.view_genres_entrance).performClick();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("the genres card opened nothing", next);
        assertEquals(GenresDetailActivity.class.getName(), next.getComponent().getClassName());
    }
}
