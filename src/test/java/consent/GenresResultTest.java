package consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.CampaignStore;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.guide.genres.bean.NPGenresNtu;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.GenresResultRequest;

import feature.taskcenter.GenresDetailActivity;
import feature.taskcenter.GenresResultActivity;
import feature.taskcenter.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendSetting;

/**
 * The genre picks' result page. Its list does not load here: the result fragment's presenter stops
 * at ApiTracker.trackBegin (NetworkTypeResolver looks the connectivity service up by a hidden name, finds
 * none and throws), which runs as the fragment's view is made at the page's start; so the page is
 * only created, and its reset is driven from there.
 */
@RunWith(RobolectricTestRunner.class)
public class GenresResultTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void resetReopensTheGenrePicks() throws Exception {
        AppContextHolder.init(app);
        BackendSetting.install(app);
        Intent intent = new Intent(app, GenresResultActivity.class)
                .putExtra("genres_ntu", new NPGenresNtu("guide", ""))
                .putExtra("genres_result_options", new GenresResultRequest(CampaignStore.INSTANCE.getCampaignInfo(), "+0",
                        new ArrayList<>(List.of("Mystery")), new ArrayList<>()));
        GenresResultActivity page = Robolectric.buildActivity(GenresResultActivity.class, intent).create().get();
        page.findViewById(R.id.tv_reset).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(GenresDetailActivity.class.getName(), next.getComponent().getClassName());
        NPGenresNtu entry = next.getParcelableExtra("genres_ntu");
        assertEquals("reset", entry.getSource());
    }

    @Test
    public void searchWithOnlyTheOptionsGoesHome() throws Exception {
        AppContextHolder.init(app);
        BackendSetting.install(app);
        Intent intent = new Intent(app, GenresResultActivity.class)
                .putExtra("genres_result_options", new GenresResultRequest(CampaignStore.INSTANCE.getCampaignInfo(), "+0",
                        new ArrayList<>(List.of("Mystery")), new ArrayList<>()));
        GenresResultActivity page = Robolectric.buildActivity(GenresResultActivity.class, intent).create().get();
        page.findViewById(R.id.cl_float_search).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
