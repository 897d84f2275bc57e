/*
 * Static no-op twin of WebViewListener's default onReadModeSet; ignores both arguments.
 */
package app.discover.adapter;

public final class WebViewListenerDefaults {
    public static void onReadModeSet(WebViewListener webViewListener, int i) {
    }
}
