package unblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;

import app.discover.adapter.AdControllerImpl;
import app.discover.adapter.AdRequestController;
import app.discover.adapter.AppContextHolder;
import app.discover.adapter.RemoteConfig;
import app.discover.adapter.SplashMaterial;

@RunWith(RobolectricTestRunner.class)
public class AdControllerAtFirstUseTest {

    /** Other tests register their own ad services on the app-wide holder: start from none. */
    @Before
    public void noControllerRegistered() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        Field registered = AppContextHolder.class.getDeclaredField("adController");
        registered.setAccessible(true);
        registered.set(null, null);
    }

    @Test
    public void aSplashLoadWithNoControllerRegisteredGoesToTheAppsOwnAndEndsUnfilled() throws Exception {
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

        assertEquals(List.of("failure"), heard);
        assertFalse(splash.isLoading());
        assertTrue(AppContextHolder.getAdController() instanceof AdControllerImpl);
        assertSame(AppContextHolder.getAdController(), AppContextHolder.getAdController());
    }

    @Test
    public void homesEnterAdWithNoConfigAnswersAsANoFill() {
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

        assertEquals(List.of("no ad"), heard);
    }
}
