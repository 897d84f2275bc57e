// Stand-in for the cms ad SDK's click handler (the SDK's core is not in the project): a click on an ad opens its
// landing page in the SDK's web page screen.
package com.android.cms.ads;

import com.android.cms.ads.activity.WebPageActivity;

import app.discover.adapter.AppContextHolder;

public final class AdClickHandler {
    private AdClickHandler() {
    }

    public static void handleClick(String url, AdData adData) {
        WebPageActivity.launchActivity(AppContextHolder.app(), url, null, null, adData);
    }
}
