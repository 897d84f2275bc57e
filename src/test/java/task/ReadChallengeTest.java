package task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.taskcenter.NPReadChallengeActivity;
import com.teltavik.fiction.read.story.book.taskcenter.dialog.NPReadChallengeDialog;
import com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeAnchorView;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The read challenge: its page and dialog without challenge info, and its anchor view. */
@RunWith(RobolectricTestRunner.class)
public class ReadChallengeTest {

    @Test
    public void challengePageClosesWithoutChallengeInfo() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NPReadChallengeActivity.Companion.start(host, false, "reward");
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals("reward", started.getStringExtra("KEY_SOURCE"));
        NPReadChallengeActivity page = Robolectric.buildActivity(NPReadChallengeActivity.class, started).setup().get();
        assertTrue(page.isFinishing());
    }

    @Test
    public void challengeDialogDismissesItselfWithoutChallengeInfo() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NPReadChallengeDialog.Companion.show(host.getSupportFragmentManager(), "reward", () -> Unit.INSTANCE);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(host.getSupportFragmentManager().findFragmentByTag("NPReadChallengeDialog"));
    }

    @Test
    public void anchorShowsCountAndCountsUpToTheLevelEnd() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NPReadChallengeAnchorView anchor = new NPReadChallengeAnchorView(activity, null);
        anchor.bind(20, 40);
        TextView count = anchor.findViewById(R.id.tv_count);
        assertEquals("20", count.getText().toString());
        Animator countdown = anchor.getCountdownAnimator();
        countdown.start();
        countdown.end();
        assertEquals("40", count.getText().toString());
    }
}
