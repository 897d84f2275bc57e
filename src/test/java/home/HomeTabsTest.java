package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.discover.adapter.AppContextHolder;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.main.view.BookTagsFragment;
import com.teltavik.fiction.read.story.book.me.MeSettingsFragment;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Network;
import host.Waits;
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

    @Test
    public void theGenresTabListsTheTagsAndTheFirstTagsBooks() throws Exception {
        // The device online, as the genres tab checks before it asks for tags.
        Network.goOnline(app);
        BookTagsFragment genres = host(BookTagsFragment.FACTORY.newInstance());
        RecyclerView tags = genres.getView().findViewById(R.id.rcv_tags_left);
        RecyclerView books = genres.getView().findViewById(R.id.rcv_tags_content);

        Waits.idleUntil(() -> books.getAdapter() != null && books.getAdapter().getItemCount() > 0);

        assertTrue(tags.getAdapter().getItemCount() > 0);
        assertTrue(books.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, genres.getView().findViewById(R.id.view_net_error).getVisibility());
    }

    /** Nobody signs in here (the sign-in stops at its offline check, README): the tab offers the sign-in. */
    @Test
    public void theMeTabOffersTheSignInAndShowsItsEntries() throws Exception {
        MeSettingsFragment me = host(MeSettingsFragment.newInstance());

        View page = me.getView();
        assertEquals(app.getString(R.string.ke), ((TextView) page.findViewById(R.id.tv_me_login)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_login_goto).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.item_giftbox).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.item_feedback).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.item_user_privacy).getVisibility());
    }
}
