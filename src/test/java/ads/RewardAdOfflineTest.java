package ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import app.discover.adapter.RewardAdListener;
import app.discover.adapter.RewardAdPresenter;
import app.discover.adapter.RewardAdType;

@RunWith(RobolectricTestRunner.class)
public class RewardAdOfflineTest {

    @Test
    public void withNoNetworkTheTaskCenterAdTellsItsCallerAtOnceThatItClosed() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> heard = new ArrayList<>();
        RewardAdListener listener = (RewardAdListener) Proxy.newProxyInstance(RewardAdListener.class.getClassLoader(),
                new Class<?>[] {RewardAdListener.class}, (proxy, method, args) -> {
                    heard.add(method.getName() + " " + (args == null ? "" : args[0]));
                    return null;
                });

        RewardAdPresenter presenter = new RewardAdPresenter(RewardAdType.REWARD_AD_TASK_CENTER_GOLD_COIN, 1, null);
        presenter.setListeners(listener, null);
        presenter.tryToShowRewardAd(activity, new View(activity), RewardAdType.REWARD_AD_TASK_CENTER_GOLD_COIN,
                null, "task_center");

        assertEquals(List.of("onRewardUserClosed " + RewardAdType.REWARD_AD_TASK_CENTER_GOLD_COIN.getAdType()), heard);
    }
}
