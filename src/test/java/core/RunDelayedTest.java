package core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.teltavik.fiction.read.story.book.common.base.views.extensions.ViewDelaysKt;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class RunDelayedTest {
    @Test
    public void theBlockRunsOnAShownViewOnceItsDelayHasPassedAndNotBefore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        AtomicInteger runs = new AtomicInteger();

        ViewDelaysKt.runDelayed(view, 200L, () -> {
            runs.incrementAndGet();
            return Unit.INSTANCE;
        });

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(199));
        assertEquals(0, runs.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, runs.get());
    }
}
