package guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.KeyValueStore;

import com.teltavik.fiction.read.story.book.guide.genres.bean.NPGenresNtu;

import feature.taskcenter.GenresDetailActivity;
import feature.taskcenter.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The genres guide opened from the result page's reset: leaving it by back before the genre result
 * is complete opens home on the discover tab. Its preference page stops while its view is set up,
 * on its config request's tracked-request limit (README), so the page itself is not run here.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferencePageTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // The key-value store outlives the test.
        KeyValueStore.Companion.getDefault().put("genres_result_complete", false);
    }

    @Test
    public void leavingBeforeTheResultIsCompleteOpensHome() throws Exception {
        AppContextHolder.init(app);
        GenresDetailActivity unfinished = Robolectric.buildActivity(GenresDetailActivity.class, guideIntent()).create().get();
        unfinished.getOnBackPressedDispatcher().onBackPressed();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(MainActivity.getDiscoverTabIndex(), home.getIntExtra("HOME_TAB_INDEX", -1));
        assertTrue(unfinished.isFinishing());

        KeyValueStore.Companion.getDefault().put("genres_result_complete", true);
        GenresDetailActivity complete = Robolectric.buildActivity(GenresDetailActivity.class, guideIntent()).create().get();
        complete.getOnBackPressedDispatcher().onBackPressed();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(complete.isFinishing());
    }

    private Intent guideIntent() {
        return new Intent(app, GenresDetailActivity.class).putExtra("genres_ntu", new NPGenresNtu("reset", null, 2, null));
    }
}
