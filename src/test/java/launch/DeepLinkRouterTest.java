package launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.discover.adapter.Analytics;
import app.discover.adapter.DeepLinkRouter;

/** The re-open launch that the launcher reports: the launcher link, else a web start's extras. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkRouterTest {
    private final List<Map<String, Object>> reopens = new ArrayList<>();

    @Before
    public void setUp() {
        Analytics.init(RuntimeEnvironment.getApplication(), (source, event, args) -> reopens.add(new HashMap<>(args)));
    }

    @Test
    public void theLauncherLinkIsReportedWithItsQuery() {
        DeepLinkRouter.instance.handleIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("storyapp://storyapp.example/launcher?source=mail&bid=12")));
        assertEquals(1, reopens.size());
        Map<String, Object> reopen = reopens.get(0);
        assertEquals("mail", reopen.get("reopen_media_source"));
        assertEquals("12", reopen.get("book_id"));
        assertEquals("", reopen.get("reopen_campaign"));
        assertEquals("storyapp://storyapp.example/launcher?source=mail&bid=12", reopen.get("origin_deeplink"));
    }

    @Test
    public void anotherLinkCountsOnlyWithASourceExtra() {
        DeepLinkRouter.instance.handleIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("storyapp://storyapp.example/other")));
        assertTrue(reopens.isEmpty());
        DeepLinkRouter.instance.handleIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("storyapp://storyapp.example/other"))
                .putExtra("source", "web").putExtra("camp", "spring"));
        assertEquals(1, reopens.size());
        assertEquals("web", reopens.get(0).get("reopen_media_source"));
        assertEquals("spring", reopens.get(0).get("reopen_campaign"));
        assertEquals("", reopens.get(0).get("origin_deeplink"));
    }
}
