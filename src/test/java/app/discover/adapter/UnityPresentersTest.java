package app.discover.adapter;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A Unity ad shown over an activity reports that it was shown. */
@RunWith(RobolectricTestRunner.class)
public class UnityPresentersTest {

    @Test
    public void showOverAnActivityReportsShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(new UnityRewardedPresenter().show(activity, "rewarded"));
        assertTrue(new UnityInterstitialPresenter().show(activity, "interstitial"));
    }
}
