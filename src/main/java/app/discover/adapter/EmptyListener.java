/*
 * No-op view listener that UrlLoader supplies for each launch: every callback does nothing beyond
 * the null checks on its non-null parameters.
 */
package app.discover.adapter;

import android.webkit.WebView;

import app.discover.adapter.BrowserPage;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyListener implements ViewListener {
    EmptyListener() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onPageLoad(BrowserPage entity, WebView webView) {
        // Passing null for either argument throws, because these checks run before the empty body.
        Intrinsics.checkNotNullParameter(entity, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(webView, StringDecryptor.decrypt(""));
    }

    @Override
    public void onProgress(String url, long progress) {
        Intrinsics.checkNotNullParameter(url, StringDecryptor.decrypt(""));
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onClose() {
    }
}
