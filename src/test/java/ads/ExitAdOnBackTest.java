package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;

import com.google.gson.Gson;

import app.discover.adapter.AdController;
import app.discover.adapter.AppContextHolder;
import app.discover.adapter.ConfigStore2;
import app.discover.adapter.PushNotifier2;
import app.discover.adapter.RemoteConfig;
import app.discover.adapter.TimedActivity;
import feature.taskcenter.ExitProgressActivity;

@RunWith(RobolectricTestRunner.class)
public class ExitAdOnBackTest {

    /** A screen that shows the exit ad on leaving, as the home screen does. */
    public static class LeavingScreen extends TimedActivity {
        @Override
        public boolean isExitAdEnabled() {
            return true;
        }
    }

    /** An ad service that holds ready ads for the given ids and fills no new request. */
    private static AdController adService(Set<Integer> ready, List<Integer> shown) {
        return (AdController) Proxy.newProxyInstance(AdController.class.getClassLoader(),
                new Class<?>[] {AdController.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getRegion":
                            return AdController.KEYS.getPrimaryKey();
                        case "isReady":
                            return ready.contains((Integer) args[0]);
                        case "show":
                            shown.add((Integer) args[0]);
                            return null;
                        default:
                            return null;
                    }
                });
    }

    private static TimedActivity leaveWith(Set<Integer> ready, List<Integer> shown) {
        // A launch screen with no push token yet asks Firebase for one, which this machine has no project for.
        ConfigStore2.FACTORY.getInstance(RuntimeEnvironment.getApplication())
                .putString(PushNotifier2.Instance.getTag(), "push-token");
        AppContextHolder.register(adService(ready, shown));
        Gson gson = new Gson();
        AppContextHolder.getConfigHolder().getSplashMaterial()
                .setAdConfig(gson.fromJson("{\"davinciId\":5}", RemoteConfig.AdConfig.class));
        AppContextHolder.getConfigHolder().getInterstitialMaterial()
                .setAdConfig(gson.fromJson("{\"davinciId\":9}", RemoteConfig.AdConfig.class));
        TimedActivity screen = Robolectric.buildActivity(LeavingScreen.class).setup().get();
        // onCreate hands the screen's own exit config (the remote one, none here) to the material.
        AppContextHolder.getConfigHolder().getInterstitialMaterial()
                .setAdConfig(gson.fromJson("{\"davinciId\":9}", RemoteConfig.AdConfig.class));
        screen.onBackPressed();
        return screen;
    }

    @Test
    public void leavingWithTheExitAdReadyOpensTheExitPage() {
        List<Integer> shown = new ArrayList<>();
        TimedActivity screen = leaveWith(Set.of(9), shown);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ExitProgressActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(List.of(), shown);
    }

    @Test
    public void leavingBeforeTheExitAdIsReadyLoadsItForNextTime() {
        List<Integer> shown = new ArrayList<>();
        TimedActivity screen = leaveWith(Set.of(), shown);

        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(List.of(9), shown);
    }
}
