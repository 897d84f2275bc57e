package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.BookApiRepository;
import app.discover.adapter.BookCategoryRequest;
import app.discover.adapter.CategoryBookListPresenter;
import app.discover.adapter.CampaignStore;
import app.discover.adapter.FragmentListPagerAdapter;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFastEntryModuleInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.ranking.view.NPTrialReadsActivity;
import com.teltavik.fiction.read.story.book.ranking.view.NPTrialReadsFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendSetting;

/**
 * The trial reads screen that discover's fast entry opens: a tab and a page per entry, each page
 * listing its category's books from the backend stand-in. The pages' own requests wait for a
 * network the device never reports under Robolectric, so the test hands the repository's answer
 * to the page's presenter as its loader would.
 */
@RunWith(RobolectricTestRunner.class)
public class TrialReadsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppContextHolder.init(app);
        BackendSetting.install(app);
    }

    private static NPFastEntryModuleInfo entry(int categoryId, String name) {
        return new NPFastEntryModuleInfo(categoryId, name, "", null, null);
    }

    @Test
    public void eachEntryGetsATabAndAPageThatListsItsBooks() throws Exception {
        Intent intent = new Intent(app, NPTrialReadsActivity.class).putExtra("module_name", "Free Trials")
                .putParcelableArrayListExtra("trial_read_infos",
                        new ArrayList<>(Arrays.asList(entry(0, "Trial reads"), entry(0, "Chosen reads"))));
        NPTrialReadsActivity activity = Robolectric.buildActivity(NPTrialReadsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals("Free Trials", ((TextView) activity.findViewById(R.id.title_view)).getText().toString());
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        List<String> tabs = new ArrayList<>();
        collectTexts(activity.findViewById(R.id.magic_indicator), tabs);
        assertEquals(Arrays.asList("TRIAL READS", "CHOSEN READS"), tabs);

        NPTrialReadsFragment page = (NPTrialReadsFragment) ((FragmentListPagerAdapter) pager.getAdapter()).getItem(0);
        BookCategoryRequest request = new BookCategoryRequest(0, 0, 10, CampaignStore.INSTANCE.getCampaignInfo(), null,
                null, 0, null, null, 400, null);
        ArrayList<RBookInfo> books = BookApiRepository.INSTANCE.loadCategoryBooks(request).blockingFirst().getData().getBooks();
        ((CategoryBookListPresenter) page.getPresenter()).showBooks(books, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        RecyclerView list = page.getView().findViewById(R.id.rcy_book_list_page);
        assertTrue(books.size() > 0);
        assertEquals(books.size(), list.getAdapter().getItemCount());
        assertEquals(View.GONE, page.getView().findViewById(R.id.view_book_list_page_error).getVisibility());
    }

    @Test
    public void withoutEntriesTheScreenCloses() {
        NPTrialReadsActivity activity = Robolectric.buildActivity(NPTrialReadsActivity.class,
                new Intent(app, NPTrialReadsActivity.class)).create().get();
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
