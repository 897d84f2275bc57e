package ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.AdLimitConf;

import app.discover.adapter.AdLimitManager;
import app.discover.adapter.AppContextHolder;
import app.discover.adapter.KeyValueStore;

@RunWith(RobolectricTestRunner.class)
public class AdLimitManagerTest {

    @Test
    public void theDailyCapCountsDistinctChaptersAndKeepsShownOnesUnlockable() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        KeyValueStore.Companion.init(RuntimeEnvironment.getApplication());
        AdLimitManager limits = AdLimitManager.instance;
        limits.setAdLimitConf(new AdLimitConf(2, 50, "1"));
        limits.resetDailyIfNeeded();

        limits.logAdShown(1, 1);
        limits.logAdShown(1, 1);
        assertFalse(limits.isAdLimitReached());

        limits.logAdShown(1, 2);
        assertTrue(limits.isAdLimitReached());
        assertTrue(limits.shouldShowUnlockAd(1, 3));
        assertFalse(limits.shouldShowUnlockAd(1, 2));

        // Without a positive limit there is no cap.
        limits.setAdLimitConf(new AdLimitConf(0, 50, "1"));
        assertFalse(limits.isAdLimitReached());
    }
}
