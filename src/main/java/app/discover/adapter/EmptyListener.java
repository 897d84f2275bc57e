package app.discover.adapter;

import android.webkit.WebView;

import browser.page.BrowserPage;

import app.discover.adapter.fqc;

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
        fqc.mvn(entity, StringCipher.decrypt(""));
        fqc.mvn(webView, StringCipher.decrypt(""));
    }

    @Override
    public void onProgress(String url, long progress) {
        fqc.mvn(url, StringCipher.decrypt(""));
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onClose() {
    }
}
