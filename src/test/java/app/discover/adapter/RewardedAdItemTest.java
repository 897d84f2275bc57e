package app.discover.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.Test;

public class RewardedAdItemTest {
    @Test
    public void aFailedShowClosesTheAdWithoutReward() {
        FullScreenContentCallback[] network = {null};
        RewardedAdItem item = new RewardedAdItem(new RewardedAd() {
            public void setFullScreenContentCallback(FullScreenContentCallback callback) { network[0] = callback; }
            public void show(Activity activity, OnUserEarnedRewardListener listener) { }
        });
        StringBuilder heard = new StringBuilder();
        item.attach(new AdLifecycle() {
            public void onExpose() { heard.append("seen "); }
            public void onClose() { heard.append("clicked "); }
            public void onFinish() { heard.append("closed "); }
            public void onRewardSkipped() { heard.append("skipped "); }
        });

        network[0].onAdFailedToShowFullScreenContent(new AdError(1, "not shown"));

        assertEquals("skipped closed ", heard.toString());
    }
}
