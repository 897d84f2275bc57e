package unblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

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

    @Test
    public void aSplashLoadWithNoControllerRegisteredGoesToTheAppsOwnAndEndsUnfilled() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // Other tests register their own ad services on the app-wide holder: start from none.
        Field registered = AppContextHolder.class.getDeclaredField("adController");
        registered.setAccessible(true);
        registered.set(null, null);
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
}
