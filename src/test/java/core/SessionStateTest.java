package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.discover.adapter.SessionState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A page's draws count only while the screen is on (ActivityTracker4's screen receiver sets it). */
@RunWith(RobolectricTestRunner.class)
public class SessionStateTest {
    @After
    public void tearDown() {
        SessionState.setForeground(true);
    }

    @Test
    public void drawsInTheBackgroundDoNotCount() {
        View view = new View(RuntimeEnvironment.getApplication());
        SessionState state = SessionState.create(1, "page", "url");
        state.bind(view);

        view.getViewTreeObserver().dispatchOnDraw();
        view.getViewTreeObserver().dispatchOnDraw();
        SessionState.setForeground(false);
        view.getViewTreeObserver().dispatchOnDraw();

        assertEquals(2, state.getLevel());
        assertTrue(state.getStartTime() <= state.getEndTime());
    }
}
