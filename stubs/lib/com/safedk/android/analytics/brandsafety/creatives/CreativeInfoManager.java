// Stand-in for SafeDK (AppLovin's build-time ad-safety instrumentation, not served by the registry): woven web
// views report their pages and resources, and woven file streams their files, here so the SDK can identify ad
// creatives. No ad ever fills here, so nothing is recorded and each response or stream is handed back as it came.
package com.safedk.android.analytics.brandsafety.creatives;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.FileInputStream;
import java.io.FileOutputStream;

public final class CreativeInfoManager {
    private CreativeInfoManager() {
    }

    public static void onResourceLoaded(String sdkPackage, WebView webView, String url) {
    }

    public static void onWebViewPageFinished(String sdkPackage, WebView webView, String url) {
    }

    public static WebResourceResponse onWebViewResponseWithHeaders(String sdkPackage, WebView webView,
                                                                   WebResourceRequest request, WebResourceResponse response) {
        return response;
    }

    public static WebResourceResponse onWebViewResponse(String sdkPackage, String url, WebResourceResponse response) {
        return response;
    }

    /** A woven file write: the stream is handed back as it came. */
    public static FileOutputStream a(String sdkPackage, String path, FileOutputStream stream) {
        return stream;
    }

    /** A woven file read: nothing is recorded. */
    public static void a(String sdkPackage, FileInputStream stream, String path) {
    }
}
