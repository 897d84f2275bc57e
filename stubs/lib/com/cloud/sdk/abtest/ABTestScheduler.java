// Stand-in for the A/B test SDK (com.cloud.sdk.abtest, no known artifact): there is no A/B server, so no experiment
// config ever arrives, so there are no config updates to schedule.
package com.cloud.sdk.abtest;

import android.content.Context;

public final class ABTestScheduler {
    private ABTestScheduler() {
    }

    public static void schedule(Context context) {
    }
}
