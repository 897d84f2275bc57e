package nreader;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.teltavik.fiction.read.story.book.nreader.widget.ad.NReaderPopAdTipView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.discover.adapter.AppContextHolder;

/** The reader's pop-ad tip: reading to the reported window's end shows it, and after its count it hands on to the ad. */
@RunWith(RobolectricTestRunner.class)
public class PopAdTipTest {

    @Test
    public void readingToTheTargetShowsTheTipThenTriggersTheAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContextHolder.init(activity.getApplication());
        NReaderPopAdTipView tip = new NReaderPopAdTipView(activity, null);
        tip.setVisibility(View.GONE);
        List<String> events = new ArrayList<>();
        tip.setReaderPopAdTipViewCallBack(new NReaderPopAdTipView.AdTipCallback() {
            @Override public void onAdDismissed() { events.add("dismissed"); }
            @Override public void onAdTriggered(int from, int to, int target) { events.add("ad@" + target); }
            @Override public void onAdClicked(View targetView) { }
            @Override public boolean canShowAd() { return true; }
            @Override public void onAdCancelled() { events.add("cancelled"); }
        });
        tip.startReadTracking();

        tip.reportReadEvent(0, 480, 3, 120, false);
        tip.onScrollChanged(3, 300);
        assertEquals(View.GONE, tip.getVisibility());
        tip.onScrollChanged(4, 480);
        assertEquals(View.VISIBLE, tip.getVisibility());

        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.GONE, tip.getVisibility());
        assertEquals(List.of("ad@480"), events);
    }
}
