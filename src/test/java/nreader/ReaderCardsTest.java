package nreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nreader.widget.view.dialog.NPTipsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

import app.discover.adapter.AppContextHolder;

/** The reader's tips dialog. */
@RunWith(RobolectricTestRunner.class)
public class ReaderCardsTest {

    private FragmentActivity start() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        AppContextHolder.init(activity.getApplication());
        return activity;
    }

    @Test
    public void tipsShowNumberedAndOnlyOnceAtATime() {
        FragmentActivity activity = start();
        List<CharSequence> tips = Arrays.asList("Tap the right edge to turn a page.", "Long-press to add a note.");

        NPTipsDialog dialog = NPTipsDialog.Companion.showTips(activity.getSupportFragmentManager(), "Reading tips", tips, "#1A1A1A", null);
        ShadowLooper.idleMainLooper();

        RecyclerView list = dialog.requireView().findViewById(R.id.rv_tips);
        list.measure(0, 0);
        list.layout(0, 0, 600, 800);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("2.", ((TextView) list.getChildAt(1).findViewById(R.id.tag)).getText().toString());
        assertNull(NPTipsDialog.Companion.showTips(activity.getSupportFragmentManager(), "Again", tips, "#1A1A1A", null));
    }
}
