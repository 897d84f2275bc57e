package host;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;

/**
 * Waits for the app's answer from the network: each message the app's threads post to the main
 * thread is run as it comes, until the screen reaches the state asked for (at most 20 s).
 */
public final class MainThreadAnswers {

    private MainThreadAnswers() {
    }

    public static void await(BooleanSupplier done) {
        ShadowPausedLooper main = Shadow.extract(Looper.getMainLooper());
        long end = System.nanoTime() + Duration.ofSeconds(20).toNanos();
        main.idle();
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            main.poll(Duration.ofNanos(end - System.nanoTime()).toMillis() + 1);
            main.idle();
        }
    }
}
