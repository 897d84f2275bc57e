package app.discover.adapter;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

import org.junit.Test;

public class SdkInitManagerTest {
    @Test
    public void aCallbackAskedForWhileInitEndsIsNotDropped() throws InterruptedException {
        AtomicBoolean lateRan = new AtomicBoolean();
        Thread late = new Thread(() -> SdkInitManager.instance.runWhenInitialized(error -> {
            lateRan.set(true);
            return Unit.INSTANCE;
        }));
        // While init hands out the waiting callbacks, another thread asks for one more.
        SdkInitManager.instance.runWhenInitialized(error -> {
            late.start();
            while (late.getState() != Thread.State.TERMINATED && late.getState() != Thread.State.BLOCKED) {
                Thread.yield();
            }
            return Unit.INSTANCE;
        });
        SdkInitManager.instance.onInit();
        late.join();

        // The SDK stand-in never reports itself started, so the late callback waits for the next init.
        SdkInitManager.instance.onInit();
        assertTrue(lateRan.get());
    }
}
