package cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.android.cms.ads.AdError;
import com.android.cms.ads.ViewLoadListener;
import com.android.cms.ads.activity.FullscreenVideoActivity;
import com.android.cms.ads.activity.MraidVideoActivity;
import com.android.cms.ads.activity.RewardedAdActivity;
import com.android.cms.ads.activity.WebPageActivity;
import com.android.cms.ads.view.ad.VideoAdContainer;
import com.teltavik.fiction.read.story.book.R;

@RunWith(RobolectricTestRunner.class)
public class CmsAdScreensTest {

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void theLandingPageShowsItsUrlInAWebViewAndItsCloseButtonClosesIt() {
        // The screen's extras all sit under one hidden key (the hidden-string limit), so the url goes there.
        Intent open = intent(WebPageActivity.class).putExtra("", "http://localhost/landing");
        WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, open).setup().get();

        FrameLayout container = page.findViewById(R.id.frameContainer);
        WebView web = (WebView) container.getChildAt(0);
        assertEquals("http://localhost/landing", shadowOf(web).getLastLoadedUrl());
        assertFalse(page.isFinishing());

        page.findViewById(R.id.imgViewClose).performClick();
        assertTrue(page.isFinishing());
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
        ActivityController<MraidVideoActivity> controller = Robolectric.buildActivity(MraidVideoActivity.class,
                intent(MraidVideoActivity.class).putExtra("", "http://localhost/video")).setup();
        assertFalse(controller.get().isFinishing());
        controller.destroy();
    }

    @Test
    public void anAdViewShownAfterItWasDestroyedReportsTheRenderErrorInsteadOfRendering() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> heard = new ArrayList<>();
        VideoAdContainer ad = new VideoAdContainer(host);
        ad.setViewLoadListener(new ViewLoadListener() {
            @Override
            public void onRenderStart() {
                heard.add("render");
            }

            @Override
            public void onError(AdError error, String message) {
                heard.add(error.name());
            }
        });
        ad.destroy();
        host.setContentView(ad);
        assertEquals(List.of("ERROR_RENDER_UI_AFTRE_DESTROY"), heard);
    }
}
