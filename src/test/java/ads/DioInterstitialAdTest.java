package ads;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.calsavex.ads.ads.Ad;
import com.calsavex.ads.listeners.AdEventListener;

import android.content.Context;

import app.discover.adapter.ActivityAdAdapter;
import app.discover.adapter.AdLifecycle;
import app.discover.adapter.InterstitialAdFactory;

/** The display network's interstitial as its loader wraps it: what its ad item hears while the ad shows. */
@RunWith(RobolectricTestRunner.class)
public class DioInterstitialAdTest {

    /** The network's ad: it hands back the listener the wrapper sets, so the test can play the network's part. */
    private static final class NetworkAd extends Ad {
        AdEventListener listener;

        @Override
        public void setEventListener(AdEventListener listener) {
            this.listener = listener;
        }

        @Override
        public void showAd(Context context) {
        }
    }

    @Test
    public void anAdWatchedToItsEndAndClosedIsRewardedAndNotSkipped() {
        Context context = RuntimeEnvironment.getApplication();
        NetworkAd networkAd = new NetworkAd();
        ActivityAdAdapter ad = (ActivityAdAdapter) new InterstitialAdFactory(1, "placement")
                .createAd(context, "request", networkAd);
        List<String> heard = new ArrayList<>();
        ad.attach(new AdLifecycle() {
            @Override
            public void onExpose() {
                heard.add("expose");
            }

            @Override
            public void onClose() {
                heard.add("click");
            }

            @Override
            public void onFinish() {
                heard.add("finish");
            }

            @Override
            public void onReward(float amount, String type) {
                heard.add("reward");
            }

            @Override
            public void onRewardSkipped() {
                heard.add("skipped");
            }
        });

        ad.show(context, "placement");
        networkAd.listener.onShown(networkAd);
        networkAd.listener.onAdCompleted(networkAd);
        networkAd.listener.onClosed(networkAd);

        assertEquals(List.of("expose", "reward", "finish"), heard);
    }
}
