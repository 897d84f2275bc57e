package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.google.gson.Gson;

import app.discover.adapter.AdController;
import app.discover.adapter.AppContextHolder;
import app.discover.adapter.ConfigStore2;
import app.discover.adapter.InterstitialMaterial;
import app.discover.adapter.PushNotifier2;
import app.discover.adapter.RemoteConfig;
import feature.taskcenter.ExitProgressActivity;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class ExitPageTest {

    /** An ad service with nothing to fill: it holds no ad task for any id it is asked for. */
    private static AdController noFill(List<Integer> asked) {
        return (AdController) Proxy.newProxyInstance(AdController.class.getClassLoader(),
                new Class<?>[] {AdController.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getRegion":
                            return AdController.KEYS.getPrimaryKey();
                        case "isReady":
                            return false;
                        case "getAdData":
                            asked.add((Integer) args[0]);
                            return null;
                        default:
                            return null;
                    }
                });
    }

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    @Test
    public void theExitPageAsksForTheExitAdOnceAndClosesWhenItsTimeIsUp() {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        // A launch screen with no push token yet asks Firebase for one, which this machine has no project for.
        ConfigStore2.FACTORY.getInstance(RuntimeEnvironment.getApplication())
                .putString(PushNotifier2.Instance.getTag(), "push-token");
        List<Integer> asked = new ArrayList<>();
        AppContextHolder.register(noFill(asked));
        InterstitialMaterial exit = AppContextHolder.getExitPageController();
        exit.setAdConfig(new Gson().fromJson("{\"davinciId\":12}", RemoteConfig.AdConfig.class));
        exit.setDisplayDuration(1000L);

        ActivityController<ExitProgressActivity> page =
                Robolectric.buildActivity(ExitProgressActivity.class).setup();
        page.pause().resume();
        clock.advanceTimeBy(900, TimeUnit.MILLISECONDS);
        assertFalse(page.get().isFinishing());
        clock.advanceTimeBy(200, TimeUnit.MILLISECONDS);

        assertEquals(List.of(12), asked);
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void aLaunchScreenReportsTheStoredPushToken() {
        ConfigStore2.FACTORY.getInstance(RuntimeEnvironment.getApplication())
                .putString(PushNotifier2.Instance.getTag(), "push-token-1");

        Robolectric.buildActivity(ExitProgressActivity.class).create();

        assertEquals("push-token-1", AppContextHolder.getDeviceToken());
    }
}
