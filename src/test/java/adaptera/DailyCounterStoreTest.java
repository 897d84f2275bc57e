package adaptera;

import static org.junit.Assert.assertEquals;

import app.discover.adapter.DailyCounterStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DailyCounterStoreTest {
    @Test
    public void eachIdCountsItsOwnRequestsOfTheDay() {
        DailyCounterStore store = new DailyCounterStore();
        assertEquals(0, store.getCount(1));
        store.increment(1);
        store.increment(1);
        store.increment(2);
        assertEquals(2, store.getCount(1));
        assertEquals(1, store.getCount(2));
    }
}
