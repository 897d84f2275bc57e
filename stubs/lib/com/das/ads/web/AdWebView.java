// Stand-in for the ad web view (com.das.ads.web, no known artifact): a plain WebView.
package com.das.ads.web;

import android.content.Context;
import android.webkit.WebView;

public class AdWebView extends WebView {
    public AdWebView(Context context) {
        super(context);
    }
}
