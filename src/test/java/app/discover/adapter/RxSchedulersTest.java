package app.discover.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RxSchedulersTest {
    @Test
    public void workRunsOffTheMainThreadAndResultsArriveOnIt() throws Exception {
        Thread main = Thread.currentThread();
        AtomicReference<Thread> workThread = new AtomicReference<>();
        AtomicReference<Thread> resultThread = new AtomicReference<>();
        AtomicReference<String> result = new AtomicReference<>();

        Observable.fromCallable(() -> {
                    workThread.set(Thread.currentThread());
                    return "loaded";
                })
                .compose(RxSchedulers.INSTANCE.<String>applySchedulers())
                .subscribe(value -> {
                    resultThread.set(Thread.currentThread());
                    result.set(value);
                });

        // The result is posted to the main looper once the io work is done.
        for (int i = 0; i < 100 && result.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("loaded", result.get());
        assertNotEquals(main, workThread.get());
        assertEquals(main, resultThread.get());
    }
}
