package recommend;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.widget.NPBreakReadDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.ReadRewardManager;

/** The reading-break sheet: marks the break shown while open and closes from its close icon. */
@RunWith(RobolectricTestRunner.class)
public class BreakReadDialogTest {

    @Test
    public void theBreakSheetOpensMarkedShownAndClosesFromItsIcon() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppContextHolder.init(activity.getApplication());
        ReadRewardManager.getInstance().setBreakDownPopShown(false);
        NPBreakReadDialog dialog = NPBreakReadDialog.BreakReadDialogFactory.newInstance(7, 3, 2);

        dialog.show(activity.getSupportFragmentManager(), "break");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ReadRewardManager.getInstance().isBreakDownPopShown());

        dialog.requireView().findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }
}
