package host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.discover.adapter.ClickThrottle;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPausedLooper;

/**
 * The tests wait on the app's state, never on the wall clock: on what the app's own threads hand to the main
 * thread, and on Robolectric's clock for the app's click throttle.
 */
public final class Waits {
    /**
     * The app's ClickThrottle, one tap a second app-wide: a test class whose taps wait it out names it in
     * {@code @Config(instrumentedPackages = Waits.CLICK_THROTTLE)}, so that there it reads Robolectric's clock.
     */
    public static final String CLICK_THROTTLE = "app.discover.adapter.ClickThrottle";

    /** How long the main thread waits for the app's next hand-off before the test goes on to its assertions. */
    private static final long HAND_OFF_MS = 30_000;

    private Waits() {
    }

    /**
     * Runs the main looper, a frame at a time on Robolectric's clock, until [done]: between frames it waits for the
     * app's next hand-off to the main thread (a request that the app runs on its own threads ends there).
     */
    public static void idleUntil(BooleanSupplier done) {
        ShadowPausedLooper main = Shadow.extract(Looper.getMainLooper());
        while (true) {
            main.idleFor(ShadowChoreographer.getFrameDelay());
            if (done.getAsBoolean()) {
                return;
            }
            main.poll(HAND_OFF_MS);
            if (main.isIdle()) {
                return;
            }
        }
    }

    /**
     * Taps [view] a second after the last tap. Robolectric's clock starts again with each test while the throttle
     * keeps the time of the last tap, so the tap is taken now, as a tap on any control takes it, and the clock
     * then moves a second on.
     */
    public static void tapPastThrottle(View view) {
        ClickThrottle.isThrottleElapsed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001));
        view.performClick();
    }
}
