// Stand-in for the Google Mobile Ads 20.x API (com.google.android.gms.ads; no served version has it): it loads no ad.
// No query (bidding signal) is ever made: generate answers onFailure on the main thread.
package com.google.android.gms.ads.query;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MainThread;

public class QueryInfo {
    private final String query;

    private QueryInfo(String query) {
        this.query = query;
    }

    public static void generate(Context context, AdFormat format, AdRequest adRequest,
                                final QueryInfoGenerationCallback callback) {
        MainThread.post(() -> callback.onFailure("ads are not available"));
    }

    public String getQuery() {
        return query;
    }
}
