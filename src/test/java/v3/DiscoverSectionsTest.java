package v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.BookApiRepository;
import app.discover.adapter.BookCategoryRequest;
import app.discover.adapter.BookCommonRequest;
import app.discover.adapter.CampaignStore;
import app.discover.adapter.RateCommentRequest;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.discover.mvp.view.NPDiscoverV3Fragment;
import com.teltavik.fiction.read.story.book.discover.mvp.view.widget.NPV3HotRankView;
import com.teltavik.fiction.read.story.book.discover.mvp.view.widget.NPV3HotReviewView;
import com.teltavik.fiction.read.story.book.discover.mvp.view.widget.NPV3WaterFallView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPBookOrCollection;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFlowModule;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPHotRankItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendSetting;

/** The discover tab's sections from the stand-in: the waterfall with a page pulled up, the hot reviews, the genre ranks. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverSectionsTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private NPDiscoverV3Fragment discover;

    /** The discover tab hosted as the home screen hosts it, and the stand-in's feed. */
    private List<NPFlowModule> openDiscover() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        BackendSetting.install(RuntimeEnvironment.getApplication());
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home.setTheme(R.style.AppTheme);
        discover = NPDiscoverV3Fragment.newInstance();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, discover).commitNow();
        idle();
        return feed();
    }

    /**
     * The presenter's requests stop on the hidden network-service name (README): the repository's
     * answers are handed to the tab as the presenter hands them.
     */
    private static List<NPFlowModule> feed() {
        BookCommonRequest request = new BookCommonRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, 0, 0, 0, 0, 0,
                0, 0, 0, 0, null, null, 0, 0, null, null, null, null, null, null, null, null, null, null, null, null,
                0x7FFFFFE, null);
        return BookApiRepository.INSTANCE.loadDiscoverV3(request).blockingFirst().getData().getFlow();
    }

    @Test
    public void aPostedReviewShowsInTheHotReviewsSection() throws Exception {
        List<NPFlowModule> feed = openDiscover();
        int bookId = feed.get(0).getBooks().get(0).getBookId();
        BookApiRepository.INSTANCE.submitBookRateComment(new RateCommentRequest(bookId, 5, "Read it in one night",
                CampaignStore.INSTANCE.getCampaignInfo(), 0, 1, null, 64, null)).blockingFirst();
        List<NPFlowModule> sections = feed();
        discover.onFlowModules(sections);
        idle();

        RecyclerView list = discover.getView().findViewById(R.id.rv_books);
        for (int i = 0; i < sections.size() && find(list, NPV3HotReviewView.class) == null; i++) {
            list.scrollToPosition(i);
            idle();
        }
        List<String> shown = new ArrayList<>();
        collect(find(list, NPV3HotReviewView.class), shown);
        assertTrue(shown.contains("Hot Reviews"));
        // The card sets the review off behind a few spaces.
        assertTrue(String.join("\n", shown).contains("Read it in one night"));
    }

    @Test
    public void theWaterfallShowsItsEntriesAndTheAppendedPage() throws Exception {
        List<NPFlowModule> sections = openDiscover();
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
        NPV3WaterFallView view = find(list, NPV3WaterFallView.class);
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

        assertEquals(first + page.size(), find(list, NPV3WaterFallView.class).getMAdapter().getItemCount());
    }

    @Test
    public void choosingARankListsThatRanksBooks() throws Exception {
        List<NPFlowModule> sections = openDiscover();
        NPFlowModule rankSection = null;
        for (NPFlowModule module : sections) {
            if (module.getRanks() != null && !module.getRanks().isEmpty()) {
                rankSection = module;
            }
        }
        List<NPHotRankItem> ranks = new ArrayList<>(rankSection.getRanks());
        assertTrue(ranks.size() > 1);
        discover.onFlowModules(sections);
        idle();
        RecyclerView list = discover.getView().findViewById(R.id.rv_books);
        list.scrollToPosition(sections.indexOf(rankSection));
        idle();
        NPV3HotRankView view = find(list, NPV3HotRankView.class);
        assertEquals(ranks.get(0).getBooks().size(), view.getMAdapter().getItemCount());

        ViewGroup tabs = (ViewGroup) view.getChildAt(1);
        TextView second = (TextView) tabs.getChildAt(1);
        assertEquals(ranks.get(1).getTagName(), second.getText().toString());
        second.performClick();
        idle();

        assertEquals(ranks.get(1).getBooks(), view.getMAdapter().getItems());
        assertTrue(ranks.get(1).isSelected());
        assertFalse(ranks.get(0).isSelected());
    }
}
