/*
 * Forwards an ad's skip event to the shared analytics, tagged with the slot and request id that
 * SplashCounterMaterial captured when this ad loaded.
 */
package com.dorvitec.business.func.material.enterskip;

import app.discover.adapter.Analytics;
import app.discover.adapter.AppContextHolder;
import app.discover.adapter.SkipCallback;

public final class SkipAdCallback implements SkipCallback {
    /**
     * Slot and request id are fixed at construction, so every skip report from this callback
     * matches the shown and fill reports for that load.
     */
    final int slot;
    final String requestId;

    SkipAdCallback(final int slot, final String requestId) {
        this.slot = slot;
        this.requestId = requestId;
    }

    @Override
    public void onSkip() {
        AppContextHolder.appContextHolder.getAnalytics().reportSkip(slot, requestId);
    }
}
