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
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.CampaignStore;
import app.discover.adapter.CommonRequest;
import app.discover.adapter.LoginManager;
import app.discover.adapter.LoginRepository;
import app.discover.adapter.LoginResponse;
import app.discover.adapter.OAuthPlatform;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.main.view.BookTagsFragment;
import com.teltavik.fiction.read.story.book.me.MeSettingsFragment;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginUserInfo;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowPausedLooper;

import stubserver.BackendSetting;

/** Home's genres and me tabs, each opened as MainActivity makes it, showing the stand-in's data. */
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

    /** Runs what the app posts to the main thread (its answers from the stand-in) until done, for up to 20 s. */
    private static void await(BooleanSupplier done) {
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        while (!done.getAsBoolean() && System.nanoTime() < deadline) {
            ((ShadowPausedLooper) shadowOf(Looper.getMainLooper())).poll(100);
            idle();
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
