package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.BookApiRepository;
import app.discover.adapter.BookCommonRequest;
import app.discover.adapter.CampaignStore;
import app.discover.adapter.CommonRequest;
import app.discover.adapter.LoginManager;
import app.discover.adapter.LoginRepository;
import app.discover.adapter.LoginResponse;
import app.discover.adapter.NPDiscoverResponse;
import app.discover.adapter.OAuthPlatform;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.discover.mvp.view.NPDiscoverV3Fragment;
import com.teltavik.fiction.read.story.book.main.view.BookTagsFragment;
import com.teltavik.fiction.read.story.book.me.MeSettingsFragment;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginUserInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFlowModule;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import stubserver.BackendSetting;

/** Home's discover, genres and me tabs, each opened as MainActivity makes it, showing the stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        BackendSetting.install(app);
    }

    @After
    public void tearDown() {
        LoginManager.getInstance().setUserInfo(null);
    }

    private static <T extends Fragment> T host(T tab) {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home.setTheme(R.style.AppTheme);
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        idle();
        return tab;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The device online, as the genres tab checks before it asks for tags. */
    private void goOnline() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), online);
    }

    @Test
    public void theDiscoverTabListsTheHomeSections() {
        NPDiscoverV3Fragment discover = host(NPDiscoverV3Fragment.newInstance());
        // The tab's presenter tracks its request, which stops on the hidden network-service name
        // (README): the repository's answer is handed to the tab as the presenter would.
        BookCommonRequest request = new BookCommonRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, 0, 0, 0, 0, 0,
                0, 0, 0, 0, null, null, 0, 0, null, null, null, null, null, null, null, null, null, null, null, null,
                0x7FFFFFE, null);
        NPDiscoverResponse feed = BookApiRepository.INSTANCE.loadDiscoverV3(request).blockingFirst().getData();
        List<NPFlowModule> sections = feed.getFlow();

        discover.onFlowModules(sections);
        idle();

        RecyclerView list = discover.getView().findViewById(R.id.rv_books);
        assertEquals(sections.size(), list.getAdapter().getItemCount());
        assertTrue(texts(list).contains(sections.get(0).getModuleTitle()));
        assertEquals(View.GONE, discover.getView().findViewById(R.id.view_net_error).getVisibility());
    }

    @Test
    public void theGenresTabListsTheTagsAndTheFirstTagsBooks() throws Exception {
        goOnline();
        BookTagsFragment genres = host(BookTagsFragment.FACTORY.newInstance());
        RecyclerView tags = genres.getView().findViewById(R.id.rcv_tags_left);
        RecyclerView books = genres.getView().findViewById(R.id.rcv_tags_content);

        await(() -> books.getAdapter() != null && books.getAdapter().getItemCount() > 0);

        assertTrue(tags.getAdapter().getItemCount() > 0);
        assertTrue(books.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, genres.getView().findViewById(R.id.view_net_error).getVisibility());
    }

    @Test
    public void theMeTabShowsTheSignedInAccountAndItsEntries() throws Exception {
        // What the sign-in keeps: the stand-in's user id and session, and the profile it serves.
        LoginResponse login = LoginRepository.INSTANCE.login(OAuthPlatform.GOOGLE.getAuthName(), "google-token-me-tab")
                .blockingFirst();
        NPLoginUserInfo user = new NPLoginUserInfo("", null, "", "", "", null, null, 0, null, 0, 0L, 0L, false, 0,
                null, 0, null, null, null, null, false, null, null, 8388578, null);
        user.setUserId(login.getUserId());
        user.setUserToken(login.getAuthToken());
        LoginManager.getInstance().setUserInfo(user);
        NPLoginUserInfo profile = LoginRepository.INSTANCE.queryUserInfo(
                new CommonRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, 0, 0, null, 30, null)).blockingFirst().getData();
        profile.setUserToken(login.getAuthToken());
        profile.setLoginStatus(true);
        LoginManager.getInstance().setUserInfo(profile);

        MeSettingsFragment me = host(MeSettingsFragment.newInstance());

        View page = me.getView();
        assertFalse(profile.getUserNickName().isEmpty());
        assertEquals(profile.getUserNickName(), ((TextView) page.findViewById(R.id.tv_me_login)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.tv_login_goto).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.item_giftbox).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.item_feedback).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.item_user_privacy).getVisibility());
    }
}
