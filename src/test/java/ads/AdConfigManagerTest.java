package ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAdsConfig;

import app.discover.adapter.AdConfigManager;
import app.discover.adapter.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class AdConfigManagerTest {

    private static NPAdsConfig config(int intervalSeconds, long lastRequestTime) {
        return new NPAdsConfig("u1", intervalSeconds, 0, 0, 0, null, null, 0, 0, 0f, lastRequestTime, 0L, null, 0,
                null, null, 0);
    }

    @Test
    public void theAdsConfigIsAskedForAgainOnceItsIntervalHasPassed() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        AdConfigManager manager = new AdConfigManager();
        long tenMinutesAgo = System.currentTimeMillis() - 10 * 60_000L;

        manager.setAdsConfig(config(300, tenMinutesAgo));
        assertTrue(manager.shouldRefreshAdsConfig());

        manager.setAdsConfig(config(3600, tenMinutesAgo));
        assertFalse(manager.shouldRefreshAdsConfig());

        // An interval under a minute stands for two hours.
        manager.setAdsConfig(config(30, tenMinutesAgo));
        assertFalse(manager.shouldRefreshAdsConfig());

        // Without a recorded request time it never asks.
        manager.setAdsConfig(config(300, 0L));
        assertFalse(manager.shouldRefreshAdsConfig());
    }
}
