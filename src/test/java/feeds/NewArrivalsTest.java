package feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.discover.adapter.BookListPresenter;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFastEntryModuleInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import feature.taskcenter.NewArrivalsActivity;

import java.util.ArrayList;
import java.util.Arrays;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The new arrivals screen as discover's quick entry opens it: one tab per module. It is only created:
 * its first resume stops at StatsTracker.track (see the README), before the tabs' pages load.
 */
@RunWith(RobolectricTestRunner.class)
public class NewArrivalsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static NPFastEntryModuleInfo module(String name, String orderBy, Integer redDot) {
        return new NPFastEntryModuleInfo(0, name, orderBy, redDot, null);
    }

    @Test
    public void theScreenShowsOneTabPerModuleAndTheLatestTabsBadge() {
        NewArrivalsActivity.Companion.start(app, "New Arrivals", new ArrayList<>(Arrays.asList(module("All", "", null),
                module("The best", "rating", null), module("Latest", "release", 5))));
        Intent intent = shadowOf(app).getNextStartedActivity();
        NewArrivalsActivity activity = Robolectric.buildActivity(NewArrivalsActivity.class, intent).create().get();

        ViewGroupTitles titles = new ViewGroupTitles(activity.findViewById(R.id.magic_indicator));
        assertEquals(Arrays.asList("ALL", "THE BEST", "LATEST"), titles.texts);
        TextView badge = (TextView) titles.views.get(2).getBadgeView();
        assertNotNull(badge);
        assertEquals(String.format(app.getString(R.string.red_dot_num), 5), badge.getText().toString());
    }

    /**
     * A tab's first page loaded again (as its retry loads it) starts the pages over: the next load-more
     * offset, pages times 21, follows that one page.
     */
    @Test
    public void aFirstPageLoadedAgainStartsThePagesOver() throws Exception {
        BookListPresenter presenter = new BookListPresenter();
        ArrayList<RBookInfo> page = new ArrayList<>(Arrays.asList(new RBookInfo(1), new RBookInfo(2)));
        presenter.onBookInfosLoaded(page);
        presenter.onBookInfosAppended(page);

        presenter.onBookInfosLoaded(page);

        assertEquals(1, BookListPresenter.getPageCount(presenter));
    }

    /** The tab titles that the indicator shows, in order. */
    private static final class ViewGroupTitles {
        final ArrayList<BadgePagerTitleView> views = new ArrayList<>();
        final ArrayList<String> texts = new ArrayList<>();

        ViewGroupTitles(MagicIndicator indicator) {
            collect(indicator);
        }

        private void collect(View view) {
            if (view instanceof BadgePagerTitleView) {
                BadgePagerTitleView title = (BadgePagerTitleView) view;
                views.add(title);
                texts.add(((TextView) title.getInnerPagerTitleView()).getText().toString());
            } else if (view instanceof android.view.ViewGroup) {
                android.view.ViewGroup group = (android.view.ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    collect(group.getChildAt(i));
                }
            }
        }
    }
}
