package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;

import app.discover.adapter.AdController;
import app.discover.adapter.AdRequestController;
import app.discover.adapter.AppContextHolder;
import app.discover.adapter.PurchaseCallback3;
import app.discover.adapter.RemoteConfig;
import app.discover.adapter.SplashMaterial;

@RunWith(RobolectricTestRunner.class)
public class SplashMaterialNoFillTest {

    /** An ad service with nothing to fill: every request it is handed ends in onFailure. */
    private static AdController noFill(List<Integer> requested) {
        return (AdController) Proxy.newProxyInstance(AdController.class.getClassLoader(),
                new Class<?>[] {AdController.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getRegion":
                            return AdController.KEYS.getPrimaryKey();
                        case "isReady":
                            return false;
                        case "show":
                            requested.add((Integer) args[0]);
                            if (args.length > 1 && args[1] != null) {
                                ((PurchaseCallback3) args[1]).onFailure();
                            }
                            return null;
                        default:
                            return null;
                    }
                });
    }

    @Test
    public void aSplashLoadThatNothingFillsEndsInOnFailure() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        List<Integer> requested = new ArrayList<>();
        AppContextHolder.register(noFill(requested));
        List<String> heard = new ArrayList<>();

        SplashMaterial splash = SplashMaterial.companion.getInstance();
        splash.setAdConfig(new Gson().fromJson("{\"davinciId\":7}", RemoteConfig.AdConfig.class));
        splash.setCallback(new AdRequestController.Callback() {
            @Override
            public void onSuccess() {
                heard.add("success");
            }

            @Override
            public void onFailure() {
                heard.add("failure");
            }
        });
        splash.startLoad();

        assertEquals(List.of(7), requested);
        assertEquals(List.of("failure"), heard);
        assertFalse(splash.isLoading());
    }

    @Test
    public void homesEnterAdWithNoConfigAnswersAsANoFill() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        List<Integer> requested = new ArrayList<>();
        AppContextHolder.register(noFill(requested));
        List<String> heard = new ArrayList<>();

        // As home's first resume asks it (TimedActivity.registerCallbacks), the remote config empty.
        SplashMaterial splash = AppContextHolder.getConfigHolder().getSplashMaterial();
        splash.setAdConfig(null);
        splash.setLoadCallback(new AdRequestController.Callback() {
            @Override
            public void onSuccess() {
                heard.add("no ad");
            }

            @Override
            public void onFailure() {
                heard.add("ad started");
            }
        });
        splash.load();

        assertEquals(List.of(), requested);
        assertEquals(List.of("no ad"), heard);
    }
}
