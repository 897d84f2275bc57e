package feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.discover.adapter.ApiResponse;
import app.discover.adapter.AppContextHolder;
import app.discover.adapter.BookApiRepository;
import app.discover.adapter.CampaignStore;
import app.discover.adapter.FeedsPresenter;
import app.discover.adapter.LiteOrmHelper;
import app.discover.adapter.NPBookLibRequest;
import app.discover.adapter.NPFeedsRequest;
import app.discover.adapter.NPFeedsResponse;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.feeds.view.NPFeedsFragment;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFeedsInfo;
import com.teltavik.fiction.read.story.book.search.NPSearchActivity;

import feature.taskcenter.BookReaderLauncher;
import feature.taskcenter.FeedsMoreDetailActivity;
import feature.taskcenter.SearchEntryActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendSetting;

/**
 * The feeds tab in a host activity, as the search entry hosts it. Its presenter's own fetch is
 * skipped while the device reports no network (Robolectric's default) and would fail in ApiTracker
 * when online (see the README), so the first page is fetched from the stand-in through the
 * app's repository and handed to the presenter as its loader hands it.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedsTabTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private FragmentActivity host;
    private NPFeedsFragment fragment;

    @Before
    public void setUp() throws Exception {
        AppContextHolder.init(app);
        BackendSetting.install(app);
        LiteOrmHelper.getInstance().init(app);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = NPFeedsFragment.Companion.newInstance("discover");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView list() {
        RecyclerView list = fragment.requireView().findViewById(R.id.rv_feeds_result);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** The first page from the stand-in, handed to the presenter as its loader hands it. */
    private List<NPFeedsInfo> deliverFirstPage() {
        ApiResponse<NPFeedsResponse> answer = BookApiRepository.INSTANCE.loadFeedsResult(
                new NPFeedsRequest(0, CampaignStore.INSTANCE.getCampaignInfo(), null, 4, null)).blockingFirst();
        List<NPFeedsInfo> feeds = answer.getData().getFeeds();
        ((FeedsPresenter) (Object) fragment.getPresenter()).deliverFeeds(feeds, true, answer.getData().getFeedsVersion());
        shadowOf(Looper.getMainLooper()).idle();
        return feeds;
    }

    @Test
    public void theFirstPageShowsTheFeedBooksUnderTheSearchHeaderAndReadNowOpensTheReader() {
        List<NPFeedsInfo> feeds = deliverFirstPage();

        RecyclerView list = list();
        assertEquals(feeds.size() + 1, list.getAdapter().getItemCount());
        assertEquals(0, list.getAdapter().getItemViewType(0));
        TextView title = list.getChildAt(1).findViewById(R.id.tv_feeds_novel_title);
        assertEquals(feeds.get(0).getBookInfo().getBookName(), title.getText().toString());
        assertEquals(View.GONE, fragment.requireView().findViewById(R.id.layout_error_page).getVisibility());

        list.getChildAt(1).findViewById(com.teltavik.fiction.read.story.book.nreader.R.id.tv_read_now).performClick();
        Intent reader = shadowOf(host).getNextStartedActivity();
        assertEquals(BookReaderLauncher.class.getName(), reader.getComponent().getClassName());
        assertEquals(String.valueOf(feeds.get(0).getBookInfo().getBookId()), reader.getStringExtra("bid"));
    }

    @Test
    public void theSearchEntryHostsTheFeedsTabAndItsBarOpensTheSearch() {
        SearchEntryActivity entry = Robolectric.buildActivity(SearchEntryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(entry.getSupportFragmentManager().findFragmentById(R.id.fl_root) instanceof NPFeedsFragment);
        entry.findViewById(R.id.cl_search).performClick();
        Intent search = shadowOf(entry).getNextStartedActivity();
        assertEquals(NPSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("search_person", search.getStringExtra("SOURCE_FROM"));
    }

    @Test
    public void anEmptyFirstPageShowsTheErrorPage() {
        ((FeedsPresenter) (Object) fragment.getPresenter()).deliverFeeds(null, true, "");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, fragment.requireView().findViewById(R.id.layout_error_page).getVisibility());
    }

    /**
     * A feed's text is cut with a link that opens the whole text on the detail screen; a book added to the library
     * there (the add's answer handed on as the detail's presenter hands it) shows as added in the feed.
     */
    @Test
    public void aFeedsTextLinkOpensTheDetailWhoseAddToLibraryShowsInTheFeed() {
        NPFeedsInfo first = deliverFirstPage().get(0);
        TextView text = list().getChildAt(1).findViewById(R.id.holder_feeds_book_desc);
        assertTrue(text.getText().toString().endsWith(app.getString(R.string.feeds_show_all)));

        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(FeedsMoreDetailActivity.class.getName(), opened.getComponent().getClassName());
        FeedsMoreDetailActivity detail = Robolectric.buildActivity(FeedsMoreDetailActivity.class, opened).setup().get();
        NPBookLibRequest add = new NPBookLibRequest(new ArrayList<>(Collections.singletonList(first.getBookInfo().getBookId())),
                CampaignStore.INSTANCE.getCampaignInfo(), null, null, null, null, null, 124, null);
        try {
            detail.notifyAddToLibraryResult(BookApiRepository.INSTANCE.addToLibrary(add).blockingFirst(), first.getBookInfo(),
                    "feeds_more_detail_add", false);
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(app.getString(R.string.book_added_to_library),
                    ((TextView) list().getChildAt(1).findViewById(R.id.tv_book_shelf)).getText().toString());
        } finally {
            BookApiRepository.INSTANCE.removeFromLibrary(add).blockingFirst();
        }
    }
}
