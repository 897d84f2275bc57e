package app.discover.adapter;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BigNativeAdControllerTest {
    @Test
    public void destroyReleasesAnAdShownFullScreen() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        int[] destroyed = {0};
        BigNativeAd ad = (BigNativeAd) Proxy.newProxyInstance(BigNativeAd.class.getClassLoader(), new Class[]{BigNativeAd.class},
                (p, m, a) -> {
                    if (m.getName().equals("destroy")) destroyed[0]++;
                    return m.getName().equals("hashCode") ? 0 : null;
                });
        BigNativeAdController controller = new BigNativeAdController();
        controller.attach("7", null, null, null, false);
        BigNativeAdController.getPreloadedAds(controller).add(ad);

        controller.showFull(false, 1, 2, null);
        controller.destroy();

        assertEquals(1, destroyed[0]);
    }
}
