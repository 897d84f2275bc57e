package screens;

import static org.junit.Assert.assertEquals;

import com.teltavik.fiction.read.story.book.naccount.view.widget.date.view.NPWheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.discover.adapter.InertiaScrollTask;
import app.discover.adapter.SmoothScrollTask;

/** The date picker wheel's scroll steps. */
@RunWith(RobolectricTestRunner.class)
public class WheelScrollTest {

    /** A fling faster than 2000 px/s moves like one of 2000: 20 px, then 19 as it slows by 20 a step. */
    @Test
    public void flingIsCappedAndSlowsDown() {
        NPWheelView wheel = new NPWheelView(RuntimeEnvironment.getApplication(), null);
        SmoothScrollTask task = new SmoothScrollTask(wheel, 5000f);

        task.run();
        assertEquals(-20f, wheel.getMTotalScrollY(), 0f);
        task.run();
        assertEquals(-39f, wheel.getMTotalScrollY(), 0f);
    }

    /** Settling moves a tenth of what is left each step, at least one pixel, and stops within one. */
    @Test
    public void settleTakesTenthStepsDownToOnePixel() {
        NPWheelView wheel = new NPWheelView(RuntimeEnvironment.getApplication(), null);
        InertiaScrollTask task = new InertiaScrollTask(wheel, 12);

        for (int i = 0; i < 20; i++) {
            task.run();
        }
        // 12 -> step 1 (10% truncates to 1) eleven times, then the remaining 1 stops it.
        assertEquals(11f, wheel.getMTotalScrollY(), 0f);
    }
}
