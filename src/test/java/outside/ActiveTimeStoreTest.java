package outside;

import static org.junit.Assert.assertEquals;

import app.discover.adapter.ActiveTimeStore;
import app.discover.adapter.LiteOrmHelper;

import com.teltavik.fiction.read.story.book.nbooks.bean.NAppActiveTime;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's active-time records go through LiteOrmHelper's database: a day is kept once, from its first start. */
@RunWith(RobolectricTestRunner.class)
public class ActiveTimeStoreTest {
    @Before
    public void setUp() {
        LiteOrmHelper.getInstance().init(RuntimeEnvironment.getApplication());
        LiteOrmHelper.getInstance().getLiteOrm().deleteAll(NAppActiveTime.class);
    }

    @Test
    public void laterSaveOfTheSameDayKeepsItsStart() {
        ActiveTimeStore.saveActiveTime(new NAppActiveTime("2024-05-01", 1000L, "u1"));
        ActiveTimeStore.saveActiveTime(new NAppActiveTime("2024-05-01", 5000L, "u2"));

        assertEquals(new NAppActiveTime("2024-05-01", 1000L, "u2"), ActiveTimeStore.findActiveTime("2024-05-01"));
        assertEquals(1, LiteOrmHelper.getInstance().getLiteOrm().query(NAppActiveTime.class).size());
    }
}
