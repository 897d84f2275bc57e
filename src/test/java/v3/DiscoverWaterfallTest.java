package v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.BookApiRepository;
import app.discover.adapter.BookCategoryRequest;
import app.discover.adapter.BookCommonRequest;
import app.discover.adapter.CampaignStore;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.discover.mvp.view.NPDiscoverV3Fragment;
import com.teltavik.fiction.read.story.book.discover.mvp.view.widget.NPV3WaterFallView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPBookOrCollection;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFlowModule;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendSetting;

/** The discover tab's "You May Like" waterfall: its first entries, then a page pulled up from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverWaterfallTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static NPV3WaterFallView find(View view) {
        if (view instanceof NPV3WaterFallView) {
            return (NPV3WaterFallView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NPV3WaterFallView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theWaterfallShowsItsEntriesAndTheAppendedPage() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        BackendSetting.install(RuntimeEnvironment.getApplication());
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home.setTheme(R.style.AppTheme);
        NPDiscoverV3Fragment discover = NPDiscoverV3Fragment.newInstance();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, discover).commitNow();
        idle();
        // The presenter's requests stop on the hidden network-service name (README): the
        // repository's answers are handed to the tab as the presenter hands them.
        BookCommonRequest request = new BookCommonRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, 0, 0, 0, 0, 0,
                0, 0, 0, 0, null, null, 0, 0, null, null, null, null, null, null, null, null, null, null, null, null,
                0x7FFFFFE, null);
        List<NPFlowModule> sections = BookApiRepository.INSTANCE.loadDiscoverV3(request).blockingFirst().getData().getFlow();
        NPFlowModule waterfall = null;
        for (NPFlowModule module : sections) {
            if ("water_fall".equals(module.getModuleType())) {
                waterfall = module;
            }
        }
        int first = waterfall.getBookWithCollections().size();
        discover.onFlowModules(sections);
        idle();

        RecyclerView list = discover.getView().findViewById(R.id.rv_books);
        list.scrollToPosition(sections.indexOf(waterfall));
        idle();
        NPV3WaterFallView view = find(list);
        assertNotNull(view);
        RecyclerView books = (RecyclerView) view.getChildAt(1);
        assertEquals(first, books.getAdapter().getItemCount());

        BookCategoryRequest more = new BookCategoryRequest(0, 0, 10, CampaignStore.INSTANCE.getCampaignInfo(), null, null,
                null, null, 2, 240, null);
        ArrayList<NPBookOrCollection> page = BookApiRepository.INSTANCE.loadWaterfallMore(more).blockingFirst().getData()
                .getBookWithCollections();
        assertTrue(page.size() > 0);
        discover.onBooksAppended(page);
        idle();

        assertEquals(first + page.size(), find(list).getMAdapter().getItemCount());
    }
}
