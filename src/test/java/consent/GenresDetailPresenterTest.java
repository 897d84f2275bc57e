package consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.CampaignStore;
import app.discover.adapter.DateUtils2;
import app.discover.adapter.GenresDetailContract;
import app.discover.adapter.GenresDetailPresenter;
import app.discover.adapter.NPTagsDetailsResponse;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPGenresFilterRequest;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPGenresFilterResponse;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPTagsDetailsItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import stubserver.BackendSetting;

/** The genre page's presenter hands the books the backend lists for a genre to its view. */
@RunWith(RobolectricTestRunner.class)
public class GenresDetailPresenterTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppContextHolder.init(app);
        BackendSetting.install(app);
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), online);
    }

    @Test
    public void theFirstPageOfAGenreReachesTheView() throws Exception {
        List<NPTagsDetailsResponse> pages = new ArrayList<>();
        GenresDetailPresenter presenter = new GenresDetailPresenter();
        presenter.attachView(new GenresDetailContract.GenresDetailView() {
            @Override
            public void showFirstPage(NPTagsDetailsResponse tagsResponse) {
                pages.add(tagsResponse);
            }

            @Override
            public void appendPage(NPTagsDetailsResponse tagsResponse) {
            }

            @Override
            public void showResponse(NPGenresFilterResponse response) {
            }

            @Override
            public void onError(String loadingMsg) {
            }

            @Override
            public void onSuccess() {
            }
        }, app);
        presenter.loadFilteredBooks(new NPGenresFilterRequest(CampaignStore.INSTANCE.getCampaignInfo(), "Mystery", 0,
                20, "", 0, DateUtils2.INSTANCE.getTimeZoneOffset(), "hot", null, null, "", false));
        for (int i = 0; i < 250 && pages.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, pages.size());
        assertNotNull("the view got no page", pages.get(0));
        List<Integer> ids = new ArrayList<>();
        for (NPTagsDetailsItem item : pages.get(0).getBookLists()) {
            ids.add(item.getBookId());
        }
        assertEquals(List.of(102, 106), ids);
    }
}
