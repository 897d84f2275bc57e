package feat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.discover.adapter.AppContextHolder;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFastEntryModuleInfo;

import feature.taskcenter.RankingDetailActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rankings screen: one page and one tab per ranking list, opened at the chosen list; without
 * lists it closes. It is not resumed: its onResume tracks through StatsTracker, which throws
 * while RemoteConfig is empty (see the README); each page's books load only when the device
 * reports a network, which under Robolectric it never does.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingDetailTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static NPFastEntryModuleInfo ranking(int id, String name) {
        return new NPFastEntryModuleInfo(id, name, "", null, null);
    }

    @Test
    public void oneTabAndPagePerRankingOpenedAtTheChosenOne() {
        AppContextHolder.init(app);
        Intent intent = new Intent(app, RankingDetailActivity.class).putExtra("ranking_pos", 1)
                .putParcelableArrayListExtra("ranking_infos", new ArrayList<>(Arrays.asList(
                        ranking(1, "Most Read"), ranking(2, "Top Rated"), ranking(3, "New Releases"))));
        RankingDetailActivity activity = Robolectric.buildActivity(RankingDetailActivity.class, intent).create().get();

        ViewPager pager = activity.findViewById(R.id.ranking_view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        List<String> titles = new ArrayList<>();
        collectTexts(activity.findViewById(R.id.magic_indicator_ranking), titles);
        assertEquals(Arrays.asList("MOST READ", "TOP RATED", "NEW RELEASES"), titles);
    }

    @Test
    public void withoutRankingsTheScreenCloses() {
        AppContextHolder.init(app);
        RankingDetailActivity activity = Robolectric.buildActivity(RankingDetailActivity.class,
                new Intent(app, RankingDetailActivity.class)).create().get();
        assertTrue(activity.isFinishing());
    }

    private static void collectTexts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
