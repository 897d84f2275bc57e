package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.BookApiRepository;
import app.discover.adapter.BookCommonRequest;
import app.discover.adapter.CampaignStore;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.discover.mvp.view.NPDiscoverV3Fragment;
import com.teltavik.fiction.read.story.book.genres.bean.NPNewGenresParam;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFastEntryModuleInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFlowModule;
import com.teltavik.fiction.read.story.book.ranking.view.NPTrialReadsActivity;

import feature.taskcenter.GenresBookActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import host.Waits;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendSetting;

/** Discover's tile rows from the server's feed: quick entries and genres, a tile opening its screen. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = Waits.CLICK_THROTTLE)
public class DiscoverTilesTest {
    private FragmentActivity home;
    private List<NPFlowModule> sections;
    private RecyclerView list;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }


    @Before
    public void showTheFeed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        BackendSetting.install(app);
        home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home.setTheme(R.style.AppTheme);
        NPDiscoverV3Fragment discover = NPDiscoverV3Fragment.newInstance();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, discover).commitNow();
        idle();
        // The tab's own request stops on the tracked-request limit (README): the repository's
        // answer is handed to the tab as its presenter would.
        BookCommonRequest request = new BookCommonRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, 0, 0, 0, 0, 0,
                0, 0, 0, 0, null, null, 0, 0, null, null, null, null, null, null, null, null, null, null, null, null,
                0x7FFFFFE, null);
        sections = BookApiRepository.INSTANCE.loadDiscoverV3(request).blockingFirst().getData().getFlow();
        discover.onFlowModules(sections);
        idle();
        list = discover.getView().findViewById(R.id.rv_books);
    }

    private void scrollTo(Predicate<NPFlowModule> section) {
        int row = 0;
        while (!section.test(sections.get(row))) row++;
        list.scrollToPosition(row);
        idle();
    }

    @Test
    public void theTrialReadsTileOpensTrialReadsWithItsPages() throws Exception {
        scrollTo(module -> module.getFastEntryList() != null);

        View title = findText(list, "Free Trials");
        Waits.tapPastThrottle((View) title.getParent().getParent());

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(NPTrialReadsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Free Trials", started.getStringExtra("module_name"));
        ArrayList<NPFastEntryModuleInfo> pages = started.getParcelableArrayListExtra("trial_read_infos");
        assertFalse(pages.isEmpty());
    }

    @Test
    public void aGenreTileOpensThatGenresBooks() {
        scrollTo(module -> module.getGenres() != null);
        String genre = sections.stream().filter(m -> m.getGenres() != null).findFirst().get()
                .getGenres().get(0).getTag();

        View name = findText(list, genre);
        Waits.tapPastThrottle((View) name.getParent().getParent());

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(GenresBookActivity.class.getName(), started.getComponent().getClassName());
        NPNewGenresParam param = started.getParcelableExtra("RESULT_PARAM");
        assertEquals(genre, param.getGenresName());
    }
}
