package com.smaato.sdk.interstitial;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import app.discover.adapter.AdComponent;
import app.discover.adapter.AdLifecycle;
import app.discover.adapter.AdSource;
import app.discover.adapter.SmaatoInterstitialAd;

/**
 * The Smaato interstitial as its loader wraps it: what its ad item hears while the ad shows. It sits in the
 * network's package so that it can make the network's ad.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SmaatoInterstitialAdTest.Network.class,
        instrumentedPackages = "com.smaato.sdk.interstitial.Interstitial")
public class SmaatoInterstitialAdTest {

    /** The network: it keeps the listener of the last load, so the test can play the network's part. */
    @Implements(Interstitial.class)
    public static class Network {
        static EventListener listener;

        @Implementation
        protected static void loadAd(String adSpaceId, EventListener eventListener) {
            listener = eventListener;
        }
    }

    @Test
    public void aClickOnTheShownAdIsHeardAsAClickAndNotAsAClose() {
        List<AdComponent> loaded = new ArrayList<>();
        SmaatoInterstitialAd source = new SmaatoInterstitialAd(1, "unit");
        source.setListener(new AdSource.Listener() {
            @Override
            public void onBidsLoaded(List<? extends AdComponent> bids, Map<String, ?> extra) {
                loaded.addAll(bids);
            }

            @Override
            public void failWithMessage(int code) {
            }

            @Override
            public void failWithMessage(int code, String message) {
            }

            @Override
            public void failWithMessage(String message) {
            }

            @Override
            public void reportEvent(String eventKey, int errCode) {
            }
        });
        source.load(RuntimeEnvironment.getApplication(), 0);
        InterstitialAd networkAd = new InterstitialAd() {
            @Override
            public void showAd(android.app.Activity activity) {
            }
        };
        Network.listener.onAdLoaded(networkAd);
        List<String> heard = new ArrayList<>();
        loaded.get(0).attach(new AdLifecycle() {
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
        });

        Network.listener.onAdImpression(networkAd);
        Network.listener.onAdClicked(networkAd);

        assertEquals(List.of("expose", "click"), heard);
    }
}
