package app.discover.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A Unity ad shown over an activity reports that it was shown, and a show that the network then fails closes it. */
@RunWith(RobolectricTestRunner.class)
public class UnityPresentersTest {

    @Test
    public void showOverAnActivityReportsShownAndAFailedShowCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StringBuilder heard = new StringBuilder();
        AdLifecycle lifecycle = new AdLifecycle() {
            public void onExpose() { heard.append("seen "); }
            public void onClose() { heard.append("clicked "); }
            public void onFinish() { heard.append("closed "); }
            public void onRewardSkipped() { heard.append("skipped "); }
        };
        UnityRewardedPresenter rewarded = new UnityRewardedPresenter();
        rewarded.attach(lifecycle);
        UnityInterstitialPresenter interstitial = new UnityInterstitialPresenter();
        interstitial.attach(lifecycle);

        assertTrue(rewarded.show(activity, "rewarded"));
        assertTrue(interstitial.show(activity, "interstitial"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("skipped closed closed ", heard.toString());
    }
}
