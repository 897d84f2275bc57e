/*
 * Single process-wide implementation of the browser contract: it keeps a custom-tab builder
 * configured at construction, registers bridge objects on web views, and hands URLs to the tab
 * launcher together with a per-call URL source. Companion.initInstance creates the instance lazily
 * with double-checked locking on the volatile static field, then registers it with the context
 * holder as its controller. The context holder must already return a usable Context when the
 * instance is built, because the constructor reads the toolbar colour from app resources. Each
 * open call reads that context again.
 */
package app.discover.adapter;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.dorvitec.business.R;
import com.dorvitec.business.webview.WKBaseJsInterface;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BrowserManager implements BrowserController {
    public static final Companion Companion = new Companion(null);
    /**
     * Volatile so that the double-checked read in Companion.initInstance sees a fully constructed
     * instance when another thread created it.
     */
    private static volatile BrowserManager mInstance;
    private WebLauncher.WebCallback webViewCallback;
    public CustomTabsIntent.Builder builder;
    /**
     * Holds the URL source from the most recent openUrl or openCustomTab call; each call replaces
     * it.
     */
    private TabLauncher.UrlSource callback;
    
    private BrowserManager() {
        configureBuilder();
    }

    public BrowserManager(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Returns the builder installed by configureBuilder, which the constructor always runs, so the
     * stored builder is normally present.
     */
    public CustomTabsIntent.Builder getBuilder() {
        CustomTabsIntent.Builder builder = this.builder;
        if (builder != null) {
            return builder;
        }
        Intrinsics.checkNotNull(StringDecryptor.decrypt(""));
        return null;
    }
    
    public void setBuilder(CustomTabsIntent.Builder builder) {
        Intrinsics.checkNotNullParameter(builder, StringDecryptor.decrypt(""));
        this.builder = builder;
    }

    /**
     * Replaces the builder with a fresh one that shows the page title, hides the URL bar on scroll
     * and uses the app's primary colour for the toolbar. Calling it again discards any settings
     * made on the earlier builder.
     */
    public void configureBuilder() {
        setBuilder(new CustomTabsIntent.Builder());
        getBuilder().setShowTitle(true);
        getBuilder().enableUrlBarHiding();
        getBuilder().setToolbarColor(ContextCompat.getColor(AppContextHolder.Companion.getContext(), R.color.colorPrimary));
    }
    
    @Override
    public void addWebBridge(WebView webView) {
        Intrinsics.checkNotNullParameter(webView, StringDecryptor.decrypt(""));
        // Each call registers a new bridge instance built from the application-level context
        // rather than from an activity.
        WKBaseJsInterface bridge = new WKBaseJsInterface((Context) AppContextHolder.Companion.getContext());
        webView.addJavascriptInterface(bridge, StringDecryptor.decrypt(""));
    }

    @Override
    public JsBridge attachJsBridge(WebView webView) {
        Intrinsics.checkNotNullParameter(webView, StringDecryptor.decrypt(""));
        // A fresh JsBridge is created per web view and returned, so the caller can, for example,
        // give it an activity through setActivity before pages call showIncentive.
        JsBridge jsBridge = new JsBridge(webView);
        webView.addJavascriptInterface(jsBridge, StringDecryptor.decrypt(""));
        return jsBridge;
    }
    
    @Override
    public void openUrl(String url) {
        Intrinsics.checkNotNullParameter(url, StringDecryptor.decrypt(""));
        // A new UrlLoader wraps the requested URL so that the launcher can query headers,
        // availability and a listener for this launch.
        callback = (TabLauncher.UrlSource) new UrlLoader(url);
        try {
            TabLauncher.getInstance().launchUrl((Context) AppContextHolder.Companion.getContext(), url, callback);
        } catch (UnsupportedOperationException e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void openCustomTab(String url) {
        Intrinsics.checkNotNullParameter(url, StringDecryptor.decrypt(""));
        callback = (TabLauncher.UrlSource) new UrlLoader(url);
        try {
            // A CustomTabsIntent is built from the shared builder on every call, so changes made
            // through setBuilder apply to later launches.
            TabLauncher.getInstance().launch((Context) AppContextHolder.Companion.getContext(), getBuilder().build(), Uri.parse(url), webViewCallback, callback);
        } catch (UnsupportedOperationException e) {
            e.printStackTrace();
        }
    }
    
    public static final class Companion {
        private Companion() {}

        /**
         * Only the first call creates an instance and later calls reuse it, but the holder is
         * handed the controller again on every call.
         */
        public void initInstance() {
            AppContextHolder instanceHolder = AppContextHolder.INSTANCE;
            BrowserManager controller = BrowserManager.getInstance();
            if (controller == null) {
                // Locks on the companion and reads the field again, so two threads that both
                // passed the first check still create only one instance.
                synchronized (this) {
                    controller = BrowserManager.getInstance();
                    if (controller == null) {
                        controller = new BrowserManager(null);
                        BrowserManager.setInstance(controller);
                    }
                }
            }
            instanceHolder.setController((BrowserController) controller);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final void setInstance(BrowserManager instance) {
        mInstance = instance;
    }

    /**
     * Returns null until Companion.initInstance has run or setInstance has been called.
     */
    public static final BrowserManager getInstance() {
        return mInstance;
    }
}
