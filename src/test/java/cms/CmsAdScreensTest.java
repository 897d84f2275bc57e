package cms;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.android.cms.ads.activity.FullscreenVideoActivity;
import com.android.cms.ads.activity.MraidVideoActivity;
import com.android.cms.ads.activity.RewardedAdActivity;
import com.android.cms.ads.activity.WebPageActivity;

@RunWith(RobolectricTestRunner.class)
public class CmsAdScreensTest {

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void theLandingPageClosesAtOnceWithoutAUrl() {
        WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, intent(WebPageActivity.class)).setup().get();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theRewardedVideoScreenClosesWhenNoAdWasHandedToIt() {
        RewardedAdActivity screen = Robolectric.buildActivity(RewardedAdActivity.class, intent(RewardedAdActivity.class))
                .setup().get();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theFullScreenVideoClosesWhenNoVideoWentFullScreen() {
        FullscreenVideoActivity screen = Robolectric.buildActivity(FullscreenVideoActivity.class,
                intent(FullscreenVideoActivity.class)).setup().get();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theMraidVideoScreenShowsItsPlayerUntilClosed() {
        MraidVideoActivity.launch(RuntimeEnvironment.getApplication(), "http://localhost/video");
        ActivityController<MraidVideoActivity> controller = Robolectric.buildActivity(MraidVideoActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        assertFalse(controller.get().isFinishing());
        controller.destroy();
    }
}
