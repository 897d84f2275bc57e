package ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.google.gson.Gson;

import app.discover.adapter.AdController;
import app.discover.adapter.AdSplashActivity;
import app.discover.adapter.AppContextHolder;
import app.discover.adapter.ConfigStore2;
import app.discover.adapter.PurchaseCallback3;
import app.discover.adapter.PushNotifier2;
import app.discover.adapter.RemoteConfig;

@RunWith(RobolectricTestRunner.class)
public class SplashHandOnTest {

    static final List<String> heard = new ArrayList<>();
    static final RemoteConfig.AdConfig ENTER = new Gson().fromJson("{\"davinciId\":7}", RemoteConfig.AdConfig.class);

    /** A launch screen over the splash: it asks for the enter ad or not, and records how the splash hands on. */
    public static class Splash extends AdSplashActivity {
        static boolean loadsAd;

        @Override
        public boolean isBackgroundAllowed() {
            return false;
        }

        @Override
        public boolean shouldLoadAd() {
            return loadsAd;
        }

        @Override
        public RemoteConfig.AdConfig getPreferredAdConfig() {
            return ENTER;
        }

        @Override
        public void onAdComplete() {
            heard.add("complete");
        }

        @Override
        public void onAdTimeout() {
            heard.add("timeout");
        }

        @Override
        public void onAdLoadFailed() {
            heard.add("no ad");
        }
    }

    /** An ad service with nothing to fill: every show it is asked for ends in onFailure. */
    private static AdController noFill() {
        return (AdController) Proxy.newProxyInstance(AdController.class.getClassLoader(),
                new Class<?>[] {AdController.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getRegion":
                            return AdController.KEYS.getPrimaryKey();
                        case "isReady":
                            return false;
                        case "show":
                            ((PurchaseCallback3) args[1]).onFailure();
                            return null;
                        default:
                            return null;
                    }
                });
    }

    private static void launch(boolean loadsAd) {
        heard.clear();
        // A launch screen with no push token yet asks Firebase for one, which this machine has no project for.
        ConfigStore2.FACTORY.getInstance(RuntimeEnvironment.getApplication())
                .putString(PushNotifier2.Instance.getTag(), "push-token");
        AppContextHolder.register(noFill());
        AppContextHolder.getConfigHolder().getSplashMaterial().setAdConfig(ENTER);
        Splash.loadsAd = loadsAd;
        Robolectric.buildActivity(Splash.class).setup();
    }

    @Test
    public void aSplashThatAsksForNoAdHandsOnOnceItsDelayIsUp() {
        launch(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(List.of(), heard);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(List.of("no ad"), heard);
    }

    @Test
    public void anEnterAdThatNothingFillsHandsOnAtTheDelayAndNotAgainAtTheTimeout() {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), online);
        launch(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(List.of("timeout"), heard);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(List.of("timeout"), heard);
    }
}
