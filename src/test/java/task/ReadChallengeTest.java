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
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPReadChallengeInfo;
import com.teltavik.fiction.read.story.book.nreader.service.AvatarRepository;
import com.teltavik.fiction.read.story.book.taskcenter.NPReadChallengeActivity;
import com.teltavik.fiction.read.story.book.taskcenter.dialog.NPReadChallengeDialog;
import com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeAnchorView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The read challenge: its anchor view and the repository's time rules. */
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

    @Test
    public void remainingTimeCountsAStartedMinuteWhole() {
        NPReadChallengeInfo info = new NPReadChallengeInfo();
        info.setDuration(3601);
        assertEquals(61, AvatarRepository.getRemainingTime(info));
        info.setDuration(-5);
        assertEquals(0, AvatarRepository.getRemainingTime(info));
    }

    @Test
    public void countdownTicksEachMinuteThenFinishes() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> ticks = new ArrayList<>();
        boolean[] finished = {false};
        AvatarRepository.startCountdown(activity, 2, tick -> {
            ticks.add(tick);
            return Unit.INSTANCE;
        }, () -> {
            finished[0] = true;
            return Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ticks.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals(List.of("2m", "1m"), ticks);
        assertTrue(finished[0]);
    }
}
