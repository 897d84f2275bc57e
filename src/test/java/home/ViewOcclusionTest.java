package home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import app.discover.adapter.ViewOcclusion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A view drawn over the left half of another leaves half of it uncovered. */
@RunWith(RobolectricTestRunner.class)
public class ViewOcclusionTest {

    @Test
    public void aSiblingOverHalfTheViewLeavesHalfUncovered() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View target = new View(activity);
        View cover = new View(activity);
        root.addView(target, new FrameLayout.LayoutParams(200, 100));
        root.addView(cover, new FrameLayout.LayoutParams(100, 100));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(50, ViewOcclusion.uncoveredPercent(target, ViewOcclusion.findOverlappingViews(target)));
    }
}
