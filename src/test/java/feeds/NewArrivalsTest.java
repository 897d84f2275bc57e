package feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.BookApiRepository;
import app.discover.adapter.BookCategoryRequest;
import app.discover.adapter.BookListPresenter;
import app.discover.adapter.CampaignStore;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.discover.mvp.view.fragment.NPNewArrivalFragment;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFastEntryModuleInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import feature.taskcenter.NewArrivalsActivity;

import java.util.ArrayList;
import java.util.Arrays;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendSetting;

/**
 * The new arrivals screen: one tab per module, each tab the module's books. The screen is not
 * resumed: its onResume tracks through AnalyticsTracker3, which throws while RemoteConfig is empty
 * (see the README). The tab's own load is skipped while the device reports no network (Robolectric's
 * default) and would fail in ApiTracker when online (see the README), so its first page is fetched
 * from the stand-in through the app's repository and handed on as BookListRepository hands it.
 */
@RunWith(RobolectricTestRunner.class)
public class NewArrivalsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppContextHolder.init(app);
        BackendSetting.install(app);
    }

    private static NPFastEntryModuleInfo module(String name, String orderBy, Integer redDot) {
        return new NPFastEntryModuleInfo(0, name, orderBy, redDot, null);
    }

    @Test
    public void theScreenShowsOneTabPerModuleAndTheLatestTabsBadge() {
        Intent intent = new Intent(app, NewArrivalsActivity.class)
                .putExtra("module_name", "New Arrivals")
                .putExtra("title_list", new ArrayList<>(Arrays.asList(module("All", "", null),
                        module("The best", "rating", null), module("Latest", "release", 5))));
        NewArrivalsActivity activity = Robolectric.buildActivity(NewArrivalsActivity.class, intent).create().get();

        ViewGroupTitles titles = new ViewGroupTitles(activity.findViewById(R.id.magic_indicator));
        assertEquals(Arrays.asList("ALL", "THE BEST", "LATEST"), titles.texts);
        TextView badge = (TextView) titles.views.get(2).getBadgeView();
        assertNotNull(badge);
        assertEquals(String.format(app.getString(R.string.red_dot_num), 5), badge.getText().toString());
    }

    @Test
    public void aTabShowsItsModulesBooksInTheModulesOrder() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NPNewArrivalFragment tab = NPNewArrivalFragment.newInstance(module("Latest", "release", null), "Latest", 2);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        ArrayList<RBookInfo> books = BookApiRepository.INSTANCE.loadCategoryBooks(new BookCategoryRequest(0, 0, 21,
                CampaignStore.INSTANCE.getCampaignInfo(), null, null, 0, "release", 0, 16, null)).blockingFirst()
                .getData().getBooks();
        ((BookListPresenter) (Object) tab.getPresenter()).onBookInfosLoaded(books);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = tab.requireView().findViewById(R.id.rcy_book_list_page);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        assertEquals(books.size(), list.getAdapter().getItemCount());
        assertEquals(books.get(0).getBookName(),
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_tags_book_name)).getText().toString());
        assertEquals(View.GONE, tab.requireView().findViewById(R.id.view_book_list_page_error).getVisibility());
    }

    @Test
    public void withoutModulesTheScreenCloses() {
        NewArrivalsActivity activity = Robolectric.buildActivity(NewArrivalsActivity.class,
                new Intent(app, NewArrivalsActivity.class)).create().get();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyFirstPageShowsTheErrorView() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NPNewArrivalFragment tab = NPNewArrivalFragment.newInstance(module("Latest", "release", null), "Latest", 2);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        tab.onBookInfosLoaded(new ArrayList<>());

        assertEquals(View.VISIBLE, tab.requireView().findViewById(R.id.view_book_list_page_error).getVisibility());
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
