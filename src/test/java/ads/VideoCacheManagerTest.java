package ads;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.ExoPlayerHolder;
import app.discover.adapter.VideoCacheManager;

@RunWith(RobolectricTestRunner.class)
public class VideoCacheManagerTest {

    @Test
    public void videoBooksPlayFromTheDiskCacheWithOnePlayerPerPageUntilThePageLetsItGo() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        VideoCacheManager manager = VideoCacheManager.Companion.getInstance();

        assertNotNull(manager.createHlsSource("https://localhost/video/1/index.m3u8"));

        ExoPlayerHolder first = manager.getPageCache("feed");
        assertSame(first, manager.getPageCache("feed"));
        manager.releasePageCache("feed");
        assertNotSame(first, manager.getPageCache("feed"));
        manager.releasePageCache("feed");
    }
}
