package feat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.CheckBox;

import app.discover.adapter.AppContextHolder;

import com.teltavik.fiction.read.story.book.R;

import feature.taskcenter.CloseAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Closing the account: the close button stays off until the user agrees; tapping it then checks
 * the network first. Under Robolectric the network check always answers offline (its system
 * service name is a hidden string, see the README), so the close stops at the network error.
 */
@RunWith(RobolectricTestRunner.class)
public class CloseAccountTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void closingWaitsForTheAgreementAndThenForTheNetwork() {
        AppContextHolder.init(app);
        CloseAccountActivity activity = Robolectric.buildActivity(CloseAccountActivity.class).setup().get();
        CheckBox agree = activity.findViewById(R.id.cb_close_account);

        activity.findViewById(R.id.tv_close_account).performClick();
        assertFalse(activity.findViewById(R.id.tv_close_account).isEnabled());

        activity.findViewById(R.id.fl_cb).performClick();
        assertTrue(agree.isChecked());
        assertTrue(activity.findViewById(R.id.tv_close_account).isEnabled());

        activity.findViewById(R.id.tv_close_account).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.readict_network_error), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
