package ads;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.KeyValueStore;
import app.discover.adapter.LaunchPopAdManager;

@RunWith(RobolectricTestRunner.class)
public class LaunchPopAdNoFillTest {

    @Test
    public void aLaunchAdThatNothingFillsAnswersFalseOnceItsTimeIsUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        KeyValueStore.Companion.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> heard = new ArrayList<>();

        new LaunchPopAdManager().requestEnterAd(activity, true, new LaunchPopAdManager.EnterAdCallback() {
            @Override
            public void onAdResult(boolean isSuccessful) {
                heard.add("result " + isSuccessful);
            }

            @Override
            public void onAdDismissed() {
                heard.add("dismissed");
            }
        });
        ShadowLooper.idleMainLooper(1999, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(List.of(), heard);

        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(List.of("result false"), heard);
    }
}
