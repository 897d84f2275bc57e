package tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.discover.adapter.AppContextHolder;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.genres.view.widget.NPTagsFilterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import host.Waits;

/** The genres filter's sort list: a reset clears the chosen sort, on screen as in the request. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = Waits.CLICK_THROTTLE)
public class GenresTagsFilterTest {

    @Test
    public void aSortTappedAfterAResetIsChosenAgain() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        NPTagsFilterView filter = new NPTagsFilterView(host, null);
        host.setContentView(filter);
        filter.showSort("Fantasy");
        filter.populate(null, null, new String[] {"Popular", "Newest"});
        RecyclerView sorts = filter.findViewById(R.id.rcy_genres_tags_sort);

        firstRow(sorts).performClick();
        assertTrue(filter.getSelectedSortName().getSecond());
        Waits.tapPastThrottle(filter.findViewById(R.id.tv_tags_filter_reset));
        assertEquals(false, filter.getSelectedSortName().getSecond());

        firstRow(sorts).performClick();
        assertTrue(filter.getSelectedSortName().getSecond());
    }

    /** The list laid out anew, as the next frame does after its rows change. */
    private static View firstRow(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0);
    }
}
