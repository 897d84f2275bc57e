package consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.discover.adapter.KeyValueStore;
import app.discover.adapter.LaunchTracker;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.guide.genres.bean.NPResultParam;
import com.teltavik.fiction.read.story.book.guide.genres.bean.NpGenres;

import feature.taskcenter.GenresTagActivity;
import feature.taskcenter.ResultNavigator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The onboarding's first screen: consent, gender, age and up to three genres, handed on to the
 * picks page. The genres come in through the screen's own view call (showOrganicGenres), as its
 * presenter hands them over: the presenter's request stops at ApiTracker.trackBegin while the
 * connectivity service's name is hidden (README), and offline it requests nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The key-value stores outlive a test (StoreRegistry keeps each one, on the first test's preferences): take the consent back. */
    @After
    public void tearDown() {
        KeyValueStore.getDefault().remove("IS_GDPR_ACCEPTED");
        KeyValueStore.getDefault().remove("IS_FIRST_ENTER_APP");
    }

    private GenresTagActivity openWithGenres(String... names) {
        GenresTagActivity page = Robolectric.buildActivity(GenresTagActivity.class).setup().get();
        List<NpGenres> genres = new ArrayList<>();
        for (String name : names) {
            genres.add(new NpGenres(name, "STYLE_GENRES", "", "", false, name));
        }
        page.showOrganicGenres(genres, "Stories in Romance are waiting for you");
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** Taps the genre cell at position and reports whether it now shows as picked. */
    private static boolean tapGenre(GenresTagActivity page, int position) {
        RecyclerView grid = page.findViewById(R.id.rv_genres);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        View cell = grid.findViewHolderForAdapterPosition(position).itemView;
        cell.performClick();
        return cell.findViewById(R.id.ic_genres_select_bg).getVisibility() == View.VISIBLE;
    }

    @Test
    public void consentAndPicksGoOnToThePicksPage() {
        GenresTagActivity page = openWithGenres("Romance", "Mystery", "Fantasy");
        assertTrue("opening the screen accepts the consent", LaunchTracker.isGdprAccepted());

        ((ViewGroup) page.findViewById(R.id.cl_gender)).getChildAt(0).performClick();
        ((ViewGroup) page.findViewById(R.id.cl_age)).getChildAt(2).performClick();
        tapGenre(page, 0);
        tapGenre(page, 2);
        page.findViewById(R.id.ll_start).performClick();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ResultNavigator.class.getName(), next.getComponent().getClassName());
        NPResultParam picks = next.getParcelableExtra("result_param_loading");
        assertEquals(new NPResultParam(null, 2, 0, null, Arrays.asList("Romance", "Fantasy"), "25-34",
                "Stories in Romance are waiting for you"), picks);
        assertTrue(page.isFinishing());
    }

    @Test
    public void aFourthGenreIsRefusedUntilOneIsUnpicked() {
        GenresTagActivity page = openWithGenres("Romance", "Mystery", "Fantasy", "Horror");
        assertTrue(tapGenre(page, 0));
        assertTrue(tapGenre(page, 1));
        assertTrue(tapGenre(page, 2));
        assertEquals(false, tapGenre(page, 3));

        assertEquals(false, tapGenre(page, 1));
        assertTrue(tapGenre(page, 3));

        page.findViewById(R.id.tv_end_title).performClick();
        NPResultParam picks = shadowOf(app).getNextStartedActivity().getParcelableExtra("result_param_loading");
        assertEquals(new NPResultParam(null, -1, 0, null, Arrays.asList("Romance", "Fantasy", "Horror"), "",
                "Stories in Romance are waiting for you"), picks);
    }

    @Test
    public void aFailedLoadShowsTheErrorPage() {
        GenresTagActivity page = Robolectric.buildActivity(GenresTagActivity.class).setup().get();
        page.showOrganicGenres(null, "");
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_error_page).getVisibility());
    }
}
