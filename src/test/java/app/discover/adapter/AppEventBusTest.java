package app.discover.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppEventBusTest {
    @Test
    public void postsReachSubscribersOfTheirTypeUntilTheOwnerUnregisters() {
        Object owner = new Object();
        List<DebugEvent> received = new ArrayList<>();
        Disposable subscription = AppEventBus.ofType(DebugEvent.class).subscribe(received::add);
        AppEventBus.register(owner, subscription);

        // Posted through the Java bus and through the Kotlin face: one bus, both arrive.
        EventBus.instance.post(new DebugEvent("DIV_FREE_READ_0210", "1"));
        AppEventBus.post("not a debug event");
        AppEventBus.post(new DebugEvent("DIV_PRICE_BY_WORDS", "0"));

        assertEquals(2, received.size());
        assertEquals("DIV_FREE_READ_0210", received.get(0).getParam());
        assertEquals("0", received.get(1).getSelect());

        EventBus.instance.unregister(owner);
        AppEventBus.post(new DebugEvent("DIV_SERIES_BOOK_NEW_STYLE", "1"));
        assertTrue(subscription.isDisposed());
        assertEquals(2, received.size());
    }
}
