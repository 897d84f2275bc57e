package screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.teltavik.fiction.read.story.book.web.NPReaderWebGamesDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The web game dialog: the page's click action goes to the caller, then the dialog closes. */
@RunWith(RobolectricTestRunner.class)
public class WebGamesDialogTest {

    @Test
    public void pageActionReachesCallerThenClosesDialog() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        List<String> seen = new ArrayList<>();
        NPReaderWebGamesDialog.Companion.show(activity, fm, "http://localhost/game", "reader", 7, 3, "Book", "",
                false, false, -1, new NPReaderWebGamesDialog.WebGameListener() {
                    @Override public void onClosed() { seen.add("closed"); }
                    @Override public void onOpened() { seen.add("opened"); }
                    @Override public void onItemSelected(int i) { seen.add("item:" + i); }
                    @Override public void onClickAction(String s) { seen.add("action:" + s); }
                });
        shadowOf(Looper.getMainLooper()).idle();
        NPReaderWebGamesDialog dialog = (NPReaderWebGamesDialog) fm.findFragmentByTag("NPReaderWebGamesDialog");

        dialog.onClickActionReceived("continue_reading");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("opened", "action:continue_reading", "closed"), seen);
        assertNull(fm.findFragmentByTag("NPReaderWebGamesDialog"));
    }
}
