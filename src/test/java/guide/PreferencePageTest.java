package guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.discover.adapter.ApiResponse;
import app.discover.adapter.AppContextHolder;
import app.discover.adapter.AppEnv;
import app.discover.adapter.GuideApi;
import app.discover.adapter.GuidePrefs;
import app.discover.adapter.KeyValueStore;
import app.discover.adapter.PublicConfigRequest;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.guide.genres.bean.NPGenresNtu;
import com.teltavik.fiction.read.story.book.guide.view.subpage.NPPreferenceFragment;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPPublicConfig;

import feature.taskcenter.GenresDetailActivity;
import feature.taskcenter.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.BackendSetting;

/**
 * The genres guide opened from the result page's reset shows the preference page; its picks are
 * stored and the guide ends; leaving it by back before the genre result is complete opens home on
 * the discover tab. The page's own fetch tracks its request and stops on the hidden
 * network-service lookup (ApiTracker.trackBegin) while its view is being set up, so the test lets
 * the start stop there and hands the page the backend's config as the fetch's subscriber would.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferencePageTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // The key-value store outlives the test: stored picks would come back ticked.
        GuidePrefs.INSTANCE.setSelectedTags(null);
        KeyValueStore.Companion.getDefault().put("genres_result_complete", false);
    }

    @Test
    public void showsTheBackendsGenresAndStoresThePicks() throws Exception {
        ActivityController<GenresDetailActivity> controller = open();
        NPPreferenceFragment page = page(controller);
        ApiResponse<NPPublicConfig> answer = GuideApi.INSTANCE.getPublicConfig(new PublicConfigRequest(
                AppEnv.Companion.getConfigKey(), null, 0, 0, 0, 0, 0, 126, null)).blockingFirst();
        NPPreferenceFragment.populateFromConfig(page, answer.getData());
        RecyclerView list = laidOutList(page);
        assertEquals(answer.getData().getPreferenceTags().size(), list.getAdapter().getItemCount());
        assertEquals("Romance", answer.getData().getPreferenceTags().get(0));

        list.getChildAt(0).performClick();
        assertTrue(page.getView().findViewById(R.id.rl_btn_cta).isEnabled());
        page.getView().findViewById(R.id.tv_guide_skip).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[\"Romance\"]", GuidePrefs.INSTANCE.getSelectedTags());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void aConfigWithoutTagsOffersTheAppsOwnList() throws Exception {
        NPPreferenceFragment page = page(open());
        NPPreferenceFragment.populateFromConfig(page, new NPPublicConfig());
        assertEquals(app.getResources().getStringArray(R.array.preference_tags).length,
                laidOutList(page).getAdapter().getItemCount());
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

    private ActivityController<GenresDetailActivity> open() throws Exception {
        AppContextHolder.init(app);
        BackendSetting.install(app);
        ActivityController<GenresDetailActivity> controller = Robolectric.buildActivity(GenresDetailActivity.class, guideIntent()).create();
        try {
            controller.start();
        } catch (NullPointerException stopsAtTrackBegin) {
            // the known limit (see the class comment)
        }
        return controller;
    }

    private static NPPreferenceFragment page(ActivityController<GenresDetailActivity> controller) {
        NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.navigation_host_fragment);
        Fragment page = host.getChildFragmentManager().getFragments().get(0);
        assertTrue(page instanceof NPPreferenceFragment);
        return (NPPreferenceFragment) page;
    }

    private static RecyclerView laidOutList(NPPreferenceFragment page) {
        RecyclerView list = page.getView().findViewById(R.id.rv_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }
}
