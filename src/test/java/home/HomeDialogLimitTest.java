package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.discover.adapter.HomeDialogManager;
import app.discover.adapter.KeyValueStore;
import app.discover.adapter.ReaderHomePresenter;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.HomeDialogData;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.HomeDialogTimeLimit;

import java.time.Duration;
import java.util.Collections;

import androidx.fragment.app.DialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Waits;

/** The home's update dialog: the one the server's common config offers, no more often a day than its limit allows. */
@RunWith(RobolectricTestRunner.class)
public class HomeDialogLimitTest {

    @After
    public void tearDown() {
        KeyValueStore.Companion.get("home_main").put("home_update_dlg_data", "");
        HomeDialogManager.INSTANCE.setHomeDialogData(null);
    }

    @Test
    public void aDialogLimitedToOnceADayShowsOnlyOnce() {
        KeyValueStore.Companion.init(RuntimeEnvironment.getApplication());
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        home.setTheme(R.style.AppTheme);
        HomeDialogManager.INSTANCE.setHomeDialogData(new HomeDialogData("d1", Collections.singletonList("home"),
                1, "title", null, "ok", null, null, new HomeDialogTimeLimit(1)));

        assertTrue(HomeDialogManager.INSTANCE.showHomeUpdateDialog(home));
        assertFalse(HomeDialogManager.INSTANCE.showHomeUpdateDialog(home));
    }

    @Test
    public void theHomeOffersTheDialogOfTheServersCommonConfig() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        stubserver.BackendSetting.install(app);
        KeyValueStore.Companion.init(app);
        // The answer comes on the app's HTTP thread; the home's callback goes on on the main thread (runOnUiThread).
        boolean[] loaded = new boolean[1];
        new ReaderHomePresenter().loadCommonConfig(false, "en", conf -> {
            new Handler(Looper.getMainLooper()).post(() -> loaded[0] = true);
            return kotlin.Unit.INSTANCE;
        });
        Waits.idleUntil(() -> loaded[0]);
        assertTrue(loaded[0]);
        assertTrue(HomeDialogManager.INSTANCE.containsPlace("launch"));
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        home.setTheme(R.style.AppTheme);

        assertTrue(HomeDialogManager.INSTANCE.showHomeUpdateDialog(home));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("NpHomeDialog");
        assertNotNull(dialog);
        assertEquals("New this week", ((TextView) dialog.requireView().findViewById(R.id.tv_home_dlg_title)).getText().toString());
    }
}
