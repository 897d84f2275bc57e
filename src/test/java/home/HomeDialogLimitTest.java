package home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import app.discover.adapter.HomeDialogManager;
import app.discover.adapter.KeyValueStore;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.HomeDialogData;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.HomeDialogTimeLimit;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home's update dialog shows no more often a day than the server's day limit allows. */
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
}
