package ads;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.discover.adapter.AdComponent;
import app.discover.adapter.AdSource;
import app.discover.adapter.AdTypes3;
import app.discover.adapter.TargetInfo;

@RunWith(RobolectricTestRunner.class)
public class AdSourceNoFillTest {

    private static AdSource.Listener recordTo(List<String> heard) {
        return new AdSource.Listener() {
            @Override
            public void onBidsLoaded(List<? extends AdComponent> bids, Map<String, ?> extra) {
                heard.add("loaded " + bids.size());
            }

            @Override
            public void failWithMessage(int code) {
                heard.add("failed " + code);
            }

            @Override
            public void failWithMessage(int code, String message) {
                heard.add("failed " + code);
            }

            @Override
            public void failWithMessage(String message) {
                heard.add("failed");
            }

            @Override
            public void reportEvent(String eventKey, int errCode) {
            }
        };
    }

    @Test
    public void theInterstitialSourceMakesALoaderThatEndsInTheNetworksNoFill() {
        AdSource source = AdTypes3.ADMOB_INTERSTITIAL.createLoadImpl(4, "unit-1", null, null);
        List<String> heard = new ArrayList<>();
        source.setListener(recordTo(heard));

        source.load(RuntimeEnvironment.getApplication(), 1);
        ShadowLooper.idleMainLooper();

        assertEquals(AdTypes3.ADMOB_INTERSTITIAL, source.getPlatformSource());
        assertEquals(List.of("failed 3"), heard);
    }

    @Test
    public void aBiddingSourceWithoutItsBidFailsWithoutLoading() {
        AdSource source = AdTypes3.mtg.createLoadImpl(4, "unit-2", null, new TargetInfo("bid-unit", null));
        List<String> heard = new ArrayList<>();
        source.setListener(recordTo(heard));

        source.load(RuntimeEnvironment.getApplication(), 1);

        assertEquals(List.of("failed"), heard);
    }
}
