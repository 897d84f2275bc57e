package search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.ItemSearchPredict;
import com.teltavik.fiction.read.story.book.search.NPSearchActivity;
import com.teltavik.fiction.read.story.book.web.NPWebActivity;

import app.discover.adapter.RewardData;
import feature.taskcenter.BookReaderLauncher;
import feature.taskcenter.GenresDetailActivity;
import feature.taskcenter.MainActivity;

/**
 * The search screen. It tracks each request (ApiTracker), which looks the connectivity service up
 * by a hidden name (README); here that name is answered with the connectivity service, so the
 * screen opens. Predictions the stand-in never gives are handed on as the screen's watcher does.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        stubserver.BackendSetting.install(app);
        shadowOf(app).setSystemService("", app.getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    private NPSearchActivity open(Intent intent) {
        NPSearchActivity search = Robolectric.buildActivity(NPSearchActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return search;
    }

    private static ItemSearchPredict prediction(String json) {
        return new Gson().fromJson(json, ItemSearchPredict.class);
    }

    private static void tapRow(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.view_search_predict_parent).performClick();
    }

    @Test
    public void aTappedPredictionOpensTheReaderOrTheAuthorsPage() {
        NPSearchActivity search = open(new Intent(app, NPSearchActivity.class));
        search.findViewById(R.id.layout_predict).setVisibility(View.VISIBLE);
        search.showPredictions(new ArrayList<>(List.of(
                prediction("{\"candidate_text\":\"Moon\",\"candidate_action\":\"book_reader\",\"book_id\":3}"),
                prediction("{\"candidate_text\":\"Ann\",\"candidate_action\":\"author_page\","
                        + "\"author_url\":\"https://example.org/ann\"}"))));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = search.findViewById(R.id.rcv_search_predict);

        tapRow(list, 0);
        Intent reader = shadowOf(search).getNextStartedActivity();
        assertEquals(BookReaderLauncher.class.getName(), reader.getComponent().getClassName());
        assertEquals("3", reader.getStringExtra(BookReaderLauncher.EXTRA_BOOK_ID));

        tapRow(list, 1);
        Intent author = shadowOf(search).getNextStartedActivity();
        assertEquals(NPWebActivity.class.getName(), author.getComponent().getClassName());
        assertEquals("https://example.org/ann", author.getStringExtra("web_url"));
    }

    @Test
    public void withNoResultItsButtonsOpenTheGenresGuideAndHomesDiscoverTab() {
        NPSearchActivity search = open(new Intent(app, NPSearchActivity.class));
        search.onHotWordsUpdated(new Gson().fromJson("{\"total\":0}", RewardData.class));
        assertEquals(View.VISIBLE, search.findViewById(R.id.layout_no_result).getVisibility());

        search.findViewById(R.id.btn_no_result_person).performClick();
        Intent genres = shadowOf(search).getNextStartedActivity();
        assertEquals(GenresDetailActivity.class.getName(), genres.getComponent().getClassName());

        search.findViewById(R.id.btn_no_result_discover).performClick();
        Intent home = shadowOf(search).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(MainActivity.getDiscoverTabIndex(), home.getIntExtra("HOME_TAB_INDEX", -1));
    }

    @Test
    public void aSearchWordIsSearchedOnlineAndOfflineShowsTheRetryPage() {
        Intent intent = new Intent(app, NPSearchActivity.class).putExtra("SEARCH_WORD", "Moon");
        NPSearchActivity offline = open(intent);
        assertEquals(View.VISIBLE, offline.findViewById(R.id.layout_no_network).getVisibility());

        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), online);
        NPSearchActivity searching = open(intent);
        assertEquals(View.GONE, searching.findViewById(R.id.layout_no_network).getVisibility());
    }
}
