package javaside;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.teltavik.fiction.read.story.book.expire.NPToastDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.discover.adapter.DismissToastEvent;
import app.discover.adapter.EventBus;

/** The expire toast closes itself when a DismissToastEvent is posted and tells its listener. */
@RunWith(RobolectricTestRunner.class)
public class ExpireToastTest {
    private boolean dismissed;

    @Test
    public void dismissEventClosesTheToast() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NPToastDialogFragment.Companion.show(activity.getSupportFragmentManager(), 1, 3, "", () -> dismissed = true);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.getSupportFragmentManager().getFragments().isEmpty());

        EventBus.INSTANCE.post(new DismissToastEvent());
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
        assertTrue(dismissed);
    }
}
