package rewards;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.discover.adapter.AppContextHolder;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.web.NPWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web page loads the URL it is given and swaps its loader for the page once the page finishes. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppContextHolder.init(app);
    }

    @Test
    public void loadsTheGivenUrlAndHidesTheLoaderWhenThePageFinishes() {
        String url = "https://localhost/events/daily";
        Intent intent = new Intent(app, NPWebActivity.class).putExtra("web_url", url).putExtra("from_source", "me");
        NPWebActivity activity = Robolectric.buildActivity(NPWebActivity.class, intent).setup().get();
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(R.id.web_container)).getChildAt(0);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        View loading = activity.findViewById(R.id.web_loading);
        assertEquals(View.VISIBLE, loading.getVisibility());

        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);

        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());
    }

    @Test
    public void aFailedLoadShowsTheErrorViewInsteadOfThePage() {
        String url = "https://localhost/events/missing";
        Intent intent = new Intent(app, NPWebActivity.class).putExtra("web_url", url);
        NPWebActivity activity = Robolectric.buildActivity(NPWebActivity.class, intent).setup().get();
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(R.id.web_container)).getChildAt(0);

        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", url);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.web_error).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.web_loading).getVisibility());
        assertEquals(View.GONE, webView.getVisibility());
    }
}
