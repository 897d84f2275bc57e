/*
 * Abstraction for attaching JavaScript bridges to web views and for opening links.
 */
package app.discover.adapter;

import android.webkit.WebView;

public interface BrowserController {
    JsBridge attachJsBridge(WebView webView);
    void addWebBridge(WebView webView);
    void openUrl(String url);
    void openCustomTab(String url);
}
